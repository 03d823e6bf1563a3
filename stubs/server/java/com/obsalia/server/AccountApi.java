/*
 * Backend replacement (stubs/server), account part: registration, password reset and change,
 * third-party binding, logout, profile, pay password, real-name and seller applications, feedback,
 * the wholesale purchaser's application and purchase list, delivery addresses, address groups and
 * their import, open cities (login and the SMS codes are ShellApi's). Every reply is
 * built from the tables of seed.json and seed-account.json, and the calls change them.
 *
 * Tables kept here:
 * - members: passwordSha256 (SHA-256 hex of the password), openId_<openIdType> (bound third-party
 *   account), payPasswordSha256 with memberPayPassword "1", hcmm_pass_certification (real name: 0
 *   none, 1 in review, 2 passed, 3 refused), isApply / purchaserState (wholesale buyer: "2" in
 *   review, "1" passed), memberBirthday in ms, hometown memberProvinceid/Cityid/Areaid (set once).
 * - sms_verified {phone, type}: a phone whose SMS code of that type (30 find password, 50 find pay
 *   password) was taken by POST_VALIDATIONCODE; the next step of that flow needs it.
 * - addresses {addressId, memberId, username, mobPhone, provinceId, cityId, areaId, address,
 *   isDefault}; address_groups {mgGroupId, memberId, mgGroupName, mgIsShare, addressIds,
 *   shareAddrIds}; address_group_imports {memberId, mgGroupId}. A shared group is offered for import
 *   to the members whose phone is one of the group's consignee phones.
 * - real_names, seller_applies (store join-in, joininState 10 applied, 20 passed, 30 refused, 40
 *   store opened), feedbacks.
 * - Wholesale, shared with ShopApi: purchasers {memberId, state "0" in review, "1" approved, "2"
 *   refused, and the application's fields}, purchase_carts {pcId, memberId, goodsId, goodsNum,
 *   addTime} (the buyer's purchase list), wholesale_prices {goodsId, wholesaleNumber (least
 *   quantity), wholesalePrice} (price tiers by quantity).
 * - open_cities {city, sort}.
 * Pictures that come as Base64 are stored under /files/<kind>/ and kept as their URL.
 */
package com.obsalia.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obsalia.util.UrlUtil;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Account handlers of the backend. register() binds each handler to its URL. A handler reads the
 * request through Call, checks it step by step and either writes call.fail with a message or
 * changes rows and answers with call.info and/or call.ok. Most checks come before any change. Rows
 * are JSONObjects changed in place and nothing is written back afterwards, so a put on a row found
 * through data.find or data.rows is itself the change.
 */
final class AccountApi {
    /**
     * SMS code types as kept in the sms_codes rows. takeSmsCode matches the type as well as the
     * code, so a code sent for one flow, such as registration ("10"), cannot be spent in another,
     * such as changing the password ("40").
     */
    private static final String SMS_TYPE_REGISTER = "10";
    private static final String SMS_TYPE_FIND_PASSWORD = "30";
    private static final String SMS_TYPE_CHANGE_PASSWORD = "40";
    private static final String SMS_TYPE_FIND_PAY_PASSWORD = "50";
    private static final String SMS_TYPE_BIND_PHONE = "60";
    /** Page size of the address list (AddressManagementActivity.PAGE_SIZE). */
    private static final int ADDRESS_PAGE_SIZE = 12;
    /**
     * Mainland mobile form: 11 digits, the first 1 and the second 3 to 9. It guards registration,
     * binding, consignee phones, seller contacts and purchaser phones alike.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * A loose e-mail form: a local part, "@", then a domain with at least one dot and a last label
     * of two or more letters.
     */
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    /**
     * Eighteen characters: 17 digits and a last digit or X. applyRealName upper-cases the input
     * first, so a trailing lowercase x passes and is stored as X.
     */
    private static final Pattern ID_NUMBER = Pattern.compile("^\\d{17}[\\dXx]$");
    /**
     * Exactly six ASCII digits, checked on the decoded text rather than on the Base64.
     */
    private static final Pattern PAY_PASSWORD = Pattern.compile("^\\d{6}$");

    private final ObsaliaServer server;
    private final Data data;

    /**
     * Instances come only from register(). data is taken once from the server, so every handler
     * works on the same tables.
     */
    private AccountApi(ObsaliaServer server) {
        this.server = server;
        this.data = server.data;
    }

    /**
     * All handlers are method references on this one instance, which keeps nothing between calls
     * but server and data.
     */
    static void register(ObsaliaServer server) {
        AccountApi api = new AccountApi(server);
        // 注册、找回密码、绑定手机、修改密码、退出
        server.on(UrlUtil.POST_REGISTER, api::register);
        server.on(UrlUtil.POST_SELECT_INVITE_TYPE, api::selectInvite);
        server.on(UrlUtil.POST_VALIDATIONCODE, api::validationCode);
        server.on(UrlUtil.POST_CONFIRM_PASSWORD, api::getBackPassword);
        server.on(UrlUtil.POST_BOND_THIRD, api::bindThirdParty);
        server.on(UrlUtil.POST_UPDATE_PWD_TYPE, api::updatePassword);
        server.on(UrlUtil.POST_LOG_OUT_TYPE, api::logout);
        // 个人资料、支付密码、实名认证、意见反馈
        server.on(UrlUtil.POST_UPDATE_DATA_TYPE, api::modifyData);
        server.on(UrlUtil.UPDATE_USER_HEADER_ICON, api::updateFace);
        server.on(UrlUtil.POST_EDIT_SIGN_TYPE, api::editSign);
        server.on(UrlUtil.POST_SET_PAY_PWD, api::setPayPassword);
        server.on(UrlUtil.POST_VERIFY_PAY_PWD, api::verifyPayPassword);
        server.on(UrlUtil.POST_UPDATE_PAY_PWD, api::updatePayPassword);
        server.on(UrlUtil.POST_FIND_PAY_PWD, api::findPayPassword);
        server.on(UrlUtil.POST_TO_AUTHENTICATION_TYPE, api::realNameState);
        server.on(UrlUtil.POST_AUTHENTICATION_TYPE, api::applyRealName);
        server.on(UrlUtil.COMMON_UPLOAD_FILE_URL, api::uploadFiles);
        server.on(UrlUtil.POST_FEEDBACK_TYPE, api::feedback);
        // 商家入驻
        server.on(UrlUtil.POST_STORE_CENTIFICATION_TYPE, api::sellerState);
        server.on(UrlUtil.POST_APPLY_FOR_TYPE, api::applySeller);
        // 大宗采购商、采购单
        server.on(UrlUtil.POST_APPLY_FOR_PUR_TYPE, api::applyPurchaser);
        server.on(UrlUtil.POST_PURCHASER_GET_DETAIL_TYPE, api::purchaserApplication);
        server.on(UrlUtil.POST_GET_PURCHASER_LIST, api::purchaseList);
        server.on(UrlUtil.POST_PURCHASER_LIST_NUM_CHANGE, api::purchaseNum);
        server.on(UrlUtil.POST_PURCHASER_DELETE, api::purchaseDelete);
        server.on(UrlUtil.GOODS_GET_WHOLESALE_CONFIRM_ORDER_PATH, api::wholesaleConfirmOrder);
        // 收货地址
        server.on(UrlUtil.GET_ALL_ADDRESS_TYPE, api::addressList);
        server.on(UrlUtil.POST_ADD_ADDRESS_TYPE, api::addAddress);
        server.on(UrlUtil.POST_EDIT_ADDRESS_TYPE, api::editAddress);
        server.on(UrlUtil.POST_SET_IS_DEFAULT_TYPE, api::setDefaultAddress);
        server.on(UrlUtil.POST_DELETE_ADDRESS_TYPE, api::deleteAddress);
        // 地址分组、导入
        server.on(UrlUtil.GET_GROUP_ADDRESS, api::groupCandidates);
        server.on(UrlUtil.POST_ADD_GROUP, api::addGroup);
        server.on(UrlUtil.GET_QUERY_GROUP, api::groupList);
        server.on(UrlUtil.POST_EDIT_GROUP, api::editGroup);
        server.on(UrlUtil.POST_DELETE_GROUP, api::deleteGroup);
        server.on(UrlUtil.POST_ADDR_GROUPSHARE_WHAT_PATH, api::shareGroup);
        server.on(UrlUtil.POST_ADDR_GROUPLIST_WHAT_PATH, api::importableGroups);
        server.on(UrlUtil.POST_IMPORT_ADDR_GROUP_WHAT_PATH, api::importGroups);
        // 运营城市
        server.on(UrlUtil.GET_INDEX_OPEN_ADDRESS, api::openCities);
    }

    // ---------------------------------------------------------------- 注册、找回密码、绑定手机

