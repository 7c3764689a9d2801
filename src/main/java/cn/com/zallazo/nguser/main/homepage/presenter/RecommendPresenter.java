/*
 * Presents the recommendation home page. getBannerList and getRecommendList request data from a
 * HomePageModel and pass each response's data to the view through NormalSubscriber callbacks.
 * redirect turns a tapped banner into an Intent and starts it. Every request subscription is kept
 * in one CompositeSubscription, so unsubscribe can cancel them all and then drop the view
 * reference. The constructor must get a non-null view and registers this presenter with it.
 */
package cn.com.zallazo.nguser.main.homepage.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.main.homepage.business.bean.HomePostInfo;
import cn.com.zallazo.nguser.main.homepage.business.model.HomePageModel;
import cn.com.zallazo.nguser.mall.productdetails.activity.ProductDetailsActivity;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.BannerListResponse;
import cn.com.zallazo.nguser.ui.activity.CosmeticTrialDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.GuiseTypeListActivity;
import cn.com.zallazo.nguser.ui.activity.HeadPhotoHTMLActivity;
import cn.com.zallazo.nguser.ui.activity.PostColumnAndLabelListActivity;
import cn.com.zallazo.nguser.ui.activity.SalonBeautyDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.SpecialListActivity;
import cn.com.zallazo.nguser.ui.activity.TopicDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.articles.ArticlesDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.articles.SeedProductDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.articles.VideosDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.order.WorkDetailsActivity;
import cn.com.zallazo.nguser.utils.RedirectPageType;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class RecommendPresenter implements RecommendContract.Presenter {

    /**
     * Target of every result callback. unsubscribe sets it to null, so it holds the view only
     * between construction and unsubscribe.
     */
    RecommendContract.View mView;

    private HomePageModel pageModel;

    /**
     * Collects each request's subscription. clear() in unsubscribe cancels them and leaves the
     * composite open for later additions.
     */
    private CompositeSubscription mSubscriptions;

    public RecommendPresenter(RecommendContract.View view) {
        if (view == null) throw new NullPointerException("RecommendContract.View view cannot be null");

        this.mSubscriptions = new CompositeSubscription();
        this.pageModel = new HomePageModel();

        this.mView = view;

        // Registration comes last, so the view receives a presenter whose model and subscription
        // holder are already set.
        this.mView.setPresenter(this);
    }

    /**
     * Nothing is loaded here. Data is fetched only when the view calls getBannerList or
     * getRecommendList.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        if (mSubscriptions != null) {
            // Cancels in-flight requests so their onNext callbacks do not reach the view after it
            // is released.
            mSubscriptions.clear();
        }

        mView = null;
    }

    /**
     * Requests banners for the given position and hands the response's data list unchanged to
     * showBannerList. The subscriber is built with the view, and its subscription is kept so
     * unsubscribe can cancel it.
     */
    @Override
    public void getBannerList(String position) {
        Observable<APIResponse<List<BannerListResponse>>> obs = pageModel.getBannerList(position);

        mSubscriptions.add(
                CoreUtil.subscribe(obs, new NormalSubscriber<APIResponse<List<BannerListResponse>>>(mView) {
                    @Override
                    public void onNext(APIResponse<List<BannerListResponse>> listAPIResponse) {
                        mView.showBannerList(listAPIResponse.data);
                    }
                })
        );
    }

    @Override
    public void getRecommendList(int position, int type) {
        Observable<APIResponse<List<HomePostInfo>>> obs = pageModel.recommendList(position, type);

        mSubscriptions.add(
                CoreUtil.subscribe(obs, new NormalSubscriber<APIResponse<List<HomePostInfo>>>(mView) {
                    @Override
                    public void onNext(APIResponse<List<HomePostInfo>> listAPIResponse) {
                        // Position 0 is the first page and replaces the list, and any other
                        // position appends. For example, getRecommendList(0, t) calls
                        // showRecommendList, while getRecommendList(10, t) calls
                        // showRecommendListMore.
                        if (position == 0) {
                            mView.showRecommendList(listAPIResponse.data);
                        } else {
                            mView.showRecommendListMore(listAPIResponse.data);
                        }
                    }
                })
        );
    }

    /**
     * Chooses the destination from the banner's forward type and reads its parameters from the
     * forward key. An empty or null forward type goes straight to the web page.
     */
    @Override
    public void redirect(Activity activity, BannerListResponse response) {
        if (TextUtils.isEmpty(response.getForwardtype())) {
            Intent intent = skipWebView(activity, response);
            activity.startActivity(intent);
        } else {

            int productType = 0;
            RedirectPageType pageType;
            // Enum.valueOf needs the exact constant name. TextUtils.isEmpty has already ruled out
            // null, and any unknown name throws IllegalArgumentException, which falls back to
            // webview.
            try {
                pageType = RedirectPageType.valueOf(RedirectPageType.class, response.getForwardtype());
            } catch (IllegalArgumentException e) {
                pageType = RedirectPageType.webview;
            }

            long specialId = 0;
            // The forward key is a query string such as "a=1&b=2"
            Uri uri = Uri.parse("?" + response.getForwardkey());
            Set<String> set = uri.getQueryParameterNames();
            // Names are copied into a list so the cases below can scan them by index.
            ArrayList<String> list = new ArrayList<String>();
            list.addAll(set);

            Intent intent;

            switch (pageType) {
                case webview:
                    intent = skipWebView(activity, response);
                    break;
                case hotTopic:
                    // Here the key holds a single name=value pair, and the value is parsed as the
                    // topic id. For example, topicId=12 gives 12.
                    intent = TopicDetailsActivity.newInstance(activity, Integer.parseInt(splitString(response.getForwardkey())));
                    break;
                case column:
                    String columnId = null;
                    String columnName = null;
                    // Each scan visits every name. A matching name overwrites the value and any
                    // other name keeps the previous one, so the last match wins.
                    for (int i = 0; i < list.size(); i++) {
                        columnId = list.get(i).equals("columnId") ? uri.getQueryParameter(list.get(i)) : columnId;
                        columnName = list.get(i).equals("columnName") ? uri.getQueryParameter(list.get(i)) : columnName;
                    }

                    intent = PostColumnAndLabelListActivity.newInstance(activity, columnName, Integer.parseInt(columnId), 1);
                    break;
                case workType:
                    String workType = null;
                    for (int i = 0; i < list.size(); i++) {
                        workType = list.get(i).equals("typeName") ? uri.getQueryParameter(list.get(i)) : workType;
                    }
                    // workType stays null when the key has no typeName parameter.
                    intent = GuiseTypeListActivity.newInstance(activity, workType, "");
                    break;
                case post:
                    long postId = 0;
                    long postType = 0;
                    for (int i = 0; i < list.size(); i++) {
                        postId = list.get(i).equals("postId") ? Long.parseLong(uri.getQueryParameter(list.get(i))) : postId;
                        postType = list.get(i).equals("postType") ? Long.parseLong(uri.getQueryParameter(list.get(i))) : postType;
                    }

                    // postType 1 opens the article screen. Any other value, including 0 when
                    // postType is absent, opens the video screen.
                    intent = postType == 1 ? ArticlesDetailsActivity.newInstance(activity, postId, postType)
                            : VideosDetailsActivity.newInstance(activity, postId, postType);
                    break;
                case itemDetail:
                    long type = 0;
                    long id = 0;
                    for (int i = 0; i < list.size(); i++) {
                        type = list.get(i).equals("type") ? Long.parseLong(uri.getQueryParameter(list.get(i))) : type;
                        id = list.get(i).equals("itemId") ? Long.parseLong(uri.getQueryParameter(list.get(i))) : id;
                    }
                    // type 0, which is also the value when type is absent, opens the seed product
                    // screen. Any other type opens product details with the id as a string; for
                    // example, type=2&itemId=55 passes "55".
                    intent = type == 0 ? SeedProductDetailsActivity.newInstance(activity, id, 0L, 4)
                            : ProductDetailsActivity.newInstance(activity, String.valueOf(id));
                    break;
                case cosmeticTrial:
                    intent = CosmeticTrialDetailsActivity.newInstance(activity, Integer.parseInt(splitString(response.getForwardkey())));
                    break;
                case special:
                    // specialId is put into the bundle only when the key contains it; otherwise
                    // the activity gets an empty bundle.
                    intent = new Intent(activity, SpecialListActivity.class);
                    Bundle bundle = new Bundle();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).equals("specialId")) {
                            specialId = Long.parseLong(uri.getQueryParameter(list.get(i)));
                            bundle.putLong("specialId", specialId);
                        }
                    }

                    intent.putExtras(bundle);
                    break;

                case afternoontea:
                    intent = new Intent(activity, SalonBeautyDetailsActivity.class);
                    // bundle was declared in the special case. A switch block shares one scope, so
                    // it is reassigned here instead of declared again.
                    bundle = new Bundle();
                    for (int i = 0; i < list.size(); i++) {
                        // The type parameter becomes the int extra productType, and atId becomes
                        // the long extra unionProductId. Either is left out when absent.
                        if (list.get(i).equals("type")) {
                            productType = Integer.parseInt(uri.getQueryParameter(list.get(i)));
                            bundle.putInt("productType", productType);
                        }
                        if (list.get(i).equals("atId")) {
                            bundle.putLong("unionProductId", Long.parseLong(uri.getQueryParameter(list.get(i))));
                        }
                    }
                    intent.putExtras(bundle);
                    break;

                case work:
                    intent = new Intent(activity, WorkDetailsActivity.class);
                    bundle = new Bundle();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).equals("workId")) {
                            // workId is passed as an int extra and is omitted when the key lacks
                            // it.
                            bundle.putInt("workId", Integer.parseInt(uri.getQueryParameter(list.get(i))));
                        }
                    }
                    intent.putExtras(bundle);
                    break;

                // Enum constants without a case of their own also open the web page.
                default:
                    intent = skipWebView(activity, response);
                    break;
            }

            // Every branch assigns intent, so exactly one activity is started per call.
            activity.startActivity(intent);
        }
    }

    /**
     * Splits on '=' and returns the second piece. For example, "id=5" gives "5" and "a=1=2" gives
     * "1".
     */
    private String splitString(String str) {
        String[] content = str.split("=");
        return content[1];
    }

    /**
     * Records a MobclickAgent event carrying the page URL, then builds the HeadPhotoHTMLActivity
     * intent. The same webpage URL serves as both the raw link and the share link.
     */
    private Intent skipWebView(Activity activity, BannerListResponse response) {
        Map<String, String> map = new HashMap<>();
        map.put("url", response.getWebpageUrl());
        MobclickAgent.onEvent(activity, "zallazo_clickFirstFigure", map);

        Intent intent = new Intent(activity, HeadPhotoHTMLActivity.class);
        intent.putExtra("share_image_url", response.getShareImage());
        intent.putExtra("article_raw_link", response.getWebpageUrl());
        intent.putExtra("article_share_link", response.getWebpageUrl());
        intent.putExtra("content", response.getShareContent());
        intent.putExtra("accessToken", response.getAccessToken());
        intent.putExtra("fromWhich", 1);

        return intent;
    }
}
