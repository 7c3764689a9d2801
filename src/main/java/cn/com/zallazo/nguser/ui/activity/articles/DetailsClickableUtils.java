/*
 * Turns text containing [title](url) markers into TextView content where each title becomes a
 * clickable link and the rest stays plain. par splits the source around the markers, appends each
 * plain piece, and hands every title/url pair to charge. charge picks a link type from the first
 * keyword found in the url and wraps the title in a Clickable. Tapping that span calls skip, which
 * pulls ids or names out of the url and starts the matching screen. Some screens go through login
 * first when AccountManager holds no token.
 */
package cn.com.zallazo.nguser.ui.activity.articles;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.ui.activity.CheckInActivity;
import cn.com.zallazo.nguser.ui.activity.ColumnTypeListActivity;
import cn.com.zallazo.nguser.ui.activity.GuiseTypeListActivity;
import cn.com.zallazo.nguser.ui.activity.HeadPhotoHTMLActivity;
import cn.com.zallazo.nguser.ui.activity.LoginActivity;
import cn.com.zallazo.nguser.ui.activity.SalonBeautyDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.SpecialListActivity;
import cn.com.zallazo.nguser.ui.activity.UserProfileActivity;
import cn.com.zallazo.nguser.ui.activity.dresser.DresserWorksActivity;
import cn.com.zallazo.nguser.ui.activity.me.CommentListActivity;
import cn.com.zallazo.nguser.ui.activity.me.MyCouponsActivity;
import cn.com.zallazo.nguser.ui.activity.order.OrderListActivity;
import cn.com.zallazo.nguser.ui.activity.order.WorkDetailsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DetailsClickableUtils {
    private Context context;
    /**
     * Matches a bracketed title followed directly by a parenthesised url. The title part may not
     * contain '[' and the url part may not contain '('.
     */
    private static Pattern pattern = Pattern.compile("\\[[^\\[]*\\]\\([^\\(]*\\)");

    public DetailsClickableUtils() {
    }

    /**
     * Pieces and links stay in step because split with limit -1 keeps empty pieces, so n markers
     * give n+1 pieces: piece k is the text before marker k and the last piece is the text after
     * the final marker. For example "See [tips](special/12) now" gives pieces "See " and " now",
     * title "tips" and url "special/12", so the view shows "See tips now" with only "tips"
     * clickable.
     */
    public void par(String sourceText, TextView text, Context context) {
        String[] content = pattern.split(sourceText, -1);// 取得内容内容
        int count = 0;

        Matcher matcher = pattern.matcher(sourceText);// 取得匹配类
        // Cleared first because everything below appends.
        text.setText("");
        while (matcher.find()) {// 进行循环比较
            String t = matcher.group();// 取得匹配结果
            // The title lies between the first '[' and the first ']' of the match, and the url
            // between the first '(' and the first ')'.
            int i = t.indexOf("[");
            int j = t.indexOf("]");
            int ii = t.indexOf("(");
            int jj = t.indexOf(")");
            String subtext = t.substring(i + 1, j);//达到标题
            String url = t.substring(ii + 1, jj);//达到链接
            sourceText = sourceText.replace(t, subtext);//标题
            text.append(content[count]);//添加链接前内容
            count++;
            // charge appends the title right after the piece before it, which keeps the original
            // order.
            charge(subtext, url, text, context);// 标题、链接、textview对象、context
        }
        // Also runs when there are no markers; the single piece is then the whole source, so plain
        // text is shown unchanged.
        text.append(content[content.length - 1]);// 添加最后一段内容
        text.setMovementMethod(LinkMovementMethod.getInstance());// 不加这个没法单击事件
    }

    /**
     * Keywords are tested in this fixed order, and the first one found in the url decides the
     * type. The order matters where one keyword contains another: "workType" is tested before
     * "work", and "post" is skipped when "postMsg" is present so "postMsg" reaches its own branch.
     * Matching is case-sensitive. A url with no known keyword still has its title appended, but as
     * plain unclickable text.
     */
    private void charge(String subtext, String url, TextView text, Context context) {
        SpannableString spStr = new SpannableString(subtext);
        if (url.contains(SPECIAL)) {
            // Each span covers the whole title, and its exclusive ends keep text appended next to
            // it out of the link.
            spStr.setSpan(new Clickable(SPECIAL_TYPE, url, context), 0, spStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (url.contains(DRESSER)) {
            spStr.setSpan(new Clickable(DRESSER_TYPE, url, context), 0, spStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (url.contains(AFTERNOONTEA)) {
            spStr.setSpan(new Clickable(AFTERNOONTEA_TYPE, url, context), 0, spStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (url.contains(WEBVIEW)) {
            spStr.setSpan(new Clickable(WEBVIEW_TYPE, url, context), 0, spStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (url.contains(COSMORDER)) {
            spStr.setSpan(new Clickable(COSMORDER_TYPE, url, context), 0, spStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (url.contains(ATORDER)) {
            spStr.setSpan(new Clickable(ATORDER_TYPE, url, context), 0, spStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (url.contains(COUPON)) {
            spStr.setSpan(new Clickable(COUPON_TYPE, url, context), 0, spStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (url.contains(COLUMN)) {
            spStr.setSpan(new Clickable(COLUMN_TYPE, url, context), 0, spStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (url.contains(POST) && !url.contains(POSTMSG)) {
            spStr.setSpan(new Clickable(POST_TYPE, url, context), 0, spStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (url.contains(WORKTYPE)) {
            spStr.setSpan(new Clickable(WORKTYPE_TYPE, url, context), 0, spStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (url.contains(WORK)) {
            spStr.setSpan(new Clickable(WORK_TYPE, url, context), 0, spStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (url.contains(POSTMSG)) {
            spStr.setSpan(new Clickable(POSTMSG_TYPE, url, context), 0, spStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (url.contains(CHECKIN)) {
            spStr.setSpan(new Clickable(CHECKIN_TYPE, url, context), 0, spStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (url.contains(USERPROFILE)) {
            spStr.setSpan(new Clickable(USERPROFILE_TYPE, url, context), 0, spStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        text.append(spStr);
    }

    //点击事件
    private void skip(int type, String url, Context context) {
        // Runs on tap, not while the text is built, so a malformed url only fails when its link is
        // pressed. getNumbers returns the url's digit runs in order. get(0) or get(1) throws
        // IndexOutOfBoundsException when there are too few runs, and the parse calls throw
        // NumberFormatException for runs too long for long or int.
        switch (type) {
            case SPECIAL_TYPE:
                String specialId;
                //跳转专题
                specialId = getNumbers(url).get(0);
                context.startActivity(SpecialListActivity.newInstance(context, Long.parseLong(specialId)));
                break;
            case DRESSER_TYPE:
                //跳转发型师
                String dresserId = getNumbers(url).get(0);
                Intent dresserIntent = new Intent(context, DresserWorksActivity.class);
                dresserIntent.putExtra("dresserId", dresserId);
                context.startActivity(dresserIntent);
                break;
            case AFTERNOONTEA_TYPE:
                //午茶
                String afternoonteaId;
                String afternoonteaType;
                // The order here is reversed: the first digit run is the type and the second is
                // the id, so "afternoontea?type=2&id=35" gives type 2 and id 35.
                afternoonteaId = getNumbers(url).get(1);
                afternoonteaType = getNumbers(url).get(0);
                context.startActivity(SalonBeautyDetailsActivity.newInstance(context,
                        Long.parseLong(afternoonteaId), Integer.parseInt(afternoonteaType)));
                break;
            case WEBVIEW_TYPE:
                //网页 url
                String webviewUrl = getWebviewUrl(url);
                Intent webviewIntent = new Intent(context, HeadPhotoHTMLActivity.class);
                webviewIntent.putExtra("article_raw_link", webviewUrl);
                context.startActivity(webviewIntent);
                break;
            case COSMORDER_TYPE:
                //美妆订单
                Intent cosmIntent;
                // An empty token means not logged in, so the login screen opens with a
                // redirect_type and the order_type to continue to. A logged-in user goes straight
                // to the order list. order_type 0 here and 1 in the appointment branch select the
                // list.
                if (TextUtils.isEmpty(AccountManager.instance().getToken())) {
                    //未登录
                    cosmIntent = new Intent(context, LoginActivity.class);
                    cosmIntent.putExtra("redirect_type", "order_list");
                    cosmIntent.putExtra("order_type", 0);
                } else {
                    cosmIntent = new Intent(context, OrderListActivity.class);
                    cosmIntent.putExtra("order_type", 0);
                }
                context.startActivity(cosmIntent);
                break;
            case ATORDER_TYPE:
                //预约订单
                Intent atOrderIntent;
                if (TextUtils.isEmpty(AccountManager.instance().getToken())) {
                    //未登录
                    atOrderIntent = new Intent(context, LoginActivity.class);
                    atOrderIntent.putExtra("redirect_type", "order_list");
                    atOrderIntent.putExtra("order_type", 1);
                } else {
                    //已登录
                    atOrderIntent = new Intent(context, OrderListActivity.class);
                    atOrderIntent.putExtra("order_type", 1);
                }
                context.startActivity(atOrderIntent);
                break;
            case COUPON_TYPE:
                //优惠券列表
                Intent couponIntent;
                if (TextUtils.isEmpty(AccountManager.instance().getToken())) {
                    //未登录
                    couponIntent = new Intent(context, LoginActivity.class);
                    couponIntent.putExtra("redirect_type", "coupon");
                } else {
                    couponIntent = new Intent(context, MyCouponsActivity.class);
                }
                context.startActivity(couponIntent);
                break;
            case COLUMN_TYPE:
                //栏目
                String columnId = getNumbers(url).get(0);
                // The id is the first digit run and the name is everything after "columnName=", so
                // "column?id=7&columnName=Hair" gives 7 and "Hair".
                String columnName = getColumnName(url);
                context.startActivity(cn.com.zallazo.nguser.ui.activity.ColumnTypeListActivity
                        .newInstance(context, Integer.parseInt(columnId), columnName));
                break;
            case POST_TYPE:
                //帖子
                String postId;
                String isArticle;//文章或视频的判断
                // The first digit run is the post id and the second is the flag. A flag of 1 opens
                // the article screen and any other value opens the video screen; both screens
                // receive the flag as well.
                postId = getNumbers(url).get(0);
                isArticle = getNumbers(url).get(1);
                if (Long.parseLong(isArticle) == 1) {
                    context.startActivity(ArticlesDetailsActivity.newInstance(
                            context, Long.parseLong(postId), Long.parseLong(isArticle)));
                } else {
                    context.startActivity(VideosDetailsActivity.newInstance(
                            context, Long.parseLong(postId), Long.parseLong(isArticle)));
                }
                break;
            case WORKTYPE_TYPE:
                //作品列表
                String typeName = getWorkType(url);
                context.startActivity(cn.com.zallazo.nguser.ui.activity.GuiseTypeListActivity.newInstance(context, typeName, ""));
                break;
            case WORK_TYPE:
                //作品
                String workId = getNumbers(url).get(0);
                Intent workIntent = new Intent(context, WorkDetailsActivity.class);
                // Sent as an int extra under "workId", whereas the dresser id is sent as the raw
                // string.
                workIntent.putExtra("workId", Integer.parseInt(workId));
                context.startActivity(workIntent);
                break;
            case POSTMSG_TYPE:
                //我的评论列表
                Intent postIntent;
                if (TextUtils.isEmpty(AccountManager.instance().getToken())) {
                    //未登录
                    postIntent = new Intent(context, LoginActivity.class);
                    postIntent.putExtra("redirect_type", "my_comment");
                } else {
                    postIntent = CommentListActivity.newInstance(context);
                }
                context.startActivity(postIntent);
                break;

            case CHECKIN_TYPE:
                //签到
                Intent checkinIntent;
                if (TextUtils.isEmpty(AccountManager.instance().getToken())) {
                    checkinIntent = new Intent(context, LoginActivity.class);
                    checkinIntent.putExtra("redirect_type", "checkin");
                } else checkinIntent = CheckInActivity.newInstance(context);
                context.startActivity(checkinIntent);
                break;
            case USERPROFILE_TYPE:
                //个人主页
                String userId = getNumbers(url).get(0);
                // The cast needs context to be an Activity; any other Context throws
                // ClassCastException on tap.
                context.startActivity(UserProfileActivity.newInstance((Activity) (context), Integer.parseInt(userId)));
                break;
        }
    }

    /**
     * A non-static inner class, so each span keeps a reference to this helper in order to call
     * skip, alongside its own type, url and context.
     */
    private class Clickable extends ClickableSpan {
        private String url;
        private int type;
        private Context context;

        Clickable(int type, String url, Context context) {
            this.type = type;
            this.url = url;
            this.context = context;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Every link is drawn in the font_ee colour with no underline; super applies the
            // default link style first.
            ds.setColor(context.getResources().getColor(R.color.font_ee));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            skip(type, url, context);
        }
    }

    /**
     * charge matches each keyword as a case-sensitive substring of the url, and skip switches on
     * each int; the ints only need to be distinct.
     */
    private final static String SPECIAL = "special";//专题
    private final static int SPECIAL_TYPE = 0;
    private final static String DRESSER = "dresser";
    private final static int DRESSER_TYPE = 1;//发型师详情
    private final static String AFTERNOONTEA = "afternoontea";
    private final static int AFTERNOONTEA_TYPE = 2;//午茶详情
    private final static String WEBVIEW = "webview";
    private final static int WEBVIEW_TYPE = 3;//网页
    private final static String COSMORDER = "cosmOrder";
    private final static int COSMORDER_TYPE = 4;//美妆订单
    private final static String ATORDER = "atorder";
    private final static int ATORDER_TYPE = 5;//预约订单
    private final static String COUPON = "coupon";
    private final static int COUPON_TYPE = 6;//优惠券列表
    private final static String COLUMN = "column";
    private final static int COLUMN_TYPE = 7;//栏目
    private final static String POST = "post";
    private final static int POST_TYPE = 8;//帖子
    private final static String WORKTYPE = "workType";
    private final static int WORKTYPE_TYPE = 9;//作品列表
    private final static String WORK = "work";
    private final static int WORK_TYPE = 10;//作品详情
    private final static String POSTMSG = "postMsg";
    private final static int POSTMSG_TYPE = 11;//评论列表
    private final static String CHECKIN = "checkin";
    private final static int CHECKIN_TYPE = 12;//签到
    private final static String USERPROFILE = "userHome";
    private final static int USERPROFILE_TYPE = 13;//个人主页

    //Url是网址参数为了脱掉 url= 的前四个字符
    private static String getWebviewUrl(String url) {
        // Returns everything after "url=", including any later parameters, so "webview?url=abc"
        // gives "abc". If "url=" is absent, indexOf gives -1 and the result starts at index 3.
        return url.substring(url.indexOf("url=") + 4);
    }

    private static String getColumnName(String url) {
        // 11 is the length of "columnName="; the name runs to the end of the url.
        return url.substring(url.indexOf("columnName=") + 11);
    }

    private static String getWorkType(String url) {
        // 9 is the length of "typeName="; the name runs to the end of the url.
        return url.substring(url.indexOf("typeName=") + 9);
    }

    //专题这些id
    private static List<String> getNumbers(String content) {
        // Collects each maximal run of digits in order of appearance, so "post/15/1" gives ["15",
        // "1"]. A url with no digits gives an empty list.
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(content);
        List<String> list = new ArrayList<>();
        while (matcher.find()) {
            list.add(matcher.group(0));
        }
        return list;
    }
}