    /** 2: a new member from phone, password (Base64), register SMS code and an optional invite code. */
    private void register(Call call) {
        // The phone is the login name (memberName). It is trimmed here as everywhere it is looked
        // up, so stored names carry no spaces.
        String phone = call.param("memberName", "").trim();
        // decodeBase64 gives null for text that will not decode; the password check below refuses
        // that together with an empty password.
        String password = decodeBase64(call.param("memberPassword", ""));
        if (!PHONE.matcher(phone).matches()) {
            call.fail("请输入正确的手机号");
            return;
        }
        // An already registered phone is refused before any SMS code is looked at.
        if (data.find("members", "memberName", phone) != null) {
            call.fail("该手机号已注册");
            return;
        }
        if (password == null || password.isEmpty()) {
            call.fail("请输入密码");
            return;
        }
        // The invite code is optional. When given, it must belong to an existing member, whose
        // memberId is then stored as invitedBy.
        JSONObject inviter = null;
        String inviteCode = call.param("memberInviteCode", "").trim();
        if (!inviteCode.isEmpty()) {
            inviter = data.find("members", "memberInviteCode", inviteCode);
            if (inviter == null) {
                call.fail("邀请码不存在");
                return;
            }
        }
        // The SMS code is checked last, so a request refused for its phone, password or invite
        // code does not use up the code. A matching code is removed and cannot register twice.
        if (!takeSmsCode(phone, SMS_TYPE_REGISTER, call.param("authCode", "").trim())) {
            call.fail("验证码错误");
            return;
        }
        // newMember has already added the row to members, so the hash and inviter are put on the
        // stored row. The reply carries no session: the app logs in afterwards.
        JSONObject member = newMember(phone);
        member.put("passwordSha256", ShellApi.sha256(password));
        member.put("invitedBy", inviter == null ? null : inviter.get("memberId"));
        call.info("注册成功，请登录");
    }

    /** 324: whether the invite code belongs to a member; the reply names that member. */
    private void selectInvite(Call call) {
        // A missing code is looked up as "". The reply gives only the inviter's nickname, nothing
        // else of the row.
        JSONObject inviter = data.find("members", "memberInviteCode", call.param("memberInviteCode", "").trim());
        if (inviter == null) {
            call.fail("邀请码不存在");
            return;
        }
        JSONObject reply = new JSONObject(true);
        reply.put("memberTruename", inviter.getString("memberTruename"));
        call.ok(reply);
    }

    /**
     * 3: takes the phone's SMS code of the find-password (30) or find-pay-password (50) flow and
     * marks the phone as verified for that flow. "address" tells whether the member has delivery
     * addresses: then the new password needs the name of one of their consignees too.
     */
    private void validationCode(Call call) {
        String phone = call.param("memberName", "").trim();
        JSONObject member = data.find("members", "memberName", phone);
        if (member == null) {
            call.fail("该手机号未注册");
            return;
        }
        String code = call.param("authCode", "").trim();
        // Tries the find-password code first and the find-pay-password code second, and removes
        // whichever matches. A code sent as type 50 fails the first check, passes the second, and
        // so marks the phone for the pay-password flow.
        String type = takeSmsCode(phone, SMS_TYPE_FIND_PASSWORD, code) ? SMS_TYPE_FIND_PASSWORD
                : takeSmsCode(phone, SMS_TYPE_FIND_PAY_PASSWORD, code) ? SMS_TYPE_FIND_PAY_PASSWORD : null;
        if (type == null) {
            call.fail("验证码错误");
            return;
        }
        // Drops an older verification of the same phone and flow before adding, so there is at
        // most one sms_verified row per phone and type.
        removeVerification(phone, type);
        JSONObject verified = new JSONObject(true);
        verified.put("phone", phone);
        verified.put("type", type);
        data.table("sms_verified").add(verified);
        JSONObject reply = new JSONObject(true);
        // "1" when the member has any address row. getBackPassword then demands a consignee name,
        // so the app uses this flag to show that field.
        reply.put("address", data.rows("addresses", "memberId", member.getString("memberId")).isEmpty() ? "0" : "1");
        call.ok(reply);
    }

    /** 4: the new password of a phone verified by 3, with a consignee's name when it has addresses. */
    private void getBackPassword(Call call) {
        String phone = call.param("memberName", "").trim();
        JSONObject member = data.find("members", "memberName", phone);
        // Needs the find-password verification left by validationCode; a find-pay-password
        // verification does not count here.
        if (member == null || !isVerified(phone, SMS_TYPE_FIND_PASSWORD)) {
            call.fail("请先验证手机号");
            return;
        }
        List<JSONObject> addresses = data.rows("addresses", "memberId", member.getString("memberId"));
        // When the member has addresses, the trimmed username must equal the consignee name of at
        // least one of them exactly. Without addresses no name is asked for.
        if (!addresses.isEmpty()) {
            String name = call.param("username", "").trim();
            boolean known = false;
            for (JSONObject address : addresses) {
                known |= address.getString("username").equals(name);
            }
            if (!known) {
                call.fail("常用收货人姓名不正确");
                return;
            }
        }
        String password = decodeBase64(call.param("memberPassword", ""));
        if (password == null || password.isEmpty()) {
            call.fail("请输入新密码");
            return;
        }
        // The verification is removed only after the new password is stored. A request refused for
        // the name or the password can therefore be sent again without a new SMS code.
        // data.logoutAll is then called with the member id, and the message asks for a new login.
        member.put("passwordSha256", ShellApi.sha256(password));
        removeVerification(phone, SMS_TYPE_FIND_PASSWORD);
        data.logoutAll(member.getString("memberId"));
        call.info("密码已重置，请重新登录");
    }

    /**
     * 61: binds a third-party account (openId of openIdType) to the phone of the bind SMS code; a
     * new phone becomes a member with the third-party nickname and face. Then signs in.
     */
    private void bindThirdParty(Call call) {
        String openId = call.param("openId", "");
        // The column depends on the account kind: openIdType "2" gives the column "openId_2". One
        // member can thus hold one account of each kind.
        String field = "openId_" + call.param("openIdType", "");
        String phone = call.param("memberName", "").trim();
        if (openId.isEmpty()) {
            call.fail("第三方账号信息缺失，请重新登录");
            return;
        }
        if (!PHONE.matcher(phone).matches()) {
            call.fail("请输入正确的手机号");
            return;
        }
        JSONObject member = data.find("members", "memberName", phone);
        // A phone whose member already holds a different account of this kind is refused. Sending
        // the same openId again passes.
        if (member != null && member.getString(field) != null && !openId.equals(member.getString(field))) {
            call.fail("该手机号已绑定其他账号");
            return;
        }
        JSONObject bound = data.find("members", field, openId);
        // Compares row identity: passes when the account is unbound, or when it is bound to the
        // member of this very phone.
        if (bound != null && bound != member) {
            call.fail("该账号已绑定其他手机号");
            return;
        }
        // As in register, the code is taken only once the other checks have passed.
        if (!takeSmsCode(phone, SMS_TYPE_BIND_PHONE, call.param("authCode", "").trim())) {
            call.fail("验证码错误");
            return;
        }
        // An unknown phone becomes a new member named and pictured from the third-party data the
        // app sent. An existing member keeps their own nickname and face.
        if (member == null) {
            member = newMember(phone);
            member.put("memberTruename", call.param("memberTruename", ""));
            member.put("memberFace", call.param("memberFace", ""));
        }
        member.put(field, openId);
        // The device id is stored only when sent, so an empty parameter leaves a stored one alone.
        if (!call.param("member_device_id", "").isEmpty()) {
            member.put("member_device_id", call.param("member_device_id"));
        }
        // Both a message and a member view are written. The view carries the token of the session
        // that data.login makes for the member.
        call.info("绑定成功");
        call.ok(memberView(member, data.login(member)));
    }

    /** 290: the logged-in member's new password, with the change-password SMS code of their phone. */
    private void updatePassword(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        String phone = call.param("memberName", "").trim();
        // The phone must be the logged-in member's own login name, so a code for another phone
        // cannot change this account's password.
        if (!phone.equals(member.getString("memberName"))) {
            call.fail("请输入当前账号绑定的手机号");
            return;
        }
        String password = decodeBase64(call.param("memberPassword", ""));
        if (password == null || password.isEmpty()) {
            call.fail("请输入新密码");
            return;
        }
        if (!takeSmsCode(phone, SMS_TYPE_CHANGE_PASSWORD, call.param("authCode", "").trim())) {
            call.fail("验证码错误");
            return;
        }
        // data.logoutAll is called with the member id after the change, and the message asks the
        // member to log in again.
        member.put("passwordSha256", ShellApi.sha256(password));
        data.logoutAll(member.getString("memberId"));
        call.info("密码修改成功，请重新登录");
    }

    /** 404: ends the session of the request's token. */
    private void logout(Call call) {
        // No login is needed: the token parameter, null when absent, goes to data.logout as sent.
        data.logout(call.param("token"));
        call.info("已退出登录");
    }

    // ---------------------------------------------------------------- 个人资料

