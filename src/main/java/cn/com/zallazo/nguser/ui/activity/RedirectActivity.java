/*
 * Handles deep-link URIs by matching the last path segment of the incoming intent's data against
 * the RedirectPageType constants. It builds a target intent from the URI's query parameters, then
 * starts MainActivity on tab 0 with the target on top and finishes itself. Several pages first
 * check AccountManager for a token and send the user to LoginActivity with a redirect_type extra
 * when it is empty. An unknown segment, or a case that builds no target, opens only the main
 * screen.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.mall.productdetails.activity.ProductDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.articles.ArticlesDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.articles.SeedProductDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.articles.VideosDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.dresser.DresserWorksActivity;
import cn.com.zallazo.nguser.ui.activity.me.CommentListActivity;
import cn.com.zallazo.nguser.ui.activity.me.MyCouponsActivity;
import cn.com.zallazo.nguser.ui.activity.order.OrderListActivity;
import cn.com.zallazo.nguser.ui.activity.order.WorkDetailsActivity;
import cn.com.zallazo.nguser.utils.RedirectPageType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class RedirectActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redirect);

        redirect();
    }

    private void redirect() {
        // The main screen on tab 0 sits at the bottom of every stack this activity starts, and it
        // is launched alone when no target page can be built.
        Intent firstIntent = new Intent(this, MainActivity.class);
        firstIntent.putExtra("tab", 0);

        firstIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = getIntent().getData();
        if (uri != null) {
            String uriLast = uri.getLastPathSegment();
            // The segment is checked against the constants' toString values before valueOf runs,
            // because valueOf throws IllegalArgumentException for a string that is not a constant
            // name; the match is case-sensitive, so "/x/coupon" matches and "/x/Coupon" falls back
            // to the main screen.
            RedirectPageType pagetype[] = RedirectPageType.values();
            String typeArray[] = new String[pagetype.length];
            for (int i = 0; i < pagetype.length; i++) {
                typeArray[i] = pagetype[i].toString();
            }
            boolean isRight = Arrays.asList(typeArray).contains(uriLast);
            if (TextUtils.isEmpty(uriLast) || !isRight) {
                startActivity(firstIntent);
                finish();
                return;
            }

            RedirectPageType type = RedirectPageType.valueOf(RedirectPageType.class, uriLast);

            // Query parameter names come from a Set, so each name appears once and each loop below
            // assigns its value at most once.
            Set<String> paramNames = uri.getQueryParameterNames();
            List<String> parmsList = new ArrayList<>();
            parmsList.addAll(paramNames);
            Intent secondIntent = null;
            switch (type) {
                case coupon:
                    // With no token, the target becomes LoginActivity and redirect_type names the
                    // page to open after login; the break inside the if leaves the switch so the
                    // real target is not built.
                    if (TextUtils.isEmpty(AccountManager.instance().getToken())) {
                        secondIntent = new Intent(this, LoginActivity.class);
                        secondIntent.putExtra("redirect_type", "coupon");
                        break;
                    }
                    secondIntent = new Intent(this, MyCouponsActivity.class);
                    break;
                case atorder:
                    if (TextUtils.isEmpty(AccountManager.instance().getToken())) {
                        secondIntent = new Intent(this, LoginActivity.class);
                        // order_type is 1 for atorder and 0 for cosmOrder, and it is passed to
                        // both the login screen and the order list.
                        secondIntent.putExtra("redirect_type", "order_list");
                        secondIntent.putExtra("order_type", 1);
                        break;
                    }
                    secondIntent = new Intent(this, OrderListActivity.class);
                    secondIntent.putExtra("order_type", 1);
                    break;
                case cosmOrder:
                    if (TextUtils.isEmpty(AccountManager.instance().getToken())) {
                        secondIntent = new Intent(this, LoginActivity.class);
                        secondIntent.putExtra("redirect_type", "order_list");
                        secondIntent.putExtra("order_type", 0);
                        break;
                    }
                    secondIntent = new Intent(this, OrderListActivity.class);
                    secondIntent.putExtra("order_type", 0);
                    break;
                case postMsg:
                    if (TextUtils.isEmpty(AccountManager.instance().getToken())) {
                        secondIntent = new Intent(this, LoginActivity.class);
                        secondIntent.putExtra("redirect_type", "my_comment");
                        break;
                    }
                    secondIntent = CommentListActivity.newInstance(this);
                    break;
                case itemDetail:
                    // Both values default to 0 when their parameters are absent; Long.parseLong
                    // throws NumberFormatException on a non-numeric value. For example,
                    // "?type=0&itemId=12" opens SeedProductDetailsActivity with 12, 0L and 4,
                    // while "?type=2&itemId=12" opens ProductDetailsActivity with "12".
                    long itemId = 0;
                    long productType = 0;
                    for (int i = 0; i < parmsList.size(); i++) {
                        if (parmsList.get(i).equals("type")) {
                            productType = Long.parseLong(uri.getQueryParameter(parmsList.get(i)));
                        }
                        if (parmsList.get(i).equals("itemId")) {
                            itemId = Long.parseLong(uri.getQueryParameter(parmsList.get(i)));
                        }
                    }
                    if (productType == 0) {
                        secondIntent = SeedProductDetailsActivity.newInstance(this, itemId, 0L, 4);
                    } else {
                        secondIntent = ProductDetailsActivity.newInstance(this, String.valueOf(itemId));
                    }
                    break;
                case work:
                    secondIntent = new Intent(this, WorkDetailsActivity.class);
                    Bundle bundle1 = new Bundle();
                    for (int i = 0; i < parmsList.size(); i++) {
                        // Without a workId parameter the bundle stays empty and
                        // WorkDetailsActivity receives no workId extra.
                        if (parmsList.get(i).equals("workId")) {
                            bundle1.putInt("workId", Integer.parseInt(uri.getQueryParameter(parmsList.get(i))));
                        }
                    }
                    secondIntent.putExtras(bundle1);
                    break;
                case afternoontea:
                    secondIntent = new Intent(this, SalonBeautyDetailsActivity.class);
                    Bundle bundle2 = new Bundle();
                    for (int i = 0; i < parmsList.size(); i++) {
                        if (parmsList.get(i).equals("type")) {
                            // The query's "type" is stored as productType and "atId" as
                            // unionProductId, both parsed as numbers.
                            bundle2.putInt("productType", Integer.parseInt(uri.getQueryParameter(parmsList.get(i))));
                        }
                        if (parmsList.get(i).equals("atId")) {
                            bundle2.putLong("unionProductId", Long.parseLong(uri.getQueryParameter(parmsList.get(i))));
                        }
                    }
                    secondIntent.putExtras(bundle2);
                    break;
                case post:
                    long postId = 0;
                    long postType = 0;
                    for (int i = 0; i < parmsList.size(); i++) {
                        if (parmsList.get(i).equals("postId")) {
                            postId = Long.parseLong(uri.getQueryParameter(parmsList.get(i)));
                        }
                        if (parmsList.get(i).equals("postType")) {
                            postType = Long.parseLong(uri.getQueryParameter(parmsList.get(i)));
                        }
                    }
                    // postType 1 opens the article page; any other value, including 0 when
                    // postType is missing, opens the video page.
                    if (postType == 1) {
                        secondIntent = ArticlesDetailsActivity.newInstance(this, postId, postType);
                    } else {
                        secondIntent = VideosDetailsActivity.newInstance(this, postId, postType);
                    }
                    break;
                case dresser:
                    secondIntent = new Intent(this, DresserWorksActivity.class);
                    Bundle bundle3 = new Bundle();
                    for (int i = 0; i < parmsList.size(); i++) {
                        if (parmsList.get(i).equals("dresserId")) {
                            // dresserId is passed on as the raw string, with no parsing.
                            bundle3.putString("dresserId", uri.getQueryParameter(parmsList.get(i)));
                        }
                    }
                    secondIntent.putExtras(bundle3);
                    break;
                case special:
                    secondIntent = new Intent(this, SpecialListActivity.class);
                    Bundle bundle4 = new Bundle();
                    for (int i = 0; i < parmsList.size(); i++) {
                        if (parmsList.get(i).equals("specialId")) {
                            bundle4.putLong("specialId", Long.parseLong(uri.getQueryParameter(parmsList.get(i))));
                        }
                    }
                    secondIntent.putExtras(bundle4);
                    break;
                case cosmeticTrial:
                    String value = null;
                    for (int i = 0; i < parmsList.size(); i++) {
                        if (parmsList.get(i).equals("cosmeticTrial")) {
                            value = uri.getQueryParameter(parmsList.get(i));
                        }
                    }
                    // The cosmeticTrial value is expected to hold an '=' and only the part after
                    // it is parsed; a value of "x=7" gives the id 7.
                    secondIntent = CosmeticTrialDetailsActivity.newInstance(this, Integer.parseInt(splitString(value)));
                    break;
                case workType:
                    String value1 = null;
                    for (int i = 0; i < parmsList.size(); i++) {
                        if (parmsList.get(i).equals("typeName")) {
                            value1 = uri.getQueryParameter(parmsList.get(i));
                        }
                    }
                    // value1 stays null when the query has no typeName parameter.
                    secondIntent = GuiseTypeListActivity.newInstance(this, value1, "");
                    break;
                case column:
                    String ColumnName = null;
                    String ColumnId = null;
                    for (int i = 0; i < parmsList.size(); i++) {
                        if (parmsList.get(i).equals("columnId")) {
                            ColumnId = uri.getQueryParameter(parmsList.get(i));
                        }
                        if (parmsList.get(i).equals("columnName")) {
                            ColumnName = uri.getQueryParameter(parmsList.get(i));
                        }
                    }
                    // columnId is parsed as an int, and columnName is passed through as read, or
                    // null if absent.
                    secondIntent = ColumnTypeListActivity.newInstance(this, Integer.parseInt(ColumnId), ColumnName);
                    break;
                case webview:
                    secondIntent = new Intent(this, HeadPhotoHTMLActivity.class);
                    Bundle bundleVideo = new Bundle();
                    for (int i = 0; i < parmsList.size(); i++) {
                        if (parmsList.get(i).equals("url")) {
                            // The url parameter is handed to HeadPhotoHTMLActivity under the key
                            // article_raw_link.
                            bundleVideo.putString("article_raw_link", uri.getQueryParameter(parmsList.get(i)));
                        }
                    }
                    secondIntent.putExtras(bundleVideo);
                    break;
                case hotTopic:
                    String topicId = null;
                    for (int i = 0; i < parmsList.size(); i++) {
                        if (parmsList.get(i).equals("topicId")) {
                            topicId = uri.getQueryParameter(parmsList.get(i));
                        }
                    }
                    // An empty or missing topicId leaves secondIntent null, so only the main
                    // screen opens.
                    if (!TextUtils.isEmpty(topicId))
                        secondIntent = TopicDetailsActivity.newInstance(this, Integer.parseInt(topicId));
                    break;
                case checkin:
                    if (TextUtils.isEmpty(AccountManager.instance().getToken())) {
                        secondIntent = new Intent(this, LoginActivity.class);
                        secondIntent.putExtra("redirect_type", "checkin");
                        break;
                    }
                    secondIntent = CheckInActivity.newInstance(this);
                    break;
            }
            // No target page could be built: only open the main screen
            if (secondIntent == null) {
                startActivity(firstIntent);
            } else {
                // startActivities puts firstIntent below secondIntent, so Back from the target
                // page returns to the main screen.
                startActivities(new Intent[]{firstIntent, secondIntent});
            }
            // Finishing keeps this redirect screen out of the back stack.
            finish();
        }
    }

    /**
     * Returns the piece after the first '=' and before any second one: "a=7" gives "7" and "a=7=8"
     * also gives "7". A string without '=' makes s[1] throw ArrayIndexOutOfBoundsException.
     */
    private String splitString(String str) {
        String[] s = str.split("=");
        return s[1];
    }
}
