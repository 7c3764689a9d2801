/*
 * Part of the backend stand-in (see Backend): the account paths of log-in, registration
 * and passwords with SMS codes, profiles, follows, the Me tab's lists and counts, post and system
 * messages, account binding, feedback and coupons. Seeded from backend/account.json. Accounts live
 * in "users" and sessions in "tokens" (token -> userId); AccountRoutes.user(r) gives the logged-in
 * user of a request. Posts and seeded products are the community part's "posts" and
 * "seedProducts"; who praised, collected or seeded what is kept here ("praises", "collectedPosts",
 * "seedCollections"); collected looks and followed dressers are the booking part's "bookingMarks".
 * A comment or reply on another user's post gives that user a post message. SMS codes are made
 * up here and kept in "smsCodes", where tests read them.
 * Older paths (the app's NetworkConnection) fail with {"code":1,"data":{"error":msg}}, the
 * Retrofit ones with {"code":5,"msg":msg} (Backend.ApiError); an unknown token answers code 3 on both.
 */
package cn.com.zallazo.nguser.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AccountRoutes implements Backend.Routes {

    private static final String CLI = "/zallazo/app/cli/";
    private static final Random RANDOM = new Random();

    static Store s() {
        return Backend.store();
    }

    @Override
    public void register(Backend b) {
        // log-in and sessions
        b.route(CLI + "phoneUser/logon", r -> {
            Map<String, Object> u = s().find("users", "phoneNum", r.param("phoneNum"));
            if (u == null || !String.valueOf(u.get("password")).equals(r.param("password"))) {
                throw new Backend.ApiError(1, "手机号或密码错误");
            }
            return session(u);
        });
        b.route(CLI + "phoneUser/logonThirdWeixin", r -> logonThird("weixinId", r.param("unionid"), "该微信未绑定账号"));
        b.route(CLI + "phoneUser/logonThirdWeibo", r -> logonThird("weiboId", r.param("uid"), "该微博未绑定账号"));
        b.route(CLI + "phoneUser/updatePushInfo/2.0.0", r -> {
            user(r).put("pushChannelId", r.param("pushChannelId"));
            return null;
        });
        b.route(CLI + "personalInfo/logout", r -> {
            user(r);
            s().remove("tokens", "token", r.param("accessToken"));
            return ok();
        });
        // registration and passwords
        b.route(CLI + "phoneUser/getCode", r -> {
            if (s().find("users", "phoneNum", r.param("phoneNum")) != null) return fail("该手机号已注册");
            return sendCode(r.param("phoneNum"));
        });
        b.route(CLI + "phoneUser/getCodeForgot", r -> {
            if (s().find("users", "phoneNum", r.param("phoneNum")) == null) return fail("该手机号未注册");
            return sendCode(r.param("phoneNum"));
        });
        b.route(CLI + "phoneUser/getPhoneCode/2.3.0", r -> sendCode(r.param("phoneNum")));
        b.route(CLI + "phoneUser/checkRegisterCode", r -> codeMatches(r.param("phoneNum"), r.param("code")) ? ok() : fail("验证码错误"));
        b.route(CLI + "phoneUser/checkPhoneCode/2.3.0", r -> codeMatches(r.param("phoneNum"), r.param("code")) ? ok() : fail("验证码错误"));
        b.route(CLI + "phoneUser/create/2.1.0", this::create);
        b.route(CLI + "phoneUser/updatePasswordForgot", r -> {
            Map<String, Object> u = s().find("users", "phoneNum", r.param("phoneNum"));
            if (u == null) return fail("该手机号未注册");
            if (!codeMatches(r.param("phoneNum"), r.param("code"))) return fail("验证码错误");
            u.put("password", r.param("newPassword"));
            return ok(session(u));
        });
        b.route(CLI + "personalInfo/resetPassword/2.4.0", r -> {
            Map<String, Object> u = user(r);
            if (!String.valueOf(u.get("password")).equals(r.param("oldPassword"))) return fail("原密码错误");
            u.put("password", r.param("newPassword"));
            return ok();
        });
        // profile
        b.route(CLI + "personalInfo/getUserInfo/4.0.6", r -> userInfo(user(r)));
        b.route(CLI + "personalInfo/getUserInfo/4.0.0", r -> userInfo(user(r)));
        b.route(CLI + "user/getUserInfo/4.0.0", this::homePage);
        b.route(CLI + "phoneUser/uploadUserInfo/4.0.0", this::updateUserInfo);
        // follows
        b.route(CLI + "personal/addFollowUser/2.2.0", r -> {
            Object me = user(r).get("userId");
            String other = r.param("followedUserId");
            if (String.valueOf(me).equals(other)) throw new Backend.ApiError(1, "不能关注自己");
            if (s().find("users", "userId", other) == null) throw new Backend.ApiError(1, "用户不存在");
            if (follow(me, other) == null) {
                Map<String, Object> f = new LinkedHashMap<>();
                f.put("userId", me);
                f.put("followedUserId", Long.parseLong(other));
                s().add("follows", f);
            }
            return null;
        });
        b.route(CLI + "personal/cancelFollowUser/2.2.0", r -> {
            s().list("follows").remove(follow(user(r).get("userId"), r.param("followedUserId")));
            return null;
        });
        b.route(CLI + "community/getRecommendUserList/3.0.0", r -> {
            Object me = optionalUser(r) == null ? null : optionalUser(r).get("userId");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> u : s().list("users")) {
                if (!String.valueOf(u.get("userId")).equals(String.valueOf(me))) list.add(person(u, me));
            }
            return page(list, r);
        });
        b.route(CLI + "personal/getMyFansList/3.0.0", r -> {
            Object me = user(r).get("userId");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> f : s().list("follows")) {
                if (same(f.get("followedUserId"), me)) list.add(person(s().find("users", "userId", f.get("userId")), me));
            }
            return page(list, r);
        });
        b.route(CLI + "personal/getFollowedUserList/3.0.0", r -> {
            Object me = user(r).get("userId");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> f : s().list("follows")) {
                if (same(f.get("userId"), me)) list.add(person(s().find("users", "userId", f.get("followedUserId")), me));
            }
            return page(list, r);
        });
        b.route(CLI + "personalInfo/listInterestDresser/1.5.0", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> m : marksOf(r, "follow")) {
                Map<String, Object> d = BookingRoutes.dresser(m.get("dresserId"));
                Map<String, Object> row = new LinkedHashMap<>();
                for (String key : new String[]{"dresserId", "profile", "isVDresser", "starLevel", "orderNum", "specials", "authentication"}) {
                    row.put(key, String.valueOf(d.get(key)));
                }
                row.put("name", d.get("dresserName"));
                row.put("workType", String.valueOf(d.get("specials")).split("、"));
                list.add(row);
            }
            return page(list, r);
        });
        // the Me tab and home pages
        b.route(CLI + "personalInfo/getOrderNum/3.1.0", this::orderNum);
        b.route(CLI + "personalInfo/getMsgCount/2.0.0", r -> {
            Object me = user(r).get("userId");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("postMsgCount", unread("postMessages", me));
            data.put("systemMsgCount", unread("systemMessages", me));
            return data;
        });
        b.route(CLI + "personalInfo/getNewComerTask/4.0.6", r -> newComerTask(user(r)));
        b.route(CLI + "personalInfo/getNewComerTaskPumpkinCoin/4.0.6", this::claimTask);
        b.route(CLI + "draft/myPublishPost/3.0.0", r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("postList", page(postsBy(user(r).get("userId")), r));
            return data;
        });
        b.route(CLI + "user/getUserPosts/3.0.0", r -> page(postsBy(r.param("userId")), r));
        b.route(CLI + "personalInfo/myPraisePost/4.0.0", r -> page(postsIn("praises", user(r).get("userId")), r));
        b.route(CLI + "user/PraisePost/4.0.0", r -> page(postsIn("praises", r.param("userId")), r));
        b.route(CLI + "personalInfo/collect/listColumnPost/4.0.8", r -> page(postsIn("collectedPosts", user(r).get("userId")), r));
        b.route(CLI + "personalInfo/collect/listWork/2.0.0", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> m : marksOf(r, "collect")) list.add(BookingRoutes.work(m.get("workId")));
            return page(list, r);
        });
        b.route(CLI + "personalInfo/deleteCollectedWorks/2.2.0", r -> {
            List<String> ids = Arrays.asList(String.valueOf(r.param("workIds")).split(","));
            for (Map<String, Object> m : marksOf(r, "collect")) if (ids.contains(String.valueOf(m.get("workId")))) s().list("bookingMarks").remove(m);
            return ok();
        });
        b.route(CLI + "seedproduct/ListCollectProduct/4.0.0", r -> page(seedsOf(user(r).get("userId")), r));
        b.route(CLI + "seedproduct/ListCollectProduct/2.4.2", r -> page(seedsOf(user(r).get("userId")), r));
        b.route(CLI + "user/ListCollectProduct/4.0.0", r -> page(seedsOf(r.param("userId")), r));
        b.route(CLI + "reward/rewardRecordList/4.0.8", this::rewardRecords);
        // messages
        b.route(CLI + "personalInfo/getPostMessages/2.2.0", this::postMessages);
        b.route(CLI + "personalInfo/markPostMsgReaded/2.0.0", r -> markRead("postMessages", user(r).get("userId")));
        b.route(CLI + "personalInfo/deletePostMessage/2.0.0", r -> {
            Map<String, Object> m = s().find("postMessages", "messageId", r.param("messageId"));
            if (m == null || !same(m.get("toUserId"), user(r).get("userId"))) return fail("消息不存在");
            s().list("postMessages").remove(m);
            return ok();
        });
        b.route(CLI + "user/listSystemMessage", r -> {
            Object me = user(r).get("userId");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> m : s().list("systemMessages")) if (same(m.get("toUserId"), me)) list.add(m);
            return ok(page(list, r));
        });
        b.route(CLI + "user/markReaded", r -> markRead("systemMessages", user(r).get("userId")));
        // the terms of service and the community rules, shown by TermActivity and RuleActivity
        b.route(CLI + "personalInfo/serviceInfo", r -> ok(s().get("serviceTerm")));
        b.route(CLI + "personalInfo/getRule", r -> ok(s().get("ruleService")));
        // account binding, feedback
        b.route(CLI + "personalInfo/getBindRelationship/2.4.0", r -> {
            Map<String, Object> u = user(r);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("isPhoneBinded", empty((String) u.get("phoneNum")) ? 0 : 1);
            data.put("isWeixinBinded", u.get("weixinId") == null ? 0 : 1);
            data.put("isWeiboBinded", u.get("weiboId") == null ? 0 : 1);
            return ok(data);
        });
        b.route(CLI + "personalInfo/bindAccount/2.4.0", this::bind);
        b.route(CLI + "personalInfo/submitFeedback", r -> {
            Map<String, Object> u = user(r);
            if (empty(r.param("feedbackContent"))) return fail("反馈内容不能为空");
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("userId", u.get("userId"));
            f.put("opinionType", r.param("opinionType"));
            f.put("feedbackContent", r.param("feedbackContent"));
            s().add("feedbacks", f);
            return ok();
        });
        // coupons
        b.route(CLI + "personalInfo/listCoupon/1.3.2", r -> {
            Object me = user(r).get("userId");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : s().list("coupons")) if (same(c.get("userId"), me)) list.add(c);
            return ok(page(list, r));
        });
        b.route(CLI + "personalInfo/receiveCoupon/1.4.2", this::receiveCoupon);
        b.route(CLI + "personalInfo/getInvitationCode", r -> {
            Map<String, Object> u = user(r);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("invitationCode", u.get("invitationCode"));
            data.put("leftTimes", u.get("leftTimes"));
            return ok(data);
        });
    }

    /** The user whose token the request carries; a missing or unknown token is code 3. */
    static Map<String, Object> user(Request r) {
        Map<String, Object> u = optionalUser(r);
        if (u == null) throw new Backend.ApiError(3, "登录已过期，请重新登录");
        return u;
    }

    static Map<String, Object> optionalUser(Request r) {
        Map<String, Object> t = s().find("tokens", "token", r.param("accessToken"));
        return t == null ? null : s().find("users", "userId", t.get("userId"));
    }

    private static Map<String, Object> session(Map<String, Object> u) {
        String token = "token-" + u.get("userId");
        if (s().find("tokens", "token", token) == null) {
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("token", token);
            t.put("userId", u.get("userId"));
            s().add("tokens", t);
        }
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("accessToken", token);
        account.put("userId", String.valueOf(u.get("userId")));
        return account;
    }

    /** Log-in by the WeChat unionid or Weibo uid that binding stored, answered as logon does. */
    private static Object logonThird(String field, String id, String refusal) {
        Map<String, Object> u = empty(id) ? null : s().find("users", field, id);
        if (u == null) throw new Backend.ApiError(1, refusal);
        return session(u);
    }

    /**
     * The user's marks of one kind (collect: looks, follow: dressers), newest first, from the
     * booking part's "bookingMarks" (kept per access token), which the look's and the dresser's
     * pages set and read.
     */
    private static List<Map<String, Object>> marksOf(Request r, String kind) {
        Object me = user(r).get("userId");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : s().list("bookingMarks")) {
            Map<String, Object> t = s().find("tokens", "token", m.get("token"));
            if (kind.equals(m.get("kind")) && t != null && same(t.get("userId"), me)) list.add(0, m);
        }
        return list;
    }

    /**
     * A post message for the author of what another user commented on or replied to (the
     * community part's comment and reply paths call this): it shows in the author's message
     * centre, unread, newest first. repliedTo is the text answered ("" for a comment on the post).
     */
    static void postMessage(Map<String, Object> from, Object toUserId, Object postId, Object commentId, String content, Object repliedTo) {
        if (same(from.get("userId"), toUserId)) return;
        Map<String, Object> p = s().find("posts", "postId", postId);
        long id = s().newId();
        Map<String, Object> sender = new LinkedHashMap<>();
        sender.put("nickName", from.get("nickName"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("messageId", id);
        m.put("toUserId", toUserId);
        m.put("commentId", commentId);
        m.put("creator", from.get("userId"));
        m.put("sender", sender);
        m.put("userId", from.get("userId"));
        m.put("nickName", from.get("nickName"));
        m.put("profile", from.get("profile"));
        m.put("postId", postId);
        m.put("postType", p.get("postType"));
        m.put("postTitle", p.get("title"));
        m.put("notifyType", 2);
        m.put("content", content);
        m.put("replyToContent", repliedTo);
        m.put("receiveTime", System.currentTimeMillis());
        m.put("isRead", 0);
        s().list("postMessages").add(0, m);
    }

    private Object create(Request r) {
        String phone = r.param("phoneNum"), nick = r.param("nickName");
        if (s().find("users", "phoneNum", phone) != null) return fail("该手机号已注册");
        if (!codeMatches(phone, r.param("code"))) return fail("验证码错误");
        if (empty(nick) || s().find("users", "nickName", nick) != null) return fail("昵称已被占用");
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("userId", s().newId());
        u.put("phoneNum", phone);
        u.put("password", r.param("password"));
        u.put("nickName", nick);
        u.put("profile", r.param("profile") == null ? "" : r.param("profile"));
        for (String key : new String[]{"summary", "userRole", "birthday", "skinType", "skinProblem"}) u.put(key, "");
        u.put("invitationCode", "Y" + u.get("userId"));
        u.put("leftTimes", 5);
        s().add("users", u);
        return ok(session(u));
    }

    private Object updateUserInfo(Request r) {
        Map<String, Object> u = user(r);
        String nick = r.param("nickName");
        Map<String, Object> other = s().find("users", "nickName", nick);
        if (empty(nick)) return fail("昵称不能为空");
        if (other != null && other != u) return fail("昵称已被占用");
        for (String key : new String[]{"nickName", "birthday", "profile", "phoneNum", "skinType", "skinProblem", "summary"}) {
            if (r.param(key) != null) u.put(key, r.param(key));
        }
        if (r.param("sex") != null) u.put("sex", r.intParam("sex", 0));
        u.put("isOverPersonInfo", 1);
        return ok();
    }

    private Object bind(Request r) {
        Map<String, Object> u = user(r);
        String type = r.param("bindUserType"), id = r.param("bindUserRecId");
        if ("1".equals(type)) {
            if (!codeMatches(id, r.param("validateCode"))) return fail("验证码错误");
            Map<String, Object> owner = s().find("users", "phoneNum", id);
            if (owner != null && owner != u) return fail("该手机号已绑定其他账号");
            u.put("phoneNum", id);
            u.put("password", r.param("bindUserPassword"));
        } else if ("2".equals(type) || "3".equals(type)) {
            if (empty(id)) return fail("授权失败");
            u.put("2".equals(type) ? "weixinId" : "weiboId", id);
        } else {
            return fail("不支持的绑定方式");
        }
        return ok();
    }

    private Object homePage(Request r) {
        Map<String, Object> u = s().find("users", "userId", r.param("userId"));
        if (u == null) throw new Backend.ApiError(1, "用户不存在");
        Map<String, Object> me = optionalUser(r);
        Map<String, Object> d = new LinkedHashMap<>();
        for (String key : new String[]{"nickName", "profile", "summary", "userRole", "sex"}) d.put(key, u.get(key));
        d.put("fansNum", count("follows", "followedUserId", u.get("userId")));
        d.put("followedNum", count("follows", "userId", u.get("userId")));
        d.put("isFollowed", me != null && follow(me.get("userId"), u.get("userId")) != null ? 1 : 0);
        d.put("isMyHome", me == u ? 1 : 0);
        return d;
    }

    private Object orderNum(Request r) {
        user(r);
        int[] counts = new int[8];
        for (Map<String, Object> o : s().list("mallOrders")) {
            if (String.valueOf(r.param("accessToken")).equals(o.get("token"))) {
                int status = (int) MallRoutes.num(o.get("orderStatus"));
                if (status >= 0 && status < counts.length) counts[status]++;
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("waitPay", counts[MallRoutes.UNPAID]);
        d.put("waitSend", counts[MallRoutes.PAID]);
        d.put("waitReceive", counts[MallRoutes.SHIPPED]);
        d.put("waitSay", counts[MallRoutes.TO_REVIEW]);
        return d;
    }

    /**
     * Newcomer tasks in the order of their taskType 1..8: fill in the profile, comment 3, 10, 30
     * and 50 times, post 1, 3 and 10 times. Each shows "已领取" once claimed, "领取" when done,
     * else the count so far.
     */
    private static final String[] TASKS = {"gainUserInfo", "gainCommentOne", "gainCommentTwo", "gainCommentThree",
            "gainCommentFour", "gainPostOne", "gainPostTwo", "gainPostThree"};
    private static final int[] GOALS = {1, 3, 10, 30, 50, 1, 3, 10};
    /** Pumpkin coins each task pays. */
    private static final int[] REWARDS = {100, 10, 20, 50, 80, 30, 80, 250};

    private Object newComerTask(Map<String, Object> u) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("userId", u.get("userId"));
        for (int i = 0; i < TASKS.length; i++) {
            int done = progress(u, i);
            d.put(TASKS[i], claimed(u).contains(String.valueOf(i + 1)) ? "已领取" : done >= GOALS[i] ? "领取" : String.valueOf(done));
        }
        return d;
    }

    private static int progress(Map<String, Object> u, int task) {
        if (task == 0) return (int) MallRoutes.num(u.get("isOverPersonInfo"));
        Object me = u.get("userId");
        return task < 5 ? count("comments", "userId", me) + count("replies", "replyUserId", me) : postsBy(me).size();
    }

    @SuppressWarnings("unchecked")
    private static List<String> claimed(Map<String, Object> u) {
        if (!(u.get("claimedTasks") instanceof List)) u.put("claimedTasks", new ArrayList<String>());
        return (List<String>) u.get("claimedTasks");
    }

    private Object claimTask(Request r) {
        Map<String, Object> u = user(r);
        int task = r.intParam("taskType", 0) - 1;
        if (task < 0 || task >= TASKS.length || claimed(u).contains(r.param("taskType")) || progress(u, task) < GOALS[task]) {
            throw new Backend.ApiError(1, "任务未完成或已领取");
        }
        claimed(u).add(r.param("taskType"));
        u.put("score", MallRoutes.num(u.get("score")) + REWARDS[task]);
        return null;
    }

    /**
     * Tips around the user, newest first, from the community part's "rewards" ({postId, userId,
     * score, time}): selectType 1 those received (+score, from the tipper), -1 those given
     * (-score, to the author), 0 both.
     */
    private Object rewardRecords(Request r) {
        Object me = user(r).get("userId");
        int type = r.intParam("selectType", 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> x : s().list("rewards")) {
            Map<String, Object> p = s().find("posts", "postId", x.get("postId"));
            if (p == null) continue;
            boolean gave = same(x.get("userId"), me), got = same(p.get("userId"), me);
            if (!(gave && type <= 0 || got && type >= 0)) continue;
            Map<String, Object> other = s().find("users", "userId", gave ? p.get("userId") : x.get("userId"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("rewardUserId", other.get("userId"));
            row.put("rewardUserProfile", other.get("profile"));
            row.put("rewardUserNickName", other.get("nickName"));
            row.put("postId", p.get("postId"));
            row.put("postType", p.get("postType"));
            row.put("postTitle", p.get("title"));
            row.put("rewardScore", gave ? -MallRoutes.num(x.get("score")) : MallRoutes.num(x.get("score")));
            row.put("rewardTime", String.valueOf(x.get("time")));
            row.put("deleted", 0);
            list.add(0, row);
        }
        return page(list, r);
    }

    private Object postMessages(Request r) {
        Object me = user(r).get("userId");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : s().list("postMessages")) {
            if (!same(m.get("toUserId"), me)) continue;
            Map<String, Object> row = new LinkedHashMap<>(m);
            row.put("systemTime", System.currentTimeMillis());
            list.add(row);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        Map<String, Object> u = s().find("users", "userId", me);
        d.put("isNoTalk", MallRoutes.num(u.get("noTalk")) == 1 ? 1 : 0);
        d.put("noTalkTime", u.get("noTalkTime"));
        d.put("queryTime", System.currentTimeMillis());
        d.put("messages", page(list, r));
        return ok(d);
    }

    @SuppressWarnings("unchecked")
    private Object receiveCoupon(Request r) {
        Map<String, Object> u = user(r);
        String code = r.param("couponNum");
        if (empty(code)) return fail("请输入邀请码");
        Map<String, Object> inviter = s().find("users", "invitationCode", code.trim());
        if (inviter == null || inviter == u) return fail("邀请码不可用");
        if (MallRoutes.num(inviter.get("leftTimes")) <= 0) return fail("该邀请码的使用次数已用完");
        for (Map<String, Object> c : s().list("coupons")) {
            if (same(c.get("userId"), u.get("userId")) && code.trim().equals(c.get("invitationCode"))) return fail("已领取过该优惠券");
        }
        inviter.put("leftTimes", MallRoutes.num(inviter.get("leftTimes")) - 1);
        Map<String, Object> coupon = new LinkedHashMap<>((Map<String, Object>) s().get("invitationCoupon"));
        coupon.put("couponId", String.valueOf(s().newId()));
        coupon.put("userId", u.get("userId"));
        coupon.put("invitationCode", code.trim());
        s().add("coupons", coupon);
        return ok();
    }

    private static Object sendCode(String phone) {
        if (empty(phone) || !phone.matches("1\\d{10}")) return fail("请输入正确的手机号");
        s().remove("smsCodes", "phoneNum", phone);
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("phoneNum", phone);
        c.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
        s().add("smsCodes", c);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("code", c.get("code"));
        return ok(data);
    }

    private static boolean codeMatches(String phone, String code) {
        Map<String, Object> c = s().find("smsCodes", "phoneNum", phone);
        return c != null && code != null && c.get("code").equals(code.trim());
    }

    private static Map<String, Object> follow(Object userId, Object followedUserId) {
        for (Map<String, Object> f : s().list("follows")) {
            if (same(f.get("userId"), userId) && same(f.get("followedUserId"), followedUserId)) return f;
        }
        return null;
    }

    private static Map<String, Object> person(Map<String, Object> u, Object me) {
        Map<String, Object> p = new LinkedHashMap<>();
        for (String key : new String[]{"userId", "nickName", "profile", "userRole"}) p.put(key, u.get(key));
        p.put("fansNum", count("follows", "followedUserId", u.get("userId")));
        p.put("postNum", postsBy(u.get("userId")).size());
        p.put("isFollowed", me != null && follow(me, u.get("userId")) != null ? 1 : 0);
        return p;
    }

    static Map<String, Object> userInfo(Map<String, Object> u) {
        Map<String, Object> d = new LinkedHashMap<>(u);
        d.remove("password");
        d.put("fansNum", count("follows", "followedUserId", u.get("userId")));
        d.put("followedNum", count("follows", "userId", u.get("userId")));
        d.put("isOverNewTask", claimed(u).size() == TASKS.length ? 1 : 0);
        return d;
    }

    /** The posts of a user, as rows of a post list (author's name and avatar filled in). */
    private static List<Map<String, Object>> postsBy(Object userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> p : s().list("posts")) {
            if (same(p.get("userId"), userId) && MallRoutes.num(p.get("status")) == 1) list.add(postRow(p));
        }
        return list;
    }

    /** Posts that a user praised or collected: collection holds {userId, postId}. */
    private static List<Map<String, Object>> postsIn(String collection, Object userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> x : s().list(collection)) {
            Map<String, Object> p = s().find("posts", "postId", x.get("postId"));
            if (same(x.get("userId"), userId) && p != null) list.add(postRow(p));
        }
        return list;
    }

    private static Map<String, Object> postRow(Map<String, Object> p) {
        Map<String, Object> row = new LinkedHashMap<>(p);
        Map<String, Object> author = s().find("users", "userId", p.get("userId"));
        row.put("nickName", author == null ? "" : author.get("nickName"));
        row.put("profile", author == null ? "" : author.get("profile"));
        return row;
    }

    private static List<Map<String, Object>> seedsOf(Object userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> x : s().list("seedCollections")) {
            Map<String, Object> seed = s().find("seedProducts", "seedProductId", x.get("seedProductId"));
            if (!same(x.get("userId"), userId) || seed == null) continue;
            Map<String, Object> row = new LinkedHashMap<>(seed);
            row.put("seedNum", count("seedCollections", "seedProductId", seed.get("seedProductId")));
            row.put("isSeed", 1);
            list.add(row);
        }
        return list;
    }

    private static int unread(String collection, Object userId) {
        int n = 0;
        for (Map<String, Object> m : s().list(collection)) {
            if (same(m.get("toUserId"), userId) && MallRoutes.num(m.get("isRead")) == 0) n++;
        }
        return n;
    }

    private static Object markRead(String collection, Object userId) {
        for (Map<String, Object> m : s().list(collection)) if (same(m.get("toUserId"), userId)) m.put("isRead", 1);
        return ok();
    }

    private static int count(String collection, String field, Object value) {
        int n = 0;
        for (Map<String, Object> x : s().list(collection)) if (same(x.get(field), value)) n++;
        return n;
    }

    /** The page the request names, numbered from 0 as the app counts ("page" or "pageNum"). */
    private static <T> List<T> page(List<T> list, Request r) {
        int page = r.intParam("page", r.intParam("pageNum", 0));
        int size = r.intParam("num", r.intParam("pageSize", 20));
        return s().page(list, page + 1, size);
    }

    private static boolean same(Object a, Object b) {
        return String.valueOf(a).equals(String.valueOf(b));
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** The older paths' envelopes: {"code":0[,"data":..]} and {"code":1,"data":{"error":msg}}. */
    private static Map<String, Object> ok() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        return m;
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> m = ok();
        m.put("data", data);
        return m;
    }

    private static Map<String, Object> fail(String error) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 1);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("error", error);
        m.put("data", data);
        return m;
    }
}