    /**
     * 265: the profile fields the request carries: nickname, sex (1 female, 2 male, 3 secret),
     * birthday (yyyy-M-d, kept in ms), e-mail, residence, and the hometown, which is set once.
     */
    private void modifyData(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        // Changes are gathered first and put on the member only at the end. A request with one bad
        // field therefore changes nothing, not even the fields checked before it.
        Map<String, Object> changes = new LinkedHashMap<>();
        // Each field changes only when its parameter is present (param is non-null). An absent one
        // keeps the stored value, while a present but empty nickname is refused.
        if (call.param("memberTruename") != null) {
            String name = call.param("memberTruename").trim();
            if (name.isEmpty() || name.length() > 10) {
                call.fail("昵称为1到10个字");
                return;
            }
            changes.put("memberTruename", name);
        }
        if (call.param("memberSex") != null) {
            // paramInt falls back to 0, so a value that gives 0, or any value outside 1 to 3, is
            // refused.
            int sex = call.paramInt("memberSex", 0);
            if (sex < 1 || sex > 3) {
                call.fail("请选择性别");
                return;
            }
            changes.put("memberSex", sex);
        }
        if (call.param("memberBirthday") != null) {
            // Not lenient: an out-of-range day or month, such as day 30 of month 2, is a parse
            // error instead of rolling into the next month. The result is midnight in the server's
            // default time zone, stored as the text of its milliseconds.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d");
            format.setLenient(false);
            long birthday;
            try {
                birthday = format.parse(call.param("memberBirthday").trim()).getTime();
            } catch (ParseException e) {
                call.fail("生日格式不正确");
                return;
            }
            // Compared with the current instant, so a birthday of today passes.
            if (birthday > System.currentTimeMillis()) {
                call.fail("生日不能晚于今天");
                return;
            }
            changes.put("memberBirthday", String.valueOf(birthday));
        }
        if (call.param("memberEmail") != null) {
            if (!EMAIL.matcher(call.param("memberEmail").trim()).matches()) {
                call.fail("邮箱格式不正确");
                return;
            }
            changes.put("memberEmail", call.param("memberEmail").trim());
        }
        // The residence is stored trimmed and unchecked, so an empty value clears it.
        if (call.param("memberAreainfo") != null) {
            changes.put("memberAreainfo", call.param("memberAreainfo").trim());
        }
        if (call.param("memberProvinceid") != null) {
            // The hometown counts as set once memberAreaid is non-zero. getIntValue gives 0 when
            // the key is absent, so a member who never set a hometown may set it now.
            if (member.getIntValue("memberAreaid") != 0) {
                call.fail("家乡设置后不能修改");
                return;
            }
            // All three ids must be present and non-zero; a province without a city or an area is
            // refused.
            if (call.paramInt("memberProvinceid", 0) == 0 || call.paramInt("memberCityid", 0) == 0 || call.paramInt("memberAreaid", 0) == 0) {
                call.fail("请选择家乡所在地区");
                return;
            }
            changes.put("memberProvinceid", call.paramInt("memberProvinceid", 0));
            changes.put("memberCityid", call.paramInt("memberCityid", 0));
            changes.put("memberAreaid", call.paramInt("memberAreaid", 0));
        }
        member.putAll(changes);
        call.info("修改成功");
    }

    /** 52: the new avatar (Base64 picture); answers the member as the app keeps it. */
    private void updateFace(Call call) throws IOException {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        // savePicture gives null for empty or undecodable text; in that case the member is left
        // unchanged.
        String face = savePicture("face", call.param("memberFace", ""));
        if (face == null) {
            call.fail("头像上传失败");
            return;
        }
        member.put("memberFace", face);
        call.info("头像修改成功");
        // The reply reuses the request's token; no new session is made.
        call.ok(memberView(member, call.param("token")));
    }

    /** 370: the signature, at most 30 characters. */
    private void editSign(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        // An empty signature is allowed and clears the stored one. The limit counts Java chars
        // after trimming.
        String sign = call.param("sign", "").trim();
        if (sign.length() > 30) {
            call.fail("签名不能超过30个字");
            return;
        }
        member.put("hcmm_signature", sign);
        call.info("修改成功");
    }

    // ---------------------------------------------------------------- 支付密码

    /** 83: sets the first pay password (six digits, Base64 in memberPayPassWord). */
    private void setPayPassword(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        // Only for a member without a pay password hash. A set password is changed through
        // updatePayPassword or findPayPassword.
        if (hasPayPassword(member)) {
            call.fail("您已设置过支付密码");
            return;
        }
        // storePayPassword writes its own failure message, so only success is answered here.
        if (storePayPassword(call, member)) {
            call.info("支付密码设置成功");
        }
    }

    /** 85: whether memberPayPassWord is the member's pay password. */
    private void verifyPayPassword(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        // A member without a hash is answered before any compare. In the compare, a value that
        // fails to decode is null, which String.valueOf turns into the text "null". Its hash never
        // equals a stored one, since only six-digit passwords are stored.
        if (!hasPayPassword(member)) {
            call.fail("您还没有设置支付密码");
        } else if (!ShellApi.sha256(String.valueOf(decodeBase64(call.param("memberPayPassWord", "")))).equals(member.getString("payPasswordSha256"))) {
            call.fail("支付密码错误，请重新输入");
        } else {
            call.info("验证成功");
        }
    }

    /** 86: the new pay password, given the old one (oldPayPassword). */
    private void updatePayPassword(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        // A member who has no pay password gets the same "old password wrong" message as a wrong
        // old password.
        if (!hasPayPassword(member)
                || !ShellApi.sha256(String.valueOf(decodeBase64(call.param("oldPayPassword", "")))).equals(member.getString("payPasswordSha256"))) {
            call.fail("原支付密码错误");
            return;
        }
        if (storePayPassword(call, member)) {
            call.info("支付密码修改成功");
        }
    }

    /** 87: a new pay password after the member's phone was verified by SMS (type 50, request 3). */
    private void findPayPassword(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        // The phone is the logged-in member's login name, not a request parameter, so only a
        // verification of their own phone counts.
        String phone = member.getString("memberName");
        if (!isVerified(phone, SMS_TYPE_FIND_PAY_PASSWORD)) {
            call.fail("请先验证手机号");
            return;
        }
        // The verification is removed only on success; a refused new password leaves it in place
        // for another try.
        if (storePayPassword(call, member)) {
            removeVerification(phone, SMS_TYPE_FIND_PAY_PASSWORD);
            call.info("支付密码设置成功");
        }
    }

    /**
     * Shared by the three pay-password handlers. On bad input it writes the failure itself and
     * returns false, so callers answer only success. It stores the hash and sets memberPayPassword
     * to "1", the flag that memberView hands to the app.
     */
    private boolean storePayPassword(Call call, JSONObject member) {
        String password = decodeBase64(call.param("memberPayPassWord", ""));
        if (password == null || !PAY_PASSWORD.matcher(password).matches()) {
            call.fail("支付密码为6位数字");
            return false;
        }
        member.put("payPasswordSha256", ShellApi.sha256(password));
        member.put("memberPayPassword", "1");
        return true;
    }

    /**
     * Only the hash decides; the memberPayPassword flag is not read here.
     */
    private static boolean hasPayPassword(JSONObject member) {
        return member.getString("payPasswordSha256") != null && !member.getString("payPasswordSha256").isEmpty();
    }

    // ---------------------------------------------------------------- 实名认证

    /** 374: the member's real-name application and its review state, with the notes to show. */
    private void realNameState(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        // There may be no application, for a member in state 0. The reply then holds only the
        // member's own fields.
        JSONObject application = data.find("real_names", "memberId", member.getString("memberId"));
        JSONObject reply = new JSONObject(true);
        reply.put("hcmm_member_id", member.getIntValue("memberId"));
        reply.put("hcmm_nickname", member.getString("memberTruename"));
        reply.put("hcmm_signature", member.getString("hcmm_signature"));
        reply.put("hcmm_pass_certification", member.getIntValue("hcmm_pass_certification"));
        if (application != null) {
            reply.put("hcmm_realname", application.getString("hcmm_realname"));
            reply.put("hcmm_id_number", application.getString("hcmm_id_number"));
            JSONArray images = new JSONArray();
            // Stored pictures are paths below /files/, as uploadFiles answers them in uri. They
            // become full URLs only here.
            for (Object uri : application.getJSONArray("cardImgList")) {
                images.add(ObsaliaServer.root() + "/files/" + uri);
            }
            reply.put("cardImgList", images);
            reply.put("hcmm_not_pass_reason", application.getString("hcmm_not_pass_reason"));
        }
        JSONArray tips = new JSONArray();
        // Tips are the values of the settings rows named realNameTip, in table order.
        for (JSONObject tip : data.rows("settings", "name", "realNameTip")) {
            tips.add(tip.getString("value"));
        }
        reply.put("tipInfo", tips);
        call.ok(reply);
    }

