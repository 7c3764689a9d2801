/*
 * Part of the backend stand-in (see Backend): the engagement paths of daily check-in and
 * make-up check-in, the points mall and its exchanges, cosmetic trials with their applications,
 * messages and trial reports. Seeded from backend/engagement.json; what a user does is kept per
 * user: check-ins, points and cards in AccountRoutes' user record, the rest by userId in
 * "pointsOrders", "trialApplies" and "trialReports".
 */
package cn.com.zallazo.nguser.backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EngagementRoutes implements Backend.Routes {

    private static final String CLI = "/zallazo/app/cli/";
    /** Points for a check-in or a make-up check-in, and for publishing a trial report. */
    static final int CHECKIN_SCORE = 5;
    static final int REPORT_SCORE = 20;

    /** The stand-in's clock: 0 is the real time; a test may fix a moment to make days come and go. */
    public static long clock;


    static Store s() {
        return Backend.store();
    }

    static Calendar now() {
        Calendar c = Calendar.getInstance();
        if (clock != 0) c.setTimeInMillis(clock);
        return c;
    }

    @Override
    public void register(Backend b) {
        // check-in
        b.route(CLI + "personalInfo/getCheckinPage/2.5.3", this::checkinPage);
        b.route(CLI + "personalInfo/getCheckinCalendar/2.3.0", r -> calendar(user(r), false));
        b.route(CLI + "personalInfo/checkin/2.3.0", this::checkin);
        b.route(CLI + "personalInfo/changePushStatus/2.3.0", r -> {
            user(r).put("isAllowPush", r.intParam("isAllowPush", 0));
            return null;
        });
        b.route(CLI + "personalInfo/getRecheckCalendar/2.5.2", r -> calendar(user(r), true));
        b.route(CLI + "personalInfo/recheck/2.5.2", this::recheck);
        b.route(CLI + "personalInfo/getCheckinRank/2.4.2", this::rank);
        b.route(CLI + "personalInfo/getCheckinPreviousSeedProducts/2.5.3",
                r -> page(seeds(s().list("previousSeedProducts"), user(r)), r));
        // points mall
        b.route(CLI + "scoreshop/listHeadScroll/2.5.6", r -> s().list("pointsBanners"));
        b.route(CLI + "scoreshop/getGoodsList/2.5.6", this::goodsList);
        b.route(CLI + "scoreshop/getGoodsDetail/2.5.6", this::goodsDetail);
        b.route(CLI + "scoreshop/commitExchange/2.5.3", this::commitExchange);
        b.route(CLI + "scoreshop/getExchangeRecord/2.5.3", r -> page(mine("pointsOrders", user(r)), r));
        // cosmetic trials
        String trial = CLI + "cosmetic/";
        b.route(trial + "getCosmeticTrialList/2.5.6", this::trialList);
        b.route(trial + "getCosmeticTrialDetail/2.5.6", this::trialDetail);
        b.route(trial + "getApplyUserList/2.1.0", this::applyUsers);
        b.route(trial + "getLeaveMessageList/2.5.6", this::messages);
        b.route(trial + "commitApply/2.1.0", this::commitApply);
        b.route(trial + "getCosmeticTrialUserInfo/2.4.0", this::trialUserInfo);
        b.route(trial + "getCosmeticReportList/2.5.6", this::reportList);
        b.route(trial + "getReportDetail/2.5.6", this::reportDetail);
        b.route(trial + "addOrEdit/2.5.6", r -> saveReport(r, false));
        b.route(trial + "submit/3.0.2", r -> saveReport(r, true));
    }

    // ---------------------------------------------------------------- users

    /**
     * The signed-in user (AccountRoutes' record, code 3 without a valid token), given the
     * engagement fields of "newUser" it lacks: check-ins, make-up cards, reminder flag, level.
     */
    @SuppressWarnings("unchecked")
    Map<String, Object> user(Request r) {
        Map<String, Object> u = AccountRoutes.user(r);
        for (Map.Entry<String, Object> e : ((Map<String, Object>) s().get("newUser")).entrySet()) {
            if (u.get(e.getKey()) == null) u.put(e.getKey(), e.getValue());
        }
        if (!u.containsKey("checkins")) u.put("checkins", new ArrayList<String>());
        return u;
    }

    static boolean owns(Map<String, Object> u, Map<String, Object> item) {
        return u != null && String.valueOf(u.get("userId")).equals(String.valueOf(item.get("userId")));
    }

    static int num(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? 0 : v instanceof Number ? ((Number) v).intValue() : Integer.parseInt(v.toString());
    }

    /** The answer the old request classes read as a failure: {"code":1,"data":{"error":msg}}. */
    static Map<String, Object> fail(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 1);
        m.put("data", Collections.singletonMap("error", msg));
        return m;
    }

    List<Map<String, Object>> mine(String coll, Map<String, Object> u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : s().list(coll)) if (owns(u, m)) out.add(m);
        Collections.reverse(out);
        return out;
    }

    /** The app counts pages from 0. */
    <T> List<T> page(List<T> list, Request r) {
        return s().page(list, r.intParam("pageNum", 0) + 1, r.intParam("pageSize", 20));
    }

    // ---------------------------------------------------------------- check-in

    static String day(Calendar c) {
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    @SuppressWarnings("unchecked")
    static List<String> checkins(Map<String, Object> u) {
        return (List<String>) u.get("checkins");
    }

    /** Days in a row up to today, or up to yesterday while today is still open. */
    static int dayCount(Map<String, Object> u) {
        Set<String> days = new HashSet<>(checkins(u));
        Calendar c = now();
        if (!days.contains(day(c))) c.add(Calendar.DAY_OF_MONTH, -1);
        int n = 0;
        while (days.contains(day(c))) {
            n++;
            c.add(Calendar.DAY_OF_MONTH, -1);
        }
        return n;
    }

    Object checkinPage(Request r) {
        Map<String, Object> u = user(r);
        Map<String, Object> page = new LinkedHashMap<>((Map<String, Object>) s().get("checkinPage"));
        page.put("isCheckedIn", checkins(u).contains(day(now())) ? 1 : 0);
        page.put("dayCount", dayCount(u));
        page.put("isAllowPush", u.get("isAllowPush"));
        page.put("recheckCardNum", u.get("recheckCardNum"));
        page.put("score", u.get("score"));
        page.put("details", seeds(s().list("checkinDetails"), u));
        return page;
    }

    /** The products among the rows with their seed count and the user's own seed, as the seed-product page answers them. */
    static List<Map<String, Object>> seeds(List<Map<String, Object>> rows, Map<String, Object> u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) out.add(row.containsKey("seedProductId") ? CommunityRoutes.seed(row, u.get("userId")) : row);
        return out;
    }

    /** One check-in a day: a second one the same day is refused. */
    Object checkin(Request r) {
        Map<String, Object> u = user(r);
        String today = day(now());
        if (checkins(u).contains(today)) return fail("今天已经签到过了");
        checkins(u).add(today);
        u.put("isCheckedIn", 1);
        u.put("score", num(u, "score") + CHECKIN_SCORE);
        return reward("签到成功");
    }

    static Map<String, Object> reward(String info) {
        Map<String, Object> ret = new LinkedHashMap<>();
        ret.put("type", 1);
        ret.put("info", info);
        ret.put("score", CHECKIN_SCORE);
        return ret;
    }

    /**
     * This month in whole weeks from Sunday, with the days of the months around it. For make-up
     * check-in a day can be picked (recheckStatus 1) when it lies in this month before today and
     * has no check-in.
     */
    Object calendar(Map<String, Object> u, boolean recheck) {
        Calendar today = now();
        Calendar c = (Calendar) today.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        int month = c.get(Calendar.MONTH);
        c.add(Calendar.DAY_OF_MONTH, 1 - c.get(Calendar.DAY_OF_WEEK));
        List<Map<String, Object>> cells = new ArrayList<>();
        Set<String> days = new HashSet<>(checkins(u));
        while (cells.size() % 7 != 0 || c.get(Calendar.MONTH) == month || cells.isEmpty()) {
            Map<String, Object> cell = new LinkedHashMap<>();
            int type = c.get(Calendar.MONTH) == month ? 2 : c.before(today) ? 1 : 3;
            boolean checked = days.contains(day(c));
            boolean isToday = day(c).equals(day(today));
            cell.put("day", c.get(Calendar.DAY_OF_MONTH));
            cell.put("monthType", type);
            if (recheck) {
                cell.put("recheckStatus", type == 2 && c.before(today) && !isToday && !checked ? 1 : 0);
            } else {
                cell.put("isCheckedIn", checked ? 1 : 0);
                cell.put("isToday", isToday ? 1 : 0);
                cell.put("isShowGift", 0);
            }
            cells.add(cell);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("yearMonth", today.get(Calendar.YEAR) + "-" + (month + 1));
        data.put("calendar", cells);
        return data;
    }

    /** A make-up check-in takes one card and a past day of this month that has none. */
    Object recheck(Request r) throws Exception {
        Map<String, Object> u = user(r);
        Calendar target = now();
        try {
            target.setTime(new SimpleDateFormat("yyyy-M-d").parse(r.param("recheckDate")));
        } catch (Exception e) {
            return fail("日期不正确");
        }
        Calendar today = now();
        String day = day(target);
        if (num(u, "recheckCardNum") <= 0) return fail("补签卡不足");
        if (target.get(Calendar.MONTH) != today.get(Calendar.MONTH) || target.get(Calendar.YEAR) != today.get(Calendar.YEAR)
                || day.compareTo(day(today)) >= 0) {
            return fail("只能补签本月之前的日期");
        }
        if (checkins(u).contains(day)) return fail("这一天已经签到过了");
        checkins(u).add(day);
        u.put("recheckCardNum", num(u, "recheckCardNum") - 1);
        u.put("score", num(u, "score") + CHECKIN_SCORE);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userScore", u.get("score"));
        data.put("userValue", u.get("userValue"));
        data.put("tips", Collections.singletonList(reward("补签成功")));
        return data;
    }

    /** Seeded users and the signed-in one by days in a row; the user's own window below the top ten. */
    Object rank(Request r) {
        Map<String, Object> u = user(r);
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> m : s().list("checkinRankUsers")) all.add(new LinkedHashMap<>(m));
        Map<String, Object> me = new LinkedHashMap<>();
        me.put("nickName", u.get("nickName"));
        me.put("profile", u.get("profile"));
        me.put("checkinCount", dayCount(u));
        me.put("isMyRank", 1);
        all.add(me);
        all.sort((a, b) -> num(b, "checkinCount") - num(a, "checkinCount"));
        int mine = all.indexOf(me);
        for (int i = 0; i < all.size(); i++) all.get(i).put("rankNum", i + 1);
        me.put("myRankHint", "我的排名");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("topTenUsers", new ArrayList<>(all.subList(0, Math.min(10, all.size()))));
        data.put("bottomUsers", new ArrayList<>(mine < 10 ? Collections.<Map<String, Object>>emptyList()
                : all.subList(Math.max(10, mine - 1), Math.min(all.size(), mine + 2))));
        return data;
    }

    // ---------------------------------------------------------------- points mall

    Object goodsList(Request r) {
        Map<String, Object> u = user(r);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userScore", u.get("score"));
        data.put("goodsList", page(s().list("pointsGoods"), r));
        return data;
    }

    int exchanged(Map<String, Object> u, Object goodsId) {
        int n = 0;
        for (Map<String, Object> o : mine("pointsOrders", u)) if (String.valueOf(goodsId).equals(String.valueOf(o.get("goodsId")))) n++;
        return n;
    }

    /** The goods with what this user may do: level, role, points and the per-user limit. */
    Object goodsDetail(Request r) {
        Map<String, Object> u = user(r);
        Map<String, Object> goods = s().find("pointsGoods", "goodsId", r.param("goodsId"));
        if (goods == null) return fail("礼品不存在");
        Map<String, Object> d = new LinkedHashMap<>(goods);
        String role = String.valueOf(goods.get("fitUserRole"));
        d.put("userScore", u.get("score"));
        d.put("userLevel", u.get("level"));
        d.put("isLeverHigh", num(u, "level") >= num(goods, "fitUserLevel") ? 1 : 0);
        d.put("isFitUserRole", role.isEmpty() || role.equals(u.get("userRole")) ? 1 : 0);
        d.put("isExchanged", exchanged(u, goods.get("goodsId")) >= num(goods, "exchangeTime") ? 1 : 0);
        Map<String, Object> order = s().find("pointsOrders", "orderId", r.param("orderId"));
        if (order != null) d.put("thirdCode", order.get("thirdCode"));
        return d;
    }

    /** Refused when the goods is not on sale or sold out, the user lacks points or reached the limit. */
    Object commitExchange(Request r) {
        Map<String, Object> u = user(r);
        Map<String, Object> goods = s().find("pointsGoods", "goodsId", r.param("goodsId"));
        if (goods == null || num(goods, "status") != 3) return fail("礼品当前不能兑换");
        if (num(goods, "storeNum") <= 0) return fail("库存不足");
        if (num(u, "score") < num(goods, "costScore")) return fail("积分不足");
        if (exchanged(u, goods.get("goodsId")) >= num(goods, "exchangeTime")) return fail("已达到兑换次数上限");
        if (num(goods, "goodsType") == 0 && (isEmpty(r.param("realName")) || isEmpty(r.param("address")) || isEmpty(r.param("phoneNum")))) {
            return fail("请填写收货信息");
        }
        u.put("score", num(u, "score") - num(goods, "costScore"));
        goods.put("storeNum", num(goods, "storeNum") - 1);
        Map<String, Object> order = new LinkedHashMap<>();
        long orderId = s().newId();
        order.put("orderId", orderId);
        order.put("userId", u.get("userId"));
        for (String k : new String[]{"goodsId", "goodsType", "name", "picture", "costScore"}) order.put(k, goods.get(k));
        for (String k : new String[]{"realName", "address", "phoneNum", "remark"}) order.put(k, r.param(k));
        if (num(goods, "goodsType") != 0) order.put("thirdCode", "ZL" + orderId);
        s().add("pointsOrders", order);
        return Collections.singletonMap("orderId", orderId);
    }

    static boolean isEmpty(String v) {
        return v == null || v.trim().isEmpty();
    }

    // ---------------------------------------------------------------- cosmetic trials

    Map<String, Object> trial(Request r) {
        Map<String, Object> t = s().find("cosmeticTrials", "cosmeticId", r.param("cosmeticId"));
        if (t == null) throw new Backend.ApiError(1, "试用不存在");
        return t;
    }

    Map<String, Object> apply(Object cosmeticId, Map<String, Object> u) {
        for (Map<String, Object> a : s().list("trialApplies")) {
            if (String.valueOf(cosmeticId).equals(String.valueOf(a.get("cosmeticId"))) && owns(u, a)) return a;
        }
        return null;
    }

    List<Map<String, Object>> applies(Object cosmeticId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : s().list("trialApplies")) if (String.valueOf(cosmeticId).equals(String.valueOf(a.get("cosmeticId")))) out.add(a);
        Collections.reverse(out);
        return out;
    }

    /** What the lists show of a trial: the applicants counted and the time left. */
    Map<String, Object> summary(Map<String, Object> t) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : new String[]{"cosmeticId", "title", "name", "headImg", "limits", "shareImg", "shareContent", "cosmeticStatus", "startTime", "endTime"}) m.put(k, t.get(k));
        m.put("applyNum", applies(t.get("cosmeticId")).size());
        long left = ((Number) t.get("endTime")).longValue() - now().getTimeInMillis();
        m.put("leftTime", num(t, "cosmeticStatus") == 0 && left > 0 ? (left / 86400000L + 1) + "天" : "");
        return m;
    }

    /** Running trials (status 0) first, then past ones; isMine 1 keeps those the user applied for. */
    Object trialList(Request r) {
        Map<String, Object> u = AccountRoutes.optionalUser(r);
        List<Map<String, Object>> all = new ArrayList<>();
        for (int pass = 0; pass < 2; pass++) {
            for (Map<String, Object> t : s().list("cosmeticTrials")) {
                if ((num(t, "cosmeticStatus") == 0) != (pass == 0)) continue;
                if (r.intParam("isMine", 0) == 1 && apply(t.get("cosmeticId"), u) == null) continue;
                all.add(summary(t));
            }
        }
        List<Map<String, Object>> curr = new ArrayList<>(), past = new ArrayList<>();
        for (Map<String, Object> t : page(all, r)) (num(t, "cosmeticStatus") == 0 ? curr : past).add(t);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("currList", curr);
        data.put("pastList", past);
        return data;
    }

    Object trialDetail(Request r) {
        Map<String, Object> t = trial(r);
        Map<String, Object> d = summary(t);
        d.put("cosmeticDetail", t.get("cosmeticDetail"));
        Map<String, Object> a = apply(t.get("cosmeticId"), AccountRoutes.optionalUser(r));
        d.put("applyStatus", a == null ? 0 : 1);
        d.put("applyResult", a == null ? 0 : a.get("applyResult"));
        d.put("applyTime", a == null ? null : a.get("applyTime"));
        Map<String, Object> report = a == null ? null : s().find("trialReports", "applyId", a.get("id"));
        d.put("reportStatus", report == null ? 0 : report.get("reportStatus"));
        d.put("reportId", report == null ? 0 : report.get("reportId"));
        return d;
    }

    /** While applying everyone who applied; once published only those chosen (applyResult 1). */
    Object applyUsers(Request r) {
        boolean published = r.intParam("cosmeticStatus", 0) != 0;
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : applies(r.param("cosmeticId"))) {
            if (!published || num(a, "applyResult") == 1) out.add(a);
        }
        return out;
    }

    Object messages(Request r) {
        return page(applies(r.param("cosmeticId")), r);
    }

    /** Only while the trial takes applications, once per user, with name, phone, WeChat and address. */
    Object commitApply(Request r) {
        Map<String, Object> u = user(r);
        Map<String, Object> t = trial(r);
        if (num(t, "cosmeticStatus") != 0) throw new Backend.ApiError(1, "申请已结束");
        if (apply(t.get("cosmeticId"), u) != null) throw new Backend.ApiError(1, "您已经申请过了");
        for (String k : new String[]{"realName", "phoneNum", "wechat", "address"}) {
            if (isEmpty(r.param(k))) throw new Backend.ApiError(1, "请填写完整的申请信息");
        }
        if (!r.param("phoneNum").matches("1\\d{10}")) throw new Backend.ApiError(1, "手机号不正确");
        Map<String, Object> a = new LinkedHashMap<>();
        for (String k : new String[]{"cosmeticId", "realName", "sex", "age", "phoneNum", "wechat", "skinType", "address", "message"}) {
            a.put(k, r.param(k));
        }
        a.put("userId", u.get("userId"));
        a.put("nickName", u.get("nickName"));
        a.put("profile", u.get("profile"));
        a.put("applyTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(now().getTime()));
        a.put("applyResult", 0);
        s().add("trialApplies", a);
        u.put("lastApply", a);
        Map<String, Object> ret = new LinkedHashMap<>();
        ret.put("cosmeticId", t.get("cosmeticId"));
        ret.put("name", t.get("name"));
        ret.put("cosmeticImg", t.get("headImg"));
        ret.put("applyTime", a.get("applyTime"));
        ret.put("cosmeticStatus", t.get("cosmeticStatus"));
        ret.put("applyStatus", 1);
        ret.put("applyResult", 0);
        return ret;
    }

    /** The details of the user's last application fill the next form. */
    @SuppressWarnings("unchecked")
    Object trialUserInfo(Request r) {
        Map<String, Object> last = (Map<String, Object>) user(r).get("lastApply");
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("isFirstApply", last == null ? 1 : 0);
        if (last != null) {
            for (String k : new String[]{"realName", "sex", "age", "phoneNum", "wechat", "skinType", "address"}) info.put(k, last.get(k));
        }
        return info;
    }

    List<Map<String, Object>> paragraphs(Map<String, Object> report) {
        return new Gson().fromJson(String.valueOf(report.get("reportDetail")), new TypeToken<List<Map<String, Object>>>() {
        }.getType());
    }

    /** Published reports of a trial: the first paragraph of text and up to the pictures. */
    Object reportList(Request r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> rep : s().list("trialReports")) {
            if (!String.valueOf(rep.get("cosmeticId")).equals(r.param("cosmeticId")) || num(rep, "reportStatus") != 2) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            for (String k : new String[]{"reportId", "nickName", "profile", "submitTime"}) m.put(k, rep.get(k));
            List<String> pics = new ArrayList<>();
            for (Map<String, Object> p : paragraphs(rep)) {
                if (num(p, "type") == 2 && !m.containsKey("text")) m.put("text", p.get("content"));
                if (num(p, "type") == 3) pics.add(String.valueOf(p.get("content")));
            }
            m.put("picList", pics);
            out.add(m);
        }
        Collections.reverse(out);
        return page(out, r);
    }

    Object reportDetail(Request r) {
        Map<String, Object> rep = s().find("trialReports", "reportId", r.param("reportId"));
        if (rep == null) throw new Backend.ApiError(1, "报告不存在");
        Map<String, Object> d = new LinkedHashMap<>();
        for (String k : new String[]{"nickName", "profile", "submitTime"}) d.put(k, rep.get(k));
        d.put("reportDetail", paragraphs(rep));
        return d;
    }

    /**
     * Only a user chosen for the trial writes its report. Saving keeps a draft (status 1);
     * submitting publishes it (status 2) and gives the points once.
     */
    Object saveReport(Request r, boolean publish) {
        Map<String, Object> u = user(r);
        Map<String, Object> t = trial(r);
        Map<String, Object> a = apply(t.get("cosmeticId"), u);
        if (a == null || num(a, "applyResult") != 1) throw new Backend.ApiError(1, "只有入选的用户可以写试用报告");
        String detail = r.param("reportDetail");
        if (isEmpty(detail) || "[]".equals(detail.trim())) throw new Backend.ApiError(1, "报告内容不能为空");
        Map<String, Object> rep = s().find("trialReports", "applyId", a.get("id"));
        if (rep == null) {
            rep = new LinkedHashMap<>();
            rep.put("reportId", s().newId());
            rep.put("applyId", a.get("id"));
            rep.put("cosmeticId", t.get("cosmeticId"));
            rep.put("reportStatus", 1);
            s().add("trialReports", rep);
        }
        if (num(rep, "reportStatus") == 2) throw new Backend.ApiError(1, "报告已发表");
        rep.put("nickName", u.get("nickName"));
        rep.put("profile", u.get("profile"));
        rep.put("submitTime", now().getTimeInMillis());
        rep.put("reportDetail", detail);
        int addScore = 0;
        if (publish) {
            rep.put("reportStatus", 2);
            addScore = REPORT_SCORE;
            u.put("score", num(u, "score") + addScore);
        }
        Map<String, Object> ret = new LinkedHashMap<>();
        ret.put("reportId", rep.get("reportId"));
        ret.put("addScore", addScore);
        return ret;
    }
}
