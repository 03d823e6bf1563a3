/*
 * Backend replacement (stubs/server), money part: wallet, top-up, cash-out, the cashier, black
 * card, coupons, gift vouchers, magic beans, gifts, comments, footprints, invitations, messages
 * and store customers. Every reply is built from the tables of seed.json and
 * seed-money.json, and the calls change them.
 *
 * Money: a member's balance is members.money; every movement is a row of "trades" (the app's
 * 交易记录, fields tr_* as NmrWalletInfo reads them): tr_jylx 0 order paid, 1 top-up, 2 cash-out,
 * 3 refund, 4 gift order paid, 5 other payment, 6 black card into the wallet, 50/51 reward given
 * or received, 200/300 earnings; tr_jyjg 0 failed/cancelled, 1 done, 2 in progress; payOrIncome 0
 * out, 1 in; tr_czly 0 Alipay, 1 WeChat, 2 card, 3 balance, 4/5 balance + WeChat/Alipay.
 *
 * The cashier pays by number (orderParentSn / trade code):
 * - rows of "orders" (shape: OrderApi) whose orderSn (or orderParentSn) is the number, orderState
 *   "10" (to pay) and memberId the payer; the amount is the sum of orderAmount. Paid rows get
 *   orderState "20", paymentCode 4 and paymentTime.
 * - a row of "gifts" whose gg_code is the number, gg_gift_state "10": paid it gets "20".
 * - rows of "bills": {sn, memberId, amount, subject, kind, state "0" to pay / "1" paid}, the
 *   payable things that are no goods order (a top-up card, vouchers, a black card recharge...).
 *   Paying one runs what its kind stands for (see billPaid).
 * Balance pay checks the pay password, members.payPasswordSha256 (SHA-256 hex of the six digits;
 * memberPayPassword "1" = one is set). Alipay and WeChat are billing stand-ins: payParams answers
 * the parameters the SDKs take and nothing gets paid through them.
 *
 * Tables of this part (seed-money.json): trades, bills, recharges (e-cash cards on sale),
 * charge_cards (physical cards: card_num, active_code, amount, state "0"/"1" used), black_cards
 * (shared; bc_active_code, bc_egift_ids), black_card_terms, black_card_goods, store_incomes
 * (shopOwner's sales/reward income, incomeType 1/2), egift_cards (vouchers on sale, egc_*),
 * my_egift_cards (a member's e-vouchers: state "0" unused, "3" exchanged, "4" given),
 * egift_exchanges, paper_voucher_orders (egcpo_*, state 10/20/30/40/0), points_logs (pl*),
 * sign_ins, bean_goods (abg*, stock), bean_orders (abo*), gift_marks (gift street themes with
 * goodsIds), goods_browses (footprints), share_infos (4127 texts by code); shared ones it writes:
 * member_coupons, gifts / gift_receivers (as OrderApi reads them), goods_evaluations and
 * store_evaluations (as ShopApi reads them), messages (msgType 1536 assets, 1537 system, 1538
 * orders with orderSn and ddlx, 1540 service). Member 95001 (13500009501) is this part's.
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

final class MoneyApi {
    private static final long DAY = 24L * 60 * 60 * 1000;

    // 交易类型 tr_jylx
    static final int TR_ORDER_PAY = 0;
    static final int TR_CHARGE = 1;
    static final int TR_CASH = 2;
    static final int TR_REFUND = 3;
    static final int TR_GIFT_PAY = 4;
    static final int TR_OTHER_PAY = 5;
    static final int TR_BLACK_CARD_IN = 6;
    static final int TR_REWARD_OUT = 50;
    static final int TR_REWARD_IN = 51;
    static final int TR_SPREAD_INCOME = 200;
    static final int TR_STORE_INCOME = 300;

    // 交易结果 tr_jyjg
    static final int TR_FAILED = 0;
    static final int TR_DONE = 1;
    static final int TR_PROCESSING = 2;

    // 充值来源 / 支付方式 tr_czly
    static final String PAY_ALIPAY = "0";
    static final String PAY_WX = "1";
    static final String PAY_CARD = "2";
    static final String PAY_BALANCE = "3";
    /** orders.paymentCode of a balance payment (OrderApi: 1 Alipay, 2 WeChat, 4 balance). */
    static final int PAYMENT_BALANCE = 4;

    private final ObsaliaServer server;
    private final Data data;

    private MoneyApi(ObsaliaServer server) {
        this.server = server;
        this.data = server.data;
    }

    static void register(ObsaliaServer server) {
        MoneyApi api = new MoneyApi(server);
        // 钱包
        server.on(UrlUtil.POST_MY_WALLET, api::walletBalance);
        server.on(UrlUtil.POST_TR_FLOW_TYPE, api::tradeFlow);
        server.on(UrlUtil.POST_MY_NEW_WALLETT_PATH, api::tradesByMonth);
        server.on(UrlUtil.POST_MY_INCOME_TYPE, api::storeIncome);
        // 充值、提现
        server.on(UrlUtil.GET_CHARGE_SERIES, api::chargeSeries);
        server.on(UrlUtil.POST_BUY_CHARGE_CARD, api::buyChargeCard);
        server.on(UrlUtil.REAL_CARD_CHARGE_PATH, api::realCardCharge);
        server.on(UrlUtil.POST_CASH_INIT, api::cashInit);
        server.on(UrlUtil.POST_ADD_ZFB_ACCOUNT, api::bindAlipay);
        server.on(UrlUtil.POST_CASH_OPERATE, api::cashOut);
        // 收银台
        server.on(UrlUtil.POST_CHECK_PAY_PWD, api::checkPayPassword);
        server.on(UrlUtil.POST_BALANCE_PAID, api::balancePay);
        server.on(UrlUtil.MIX_PAY_INFO_PATH, api::mixPayInfo);
        server.on(UrlUtil.POST_PAY_PARAMS, api::payParams);
        server.on(UrlUtil.POST_REWARD_BALANCE_PAY, api::tradeCodeBalancePay);
        // 黑卡
        server.on(UrlUtil.BLACK_CARD_GET_BLACK_CARD_INFO_PATH, api::blackCardInfo);
        server.on(UrlUtil.POST_BLACK_CARD_SWITCH_TYPE, api::blackCardToWallet);
        server.on(UrlUtil.BLACK_CARD_RECHARGE_PATH, api::blackCardChargeInfo);
        server.on(UrlUtil.POST_BLACK_CARD_ECHARGE_TYPE, api::blackCardRecharge);
        server.on(UrlUtil.BLACK_CARD_ADVANCE_RECHARGE_PATH, api::blackCardAdvanceRecharge);
        server.on(UrlUtil.POST_APPLY_B_CARD_NEW_TYPE, api::blackCardApply);
        server.on(UrlUtil.POST_BLACK_CARD_ACTIVE_TYPE, api::blackCardActivate);
        server.on(UrlUtil.BLACK_CARD_ADV_LIST_PATH, api::blackCardAdverts);
        server.on(UrlUtil.BLACK_CARD_RECOMMEND_LIST_PATH, call -> api.blackCardGoods(call, true));
        server.on(UrlUtil.BLACK_CARD_GOODS_LIST_PATH, call -> api.blackCardGoods(call, false));
        // 优惠券
        server.on(UrlUtil.POST_MY_COUPONS_TYPE, api::myCoupons);
        server.on(UrlUtil.POST_COUPONS_NUM_TYPE, api::couponNumbers);
        server.on(UrlUtil.GOODS_GET_COUPONS_LIST_PATH, api::orderCoupons);
        // 礼券
        server.on(UrlUtil.POST_LI_QUAN_INDEX, api::vouchersOnSale);
        server.on(UrlUtil.POST_LIQUAN_DETAIL, api::voucherDetail);
        server.on(UrlUtil.POST_LI_QUAN_BUY, api::buyEVouchers);
        server.on(UrlUtil.POST_EGIF_GET_TYPE, api::myEVouchers);
        server.on(UrlUtil.POST_EGIF_MY_DETAIL_TYPE, api::myEVoucher);
        server.on(UrlUtil.EGIT_CHECK_ADDRESS_PATH, api::voucherAddressCheck);
        server.on(UrlUtil.POST_EGIF_DUIHUAN_TYPE, api::exchangeEVoucher);
        server.on(UrlUtil.POST_EGIF_GIVING_TYPE, api::giveEVoucher);
        server.on(UrlUtil.PAPER_GIFT_CONFIRM_BUY_PATH, api::paperVoucherConfirm);
        server.on(UrlUtil.AGENT_TO_BUY_PATH, api::paperVoucherConfirm);
        server.on(UrlUtil.PAPER_GIFT_ORDER_PATH, api::paperVoucherOrder);
        server.on(UrlUtil.AGENT_CREATE_ORDER_PATH, api::paperVoucherOrder);
        server.on(UrlUtil.GET_ZCARD_ORDER_PATH, api::paperVoucherOrders);
        server.on(UrlUtil.GET_ZCARD_ORDER_NUM_PATH, api::paperVoucherOrderNumbers);
        server.on(UrlUtil.GET_ZCARD_ORDER_DETAIL_PATH, api::paperVoucherOrderDetail);
        server.on(UrlUtil.PAPER_ORDER_PAY_PATH, api::payPaperVoucherOrder);
        server.on(UrlUtil.CONFIRM_PAPER_ORDER_PATH, api::paperVoucherReceived);
        server.on(UrlUtil.DELETE_ORDER_PATH, api::removePaperVoucherOrder);
        server.on(UrlUtil.POST_LI_QUAN_RECORD, api::exchangeRecords);
        server.on(UrlUtil.POST_LI_QUAN_CONFIRM, api::exchangeReceived);
        server.on(UrlUtil.GOT_GOODS_EGIFCARD_URL, api::exchangeReceived);
        server.on(UrlUtil.CANCEL_EGIFCARD_ORDER_URL, api::removeExchange);
        // 魔豆
        server.on(UrlUtil.POST_NONG_DOU_TYPE, api::beanLog);
        server.on(UrlUtil.POST_GO_ZND_TYPE, api::beanTasks);
        server.on(UrlUtil.POST_GO_SIGN_TYPE, api::signIn);
        server.on(UrlUtil.MARKET_PRODUCT_LIST, api::beanGoodsList);
        server.on(UrlUtil.POST_GO_POINTS_GOODS_DET_TYPE, api::beanGoodsDetail);
        server.on(UrlUtil.POST_GO_EXCHANGE_TYPE, api::beanExchangePreview);
        server.on(UrlUtil.POST_QRDH_TYPE, api::beanExchange);
        server.on(UrlUtil.POST_GET_RECORD_TYPE, api::beanExchangeRecords);
        server.on(UrlUtil.POST_GO_DETAILS_TYPE, api::beanExchangeDetail);
        // 送礼
        server.on(UrlUtil.POST_TO_GIFTS, api::giftPreview);
        server.on(UrlUtil.POST_GIFT_CREATE_ORDER, api::createGift);
        server.on(UrlUtil.WXGIFTS_BEFORE_ORDER_PATH, api::wxGiftPreview);
        server.on(UrlUtil.WXGIFTS_ORDER_PATH, api::createWxGift);
        server.on(UrlUtil.POST_GIFT_ORDER_INFO, api::giftOrderInfo);
        server.on(UrlUtil.POST_CANCEL_GIFT_ORDER, api::cancelGift);
        server.on(UrlUtil.POST_GIFT_CONFIRM_RECEIVER, api::confirmGiftReceived);
        // 足迹、收藏
        server.on(UrlUtil.POST_CHECK_HISTORY_TYPE, api::footprints);
        server.on(UrlUtil.POST_DELETE_BROWSE_TYPE, api::deleteFootprints);
        server.on(UrlUtil.POST_CONCERN_LIST_TYPE, api::favoriteGoods);
        server.on(UrlUtil.POST_DEL_CONCERN_TYPE, api::deleteFavoriteGoods);
        // 评价
        server.on(UrlUtil.POST_WAIT_EVA_GOODS_TYPE, api::goodsToRate);
        server.on(UrlUtil.POST_GO_EVA_TYPE, api::orderGoodsToRate);
        server.on(UrlUtil.POST_INSERT_EVALUATION_TYPE, api::rateGoods);
        server.on(UrlUtil.POST_INSERT_STORE_EVA_TYPE, api::rateStore);
        server.on(UrlUtil.WX_GIFTS_EVALUATE_PATH, api::rateGiftShare);
        // 消息
        server.on(UrlUtil.POST_SELECT_ALL_SYSMSG_TYPE, call -> api.messages(call, "1537"));
        server.on(UrlUtil.POST_SELECT_MY_COUPONS_TYPE, call -> api.messages(call, "1536"));
        server.on(UrlUtil.POST_SELECT_ALL_ORDER_STATE_TYPE, call -> api.messages(call, "1538"));
        server.on(UrlUtil.POST_CUSTOMER_INDEX_TYPE, call -> api.messages(call, "1540"));
        server.on(UrlUtil.POST_DELETE_MSG_TYPE, api::deleteMessage);
        // 邀请
        server.on(UrlUtil.POST_QUERY_PHONE_REGISTER_PATH, api::phonesRegistered);
        server.on(UrlUtil.POST_GET_MY_INVITE_FRIENDS, api::invitedFriends);
        server.on(UrlUtil.GET_PUBLIC_SHARE_PATH, api::shareInfo);
        // 店铺客户
        server.on(UrlUtil.CONSUMER_TOTAL_PATH, api::customerTotals);
        server.on(UrlUtil.POST_MY_CUSTOMER_TYPE, api::storeBuyers);
        server.on(UrlUtil.MYSTORE_GET_COMMENT_FOLLOW_PATH, api::storeFollowers);
        server.on(UrlUtil.FANS_LIST_PATH, api::storeFans);
        server.on(UrlUtil.POST_MY_POPULARIZE_TYPE, api::storePromotion);
        // 礼品街
        server.on(UrlUtil.POST_MAIN_PAGE_MARKLIST_TYPE, api::giftMarks);
        server.on(UrlUtil.POST_MAIN_PAGE_MARKGOODS_LIST_TYPE, api::giftMarkGoods);
    }

    /**
     * Keeps the member's footprint of a goods whose page was opened (table goods_browses:
     * memberId, goodsId, browseTime; one row a goods, the last time). Called by ShopApi's goods
     * detail; nothing without a member.
     */
    static void browsed(Data data, JSONObject member, JSONObject goods) {
        if (member == null) {
            return;
        }
        for (Object row : data.table("goods_browses")) {
            JSONObject browse = (JSONObject) row;
            if (member.getString("memberId").equals(browse.getString("memberId"))
                    && goods.getString("goodsId").equals(browse.getString("goodsId"))) {
                browse.put("browseTime", System.currentTimeMillis());
                return;
            }
        }
        JSONObject browse = new JSONObject(true);
        browse.put("memberId", member.get("memberId"));
        browse.put("goodsId", goods.get("goodsId"));
        browse.put("browseTime", System.currentTimeMillis());
        data.table("goods_browses").add(browse);
    }

    // ---------------------------------------------------------------- 钱包

    /** 76: 我的钱包 — the balance. */
    private void walletBalance(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject reply = new JSONObject(true);
        reply.put("member_account", money(balance(member)));
        call.ok(reply);
    }

    /**
     * 392: 交易记录 of one kind (flag: 1 all, 2 earnings, 3 paid with the balance, 4 cash-outs,
     * 5 top-ups), newest first, 20 a page after tr_id; amount/count sum up the kind.
     */
    private void tradeFlow(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        List<JSONObject> trades = trades(member, call.param("flag", "1"));
        BigDecimal amount = BigDecimal.ZERO;
        for (JSONObject trade : trades) {
            if (trade.getIntValue("tr_jyjg") != TR_FAILED) {
                amount = amount.add(decimal(trade.getString("tr_jyje")));
            }
        }
        JSONObject reply = new JSONObject(true);
        reply.put("rowList", tradeViews(page(trades, call.param("tr_id", ""), 20)));
        reply.put("amount", money(amount));
        reply.put("count", String.valueOf(trades.size()));
        call.ok(reply);
    }

    /**
     * 4185: 账户明细 by month (NmrWallet). op "" loads the month year ("yyyy/MM") and the older
     * ones, op "0" the records older than tr_id, op "1" the newer ones; at most 20 records, grouped
     * by month, newest first. myIe sums up the year year2.
     */
    private void tradesByMonth(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        String flag = call.param("flag", "1");
        List<JSONObject> trades = trades(member, flag);
        String op = call.param("op", "");
        List<JSONObject> chosen = new ArrayList<>();
        if (op.isEmpty()) {
            String[] yearMonth = call.param("year", new SimpleDateFormat("yyyy/MM").format(new Date())).split("/");
            Calendar end = Calendar.getInstance();
            end.clear();
            end.set(Integer.parseInt(yearMonth[0]), Integer.parseInt(yearMonth[1]), 1);
            for (JSONObject trade : trades) {
                if (trade.getLongValue("tr_scsj") < end.getTimeInMillis() && chosen.size() < 20) {
                    chosen.add(trade);
                }
            }
        } else {
            int at = indexOf(trades, call.param("tr_id", ""));
            if ("0".equals(op)) {
                chosen.addAll(trades.subList(Math.min(at + 1, trades.size()), Math.min(at + 21, trades.size())));
            } else if (at > 0) {
                chosen.addAll(trades.subList(Math.max(0, at - 20), at));
            }
        }
        Map<String, JSONObject> months = new LinkedHashMap<>();
        for (JSONObject trade : chosen) {
            String key = new SimpleDateFormat("yyyyMM").format(new Date(trade.getLongValue("tr_scsj")));
            JSONObject month = months.get(key);
            if (month == null) {
                month = new JSONObject(true);
                BigDecimal[] sums = sums(trades, t -> key.equals(new SimpleDateFormat("yyyyMM").format(new Date(t.getLongValue("tr_scsj")))));
                month.put("income", sums[0].doubleValue());
                month.put("expend", sums[1].doubleValue());
                month.put("incList", new JSONArray());
                months.put(key, month);
            }
            month.getJSONArray("incList").add(tradeView(trade));
        }
        String year = call.param("year2", new SimpleDateFormat("yyyy").format(new Date()));
        BigDecimal[] yearSums = sums(trades, t -> year.equals(new SimpleDateFormat("yyyy").format(new Date(t.getLongValue("tr_scsj")))));
        JSONObject myIe = new JSONObject(true);
        myIe.put("income", money(yearSums[0]));
        myIe.put("expend", money(yearSums[1]));
        JSONObject reply = new JSONObject(true);
        reply.put("myIe", myIe);
        reply.put("rowList", new JSONArray(new ArrayList<>(months.values())));
        call.ok(reply);
    }

    /**
     * 393: 店铺收益 of the member's store (shopOwner), typeFlag 0 all, 1 sales, 2 rewards, newest
     * first, 20 a page after tr_id; income_gather sums up arrived and coming income.
     */
    private void storeIncome(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        String owner = member.getString("memberId");
        String typeFlag = call.param("typeFlag", "0");
        List<JSONObject> incomes = new ArrayList<>();
        BigDecimal arrived = BigDecimal.ZERO;
        BigDecimal coming = BigDecimal.ZERO;
        BigDecimal fans = BigDecimal.ZERO;
        for (JSONObject income : data.rows("store_incomes", "shopOwner", owner)) {
            BigDecimal amount = decimal(income.getString("tr_jyje"));
            if (income.getIntValue("tr_jyjg") == TR_DONE) {
                arrived = arrived.add(amount);
            } else if (income.getIntValue("tr_jyjg") == TR_PROCESSING) {
                coming = coming.add(amount);
            }
            if ("1".equals(income.getString("fromFans"))) {
                fans = fans.add(amount);
            }
            if ("0".equals(typeFlag) || typeFlag.equals(income.getString("incomeType"))) {
                incomes.add(income);
            }
        }
        incomes.sort(Comparator.comparingLong((JSONObject t) -> t.getLongValue("tr_scsj")).reversed());
        JSONObject gather = new JSONObject(true);
        gather.put("all_income", money(arrived.add(coming)));
        gather.put("get_income", money(arrived));
        gather.put("will_income", money(coming));
        gather.put("myfans_income", money(fans));
        gather.put("trade_num", String.valueOf(data.rows("store_incomes", "shopOwner", owner).size()));
        JSONObject reply = new JSONObject(true);
        reply.put("income_gather", gather);
        reply.put("rowList", tradeViews(page(incomes, call.param("tr_id", ""), 20)));
        reply.put("count", String.valueOf(incomes.size()));
        call.ok(reply);
    }

    // ---------------------------------------------------------------- 充值、提现

    /** 73: the e-cash cards on sale (NmrChargeList). */
    private void chargeSeries(Call call) {
        JSONArray list = new JSONArray();
        for (JSONObject recharge : data.rows("recharges")) {
            list.add(copy(recharge));
        }
        JSONObject reply = new JSONObject(true);
        reply.put("rechargeList", list);
        call.ok(reply);
    }

    /**
     * 74: buys the e-cash card czId: a top-up record in progress and a bill under its trade code,
     * paid through payParams (PayFragment); the balance grows once it is paid.
     */
    private void buyChargeCard(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject recharge = data.find("recharges", "r_id", call.param("czId"));
        if (recharge == null) {
            call.fail("充值卡不存在");
            return;
        }
        String trCode = "CZ" + System.currentTimeMillis() + data.nextId();
        JSONObject trade = trade(member, "购买电子现金卡", decimal(recharge.getString("r_value")), TR_CHARGE, TR_PROCESSING, 1, null);
        trade.put("tr_code", trCode);
        JSONObject bill = bill(member, trCode, decimal(recharge.getString("r_value")), "购买电子现金卡", "charge");
        bill.put("r_id", recharge.getString("r_id"));
        JSONObject reply = new JSONObject(true);
        reply.put("jyje", money(decimal(recharge.getString("r_value"))));
        reply.put("trCode", trCode);
        reply.put("userName", member.getString("memberName"));
        reply.put("r_id", recharge.getString("r_id"));
        call.ok(reply);
    }

    /** 540: 实体卡充值 — a card (card_num + active_code) not used yet puts its amount on the balance. */
    private void realCardCharge(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject card = data.find("charge_cards", "card_num", call.param("card_num", "").trim());
        if (card == null || !card.getString("active_code").equals(call.param("active_code", "").trim())) {
            call.fail("卡号或密码错误");
            return;
        }
        if (!"0".equals(card.getString("state"))) {
            call.fail("该卡已充值过");
            return;
        }
        BigDecimal amount = decimal(card.getString("amount"));
        card.put("state", "1");
        card.put("usedBy", member.getString("memberId"));
        card.put("usedTime", System.currentTimeMillis());
        addBalance(member, amount);
        JSONObject trade = trade(member, "实体卡充值", amount, TR_CHARGE, TR_DONE, 1, PAY_CARD);
        trade.put("desc", "实体卡充值 " + card.getString("card_num"));
        message(member, "1536", "余额变动", "实体卡充值￥" + money(amount) + "，当前余额￥" + money(balance(member)));
        call.info("充值成功，￥" + money(amount) + "已存入账户余额");
        call.ok(null);
    }

    /**
     * 117: 提现 — what can be cashed out: the balance, the fee rate, the bound Alipay account and
     * the cash-outs left this month. Type "3000" without real-name certification (rzState "4").
     */
    private void cashInit(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        if (!"4".equals(member.getString("rzState"))) {
            call.type("3000");
            call.fail("提现前请先完成实名认证");
            return;
        }
        JSONObject reply = new JSONObject(true);
        reply.put("account", money(balance(member)));
        reply.put("principal", money(balance(member)));
        reply.put("poundage", money(BigDecimal.ZERO));
        reply.put("actual", money(balance(member)));
        reply.put("zfb", member.getString("alipayAccount") == null ? "" : member.getString("alipayAccount"));
        reply.put("truename", member.getString("memberTruename"));
        reply.put("proportion", setting("cashProportion"));
        reply.put("minMoney", setting("cashMinMoney"));
        reply.put("txcs", Math.max(0, Integer.parseInt(setting("cashTimesPerMonth")) - cashOutsThisMonth(member)));
        call.ok(reply);
    }

    /** 118: binds the Alipay account cash-outs go to; once bound it stays. */
    private void bindAlipay(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        String account = call.param("payaccounts", "").trim();
        if (account.isEmpty()) {
            call.fail("请输入支付宝账号");
            return;
        }
        if (member.getString("alipayAccount") != null) {
            call.fail("已绑定支付宝账号");
            return;
        }
        member.put("alipayAccount", account);
        call.info("绑定成功");
        call.ok(null);
    }

    /** 119: 申请提现 trJyje to the bound Alipay account: the balance goes down, the fee is kept. */
    private void cashOut(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(call.param("trJyje", "0").trim()).setScale(2, RoundingMode.DOWN);
        } catch (NumberFormatException e) {
            call.fail("请输入提现金额");
            return;
        }
        if (member.getString("alipayAccount") == null) {
            call.fail("请先绑定支付宝账号");
        } else if (amount.compareTo(decimal(setting("cashMinMoney"))) < 0) {
            call.fail("提现金额不能少于" + setting("cashMinMoney") + "元");
        } else if (amount.compareTo(balance(member)) > 0) {
            call.fail("可提现金额不足");
        } else if (cashOutsThisMonth(member) >= Integer.parseInt(setting("cashTimesPerMonth"))) {
            call.fail("本月提现次数已用完");
        } else {
            BigDecimal fee = amount.multiply(decimal(setting("cashProportion"))).setScale(2, RoundingMode.HALF_UP);
            addBalance(member, amount.negate());
            JSONObject trade = trade(member, "提现", amount, TR_CASH, TR_PROCESSING, 0, null);
            trade.put("desc", "提现到支付宝 " + member.getString("alipayAccount") + "，手续费￥" + money(fee)
                    + "，到账￥" + money(amount.subtract(fee)));
            message(member, "1536", "提现申请", "提现￥" + money(amount) + "已提交，当前余额￥" + money(balance(member)));
            call.info("提现申请已提交，预计1-3个工作日到账");
            call.ok(null);
        }
    }

    private int cashOutsThisMonth(JSONObject member) {
        String month = new SimpleDateFormat("yyyyMM").format(new Date());
        int count = 0;
        for (JSONObject trade : data.rows("trades", "member_id", member.getString("memberId"))) {
            if (trade.getIntValue("tr_jylx") == TR_CASH
                    && month.equals(new SimpleDateFormat("yyyyMM").format(new Date(trade.getLongValue("tr_scsj"))))) {
                count++;
            }
        }
        return count;
    }

    // ---------------------------------------------------------------- 收银台

    /** 84: whether the member has set a pay password (memberPayPassword "1"). */
    private void checkPayPassword(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject reply = new JSONObject(true);
        reply.put("memberName", member.getString("memberName"));
        reply.put("memberPayPassword", hasPayPassword(member) ? "1" : "0");
        call.ok(reply);
    }

    /**
     * 88: 余额支付 of orderSn: checks the pay password and that the balance covers the amount, then
     * takes the amount off the balance, marks the orders / bill paid and records the payment.
     */
    private void balancePay(Call call) {
        JSONObject member = call.requireMember();
        if (member == null || !checkPayPassword(call, member)) {
            return;
        }
        Payable payable = payable(member, call.param("orderSn", ""));
        if (payable == null) {
            call.fail("订单不存在或已支付");
            return;
        }
        if (payable.amount.compareTo(balance(member)) > 0) {
            call.fail("账户余额不足");
            return;
        }
        addBalance(member, payable.amount.negate());
        JSONObject trade = trade(member, payable.subject, payable.amount, payable.tradeType, TR_DONE, 0, PAY_BALANCE);
        trade.put("order_sn", payable.sn);
        trade.put("tr_code", payable.sn);
        trade.put("goods_name", payable.goodsName);
        trade.put("goods_num", payable.goodsNum);
        paid(member, payable, PAYMENT_BALANCE);
        paidMessages(member, payable);
        call.info("支付成功");
        call.ok(null);
    }

    /** The asset message of a balance payment and, for an order or a gift, the order message. */
    private void paidMessages(JSONObject member, Payable payable) {
        message(member, "1536", "余额变动", payable.subject + "，余额支出￥" + money(payable.amount) + "，当前余额￥" + money(balance(member)));
        if (payable.gift != null) {
            JSONObject message = message(member, "1538", "订单支付成功", "您的礼物订单" + payable.sn + "已支付，商家将尽快发货");
            message.put("orderSn", payable.gift.getString("gg_id"));
            message.put("ddlx", "1");
        } else if (payable.bill == null) {
            for (JSONObject order : payable.rows) {
                JSONObject message = message(member, "1538", "订单支付成功", "您的订单" + order.getString("orderSubSn") + "已支付，商家将尽快发货");
                message.put("orderSn", order.getString("orderSubSn"));
                message.put("ddlx", "0");
            }
        }
    }

    /**
     * 4201: 组合支付 — a balance smaller than the amount pays its part once the rest is paid by
     * WeChat or Alipay: answers both parts (MixPay) and keeps them on the order / bill.
     */
    private void mixPayInfo(Call call) {
        JSONObject member = call.requireMember();
        if (member == null || !checkPayPassword(call, member)) {
            return;
        }
        Payable payable = payable(member, call.param("orderSn", ""));
        if (payable == null) {
            call.fail("订单不存在或已支付");
            return;
        }
        BigDecimal balance = balance(member).min(payable.amount);
        BigDecimal thirdPart = payable.amount.subtract(balance);
        for (JSONObject row : payable.rows) {
            row.put("mixBalance", money(balance));
        }
        JSONObject reply = new JSONObject(true);
        reply.put("orderSn", payable.sn);
        reply.put("balance", money(balance));
        reply.put("thirPart", money(thirdPart));
        call.ok(reply);
    }

    /**
     * 106: the parameters Alipay (type 0: payInfo) or WeChat (type 1: a prepay order) take for
     * orderSn, for the whole amount or, with isMixPay 1, the third-party part. Nothing is paid
     * here: the payment would come back from the payment host, which is a stand-in.
     */
    private void payParams(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        Payable payable = payable(member, call.param("orderSn", ""));
        if (payable == null) {
            call.fail("订单不存在或已支付");
            return;
        }
        BigDecimal amount = "1".equals(call.param("isMixPay", "0")) ? decimal(call.param("thirPart", "0")) : payable.amount;
        String nonce = Long.toHexString(Double.doubleToLongBits(Math.random()));
        JSONObject reply = new JSONObject(true);
        if ("1".equals(call.param("type", "0"))) {
            // The WeChat Pay SDK expects the merchant's own appid and partnerid, a prepayid issued
            // by WeChat, a package of "Sign=WXPay" and a sign worked out by WeChat's signing rule
            // with the merchant key. This stub returns fixed ids and a prepayid built from the
            // order number, sends no package, and uses a SHA-256 digest of number, amount and
            // nonce as the sign, which is not a WeChat signature.
            reply.put("appid", "wx-stand-in");
            reply.put("partnerid", "stand-in");
            reply.put("prepayid", "wx" + payable.sn);
            reply.put("noncestr", nonce);
            reply.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            reply.put("sign", ShellApi.sha256(payable.sn + money(amount) + nonce).substring(0, 32).toUpperCase());
        } else {
            // A real Alipay order string names the merchant and carries a signature (sign and
            // sign_type). This one has only the number, subject, amount and notify address, and no
            // signature.
            reply.put("payInfo", "out_trade_no=\"" + payable.sn + "\"&subject=\"" + payable.subject
                    + "\"&total_fee=\"" + money(amount) + "\"&notify_url=\"" + UrlUtil.NOTIFY_ALIPAY_URL + "\"");
        }
        call.ok(reply);
    }

    /**
     * 116: pays a trade code (trCode, e.g. a topic reward) from the balance with the pay
     * password, as 88 does for orders.
     */
    private void tradeCodeBalancePay(Call call) {
        JSONObject member = call.requireMember();
        if (member == null || !checkPayPassword(call, member)) {
            return;
        }
        Payable payable = payable(member, call.param("trCode", ""));
        if (payable == null) {
            call.fail("订单不存在或已支付");
            return;
        }
        if (payable.amount.compareTo(balance(member)) > 0) {
            call.fail("账户余额不足");
            return;
        }
        addBalance(member, payable.amount.negate());
        JSONObject trade = trade(member, payable.subject, payable.amount, payable.tradeType, TR_DONE, 0, PAY_BALANCE);
        trade.put("tr_code", payable.sn);
        paid(member, payable, PAYMENT_BALANCE);
        paidMessages(member, payable);
        call.info("支付成功");
        call.ok(null);
    }

    /** What the cashier pays under one number: the rows, their sum and what to call it. */
    private static final class Payable {
        String sn;
        BigDecimal amount = BigDecimal.ZERO;
        String subject;
        String goodsName;
        String goodsNum;
        int tradeType = TR_ORDER_PAY;
        JSONObject gift;
        JSONObject bill;
        final List<JSONObject> rows = new ArrayList<>();
    }

    /** The member's unpaid orders or bill under the number, or null. */
    private Payable payable(JSONObject member, String sn) {
        if (sn.isEmpty()) {
            return null;
        }
        String memberId = member.getString("memberId");
        Payable payable = new Payable();
        payable.sn = sn;
        int goodsNum = 0;
        for (JSONObject order : data.rows("orders")) {
            if ((sn.equals(order.getString("orderParentSn")) || sn.equals(order.getString("orderSn")))
                    && memberId.equals(order.getString("memberId")) && "10".equals(order.getString("orderState"))) {
                payable.rows.add(order);
                payable.amount = payable.amount.add(decimal(order.getString("orderAmount")));
                JSONArray goods = order.getJSONArray("goods");
                for (int i = 0; goods != null && i < goods.size(); i++) {
                    if (payable.goodsName == null) {
                        payable.goodsName = goods.getJSONObject(i).getString("goodsName");
                    }
                    goodsNum += goods.getJSONObject(i).getIntValue("goodsNum");
                }
            }
        }
        if (!payable.rows.isEmpty()) {
            payable.subject = "订单支付";
            payable.goodsNum = goodsNum == 0 ? null : String.valueOf(goodsNum);
            return payable;
        }
        JSONObject gift = data.find("gifts", "gg_code", sn);
        if (gift != null && memberId.equals(gift.getString("gg_member_id")) && "10".equals(gift.getString("gg_gift_state"))) {
            payable.gift = gift;
            payable.rows.add(gift);
            payable.amount = decimal(gift.getString("gg_goods_total_price")).add(decimal(gift.getString("gg_freight")))
                    .subtract(decimal(gift.getString("gg_discount")));
            JSONObject goods = data.find("goods", "goodsId", gift.getString("gg_goods_id"));
            payable.goodsName = goods == null ? null : goods.getString("goodsName");
            payable.goodsNum = gift.getString("gg_goods_num");
            payable.subject = "礼物订单支付";
            payable.tradeType = TR_GIFT_PAY;
            return payable;
        }
        JSONObject bill = data.find("bills", "sn", sn);
        if (bill == null || !memberId.equals(bill.getString("memberId")) || !"0".equals(bill.getString("state"))) {
            return null;
        }
        payable.bill = bill;
        payable.rows.add(bill);
        payable.amount = decimal(bill.getString("amount"));
        payable.subject = bill.getString("subject");
        payable.goodsName = bill.getString("goodsName");
        payable.goodsNum = bill.getString("goodsNum");
        payable.tradeType = "topicReward".equals(bill.getString("kind")) ? TR_REWARD_OUT : TR_OTHER_PAY;
        return payable;
    }

    /** Marks what was paid as paid, and does what a paid bill stands for. */
    private void paid(JSONObject member, Payable payable, int paymentCode) {
        long now = System.currentTimeMillis();
        if (payable.gift != null) {
            payable.gift.put("gg_gift_state", "20");
            payable.gift.put("gg_pay_time", now);
            payable.gift.put("gg_payment_code", paymentCode);
            return;
        }
        if (payable.bill == null) {
            for (JSONObject order : payable.rows) {
                order.put("orderState", "20");
                order.put("paymentCode", paymentCode);
                order.put("paymentTime", now);
            }
            return;
        }
        payable.bill.put("state", "1");
        payable.bill.put("paymentCode", paymentCode);
        payable.bill.put("paymentTime", now);
        billPaid(member, payable.bill);
    }

    /** What a paid bill does, by its kind. */
    private void billPaid(JSONObject member, JSONObject bill) {
        BigDecimal amount = decimal(bill.getString("amount"));
        switch (bill.getString("kind")) {
            case "charge": {
                // 电子现金卡：面值和赠送金额入余额，赠送的魔豆入账
                JSONObject recharge = data.find("recharges", "r_id", bill.getString("r_id"));
                BigDecimal give = recharge == null ? BigDecimal.ZERO : decimal(recharge.getString("r_give_amount"));
                addBalance(member, amount.add(give));
                for (JSONObject trade : data.rows("trades", "tr_code", bill.getString("sn"))) {
                    if (trade.getIntValue("tr_jylx") == TR_CHARGE) {
                        trade.put("tr_jyjg", TR_DONE);
                        trade.put("tr_jyje", money(amount.add(give)));
                        trade.put("tr_wcsj", System.currentTimeMillis());
                    }
                }
                if (recharge != null && decimal(recharge.getString("r_give_beans")).signum() > 0) {
                    addBeans(member, decimal(recharge.getString("r_give_beans")).intValue(), "充值赠送魔豆");
                }
                break;
            }
            case "blackCardRecharge":
            case "blackCardAdvance": {
                JSONObject card = data.find("black_cards", "bc_bind_user_id", member.getString("memberId"));
                if (card != null) {
                    card.put("bc_balance", money(decimal(card.getString("bc_balance")).add(amount)));
                } else {
                    // 预充值：开卡后计入黑卡余额
                    member.put("blackCardAdvance", money(decimal(member.getString("blackCardAdvance")).add(amount)));
                }
                break;
            }
            case "eVoucher": {
                JSONObject voucher = data.find("egift_cards", "egc_id", bill.getString("egc_id"));
                int num = bill.getIntValue("num");
                voucher.put("egc_rest_num", voucher.getIntValue("egc_rest_num") - num);
                for (int i = 0; i < num; i++) {
                    giveVoucher(member, voucher, "购买").put("egco_order_sn", bill.getString("sn"));
                }
                break;
            }
            case "paperVoucher": {
                JSONObject order = data.find("paper_voucher_orders", "egcpo_order_sn", bill.getString("sn"));
                order.put("egcpo_state", "20");
                order.put("egcpo_pay_time", System.currentTimeMillis());
                break;
            }
            case "topicReward": {
                // 话题打赏：打赏金额入作者余额
                JSONObject topic = data.find("home_topics", "hct_id", bill.getString("hct_id"));
                JSONObject author = data.find("members", "memberId", topic.getString("hct_member_id"));
                addBalance(author, amount);
                trade(author, bill.getString("subject"), amount, TR_REWARD_IN, TR_DONE, 1, null).put("tr_code", bill.getString("sn"));
                break;
            }
            default:
                break;
        }
    }

    /**
     * Checks payPassword (Base64 of the six digits, as the app sends it) against the member's;
     * replies with the reason and answers false when it does not match.
     */
    private boolean checkPayPassword(Call call, JSONObject member) {
        if (!hasPayPassword(member)) {
            call.fail("请先设置支付密码");
            return false;
        }
        String plain;
        try {
            plain = new String(Base64.getMimeDecoder().decode(call.param("payPassword", "")), StandardCharsets.UTF_8).trim();
        } catch (IllegalArgumentException e) {
            plain = "";
        }
        if (!ShellApi.sha256(plain).equals(member.getString("payPasswordSha256"))) {
            call.fail("支付密码错误");
            return false;
        }
        return true;
    }

    private static boolean hasPayPassword(JSONObject member) {
        return member.getString("payPasswordSha256") != null && !member.getString("payPasswordSha256").isEmpty();
    }

    // ---------------------------------------------------------------- 黑卡

    /** 4152: the member's black card with its terms (BlackCardInformation); without one, no "blackcard". */
    private void blackCardInfo(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject card = data.find("black_cards", "bc_bind_user_id", member.getString("memberId"));
        if (card == null) {
            call.info("还没有黑卡");
            call.ok(new JSONObject());
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        JSONObject view = copy(card);
        view.put("bc_balance", money(decimal(card.getString("bc_balance"))));
        view.put("fmt_bc_active_time", format.format(new Date(card.getLongValue("bc_active_time"))));
        view.put("fmt_bc_expire_time", format.format(new Date(card.getLongValue("bc_expire_time"))));
        JSONArray conditions = new JSONArray();
        for (JSONObject condition : data.rows("black_card_terms")) {
            conditions.add(condition.getString("text"));
        }
        JSONObject reply = new JSONObject(true);
        reply.put("use_validity", view.getString("fmt_bc_active_time") + "-" + view.getString("fmt_bc_expire_time"));
        reply.put("use_conditions", conditions);
        reply.put("blackcard", view);
        call.ok(reply);
    }

    /** 4137: 转入余额 — moves money from the member's valid black card into the wallet. */
    private void blackCardToWallet(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject card = data.find("black_cards", "bc_bind_user_id", member.getString("memberId"));
        if (card == null || card.getLongValue("bc_expire_time") < System.currentTimeMillis()) {
            call.fail("没有可用的黑卡");
            return;
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(call.param("money", "0").trim()).setScale(2, RoundingMode.DOWN);
        } catch (NumberFormatException e) {
            amount = BigDecimal.ZERO;
        }
        if (amount.signum() <= 0) {
            call.fail("转入金额需大于0");
            return;
        }
        if (amount.compareTo(decimal(card.getString("bc_balance"))) > 0) {
            call.fail("黑卡余额不足");
            return;
        }
        card.put("bc_balance", money(decimal(card.getString("bc_balance")).subtract(amount)));
        addBalance(member, amount);
        JSONObject trade = trade(member, "黑卡转入", amount, TR_BLACK_CARD_IN, TR_DONE, 1, null);
        trade.put("desc", "黑卡" + card.getString("bc_card_number") + "转入余额");
        message(member, "1536", "余额变动", "黑卡转入￥" + money(amount) + "，当前余额￥" + money(balance(member)));
        call.info("转入成功");
        call.ok(null);
    }

    /** 4145: what a black card recharge takes (BlackCardChargeInfo). */
    private void blackCardChargeInfo(Call call) {
        JSONObject reply = new JSONObject(true);
        reply.put("desc", "充值金额不少于" + setting("blackCardMinRecharge") + "元");
        reply.put("money", setting("blackCardMinRecharge"));
        call.ok(reply);
    }

    /** 4144: 黑卡充值 — a bill of money for the member's card, paid at the cashier (from 6). */
    private void blackCardRecharge(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        if (data.find("black_cards", "bc_bind_user_id", member.getString("memberId")) == null) {
            call.fail("请先激活黑卡");
            return;
        }
        blackCardBill(call, member, call.param("money", "0"), "黑卡充值", "blackCardRecharge", "HC");
    }

    /** 4167: 黑卡预充值 — as 4144, before there is a card; counted on the card when it is opened. */
    private void blackCardAdvanceRecharge(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        blackCardBill(call, member, call.param("amount", "0"), "黑卡预充值", "blackCardAdvance", "HY");
    }

    private void blackCardBill(Call call, JSONObject member, String money, String subject, String kind, String prefix) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(money.trim()).setScale(2, RoundingMode.DOWN);
        } catch (NumberFormatException e) {
            amount = BigDecimal.ZERO;
        }
        if (amount.compareTo(decimal(setting("blackCardMinRecharge"))) < 0) {
            call.fail("充值金额不少于" + setting("blackCardMinRecharge") + "元");
            return;
        }
        String sn = prefix + System.currentTimeMillis() + data.nextId();
        bill(member, sn, amount, subject, kind);
        JSONObject reply = new JSONObject(true);
        reply.put("account", money(balance(member)));
        reply.put("amount", money(amount));
        reply.put("orderSn", sn);
        call.ok(reply);
    }

    /** 4133: 申请黑卡 — keeps the application (read back by 4134 as "apply"). */
    private void blackCardApply(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        for (String field : new String[]{"bca_apply_name", "bca_apply_phone", "bca_apply_idcard", "bca_apply_address"}) {
            if (call.param(field, "").trim().isEmpty()) {
                call.fail("请填写完整的申请信息");
                return;
            }
        }
        JSONObject apply = data.find("black_card_applies", "memberId", member.getString("memberId"));
        if (apply == null) {
            apply = new JSONObject(true);
            apply.put("memberId", member.getString("memberId"));
            data.table("black_card_applies").add(apply);
        }
        for (String field : new String[]{"bca_apply_name", "bca_apply_phone", "bca_apply_idcard", "bca_apply_email",
                "bca_apply_com_name", "bca_apply_province_id", "bca_apply_city_id", "bca_apply_area_id", "bca_apply_address"}) {
            apply.put(field, call.param(field, ""));
        }
        apply.put("bca_apply_time", System.currentTimeMillis());
        apply.put("bca_state", "0");
        call.info("申请已提交，请等待审核");
        call.ok(null);
    }

    /**
     * 4136: 激活黑卡 card_no with its active_code: binds it to the member for a year, adds an
     * advance recharge, gives the vouchers it carries (bc_egift_ids) and answers them.
     */
    private void blackCardActivate(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject card = data.find("black_cards", "bc_card_number", call.param("card_no", "").trim());
        if (card == null || !String.valueOf(card.getString("bc_active_code")).equals(call.param("active_code", "").trim())) {
            call.fail("卡号或激活码错误");
            return;
        }
        if (card.getString("bc_bind_user_id") != null) {
            call.fail("该卡已激活");
            return;
        }
        if (data.find("black_cards", "bc_bind_user_id", member.getString("memberId")) != null) {
            call.fail("您已有黑卡");
            return;
        }
        long now = System.currentTimeMillis();
        card.put("bc_bind_user_id", member.get("memberId"));
        card.put("bc_bind_time", now);
        card.put("bc_active_time", now);
        card.put("bc_expire_time", now + 365 * DAY);
        BigDecimal advance = decimal(member.getString("blackCardAdvance"));
        card.put("bc_balance", money(decimal(card.getString("bc_balance")).add(advance)));
        member.remove("blackCardAdvance");
        JSONArray giftCards = new JSONArray();
        String ids = card.getString("bc_egift_ids");
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            JSONObject voucher = data.find("egift_cards", "egc_id", id.trim());
            if (voucher != null) {
                giveVoucher(member, voucher, "黑卡赠送");
                JSONObject view = copy(voucher);
                view.put("egcoc_buy_num", "1");
                giftCards.add(view);
            }
        }
        JSONObject reply = new JSONObject(true);
        reply.put("giftCards", giftCards);
        call.info("激活成功");
        call.ok(reply);
    }

    /** 4161: the black card zone's banner (adverts of place "blackcard"; advTitle = picture). */
    private void blackCardAdverts(Call call) {
        List<JSONObject> adverts = data.rows("adverts", "apGradeno", "blackcard");
        adverts.sort(Comparator.comparingInt((JSONObject a) -> a.getIntValue("sort")));
        JSONArray list = new JSONArray();
        for (JSONObject advert : adverts) {
            JSONObject view = new JSONObject(true);
            view.put("advTitle", advert.getString("advTitle"));
            view.put("advContent", advert.getString("advContent"));
            view.put("advType", advert.getIntValue("advType"));
            view.put("advBackup", advert.getString("advBackup"));
            view.put("apGradeno", advert.getString("apGradeno"));
            list.add(view);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("advlist", list);
        call.ok(reply);
    }

    /**
     * 4162 (recommended ones only) / 4151 (psize a page, pnum): the black card zone's goods
     * (black_card_goods), on sale.
     */
    private void blackCardGoods(Call call, boolean recommended) {
        List<JSONObject> goods = new ArrayList<>();
        for (JSONObject zone : data.rows("black_card_goods")) {
            JSONObject item = data.find("goods", "goodsId", zone.getString("goodsId"));
            if (item != null && "1".equals(item.getString("goodsState")) && (!recommended || "1".equals(zone.getString("recommend")))) {
                goods.add(item);
            }
        }
        int size = recommended ? Math.max(1, goods.size()) : Math.max(1, call.paramInt("psize", 10));
        int page = recommended ? 1 : Math.max(1, call.paramInt("pnum", 1));
        JSONArray list = new JSONArray();
        for (JSONObject item : goods.subList(Math.min((page - 1) * size, goods.size()), Math.min(page * size, goods.size()))) {
            list.add(listedGoods(item));
        }
        JSONObject reply = new JSONObject(true);
        reply.put("list", list);
        call.ok(reply);
    }

    // ---------------------------------------------------------------- 优惠券

    /**
     * 307: 我的优惠券 of one kind (requestType "not" unused, "over" expired, "used"), 12 a page
     * (id = page), each in its own list of Nmr_CouponsList.
     */
    private void myCoupons(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        String kind = call.param("requestType", "not");
        List<JSONObject> owned = new ArrayList<>();
        for (JSONObject row : data.rows("member_coupons", "memberId", member.getString("memberId"))) {
            if (kind.equals(couponKind(row))) {
                owned.add(row);
            }
        }
        owned.sort(Comparator.comparingLong((JSONObject o) -> coupon(o).getLongValue("coupons_end_date")));
        int page = Math.max(1, call.paramInt("id", 1));
        JSONArray list = new JSONArray();
        for (JSONObject row : owned.subList(Math.min((page - 1) * 12, owned.size()), Math.min(page * 12, owned.size()))) {
            list.add(couponView(row));
        }
        JSONObject reply = new JSONObject(true);
        reply.put("used".equals(kind) ? "usedCouponsList" : "over".equals(kind) ? "overdueCouponsList" : "couponsList", list);
        call.ok(reply);
    }

    /** 308: how many of the member's coupons are unused, expired and used. */
    private void couponNumbers(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        int not = 0;
        int over = 0;
        int used = 0;
        for (JSONObject row : data.rows("member_coupons", "memberId", member.getString("memberId"))) {
            String kind = couponKind(row);
            if ("not".equals(kind)) {
                not++;
            } else if ("over".equals(kind)) {
                over++;
            } else if ("used".equals(kind)) {
                used++;
            }
        }
        JSONObject reply = new JSONObject(true);
        reply.put("notCouponsNum", String.valueOf(not));
        reply.put("overCouponsNum", String.valueOf(over));
        reply.put("usecCouponsNum", String.valueOf(used));
        call.ok(reply);
    }

    /**
     * 4111: 选择优惠券 for the goods of payJson (payCart.storeList[].cartArr[]): the member's unused
     * coupons whose store (0 = any) has goods worth their threshold can be used, the others not.
     * The chosen ones (payCart.hasChoosedIds, usercouponsId) come back checked; one coupon a store
     * and one for the whole order, so the others of a chosen one's scope are disabled.
     */
    private void orderCoupons(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject payCart = JSON.parseObject(call.param("payJson", "{}")).getJSONObject("payCart");
        Map<String, BigDecimal> storeAmounts = new LinkedHashMap<>();
        BigDecimal total = BigDecimal.ZERO;
        JSONArray stores = payCart == null ? null : payCart.getJSONArray("storeList");
        for (int i = 0; stores != null && i < stores.size(); i++) {
            JSONArray cartArr = stores.getJSONObject(i).getJSONArray("cartArr");
            for (int j = 0; cartArr != null && j < cartArr.size(); j++) {
                JSONObject line = cartArr.getJSONObject(j);
                JSONObject goods = data.find("goods", "goodsId", line.getString("goods_id"));
                if (goods == null) {
                    continue;
                }
                BigDecimal amount = decimal(goods.getString("goodsPrice")).multiply(decimal(line.getString("goods_num")));
                storeAmounts.merge(goods.getString("storeId"), amount, BigDecimal::add);
                total = total.add(amount);
            }
        }
        List<String> chosen = new ArrayList<>();
        String chosenIds = payCart == null ? null : payCart.getString("hasChoosedIds");
        for (String id : chosenIds == null ? new String[0] : chosenIds.split(",")) {
            if (!id.trim().isEmpty()) {
                chosen.add(id.trim());
            }
        }
        List<JSONObject> usable = new ArrayList<>();
        JSONArray cannot = new JSONArray();
        for (JSONObject row : data.rows("member_coupons", "memberId", member.getString("memberId"))) {
            if (!"not".equals(couponKind(row))) {
                continue;
            }
            JSONObject coupon = coupon(row);
            String store = coupon.getString("coupons_store_id");
            BigDecimal base = "0".equals(store) ? total : storeAmounts.get(store);
            if (base != null && base.compareTo(decimal(coupon.getString("coupons_limit"))) >= 0) {
                usable.add(row);
            } else {
                cannot.add(couponView(row));
            }
        }
        List<String> chosenScopes = new ArrayList<>();
        for (JSONObject row : usable) {
            if (chosen.contains(row.getString("usercouponsId"))) {
                chosenScopes.add(coupon(row).getString("coupons_store_id"));
            }
        }
        JSONArray can = new JSONArray();
        for (JSONObject row : usable) {
            JSONObject view = couponView(row);
            boolean checked = chosen.contains(row.getString("usercouponsId"));
            view.put("isChecked", checked ? "1" : "0");
            view.put("isDisabled", !checked && chosenScopes.contains(coupon(row).getString("coupons_store_id")) ? "1" : "0");
            can.add(view);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("all_can_use_coupons", can);
        reply.put("all_cannot_use_coupons", cannot);
        call.ok(reply);
    }

    private JSONObject coupon(JSONObject owned) {
        return data.find("coupons", "coupons_id", owned.getString("coupons_id"));
    }

    /** "used", "over" (expired, not used) or "not" (usable). */
    private String couponKind(JSONObject owned) {
        JSONObject coupon = coupon(owned);
        if (coupon == null) {
            return "";
        }
        if ("1".equals(owned.getString("state"))) {
            return "used";
        }
        return coupon.getLongValue("coupons_end_date") < System.currentTimeMillis() ? "over" : "not";
    }

    /** A member's coupon as Nmr_CouponsDTO / Order_CouponsList's beans read it. */
    private JSONObject couponView(JSONObject owned) {
        JSONObject coupon = coupon(owned);
        JSONObject store = data.find("stores", "storeId", coupon.getString("coupons_store_id"));
        BigDecimal limit = decimal(coupon.getString("coupons_limit"));
        String price = decimal(coupon.getString("coupons_price")).stripTrailingZeros().toPlainString();
        JSONObject view = new JSONObject(true);
        view.put("usecouponsId", owned.getString("usercouponsId"));
        view.put("couponsId", coupon.getIntValue("coupons_id"));
        view.put("couponsTitle", coupon.getString("coupons_title"));
        view.put("couponsPrice", money(decimal(coupon.getString("coupons_price"))));
        view.put("couponsStartDate", coupon.getString("coupons_start_date"));
        view.put("couponsEndDate", coupon.getString("coupons_end_date"));
        view.put("couponsStoreId", coupon.getString("coupons_store_id"));
        view.put("storeId", coupon.getIntValue("coupons_store_id"));
        view.put("store_name", store == null ? "全场通用" : store.getString("storeName"));
        view.put("couponsTitleShow", limit.signum() == 0 ? "无门槛减" + price : "满" + limit.stripTrailingZeros().toPlainString() + "减" + price);
        view.put("cp_type", coupon.getString("coupons_type"));
        view.put("coupons_new_user_spec", coupon.getString("coupons_new_user_spec"));
        view.put("coupons_appoint_goods_id", coupon.getString("coupons_appoint_goods_id"));
        view.put("isUse", owned.getString("state"));
        view.put("couponsExampleImage", coupon.getString("coupons_example_image") == null ? "YHJ01" : coupon.getString("coupons_example_image"));
        return view;
    }

    // ---------------------------------------------------------------- 礼券

    /** 132: 礼券专区 — the vouchers on sale, size a page (id = page). */
    private void vouchersOnSale(Call call) {
        List<JSONObject> onSale = new ArrayList<>();
        for (JSONObject voucher : data.rows("egift_cards")) {
            if ("0".equals(voucher.getString("egc_is_del")) && voucher.getLongValue("egc_effect_end_time") > System.currentTimeMillis()) {
                onSale.add(voucher);
            }
        }
        int size = Math.max(1, call.paramInt("size", 12));
        int page = Math.max(1, call.paramInt("id", 1));
        JSONArray list = new JSONArray();
        for (JSONObject voucher : onSale.subList(Math.min((page - 1) * size, onSale.size()), Math.min(page * size, onSale.size()))) {
            JSONObject view = new JSONObject(true);
            view.put("egc_id", voucher.getString("egc_id"));
            view.put("egc_name", voucher.getString("egc_name"));
            view.put("egc_price", money(decimal(voucher.getString("egc_price"))));
            view.put("egci_img_path", voucher.getString("egci_img_path"));
            list.add(view);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("cartList", list);
        call.ok(reply);
    }

    /** 133: a voucher on sale (egck_id: its egc_id) with its pictures, rules and share texts. */
    private void voucherDetail(Call call) {
        JSONObject voucher = data.find("egift_cards", "egc_id", call.param("egck_id", ""));
        if (voucher == null) {
            call.fail("礼券不存在");
            return;
        }
        JSONObject reply = voucherView(voucher);
        reply.put("egck_id", voucher.getString("egc_id"));
        reply.put("url", ObsaliaServer.root() + "/h5/egift/detail.html?egc_id=" + voucher.getString("egc_id"));
        call.ok(reply);
    }

    /**
     * 134: 购买电子礼券 — num vouchers of egck_id (an egc_id): a bill paid at the cashier; once paid
     * the member holds num e-vouchers.
     */
    private void buyEVouchers(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject voucher = data.find("egift_cards", "egc_id", call.param("egck_id", ""));
        int num = call.paramInt("num", 1);
        if (voucher == null) {
            call.fail("礼券不存在");
            return;
        }
        if (num < 1 || num > voucher.getIntValue("egc_rest_num")) {
            call.fail("礼券库存不足");
            return;
        }
        String sn = "LQ" + System.currentTimeMillis() + data.nextId();
        BigDecimal amount = decimal(voucher.getString("egc_price")).multiply(BigDecimal.valueOf(num));
        JSONObject bill = bill(member, sn, amount, "购买电子礼券", "eVoucher");
        bill.put("egc_id", voucher.getString("egc_id"));
        bill.put("num", num);
        bill.put("goodsName", voucher.getString("egc_name"));
        bill.put("goodsNum", String.valueOf(num));
        call.ok(orderConfirmResponse(member, bill));
    }

    /**
     * 512: 我的电子礼券 of one kind (type 1 unused, 2 expired, 3 exchanged, 4 given), 12 a page
     * (id = page).
     */
    private void myEVouchers(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        String type = call.param("type", "1");
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject card : data.rows("my_egift_cards", "memberId", member.getString("memberId"))) {
            if (type.equals(voucherKind(card))) {
                mine.add(card);
            }
        }
        mine.sort(Comparator.comparingLong((JSONObject c) -> c.getLongValue("getTime")).reversed());
        int page = Math.max(1, call.paramInt("id", 1));
        JSONArray list = new JSONArray();
        for (JSONObject card : mine.subList(Math.min((page - 1) * 12, mine.size()), Math.min(page * 12, mine.size()))) {
            list.add(myVoucherView(card));
        }
        JSONObject reply = new JSONObject(true);
        reply.put("list", list);
        call.ok(reply);
    }

    /** 513: one of the member's e-vouchers by its number (egck_card_num). */
    private void myEVoucher(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject card = data.find("my_egift_cards", "egck_card_num", call.param("egck_card_num", ""));
        if (card == null || !member.getString("memberId").equals(card.getString("memberId"))) {
            call.fail("礼券不存在");
            return;
        }
        call.ok(myVoucherView(card));
    }

    /** 4195: whether the voucher's goods can be sent to the member's address (canSendGoods "1"/"0"). */
    private void voucherAddressCheck(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject address = data.find("addresses", "addressId", call.param("addressId", ""));
        JSONObject reply = new JSONObject(true);
        reply.put("canSendGoods", address != null && member.getString("memberId").equals(address.getString("memberId")) ? "1" : "0");
        call.ok(reply);
    }

    /** 514: 兑换 — an unused e-voucher becomes an exchange (goods sent to addressId). */
    private void exchangeEVoucher(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject card = data.find("my_egift_cards", "egck_id", call.param("egck_id", ""));
        if (card == null || !member.getString("memberId").equals(card.getString("memberId")) || !"1".equals(voucherKind(card))) {
            call.fail("礼券不可兑换");
            return;
        }
        JSONObject address = data.find("addresses", "addressId", call.param("addressId", ""));
        if (address == null || !member.getString("memberId").equals(address.getString("memberId"))) {
            call.fail("请选择收货地址");
            return;
        }
        long now = System.currentTimeMillis();
        JSONObject exchange = new JSONObject(true);
        exchange.put("egco_id", data.nextId());
        exchange.put("egco_order_sn", "DH" + now + exchange.getString("egco_id"));
        exchange.put("egco_buyer_id", member.get("memberId"));
        exchange.put("egck_id", card.getString("egck_id"));
        exchange.put("egc_id", card.getString("egc_id"));
        exchange.put("addressId", address.getString("addressId"));
        exchange.put("egco_order_state", "20");
        exchange.put("egco_exchange_time", now);
        data.table("egift_exchanges").add(exchange);
        card.put("state", "3");
        card.put("egco_order_sn", exchange.getString("egco_order_sn"));
        card.put("exchangeTime", now);
        JSONObject reply = new JSONObject(true);
        reply.put("way", "快递配送");
        reply.put("orderNo", exchange.getString("egco_order_sn"));
        reply.put("time", now);
        call.info("兑换成功");
        call.ok(reply);
    }

    /** 517: 转赠 — the voucher was shared to a WeChat friend under its rcode: it is given away. */
    private void giveEVoucher(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject card = data.find("my_egift_cards", "egck_id", call.param("egck_id", ""));
        if (card == null || !member.getString("memberId").equals(card.getString("memberId")) || !"1".equals(voucherKind(card))
                || !card.getString("rcode").equals(call.param("rcode", ""))) {
            call.fail("礼券不可转赠");
            return;
        }
        card.put("state", "4");
        card.put("givenTime", System.currentTimeMillis());
        call.info("转赠成功");
        call.ok(null);
    }

    /**
     * 542 / 4181 (agent): 纸质礼券确认 — num paper vouchers of egc_id to the address (addressId, or
     * the default one): price, freight, whether it can be sent there.
     */
    private void paperVoucherConfirm(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject voucher = data.find("egift_cards", "egc_id", call.param("egc_id", ""));
        int num = call.paramInt("num", 1);
        if (voucher == null) {
            call.fail("礼券不存在");
            return;
        }
        boolean agent = call.path.endsWith(UrlUtil.AGENT_TO_BUY_PATH);
        if (num < 1 || num > voucher.getIntValue("egc_paper_card_stock")) {
            call.fail("纸质礼券库存不足");
            return;
        }
        // 代理商起购数量（LiQuanDialogFragment 从它起算，不能更少）
        if (agent && num < voucher.getIntValue("egc_agent_limit_num")) {
            call.fail("代理商至少购买" + voucher.getIntValue("egc_agent_limit_num") + "张");
            return;
        }
        JSONObject address = memberAddress(member, call.param("addressId", ""));
        BigDecimal freight = decimal(setting("paperVoucherFreight"));
        BigDecimal amount = decimal(voucher.getString(agent ? "egc_agent_price" : "egc_price")).multiply(BigDecimal.valueOf(num));
        JSONObject detail = new JSONObject(true);
        detail.put("egc_id", voucher.getIntValue("egc_id"));
        detail.put("egc_name", voucher.getString("egc_name"));
        detail.put("egc_price", money(decimal(voucher.getString("egc_price"))));
        detail.put("egc_agent_price", money(decimal(voucher.getString("egc_agent_price"))));
        detail.put("cardImgs", voucherView(voucher).getJSONArray("cardImgs"));
        JSONObject reply = new JSONObject(true);
        if (address != null) {
            JSONObject view = new JSONObject(true);
            view.put("address_id", address.getIntValue("addressId"));
            view.put("username", address.getString("username"));
            view.put("mob_phone", address.getString("mobPhone"));
            view.put("address", address.getString("address"));
            reply.put("address", view);
        }
        reply.put("detail", detail);
        reply.put("num", num);
        reply.put("freight", money(freight));
        reply.put("derate", money(BigDecimal.ZERO));
        reply.put("amount", money(amount.add(freight)));
        reply.put("canSendGoods", address == null ? "0" : "1");
        reply.put("getInvoice", 1);
        reply.put("selfTakeGoods", 1);
        call.ok(reply);
    }

    /**
     * 543 / 4182 (agent): 纸质礼券下单 — a paper voucher order (state 10 to pay) sent to addrId
     * (stype 1: picked up, no freight) and its bill, paid at the cashier.
     */
    private void paperVoucherOrder(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject voucher = data.find("egift_cards", "egc_id", call.param("egc_id", ""));
        int num = call.paramInt("num", 1);
        if (voucher == null || num < 1 || num > voucher.getIntValue("egc_paper_card_stock")) {
            call.fail("纸质礼券库存不足");
            return;
        }
        boolean pickUp = "1".equals(call.param("stype", "0"));
        JSONObject address = memberAddress(member, call.param("addrId", ""));
        if (!pickUp && address == null) {
            call.fail("请选择收货地址");
            return;
        }
        boolean agent = call.path.endsWith(UrlUtil.AGENT_CREATE_ORDER_PATH);
        BigDecimal freight = pickUp ? BigDecimal.ZERO : decimal(setting("paperVoucherFreight"));
        BigDecimal amount = decimal(voucher.getString(agent ? "egc_agent_price" : "egc_price")).multiply(BigDecimal.valueOf(num)).add(freight);
        voucher.put("egc_paper_card_stock", voucher.getIntValue("egc_paper_card_stock") - num);
        long now = System.currentTimeMillis();
        JSONObject order = new JSONObject(true);
        order.put("egcpo_id", Integer.parseInt(data.nextId()));
        order.put("egcpo_order_sn", "ZQ" + now + order.getString("egcpo_id"));
        order.put("memberId", member.get("memberId"));
        order.put("egc_id", voucher.getString("egc_id"));
        order.put("egcpo_buy_qty", num);
        order.put("egcpo_amount", money(amount));
        order.put("egcpo_freight", money(freight));
        order.put("egcpo_state", "10");
        order.put("egcpo_is_agent", agent ? "1" : "0");
        order.put("egcpo_pick_up", pickUp ? "1" : "0");
        order.put("addressId", address == null ? null : address.getString("addressId"));
        order.put("egcpo_msg", call.param("msg", ""));
        order.put("egcpo_inv_title", call.param("invTitle", ""));
        order.put("egcpo_inv_company", call.param("invCompany", ""));
        order.put("egcpo_inv_tax_number", call.param("invTaxNumber", ""));
        order.put("egcpo_create_time", now);
        data.table("paper_voucher_orders").add(order);
        JSONObject bill = bill(member, order.getString("egcpo_order_sn"), amount, "购买纸质礼券", "paperVoucher");
        bill.put("goodsName", voucher.getString("egc_name"));
        bill.put("goodsNum", String.valueOf(num));
        call.ok(orderConfirmResponse(member, bill));
    }

    /**
     * 544: 纸质礼券订单 of one status (10 to pay, 30 to receive: paid or shipped, 40 done), 12 a
     * page (pnum).
     */
    private void paperVoucherOrders(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        String status = call.param("status", "10");
        List<JSONObject> orders = new ArrayList<>();
        for (JSONObject order : data.rows("paper_voucher_orders", "memberId", member.getString("memberId"))) {
            if (status.equals(paperStatusTab(order))) {
                orders.add(order);
            }
        }
        orders.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("egcpo_create_time")).reversed());
        int page = Math.max(1, call.paramInt("pnum", 1));
        JSONArray list = new JSONArray();
        for (JSONObject order : orders.subList(Math.min((page - 1) * 12, orders.size()), Math.min(page * 12, orders.size()))) {
            JSONObject voucher = data.find("egift_cards", "egc_id", order.getString("egc_id"));
            JSONObject view = new JSONObject(true);
            view.put("egcpo_id", order.getIntValue("egcpo_id"));
            view.put("egc_name", voucher.getString("egc_name"));
            view.put("egc_img", voucher.getString("egci_img_path"));
            view.put("egc_price", decimal(voucher.getString("egc_price")).doubleValue());
            view.put("egcpo_buy_qty", order.getIntValue("egcpo_buy_qty"));
            list.add(view);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("data", list);
        call.ok(reply);
    }

    /** 545: how many paper voucher orders wait for payment, wait to be received and are done. */
    private void paperVoucherOrderNumbers(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        int toPay = 0;
        int toReceive = 0;
        int done = 0;
        for (JSONObject order : data.rows("paper_voucher_orders", "memberId", member.getString("memberId"))) {
            String tab = paperStatusTab(order);
            if ("10".equals(tab)) {
                toPay++;
            } else if ("30".equals(tab)) {
                toReceive++;
            } else if ("40".equals(tab)) {
                done++;
            }
        }
        JSONObject reply = new JSONObject(true);
        reply.put("waitGoodsNum", String.valueOf(toPay));
        reply.put("waitGotNum", String.valueOf(toReceive));
        reply.put("finishNum", String.valueOf(done));
        call.ok(reply);
    }

    /** The member's paper voucher order by its number, or null. */
    private JSONObject memberPaperOrder(JSONObject member, String orderSn) {
        JSONObject order = data.find("paper_voucher_orders", "egcpo_order_sn", orderSn);
        return order != null && member.getString("memberId").equals(order.getString("memberId")) ? order : null;
    }

    /** 546: a paper voucher order (egcpo_id) with its address and invoice. */
    private void paperVoucherOrderDetail(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject order = data.find("paper_voucher_orders", "egcpo_id", call.param("egcpo_id", ""));
        if (order == null || !member.getString("memberId").equals(order.getString("memberId"))) {
            call.fail("订单不存在");
            return;
        }
        JSONObject voucher = data.find("egift_cards", "egc_id", order.getString("egc_id"));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        JSONObject info = new JSONObject(true);
        info.put("egcpo_order_sn", order.getString("egcpo_order_sn"));
        info.put("egcpo_order_state", order.getString("egcpo_state"));
        info.put("egcpo_buy_qty", order.getString("egcpo_buy_qty"));
        info.put("egcpo_order_amount", order.getString("egcpo_amount"));
        info.put("egcpo_freight", order.getString("egcpo_freight"));
        info.put("egcpo_need_invoice", order.getString("egcpo_inv_title").isEmpty() ? "0" : "1");
        info.put("egcpo_buyer_leave_msg", order.getString("egcpo_msg"));
        info.put("egcpo_express_code", order.getString("egcpo_express_code"));
        info.put("e_name", order.getString("e_name"));
        info.put("e_code", order.getString("e_code"));
        info.put("egc_name", voucher.getString("egc_name"));
        info.put("egc_img", voucher.getString("egci_img_path"));
        info.put("egc_price", money(decimal(voucher.getString("egc_price"))));
        info.put("egc_agent_price", money(decimal(voucher.getString("egc_agent_price"))));
        JSONObject bill = data.find("bills", "sn", order.getString("egcpo_order_sn"));
        info.put("tr_czly", bill != null && "1".equals(bill.getString("state")) ? PAY_BALANCE : null);
        info.put("fmt_egcpo_create_time", format.format(new Date(order.getLongValue("egcpo_create_time"))));
        if (order.getLong("egcpo_pay_time") != null) {
            info.put("fmt_egcpo_pay_time", format.format(new Date(order.getLongValue("egcpo_pay_time"))));
        }
        if (order.getLong("egcpo_finish_time") != null) {
            info.put("fmt_egcpo_finish_time", format.format(new Date(order.getLongValue("egcpo_finish_time"))));
        }
        JSONObject reply = new JSONObject(true);
        reply.put("orderInfo", info);
        JSONObject address = order.getString("addressId") == null ? null : data.find("addresses", "addressId", order.getString("addressId"));
        if (address != null) {
            JSONObject addressInfo = new JSONObject(true);
            addressInfo.put("username", address.getString("username"));
            addressInfo.put("mob_phone", address.getString("mobPhone"));
            addressInfo.put("address", address.getString("address"));
            JSONObject addressMap = new JSONObject(true);
            addressMap.put("addressMapInfo", addressInfo);
            reply.put("addressMap", addressMap);
        }
        if (!order.getString("egcpo_inv_title").isEmpty()) {
            JSONObject invoice = new JSONObject(true);
            invoice.put("invTitle", order.getString("egcpo_inv_title"));
            invoice.put("invCompany", order.getString("egcpo_inv_company"));
            JSONObject invoiceMap = new JSONObject(true);
            invoiceMap.put("invoiceInfo", invoice);
            reply.put("invoiceMap", invoiceMap);
        }
        call.ok(reply);
    }

    /** 549: 去支付 — what the cashier takes for an unpaid paper voucher order (its bill). */
    private void payPaperVoucherOrder(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject order = memberPaperOrder(member, call.param("orderSn", ""));
        if (order == null || !"10".equals(order.getString("egcpo_state"))) {
            call.fail("订单已支付或已取消");
            return;
        }
        JSONObject reply = new JSONObject(true);
        reply.put("member_account", money(balance(member)));
        reply.put("tr_code", order.getString("egcpo_order_sn"));
        reply.put("egcpo_order_amount", order.getString("egcpo_amount"));
        reply.put("num", order.getString("egcpo_buy_qty"));
        reply.put("egc_id", order.getString("egc_id"));
        call.ok(reply);
    }

    /** 548: 确认收货 of a shipped (or paid) paper voucher order: done. */
    private void paperVoucherReceived(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject order = memberPaperOrder(member, call.param("orderSn", ""));
        if (order == null || !("20".equals(order.getString("egcpo_state")) || "30".equals(order.getString("egcpo_state")))) {
            call.fail("订单还不能确认收货");
            return;
        }
        order.put("egcpo_state", "40");
        order.put("egcpo_finish_time", System.currentTimeMillis());
        call.info("确认收货成功");
        call.ok(null);
    }

    /**
     * 547: removes a paper voucher order: an unpaid one is cancelled (its bill and stock come
     * back), a done or cancelled one leaves the list.
     */
    private void removePaperVoucherOrder(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject order = memberPaperOrder(member, call.param("orderSn", ""));
        if (order == null) {
            call.fail("订单不存在");
            return;
        }
        String state = order.getString("egcpo_state");
        if ("10".equals(state)) {
            JSONObject voucher = data.find("egift_cards", "egc_id", order.getString("egc_id"));
            voucher.put("egc_paper_card_stock", voucher.getIntValue("egc_paper_card_stock") + order.getIntValue("egcpo_buy_qty"));
            JSONObject bill = data.find("bills", "sn", order.getString("egcpo_order_sn"));
            if (bill != null) {
                bill.put("state", "2");
            }
        } else if (!"40".equals(state) && !"0".equals(state)) {
            call.fail("订单进行中，不能删除");
            return;
        }
        data.table("paper_voucher_orders").remove(order);
        call.info("删除成功");
        call.ok(null);
    }

    /** 135: 兑换记录 of the member's e-vouchers, newest first, size a page (id). */
    private void exchangeRecords(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        List<JSONObject> exchanges = data.rows("egift_exchanges", "egco_buyer_id", member.getString("memberId"));
        exchanges.sort(Comparator.comparingLong((JSONObject e) -> e.getLongValue("egco_exchange_time")).reversed());
        int size = Math.max(1, call.paramInt("size", 12));
        int page = Math.max(1, call.paramInt("id", 1));
        JSONArray list = new JSONArray();
        for (JSONObject exchange : exchanges.subList(Math.min((page - 1) * size, exchanges.size()), Math.min(page * size, exchanges.size()))) {
            JSONObject voucher = data.find("egift_cards", "egc_id", exchange.getString("egc_id"));
            JSONObject card = data.find("my_egift_cards", "egck_id", exchange.getString("egck_id"));
            JSONObject view = new JSONObject(true);
            view.put("egc_name", voucher.getString("egc_name"));
            view.put("egc_price", money(decimal(voucher.getString("egc_price"))));
            view.put("egci_img_path", voucher.getString("egci_img_path"));
            view.put("egco_exchange_time", exchange.getLongValue("egco_exchange_time"));
            view.put("egco_order_sn", exchange.getString("egco_order_sn"));
            view.put("egco_order_state", exchange.getString("egco_order_state"));
            view.put("egck_card_num", card == null ? "" : card.getString("egck_card_num"));
            for (String field : new String[]{"egco_delivery_code", "egco_delivery_num", "e_name", "e_code", "egco_delivery_com_id"}) {
                view.put(field, exchange.getString(field));
            }
            list.add(view);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("list", list);
        call.ok(reply);
    }

    /** 136 (egco_order_sn) / 4248 (orderSn): the goods of an exchange arrived: done. */
    private void exchangeReceived(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject exchange = data.find("egift_exchanges", "egco_order_sn", call.param("egco_order_sn", call.param("orderSn", "")));
        if (exchange == null || !member.getString("memberId").equals(exchange.getString("egco_buyer_id"))
                || !"30".equals(exchange.getString("egco_order_state"))) {
            call.fail("礼品还未发货");
            return;
        }
        exchange.put("egco_order_state", "40");
        call.info("确认收货成功");
        call.ok(null);
    }

    /** 4249: removes a done exchange (orderSn) from the member's records. */
    private void removeExchange(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject exchange = data.find("egift_exchanges", "egco_order_sn", call.param("orderSn", ""));
        if (exchange == null || !member.getString("memberId").equals(exchange.getString("egco_buyer_id"))
                || !"40".equals(exchange.getString("egco_order_state"))) {
            call.fail("兑换未完成，不能删除");
            return;
        }
        data.table("egift_exchanges").remove(exchange);
        call.info("删除成功");
        call.ok(null);
    }

    private static String paperStatusTab(JSONObject order) {
        String state = order.getString("egcpo_state");
        return "20".equals(state) ? "30" : state;
    }

    /** The cashier's entry for a bill (Nmr_OrderConfirmResponse). */
    private JSONObject orderConfirmResponse(JSONObject member, JSONObject bill) {
        JSONObject reply = new JSONObject(true);
        reply.put("orderParentSn", bill.getString("sn"));
        reply.put("totalPrice", money(decimal(bill.getString("amount"))));
        reply.put("zhye", money(balance(member)));
        reply.put("cancelTime", String.valueOf(bill.getLongValue("createTime") + DAY));
        return reply;
    }

    /** "1" unused, "2" expired, "3" exchanged, "4" given away. */
    private String voucherKind(JSONObject card) {
        String state = card.getString("state");
        if (!"0".equals(state)) {
            return state;
        }
        JSONObject voucher = data.find("egift_cards", "egc_id", card.getString("egc_id"));
        return voucher.getLongValue("egc_effect_end_time") < System.currentTimeMillis() ? "2" : "1";
    }

    /** A voucher type with its pictures and rules (LiQuanDetail's egc_* fields). */
    private JSONObject voucherView(JSONObject voucher) {
        JSONObject view = new JSONObject(true);
        for (String field : new String[]{"egc_id", "egc_name", "egc_sub_title", "egc_color", "egc_effect_start_time",
                "egc_effect_end_time", "egc_rest_num", "egc_paper_card_stock", "egc_agent_limit_num"}) {
            view.put(field, voucher.get(field));
        }
        view.put("egc_price", money(decimal(voucher.getString("egc_price"))));
        view.put("egc_agent_price", money(decimal(voucher.getString("egc_agent_price"))));
        view.put("egc_img", voucher.getString("egci_img_path"));
        JSONArray images = new JSONArray();
        JSONObject image = new JSONObject(true);
        image.put("egci_img_path", voucher.getString("egci_img_path"));
        images.add(image);
        view.put("cardImgs", images);
        JSONArray rules = new JSONArray();
        JSONArray texts = voucher.getJSONArray("rules");
        for (int i = 0; texts != null && i < texts.size(); i++) {
            JSONObject rule = new JSONObject(true);
            rule.put("egcur_content", texts.getString(i));
            rules.add(rule);
        }
        view.put("list", rules);
        view.put("shareTitle", voucher.getString("egc_name"));
        view.put("shareContent", voucher.getString("egc_sub_title"));
        view.put("shareUrl", ObsaliaServer.root() + "/h5/egift/detail.html?egc_id=" + voucher.getString("egc_id"));
        return view;
    }

    /** One of the member's e-vouchers (Nmr_LiQuan_list_Item / Nmr_Egif_My_Detail). */
    private JSONObject myVoucherView(JSONObject card) {
        JSONObject voucher = data.find("egift_cards", "egc_id", card.getString("egc_id"));
        JSONObject view = voucherView(voucher);
        String kind = voucherKind(card);
        view.put("egck_id", card.getString("egck_id"));
        view.put("egck_card_num", card.getString("egck_card_num"));
        view.put("egck_card_password", card.getString("egck_card_password"));
        view.put("rcode", card.getString("rcode"));
        view.put("isUsed", "3".equals(kind) ? 1 : 0);
        view.put("egco_is_owner", 1);
        view.put("egco_receive_state", "4".equals(kind) ? 1 : 0);
        view.put("egco_order_sn", card.getString("egco_order_sn"));
        view.put("egco_create_time", card.getLongValue("getTime"));
        view.put("egco_exchange_time", card.getLongValue("exchangeTime"));
        view.put("egco_last_give_time", card.getLongValue("givenTime"));
        view.put("toExpireFlag", voucher.getLongValue("egc_effect_end_time") - System.currentTimeMillis() < 30 * DAY ? "1" : "0");
        view.put("shareUrl", ObsaliaServer.root() + "/h5/egift/receive.html?rcode=" + card.getString("rcode"));
        JSONObject exchange = card.getString("egco_order_sn") == null ? null
                : data.find("egift_exchanges", "egco_order_sn", card.getString("egco_order_sn"));
        if (exchange != null) {
            view.put("egco_order_state", exchange.getIntValue("egco_order_state"));
            for (String field : new String[]{"egco_delivery_code", "e_name", "e_code"}) {
                view.put(field, exchange.getString(field));
            }
        }
        return view;
    }

    /** The member's address of that id, else the default one, else the first; null without any. */
    private JSONObject memberAddress(JSONObject member, String addressId) {
        List<JSONObject> addresses = data.rows("addresses", "memberId", member.getString("memberId"));
        for (JSONObject address : addresses) {
            if (address.getString("addressId").equals(addressId)) {
                return address;
            }
        }
        for (JSONObject address : addresses) {
            if ("1".equals(address.getString("isDefault"))) {
                return address;
            }
        }
        return addresses.isEmpty() ? null : addresses.get(0);
    }

    // ---------------------------------------------------------------- 魔豆

    /**
     * 309: 我的魔豆 — the balance (nongdouList) and the bean log, newest first: page id of 20, or
     * the first size entries when size is given (a refresh).
     */
    private void beanLog(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        List<JSONObject> logs = data.rows("points_logs", "plMemberid", member.getString("memberId"));
        logs.sort(Comparator.comparingLong((JSONObject l) -> l.getLongValue("plAddtime")).reversed());
        int size = call.paramInt("size", 0);
        int page = Math.max(1, call.paramInt("id", 1));
        List<JSONObject> shown = size > 0 ? logs.subList(0, Math.min(size, logs.size()))
                : logs.subList(Math.min((page - 1) * 20, logs.size()), Math.min(page * 20, logs.size()));
        JSONArray list = new JSONArray();
        for (JSONObject log : shown) {
            JSONObject view = new JSONObject(true);
            view.put("plDesc", log.getString("plDesc"));
            view.put("plAddtime", log.getLongValue("plAddtime"));
            view.put("plPoints", log.getIntValue("plPoints"));
            list.add(view);
        }
        JSONObject beans = new JSONObject(true);
        beans.put("nongdou", String.valueOf(member.getIntValue("nongdou")));
        JSONArray nongdouList = new JSONArray();
        nongdouList.add(beans);
        JSONObject reply = new JSONObject(true);
        reply.put("pointsLogList", list);
        reply.put("nongdouList", nongdouList);
        call.ok(reply);
    }

    /** 325: 赚魔豆 — the balance, what signing in and inviting give, and whether done today. */
    private void beanTasks(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject reply = new JSONObject(true);
        reply.put("pointsNum", String.valueOf(member.getIntValue("nongdou")));
        reply.put("sign", setting("signInBeans"));
        reply.put("share", setting("inviteFirstScore"));
        reply.put("isSign", signedToday(member) ? 1 : 0);
        reply.put("isShare", data.rows("members", "invitedBy", member.getString("memberId")).isEmpty() ? 0 : 1);
        call.ok(reply);
    }

    /** 326: 签到 — once a day, gives the sign-in beans. */
    private void signIn(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        if (signedToday(member)) {
            call.fail("今天已经签到过了");
            return;
        }
        int beans = Integer.parseInt(setting("signInBeans"));
        JSONObject sign = new JSONObject(true);
        sign.put("memberId", member.get("memberId"));
        sign.put("day", new SimpleDateFormat("yyyyMMdd").format(new Date()));
        data.table("sign_ins").add(sign);
        addBeans(member, beans, "每日签到");
        call.info("签到成功，获得" + beans + "魔豆");
        call.ok(null);
    }

    private boolean signedToday(JSONObject member) {
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        for (JSONObject sign : data.rows("sign_ins", "memberId", member.getString("memberId"))) {
            if (today.equals(sign.getString("day"))) {
                return true;
            }
        }
        return false;
    }

    /** 67: 魔豆商城 — the bean goods, size a page (id = page). */
    private void beanGoodsList(Call call) {
        List<JSONObject> goods = data.rows("bean_goods");
        int size = Math.max(1, call.paramInt("size", 12));
        int page = Math.max(1, call.paramInt("id", 1));
        JSONArray list = new JSONArray();
        for (JSONObject item : goods.subList(Math.min((page - 1) * size, goods.size()), Math.min(page * size, goods.size()))) {
            JSONObject view = new JSONObject(true);
            view.put("abgBeansGoodsId", item.getString("abgBeansGoodsId"));
            view.put("abgGoodsName", item.getString("abgGoodsName"));
            view.put("abImgAddr", item.getString("abImgAddr"));
            view.put("abgBeansSum", item.getString("abgBeansSum"));
            view.put("abgOriginalPrice", item.getString("abgOriginalPrice"));
            view.put("abgAlreadyConvertible", String.valueOf(item.getIntValue("exchanged")));
            view.put("isEnd", item.getIntValue("stock") > 0 ? "0" : "1");
            list.add(view);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("pointsGoodsList", list);
        call.ok(reply);
    }

    /**
     * 327: a bean goods; whetherCan 0 when the member can exchange it, 1 too few beans, 2 none
     * left (or the member's limit reached).
     */
    private void beanGoodsDetail(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject item = data.find("bean_goods", "abgBeansGoodsId", call.param("abgBeansGoodsId", ""));
        if (item == null) {
            call.fail("商品不存在");
            return;
        }
        JSONObject reply = new JSONObject(true);
        for (String field : new String[]{"abgBeansGoodsId", "abgGoodsName", "abImgAddr", "abgBeansSum", "abgOriginalPrice",
                "abgDetail", "abgLimitSum"}) {
            reply.put(field, item.getString(field));
        }
        reply.put("whetherCan", beanExchangeState(member, item));
        reply.put("url", ObsaliaServer.root() + "/h5/nongdou/goods.html?id=" + item.getString("abgBeansGoodsId"));
        call.ok(reply);
    }

    private int beanExchangeState(JSONObject member, JSONObject item) {
        int mine = 0;
        for (JSONObject order : data.rows("bean_orders", "aboMemberId", member.getString("memberId"))) {
            if (item.getString("abgBeansGoodsId").equals(order.getString("abgBeansGoodsId"))) {
                mine++;
            }
        }
        if (item.getIntValue("stock") <= 0 || mine >= item.getIntValue("abgLimitSum")) {
            return 2;
        }
        return member.getIntValue("nongdou") < item.getIntValue("abgBeansSum") ? 1 : 0;
    }

    /** 328: 兑换确认 — the goods with its freight and the member's default address. */
    private void beanExchangePreview(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject item = data.find("bean_goods", "abgBeansGoodsId", call.param("abgBeansGoodsId", ""));
        if (item == null) {
            call.fail("商品不存在");
            return;
        }
        JSONObject order = new JSONObject(true);
        order.put("abgBeansGoodsId", item.getString("abgBeansGoodsId"));
        order.put("abgGoodsName", item.getString("abgGoodsName"));
        order.put("abImgAddr", item.getString("abImgAddr"));
        order.put("abgBeansSum", item.getIntValue("abgBeansSum"));
        order.put("goodsFreight", money(decimal(item.getString("goodsFreight"))));
        order.put("actualPayment", item.getIntValue("abgBeansSum") + "魔豆");
        JSONArray orders = new JSONArray();
        orders.add(order);
        JSONArray addresses = new JSONArray();
        JSONObject address = memberAddress(member, "");
        if (address != null) {
            JSONObject view = new JSONObject(true);
            view.put("addressId", address.getString("addressId"));
            view.put("username", address.getString("username"));
            view.put("mobPhone", address.getString("mobPhone"));
            view.put("address", address.getString("address"));
            addresses.add(view);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("pointsOrderList", orders);
        reply.put("defaultAddress", addresses);
        call.ok(reply);
    }

    /** 329: 确认兑换 — takes the beans, lowers the stock and records the exchange to addressId. */
    private void beanExchange(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject item = data.find("bean_goods", "abgBeansGoodsId", call.param("abgBeansGoodsId", ""));
        JSONObject address = data.find("addresses", "addressId", call.param("addressId", ""));
        if (item == null) {
            call.fail("商品不存在");
            return;
        }
        if (address == null || !member.getString("memberId").equals(address.getString("memberId"))) {
            call.fail("请选择收货地址");
            return;
        }
        int state = beanExchangeState(member, item);
        if (state != 0) {
            call.fail(state == 1 ? "魔豆不足" : "已兑完");
            return;
        }
        int beans = item.getIntValue("abgBeansSum");
        addBeans(member, -beans, "兑换" + item.getString("abgGoodsName"));
        item.put("stock", item.getIntValue("stock") - 1);
        item.put("exchanged", item.getIntValue("exchanged") + 1);
        long now = System.currentTimeMillis();
        JSONObject order = new JSONObject(true);
        order.put("aboOrderSn", "ND" + now + data.nextId());
        order.put("aboMemberId", member.get("memberId"));
        order.put("abgBeansGoodsId", item.getString("abgBeansGoodsId"));
        order.put("abgBeansSum", beans);
        order.put("aboTradingTime", now);
        order.put("abriReceiveName", address.getString("username"));
        order.put("abriReceivePhone", address.getString("mobPhone"));
        order.put("abriReceiveAddr", address.getString("address"));
        data.table("bean_orders").add(order);
        JSONObject reply = new JSONObject(true);
        reply.put("aboOrderSn", order.getString("aboOrderSn"));
        reply.put("abgBeansSum", String.valueOf(beans));
        reply.put("aboTradingTime", now);
        call.info("兑换成功");
        call.ok(reply);
    }

    /** 336: 兑换记录, newest first: page id of size (default 12). */
    private void beanExchangeRecords(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        List<JSONObject> orders = data.rows("bean_orders", "aboMemberId", member.getString("memberId"));
        orders.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("aboTradingTime")).reversed());
        int size = Math.max(1, call.paramInt("size", 12));
        int page = Math.max(1, call.paramInt("id", 1));
        JSONArray list = new JSONArray();
        for (JSONObject order : orders.subList(Math.min((page - 1) * size, orders.size()), Math.min(page * size, orders.size()))) {
            list.add(beanOrderView(order));
        }
        JSONObject reply = new JSONObject(true);
        reply.put("recordList", list);
        call.ok(reply);
    }

    /** 337: one exchange (aboOrderSn) with its goods, address and parcel. */
    private void beanExchangeDetail(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject order = data.find("bean_orders", "aboOrderSn", call.param("aboOrderSn", ""));
        if (order == null || !member.getString("memberId").equals(order.getString("aboMemberId"))) {
            call.fail("兑换记录不存在");
            return;
        }
        JSONObject item = data.find("bean_goods", "abgBeansGoodsId", order.getString("abgBeansGoodsId"));
        JSONObject reply = beanOrderView(order);
        reply.put("goodsFreight", money(decimal(item.getString("goodsFreight"))));
        reply.put("actualPayment", order.getString("abgBeansSum") + "魔豆");
        reply.put("abgOriginalPrice", item.getString("abgOriginalPrice"));
        for (String field : new String[]{"abriReceiveName", "abriReceivePhone", "abriReceiveAddr", "eCode", "eName", "aboExpressNum"}) {
            reply.put(field, order.getString(field));
        }
        call.ok(reply);
    }

    private JSONObject beanOrderView(JSONObject order) {
        JSONObject item = data.find("bean_goods", "abgBeansGoodsId", order.getString("abgBeansGoodsId"));
        JSONObject goods = new JSONObject(true);
        goods.put("abImgAddr", item.getString("abImgAddr"));
        goods.put("abgBeansSum", order.getString("abgBeansSum"));
        goods.put("abgGoodsName", item.getString("abgGoodsName"));
        goods.put("exchangeNum", "1");
        JSONObject view = new JSONObject(true);
        view.put("aboOrderSn", order.getString("aboOrderSn"));
        view.put("aboTradingTime", order.getLongValue("aboTradingTime"));
        view.put("aboGoodsInfo", goods.toJSONString());
        view.put("nmrAboGoodsInfo", goods);
        return view;
    }

    // ---------------------------------------------------------------- 送礼

    /** A gift being put together: goods, receivers and the amounts. */
    private static final class GiftDraft {
        JSONObject goods;
        JSONObject store;
        int num;
        BigDecimal goodsAmount;
        BigDecimal freight = BigDecimal.ZERO;
        BigDecimal discount = BigDecimal.ZERO;
        final List<JSONObject> receivers = new ArrayList<>();
        final List<JSONObject> coupons = new ArrayList<>();
        int usableCoupons;

        BigDecimal payAmount() {
            return goodsAmount.add(freight).subtract(discount).max(BigDecimal.ZERO);
        }
    }

    /**
     * The gift of goodsId to the receivers of recInfo ("addressId,num;addressId,num", the
     * member's addresses; null for a WeChat gift of num shares): every receiver's parcel pays the
     * store's freight below its free-shipping amount; the chosen coupons (usercouponsId list) that
     * the amount reaches are taken off. Replies the reason and answers null when it can't be sent.
     */
    private GiftDraft giftDraft(Call call, JSONObject member, String goodsId, String recInfo, int wxNum, String couponIds) {
        GiftDraft draft = new GiftDraft();
        draft.goods = data.find("goods", "goodsId", goodsId);
        if (draft.goods == null || !"1".equals(draft.goods.getString("goodsState"))) {
            call.fail("商品已下架");
            return null;
        }
        draft.store = data.find("stores", "storeId", draft.goods.getString("storeId"));
        BigDecimal price = decimal(draft.goods.getString("goodsPrice"));
        BigDecimal freeShipping = decimal(draft.store.getString("freeShipping"));
        BigDecimal storeFreight = decimal(draft.store.getString("freight"));
        if (recInfo == null) {
            draft.num = wxNum;
            if (freeShipping.signum() == 0 || price.multiply(BigDecimal.valueOf(wxNum)).compareTo(freeShipping) < 0) {
                draft.freight = storeFreight.multiply(BigDecimal.valueOf(wxNum));
            }
        } else {
            for (String part : recInfo.split(";")) {
                String[] pair = part.split(",");
                JSONObject address = pair.length == 2 ? data.find("addresses", "addressId", pair[0].trim()) : null;
                int num = pair.length == 2 ? Integer.parseInt(pair[1].trim()) : 0;
                if (address == null || !member.getString("memberId").equals(address.getString("memberId")) || num < 1) {
                    call.fail("请选择收礼人");
                    return null;
                }
                JSONObject receiver = new JSONObject(true);
                receiver.put("address", address);
                receiver.put("num", num);
                draft.receivers.add(receiver);
                draft.num += num;
                if (freeShipping.signum() == 0 || price.multiply(BigDecimal.valueOf(num)).compareTo(freeShipping) < 0) {
                    draft.freight = draft.freight.add(storeFreight);
                }
            }
        }
        if (draft.num < 1 || draft.num > draft.goods.getIntValue("goodsStorage")) {
            call.fail("库存不足");
            return null;
        }
        draft.goodsAmount = price.multiply(BigDecimal.valueOf(draft.num));
        List<String> chosen = new ArrayList<>();
        for (String id : couponIds == null ? new String[0] : couponIds.split(",")) {
            if (!id.trim().isEmpty()) {
                chosen.add(id.trim());
            }
        }
        for (JSONObject row : data.rows("member_coupons", "memberId", member.getString("memberId"))) {
            JSONObject coupon = coupon(row);
            String couponStore = coupon == null ? null : coupon.getString("coupons_store_id");
            if (!"not".equals(couponKind(row)) || !("0".equals(couponStore) || draft.store.getString("storeId").equals(couponStore))
                    || draft.goodsAmount.compareTo(decimal(coupon.getString("coupons_limit"))) < 0) {
                continue;
            }
            draft.usableCoupons++;
            if (chosen.contains(row.getString("usercouponsId"))) {
                draft.coupons.add(row);
                draft.discount = draft.discount.add(decimal(coupon.getString("coupons_price")));
            }
        }
        return draft;
    }

    /** 75: 礼物确认 — goods, receivers, freight and what to pay (NmrGiftOrder). */
    private void giftPreview(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        GiftDraft draft = giftDraft(call, member, call.param("goodsId", ""), call.param("recInfo", ""), 0, null);
        if (draft == null) {
            return;
        }
        JSONArray receivers = new JSONArray();
        for (JSONObject receiver : draft.receivers) {
            JSONObject address = receiver.getJSONObject("address");
            JSONObject view = new JSONObject(true);
            view.put("gr_name", address.getString("username"));
            view.put("gr_receiver_phone", address.getString("mobPhone"));
            view.put("gr_receiver_address", address.getString("address"));
            view.put("gr_gift_number", String.valueOf(receiver.getIntValue("num")));
            receivers.add(view);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("store", giftStoreView(draft.store));
        reply.put("goods", giftGoodsView(draft.goods));
        reply.put("buyCnt", String.valueOf(draft.num));
        reply.put("goodsAmount", money(draft.goodsAmount));
        reply.put("postage", money(draft.freight));
        reply.put("benefit", money(draft.discount));
        reply.put("payAmount", money(draft.payAmount()));
        reply.put("can_choose_coupons_num", String.valueOf(draft.usableCoupons));
        reply.put("has_choosed_coupons_num", "0");
        reply.put("recList", receivers);
        reply.put("gg_name", member.getString("memberTruename"));
        call.ok(reply);
    }

    /**
     * 78: 送礼下单 — the gift (gifts, state 10 to pay) with a receiver row a recInfo address, the
     * chosen coupons (usecoupons_id) used; paid at the cashier under gg_code (NmrGiftPay).
     */
    private void createGift(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        GiftDraft draft = giftDraft(call, member, call.param("gg_goods_id", ""), call.param("recInfo", ""), 0, call.param("usecoupons_id", ""));
        if (draft == null) {
            return;
        }
        JSONObject gift = newGift(call, member, draft, "0");
        for (JSONObject receiver : draft.receivers) {
            JSONObject address = receiver.getJSONObject("address");
            JSONObject row = newGiftReceiver(gift, receiver.getIntValue("num"), "0");
            row.put("gr_name", address.getString("username"));
            row.put("gr_receiver_phone", address.getString("mobPhone"));
            row.put("gr_receiver_address", address.getString("address"));
        }
        JSONObject reply = new JSONObject(true);
        reply.put("amount", money(draft.payAmount()));
        reply.put("orderSn", gift.getString("gg_code"));
        reply.put("zhye", money(balance(member)));
        call.ok(reply);
    }

    /** 552: 微信送礼确认 — num shares of goodsId to hand out by WeChat (NmrWeiChatGiftDetail). */
    private void wxGiftPreview(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        GiftDraft draft = giftDraft(call, member, call.param("goodsId", ""), null, call.paramInt("num", 1), call.param("usecoupons_id", ""));
        if (draft == null) {
            return;
        }
        JSONObject goods = giftGoodsView(draft.goods);
        goods.put("goodsId", draft.goods.getString("goodsId"));
        goods.put("goodsPrice", money(decimal(draft.goods.getString("goodsPrice"))));
        goods.put("storeId", draft.store.getString("storeId"));
        goods.put("storeName", draft.store.getString("storeName"));
        JSONObject reply = new JSONObject(true);
        reply.put("store", giftStoreView(draft.store));
        reply.put("goods", goods);
        reply.put("buyCnt", String.valueOf(draft.num));
        reply.put("goodsAmount", money(draft.goodsAmount));
        reply.put("freight", money(draft.freight));
        reply.put("benefit", money(draft.discount));
        reply.put("payAmount", money(draft.payAmount()));
        reply.put("can_choose_coupons_num", String.valueOf(draft.usableCoupons));
        reply.put("has_choosed_coupons_num", String.valueOf(draft.coupons.size()));
        reply.put("text", call.param("text", ""));
        reply.put("gg_name", member.getString("memberTruename"));
        reply.put("tipInfo", "礼物由好友在微信中领取，填写地址后发货");
        call.ok(reply);
    }

    /**
     * 553: 微信送礼下单 — a gift of num shares (isGroupSend "1": one share each for several
     * friends, else all for one) with the message (text, msg_type); each share waits to be claimed
     * (gr_receive_state "-1"); paid at the cashier, then shared by the link in shareData.
     */
    private void createWxGift(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        int num = call.paramInt("num", 1);
        GiftDraft draft = giftDraft(call, member, call.param("goodsId", ""), null, num, call.param("usecoupons_id", ""));
        if (draft == null) {
            return;
        }
        boolean groupSend = "1".equals(call.param("isGroupSend", "0"));
        JSONObject gift = newGift(call, member, draft, groupSend ? "1" : "0");
        gift.put("gg_name", call.param("name", member.getString("memberTruename")));
        gift.put("gg_msg_type", call.param("msg_type", "0"));
        gift.put("gg_msg_text", call.param("text", ""));
        for (int i = 0; i < (groupSend ? num : 1); i++) {
            newGiftReceiver(gift, groupSend ? 1 : num, "-1");
        }
        JSONObject reply = new JSONObject(true);
        reply.put("amount", money(draft.payAmount()));
        reply.put("orderSn", gift.getString("gg_code"));
        reply.put("zhye", money(balance(member)));
        reply.put("shareData", giftShare(gift));
        call.ok(reply);
    }

    private JSONObject newGift(Call call, JSONObject member, GiftDraft draft, String wxGroupSend) {
        long now = System.currentTimeMillis();
        JSONObject gift = new JSONObject(true);
        gift.put("gg_id", Integer.parseInt(data.nextId()));
        gift.put("gg_code", (call.path.contains("/wxgifts/") ? "WX" : "GF") + now + gift.getString("gg_id"));
        gift.put("gg_member_id", member.get("memberId"));
        gift.put("gg_store_id", draft.store.get("storeId"));
        gift.put("gg_goods_id", draft.goods.get("goodsId"));
        gift.put("gg_goods_num", draft.num);
        gift.put("gg_goods_total_price", money(draft.goodsAmount));
        gift.put("gg_freight", money(draft.freight));
        gift.put("gg_discount", money(draft.discount));
        gift.put("gg_gift_state", "10");
        gift.put("gg_is_wx_gift_group_send", wxGroupSend);
        gift.put("gg_is_wx_gift", call.path.contains("/wxgifts/") ? "1" : "0");
        gift.put("gg_name", call.param("gg_name", member.getString("memberTruename")));
        gift.put("gg_buyer_msg", call.param("gg_buyer_msg", ""));
        StringBuilder couponIds = new StringBuilder();
        for (JSONObject coupon : draft.coupons) {
            coupon.put("state", "1");
            couponIds.append(couponIds.length() == 0 ? "" : ",").append(coupon.getString("usercouponsId"));
        }
        gift.put("gg_coupon_id", couponIds.toString());
        if (!call.param("invTitle", "").isEmpty()) {
            JSONObject invoice = new JSONObject(true);
            for (String field : new String[]{"invTitle", "invCompany", "invTaxNumber", "invRecName", "invRecMobphone", "invGotoAddr"}) {
                invoice.put(field, call.param(field, ""));
            }
            gift.put("gg_invoice_info", invoice.toJSONString());
        }
        gift.put("gg_create_time", now);
        gift.put("gg_pay_time", 0);
        draft.goods.put("goodsStorage", draft.goods.getIntValue("goodsStorage") - draft.num);
        data.table("gifts").add(gift);
        return gift;
    }

    private JSONObject newGiftReceiver(JSONObject gift, int num, String state) {
        JSONObject receiver = new JSONObject(true);
        receiver.put("gr_id", Integer.parseInt(data.nextId()));
        receiver.put("gr_gg_id", gift.get("gg_id"));
        receiver.put("gr_name", "");
        receiver.put("gr_gift_number", num);
        receiver.put("gr_receive_state", state);
        receiver.put("gr_comment_state", "0");
        receiver.put("gr_create_time", System.currentTimeMillis());
        data.table("gift_receivers").add(receiver);
        return receiver;
    }

    /** 82: 礼物订单详情 (orderId = gg_id) with its goods, store, receivers and share texts. */
    private void giftOrderInfo(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject gift = data.find("gifts", "gg_id", call.param("orderId", ""));
        if (gift == null || !member.getString("memberId").equals(gift.getString("gg_member_id"))) {
            call.fail("订单不存在");
            return;
        }
        call.ok(giftOrderView(gift));
    }

    /** A gift as NmrGiftOrderInfo. */
    JSONObject giftOrderView(JSONObject gift) {
        JSONObject goods = data.find("goods", "goodsId", gift.getString("gg_goods_id"));
        JSONObject store = data.find("stores", "storeId", gift.getString("gg_store_id"));
        JSONObject view = new JSONObject(true);
        for (Map.Entry<String, Object> field : gift.entrySet()) {
            view.put(field.getKey(), field.getValue() == null ? null : String.valueOf(field.getValue()));
        }
        view.put("gg_goods_total_price", money(decimal(gift.getString("gg_goods_total_price"))));
        JSONArray receivers = new JSONArray();
        for (JSONObject receiver : data.rows("gift_receivers", "gr_gg_id", gift.getString("gg_id"))) {
            JSONObject row = copy(receiver);
            row.put("gr_gift_number", receiver.getString("gr_gift_number"));
            row.put("shareUrl", giftShare(gift).getString("shareUrl") + "&grId=" + receiver.getString("gr_id"));
            receivers.add(row);
        }
        view.put("recList", receivers);
        boolean wx = "1".equals(gift.getString("gg_is_wx_gift"));
        JSONObject reply = new JSONObject(true);
        reply.put("orderType", "2");
        reply.put("showWxSendGifts", wx ? "1" : "0");
        reply.put("wxSendGiftsShare", giftShare(gift));
        reply.put("shareMsg", "我送你一份" + goods.getString("goodsName"));
        JSONObject goodsView = giftGoodsView(goods);
        int shareNum = "1".equals(gift.getString("gg_is_wx_gift_group_send")) ? 1 : gift.getIntValue("gg_goods_num");
        goodsView.put("refundAmount", money(giftShareAmount(gift, shareNum)));
        reply.put("goods", goodsView);
        reply.put("store", giftStoreView(store));
        reply.put("gift", view);
        return reply;
    }

    /** 80: cancels an unpaid gift (orderId = gg_id): its coupons and storage come back. */
    private void cancelGift(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject gift = data.find("gifts", "gg_id", call.param("orderId", ""));
        if (gift == null || !member.getString("memberId").equals(gift.getString("gg_member_id"))) {
            call.fail("订单不存在");
            return;
        }
        if (!"10".equals(gift.getString("gg_gift_state"))) {
            call.fail("订单已支付，不能取消");
            return;
        }
        gift.put("gg_gift_state", "0");
        gift.put("gg_edit_time", System.currentTimeMillis());
        String couponIds = gift.getString("gg_coupon_id");
        for (String id : couponIds == null ? new String[0] : couponIds.split(",")) {
            JSONObject coupon = data.find("member_coupons", "usercouponsId", id.trim());
            if (coupon != null) {
                coupon.put("state", "0");
            }
        }
        JSONObject goods = data.find("goods", "goodsId", gift.getString("gg_goods_id"));
        goods.put("goodsStorage", goods.getIntValue("goodsStorage") + gift.getIntValue("gg_goods_num"));
        call.info("订单已取消");
        call.ok(null);
    }

    /** 81: the giver confirms a shipped share (grId) arrived; the gift is done when all have. */
    private void confirmGiftReceived(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject receiver = data.find("gift_receivers", "gr_id", call.param("grId", ""));
        JSONObject gift = receiver == null ? null : data.find("gifts", "gg_id", receiver.getString("gr_gg_id"));
        if (gift == null || !member.getString("memberId").equals(gift.getString("gg_member_id"))) {
            call.fail("订单不存在");
            return;
        }
        if (!"1".equals(receiver.getString("gr_receive_state"))) {
            call.fail("礼物还未发货");
            return;
        }
        long now = System.currentTimeMillis();
        receiver.put("gr_receive_state", "2");
        receiver.put("gr_receive_goods_time", now);
        receiver.put("gr_finish_time", now);
        boolean all = true;
        for (JSONObject other : data.rows("gift_receivers", "gr_gg_id", gift.getString("gg_id"))) {
            all &= "2".equals(other.getString("gr_receive_state"));
        }
        if (all) {
            gift.put("gg_gift_state", "40");
            gift.put("gg_finish_time", now);
        }
        call.info("确认收货成功");
        call.ok(null);
    }

    private JSONObject giftShare(JSONObject gift) {
        JSONObject goods = data.find("goods", "goodsId", gift.getString("gg_goods_id"));
        JSONObject share = new JSONObject(true);
        share.put("shareTitle", gift.getString("gg_name") + "送你一份礼物");
        share.put("shareContent", goods.getString("goodsName"));
        share.put("shareImg", goods.getString("goodsImage"));
        share.put("shareUrl", ObsaliaServer.root() + "/h5/gift/receive.html?gg_code=" + gift.getString("gg_code"));
        share.put("shareNDTip", "好友领取后即可获得魔豆");
        share.put("shareNDDesc", "每位好友领取礼物，你得" + setting("signInBeans") + "魔豆");
        return share;
    }

    private static JSONObject giftGoodsView(JSONObject goods) {
        JSONObject view = new JSONObject(true);
        view.put("goodsId", goods.getIntValue("goodsId"));
        view.put("goodsName", goods.getString("goodsName"));
        view.put("goodsImage", goods.getString("goodsImage"));
        view.put("goodsPrice", decimal(goods.getString("goodsPrice")).setScale(2, RoundingMode.HALF_UP));
        view.put("goodsVat", goods.getString("goodsVat"));
        view.put("goodsStorage", goods.getIntValue("goodsStorage"));
        return view;
    }

    private static JSONObject giftStoreView(JSONObject store) {
        JSONObject view = new JSONObject(true);
        view.put("storeId", store.getIntValue("storeId"));
        view.put("storeName", store.getString("storeName"));
        view.put("storePhone", store.getString("storePhone"));
        return view;
    }

    // ---------------------------------------------------------------- 足迹、收藏

    /** 261: 我的足迹 — the goods the member looked at, last first, 12 a page (id). */
    private void footprints(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        List<JSONObject> browses = data.rows("goods_browses", "memberId", member.getString("memberId"));
        browses.sort(Comparator.comparingLong((JSONObject b) -> b.getLongValue("browseTime")).reversed());
        int page = Math.max(1, call.paramInt("id", 1));
        JSONArray list = new JSONArray();
        for (JSONObject browse : browses.subList(Math.min((page - 1) * 12, browses.size()), Math.min(page * 12, browses.size()))) {
            JSONObject goods = data.find("goods", "goodsId", browse.getString("goodsId"));
            if (goods != null) {
                list.add(listedGoods(goods));
            }
        }
        JSONObject reply = new JSONObject(true);
        reply.put("allBrowseList", list);
        call.ok(reply);
    }

    /** 304: removes the footprint of goodsId, or all of them with goodsId 0. */
    private void deleteFootprints(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        String goodsId = call.param("goodsId", "0");
        data.table("goods_browses").removeIf(row -> member.getString("memberId").equals(((JSONObject) row).getString("memberId"))
                && ("0".equals(goodsId) || goodsId.equals(((JSONObject) row).getString("goodsId"))));
        call.info("删除成功");
        call.ok(null);
    }

    /**
     * 273: 收藏的商品 (goods_favorites, kept by the product page), last first, 12 a page (id);
     * oldPrice is the price when it was collected.
     */
    private void favoriteGoods(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        List<JSONObject> favorites = data.rows("goods_favorites", "memberId", member.getString("memberId"));
        favorites.sort(Comparator.comparingLong((JSONObject f) -> f.getLongValue("addTime")).reversed());
        int page = Math.max(1, call.paramInt("id", 1));
        JSONArray list = new JSONArray();
        for (JSONObject favorite : favorites.subList(Math.min((page - 1) * 12, favorites.size()), Math.min(page * 12, favorites.size()))) {
            JSONObject goods = data.find("goods", "goodsId", favorite.getString("goodsId"));
            if (goods != null) {
                JSONObject view = listedGoods(goods);
                view.put("oldPrice", money(decimal(favorite.getString("goodsPrice"))));
                list.add(view);
            }
        }
        JSONObject reply = new JSONObject(true);
        reply.put("colList", list);
        call.ok(reply);
    }

    /** 274: 取消收藏 of goodsId. */
    private void deleteFavoriteGoods(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        String goodsId = call.param("goodsId", "");
        boolean removed = data.table("goods_favorites").removeIf(row -> member.getString("memberId").equals(((JSONObject) row).getString("memberId"))
                && goodsId.equals(((JSONObject) row).getString("goodsId")));
        if (!removed) {
            call.fail("没有收藏该商品");
            return;
        }
        call.info("已取消收藏");
        call.ok(null);
    }

    private static JSONObject listedGoods(JSONObject goods) {
        JSONObject view = new JSONObject(true);
        view.put("goodsId", goods.getString("goodsId"));
        view.put("goodsName", goods.getString("goodsName"));
        view.put("goodsImage", goods.getString("goodsImage"));
        view.put("goodsPrice", money(decimal(goods.getString("goodsPrice"))));
        return view;
    }

    // ---------------------------------------------------------------- 评价

    /**
     * 288: 评价中心 — the goods of the member's done orders (orderState 40) not rated yet (no
     * goods_evaluations row of that order and goods), newest order first, 12 a page (id).
     */
    private void goodsToRate(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        List<JSONObject> orders = data.rows("orders", "memberId", member.getString("memberId"));
        orders.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("finishedTime")).reversed());
        List<JSONObject> waiting = new ArrayList<>();
        for (JSONObject order : orders) {
            if (!"40".equals(order.getString("orderState")) || "1".equals(order.getString("deleted"))) {
                continue;
            }
            JSONArray goods = order.getJSONArray("goods");
            for (int i = 0; goods != null && i < goods.size(); i++) {
                JSONObject line = goods.getJSONObject(i);
                if (goodsRating(member, order.getString("orderSubSn"), line.getString("goodsId")) == null) {
                    JSONObject view = new JSONObject(true);
                    view.put("goodsId", line.getString("goodsId"));
                    view.put("goodsName", line.getString("goodsName"));
                    view.put("goodsImage", line.getString("goodsImage"));
                    view.put("goodsNum", line.getString("goodsNum"));
                    view.put("orderSn", order.getString("orderSubSn"));
                    view.put("storeId", order.getString("storeId"));
                    waiting.add(view);
                }
            }
        }
        int page = Math.max(1, call.paramInt("id", 1));
        JSONObject reply = new JSONObject(true);
        reply.put("noEvaList", new JSONArray(new ArrayList<>(waiting.subList(Math.min((page - 1) * 12, waiting.size()),
                Math.min(page * 12, waiting.size())))));
        call.ok(reply);
    }

    /** 297: the goods of the member's store order orderSn (orderSubSn), each with isComment. */
    private void orderGoodsToRate(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject order = memberStoreOrder(member, call.param("orderSn", ""));
        if (order == null) {
            call.fail("订单不存在");
            return;
        }
        JSONArray list = new JSONArray();
        JSONArray goods = order.getJSONArray("goods");
        for (int i = 0; goods != null && i < goods.size(); i++) {
            JSONObject line = goods.getJSONObject(i);
            JSONObject view = new JSONObject(true);
            view.put("goodsId", line.getString("goodsId"));
            view.put("goodsImage", line.getString("goodsImage"));
            view.put("goodsName", line.getString("goodsName"));
            view.put("goodsPayPrice", money(decimal(line.getString("goodsPrice"))));
            view.put("goodsNum", line.getString("goodsNum"));
            view.put("isComment", goodsRating(member, order.getString("orderSubSn"), line.getString("goodsId")) == null ? "0" : "1");
            list.add(view);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("modelOrderGoods", list);
        call.ok(reply);
    }

    /**
     * 280: 商品评价 of gevalGoodsId in the member's done store order gevalOrderNo: score (3 good,
     * 2 medium, 1 bad), text and up to three pictures (Base64 one/two/three), shown on the
     * product page (goods_evaluations).
     */
    private void rateGoods(Call call) throws IOException {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject order = memberStoreOrder(member, call.param("gevalOrderNo", ""));
        String goodsId = call.param("gevalGoodsId", "");
        boolean inOrder = false;
        JSONArray goods = order == null ? null : order.getJSONArray("goods");
        for (int i = 0; goods != null && i < goods.size(); i++) {
            inOrder |= goodsId.equals(goods.getJSONObject(i).getString("goodsId"));
        }
        if (!inOrder || !"40".equals(order.getString("orderState"))) {
            call.fail("订单完成后才能评价");
            return;
        }
        if (goodsRating(member, order.getString("orderSubSn"), goodsId) != null) {
            call.fail("已经评价过了");
            return;
        }
        if (call.param("gevalContent", "").trim().isEmpty()) {
            call.fail("请填写评价内容");
            return;
        }
        JSONArray images = new JSONArray();
        for (String field : new String[]{"one", "two", "three"}) {
            String picture = call.param(field, "");
            if (!picture.isEmpty()) {
                String name = UUID.randomUUID() + ".jpg";
                Files.write(new File(server.uploadDir, name).toPath(), Base64.getMimeDecoder().decode(picture));
                images.add(ObsaliaServer.root() + "/files/" + name);
            }
        }
        JSONObject rating = new JSONObject(true);
        rating.put("gevalId", Integer.parseInt(data.nextId()));
        rating.put("gevalGoodsId", Integer.parseInt(goodsId));
        rating.put("gevalOrderNo", order.getString("orderSubSn"));
        rating.put("gevalFrommemberid", member.get("memberId"));
        rating.put("gevalFrommembername", member.getString("memberName"));
        rating.put("gevalScores", Math.max(1, call.paramInt("gevalScores", 3)));
        rating.put("gevalContent", call.param("gevalContent", "").trim());
        rating.put("gevalImages", images);
        rating.put("gevalAddtime", System.currentTimeMillis());
        data.table("goods_evaluations").add(rating);
        call.info("评价成功");
        call.ok(null);
    }

    /** 281: 店铺评分 of the store order sevalOrderno: the order counts as rated (evalState "1"). */
    private void rateStore(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject order = memberStoreOrder(member, call.param("sevalOrderno", ""));
        if (order == null || !"40".equals(order.getString("orderState"))) {
            call.fail("订单完成后才能评价");
            return;
        }
        if ("1".equals(order.getString("evalState"))) {
            call.fail("已经评价过了");
            return;
        }
        JSONObject rating = new JSONObject(true);
        rating.put("sevalStoreid", order.get("storeId"));
        rating.put("sevalOrderno", order.getString("orderSubSn"));
        rating.put("sevalMemberid", member.get("memberId"));
        for (String field : new String[]{"sevalDesccredit", "sevalServicecredit", "sevalDeliverycredit"}) {
            rating.put(field, Math.min(5, Math.max(1, call.paramInt(field, 5))));
        }
        data.table("store_evaluations").add(rating);
        order.put("evalState", "1");
        call.info("评价成功");
        call.ok(null);
    }

    /** 4101: rates a received gift share (grId) of the member's gift orderSn (gg_code). */
    private void rateGiftShare(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject receiver = data.find("gift_receivers", "gr_id", call.param("grId", ""));
        JSONObject gift = receiver == null ? null : data.find("gifts", "gg_id", receiver.getString("gr_gg_id"));
        if (gift == null || !gift.getString("gg_code").equals(call.param("orderSn", "")) || !"2".equals(receiver.getString("gr_receive_state"))) {
            call.fail("礼物签收后才能评价");
            return;
        }
        if (!"0".equals(receiver.getString("gr_comment_state"))) {
            call.fail("已经评价过了");
            return;
        }
        JSONArray images = new JSONArray();
        for (String url : call.param("imgArr", "").split(",")) {
            if (!url.trim().isEmpty()) {
                images.add(url.trim());
            }
        }
        JSONObject rating = new JSONObject(true);
        rating.put("gevalId", Integer.parseInt(data.nextId()));
        rating.put("gevalGoodsId", gift.getIntValue("gg_goods_id"));
        rating.put("gevalOrderNo", gift.getString("gg_code"));
        rating.put("gevalFrommemberid", member.get("memberId"));
        rating.put("gevalFrommembername", member.getString("memberName"));
        rating.put("gevalScores", Math.max(1, call.paramInt("scores", 3)));
        rating.put("gevalContent", call.param("msg", ""));
        rating.put("gevalImages", images);
        rating.put("gevalAddtime", System.currentTimeMillis());
        data.table("goods_evaluations").add(rating);
        receiver.put("gr_comment_state", "1");
        call.info("评价成功");
        call.ok(null);
    }

    private JSONObject goodsRating(JSONObject member, String orderSubSn, String goodsId) {
        for (JSONObject rating : data.rows("goods_evaluations", "gevalOrderNo", orderSubSn)) {
            if (goodsId.equals(rating.getString("gevalGoodsId")) && member.getString("memberId").equals(rating.getString("gevalFrommemberid"))) {
                return rating;
            }
        }
        return null;
    }

    /** The member's store order of that number (orderSubSn), or null. */
    private JSONObject memberStoreOrder(JSONObject member, String orderSubSn) {
        JSONObject order = data.find("orders", "orderSubSn", orderSubSn);
        return order != null && member.getString("memberId").equals(order.getString("memberId")) ? order : null;
    }

    // ---------------------------------------------------------------- 消息

    /**
     * 312 / 313 / 322 / 401: the member's messages of one kind ("messages": 1537 system notices,
     * also the ones for every member, 1536 assets, 1538 orders, 1540 customer service), newest
     * first: the first size ones, or page id of 12. Listed messages count as read.
     */
    private void messages(Call call, String type) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        List<JSONObject> messages = new ArrayList<>();
        for (JSONObject message : data.rows("messages", "msgType", type)) {
            String owner = message.getString("memberId");
            if (member.getString("memberId").equals(owner) || "1537".equals(type) && owner == null) {
                messages.add(message);
            }
        }
        messages.sort(Comparator.comparingLong((JSONObject m) -> m.getLongValue("sendTime")).reversed());
        int size = call.paramInt("size", 0);
        int page = Math.max(1, call.paramInt("id", 1));
        List<JSONObject> shown = size > 0 ? messages.subList(0, Math.min(size, messages.size()))
                : messages.subList(Math.min((page - 1) * 12, messages.size()), Math.min(page * 12, messages.size()));
        JSONArray list = new JSONArray();
        for (JSONObject message : shown) {
            JSONObject view = new JSONObject(true);
            switch (type) {
                case "1537":
                    view.put("messageContent", message.getString("content"));
                    view.put("messageSenddate", message.getLongValue("sendTime"));
                    break;
                case "1536":
                    view.put("mmId", message.getString("msgId"));
                    view.put("title", message.getString("title"));
                    view.put("content", message.getString("content"));
                    view.put("sendTime", message.getLongValue("sendTime"));
                    break;
                case "1538":
                    view.put("orderSn", message.getString("orderSn"));
                    view.put("ddlx", message.getString("ddlx"));
                    view.put("orderTitle", message.getString("title"));
                    view.put("orderContent", message.getString("content"));
                    view.put("sendTime", message.getLongValue("sendTime"));
                    break;
                default:
                    view.put("mm_id", message.getString("msgId"));
                    view.put("mm_msg_title", message.getString("title"));
                    view.put("mm_msg_content", message.getString("content"));
                    view.put("mm_msg_sendtime", message.getLongValue("sendTime"));
                    view.put("mm_msg_type", message.getInteger("mm_msg_type"));
                    view.put("mm_msg_obj_id", message.getString("mm_msg_obj_id"));
                    break;
            }
            list.add(view);
            if (member.getString("memberId").equals(message.getString("memberId"))) {
                message.put("isRead", "1");
            }
        }
        JSONObject reply = new JSONObject(true);
        reply.put("1537".equals(type) ? "systemMessageList" : "1536".equals(type) ? "myCouponsList"
                : "1538".equals(type) ? "orderMsgList" : "list", list);
        call.ok(reply);
    }

    /** 320: deletes one of the member's asset messages (mmId). */
    private void deleteMessage(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        String id = call.param("mmId", "");
        boolean removed = data.table("messages").removeIf(row -> id.equals(((JSONObject) row).getString("msgId"))
                && member.getString("memberId").equals(((JSONObject) row).getString("memberId")));
        if (!removed) {
            call.fail("消息不存在");
            return;
        }
        call.info("删除成功");
        call.ok(null);
    }

    /** Sends the member a message of a kind (1536 assets, 1538 orders...) and returns it. */
    private JSONObject message(JSONObject member, String type, String title, String content) {
        JSONObject message = new JSONObject(true);
        message.put("msgId", Integer.parseInt(data.nextId()));
        message.put("memberId", member.get("memberId"));
        message.put("msgType", type);
        message.put("title", title);
        message.put("content", content);
        message.put("sendTime", System.currentTimeMillis());
        message.put("isRead", "0");
        data.table("messages").add(message);
        return message;
    }

    // ---------------------------------------------------------------- 邀请、分享

    /** 4127: the share texts of a page (code: 223 the open-a-shop page, 225 the voucher agents...). */
    private void shareInfo(Call call) {
        JSONArray list = new JSONArray();
        for (JSONObject share : data.rows("share_infos", "code", call.param("code", ""))) {
            JSONObject view = copy(share);
            view.remove("code");
            list.add(view);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("list", list);
        call.ok(reply);
    }

    /** 149: which of the phone numbers tels ("a,b,c") belong to members (state "1") or not ("0"). */
    private void phonesRegistered(Call call) {
        JSONArray list = new JSONArray();
        for (String tel : call.param("tels", "").split(",")) {
            if (!tel.trim().isEmpty()) {
                JSONObject state = new JSONObject(true);
                state.put("tel", tel.trim());
                state.put("state", data.find("members", "memberName", tel.trim()) == null ? "0" : "1");
                list.add(state);
            }
        }
        JSONObject reply = new JSONObject(true);
        reply.put("list", list);
        call.ok(reply);
    }

    /** 128: 我邀请的好友 — the members who registered with the member's invite code, psize a page (pnum). */
    private void invitedFriends(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        List<JSONObject> invited = data.rows("members", "invitedBy", member.getString("memberId"));
        invited.sort(Comparator.comparingLong((JSONObject m) -> m.getLongValue("registerTime")).reversed());
        int size = Math.max(1, call.paramInt("psize", 12));
        int page = Math.max(1, call.paramInt("pnum", 1));
        JSONArray list = new JSONArray();
        for (JSONObject friend : invited.subList(Math.min((page - 1) * size, invited.size()), Math.min(page * size, invited.size()))) {
            JSONObject view = new JSONObject(true);
            String name = friend.getString("memberTruename");
            String phone = friend.getString("memberName");
            view.put("memberTruename", name == null || name.isEmpty() ? phone.substring(0, 3) + "****" + phone.substring(7) : name);
            view.put("memberFace", friend.getString("memberFace"));
            view.put("memberSex", friend.getIntValue("memberSex"));
            view.put("hcmm_signature", friend.getString("hcmm_signature"));
            view.put("fmt_mv_invite_time", friend.getLong("registerTime") == null ? ""
                    : new SimpleDateFormat("yyyy-MM-dd").format(new Date(friend.getLongValue("registerTime"))));
            list.add(view);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("totalNum", String.valueOf(invited.size()));
        reply.put("list", list);
        call.ok(reply);
    }

    // ---------------------------------------------------------------- 店铺客户

    /**
     * The micro-store (my_stores) of shopOwner, or of the member; replies "no store" and answers
     * null without one.
     */
    private JSONObject ownersStore(Call call, JSONObject member) {
        JSONObject store = data.find("my_stores", "ds_shop_owner", call.param("shopOwner", member.getString("memberId")));
        if (store == null) {
            call.fail("还没有开通店铺");
        }
        return store;
    }

    /** The store's buyers: one row a member who bought through it (store_orders), last buyer first. */
    private List<JSONObject> storeBuyerRows(JSONObject store) {
        Map<String, JSONObject> buyers = new LinkedHashMap<>();
        for (JSONObject order : data.rows("store_orders", "ds_id", store.getString("ds_id"))) {
            JSONObject buyer = buyers.get(order.getString("buyerId"));
            if (buyer == null) {
                buyer = new JSONObject(true);
                buyer.put("memberId", order.getString("buyerId"));
                buyer.put("total", BigDecimal.ZERO);
                buyer.put("last", 0L);
                buyers.put(order.getString("buyerId"), buyer);
            }
            buyer.put("total", ((BigDecimal) buyer.get("total")).add(decimal(order.getString("amount"))));
            buyer.put("last", Math.max(buyer.getLongValue("last"), order.getLongValue("addTime")));
        }
        List<JSONObject> list = new ArrayList<>(buyers.values());
        list.sort(Comparator.comparingLong((JSONObject b) -> b.getLongValue("last")).reversed());
        return list;
    }

    /** Members the owner brought in (their invitedBy is the owner), as the store's fans. */
    private List<JSONObject> storeFanRows(JSONObject store) {
        List<JSONObject> fans = data.rows("members", "invitedBy", store.getString("ds_shop_owner"));
        fans.sort(Comparator.comparingLong((JSONObject m) -> m.getLongValue("registerTime")).reversed());
        return fans;
    }

    /** 4198: how many buyers, fans and followers the member's store has (the tabs' titles). */
    private void customerTotals(Call call) {
        JSONObject member = call.requireMember();
        JSONObject store = member == null ? null : ownersStore(call, member);
        if (store == null) {
            return;
        }
        JSONObject reply = new JSONObject(true);
        reply.put("consumerCount", String.valueOf(storeBuyerRows(store).size()));
        reply.put("recommendCount", String.valueOf(storeFanRows(store).size()));
        reply.put("followerCount", String.valueOf(storeFollowerRows(store).size()));
        call.ok(reply);
    }

    /** 391: 我的顾客 — who bought through the store, what they spent and when last, 12 a page (pnum). */
    private void storeBuyers(Call call) {
        JSONObject member = call.requireMember();
        JSONObject store = member == null ? null : ownersStore(call, member);
        if (store == null) {
            return;
        }
        List<JSONObject> buyers = storeBuyerRows(store);
        int page = Math.max(1, call.paramInt("pnum", 1));
        JSONArray list = new JSONArray();
        for (JSONObject buyer : buyers.subList(Math.min((page - 1) * 12, buyers.size()), Math.min(page * 12, buyers.size()))) {
            JSONObject customer = data.find("members", "memberId", buyer.getString("memberId"));
            JSONObject view = new JSONObject(true);
            view.put("member_face", customer == null ? "" : customer.getString("memberFace"));
            view.put("member_truename", displayName(customer));
            view.put("dsc_ds_id", store.getString("ds_id"));
            view.put("dsc_customer_member_id", buyer.getString("memberId"));
            view.put("dsc_last_order_time", buyer.getLongValue("last"));
            view.put("gmt_dsc_last_order_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(buyer.getLongValue("last"))));
            view.put("dsc_total_money", money((BigDecimal) buyer.get("total")));
            list.add(view);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("rowList", list);
        call.ok(reply);
    }

    private List<JSONObject> storeFollowerRows(JSONObject store) {
        List<JSONObject> followers = new ArrayList<>();
        for (JSONObject concern : data.rows("store_concerns", "storeId", store.getString("ds_id"))) {
            if ("1".equals(concern.getString("store_type"))) {
                followers.add(concern);
            }
        }
        followers.sort(Comparator.comparingLong((JSONObject c) -> c.getLongValue("addTime")).reversed());
        return followers;
    }

    /** 564: 关注我的 — members following the micro-store (store_concerns, type 1), 12 a page (pnum). */
    private void storeFollowers(Call call) {
        JSONObject member = call.requireMember();
        JSONObject store = member == null ? null : ownersStore(call, member);
        if (store == null) {
            return;
        }
        List<JSONObject> followers = storeFollowerRows(store);
        int page = Math.max(1, call.paramInt("pnum", 1));
        JSONArray list = new JSONArray();
        for (JSONObject concern : followers.subList(Math.min((page - 1) * 12, followers.size()), Math.min(page * 12, followers.size()))) {
            JSONObject follower = data.find("members", "memberId", concern.getString("memberId"));
            JSONObject view = new JSONObject(true);
            view.put("concern_id", concern.getLongValue("concernId"));
            view.put("store_type", 1);
            view.put("store_id", store.getLongValue("ds_id"));
            view.put("member_id", concern.getLongValue("memberId"));
            view.put("member_name", follower == null ? "" : follower.getString("memberName"));
            view.put("member_truename", displayName(follower));
            view.put("member_face", follower == null ? "" : follower.getString("memberFace"));
            view.put("concern_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(concern.getLongValue("addTime"))));
            view.put("fmt_concern_time", new SimpleDateFormat("yyyy-MM-dd").format(new Date(concern.getLongValue("addTime"))));
            list.add(view);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("list", list);
        call.ok(reply);
    }

    /**
     * 4199: 我的粉丝 — who brought the owner in (recommendMember), the members the owner brought in
     * with their own count and what they bought through the store, and the fans of those fans.
     */
    private void storeFans(Call call) {
        JSONObject member = call.requireMember();
        JSONObject store = member == null ? null : ownersStore(call, member);
        if (store == null) {
            return;
        }
        List<JSONObject> fans = storeFanRows(store);
        int fission = 0;
        for (JSONObject fan : fans) {
            fission += data.rows("members", "invitedBy", fan.getString("memberId")).size();
        }
        int page = Math.max(1, call.paramInt("pnum", 1));
        JSONArray list = new JSONArray();
        for (JSONObject fan : fans.subList(Math.min((page - 1) * 12, fans.size()), Math.min(page * 12, fans.size()))) {
            BigDecimal spent = BigDecimal.ZERO;
            for (JSONObject order : data.rows("store_orders", "ds_id", store.getString("ds_id"))) {
                if (fan.getString("memberId").equals(order.getString("buyerId"))) {
                    spent = spent.add(decimal(order.getString("amount")));
                }
            }
            list.add(fanView(fan, store, spent));
        }
        JSONObject owner = data.find("members", "memberId", store.getString("ds_shop_owner"));
        JSONObject reply = new JSONObject(true);
        JSONObject recommender = owner == null ? null : data.find("members", "memberId", owner.getString("invitedBy"));
        if (recommender != null) {
            reply.put("recommendMember", fanView(recommender, store, BigDecimal.ZERO));
        }
        reply.put("myfansList", list);
        reply.put("recommendNum", String.valueOf(fans.size()));
        reply.put("fissionRemmendNum", String.valueOf(fission));
        call.ok(reply);
    }

    private JSONObject fanView(JSONObject fan, JSONObject store, BigDecimal spent) {
        JSONObject view = new JSONObject(true);
        view.put("member_id", fan.getString("memberId"));
        view.put("member_name", fan.getString("memberName"));
        view.put("member_truename", displayName(fan));
        view.put("member_face", fan.getString("memberFace"));
        view.put("phone", fan.getString("memberName"));
        view.put("ds_id", store.getString("ds_id"));
        view.put("fansCount", String.valueOf(data.rows("members", "invitedBy", fan.getString("memberId")).size()));
        view.put("income", money(spent));
        view.put("dsm_fans_join_time", fan.getLong("registerTime") == null ? ""
                : new SimpleDateFormat("yyyy-MM-dd").format(new Date(fan.getLongValue("registerTime"))));
        return view;
    }

    /** 400: 推广 — the member's store page address and the texts to share it with. */
    private void storePromotion(Call call) {
        JSONObject member = call.requireMember();
        JSONObject store = member == null ? null : ownersStore(call, member);
        if (store == null) {
            return;
        }
        String address = ObsaliaServer.root() + "/h5/store.html?ds_id=" + store.getString("ds_id");
        JSONObject reply = new JSONObject(true);
        reply.put("address", address);
        reply.put("shareAddress", address);
        reply.put("ds_shop_owner", store.getString("ds_shop_owner"));
        reply.put("shareTitle", store.getString("ds_name"));
        reply.put("shareGroupTitle", store.getString("ds_name") + "：" + store.getString("ds_shop_desc"));
        reply.put("shareContent", store.getString("ds_shop_desc"));
        reply.put("shareNDTip", "分享店铺");
        reply.put("shareNDDesc", "好友通过你的店铺下单，你得收益");
        call.ok(reply);
    }

    /** The member's name, or the phone with its middle hidden. */
    private static String displayName(JSONObject member) {
        if (member == null) {
            return "";
        }
        String name = member.getString("memberTruename");
        String phone = member.getString("memberName");
        return name != null && !name.isEmpty() ? name : phone.substring(0, 3) + "****" + phone.substring(7);
    }

    // ---------------------------------------------------------------- 礼品街

    /** 4148: 礼品街 — its banner and background and the gift themes (gift_marks) not removed. */
    private void giftMarks(Call call) {
        JSONArray marks = new JSONArray();
        for (JSONObject mark : data.rows("gift_marks")) {
            if (mark.getIntValue("gm_is_del") == 0) {
                JSONObject view = copy(mark);
                view.remove("goodsIds");
                marks.add(view);
            }
        }
        JSONObject reply = new JSONObject(true);
        reply.put("banner", setting("giftStreetBanner"));
        reply.put("banner_b", setting("giftStreetBanner"));
        reply.put("background", setting("giftStreetBackground"));
        reply.put("background_b", setting("giftStreetBackground"));
        reply.put("mark", marks);
        call.ok(reply);
    }

    /**
     * 4149: the goods of the gift theme gm_id, or of every theme without one, on sale, psize a
     * page (pnum).
     */
    private void giftMarkGoods(Call call) {
        String markId = call.param("gm_id", "");
        List<String> goodsIds = new ArrayList<>();
        for (JSONObject mark : data.rows("gift_marks")) {
            if (mark.getIntValue("gm_is_del") == 0 && (markId.isEmpty() || markId.equals(mark.getString("gm_id")))) {
                for (Object id : mark.getJSONArray("goodsIds")) {
                    if (!goodsIds.contains(String.valueOf(id))) {
                        goodsIds.add(String.valueOf(id));
                    }
                }
            }
        }
        List<JSONObject> goods = new ArrayList<>();
        for (String id : goodsIds) {
            JSONObject item = data.find("goods", "goodsId", id);
            if (item != null && "1".equals(item.getString("goodsState"))) {
                goods.add(item);
            }
        }
        int size = Math.max(1, call.paramInt("psize", 12));
        int page = Math.max(1, call.paramInt("pnum", 1));
        JSONArray list = new JSONArray();
        for (JSONObject item : goods.subList(Math.min((page - 1) * size, goods.size()), Math.min(page * size, goods.size()))) {
            JSONObject store = data.find("stores", "storeId", item.getString("storeId"));
            JSONObject view = new JSONObject(true);
            view.put("goods_id", item.getIntValue("goodsId"));
            view.put("goods_name", item.getString("goodsName"));
            view.put("goods_image", item.getString("goodsImage"));
            view.put("goods_price", decimal(item.getString("goodsPrice")).doubleValue());
            view.put("goods_marketprice", decimal(item.getString("goodsMarketprice")).doubleValue());
            view.put("goods_other_info", item.getString("goodsOtherInfo"));
            view.put("store_id", item.getIntValue("storeId"));
            view.put("store_name", store == null ? "" : store.getString("storeName"));
            view.put("goods_vat", item.getIntValue("goodsVat"));
            list.add(view);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("list", list);
        call.ok(reply);
    }

    // ---------------------------------------------------------------- 共用

    /** The member's trades of a kind (392/4185 flag), newest first. */
    private List<JSONObject> trades(JSONObject member, String flag) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject trade : data.rows("trades", "member_id", member.getString("memberId"))) {
            int type = trade.getIntValue("tr_jylx");
            boolean take;
            switch (flag) {
                case "2":
                    take = type == TR_REWARD_IN || type == TR_SPREAD_INCOME || type == TR_STORE_INCOME;
                    break;
                case "3":
                    take = trade.getIntValue("payOrIncome") == 0 && PAY_BALANCE.equals(trade.getString("tr_czly"));
                    break;
                case "4":
                    take = type == TR_CASH;
                    break;
                case "5":
                    take = type == TR_CHARGE;
                    break;
                default:
                    take = true;
                    break;
            }
            if (take) {
                list.add(trade);
            }
        }
        list.sort(Comparator.comparingLong((JSONObject t) -> t.getLongValue("tr_scsj")).reversed());
        return list;
    }

    /** Income and expense (done and in progress) of the trades that pass the filter. */
    private static BigDecimal[] sums(List<JSONObject> trades, Predicate<JSONObject> filter) {
        BigDecimal income = BigDecimal.ZERO;
        BigDecimal expend = BigDecimal.ZERO;
        for (JSONObject trade : trades) {
            if (trade.getIntValue("tr_jyjg") == TR_FAILED || !filter.test(trade)) {
                continue;
            }
            if (trade.getIntValue("payOrIncome") == 1) {
                income = income.add(decimal(trade.getString("tr_jyje")));
            } else {
                expend = expend.add(decimal(trade.getString("tr_jyje")));
            }
        }
        return new BigDecimal[]{income, expend};
    }

    private static int indexOf(List<JSONObject> rows, String trId) {
        for (int i = 0; i < rows.size(); i++) {
            if (trId.equals(rows.get(i).getString("tr_id"))) {
                return i;
            }
        }
        return -1;
    }

    /** The rows after the one with tr_id (all from the start when it is blank), at most size. */
    private static List<JSONObject> page(List<JSONObject> rows, String trId, int size) {
        int from = trId.isEmpty() ? 0 : indexOf(rows, trId) + 1;
        if (from <= 0 && !trId.isEmpty()) {
            return new ArrayList<>();
        }
        return rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()));
    }

    /** A trade as NmrWalletInfo. */
    private static JSONObject tradeView(JSONObject trade) {
        JSONObject view = copy(trade);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long created = trade.getLongValue("tr_scsj");
        view.put("fmt_tr_scsj", format.format(new Date(created)));
        if (trade.getLong("tr_wcsj") != null) {
            view.put("fmt_tr_wcsj", format.format(new Date(trade.getLongValue("tr_wcsj"))));
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(created);
        view.put("year", calendar.get(Calendar.YEAR));
        view.put("month", calendar.get(Calendar.MONTH) + 1);
        if (view.getString("desc") == null) {
            view.put("desc", trade.getString("tr_jymc"));
        }
        return view;
    }

    private static JSONArray tradeViews(List<JSONObject> trades) {
        JSONArray list = new JSONArray();
        for (JSONObject trade : trades) {
            list.add(tradeView(trade));
        }
        return list;
    }

    /** Records a money movement of the member (a row of trades) and returns it. */
    JSONObject trade(JSONObject member, String name, BigDecimal amount, int type, int state, int payOrIncome, String payWay) {
        long now = System.currentTimeMillis();
        JSONObject trade = new JSONObject(true);
        trade.put("tr_id", data.nextId());
        trade.put("tr_code", "TR" + now);
        trade.put("member_id", member.get("memberId"));
        trade.put("member_name", member.getString("memberName"));
        trade.put("tr_jymc", name);
        trade.put("tr_jyje", money(amount));
        trade.put("tr_jylx", type);
        trade.put("tr_jyjg", state);
        trade.put("payOrIncome", payOrIncome);
        trade.put("tr_czly", payWay);
        trade.put("tr_scsj", now);
        if (state != TR_PROCESSING) {
            trade.put("tr_wcsj", now);
        }
        data.table("trades").add(trade);
        return trade;
    }

    /** A payable bill of the member under the number sn. */
    private JSONObject bill(JSONObject member, String sn, BigDecimal amount, String subject, String kind) {
        JSONObject bill = new JSONObject(true);
        bill.put("sn", sn);
        bill.put("memberId", member.get("memberId"));
        bill.put("amount", money(amount));
        bill.put("subject", subject);
        bill.put("kind", kind);
        bill.put("state", "0");
        bill.put("createTime", System.currentTimeMillis());
        data.table("bills").add(bill);
        return bill;
    }

    private static BigDecimal balance(JSONObject member) {
        return decimal(member.getString("money"));
    }

    private static void addBalance(JSONObject member, BigDecimal amount) {
        member.put("money", money(balance(member).add(amount)));
    }

    /** Adds (or takes, when negative) magic beans and logs it in points_logs. */
    private void addBeans(JSONObject member, int beans, String reason) {
        member.put("nongdou", String.valueOf(member.getIntValue("nongdou") + beans));
        JSONObject log = new JSONObject(true);
        log.put("plId", data.nextId());
        log.put("plMemberid", member.get("memberId"));
        log.put("plMembername", member.getString("memberName"));
        log.put("plPoints", beans);
        log.put("plDesc", reason);
        log.put("plAddtime", System.currentTimeMillis());
        data.table("points_logs").add(log);
    }

    /** Gives the member one e-voucher (a row of my_egift_cards) of the voucher type. */
    private JSONObject giveVoucher(JSONObject member, JSONObject voucher, String source) {
        JSONObject card = new JSONObject(true);
        card.put("egck_id", data.nextId());
        card.put("egck_card_num", "EG" + System.currentTimeMillis() + card.getString("egck_id"));
        card.put("egck_card_password", String.valueOf(100000 + (int) (Math.random() * 900000)));
        card.put("rcode", Long.toHexString(Double.doubleToLongBits(Math.random())));
        card.put("egc_id", voucher.getString("egc_id"));
        card.put("memberId", member.get("memberId"));
        card.put("state", "0");
        card.put("source", source);
        card.put("getTime", System.currentTimeMillis());
        data.table("my_egift_cards").add(card);
        return card;
    }

    private String setting(String name) {
        JSONObject row = data.find("settings", "name", name);
        return row == null ? "" : row.getString("value");
    }

    private static JSONObject copy(JSONObject row) {
        return new JSONObject(new LinkedHashMap<>(row));
    }

    /** What a share of that many units of a gift gives back: the goods total for those units (the gift order, 4121). */
    static BigDecimal giftShareAmount(JSONObject gift, int units) {
        return decimal(gift.getString("gg_goods_total_price")).multiply(BigDecimal.valueOf(units))
                .divide(BigDecimal.valueOf(Math.max(1, gift.getIntValue("gg_goods_num"))), 2, RoundingMode.HALF_UP);
    }

    static BigDecimal decimal(String value) {
        try {
            return value == null || value.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