    /**
     * 373: applies with name, ID number (cid) and the two ID pictures (picPath: uploaded uris,
     * "front,back,"). Allowed with no application yet or after a refusal; it then waits for review.
     */
    private void applyRealName(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        int state = member.getIntValue("hcmm_pass_certification");
        // States 0 (none) and 3 (refused) may apply; 1 and 2 are refused, each with its own
        // message.
        if (state == 1 || state == 2) {
            call.fail(state == 1 ? "实名认证审核中，请耐心等待" : "您已通过实名认证");
            return;
        }
        String name = call.param("name", "").trim();
        String idNumber = call.param("cid", "").trim().toUpperCase();
        if (name.isEmpty()) {
            call.fail("请输入真实姓名");
            return;
        }
        if (!ID_NUMBER.matcher(idNumber).matches()) {
            call.fail("身份证号码格式不正确");
            return;
        }
        JSONArray images = new JSONArray();
        // picPath is split on commas and blank parts are dropped, so "front,back," gives two
        // entries. Each entry must be a file below the upload folder, such as one placed by
        // uploadFiles.
        for (String uri : call.param("picPath", "").split(",")) {
            if (!uri.trim().isEmpty()) {
                if (!new File(server.uploadDir, uri.trim()).isFile()) {
                    call.fail("身份证照片不存在，请重新上传");
                    return;
                }
                images.add(uri.trim());
            }
        }
        // Exactly two pictures are needed; one or three are refused.
        if (images.size() != 2) {
            call.fail("请上传身份证正反面照片");
            return;
        }
        // Each member has at most one application row. A refused one is overwritten with its
        // reason cleared, and the member goes back to state 1, in review.
        JSONObject application = data.find("real_names", "memberId", member.getString("memberId"));
        if (application == null) {
            application = new JSONObject(true);
            application.put("memberId", member.get("memberId"));
            data.table("real_names").add(application);
        }
        application.put("hcmm_realname", name);
        application.put("hcmm_id_number", idNumber);
        application.put("cardImgList", images);
        application.put("hcmm_not_pass_reason", "");
        application.put("applyTime", System.currentTimeMillis());
        member.put("hcmm_pass_certification", 1);
        call.info("提交成功，请等待审核");
    }

