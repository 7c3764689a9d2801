/*
 * Part of the backend stand-in (see Backend): the community paths of the home feed, the
 * Found tab, topics, post details with comments, replies, likes and collects, tips (rewards),
 * search, seeded products and publishing with drafts. Seeded from backend/community.json.
 * Posts live in "posts" (status 0 draft, 1 published); a post's likes and collects are the account
 * part's "praises" and "collectedPosts", follows are its "follows", seeded products collected are
 * its "seedCollections", and pumpkin coins are the "score" of its "users". Pages are 0-based.
 */
package cn.com.zallazo.nguser.backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommunityRoutes implements Backend.Routes {

    private static final String CLI = "/zallazo/app/cli/";
    private static final Gson GSON = new Gson();

    static Store s() {
        return Backend.store();
    }

    @Override
    public void register(Backend b) {
        // home tab
        b.route(CLI + "homePage/recommendPost/4.0.0", r -> page(homePosts(p -> id(p.get("recommend")) == 1), r, "pageNum", "pageSize"));
        b.route(CLI + "works/listHeadScroll/2.5.6", r -> s().list("banners"));
        b.route(CLI + "homePage/itemList/4.0.0", this::recommendProducts);
        b.route(CLI + "homePage/getHomeLabelList/4.0.0", r -> s().get("homeLabels"));
        b.route(CLI + "homePage/getLabelPostList/4.0.0", r ->
                page(homePosts(p -> String.valueOf(p.get("homeLabel")).equals(r.param("label"))), r, "pageNum", "pageSize"));
        b.route(CLI + "community/getRecommendUserListByStaff/4.0.4", this::recommendUsers);
        b.route(CLI + "community/getFollowedUserPostList/3.0.0", r -> {
            Object me = AccountRoutes.user(r).get("userId");
            return page(homePosts(p -> follows(me, p.get("userId"))), r, "pageNum", "pageSize");
        });
        b.route(CLI + "homePage/getPostListByColumn/3.0.0", r ->
                page(homePosts(p -> id(p.get("columnId")) == r.intParam("columnId", -1)), r, "pageNum", "pageSize"));
        b.route(CLI + "column/getPostListByColumn/2.0.0", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> p : published()) {
                if (id(p.get("columnId")) == r.intParam("columnId", -1)) {
                    list.add(map("postId", p.get("postId"), "postType", p.get("postType"), "picture", p.get("detailImg")));
                }
            }
            return page(list, r, "pageNum", "pageSize");
        });
        b.route(CLI + "post/getPostListByLabel/3.0.0", r ->
                page(homePosts(p -> labels(p).contains(r.param("labelName"))), r, "page", "num"));

        // found tab and topics
        b.route(CLI + "community/getPageTopInfo/4.0.0", this::welfare);
        b.route(CLI + "community/getAllHotTopics/4.0.0", this::hotTopics);
        b.route(CLI + "community/getAllHotTopics/3.0.0", this::hotTopics);
        b.route(CLI + "community/getHotTopicDetail/3.0.0", r -> {
            Map<String, Object> t = topic(r.param("topicId"));
            Object me = meId(r);
            return map("topicName", t.get("topicName"), "descrip", t.get("descrip"), "headImg", t.get("headImg"),
                    "shareImg", t.get("shareImg"), "postNum", topicPosts(t.get("topicId")).size(),
                    "fansNum", count("topicFollows", "topicId", t.get("topicId")),
                    "isFollowed", me != null && findTopicFollow(me, t.get("topicId")) != null ? 1 : 0);
        });
        b.route(CLI + "community/getHotTopicPostList/3.0.0", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> p : topicPosts(topic(r.param("topicId")).get("topicId"))) list.add(homePost(p));
            return page(list, r, "pageNum", "pageSize");
        });
        b.route(CLI + "personal/addFollowTopic/3.0.0", r -> {

            Object me = AccountRoutes.user(r).get("userId");
            Map<String, Object> t = topic(r.param("topicId"));
            if (findTopicFollow(me, t.get("topicId")) == null) s().add("topicFollows", map("userId", me, "topicId", t.get("topicId")));
            return null;
        });
        b.route(CLI + "personal/cancelFollowTopic/3.0.0", r -> {
            s().list("topicFollows").remove(findTopicFollow(AccountRoutes.user(r).get("userId"), topic(r.param("topicId")).get("topicId")));
            return null;
        });
        b.route(CLI + "personal/getFollowedHotTopicList/3.0.0", r -> {
            Object me = AccountRoutes.user(r).get("userId");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> f : s().list("topicFollows")) {
                if (!same(f.get("userId"), me)) continue;
                Map<String, Object> t = topic(f.get("topicId"));
                list.add(map("topicId", t.get("topicId"), "topicName", t.get("topicName"), "picture", t.get("picture")));
            }
            return page(list, r, "pageNum", "pageSize");
        });

        // post details, likes, collects, lovers
        b.route(CLI + "post/getArticlePostDetail/4.0.0", this::detail);
        b.route(CLI + "post/getVideoPostDetail/4.0.0", this::detail);
        b.route(CLI + "column/praisePost/2.5.3", r -> toggle(r, "praises"));
        b.route(CLI + "column/collectPost/2.5.3", r -> toggle(r, "collectedPosts"));
        b.route(CLI + "column/getPostLoverList/2.5.4", r -> {
            List<Map<String, Object>> lovers = lovers(post(r.param("postId")));
            return map("total", lovers.size(), "users", page(lovers, r, "pageNum", "pageSize"));
        });
        b.route(CLI + "post/report/2.0.0", r -> report(r, r.param("targetType"), r.param("targetId")));
        b.route(CLI + "report/post/4.0.0", r -> report(r, "post", r.param("postId")));

        // comments and replies
        b.route(CLI + "post/getComments/2.4.2", this::comments);
        b.route(CLI + "post/comment/2.5.3", this::comment);
        b.route(CLI + "post/reply/2.5.3", this::reply);
        b.route(CLI + "post/deleteComment/2.0.0", r -> {
            Map<String, Object> c = s().find("comments", "commentId", id(r.param("commentId")));
            if (c == null || !same(c.get("userId"), AccountRoutes.user(r).get("userId"))) throw new Backend.ApiError(1, "只能删除自己的评论");
            s().list("comments").remove(c);
            s().list("replies").removeIf(x -> same(x.get("commentId"), c.get("commentId")));
            return null;
        });
        b.route(CLI + "post/deleteReply/2.0.0", r -> {
            Map<String, Object> x = s().find("replies", "replyId", id(r.param("replyId")));
            if (x == null || !same(x.get("replyUserId"), AccountRoutes.user(r).get("userId"))) throw new Backend.ApiError(1, "只能删除自己的回复");
            s().list("replies").remove(x);
            return null;
        });
        b.route(CLI + "post/praiseComment/2.5.3", r -> {
            Object me = AccountRoutes.user(r).get("userId");
            Map<String, Object> c = s().find("comments", "commentId", id(r.param("commentId")));
            if (c == null) throw new Backend.ApiError(1, "评论不存在");
            s().list("commentPraises").removeIf(x -> same(x.get("userId"), me) && same(x.get("commentId"), c.get("commentId")));
            if ("1".equals(r.param("status"))) s().add("commentPraises", map("userId", me, "commentId", c.get("commentId")));
            return map("addScore", 0);
        });

        // a share earns 5 pumpkin coins, once per shared content
        b.route(CLI + "personalInfo/shareSuccess/2.5.3", r -> {
            Map<String, Object> u = AccountRoutes.user(r);
            boolean again = false;
            for (Map<String, Object> x : s().list("shares")) {
                again |= same(x.get("userId"), u.get("userId")) && String.valueOf(x.get("contentType")).equals(r.param("contentType"))
                        && String.valueOf(x.get("contentInfo")).equals(r.param("contentInfo"));
            }
            int addScore = again ? 0 : 5;
            s().add("shares", map("userId", u.get("userId"), "shareType", r.param("shareType"), "contentType", r.param("contentType"), "contentInfo", r.param("contentInfo")));
            u.put("score", id(u.get("score")) + addScore);
            return map("addScore", addScore);
        });

        // tips in pumpkin coins
        b.route(CLI + "reward/toRewardPage/4.0.8", r -> {
            List<Map<String, Object>> users = rewardUsers(post(r.param("postId")));
            return map("rewardNum", users.size(), "rewardUsers", users);
        });
        b.route(CLI + "reward/rewardUserList/4.0.8", r -> {
            Map<String, Object> p = post(r.param("postId"));
            Map<String, Object> author = userOf(p.get("userId"));
            List<Map<String, Object>> users = rewardUsers(p);
            return map("postUserId", p.get("userId"), "postUserNickName", author.get("nickName"), "postUserProfile", author.get("profile"),
                    "postTitle", p.get("title"), "rewardNum", users.size(), "rewardUsers", users);
        });
        b.route(CLI + "reward/rewardWindow/4.0.8", r -> {
            Map<String, Object> me = AccountRoutes.user(r);
            Map<String, Object> p = post(r.param("postId"));
            Map<String, Object> author = userOf(p.get("userId"));
            Map<String, Object> rules = new LinkedHashMap<>(rules());
            rules.put("myScore", id(me.get("score")));
            rules.put("isFollowed", follows(me.get("userId"), p.get("userId")) ? 1 : 0);
            rules.put("postUserNickName", author.get("nickName"));
            rules.put("postUserProfile", author.get("profile"));
            return rules;
        });
        b.route(CLI + "reward/doReward/4.0.8", this::doReward);

        // search
        b.route(CLI + "search/postSearch/4.0.8", this::postSearch);
        b.route(CLI + "search/postSearch/2.5.6", this::postSearch);
        b.route(CLI + "search/userSearch/2.5.6", r -> {
            Object me = meId(r);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> u : s().list("users")) {
                if (matches(u.get("nickName"), r.param("searchWord")) && !same(u.get("userId"), me)) {
                    list.add(map("userId", u.get("userId"), "nickName", u.get("nickName"), "profile", u.get("profile"),
                            "userRole", u.get("userRole"), "isFollowed", follows(me, u.get("userId")) ? 1 : 0));
                }
            }
            return page(list, r, "page", "num");
        });
        b.route(CLI + "search/seedProductSearch/3.1.0", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> sp : s().list("seedProducts")) {
                if (matches(sp.get("name"), r.param("searchWord")) || matches(sp.get("brand"), r.param("searchWord"))) list.add(seed(sp, meId(r)));
            }
            return page(list, r, "pageNum", "pageSize");
        });

        // seeded products
        b.route(CLI + "post/getSeedProductList/2.5.3", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> block : blocks(post(r.param("postId")))) {
                if (id(block.get("type")) == 5) list.add(seed(seedProduct(block.get("seedProductId")), meId(r)));
            }
            return page(list, r, "pageNum", "pageSize");
        });
        b.route(CLI + "post/getSeedProductDetail/2.5.0", r -> seed(seedProduct(r.param("seedProductId")), meId(r)));
        b.route(CLI + "seedproduct/collectProduct/2.5.3", r -> {
            Object me = AccountRoutes.user(r).get("userId");
            Map<String, Object> sp = seedProduct(r.param("seedProductId"));
            if (!seeded(me, sp.get("seedProductId"))) s().add("seedCollections", map("userId", me, "seedProductId", sp.get("seedProductId")));
            return map("addScore", 0);
        });
        b.route(CLI + "seedproduct/deleteCollectProduct/2.3.0", r -> {
            Object me = AccountRoutes.user(r).get("userId");
            for (String one : String.valueOf(r.param("seedProductIds")).split(",")) {
                s().list("seedCollections").removeIf(x -> same(x.get("userId"), me) && same(x.get("seedProductId"), one.trim()));
            }
            return map("addScore", 0);
        });

        // publishing and drafts
        b.route(CLI + "draft/getOptionalColumn/3.0.0", r -> s().list("optionalColumns"));
        b.route(CLI + "draft/getOfficialAndHotTopicLabels/4.0.0", r -> {
            List<Map<String, Object>> topics = new ArrayList<>();
            for (Map<String, Object> t : s().list("hotTopics")) {
                topics.add(map("topicId", t.get("topicId"), "title", t.get("topicName"), "talkNum", String.valueOf(topicPosts(t.get("topicId")).size())));
            }
            return map("officialLabels", s().get("officialLabels"), "topicLabels", topics);
        });
        b.route(CLI + "draft/getSeedProductList/4.0.0", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> sp : s().list("seedProducts")) {
                if (matches(sp.get("name"), r.param("keyWords")) || matches(sp.get("brand"), r.param("keyWords"))) {
                    list.add(map("itemId", sp.get("seedProductId"), "reamTitle", sp.get("name"), "imgUrl", sp.get("picture"),
                            "brandName", sp.get("brand"), "country", sp.get("country")));
                }
            }
            return page(list, r, "pageNum", "pageSize");
        });
        b.route(CLI + "draft/saveArticlePost/4.0.0", r -> save(r, 0));
        b.route(CLI + "draft/publishArticlePost/4.0.0", r -> save(r, 1));
        b.route(CLI + "draft/getArticlePostDetail/4.0.0", r -> {
            Map<String, Object> p = ownPost(r);
            List<Map<String, Object>> article = new ArrayList<>();
            for (Map<String, Object> block : blocks(p)) {
                Map<String, Object> e = new LinkedHashMap<>(block);
                if (id(block.get("type")) == 5) {
                    Map<String, Object> sp = seedProduct(block.get("seedProductId"));
                    e.putAll(map("content", String.valueOf(sp.get("seedProductId")), "itemId", sp.get("seedProductId"), "reamTitle", sp.get("name"),
                            "imgUrl", sp.get("picture"), "brandName", sp.get("brand"), "country", sp.get("country")));
                }
                article.add(e);
            }
            return map("postId", p.get("postId"), "title", p.get("title"), "detailImg", p.get("detailImg"), "customLabels", p.get("customLabels"),
                    "officialLabels", p.get("officialLabels"), "topics", p.get("topicLabels"), "article", article);
        });
        b.route(CLI + "draft/getPostList/4.0.0", r -> {
            Object me = AccountRoutes.user(r).get("userId");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> p : s().list("posts")) {
                if (id(p.get("status")) == 0 && same(p.get("userId"), me)) {
                    list.add(map("postId", p.get("postId"), "postType", p.get("postType"), "title", p.get("title"),
                            "descrip", p.get("descrip"), "detailImg", p.get("detailImg"), "updateTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(id(p.get("createTime")))));
                }
            }
            Collections.reverse(list);
            return page(list, r, "pageNum", "pageSize");
        });
        b.route(CLI + "draft/deletePost/3.0.0", r -> {
            s().list("posts").remove(ownPost(r));
            return null;
        });
        b.route("/uploadserver/app/image/uploads/multi/4.0.0", r -> {
            List<Map<String, Object>> results = new ArrayList<>();
            for (String key : r.fileParts()) {
                java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(r.file(key)));
                String url = r.saveUpload(key);
                results.add(map("key", key, "isSuccess", url == null ? 0 : 1, "url", url,
                        "width", image == null ? 0 : image.getWidth(), "height", image == null ? 0 : image.getHeight()));
            }
            return results;
        });
    }

    // ---- home and found

    private Object recommendProducts(Request r) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> item : s().list("mallItems")) {
            items.add(map("itemId", item.get("itemId"), "imgUrl", item.get("imgUrl"), "reamTitle", item.get("reamTitle"),
                    "salePrice", Double.parseDouble(String.valueOf(item.get("salePrice"))), "tag", "", "type", 1));
        }
        List<Map<String, Object>> newItems = r.intParam("pageNum", 0) == 0 ? items.subList(0, Math.min(3, items.size())) : new ArrayList<>();
        return map("newItems", newItems, "recommendItems", page(items, r, "pageNum", "pageSize"));
    }

    private Object recommendUsers(Request r) {
        Object me = AccountRoutes.user(r).get("userId");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> u : s().list("users")) {
            if (!same(u.get("userId"), me) && !follows(me, u.get("userId"))) {
                list.add(map("userId", u.get("userId"), "profile", u.get("profile"), "nickName", u.get("nickName")));
            }
        }
        return page(list, r, "pageNum", "pageSize");
    }

    private Object welfare(Request r) {
        List<Map<String, Object>> trials = new ArrayList<>();
        for (Map<String, Object> t : s().list("cosmeticTrials")) {
            trials.add(map("cosmeticId", t.get("cosmeticId"), "title", t.get("title"), "headImg", t.get("headImg"), "limits", t.get("limits"),
                    "applyNum", count("trialApplies", "cosmeticId", t.get("cosmeticId")), "leftTime", ""));
        }
        List<Map<String, Object>> awards = new ArrayList<>();
        for (Map<String, Object> p : published()) {
            if (id(p.get("award")) == 1) {
                awards.add(map("postType", p.get("postType"), "postId", p.get("postId"), "title", p.get("title"), "recommendImg", p.get("detailImg"),
                        "viewNum", p.get("viewNum"), "likeNum", lovers(p).size(), "commentNum", commentsOf(p.get("postId")).size(), "label", p.get("columnName")));
            }
        }
        return map("id", 1, "cosmeticTrials", trials, "recommendPosts", awards);
    }

    private Object hotTopics(Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> t : s().list("hotTopics")) {
            List<Map<String, Object>> posts = new ArrayList<>();
            for (Map<String, Object> p : topicPosts(t.get("topicId"))) {
                if (posts.size() < 3) posts.add(map("postId", p.get("postId"), "postType", p.get("postType"), "title", p.get("title"), "topicId", t.get("topicId")));
            }
            list.add(map("topicId", t.get("topicId"), "topicName", t.get("topicName"), "discussNum", topicPosts(t.get("topicId")).size(),
                    "picture", t.get("picture"), "cover", t.get("cover"), "posts", posts));
        }
        return page(list, r, "pageNum", "pageSize");
    }

    // ---- post details

    private Object detail(Request r) {
        Map<String, Object> p = post(r.param("postId"));
        if (id(p.get("status")) != 1) throw new Backend.ApiError(1, "该帖子已被删除");
        if ("1".equals(r.param("isCountViewNum"))) p.put("viewNum", id(p.get("viewNum")) + 1);
        Object me = meId(r);
        Map<String, Object> author = userOf(p.get("userId"));
        List<Map<String, Object>> lovers = lovers(p);
        List<Map<String, Object>> article = new ArrayList<>();
        int products = 0;
        for (Map<String, Object> block : blocks(p)) {
            Map<String, Object> a = new LinkedHashMap<>(block);
            if (id(block.get("type")) == 5) {
                a.putAll(seed(seedProduct(block.get("seedProductId")), me));
                a.put("content", String.valueOf(block.get("seedProductId")));
                products++;
            }
            article.add(a);
        }
        Map<String, Object> d = map("postId", p.get("postId"), "postType", p.get("postType"), "title", p.get("title"), "detailImg", p.get("detailImg"),
                "columnName", p.get("columnName"), "shareContent", p.get("shareContent"), "status", p.get("status"), "createTime", p.get("createTime"),
                "userId", p.get("userId"), "createUserId", p.get("userId"), "userName", author.get("nickName"), "userProfile", author.get("profile"),
                "isMyPost", same(me, p.get("userId")) ? 1 : 0, "isPraised", has("praises", me, p.get("postId")) ? 1 : 0,
                "isCollected", has("collectedPosts", me, p.get("postId")) ? 1 : 0, "isNoTalk", 0, "noTalkTime", "",
                "commentNum", commentsOf(p.get("postId")).size(), "viewNum", p.get("viewNum"), "loverCount", lovers.size(),
                "labels", labels(p), "topics", p.get("topics"), "lovers", lovers, "article", article,
                "isAttention", follows(me, p.get("userId")) ? 1 : 0, "productsNum", products, "deleted", 0,
                "videoUrl", p.get("videoUrl"));
        return d;
    }

    /** Likes ("praises") and collects ("collectedPosts"): flag 1 adds the user's mark, 0 takes it away. */
    private Object toggle(Request r, String collection) {
        Object me = AccountRoutes.user(r).get("userId");
        Map<String, Object> p = post(r.param("postId"));
        s().list(collection).removeIf(x -> same(x.get("userId"), me) && same(x.get("postId"), p.get("postId")));
        if ("1".equals(r.param("flag"))) s().add(collection, map("userId", me, "postId", p.get("postId")));
        return map("addScore", 0);
    }

    private Object report(Request r, String targetType, String targetId) {
        Object me = AccountRoutes.user(r).get("userId");
        if (targetId == null || targetId.isEmpty()) throw new Backend.ApiError(1, "举报对象不能为空");
        s().add("reports", map("userId", me, "targetType", targetType, "targetId", targetId,
                "reportReasonId", r.param("reportReasonId"), "reportReasonDetail", r.param("reportReasonDetail")));
        return null;
    }

    // ---- comments

    private Object comments(Request r) {
        Map<String, Object> p = post(r.param("postId"));
        Object me = meId(r);
        List<Map<String, Object>> list = new ArrayList<>();
        List<Map<String, Object>> all = commentsOf(p.get("postId"));
        for (int i = all.size() - 1; i >= 0; i--) {
            Map<String, Object> c = all.get(i);
            Map<String, Object> u = userOf(c.get("userId"));
            List<Map<String, Object>> replies = new ArrayList<>();
            for (Map<String, Object> x : s().list("replies")) {
                if (same(x.get("commentId"), c.get("commentId"))) replies.add(reply(x, me));
            }
            long praises = 0;
            boolean praised = false;
            for (Map<String, Object> x : s().list("commentPraises")) {
                if (same(x.get("commentId"), c.get("commentId"))) {
                    praises++;
                    praised |= same(x.get("userId"), me);
                }
            }
            list.add(map("commentId", c.get("commentId"), "userId", c.get("userId"), "commentUserId", c.get("userId"), "nickName", u.get("nickName"),
                    "profile", u.get("profile"), "comment", c.get("comment"), "floorNum", c.get("floorNum"), "commentTime", c.get("commentTime"),
                    "systemTime", System.currentTimeMillis(), "praiseCount", praises, "isPraised", praised ? 1 : 0, "isIllegal", 0,
                    "isMyComment", same(c.get("userId"), me) ? 1 : 0, "replies", replies, "commentType", 1, "reportType", 1));
        }
        return map("queryTime", System.currentTimeMillis(), "comments", page(list, r, "page", "num"));
    }

    private Object comment(Request r) {
        Map<String, Object> u = AccountRoutes.user(r);
        Map<String, Object> p = post(r.param("postId"));
        String content = r.param("content");
        if (content == null || content.trim().isEmpty()) throw new Backend.ApiError(1, "评论内容不能为空");
        long floor = 0;
        for (Map<String, Object> c : commentsOf(p.get("postId"))) floor = Math.max(floor, id(c.get("floorNum")));
        Map<String, Object> c = s().add("comments", map("commentId", s().newId(), "postId", p.get("postId"), "userId", u.get("userId"),
                "comment", content, "floorNum", floor + 1, "commentTime", System.currentTimeMillis()));
        AccountRoutes.postMessage(u, p.get("userId"), p.get("postId"), c.get("commentId"), content, "");
        return map("commentId", c.get("commentId"), "userId", u.get("userId"), "nickName", u.get("nickName"), "profile", u.get("profile"),
                "comment", content, "floorNum", floor + 1, "commentTime", c.get("commentTime"), "systemTime", c.get("commentTime"),
                "praiseCount", 0, "isPraised", 0, "isIllegal", 0, "isMyComment", 1, "addScore", 0, "replies", new ArrayList<>(),
                "commentType", 1, "reportType", 1);
    }

    /**
     * replyType 1 answers the comment's author, 2 answers the author of the reply replyId. A row
     * tells the app which to send (a comment's commentType 1, a reply's userType 2) and what a report
     * targets (reportType 1 the comment, 2 the reply).
     */
    private Object reply(Request r) {
        Map<String, Object> u = AccountRoutes.user(r);
        String content = r.param("content");
        if (content == null || content.trim().isEmpty()) throw new Backend.ApiError(1, "回复内容不能为空");
        Map<String, Object> c = s().find("comments", "commentId", id(r.param("commentId")));
        if (c == null) throw new Backend.ApiError(1, "评论不存在");
        Object to = c.get("userId");
        if ("2".equals(r.param("replyType"))) {
            Map<String, Object> earlier = s().find("replies", "replyId", id(r.param("replyId")));
            if (earlier != null) to = earlier.get("replyUserId");
        }
        Map<String, Object> x = s().add("replies", map("replyId", s().newId(), "commentId", c.get("commentId"), "replyType", id(r.param("replyType")),
                "replyUserId", u.get("userId"), "replyToUserId", to, "reply", content, "replyTime", System.currentTimeMillis()));
        AccountRoutes.postMessage(u, to, c.get("postId"), c.get("commentId"), content, c.get("comment"));
        return reply(x, u.get("userId"));
    }

    private static Map<String, Object> reply(Map<String, Object> x, Object me) {
        return map("replyId", x.get("replyId"), "replyType", x.get("replyType"), "replyUserId", x.get("replyUserId"),
                "replyUserNickName", userOf(x.get("replyUserId")).get("nickName"), "replyToUserId", x.get("replyToUserId"),
                "replyToUserNickName", userOf(x.get("replyToUserId")).get("nickName"), "reply", x.get("reply"), "replyTime", x.get("replyTime"),
                "systemTime", System.currentTimeMillis(), "isIllegal", 0, "isMyReply", same(x.get("replyUserId"), me) ? 1 : 0, "addScore", 0,
                "userType", 2, "reportType", 2);
    }

    // ---- rewards

    private Object doReward(Request r) {
        Map<String, Object> me = AccountRoutes.user(r);
        Map<String, Object> p = post(r.param("postId"));
        long score = id(r.param("score"));
        if (same(me.get("userId"), p.get("userId"))) throw new Backend.ApiError(1, "不能打赏自己");
        if (score <= 0 || score > id(rules().get("maxScore"))) throw new Backend.ApiError(1, "打赏数量不正确");
        if (score > id(me.get("score"))) throw new Backend.ApiError(1, "南瓜币不足");
        Map<String, Object> author = userOf(p.get("userId"));
        me.put("score", id(me.get("score")) - score);
        author.put("score", id(author.get("score")) + score);
        s().add("rewards", map("postId", p.get("postId"), "userId", me.get("userId"), "score", score, "time", System.currentTimeMillis()));
        if ("1".equals(r.param("follow")) && !follows(me.get("userId"), p.get("userId"))) {
            s().add("follows", map("userId", me.get("userId"), "followedUserId", p.get("userId")));
        }
        return map("rewardScore", score);
    }

    private static List<Map<String, Object>> rewardUsers(Map<String, Object> p) {
        List<Map<String, Object>> users = new ArrayList<>();
        List<Object> seen = new ArrayList<>();
        List<Map<String, Object>> rewards = new ArrayList<>(s().list("rewards"));
        Collections.reverse(rewards);
        for (Map<String, Object> x : rewards) {
            if (same(x.get("postId"), p.get("postId")) && !seen.contains(String.valueOf(id(x.get("userId"))))) {
                seen.add(String.valueOf(id(x.get("userId"))));
                Map<String, Object> u = userOf(x.get("userId"));
                users.add(map("userId", u.get("userId"), "nickName", u.get("nickName"), "profile", u.get("profile")));
            }
        }
        return users;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> rules() {
        return (Map<String, Object>) s().get("rewardRules");
    }

    // ---- search

    private Object postSearch(Request r) {
        String word = r.param("searchWord");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> p : published()) {
            if (matches(p.get("title"), word) || labels(p).contains(word)) {
                Map<String, Object> u = userOf(p.get("userId"));
                list.add(map("postId", p.get("postId"), "postType", p.get("postType"), "title", p.get("title"), "detailImg", p.get("detailImg"),
                        "picture", p.get("detailImg"), "labels", labels(p), "nickName", u.get("nickName"), "profile", u.get("profile"), "viewNum", p.get("viewNum")));
            }
        }
        return r.param("page") != null ? page(list, r, "page", "num") : page(list, r, "pageNum", "pageSize");
    }

    // ---- publishing

    /** status 0 saves a draft, 1 publishes; publishing needs a title and a cover. */
    private Object save(Request r, int status) {
        Map<String, Object> u = AccountRoutes.user(r);
        String title = r.param("title") == null ? "" : r.param("title").trim();
        if (status == 1 && title.isEmpty()) throw new Backend.ApiError(1, "标题不能为空");
        if (status == 1 && (r.param("detailImg") == null || r.param("detailImg").isEmpty())) throw new Backend.ApiError(1, "请设置封面图片");
        Map<String, Object> p = r.param("postId") == null || r.param("postId").isEmpty() ? null : ownPost(r);
        if (p == null) {
            p = s().add("posts", map("postId", s().newId(), "postType", 1, "userId", u.get("userId"), "viewNum", 0, "recommend", 0, "award", 0,
                    "columnId", 0, "columnName", "", "homeLabel", ""));
        }
        List<String> custom = strings(r.param("customLabels"));
        List<String> official = strings(r.param("officialLabels"));
        List<Map<String, Object>> topicLabels = maps(r.param("topics"));
        List<Map<String, Object>> topics = new ArrayList<>();
        for (Map<String, Object> t : topicLabels) topics.add(map("topicId", id(t.get("topicId")), "name", t.get("title")));
        List<Map<String, Object>> article = new ArrayList<>();
        String descrip = "";
        for (Map<String, Object> item : maps(r.param("article"))) {
            long type = id(item.get("type"));
            if (type == 5) {
                article.add(map("type", 5, "seedProductId", id(item.get("content"))));
            } else {
                article.add(map("type", type, "content", item.get("content"), "descrip", item.get("descrip"), "extend", item.get("extend"), "isCover", item.get("isCover")));
                if (type == 2 && descrip.isEmpty()) descrip = String.valueOf(item.get("content"));
            }
        }
        List<String> labels = new ArrayList<>(custom);
        labels.addAll(official);
        p.putAll(map("title", title, "detailImg", r.param("detailImg"), "descrip", descrip, "labels", labels, "customLabels", custom,
                "officialLabels", official, "topics", topics, "topicLabels", topicLabels, "article", article, "status", status,
                "createTime", System.currentTimeMillis(), "shareContent", title));
        return map("postId", p.get("postId"));
    }

    private static Map<String, Object> ownPost(Request r) {
        Map<String, Object> p = post(r.param("postId"));
        if (!same(p.get("userId"), AccountRoutes.user(r).get("userId"))) throw new Backend.ApiError(1, "只能编辑自己的帖子");
        return p;
    }

    // ---- helpers

    interface Filter {
        boolean test(Map<String, Object> post);
    }

    private static List<Map<String, Object>> published() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> p : s().list("posts")) if (id(p.get("status")) == 1) list.add(p);
        return list;
    }

    /** Published posts that pass the filter, newest first, as HomePostInfo. */
    private static List<Map<String, Object>> homePosts(Filter filter) {
        List<Map<String, Object>> list = new ArrayList<>();
        List<Map<String, Object>> posts = published();
        Collections.reverse(posts);
        for (Map<String, Object> p : posts) if (filter.test(p)) list.add(homePost(p));
        return list;
    }

    private static Map<String, Object> homePost(Map<String, Object> p) {
        Map<String, Object> u = userOf(p.get("userId"));
        return map("postId", p.get("postId"), "postType", p.get("postType"), "title", p.get("title"), "detailImg", p.get("detailImg"),
                "userId", p.get("userId"), "nickName", u.get("nickName"), "profile", u.get("profile"), "descrip", p.get("descrip"),
                "commentNum", commentsOf(p.get("postId")).size(), "viewNum", p.get("viewNum"), "likeNum", lovers(p).size(),
                "userRole", u.get("userRole"), "userLevel", "", "columnId", p.get("columnId"), "columnName", p.get("columnName"),
                "isEssential", 0, "status", p.get("status"), "type", p.get("postType"), "tag", 0, "label", p.get("homeLabel"));
    }

    private static List<Map<String, Object>> lovers(Map<String, Object> p) {
        List<Map<String, Object>> lovers = new ArrayList<>();
        for (Map<String, Object> x : s().list("praises")) {
            if (same(x.get("postId"), p.get("postId"))) {
                Map<String, Object> u = userOf(x.get("userId"));
                lovers.add(map("loverUserId", u.get("userId"), "loverName", u.get("nickName"), "loverProfile", u.get("profile")));
            }
        }
        return lovers;
    }

    private static List<Map<String, Object>> commentsOf(Object postId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : s().list("comments")) if (same(c.get("postId"), postId)) list.add(c);
        return list;
    }

    private static List<Map<String, Object>> topicPosts(Object topicId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> p : published()) {
            for (Map<String, Object> t : maps(p.get("topics"))) if (same(t.get("topicId"), topicId)) list.add(p);
        }
        return list;
    }

    static Map<String, Object> seed(Map<String, Object> sp, Object me) {
        long seeds = 0;
        for (Map<String, Object> x : s().list("seedCollections")) if (same(x.get("seedProductId"), sp.get("seedProductId"))) seeds++;
        Map<String, Object> m = new LinkedHashMap<>(sp);
        m.put("seedNum", seeds);
        m.put("isSeed", seeded(me, sp.get("seedProductId")) ? 1 : 0);
        return m;
    }

    private static boolean seeded(Object me, Object seedProductId) {
        for (Map<String, Object> x : s().list("seedCollections")) {
            if (same(x.get("userId"), me) && same(x.get("seedProductId"), seedProductId)) return true;
        }
        return false;
    }

    static boolean follows(Object me, Object other) {
        for (Map<String, Object> f : s().list("follows")) {
            if (same(f.get("userId"), me) && same(f.get("followedUserId"), other)) return true;
        }
        return false;
    }

    private static boolean has(String collection, Object me, Object postId) {
        for (Map<String, Object> x : s().list(collection)) {
            if (same(x.get("userId"), me) && same(x.get("postId"), postId)) return true;
        }
        return false;
    }

    private static Map<String, Object> findTopicFollow(Object me, Object topicId) {
        for (Map<String, Object> x : s().list("topicFollows")) {
            if (same(x.get("userId"), me) && same(x.get("topicId"), topicId)) return x;
        }
        return null;
    }

    private static int count(String collection, String field, Object value) {
        int n = 0;
        for (Map<String, Object> x : s().list(collection)) if (same(x.get(field), value)) n++;
        return n;
    }

    static Map<String, Object> post(Object postId) {
        Map<String, Object> p = s().find("posts", "postId", id(postId));
        if (p == null) throw new Backend.ApiError(1, "该帖子已被删除");
        return p;
    }

    private static Map<String, Object> topic(Object topicId) {
        Map<String, Object> t = s().find("hotTopics", "topicId", id(topicId));
        if (t == null) throw new Backend.ApiError(1, "话题不存在");
        return t;
    }

    private static Map<String, Object> seedProduct(Object seedProductId) {
        Map<String, Object> sp = MallRoutes.seedProduct(id(seedProductId));
        if (sp == null) throw new Backend.ApiError(1, "商品不存在");
        return sp;
    }

    private static Map<String, Object> userOf(Object userId) {
        Map<String, Object> u = s().find("users", "userId", id(userId));
        return u != null ? u : map("userId", userId, "nickName", "", "profile", "");
    }

    private static Object meId(Request r) {
        Map<String, Object> u = AccountRoutes.optionalUser(r);
        return u == null ? null : u.get("userId");
    }

    private static List<Map<String, Object>> blocks(Map<String, Object> p) {
        return maps(p.get("article"));
    }

    @SuppressWarnings("unchecked")
    private static List<String> labels(Map<String, Object> p) {
        return p.get("labels") instanceof List ? (List<String>) p.get("labels") : new ArrayList<>();
    }

    /** A list of maps held in the store, or sent by the app as a JSON array; "" and null give an empty list. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> maps(Object value) {
        if (value instanceof List) return (List<Map<String, Object>>) value;
        if (value == null || String.valueOf(value).trim().isEmpty()) return new ArrayList<>();
        return GSON.fromJson(String.valueOf(value), new TypeToken<List<Map<String, Object>>>() {
        }.getType());
    }

    private static List<String> strings(String json) {
        if (json == null || json.trim().isEmpty()) return new ArrayList<>();
        return GSON.fromJson(json, new TypeToken<List<String>>() {
        }.getType());
    }

    private static boolean matches(Object text, String word) {
        return word != null && !word.isEmpty() && text != null && String.valueOf(text).contains(word);
    }

    /** 0-based page of the list. */
    private static <T> List<T> page(List<T> list, Request r, String pageKey, String sizeKey) {
        int size = Math.max(1, r.intParam(sizeKey, 10));
        int from = Math.max(0, r.intParam(pageKey, 0)) * size;
        return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
    }

    static long id(Object o) {
        if (o == null) return -1;
        if (o instanceof Number) return ((Number) o).longValue();
        try {
            return (long) Double.parseDouble(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static boolean same(Object a, Object b) {
        return a != null && b != null && id(a) == id(b) && id(a) != -1;
    }

    static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }
}
