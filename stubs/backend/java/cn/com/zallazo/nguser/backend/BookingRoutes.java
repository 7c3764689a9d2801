/*
 * Part of the backend stand-in (see Backend): the booking paths of cities and areas, looks
 * ("works") with their specials and types, dressers, salon items, reservation times, service
 * addresses, reservations of a dresser and of a salon item, ratings and complaints. Seeded from
 * backend/booking.json; what a user does is kept per access token in the collections
 * "bookingAddresses", "bookingOrders", "salonOrders", "bookingMarks" (likes with the liker's name
 * and avatar, collects, follows) "bookingReviews" and "bookingPayments" (payments asked, with their
 * coupon). Pages are 0-based as the app sends them. Payment is never confirmed: the pay stand-ins
 * answer unpaid, so orders stay unpaid.
 */
package cn.com.zallazo.nguser.backend;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BookingRoutes implements Backend.Routes {

    private static final String WORKS = "/zallazo/app/cli/works/";
    private static final String DRESSER = "/zallazo/app/cli/dresser/";
    private static final String SALON = "/zallazo/app/cli/salon/";
    /** The reservation times of each day. */
    static final String[] TIMES = {"10:00", "12:00", "14:00", "16:00", "18:00"};
    /** Reservation states (OrderState): a reservation is made at RESERVING; the dresser's acceptance is seeded. */
    static final int RESERVING = 0, CANCELLED = 1, TO_PAY = 4, PAID = 6, IN_PROGRESS = 7, MADE_UP = 8, DONE = 9, REFUNDING = 11, REFUNDED = 12;
    /** Salon reservation states (SalonPackOrderState): joining the group, joined, in progress, over, done (to rate), rated. */
    static final int S_JOINING = 1, S_JOINED = 2, S_IN_PROGRESS = 3, S_OVER = 4, S_TO_RATE = 5, S_RATED = 6;
    /** Milliseconds of "now"; 0 = the real clock. Tests set a fixed day. */
    public static long clock;

    static Store s() {
        return Backend.store();
    }

    @Override
    public void register(Backend b) {
        // cities and areas
        b.route("/zallazo/app/supportedCity", r -> s().list("bookingCities"));
        b.route("/zallazo/app/cityArea", r -> where("bookingAreas", "cityId", r.param("cityId")));
        b.route("/zallazo/app/allCommonCity/2.4.2", r -> s().list("bookingProvinces"));
        // the looks hub
        b.route(WORKS + "special/list/1.4.0", r -> {
            List<Object> specials = new ArrayList<>();
            for (Map<String, Object> sp : page(s().list("bookingSpecials"), r, "pageNum", "pageSize")) {
                List<Map<String, Object>> works = where("bookingWorks", "specialId", sp.get("specialId"));
                specials.add(map("specialId", sp.get("specialId"), "name", sp.get("name"), "cover", sp.get("cover"),
                        "seq", sp.get("seq"), "hasMore", works.size() > 3 ? 1 : 0, "works", works.subList(0, Math.min(3, works.size()))));
            }
            return specials;
        });
        b.route("/zallazo/app/sys/listWorkTypes/1.4.0", r -> s().list("bookingWorkTypes"));
        b.route(DRESSER + "listDresser/1.5.0", r -> {
            List<Map<String, Object>> found = new ArrayList<>();
            String type = str(r.param("workTypes"));
            for (Map<String, Object> d : inCity(s().list("bookingDressers"), r.param("dresserCity"))) {
                if (type.isEmpty() || "全部".equals(type) || str(d.get("specials")).contains(type)) found.add(d);
            }
            return page(found, r, "page", "num");
        });
        b.route(SALON + "works/listSalonProducts/1.4.0", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> item : page(s().list("salonItems"), r, "page", "num")) list.add(salonRow(item));
            return list;
        });
        // looks by type or special, sorted and filtered
        b.route(WORKS + "workType/list/1.4.0", r -> page(sorted(where("bookingWorks", "workType", r.param("typeName")), r), r, "pageNum", "pageSize"));
        b.route(WORKS + "special/listWorks/1.4.0", r -> page(sorted(where("bookingWorks", "specialId", r.param("specialId")), r), r, "pageNum", "pageSize"));
        b.route(WORKS + "special/info/1.4.0", r -> need(s().find("bookingSpecials", "specialId", r.param("specialId")), "专题不存在"));
        b.route(WORKS + "getAllReservationTimes/1.4.0", r -> {
            List<Object> days = new ArrayList<>();
            Calendar day = today();
            for (int i = 0; i < 7; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
                List<Object> times = new ArrayList<>();
                for (String t : TIMES) times.add(map("name", t, "status", 0));
                days.add(map("reservationDate", readable(day), "realDate", yyyymmdd(day), "reservationTimes", times));
            }
            return days;
        });
        // a look's detail
        b.route(WORKS + "getWorksDetail/1.5.0", r -> workDetail(work(r.param("workId")), r.param("accessToken")));
        b.route(WORKS + "praiseWork/2.5.3", r -> mark(r, "like", "workId", true));
        b.route(WORKS + "cancelPraiseWork", r -> mark(r, "like", "workId", false));
        b.route(WORKS + "collectWork/2.5.3", r -> mark(r, "collect", "workId", true));
        b.route(WORKS + "cancelCollectWork", r -> mark(r, "collect", "workId", false));
        b.route(WORKS + "listWorkLover/2.5.4", r -> {
            List<Map<String, Object>> likes = marks("like", "workId", r.param("workId"));
            return map("total", likes.size(), "users", lovers(page(likes, r, "pageNum", "pageSize")));
        });
        b.route(WORKS + "listRecommandWorks/1.5.0", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> w : s().list("bookingWorks")) {
                if (!same(w.get("workId"), r.param("workId"))) list.add(map("workId", w.get("workId"), "cover", w.get("cover"), "praiseNum", w.get("likeNum")));
            }
            return list;
        });
        // a dresser's page
        b.route(DRESSER + "getDresserInfo/1.5.0", r -> {
            Map<String, Object> d = new LinkedHashMap<>(dresser(r.param("dresserId")));
            d.put("followed", marked(r.param("accessToken"), "follow", "dresserId", d.get("dresserId")) ? 1 : 0);
            return d;
        });
        b.route(DRESSER + "listWork/1.5.0", r -> page(where("bookingWorks", "dresserId", r.param("dresserId")), r, "pageNum", "pageSize"));
        b.route(DRESSER + "listSalon/1.5.0", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> item : page(where("salonItems", "dresserId", r.param("dresserId")), r, "pageNum", "pageSize")) list.add(salonRow(item));
            return list;
        });
        b.route(DRESSER + "listPost/1.5.0", r -> page(where("bookingPosts", "dresserId", r.param("dresserId")), r, "pageNum", "pageSize"));
        b.route(DRESSER + "likePost/2.5.3", r -> map("addScore", 0));
        b.route(DRESSER + "followDresser", r -> mark(r, "follow", "dresserId", true));
        b.route(DRESSER + "cancelFollowDresser", r -> mark(r, "follow", "dresserId", false));
        b.route(DRESSER + "getAboutDresser/1.5.0", r -> dresser(r.param("dresserId")));
        b.route(DRESSER + "getDresserBizAreas/1.5.0", r -> map("areas", dresser(r.param("dresserId")).get("areas")));
        b.route(DRESSER + "evaluate/listWork/1.5.0", r -> page(reviews(r.param("dresserId"), false), r, "pageNum", "pageSize"));
        b.route(DRESSER + "evaluate/listSalon/1.5.0", r -> page(reviews(r.param("dresserId"), true), r, "pageNum", "pageSize"));
        b.route(DRESSER + "listDresserBlur/1.5.0", r -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> d : inCity(s().list("bookingDressers"), r.param("dresserCity"))) {
                if (str(d.get("dresserName")).contains(str(r.param("key")))) found.add(d);
            }
            return page(found, r, "page", "num");
        });
        // booking a dresser: times, addresses, the reservation
        b.route(WORKS + "getReservationTimes/1.4.2", r -> month(r.param("dresserId"), r.intParam("month", 1)));
        b.route("/zallazo/app/cli/address/getAddressList/2.5.0", r -> mine("bookingAddresses", token(r)));
        b.route("/zallazo/app/cli/address/addAddress/2.5.0", r -> s().add("bookingAddresses", address(new LinkedHashMap<>(), r)));
        b.route("/zallazo/app/cli/address/updateAddress/2.5.0", r -> address(own("bookingAddresses", "id", r.param("id"), token(r)), r));
        b.route("/zallazo/app/cli/address/deleteAddress/1.5.0", r -> {
            s().list("bookingAddresses").remove(own("bookingAddresses", "id", r.param("id"), token(r)));
            return null;
        });
        b.route(WORKS + "getReservation/1.3.2", this::reserve);
        // my reservations
        b.route(WORKS + "listReservation/1.4.2", r -> {
            List<Map<String, Object>> tab = new ArrayList<>();
            for (Map<String, Object> o : mine("bookingOrders", token(r))) {
                if (tabOf(o) == r.intParam("reservationType", 1)) tab.add(orderRow(o));
            }
            tab.sort(Comparator.comparing(o -> -num(o.get("reservationId"))));
            return map("totalNum", tab.size(), "reservations", page(tab, r, "page", "num"));
        });
        b.route(WORKS + "reservationDetails/1.4.2", r -> orderDetail(order(r)));
        b.route(WORKS + "cancelReservation/1.4.2", r -> move(order(r), CANCELLED, r.param("reason"), RESERVING, TO_PAY));
        b.route(WORKS + "refundOperationNotify/1.4.2", r -> move(order(r), REFUNDING, r.param("reason"), PAID));
        b.route(WORKS + "finishReservation", r -> move(order(r), DONE, null, IN_PROGRESS, MADE_UP));
        b.route("/zallazo/app/cli/personalInfo/listCouponUse/1.3.2", r -> page(coupons(cost(order(r).get("originPrice"))), r, "page", "num"));
        b.route(WORKS + "payReservation", r -> {
            Map<String, Object> o = order(r);
            if (num(o.get("resStatus")) != TO_PAY) throw new Backend.ApiError(1, "订单不是待付款状态");
            Map<String, Object> coupon = coupon(r.param("couponId"), cost(o.get("originPrice")));
            long fee = cost(o.get("originPrice")) - (coupon == null ? 0 : num(coupon.get("money")));
            // the payment waits for the pay service's answer, which never comes: the order stays to pay
            s().add("bookingPayments", map("token", o.get("token"), "reservationId", o.get("reservationId"), "couponId", r.param("couponId"), "fee", fee));
            return prepay(o.get("reservationId"), fee);
        });
        b.route(WORKS + "evaluate/1.5.0", r -> rate(order(r), r, false));
        b.route(WORKS + "createComplaint", r -> complain(order(r), r.param("complaintContent")));
        // salon items
        b.route(SALON + "works/salonProductDetail/1.5.0", r -> salonDetail(salon(r.param("unionProductId")), r.param("accessToken")));
        b.route(SALON + "works/listProEvaluation/1.3", r -> map("evaluateList", page(salonReviews(r.param("unionProductId")), r, "page", "num"), "hasMore", 0));
        b.route(SALON + "works/getProEvaluations/1.3", r -> map("evaluateList", page(salonReviews(r.param("unionProductId")), r, "page", "num"), "hasMore", 0));
        b.route(SALON + "works/praiseProduct/2.5.3", r -> mark(r, "salonLike", "unionProductId", true));
        b.route(SALON + "works/cancelPraiseProduct/1.3", r -> mark(r, "salonLike", "unionProductId", false));
        b.route(SALON + "works/listProductLover/1.3", r -> lovers(page(marks("salonLike", "unionProductId", r.param("unionProductId")), r, "page", "num")));
        b.route(SALON + "works/listProductLover/2.5.8", r -> {
            List<Map<String, Object>> likes = marks("salonLike", "unionProductId", r.param("unionProductId"));
            return map("total", likes.size(), "users", lovers(page(likes, r, "pageNum", "pageSize")));
        });
        b.route(SALON + "works/isProductAllowRes/1.3", r -> {
            Map<String, Object> item = salon(r.param("unionProductId"));
            token(r);
            if (num(item.get("isRegisterEnd")) == 1) return map("isAllowRes", 1, "reason", "报名已结束");
            if (seatsTaken(item) >= num(item.get("peopleHigh"))) return map("isAllowRes", 1, "reason", "名额已满");
            return map("isAllowRes", 0, "reason", "");
        });
        b.route(SALON + "works/prepareReservationInfo/1.3", r -> {
            Map<String, Object> item = salon(r.param("unionProductId"));
            Map<String, Object> d = dresser(item.get("dresserId"));
            return map("unionProductId", item.get("unionProductId"), "productType", item.get("productType"), "title", item.get("title"),
                    "price", item.get("price"), "cover", first(item.get("cover")), "dresserId", d.get("dresserId"), "dresserName", d.get("dresserName"),
                    "profile", d.get("profile"), "sex", d.get("sex"), "starLevel", d.get("starLevel"), "holdTime", item.get("holdTime"),
                    "holdPlace", item.get("holdPlace"), "resRules", item.get("resRules"));
        });
        b.route(SALON + "works/listCouponUse/1.3.2", r -> {
            token(r);
            return page(coupons(cost(salon(r.param("unionProductId")).get("price")) * r.intParam("reservationNum", 1)), r, "page", "num");
        });
        b.route(SALON + "works/payProReservation/1.3", this::salonReserve);
        // my salon reservations
        b.route(SALON + "reservation/list/1.3.2", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> o : mine("salonOrders", token(r))) {
                if (salonTab(o) == r.intParam("reservationStatus", 1)) list.add(salonOrderRow(o));
            }
            return page(list, r, "page", "num");
        });
        b.route(SALON + "reservation/getReservationNum/1.3", r -> {
            int running = 0, toRate = 0;
            for (Map<String, Object> o : mine("salonOrders", token(r))) {
                if (salonTab(o) == 1) running++;
                if (salonTab(o) == 2) toRate++;
            }
            return map("running", running, "notEvaluated", toRate);
        });
        b.route(SALON + "reservation/orderFlowDetails/1.4.2", r -> salonOrderDetail(salonOrder(r)));
        b.route(SALON + "reservation/setCompleted/1.3", r -> {
            Map<String, Object> o = salonOrder(r);
            if (num(o.get("resStatus")) != S_IN_PROGRESS && num(o.get("resStatus")) != S_OVER) throw new Backend.ApiError(1, "活动尚未开始");
            o.put("resStatus", S_TO_RATE);
            return null;
        });
        b.route(SALON + "reservation/groupStatus/1.3.2", r -> map("groupStatus", num(salonOrder(r).get("resStatus")) >= S_JOINED ? 1 : 0));
        b.route(SALON + "reservation/evaluation/1.5.0", r -> rate(salonOrder(r), r, true));
        b.route(SALON + "reservation/praiseDetails/1.3", r -> {
            Map<String, Object> review = s().find("bookingReviews", "orderKey", "salon" + salonOrder(r).get("unionResId"));
            return need(review, "尚未评价");
        });
        b.route(SALON + "reservation/complaints/1.3", r -> complain(salonOrder(r), r.param("content")));
    }

    // ---- looks, dressers, salon items

    static Map<String, Object> work(Object workId) {
        return need(s().find("bookingWorks", "workId", workId), "作品不存在");
    }

    static Map<String, Object> dresser(Object dresserId) {
        return need(s().find("bookingDressers", "dresserId", dresserId), "化妆师不存在");
    }

    static Map<String, Object> salon(Object unionProductId) {
        return need(s().find("salonItems", "unionProductId", unionProductId), "活动不存在");
    }

    static List<Map<String, Object>> inCity(List<Map<String, Object>> list, String city) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> m : list) if (empty(city) || city.equals(m.get("cityName"))) found.add(m);
        return found;
    }

    /**
     * orderBy 1 default, 2 most booked, 3 most liked, 4 dearest first, 5 cheapest first;
     * lowPrice..highPrice bounds the price paid; resDate (yyyyMMdd) and resTime (sent URL-encoded)
     * keep the looks whose dresser is free then.
     */
    static List<Map<String, Object>> sorted(List<Map<String, Object>> works, Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        String date = str(r.param("resDate")), time = Backend.decode(str(r.param("resTime")));
        for (Map<String, Object> w : works) {
            long price = price(w);
            if (!empty(r.param("lowPrice")) && price < Long.parseLong(r.param("lowPrice"))) continue;
            if (!empty(r.param("highPrice")) && price > Long.parseLong(r.param("highPrice"))) continue;
            if (!date.isEmpty() && !time.isEmpty() && booked(str(w.get("dresserId")), date, time)) continue;
            list.add(w);
        }
        switch (r.intParam("orderBy", 1)) {
            case 2: list.sort(Comparator.comparing(w -> -num(w.get("resNum")))); break;
            case 3: list.sort(Comparator.comparing(w -> -num(w.get("likeNum")))); break;
            case 4: list.sort(Comparator.comparing(w -> -price(w))); break;
            case 5: list.sort(Comparator.comparing(BookingRoutes::price)); break;
            default: break;
        }
        return list;
    }

    /** What a look costs: the discounted price when its discount is on. */
    static long price(Map<String, Object> work) {
        Object discount = work.get("discount");
        if (num(work.get("hasDiscount")) == 1 && discount instanceof Map && num(((Map<?, ?>) discount).get("allow")) == 1) {
            return cost(((Map<?, ?>) discount).get("cost"));
        }
        return cost(work.get("cost"));
    }

    static Map<String, Object> workDetail(Map<String, Object> w, String token) {
        Map<String, Object> d = new LinkedHashMap<>(dresser(w.get("dresserId")));
        d.putAll(w);
        d.put("dresserProfile", d.get("profile"));
        d.put("praiseStatus", marked(token, "like", "workId", w.get("workId")) ? 1 : 0);
        d.put("collectStatus", marked(token, "collect", "workId", w.get("workId")) ? 1 : 0);
        d.put("reservationNum", w.get("resNum"));
        return d;
    }

    static Map<String, Object> salonRow(Map<String, Object> item) {
        Map<String, Object> d = dresser(item.get("dresserId"));
        Map<String, Object> row = new LinkedHashMap<>(item);
        row.put("cover", first(item.get("cover")));
        row.put("dresserName", d.get("dresserName"));
        row.put("dresserProfile", d.get("profile"));
        row.put("starLevel", d.get("starLevel"));
        return row;
    }

    static Map<String, Object> salonDetail(Map<String, Object> item, String token) {
        Map<String, Object> d = dresser(item.get("dresserId"));
        Map<String, Object> detail = new LinkedHashMap<>(item);
        List<Object> resUsers = new ArrayList<>();
        for (Map<String, Object> o : where("salonOrders", "unionProductId", item.get("unionProductId"))) resUsers.add(map("resProfile", ""));
        List<Object> lovers = lovers(marks("salonLike", "unionProductId", item.get("unionProductId")));
        detail.putAll(map("resUserCount", seatsTaken(item), "resUsers", resUsers, "lovers", lovers, "loverCount", lovers.size(),
                "isPraised", marked(token, "salonLike", "unionProductId", item.get("unionProductId")) ? 1 : 0,
                "dresserName", d.get("dresserName"), "dresserProfile", d.get("profile"), "dresserDesc", d.get("dresserDesc"),
                "portrait", d.get("portrait"), "isVDresser", d.get("isVDresser"), "sex", d.get("sex"), "starLevel", d.get("starLevel"),
                "experience", d.get("experienceText"), "coartist", d.get("coartist")));
        return detail;
    }

    static long seatsTaken(Map<String, Object> item) {
        long taken = 0;
        for (Map<String, Object> o : where("salonOrders", "unionProductId", item.get("unionProductId"))) taken += num(o.get("peopleNum"));
        return taken;
    }

    // ---- reservation times

    /**
     * The days of month 1 (this month, from today) or 2 (next month) with their times: a time is
     * taken (status 1) when it has passed or the dresser holds a live reservation then.
     * monthStatus -1 = no earlier month, 1 = no later one.
     */
    static Map<String, Object> month(String dresserId, int month) {
        Calendar now = now();
        Calendar day = today();
        if (month > 1) {
            day.add(Calendar.MONTH, month - 1);
            day.set(Calendar.DAY_OF_MONTH, 1);
        }
        int m = day.get(Calendar.MONTH);
        List<Object> days = new ArrayList<>();
        for (; day.get(Calendar.MONTH) == m; day.add(Calendar.DAY_OF_MONTH, 1)) {
            List<Object> times = new ArrayList<>();
            for (String t : TIMES) {
                Calendar at = (Calendar) day.clone();
                at.set(Calendar.HOUR_OF_DAY, Integer.parseInt(t.substring(0, 2)));
                boolean taken = !at.after(now) || booked(dresserId, String.valueOf(yyyymmdd(day)), t);
                times.add(map("name", t, "status", taken ? 1 : 0));
            }
            days.add(map("reservationDate", readable(day), "realDate", yyyymmdd(day), "reservationTimes", times));
        }
        return map("monthStatus", month <= 1 ? -1 : 1, "reservationDates", days);
    }

    static boolean booked(String dresserId, String date, String time) {
        for (Map<String, Object> o : s().list("bookingOrders")) {
            long state = num(o.get("resStatus"));
            boolean live = state != CANCELLED && state != 2 && state != 3 && state != 5 && state != REFUNDING && state != REFUNDED;
            if (live && same(o.get("dresserId"), dresserId) && date.equals(str(o.get("reservationDate"))) && time.equals(o.get("reservationTimeName"))) return true;
        }
        return false;
    }

    // ---- addresses and reservations of a dresser

    static Map<String, Object> address(Map<String, Object> a, Request r) {
        if (empty(r.param("address")) || empty(r.param("cityId"))) throw new Backend.ApiError(1, "请填写地址");
        a.put("token", token(r));
        Map<String, Object> city = need(s().find("bookingCities", "id", r.param("cityId")), "城市不存在");
        a.putAll(map("cityId", num(r.param("cityId")), "cityName", city.get("name"), "areaName", r.param("areaName"), "bizName", r.param("bizName"),
                "address", r.param("address"), "detail", r.param("detail"), "provinceId", num(r.param("provinceId")), "provinceName", city.get("name"),
                "cityCode", ""));
        return a;
    }

    /** A new reservation of a look at a free time; the dresser accepts it later (RESERVING). */
    Object reserve(Request r) {
        String token = token(r);
        Map<String, Object> w = work(r.param("workId"));
        if (empty(r.param("reservationDate")) || empty(r.param("reservationTime"))) throw new Backend.ApiError(1, "请选择预约时间");
        if (empty(r.param("reservationAddress"))) throw new Backend.ApiError(1, "请填写服务地址");
        if (empty(r.param("phoneNum")) || !r.param("phoneNum").matches("1\\d{10}")) throw new Backend.ApiError(1, "手机号格式不正确");
        String dresserId = str(w.get("dresserId"));
        if (booked(dresserId, r.param("reservationDate"), r.param("reservationTime"))) throw new Backend.ApiError(1, "该时间已被预约");
        Map<String, Object> o = s().add("bookingOrders", map("token", token, "reservationId", String.valueOf(20260000 + s().newId()),
                "workId", w.get("workId"), "dresserId", w.get("dresserId"), "resStatus", RESERVING,
                "reservationDate", r.param("reservationDate"), "reservationTimeName", r.param("reservationTime"),
                "reservationAddress", r.param("reservationAddress"), "contactPhone", r.param("phoneNum"), "originPrice", price(w),
                "lastUpdateTime", now().getTimeInMillis(), "flows", new ArrayList<>()));
        flow(o, "已提交预约", "等待化妆师接单");
        return map("reservationId", o.get("reservationId"));
    }

    static Map<String, Object> order(Request r) {
        return own("bookingOrders", "reservationId", r.param("reservationId"), token(r));
    }

    /** 1 ongoing, 2 to rate, 3 over (cancelled, refunded or rated). */
    static int tabOf(Map<String, Object> o) {
        long state = num(o.get("resStatus"));
        if (state == DONE || state == 10) return o.containsKey("review") ? 3 : 2;
        if (state == CANCELLED || state == 2 || state == 3 || state == 5 || state == REFUNDED) return 3;
        return 1;
    }

    static Map<String, Object> orderRow(Map<String, Object> o) {
        Map<String, Object> w = work(o.get("workId"));
        Map<String, Object> d = dresser(o.get("dresserId"));
        return map("reservationId", o.get("reservationId"), "name", d.get("dresserName"), "profile", d.get("profile"), "cover", w.get("cover"),
                "workType", w.get("workType"), "cost", o.get("originPrice"), "reservationTime", when(o), "status", o.get("resStatus"),
                "praised", o.containsKey("review") ? 1 : 0);
    }

    static Map<String, Object> orderDetail(Map<String, Object> o) {
        Map<String, Object> w = work(o.get("workId"));
        Map<String, Object> d = dresser(o.get("dresserId"));
        List<Object> byDate = new ArrayList<>();
        byDate.add(map("recordDate", when(o), "reservationFlows", o.get("flows")));
        long couponCut = num(o.get("couponCutMoney"));
        return map("reservationId", num(o.get("reservationId")), "resStatus", o.get("resStatus"), "reservationTime", when(o),
                "reservationAddress", o.get("reservationAddress"), "dresserId", d.get("dresserId"), "dresserProfile", d.get("profile"),
                "dresserName", d.get("dresserName"), "imAccount", d.get("imAccount"), "phoneNum", d.get("phoneNum"), "sex", d.get("sex"),
                "starLevel", d.get("starLevel"), "isVDresser", d.get("isVDresser"), "workId", w.get("workId"), "workName", w.get("workName"),
                "cover", w.get("cover"), "workType", w.get("workType"), "workCost", w.get("cost"), "originPrice", o.get("originPrice"),
                "isUsePromotion", 0, "promotionCutMoney", 0, "isUseCoupon", couponCut > 0 ? 1 : 0, "couponCutMoney", couponCut,
                "actualCost", Math.max(0, num(o.get("originPrice")) - couponCut), "isPraised", o.containsKey("review") ? 1 : 0, "sumEvaluation", o.containsKey("review") ? 1 : 0,
                "isRefundable", num(o.get("resStatus")) == PAID ? 1 : 0, "reason", o.get("reason"), "deleted", 0,
                "lastUpdateTime", o.get("lastUpdateTime"), "systemTime", now().getTimeInMillis(), "workTags", w.get("tags"), "resFlowsByDate", byDate);
    }

    /** Moves the order to state when it stands in one of from, else answers why not. */
    static Object move(Map<String, Object> o, int state, String reason, int... from) {
        long current = num(o.get("resStatus"));
        boolean allowed = false;
        for (int f : from) allowed |= current == f;
        if (!allowed) throw new Backend.ApiError(1, "当前状态不能进行此操作");
        o.put("resStatus", state);
        o.put("lastUpdateTime", now().getTimeInMillis());
        if (reason != null) o.put("reason", reason);
        flow(o, state == CANCELLED ? "预约已取消" : state == REFUNDING ? "已申请退款" : "服务已完成", "");
        return null;
    }

    static void flow(Map<String, Object> o, String major, String minor) {
        @SuppressWarnings("unchecked")
        List<Object> flows = (List<Object>) o.get("flows");
        flows.add(map("majorDesc", major, "minorDesc", minor, "recordTime", now().getTimeInMillis()));
    }

    static String when(Map<String, Object> o) {
        String date = str(o.get("reservationDate"));
        return (date.length() == 8 ? date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6) : date) + " " + str(o.get("reservationTimeName"));
    }

    static Map<String, Object> prepay(Object orderNo, long fee) {
        return map("order_no", orderNo, "total_fee", String.valueOf(Math.max(0, fee)), "order_status", "0",
                "weixin_prepay_id", "wx" + orderNo, "weixin_appid", "wx-local", "weixin_partnerid", "local", "weixin_package", "Sign=WXPay",
                "weixin_noncestr", String.valueOf(orderNo), "weixin_timestamp", String.valueOf(now().getTimeInMillis() / 1000), "weixin_sign", "unsigned");
    }

    /** The coupons, each usable (useStatus 0) when total reaches its lowest price. */
    static List<Map<String, Object>> coupons(long total) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : s().list("bookingCoupons")) {
            Map<String, Object> row = new LinkedHashMap<>(c);
            row.put("useStatus", total >= num(c.get("lowPrice")) ? 0 : 1);
            row.put("status", row.get("useStatus"));
            list.add(row);
        }
        return list;
    }

    /** The coupon chosen for a payment of total (null when none is), or why it can't be used. */
    static Map<String, Object> coupon(String couponId, long total) {
        Map<String, Object> coupon = empty(couponId) ? null : need(s().find("bookingCoupons", "couponId", couponId), "优惠券不存在");
        if (coupon != null && total < num(coupon.get("lowPrice"))) throw new Backend.ApiError(1, "该优惠券不可用");
        return coupon;
    }

    // ---- salon reservations

    Object salonReserve(Request r) {
        String token = token(r);
        Map<String, Object> item = salon(r.param("unionProductId"));
        int people = r.intParam("reservationNum", 0);
        if (people < 1) throw new Backend.ApiError(1, "请选择人数");
        if (empty(r.param("phoneNum")) || !r.param("phoneNum").matches("1\\d{10}")) throw new Backend.ApiError(1, "手机号格式不正确");
        if (seatsTaken(item) + people > num(item.get("peopleHigh"))) throw new Backend.ApiError(1, "名额不足");
        long total = cost(item.get("price")) * people;
        Map<String, Object> coupon = coupon(r.param("couponId"), total);
        long couponMoney = coupon == null ? 0 : num(coupon.get("money"));
        long id = 30260000 + s().newId();
        boolean joined = seatsTaken(item) + people >= num(item.get("peopleLow"));
        s().add("salonOrders", map("token", token, "unionResId", id, "unionProductId", item.get("unionProductId"), "productType", item.get("productType"),
                "peopleNum", people, "contactPhone", r.param("phoneNum"), "cost", total, "couponMoney", couponMoney,
                "resStatus", joined ? S_JOINED : S_JOINING, "resType", 1));
        Map<String, Object> pay = prepay(id, total - couponMoney);
        pay.put("unionResId", id);
        pay.put("isComplete", joined ? 1 : 0);
        return pay;
    }

    /** 1 ongoing, 2 to rate, 3 rated or refunded. */
    static int salonTab(Map<String, Object> o) {
        long state = num(o.get("resStatus"));
        return state <= S_OVER ? 1 : state == S_TO_RATE ? 2 : 3;
    }

    static Map<String, Object> salonOrder(Request r) {
        return own("salonOrders", "unionResId", r.param("unionResId"), token(r));
    }

    static Map<String, Object> salonOrderRow(Map<String, Object> o) {
        Map<String, Object> item = salon(o.get("unionProductId"));
        return map("unionResId", o.get("unionResId"), "resType", o.get("resType"), "resStatus", o.get("resStatus"), "productTitle", item.get("title"),
                "productCover", first(item.get("cover")), "dresserCover", dresser(item.get("dresserId")).get("profile"),
                "resTime", item.get("holdTime"), "cost", o.get("cost"));
    }

    static Map<String, Object> salonOrderDetail(Map<String, Object> o) {
        Map<String, Object> row = salonOrderRow(o);
        Map<String, Object> item = salon(o.get("unionProductId"));
        Map<String, Object> d = dresser(item.get("dresserId"));
        List<Object> flows = list(map("recordDate", item.get("holdTime"), "reservationFlows",
                list(map("majorDesc", "已报名", "minorDesc", o.get("peopleNum") + "人", "recordTime", now().getTimeInMillis()))));
        row.putAll(map("unionProductId", item.get("unionProductId"), "price", item.get("price"), "peopleNum", o.get("peopleNum"),
                "couponMoney", o.get("couponMoney"), "resPlace", item.get("holdPlace"), "dresserId", d.get("dresserId"),
                "profile", d.get("profile"), "name", d.get("dresserName"), "sex", d.get("sex"), "starLevel", d.get("starLevel"),
                "praised", o.containsKey("review") ? 1 : 0, "deleted", 0, "resFlowsByDate", flows));
        return row;
    }

    static List<Map<String, Object>> salonReviews(Object unionProductId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> review : s().list("bookingReviews")) {
            if (same(review.get("unionProductId"), unionProductId)) list.add(review);
        }
        return list;
    }

    // ---- ratings and complaints

    /** Every score 1 to 5 and some words; the first rating of an order gives a coupon. */
    static Object rate(Map<String, Object> o, Request r, boolean salon) {
        if (salon ? salonTab(o) != 2 : !(num(o.get("resStatus")) == DONE || num(o.get("resStatus")) == 10)) {
            throw new Backend.ApiError(1, "服务完成后才能评价");
        }
        if (o.containsKey("review")) throw new Backend.ApiError(1, "已评价");
        int[] scores = new int[4];
        String[] keys = {"onTimeEvaluation", "descriptionEvaluation", "tecniqueEvaluation", "serviceEvaluation"};
        for (int i = 0; i < 4; i++) {
            scores[i] = r.intParam(keys[i], 0);
            if (scores[i] < 1 || scores[i] > 5) throw new Backend.ApiError(1, "评分需在1到5之间");
        }
        String words = salon ? r.param("content") : r.param("evaluation");
        if (empty(words)) throw new Backend.ApiError(1, "评价内容不能为空");
        List<String> photos = new ArrayList<>();
        if (!empty(r.param("photos"))) photos.addAll(Arrays.asList(new Gson().fromJson(r.param("photos"), String[].class)));
        Map<String, Object> dresserOf = salon ? dresser(salon(o.get("unionProductId")).get("dresserId")) : dresser(o.get("dresserId"));
        Map<String, Object> review = map("orderKey", salon ? "salon" + o.get("unionResId") : "beauty" + o.get("reservationId"), "salon", salon,
                "dresserId", dresserOf.get("dresserId"), "unionProductId", o.get("unionProductId"),
                "onTimeEvaluation", scores[0], "descriptionEvaluation", scores[1], "tecniqueEvaluation", scores[2], "serviceEvaluation", scores[3],
                "evaluateStar", Math.round((scores[0] + scores[1] + scores[2] + scores[3]) / 4f), "starLevel", Math.round((scores[0] + scores[1] + scores[2] + scores[3]) / 4f),
                "content", words, "evaluateContent", words, "evaluateName", "我", "userName", "我", "photos", photos, "evaluationTime", now().getTimeInMillis(),
                "evaluateTime", now().getTimeInMillis(), "dateTime", now().getTimeInMillis(),
                "workName", salon ? salon(o.get("unionProductId")).get("title") : work(o.get("workId")).get("workType"));
        List<Object> photoList = new ArrayList<>();
        for (String p : photos) photoList.add(map("photoUrl", p));
        review.put("photoList", photoList);
        s().add("bookingReviews", review);
        o.put("review", review.get("orderKey"));
        if (salon) o.put("resStatus", S_RATED);
        Map<String, Object> coupon = s().list("bookingCoupons").isEmpty() ? null : s().list("bookingCoupons").get(0);
        return map("hasReceivedCoupon", coupon == null ? 0 : 1, "receivedCoupon", coupon == null ? null : map("title", coupon.get("saleInfo"), "money", coupon.get("money")));
    }

    static List<Map<String, Object>> reviews(String dresserId, boolean salon) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> review : s().list("bookingReviews")) {
            if (same(review.get("dresserId"), dresserId) && Boolean.valueOf(salon).equals(review.get("salon"))) list.add(review);
        }
        return list;
    }

    static Object complain(Map<String, Object> o, String content) {
        if (empty(content)) throw new Backend.ApiError(1, "投诉内容不能为空");
        s().add("bookingComplaints", map("token", o.get("token"), "order", o.containsKey("unionResId") ? o.get("unionResId") : o.get("reservationId"), "content", content));
        return null;
    }

    // ---- likes, collects, follows

    /** Sets or clears one mark (kind like/collect/follow/salonLike) of the user on the item named by field. */
    static Object mark(Request r, String kind, String field, boolean on) {
        String token = token(r);
        Map<String, Object> u = AccountRoutes.user(r);
        String id = r.param(field);
        s().list("bookingMarks").removeIf(m -> token.equals(m.get("token")) && kind.equals(m.get("kind")) && id.equals(m.get(field)));
        if (on) s().add("bookingMarks", map("token", token, "kind", kind, field, id, "name", u.get("nickName"), "profile", u.get("profile")));
        return map("addScore", 0);
    }

    static boolean marked(String token, String kind, String field, Object id) {
        for (Map<String, Object> m : s().list("bookingMarks")) {
            if (str(token).equals(m.get("token")) && kind.equals(m.get("kind")) && same(m.get(field), id)) return true;
        }
        return false;
    }

    /** Who left these likes, as the lover lists show them. */
    static List<Object> lovers(List<Map<String, Object>> likes) {
        List<Object> users = new ArrayList<>();
        for (Map<String, Object> m : likes) users.add(map("loverName", m.get("name"), "loverProfile", m.get("profile")));
        return users;
    }

    static List<Map<String, Object>> marks(String kind, String field, Object id) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : s().list("bookingMarks")) if (kind.equals(m.get("kind")) && same(m.get(field), id)) list.add(m);
        return list;
    }

    // ---- helpers

    static String token(Request r) {
        String token = r.param("accessToken");
        if (empty(token)) throw new Backend.ApiError(3, "请先登录");
        return token;
    }

    static List<Map<String, Object>> where(String collection, String field, Object value) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : s().list(collection)) if (same(m.get(field), value)) list.add(m);
        return list;
    }

    static List<Map<String, Object>> mine(String collection, String token) {
        return where(collection, "token", token);
    }

    /** The user's own item, or "not found" for anyone else's. */
    static Map<String, Object> own(String collection, String field, Object value, String token) {
        for (Map<String, Object> m : where(collection, field, value)) if (token.equals(m.get("token"))) return m;
        throw new Backend.ApiError(1, "记录不存在");
    }

    static <T> List<T> page(List<T> list, Request r, String pageKey, String sizeKey) {
        return s().page(list, r.intParam(pageKey, 0) + 1, r.intParam(sizeKey, 20));
    }

    static <T> T need(T item, String msg) {
        if (item == null) throw new Backend.ApiError(1, msg);
        return item;
    }

    static Object first(Object covers) {
        return covers instanceof List && !((List<?>) covers).isEmpty() ? ((List<?>) covers).get(0) : covers;
    }

    static boolean same(Object a, Object b) {
        return a != null && b != null && (a.equals(b) || str(a).equals(str(b)) || (isNum(a) && isNum(b) && num(a) == num(b)));
    }

    static boolean isNum(Object o) {
        return o instanceof Number || str(o).matches("-?\\d+(\\.0+)?");
    }

    static long num(Object o) {
        if (o instanceof Number) return ((Number) o).longValue();
        return empty(str(o)) ? 0 : (long) Double.parseDouble(str(o));
    }

    static long cost(Object o) {
        return num(o);
    }

    static String str(Object o) {
        return o == null ? "" : o instanceof Double && (Double) o == Math.rint((Double) o) ? String.valueOf(((Double) o).longValue()) : String.valueOf(o);
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static Calendar now() {
        Calendar c = Calendar.getInstance();
        if (clock != 0) c.setTimeInMillis(clock);
        return c;
    }

    static Calendar today() {
        Calendar c = now();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    static long yyyymmdd(Calendar day) {
        return Long.parseLong(new SimpleDateFormat("yyyyMMdd", Locale.US).format(day.getTime()));
    }

    static String readable(Calendar day) {
        return new SimpleDateFormat("M月d日\nEEE", Locale.CHINA).format(day.getTime());
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static List<Object> list(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