    /**
     * 105: stores the uploaded files under filePath (e.g. "user/cardImg") and answers each as
     * Nmr_urlItem: path the URL, uri the path below /files/.
     */
    private void uploadFiles(Call call) throws IOException {
        // ".." is removed and leading and trailing slashes are stripped, so "/user/cardImg/"
        // becomes "user/cardImg". Without filePath the files go to "common".
        String dir = call.param("filePath", "common").replace("..", "").replaceAll("^/+|/+$", "");
        if (call.uploads.isEmpty()) {
            call.fail("请选择要上传的文件");
            return;
        }
        File target = new File(server.uploadDir, dir);
        Files.createDirectories(target.toPath());
        JSONArray urls = new JSONArray();
        // Each entry of call.uploads is a URL whose last segment names a file at the top of the
        // upload folder. That file is moved into the target folder, so an upload can be placed
        // only once.
        for (String url : call.uploads) {
            String name = url.substring(url.lastIndexOf('/') + 1);
            Files.move(new File(server.uploadDir, name).toPath(), new File(target, name).toPath());
            JSONObject item = new JSONObject(true);
            // path is the full URL for display; uri is the relative form that applyRealName
            // accepts in picPath.
            item.put("path", ObsaliaServer.root() + "/files/" + dir + "/" + name);
            item.put("uri", dir + "/" + name);
            urls.add(item);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("urlList", urls);
        call.ok(reply);
    }

    /** 279: feedback text (at most 200 characters) with up to three Base64 pictures (one, two, three). */
    private void feedback(Call call) throws IOException {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        // The limit applies after trimming; blank text is refused.
        String content = call.param("content", "").trim();
        if (content.isEmpty() || content.length() > 200) {
            call.fail("请输入200字以内的意见");
            return;
        }
        JSONArray images = new JSONArray();
        // Pictures are optional, under the keys one, two and three. An empty key is skipped, but a
        // non-empty one that does not decode fails the whole request.
        for (String key : new String[]{"one", "two", "three"}) {
            if (!call.param(key, "").isEmpty()) {
                String url = savePicture("feedback", call.param(key));
                if (url == null) {
                    call.fail("图片上传失败");
                    return;
                }
                images.add(url);
            }
        }
        JSONObject feedback = new JSONObject(true);
        // nextId's text is parsed so the id is stored as a number.
        feedback.put("feedbackId", Integer.parseInt(data.nextId()));
        feedback.put("memberId", member.get("memberId"));
        feedback.put("content", content);
        feedback.put("images", images);
        feedback.put("addTime", System.currentTimeMillis());
        data.table("feedbacks").add(feedback);
        call.info("提交成功");
    }

    // ---------------------------------------------------------------- 商家入驻

    /** 277: the member's store application (joininState "0" when there is none). */
    private void sellerState(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject application = data.find("seller_applies", "memberId", member.getString("memberId"));
        // Without an application, a default row with joininState "0" is answered but not stored.
        if (application == null) {
            application = new JSONObject(true);
            application.put("memberId", member.getString("memberId"));
            application.put("memberName", member.getString("memberName"));
            application.put("joininState", "0");
        }
        // A copy is answered rather than the stored row itself.
        call.ok(copy(application));
    }

    /**
     * 278: applies to open a store (requestType "1" first time, "0" again after a refusal). The
     * three pictures come as Base64, or as the URL of the last application when left unchanged.
     */
    private void applySeller(Call call) throws IOException {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject application = data.find("seller_applies", "memberId", member.getString("memberId"));
        // No application counts as "0". Only "0" and "30" (refused) may apply; 10, 20 and 40 are
        // refused.
        String state = application == null ? "0" : application.getString("joininState");
        if (!"0".equals(state) && !"30".equals(state)) {
            call.fail("您已提交过入驻申请");
            return;
        }
        // Every required field must be non-blank. contactsEmail is optional and is stored as sent.
        String[] required = {"companyName", "companyProvinceId", "companyCityId", "companyAreaId", "companyAddress",
                "companyPhone", "contactsName", "contactsPhone", "storeName", "storeRange"};
        for (String field : required) {
            if (call.param(field, "").trim().isEmpty()) {
                call.fail("请填写完整的入驻资料");
                return;
            }
        }
        if (!PHONE.matcher(call.param("contactsPhone").trim()).matches()) {
            call.fail("联系人手机号不正确");
            return;
        }
        JSONObject next = new JSONObject(true);
        for (String field : new String[]{"businessLicenceNumberElectronic", "organizationCodeElectronic", "certificateIdentification"}) {
            String value = call.param(field, "");
            // A value that already starts with the server's /files/ URL is the picture of the last
            // application and is kept as it is. Any other value is decoded and saved as a new
            // file; an empty or undecodable value fails.
            String url = value.startsWith(ObsaliaServer.root() + "/files/") ? value : savePicture("seller", value);
            if (url == null) {
                call.fail("请上传营业执照、组织机构代码证和身份证明");
                return;
            }
            next.put(field, url);
        }
        // The row is made only after all checks pass, so a refused first application leaves no
        // row. joininId is kept as the text nextId gives.
        if (application == null) {
            application = new JSONObject(true);
            application.put("joininId", data.nextId());
            application.put("memberId", member.getString("memberId"));
            data.table("seller_applies").add(application);
        }
        for (String field : required) {
            application.put(field, call.param(field).trim());
        }
        application.put("contactsEmail", call.param("contactsEmail", "").trim());
        application.putAll(next);
        application.put("memberName", member.getString("memberName"));
        // Back to 10 (applied) with the audit reason cleared, whatever the earlier state was.
        application.put("joininState", "10");
        application.put("auditReason", "");
        call.info("提交成功");
    }

    // ---------------------------------------------------------------- 大宗采购商、采购单

    /** 289: applies to become a wholesale buyer; the application then waits for review. */
    private void applyPurchaser(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject purchaser = data.find("purchasers", "memberId", member.getString("memberId"));
        // A member with no row, or with a refused row ("2"), may apply. "1" (approved) and "0" (in
        // review) each get their own refusal.
        if (purchaser != null && !"2".equals(purchaser.getString("state"))) {
            call.fail("1".equals(purchaser.getString("state")) ? "您已是采购商" : "申请审核中，请耐心等待");
            return;
        }
        String[] required = {"applyName", "provinceId", "cityId", "areaId", "applyCode", "applyLinker", "applyMobile", "applyAddress"};
        for (String field : required) {
            if (call.param(field, "").trim().isEmpty()) {
                call.fail("请填写完整的申请资料");
                return;
            }
        }
        if (!PHONE.matcher(call.param("applyMobile").trim()).matches()) {
            call.fail("请输入正确的手机号");
            return;
        }
        // One purchasers row per member, reused on reapplication. Every required field is
        // overwritten; applyPhone is optional.
        if (purchaser == null) {
            purchaser = new JSONObject(true);
            purchaser.put("memberId", member.get("memberId"));
            data.table("purchasers").add(purchaser);
        }
        for (String field : required) {
            purchaser.put(field, call.param(field).trim());
        }
        purchaser.put("applyPhone", call.param("applyPhone", "").trim());
        // The row goes to "0" (in review). On the member row, review is marked by isApply "1" and
        // purchaserState "2".
        purchaser.put("state", "0");
        member.put("isApply", "1");
        member.put("purchaserState", "2");
        call.info("申请已提交，请等待审核");
    }

    /** 536: the member's purchaser application, applyState its state (a failure without text when there is none). */
    private void purchaserApplication(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject purchaser = data.find("purchasers", "memberId", member.getString("memberId"));
        if (purchaser == null) {
            // With no row the failure has an empty message.
            call.fail("");
            return;
        }
        // The copy keeps the stored row unchanged while state is renamed applyState and made a
        // number: "1" gives 1, and a missing state gives 0.
        JSONObject reply = copy(purchaser);
        reply.remove("state");
        reply.put("applyState", purchaser.getIntValue("state"));
        call.ok(reply);
    }

    /** 109: the buyer's purchase list, grouped by store, each goods with its wholesale price tiers. */
    private void purchaseList(Call call) {
        JSONObject member = requirePurchaser(call);
        if (member == null) {
            return;
        }
        // Stores are keyed by storeId in the order their first goods appears in the list. Lines
        // whose goods row is gone are skipped.
        Map<String, JSONObject> stores = new LinkedHashMap<>();
        for (JSONObject line : data.rows("purchase_carts", "memberId", member.getString("memberId"))) {
            JSONObject goods = data.find("goods", "goodsId", line.getString("goodsId"));
            if (goods == null) {
                continue;
            }
            JSONObject store = stores.get(goods.getString("storeId"));
            if (store == null) {
                // A missing store row gives an empty name and label, not a failure.
                JSONObject storeRow = data.find("stores", "storeId", goods.getString("storeId"));
                store = new JSONObject(true);
                store.put("store_id", goods.getString("storeId"));
                store.put("store_name", storeRow == null ? "" : storeRow.getString("storeName"));
                store.put("store_label", storeRow == null ? "" : storeRow.getString("storeLabel"));
                store.put("goodsList", new JSONArray());
                stores.put(goods.getString("storeId"), store);
            }
            JSONObject item = new JSONObject(true);
            item.put("goods_id", goods.getString("goodsId"));
            item.put("goods_name", goods.getString("goodsName"));
            item.put("goods_image", goods.getString("goodsImage"));
            // decimal gives zero for a missing price and money formats it to two places, so "12.5"
            // gives "12.50".
            item.put("goods_price", money(decimal(goods.getString("goodsPrice"))));
            item.put("goods_num", line.getString("goodsNum"));
            item.put("goods_storage", goods.getIntValue("goodsStorage"));
            item.put("pfjcList", tiers(goods.getString("goodsId")));
            store.getJSONArray("goodsList").add(item);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("cartList", new JSONArray(new ArrayList<>(stores.values())));
        call.ok(reply);
    }

    /** 110: the quantity of one goods of the purchase list, at least the first tier's minimum. */
    private void purchaseNum(Call call) {
        JSONObject member = requirePurchaser(call);
        if (member == null) {
            return;
        }
        JSONObject line = purchaseLine(member, call.param("goods_id", ""));
        JSONObject goods = data.find("goods", "goodsId", call.param("goods_id", ""));
        if (line == null || goods == null) {
            call.fail("采购单中没有该商品");
            return;
        }
        int num = call.paramInt("goods_num", 0);
        JSONArray tiers = tiers(goods.getString("goodsId"));
        // The tiers are sorted by rising quantity, so the first holds the least quantity: with
        // tiers at 10 and 50 the minimum is 10. With no tiers, or a first tier of 0, it is 1. A
        // missing goods_num becomes 0, which is below any minimum.
        int minimum = tiers.isEmpty() ? 1 : Math.max(1, tiers.getJSONObject(0).getIntValue("wholesaleNumber"));
        if (num < minimum) {
            call.fail("起批量为" + minimum + "件");
            return;
        }
        // Both limits are checked before the line changes, so a refused quantity leaves the old
        // one.
        if (num > goods.getIntValue("goodsStorage")) {
            call.fail("库存不足，仅剩" + goods.getIntValue("goodsStorage") + "件");
            return;
        }
        line.put("goodsNum", num);
        call.info("修改成功");
    }

    /** 111: removes the goods of deleteCart ({"deleteCart": [{goodsId, buyer_id}]}) from the list. */
    private void purchaseDelete(Call call) {
        JSONObject member = requirePurchaser(call);
        if (member == null) {
            return;
        }
        // deleteCart is JSON text whose own "deleteCart" key holds the array, and only goodsId is
        // read from each entry. A missing parameter parses as {} and removes nothing.
        JSONArray lines = JSON.parseObject(call.param("deleteCart", "{}")).getJSONArray("deleteCart");
        int removed = 0;
        for (int i = 0; lines != null && i < lines.size(); i++) {
            JSONObject line = purchaseLine(member, lines.getJSONObject(i).getString("goodsId"));
            if (line != null) {
                data.table("purchase_carts").remove(line);
                removed++;
            }
        }
        // Entries not in the member's list are ignored. The request fails only when nothing was
        // removed.
        if (removed == 0) {
            call.fail("请选择要删除的商品");
            return;
        }
        call.info("删除成功");
    }

    /**
     * 4119: the wholesale order to confirm from the chosen goods of the purchase list (dataJson:
     * storeList[].cartArr[].goods_id), each at the price of the highest tier its quantity reaches,
     * to the member's default address; wholesale orders are picked up (getMethod "1"), no freight.
     */
    private void wholesaleConfirmOrder(Call call) {
        JSONObject member = requirePurchaser(call);
        if (member == null) {
            return;
        }
        // Only reads the tables: the chosen lines are priced and the order to confirm is answered.
        // Nothing is reserved or taken off the purchase list.
        JSONObject request = JSON.parseObject(call.param("dataJson", "{}"));
        JSONArray requestStores = request.getJSONArray("storeList");
        JSONArray stores = new JSONArray();
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; requestStores != null && i < requestStores.size(); i++) {
            JSONObject requestStore = requestStores.getJSONObject(i);
            JSONObject storeRow = data.find("stores", "storeId", requestStore.getString("storeId"));
            JSONArray cartArr = new JSONArray();
            BigDecimal storeAmount = BigDecimal.ZERO;
            int storeNum = 0;
            JSONArray requestLines = requestStore.getJSONArray("cartArr");
            for (int j = 0; requestLines != null && j < requestLines.size(); j++) {
                String goodsId = requestLines.getJSONObject(j).getString("goods_id");
                JSONObject line = purchaseLine(member, goodsId);
                JSONObject goods = data.find("goods", "goodsId", goodsId);
                // Each chosen goods must still be in the member's list and belong to the store it
                // is listed under. Any mismatch fails the whole request instead of dropping the
                // line.
                if (line == null || goods == null || !goods.getString("storeId").equals(requestStore.getString("storeId"))) {
                    call.fail("采购单已变化，请刷新后重试");
                    return;
                }
                // Goods must be on sale (goodsState "1") and have stock for the list's quantity.
                if (!"1".equals(goods.getString("goodsState"))) {
                    call.fail(goods.getString("goodsName") + "已下架");
                    return;
                }
                int num = line.getIntValue("goodsNum");
                if (num > goods.getIntValue("goodsStorage")) {
                    call.fail(goods.getString("goodsName") + "库存不足");
                    return;
                }
                // Example: goods price 9.00 with tiers of 10 at 8.00 and 50 at 7.00. Quantity 30
                // costs 8.00 each, 240.00; quantity 60 costs 7.00 each, 420.00; quantity 5 reaches
                // no tier and costs 9.00 each.
                BigDecimal price = wholesalePrice(goods, num);
                JSONObject item = new JSONObject(true);
                item.put("goods_id", goodsId);
                item.put("goods_name", goods.getString("goodsName"));
                item.put("goods_image", goods.getString("goodsImage"));
                item.put("goods_price", money(price));
                item.put("goods_num", String.valueOf(num));
                item.put("sp_id", "0");
                item.put("cart_add_channel", "0");
                cartArr.add(item);
                storeAmount = storeAmount.add(price.multiply(BigDecimal.valueOf(num)));
                storeNum += num;
            }
            // A store whose cartArr was empty or missing in the request is left out of the reply.
            if (cartArr.isEmpty()) {
                continue;
            }
            JSONObject store = new JSONObject(true);
            store.put("storeId", requestStore.getString("storeId"));
            store.put("storeName", storeRow == null ? "" : storeRow.getString("storeName"));
            store.put("storeLabel", storeRow == null ? "" : storeRow.getString("storeLabel"));
            store.put("storeGoodsNum", String.valueOf(storeNum));
            store.put("storePayMoney", money(storeAmount));
            store.put("storeFreight", "0.00");
            store.put("storeDiscount", "0.00");
            store.put("orderMessage", requestStore.getString("orderMsg") == null ? "" : requestStore.getString("orderMsg"));
            store.put("cartArr", cartArr);
            stores.add(store);
            total = total.add(storeAmount);
        }
        if (stores.isEmpty()) {
            call.fail("请选择要结算的商品");
            return;
        }
        JSONObject reply = new JSONObject(true);
        // The default address, or the member's first address when none is default. With no address
        // the reply has no address object and addressId is "".
        JSONObject address = defaultAddress(member.getString("memberId"));
        if (address != null) {
            JSONObject view = new JSONObject(true);
            view.put("address_id", address.getString("addressId"));
            view.put("username", address.getString("username"));
            view.put("mobPhone", address.getString("mobPhone"));
            view.put("province_id", address.getString("provinceId"));
            view.put("city_id", address.getString("cityId"));
            view.put("area_id", address.getString("areaId"));
            view.put("address", address.getString("address"));
            reply.put("address", view);
        }
        reply.put("addressId", address == null ? "" : address.getString("addressId"));
        reply.put("storeList", stores);
        reply.put("totalAmount", money(total));
        reply.put("totalDiscount", "0.00");
        reply.put("totalFreight", "0.00");
        reply.put("totalCouponsDiscount", "0.00");
        // No discount, freight or coupon is applied, so the amount to pay equals the sum of the
        // stores' amounts.
        reply.put("totalPayMoney", money(total));
        reply.put("totalMoney", money(total));
        reply.put("usefulNum", "0");
        reply.put("usecouponsList", new JSONArray());
        reply.put("hasChoosedIds", "");
        reply.put("canSendGoods", "1");
        // getMethod and orderFrom echo the request, with "1" and "2" when absent.
        reply.put("getMethod", request.getString("getMethod") == null ? "1" : request.getString("getMethod"));
        reply.put("goodsVat", "0");
        JSONObject invoice = new JSONObject(true);
        invoice.put("invTitle", "");
        reply.put("invoice", invoice);
        reply.put("orderFrom", request.getString("orderFrom") == null ? "2" : request.getString("orderFrom"));
        call.ok(reply);
    }

    /** The member if logged in and an approved wholesale buyer (purchasers.state "1"). */
    private JSONObject requirePurchaser(Call call) {
        JSONObject member = call.requireMember();
        JSONObject purchaser = member == null ? null : data.find("purchasers", "memberId", member.getString("memberId"));
        // When requireMember gives null, null is returned without writing anything here. Only a
        // logged-in member who is not an approved buyer gets the failure written here.
        if (member != null && (purchaser == null || !"1".equals(purchaser.getString("state")))) {
            call.fail("您还不是采购商");
            return null;
        }
        return member;
    }

    /**
     * The member's purchase-list row for the goods, matched by goodsId as text; null when there is
     * none or when goodsId is null.
     */
    private JSONObject purchaseLine(JSONObject member, String goodsId) {
        for (JSONObject line : data.rows("purchase_carts", "memberId", member.getString("memberId"))) {
            if (line.getString("goodsId").equals(goodsId)) {
                return line;
            }
        }
        return null;
    }

    /** The goods' wholesale price tiers, by rising quantity. */
    private JSONArray tiers(String goodsId) {
        // Sorted by wholesaleNumber as a number, so 5 comes before 10. Quantities are answered as
        // text and prices to two places.
        List<JSONObject> list = data.rows("wholesale_prices", "goodsId", goodsId);
        list.sort(Comparator.comparingInt(t -> t.getIntValue("wholesaleNumber")));
        JSONArray tiers = new JSONArray();
        for (JSONObject tier : list) {
            JSONObject view = new JSONObject(true);
            view.put("wholesaleNumber", tier.getString("wholesaleNumber"));
            view.put("wholesalePrice", money(decimal(tier.getString("wholesalePrice"))));
            tiers.add(view);
        }
        return tiers;
    }

    /** The price of the highest tier the quantity reaches (the goods price without tiers). */
    private BigDecimal wholesalePrice(JSONObject goods, int num) {
        BigDecimal price = decimal(goods.getString("goodsPrice"));
        // Tiers come by rising quantity and each one reached overwrites the price, so the last one
        // reached, the highest, wins.
        for (Object tier : tiers(goods.getString("goodsId"))) {
            JSONObject view = (JSONObject) tier;
            if (num >= view.getIntValue("wholesaleNumber")) {
                price = decimal(view.getString("wholesalePrice"));
            }
        }
        return price;
    }

    // ---------------------------------------------------------------- 收货地址

    /**
     * 40: one page (pnum, 12 a page) of the member's addresses, the default first, filtered by skey
     * (in name, phone or address); isHasImport "1" when a shared group waits to be imported.
     */
    private void addressList(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        String key = call.param("skey", "").trim();
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject address : data.rows("addresses", "memberId", member.getString("memberId"))) {
            // skey matches as a substring of the name, phone or address text, with case as typed.
            // An empty key keeps every address.
            if (key.isEmpty() || address.getString("username").contains(key) || address.getString("mobPhone").contains(key)
                    || address.getString("address").contains(key)) {
                list.add(address);
            }
        }
        // false sorts before true, so the default address comes first. The rest follow by
        // addressId from highest to lowest.
        list.sort(Comparator.comparing((JSONObject a) -> !"1".equals(a.getString("isDefault")))
                .thenComparing(Comparator.comparingLong((JSONObject a) -> a.getLongValue("addressId")).reversed()));
        // Page 1 covers entries 0 to 11 and page 3 covers 24 to 35. A page of 0 or below is read
        // as page 1, and a page past the end gives an empty list.
        int from = Math.max(0, (call.paramInt("pnum", 1) - 1) * ADDRESS_PAGE_SIZE);
        JSONArray page = new JSONArray();
        for (int i = from; i < list.size() && i < from + ADDRESS_PAGE_SIZE; i++) {
            page.add(addressView(list.get(i)));
        }
        JSONObject reply = new JSONObject(true);
        reply.put("addtessList", page);
        // "1" when importable finds at least one shared group waiting for this member.
        reply.put("isHasImport", importable(member).isEmpty() ? "0" : "1");
        call.ok(reply);
    }

