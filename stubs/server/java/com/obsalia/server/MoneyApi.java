/*
 * Backend replacement (stubs/server), money part: wallet, top-up, cash-out, the cashier, black
 * card, coupons, gift vouchers, magic beans, gifts, comments, footprints, invitations, messages
 * and store customers (jobs A18–A40). Every reply is built from the tables of seed.json and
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
 */
package com.obsalia.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obsalia.util.UrlUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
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
        List<JSONObject> trades = trades(member, call.p("flag", "1"));
        BigDecimal amount = BigDecimal.ZERO;
        for (JSONObject trade : trades) {
            if (trade.getIntValue("tr_jyjg") != TR_FAILED) {
                amount = amount.add(decimal(trade.getString("tr_jyje")));
            }
        }
        JSONObject reply = new JSONObject(true);
        reply.put("rowList", tradeViews(page(trades, call.p("tr_id", ""), 20)));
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
        String flag = call.p("flag", "1");
        List<JSONObject> trades = trades(member, flag);
        String op = call.p("op", "");
        List<JSONObject> chosen = new ArrayList<>();
        if (op.isEmpty()) {
            String[] yearMonth = call.p("year", new SimpleDateFormat("yyyy/MM").format(new Date())).split("/");
            Calendar end = Calendar.getInstance();
            end.clear();
            end.set(Integer.parseInt(yearMonth[0]), Integer.parseInt(yearMonth[1]), 1);
            for (JSONObject trade : trades) {
                if (trade.getLongValue("tr_scsj") < end.getTimeInMillis() && chosen.size() < 20) {
                    chosen.add(trade);
                }
            }
        } else {
            int at = indexOf(trades, call.p("tr_id", ""));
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
        String year = call.p("year2", new SimpleDateFormat("yyyy").format(new Date()));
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
        String typeFlag = call.p("typeFlag", "0");
        List<JSONObject> incomes = new ArrayList<>();
        BigDecimal arrived = BigDecimal.ZERO;
        BigDecimal coming = BigDecimal.ZERO;
        BigDecimal fans = BigDecimal.ZERO;
        for (JSONObject income : rows("store_incomes", "shopOwner", owner)) {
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
        gather.put("trade_num", String.valueOf(rows("store_incomes", "shopOwner", owner).size()));
        JSONObject reply = new JSONObject(true);
        reply.put("income_gather", gather);
        reply.put("rowList", tradeViews(page(incomes, call.p("tr_id", ""), 20)));
        reply.put("count", String.valueOf(incomes.size()));
        call.ok(reply);
    }

    // ---------------------------------------------------------------- 充值、提现

    /** 73: the e-cash cards on sale (NmrChargeList). */
    private void chargeSeries(Call call) {
        JSONArray list = new JSONArray();
        for (JSONObject recharge : rows("recharges")) {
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
        JSONObject recharge = data.find("recharges", "r_id", call.p("czId"));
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
        JSONObject card = data.find("charge_cards", "card_num", call.p("card_num", "").trim());
        if (card == null || !card.getString("active_code").equals(call.p("active_code", "").trim())) {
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
        String account = call.p("payaccounts", "").trim();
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
            amount = new BigDecimal(call.p("trJyje", "0").trim()).setScale(2, RoundingMode.DOWN);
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
            call.info("提现申请已提交，预计1-3个工作日到账");
            call.ok(null);
        }
    }

    private int cashOutsThisMonth(JSONObject member) {
        String month = new SimpleDateFormat("yyyyMM").format(new Date());
        int count = 0;
        for (JSONObject trade : rows("trades", "member_id", member.getString("memberId"))) {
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
        Payable payable = payable(member, call.p("orderSn", ""));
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
        call.info("支付成功");
        call.ok(null);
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
        Payable payable = payable(member, call.p("orderSn", ""));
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
        Payable payable = payable(member, call.p("orderSn", ""));
        if (payable == null) {
            call.fail("订单不存在或已支付");
            return;
        }
        BigDecimal amount = "1".equals(call.p("isMixPay", "0")) ? decimal(call.p("thirPart", "0")) : payable.amount;
        String nonce = Long.toHexString(Double.doubleToLongBits(Math.random()));
        JSONObject reply = new JSONObject(true);
        if ("1".equals(call.p("type", "0"))) {
            reply.put("appid", "wx-stand-in");
            reply.put("partnerid", "stand-in");
            reply.put("prepayid", "wx" + payable.sn);
            reply.put("noncestr", nonce);
            reply.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            reply.put("sign", ShellApi.sha256(payable.sn + money(amount) + nonce).substring(0, 32).toUpperCase());
        } else {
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
        Payable payable = payable(member, call.p("trCode", ""));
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
        for (JSONObject order : rows("orders")) {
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
        payable.tradeType = TR_OTHER_PAY;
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
                for (JSONObject trade : rows("trades", "tr_code", bill.getString("sn"))) {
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
            plain = new String(Base64.getMimeDecoder().decode(call.p("payPassword", "")), StandardCharsets.UTF_8).trim();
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

    /** 4152: the member's black card with its terms (BlackCardInformation); no data without one. */
    private void blackCardInfo(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        JSONObject card = data.find("black_cards", "bc_bind_user_id", member.getString("memberId"));
        if (card == null) {
            call.info("还没有黑卡");
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        JSONObject view = copy(card);
        view.put("bc_balance", money(decimal(card.getString("bc_balance"))));
        view.put("fmt_bc_active_time", format.format(new Date(card.getLongValue("bc_active_time"))));
        view.put("fmt_bc_expire_time", format.format(new Date(card.getLongValue("bc_expire_time"))));
        JSONArray conditions = new JSONArray();
        for (JSONObject condition : rows("black_card_terms")) {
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
            amount = new BigDecimal(call.p("money", "0").trim()).setScale(2, RoundingMode.DOWN);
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
        blackCardBill(call, member, call.p("money", "0"), "黑卡充值", "blackCardRecharge", "HC");
    }

    /** 4167: 黑卡预充值 — as 4144, before there is a card; counted on the card when it is opened. */
    private void blackCardAdvanceRecharge(Call call) {
        JSONObject member = call.requireMember();
        if (member == null) {
            return;
        }
        blackCardBill(call, member, call.p("amount", "0"), "黑卡预充值", "blackCardAdvance", "HY");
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
            if (call.p(field, "").trim().isEmpty()) {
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
            apply.put(field, call.p(field, ""));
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
        JSONObject card = data.find("black_cards", "bc_card_number", call.p("card_no", "").trim());
        if (card == null || !String.valueOf(card.getString("bc_active_code")).equals(call.p("active_code", "").trim())) {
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

    // ---------------------------------------------------------------- 共用

    /** The member's trades of a kind (392/4185 flag), newest first. */
    private List<JSONObject> trades(JSONObject member, String flag) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject trade : rows("trades", "member_id", member.getString("memberId"))) {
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
        log.put("pl_id", data.nextId());
        log.put("pl_memberid", member.get("memberId"));
        log.put("pl_membername", member.getString("memberName"));
        log.put("pl_points", beans);
        log.put("pl_desc", reason);
        log.put("pl_addtime", System.currentTimeMillis());
        data.table("points_logs").add(log);
    }

    /** Gives the member one e-voucher (a row of my_egift_cards) of the voucher type. */
    private JSONObject giveVoucher(JSONObject member, JSONObject voucher, String source) {
        JSONObject card = new JSONObject(true);
        card.put("egck_id", data.nextId());
        card.put("egck_card_num", "EG" + System.currentTimeMillis() + card.getString("egck_id"));
        card.put("egc_id", voucher.getString("egc_id"));
        card.put("memberId", member.get("memberId"));
        card.put("state", "0");
        card.put("source", source);
        card.put("getTime", System.currentTimeMillis());
        data.table("my_egift_cards").add(card);
        return card;
    }

    private List<JSONObject> rows(String table) {
        List<JSONObject> list = new ArrayList<>();
        for (Object row : data.table(table)) {
            list.add((JSONObject) row);
        }
        return list;
    }

    private List<JSONObject> rows(String table, String field, Object value) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject row : rows(table)) {
            if (value != null && String.valueOf(value).equals(row.getString(field))) {
                list.add(row);
            }
        }
        return list;
    }

    private String setting(String name) {
        JSONObject row = data.find("settings", "name", name);
        return row == null ? "" : row.getString("value");
    }

    private static JSONObject copy(JSONObject row) {
        return new JSONObject(new LinkedHashMap<>(row));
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
