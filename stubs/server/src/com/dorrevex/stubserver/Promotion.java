// Stand-in for the app's backend (not the real service): promotion earnings under /api/promotion and
// withdrawal applications under /withdrawalApplication. A user's invitees (inviterId) are level 1,
// their invitees level 2; each paid order of an invitee earns the inviters a share of its amount.
// Money: incomeBalance and cashOutMoney requests in fen, the other amounts in yuan.
package com.dorrevex.stubserver;

import static com.dorrevex.stubserver.Api.map;
import static com.dorrevex.stubserver.Api.ok;
import static com.dorrevex.stubserver.Api.parseId;

import com.dorrevex.stubserver.StubServer.Fail;
import com.dorrevex.stubserver.StubServer.Req;
import com.dorrevex.stubserver.Store.Order;
import com.dorrevex.stubserver.Store.User;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Promotion {
    /** Share of an invitee's payment, in percent, for levels 1 and 2. */
    static final int[] RATE = {0, 30, 10};
    static final long MAX_CASH_OUT_FEN = 500_000;

    private final Store store;
    private final List<Income> incomes = new ArrayList<>();
    private final List<CashOut> cashOuts = new ArrayList<>();
    private final Map<Long, String> alipay = new HashMap<>();

    private static final class Income {
        long userId, fromId, fen, at = System.currentTimeMillis();
        int level;
    }

    private static final class CashOut {
        long userId, fen, at = System.currentTimeMillis();
        String orderNo;
        int way;
    }

    Promotion(Store store) {
        this.store = store;
    }

    /** Answers the promotion requests; null for other paths. */
    Object route(Req r) {
        if (!"GET".equals(r.method)) {
            return null;
        }
        switch (r.path) {
            case "/api/promotion": {
                User u = r.user();
                return ok(map("totalIncomeAmount", yuan(income(u, 0, false)), "cashOutAmount", yuan(cashedOut(u)),
                        "incomeBalance", balance(u), "invitedPeopleNum", invitees(u, 0).size(), "appTuiGuangXxVOAll", stats(u, 0)));
            }
            case "/api/promotion/base":
                r.user();
                return ok(map("problem", "<p>邀请好友通过你的分享链接注册，好友购买套餐后你获得奖励：一级好友付款的" + RATE[1]
                                + "%，二级好友付款的" + RATE[2] + "%。</p>",
                        "cashOutRule", "<p>可提现余额内随时申请，单次最多" + yuan(MAX_CASH_OUT_FEN) + "元，审核后到账。</p>",
                        "levelRewardProportion", RATE[1], "secondLevelRewardProportion", RATE[2],
                        "maxCashOutAmount", yuan(MAX_CASH_OUT_FEN), "minCashOutAmount", 0.01));
            case "/api/promotion/income":
                return ok(stats(r.user(), level(r)));
            case "/api/promotion/invite": {
                User u = r.user();
                List<Object> l = new ArrayList<>();
                for (User x : invitees(u, level(r))) {
                    User up = store.users.get(parseId(x.inviterId));
                    l.add(0, map("uid", String.valueOf(x.id), "name", x.name, "createTime", Store.time(x.created),
                            "superiorUid", x.inviterId, "superiorName", up == null ? "" : up.name));
                }
                return ok(Api.page(l, r));
            }
            case "/api/promotion/income/list": {
                User u = r.user();
                List<Object> l = new ArrayList<>();
                for (Income i : incomes) {
                    User from = store.users.get(i.fromId);
                    if (i.userId == u.id) {
                        l.add(0, map("createTime", Store.time(i.at), "remark", "", "income", yuan(i.fen), "subordinateLevel", i.level,
                                "subordinateUid", String.valueOf(i.fromId), "subordinateName", from == null ? "" : from.name));
                    }
                }
                return ok(Api.page(l, r));
            }
            case "/api/promotion/cashOut": {
                User u = r.user();
                List<Object> l = new ArrayList<>();
                for (CashOut c : cashOuts) {
                    if (c.userId == u.id) {
                        l.add(0, map("auditStatus", 0, "remark", "", "orderNo", c.orderNo, "cashOutStatus", 0,
                                "createTime", Store.time(c.at), "cashOutMoney", yuan(c.fen), "cashOutWay", c.way));
                    }
                }
                return ok(Api.page(l, r));
            }
            case "/withdrawalApplication":
                return cashOut(r);
            default:
                break;
        }
        if (r.path.startsWith("/api/promotion/ali/bind/")) {
            // The stand-in cannot ask Alipay about the code; the code itself is kept as the account.
            User u = r.user();
            String code = r.seg[r.seg.length - 1];
            alipay.put(u.id, code);
            return ok(map("alipayUserId", code));
        }
        return null;
    }

    /** Credits the inviters of the buyer of a newly paid order. */
    void paid(Order o) {
        User buyer = store.users.get(o.userId);
        User up = buyer == null ? null : store.users.get(parseId(buyer.inviterId));
        for (int level = 1; level <= 2 && up != null; level++) {
            Income i = new Income();
            i.userId = up.id;
            i.fromId = o.userId;
            i.level = level;
            i.fen = Math.round(o.amount * RATE[level]);
            incomes.add(i);
            up = store.users.get(parseId(up.inviterId));
        }
    }

    private Object cashOut(Req r) {
        User u = r.user();
        long fen;
        try {
            fen = Math.round(Double.parseDouble(r.s("cashOutMoney")));
        } catch (NumberFormatException e) {
            fen = 0;
        }
        if (fen <= 0 || fen > balance(u) || fen > MAX_CASH_OUT_FEN) {
            throw new Fail(500, fen <= 0 ? "提现金额必须大于0" : fen > balance(u) ? "提现金额大于可提现金额" : "超过单次提现上限");
        }
        CashOut c = new CashOut();
        c.userId = u.id;
        c.fen = fen;
        c.way = alipay.containsKey(u.id) ? 2 : 0;
        c.orderNo = Store.orderNo(String.valueOf(store.newId()));
        cashOuts.add(c);
        return ok(null);
    }

    private static int level(Req r) {
        int l = r.i("level", 0);
        return l == 1 || l == 2 ? l : 0;
    }

    private static double yuan(long fen) {
        return fen / 100.0;
    }

    /** Invitees of level 1 or 2, or both for level 0. */
    private List<User> invitees(User u, int level) {
        List<User> l = new ArrayList<>();
        for (User x : store.users.values()) {
            User up = store.users.get(parseId(x.inviterId));
            boolean one = up == u;
            boolean two = up != null && store.users.get(parseId(up.inviterId)) == u;
            if (level == 0 ? one || two : level == 1 ? one : two) {
                l.add(x);
            }
        }
        return l;
    }

    private long income(User u, int level, boolean today) {
        long fen = 0;
        for (Income i : incomes) {
            if (i.userId == u.id && (level == 0 || i.level == level) && (!today || isToday(i.at))) {
                fen += i.fen;
            }
        }
        return fen;
    }

    private long cashedOut(User u) {
        long fen = 0;
        for (CashOut c : cashOuts) {
            fen += c.userId == u.id ? c.fen : 0;
        }
        return fen;
    }

    private int balance(User u) {
        return (int) (income(u, 0, false) - cashedOut(u));
    }

    private static boolean isToday(long ms) {
        return Store.time(ms).startsWith(Store.time(System.currentTimeMillis()).substring(0, 10));
    }

    /** The figures of one level (0 = both): invitees, their payments and the income from them. */
    private Map<String, Object> stats(User u, int level) {
        List<User> subs = invitees(u, level);
        int today = 0, payers = 0, payersToday = 0;
        double paid = 0, paidToday = 0;
        for (User x : subs) {
            today += isToday(x.created) ? 1 : 0;
            boolean pays = false, paysToday = false;
            for (Order o : store.orders.values()) {
                if (o.userId == x.id && o.payStatus == 1) {
                    pays = true;
                    paid += o.amount;
                    if (isToday(o.created)) {
                        paysToday = true;
                        paidToday += o.amount;
                    }
                }
            }
            payers += pays ? 1 : 0;
            payersToday += paysToday ? 1 : 0;
        }
        return map("totalInvitedPeopleNum", subs.size(), "todayInvitedPeopleNum", today, "totalExpenditureNum", payers,
                "todayExpenditureNum", payersToday, "totalExpenditureAmount", paid, "todayExpenditureAmount", paidToday,
                "totalIncome", yuan(income(u, level, false)), "todayIncome", yuan(income(u, level, true)));
    }
}