    /** 257: a new address (the member's first becomes the default); answers it as NmrGroupAddress. */
    private void addAddress(Call call) {
        JSONObject member = call.requireMember();
        // Both checks return before any row is made; checkAddress writes its own message.
        if (member == null || !checkAddress(call)) {
            return;
        }
        String memberId = member.getString("memberId");
        JSONObject address = new JSONObject(true);
        address.put("addressId", Integer.parseInt(data.nextId()));
        address.put("memberId", member.get("memberId"));
        putAddressFields(call, address);
        // Checked before the add, so the member's first address becomes the default and later ones
        // do not.
        address.put("isDefault", data.rows("addresses", "memberId", memberId).isEmpty() ? "1" : "0");
        data.table("addresses").add(address);
        call.info("添加成功");
        // Answers the new address in the group-address form, without agIsShare.
        call.ok(groupAddressView(address, null));
    }

    /** 259: changes one of the member's addresses. */
    private void editAddress(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        // memberAddress gives null for another member's address too, so such an address answers as
        // not found.
        JSONObject address = memberAddress(member, call.param("addressId"));
        if (address == null) {
            call.fail("地址不存在");
            return;
        }
        if (!checkAddress(call)) {
            return;
        }
        // isDefault is not among the fields put, so an edit keeps the default as it was.
        putAddressFields(call, address);
        call.info("修改成功");
    }

    /** 258: makes one of the member's addresses the default one. */
    private void setDefaultAddress(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject address = memberAddress(member, call.param("addressId"));
        if (address == null) {
            call.fail("地址不存在");
            return;
        }
        // Every address of the member is rewritten, which leaves exactly one marked "1".
        for (JSONObject other : data.rows("addresses", "memberId", member.getString("memberId"))) {
            other.put("isDefault", other == address ? "1" : "0");
        }
        call.info("设置成功");
    }

    /** 260: removes an address (from the member's groups too); the newest other one becomes the default. */
    private void deleteAddress(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject address = memberAddress(member, call.param("addressId"));
        if (address == null) {
            call.fail("地址不存在");
            return;
        }
        // Removed before the search for a new default, so the deleted row cannot be chosen again.
        data.table("addresses").remove(address);
        String addressId = address.getString("addressId");
        // The id is taken out of addressIds and shareAddrIds in the member's own groups. removeId
        // compares as text, so a numeric stored id matches the request's string.
        for (JSONObject group : data.rows("address_groups", "memberId", member.getString("memberId"))) {
            removeId(group.getJSONArray("addressIds"), addressId);
            removeId(group.getJSONArray("shareAddrIds"), addressId);
        }
        if ("1".equals(address.getString("isDefault"))) {
            JSONObject newest = null;
            for (JSONObject other : data.rows("addresses", "memberId", member.getString("memberId"))) {
                // The highest addressId among the remaining addresses becomes the default. With no
                // address left there is no default.
                if (newest == null || other.getLongValue("addressId") > newest.getLongValue("addressId")) {
                    newest = other;
                }
            }
            if (newest != null) {
                newest.put("isDefault", "1");
            }
        }
        call.info("删除成功");
    }

    /**
     * Checks the name, then the phone, then province and city, then the detail. It writes the
     * first failure and returns false. The area is optional, and putAddressFields stores "0" when
     * it is absent.
     */
    private boolean checkAddress(Call call) {
        if (call.param("username", "").trim().isEmpty()) {
            call.fail("请填写收货人");
        } else if (!PHONE.matcher(call.param("mobPhone", "").trim()).matches()) {
            call.fail("请填写正确的手机号码");
        } else if (call.param("provinceId", "").isEmpty() || call.param("cityId", "").isEmpty()) {
            call.fail("请选择所在地区");
        } else if (call.param("address", "").trim().isEmpty()) {
            call.fail("请填写详细地址");
        } else {
            return true;
        }
        return false;
    }

    /**
     * Call only after checkAddress has passed: name, phone and address are read without defaults
     * and trimmed.
     */
    private static void putAddressFields(Call call, JSONObject address) {
        address.put("username", call.param("username").trim());
        address.put("mobPhone", call.param("mobPhone").trim());
        address.put("provinceId", call.param("provinceId"));
        address.put("cityId", call.param("cityId"));
        address.put("areaId", call.param("areaId", "0"));
        address.put("address", call.param("address").trim());
    }

    /**
     * The address row only when its memberId equals the member's, compared as text; otherwise
     * null.
     */
    private JSONObject memberAddress(JSONObject member, String addressId) {
        JSONObject address = data.find("addresses", "addressId", addressId);
        return address != null && member.getString("memberId").equals(address.getString("memberId")) ? address : null;
    }

    /**
     * The row marked "1", else the first of the member's rows in table order, else null.
     */
    private JSONObject defaultAddress(String memberId) {
        List<JSONObject> addresses = data.rows("addresses", "memberId", memberId);
        for (JSONObject address : addresses) {
            if ("1".equals(address.getString("isDefault"))) {
                return address;
            }
        }
        return addresses.isEmpty() ? null : addresses.get(0);
    }

    /** An address as Nmr_Address_single. */
    private static JSONObject addressView(JSONObject address) {
        // Values are taken as text, so a numeric addressId is answered as a string.
        JSONObject view = new JSONObject(true);
        for (String field : new String[]{"addressId", "username", "mobPhone", "address", "provinceId", "cityId", "areaId", "isDefault"}) {
            view.put(field, address.getString(field));
        }
        return view;
    }

    /** An address as NmrGroupAddress; agIsShare when it is given for a group. */
    private static JSONObject groupAddressView(JSONObject address, JSONObject group) {
        JSONObject view = new JSONObject(true);
        view.put("addressId", address.getString("addressId"));
        view.put("username", address.getString("username"));
        view.put("mobPhone", address.getString("mobPhone"));
        view.put("address", address.getString("address"));
        // agIsShare is "1" when the address id is in the group's shareAddrIds, compared as text.
        if (group != null) {
            view.put("agIsShare", contains(group.getJSONArray("shareAddrIds"), address.getString("addressId")) ? "1" : "0");
        }
        return view;
    }

    // ---------------------------------------------------------------- 地址分组、导入

    /** 68: the member's addresses that can go into a group. */
    private void groupCandidates(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONArray list = new JSONArray();
        // Every address of the member is listed, whether or not it is already in a group.
        for (JSONObject address : data.rows("addresses", "memberId", member.getString("memberId"))) {
            list.add(groupAddressView(address, null));
        }
        JSONObject reply = new JSONObject(true);
        reply.put("list", list);
        call.ok(reply);
    }

    /** 69: a new group named mgGroupName of the member's addresses agAddressId ("3,5"). */
    private void addGroup(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONArray ids = groupAddressIds(call, member);
        // The ids are checked first and the name second; each check writes its own failure.
        if (ids == null || !checkGroupName(call, member, null)) {
            return;
        }
        JSONObject group = new JSONObject(true);
        // mgGroupId is kept as the text nextId gives. A new group starts unshared, with no shared
        // ids.
        group.put("mgGroupId", data.nextId());
        group.put("memberId", member.get("memberId"));
        group.put("mgGroupName", call.param("mgGroupName").trim());
        group.put("mgIsShare", "0");
        group.put("addressIds", ids);
        group.put("shareAddrIds", new JSONArray());
        data.table("address_groups").add(group);
        call.info("分组保存成功");
    }

    /** 70: the member's groups with their addresses. */
    private void groupList(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONArray infoList = new JSONArray();
        for (JSONObject group : data.rows("address_groups", "memberId", member.getString("memberId"))) {
            JSONArray addresses = new JSONArray();
            for (Object id : group.getJSONArray("addressIds")) {
                // Ids whose address row is gone are skipped, so countNum counts only the addresses
                // found.
                JSONObject address = data.find("addresses", "addressId", id);
                if (address != null) {
                    addresses.add(groupAddressView(address, group));
                }
            }
            JSONObject info = new JSONObject(true);
            info.put("mgGroupId", group.getString("mgGroupId"));
            info.put("mgGroupName", group.getString("mgGroupName"));
            info.put("mgIsShare", group.getString("mgIsShare"));
            info.put("countNum", String.valueOf(addresses.size()));
            info.put("userGroup", addresses);
            infoList.add(info);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("infoList", infoList);
        call.ok(reply);
    }

    /** 71: renames a group (agGroupId) and sets its addresses. */
    private void editGroup(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        // The group id arrives as agGroupId here, while deleteGroup reads mgGroupId and shareGroup
        // reads groupId.
        JSONObject group = memberGroup(member, call.param("agGroupId"));
        if (group == null) {
            call.fail("分组不存在");
            return;
        }
        JSONArray ids = groupAddressIds(call, member);
        if (ids == null || !checkGroupName(call, member, group)) {
            return;
        }
        group.put("mgGroupName", call.param("mgGroupName").trim());
        group.put("addressIds", ids);
        // Shared ids no longer in the group are dropped, so shareAddrIds stays within addressIds;
        // mgIsShare is left as it was.
        JSONArray shared = new JSONArray();
        for (Object id : group.getJSONArray("shareAddrIds")) {
            if (ids.contains(id)) {
                shared.add(id);
            }
        }
        group.put("shareAddrIds", shared);
        call.info("分组修改成功");
    }

    /** 72: removes one of the member's groups (its addresses stay). */
    private void deleteGroup(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject group = memberGroup(member, call.param("mgGroupId"));
        if (group == null) {
            call.fail("分组不存在");
            return;
        }
        // Only the group row goes; its addresses and the import records made from it stay.
        data.table("address_groups").remove(group);
        call.info("删除成功");
    }

    /** 4192: shares a group (isShare "1") with the addresses of shareAddrIds, or stops sharing it. */
    private void shareGroup(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject group = memberGroup(member, call.param("groupId"));
        if (group == null) {
            call.fail("分组不存在");
            return;
        }
        JSONArray shared = new JSONArray();
        // Any isShare other than "1" turns sharing off and clears the shared ids.
        if ("1".equals(call.param("isShare"))) {
            for (String id : call.param("shareAddrIds", "").split(",")) {
                if (contains(group.getJSONArray("addressIds"), id.trim())) {
                    // The stored element of addressIds is added instead of the request text, so
                    // shared ids keep the type of addressIds and editGroup's contains still finds
                    // them. Ids not in the group are ignored.
                    shared.add(group.getJSONArray("addressIds").get(indexOf(group.getJSONArray("addressIds"), id.trim())));
                }
            }
            // Asking to share none of the group's addresses is refused, not taken as turning
            // sharing off.
            if (shared.isEmpty()) {
                call.fail("请选择要共享的地址");
                return;
            }
        }
        group.put("mgIsShare", shared.isEmpty() ? "0" : "1");
        group.put("shareAddrIds", shared);
        call.info(shared.isEmpty() ? "已取消共享" : "共享成功");
    }

    /** 4193: the shared groups offered to the member for import (ImportAddressRawBean). */
    private void importableGroups(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONArray list = new JSONArray();
        // agGroupId and mgGroupId both carry the group's id. A missing owner row gives an empty
        // name.
        for (JSONObject group : importable(member)) {
            JSONObject owner = data.find("members", "memberId", group.getString("memberId"));
            JSONObject bean = new JSONObject(true);
            bean.put("agMemberId", group.getString("memberId"));
            bean.put("agGroupId", group.getString("mgGroupId"));
            bean.put("mgGroupId", group.getString("mgGroupId"));
            bean.put("mgGroupName", group.getString("mgGroupName"));
            bean.put("mgIsShare", group.getString("mgIsShare"));
            bean.put("agIsShare", "1");
            bean.put("memberTruename", owner == null ? "" : owner.getString("memberTruename"));
            list.add(bean);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("data", list);
        call.ok(reply);
    }

    /** 4194: copies the shared addresses of the chosen groups (groupIds) into the member's addresses. */
    private void importGroups(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        List<JSONObject> offered = importable(member);
        List<JSONObject> chosen = new ArrayList<>();
        // Only groups that importable offers can be chosen; unknown ids and repeated ids are
        // ignored.
        for (String id : call.param("groupIds", "").split(",")) {
            for (JSONObject group : offered) {
                if (group.getString("mgGroupId").equals(id.trim()) && !chosen.contains(group)) {
                    chosen.add(group);
                }
            }
        }
        if (chosen.isEmpty()) {
            call.fail("请选择要导入的分组");
            return;
        }
        String memberId = member.getString("memberId");
        int imported = 0;
        for (JSONObject group : chosen) {
            for (Object id : group.getJSONArray("shareAddrIds")) {
                JSONObject shared = data.find("addresses", "addressId", id);
                // Skips shared ids whose row is gone, and addresses the member already has with
                // the same name, phone and detail; the region is not compared.
                if (shared == null || hasSameAddress(memberId, shared)) {
                    continue;
                }
                JSONObject address = new JSONObject(true);
                address.put("addressId", Integer.parseInt(data.nextId()));
                address.put("memberId", member.get("memberId"));
                for (String field : new String[]{"username", "mobPhone", "provinceId", "cityId", "areaId", "address"}) {
                    address.put(field, shared.getString(field));
                }
                // Worked out for each copy, so a member with no address gets the first copy as the
                // default.
                address.put("isDefault", data.rows("addresses", "memberId", memberId).isEmpty() ? "1" : "0");
                data.table("addresses").add(address);
                imported++;
            }
            // The import is recorded even when no address was copied, so the group is not offered
            // again.
            JSONObject record = new JSONObject(true);
            record.put("memberId", member.get("memberId"));
            record.put("mgGroupId", group.getString("mgGroupId"));
            data.table("address_group_imports").add(record);
        }
        call.info("已导入" + imported + "个地址");
    }

    /** Shared groups of others with one of the member's phone among their addresses, not imported yet. */
    private List<JSONObject> importable(JSONObject member) {
        String memberId = member.getString("memberId");
        Set<String> done = new LinkedHashSet<>();
        for (JSONObject record : data.rows("address_group_imports", "memberId", memberId)) {
            done.add(record.getString("mgGroupId"));
        }
        List<JSONObject> groups = new ArrayList<>();
        for (JSONObject group : data.rows("address_groups")) {
            // Skips the member's own groups, groups not shared, and groups this member has already
            // imported.
            if (memberId.equals(group.getString("memberId")) || !"1".equals(group.getString("mgIsShare"))
                    || done.contains(group.getString("mgGroupId"))) {
                continue;
            }
            // The member's login phone is matched against every address of the group, shared or
            // not; one match is enough.
            for (Object id : group.getJSONArray("addressIds")) {
                JSONObject address = data.find("addresses", "addressId", id);
                if (address != null && member.getString("memberName").equals(address.getString("mobPhone"))) {
                    groups.add(group);
                    break;
                }
            }
        }
        return groups;
    }

    /**
     * Compares name, phone and detail text exactly; province, city and area play no part.
     */
    private boolean hasSameAddress(String memberId, JSONObject other) {
        for (JSONObject address : data.rows("addresses", "memberId", memberId)) {
            if (address.getString("username").equals(other.getString("username"))
                    && address.getString("mobPhone").equals(other.getString("mobPhone"))
                    && address.getString("address").equals(other.getString("address"))) {
                return true;
            }
        }
        return false;
    }

    /** The ids of agAddressId when all are the member's addresses and there is one at least, else null. */
    private JSONArray groupAddressIds(Call call, JSONObject member) {
        JSONArray ids = new JSONArray();
        // "3,,5," gives 3 and 5, and a repeated id is kept once. A single id that is not the
        // member's fails the whole list. The ids stored are the rows' own addressId values, not
        // the request text.
        for (String id : call.param("agAddressId", "").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            JSONObject address = memberAddress(member, id.trim());
            if (address == null) {
                call.fail("地址不存在");
                return null;
            }
            if (!ids.contains(address.get("addressId"))) {
                ids.add(address.get("addressId"));
            }
        }
        if (ids.isEmpty()) {
            call.fail("请添加分组成员");
            return null;
        }
        return ids;
    }

    private boolean checkGroupName(Call call, JSONObject member, JSONObject self) {
        String name = call.param("mgGroupName", "").trim();
        if (name.isEmpty()) {
            call.fail("分组名不能为空");
            return false;
        }
        for (JSONObject group : data.rows("address_groups", "memberId", member.getString("memberId"))) {
            // The edited group comes in as self and is skipped, so keeping its own name passes.
            // Names are unique per member only.
            if (group != self && name.equals(group.getString("mgGroupName"))) {
                call.fail("分组名已存在");
                return false;
            }
        }
        return true;
    }

    /**
     * The group row only when it belongs to the member; another member's group answers as not
     * found.
     */
    private JSONObject memberGroup(JSONObject member, String groupId) {
        JSONObject group = data.find("address_groups", "mgGroupId", groupId);
        return group != null && member.getString("memberId").equals(group.getString("memberId")) ? group : null;
    }

    private static boolean contains(JSONArray ids, String id) {
        return indexOf(ids, id) >= 0;
    }

    private static int indexOf(JSONArray ids, String id) {
        for (int i = 0; ids != null && i < ids.size(); i++) {
            // String.valueOf makes stored numbers and request strings comparable, so a stored 5
            // matches "5". A null array gives -1.
            if (String.valueOf(ids.get(i)).equals(id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Removes the first match only.
     */
    private static void removeId(JSONArray ids, String id) {
        int at = indexOf(ids, id);
        if (at >= 0) {
            ids.remove(at);
        }
    }

    // ---------------------------------------------------------------- 运营城市

    /** 21: the cities the service runs in, in their order. */
    private void openCities(Call call) {
        List<JSONObject> cities = data.rows("open_cities");
        // Ascending by sort; a row without sort counts as 0. The reply carries only the city name.
        cities.sort(Comparator.comparingInt(c -> c.getIntValue("sort")));
        JSONArray list = new JSONArray();
        for (JSONObject city : cities) {
            JSONObject view = new JSONObject(true);
            view.put("city", city.getString("city"));
            list.add(view);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("address_list", list);
        call.ok(reply);
    }

    // ---------------------------------------------------------------- 共用

    /** A new member of that phone, with an invite code and empty account. */
    private JSONObject newMember(String phone) {
        int id = Integer.parseInt(data.nextId());
        JSONObject member = new JSONObject(true);
        member.put("memberId", id);
        member.put("memberName", phone);
        member.put("memberTruename", "");
        member.put("memberFace", "");
        // "NJ" followed by the id padded to four digits: id 7 gives NJ0007, and id 12345 gives
        // NJ12345.
        member.put("memberInviteCode", String.format("NJ%04d", id));
        member.put("memberExppoints", 0);
        member.put("level", 1);
        member.put("money", "0.00");
        member.put("nongdou", "0");
        member.put("rzState", "0");
        member.put("hcmm_pass_certification", 0);
        member.put("memberPayPassword", "0");
        member.put("isApply", "0");
        member.put("purchaserState", "0");
        member.put("hcmm_signature", "");
        member.put("registerTime", System.currentTimeMillis());
        // The row is added to members here, so callers change the stored row.
        data.table("members").add(member);
        return member;
    }

    /** The member as the app keeps it (Nmr_Member), with the session's token. */
    private static JSONObject memberView(JSONObject member, String token) {
        JSONObject view = new JSONObject(true);
        for (String field : new String[]{"memberId", "memberName", "memberTruename", "memberFace", "memberSex",
                "memberBirthday", "memberEmail", "memberAreainfo", "memberProvinceid", "memberCityid", "memberAreaid",
                "memberAddress", "memberInviteCode", "memberExppoints", "hcmm_signature", "memberPayPassword",
                "isApply", "purchaserState"}) {
            // Absent fields are left out rather than answered as null; memberSex, for instance,
            // appears only once it is set.
            if (member.get(field) != null) {
                view.put(field, member.get(field));
            }
        }
        view.put("member_token", token);
        return view;
    }

    /** Removes the code if the phone's last code of that type is the one given. */
    private boolean takeSmsCode(String phone, String type, String code) {
        for (JSONObject sms : data.rows("sms_codes", "phone", phone)) {
            // An empty code never matches. The first row of the phone with this type and code is
            // removed, so each code works only once.
            if (type.equals(sms.getString("type")) && !code.isEmpty() && code.equals(sms.getString("code"))) {
                data.table("sms_codes").remove(sms);
                return true;
            }
        }
        return false;
    }

    /**
     * True when any verification row of the phone has this type.
     */
    private boolean isVerified(String phone, String type) {
        for (JSONObject verified : data.rows("sms_verified", "phone", phone)) {
            if (type.equals(verified.getString("type"))) {
                return true;
            }
        }
        return false;
    }

    private void removeVerification(String phone, String type) {
        // Removes every row of the phone with this type, not only the first.
        for (JSONObject verified : data.rows("sms_verified", "phone", phone)) {
            if (type.equals(verified.getString("type"))) {
                data.table("sms_verified").remove(verified);
            }
        }
    }

    /** Base64 as the app sends passwords (Base64.DEFAULT, with line breaks), or null if it is none. */
    private static String decodeBase64(String value) {
        try {
            // The MIME decoder skips line breaks and any other characters outside the Base64
            // alphabet. Malformed padding throws, which gives null. The decoded text is trimmed,
            // so a trailing newline is dropped.
            return new String(Base64.getMimeDecoder().decode(value.trim()), StandardCharsets.UTF_8).trim();
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Stores a Base64 picture under /files/<kind>/ and gives its URL, or null when it is none. */
    private String savePicture(String kind, String base64) throws IOException {
        // Empty text decodes to zero bytes and gives null, just like text that will not decode.
        // The file name comes from nextId with ".jpg", whatever the picture's format.
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(base64.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (bytes.length == 0) {
            return null;
        }
        File dir = new File(server.uploadDir, kind);
        Files.createDirectories(dir.toPath());
        String name = data.nextId() + ".jpg";
        Files.write(new File(dir, name).toPath(), bytes);
        return ObsaliaServer.root() + "/files/" + kind + "/" + name;
    }

    /**
     * Copies the top level only: nested arrays such as cardImgList are still shared with the
     * stored row.
     */
    private static JSONObject copy(JSONObject row) {
        return new JSONObject(new LinkedHashMap<>(row));
    }

    /**
     * A missing or blank value is zero. Other text goes to BigDecimal, which throws
     * NumberFormatException when it is not a number.
     */
    private static BigDecimal decimal(String value) {
        return value == null || value.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(value.trim());
    }

    /**
     * Two decimal places with halves rounded up, so 2.345 gives "2.35". toPlainString never writes
     * exponent notation.
     */
    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
