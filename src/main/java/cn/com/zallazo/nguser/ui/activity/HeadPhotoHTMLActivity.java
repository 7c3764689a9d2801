/*
 * Shows a web page in a WebView built at runtime and links it to native screens. onCreate reads
 * the start URL and share defaults from the Intent, builds the views, wires the buttons, then sets
 * up and loads the WebView. CustomWebViewClient checks each navigation and opens a native activity
 * instead for paths it recognizes, while childPageCount tracks depth inside the WebView to drive
 * the close button and back handling. The JavaScript object named "ngjsInterface" lets the page
 * read or replace the account token only while the loaded host matches the server path's host, and
 * lets it set share data that prepareShare later passes to ShareSdkUtils.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.account.UserInfoManager;
import cn.com.zallazo.nguser.mall.productdetails.activity.ProductDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.articles.ArticlesDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.articles.SeedProductDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.articles.VideosDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.dresser.DresserWorksActivity;
import cn.com.zallazo.nguser.ui.activity.me.CommentListActivity;
import cn.com.zallazo.nguser.ui.activity.order.CouponListActivity;
import cn.com.zallazo.nguser.ui.activity.order.OrderListActivity;
import cn.com.zallazo.nguser.ui.activity.order.WorkDetailsActivity;
import cn.com.zallazo.nguser.utils.ShareSdkUtils;
import cn.com.zallazo.nguser.utils.Utils;

public class HeadPhotoHTMLActivity extends BaseActivity {

    private static final String TAG = HeadPhotoHTMLActivity.class.getSimpleName();

    /**
     * fromWhich takes one of three values: TYPE_FROM_ARTICLE (0), this one (1) or TYPE_FROM_AD
     * (2). It picks the share title format and whether the page title is shown.
     */
    public static final int TYPE_FROM_BANNER = 1;

    public static final int TYPE_FROM_AD = 2;
    /**
     * 标识从文章或banner进
     */
    public static final String KEY_FROM_WHICH = "fromWhich";

    /**
     * 文章链接
     */
    public static final String ARTICLE_RAW_LINK = "article_raw_link";

    /**
     * 分享链接地址
     */
    public static final String ARTICLE_SHARE_LINK = "article_share_link";

    /**
     * 文章分享图标
     */
    public static final String SHARE_IMAGE = "share_image_url";

    public static final String CONTENT = "content";

    public static final String URL = "url";
    /**
     * token值
     */
    public static final String ACCESS_TOKEN = "accessToken";

    /**
     * 美妆作品打开标识
     */
    private static final String WORK_DETAIL_IDENTIFIER = "/toapp/work?";

    /**
     * 美容师作品列表打开标识
     */
    private static final String DRESSER_HOME_PAGE_IDENTIFIER = "/toapp/dresser?";

    /**
     * 拼接的id
     */
    private static final String SYMBOL_ID = "id";

    /**
     * 拼接的&
     */
    private static final String SYMBOL_AND = "&";

    /**
     * Kept private, yet callers can still send 0 under KEY_FROM_WHICH. Only a value of 0 selects
     * the article title formats and the blank toolbar title.
     */
    private static final int TYPE_FROM_ARTICLE = 0;

    /**
     * 是从文章列表还是banner 进来
     */
    private int fromWhich;

    /**
     * Created lazily on the first share, so onDestroy clears it only if sharing was ever opened.
     */
    private ShareSdkUtils mShareSdkUtils;

    /**
     * Created in code rather than in the layout, so onDestroy can detach it from mWebViewContainer
     * before destroying it.
     */
    private WebView webView;

    private ImageView btnShare;
    private ImageView btnBack;
    private ImageView btnClose;
    private TextView tvTitle;

    private String title;
    private String content;
    /**
     * Share state comes from three sources. The *Server fields come from the Intent; shareLink and
     * sharedIconUrl are set by page navigation or by conFigShareInfo. The share button and
     * prepareShare combine them into shareUrl and shareImageUrl.
     */
    String shareUrl;
    String sharedIconUrl;
    private String url;
    private String shareWXTitle;
    private String shareContentServer;
    private LinearLayout mWebViewContainer;
    String shareImageUrl;
    String shareLink;

    String shareLinkServer;
    String shareImageServer;


    /**
     * Created on the main thread in initData. reWriteToken posts through it because JavaScript
     * interface methods run on a WebView thread, not the UI thread.
     */
    private Handler handler;

    /**
     * Counts navigations that stayed inside the WebView. It goes up once per
     * shouldOverrideUrlLoading call and down when a load is diverted or the user goes back. The
     * close button is visible only while it is above 0.
     */
    private int childPageCount;

    //去登录的请求码
    private static final int REQ_LOGIN_H5 = 3;

    /**
     * Holds the backUrl query value from a /login link; onActivityResult loads it after a
     * successful login.
     */
    private String loginCallBackUrl;

    /**
     * Written on the UI thread in onPageStarted and onPageFinished, and read on the JavaScript
     * bridge thread, which is why it is volatile.
     */
    private volatile boolean trustedPage;

    /**
     * Each path constant is compared for exact equality with Uri.getPath() in the switch. So
     * "/post" and "/postMsg" are distinct routes, and a trailing slash or extra segment matches
     * nothing.
     */
    private static final String SYMBOL_DRESSER = "/dresser";
    private static final String SYMBOL_PARAM_DRESSER_ID = "dresserId";
    private static final String SYMBOL_ORDER = "/cosmOrder";
    private static final String SYMBOL_ORDER_AFTERNOON = "/atorder";
    private static final String SYMBOL_COUPON = "/coupon";
    private static final String SYMBOL_LOGIN = "/login";
    private static final String SYMBOL_PARAM_BACK_URL = "backUrl";
    private static final String SYMBOL_CHECKIN = "/checkin";
    private static final String SYMBOL_WEBVIEW = "/webview";
    private static final String SYMBOL_PARAM_URL = "url";
    private static final String SYMBOL_AFTERNOON = "/afternoontea";
    private static final String SYMBOL_PARAM_AFTERNNOON_ID = "atId";
    private static final String SYMBOL_PARAM_AFTERNNOON_TYPE = "type";
    private static final String SYMBOL_COLUMNTYPE = "/column";
    private static final String SYMBOL_PARAM_COLUMNTYPE_ID = "columnId";
    private static final String SYMBOL_PARAM_COLUMNTYPE_NAME = "columnName";
    private static final String SYMBOL_POST = "/post";
    private static final String SYMBOL_PARAM_POST_ID = "postId";
    private static final String SYMBOL_PARAM_POST_TYPE = "postType";
    private static final String SYMBOL_WORK = "/work";
    private static final String SYMBOL_PARAM_WORK_ID = "workId";
    private static final String SYMBOL_WORKTYPE = "/workType";
    private static final String SYMBOL_PARAM_WORKTYPE_NAME = "typeName";
    private static final String SYMBOL_COSMETIC_TRIAL = "/cosmeticTrial";
    private static final String SYMBOL_PARAM_COSMETICTRIAL_ID = "cosmeticId";
    private static final String SYMBOL_HOTTOPIC = "/hotTopic";
    private static final String SYMBOL_PARAM_HOTTOPIC_ID = "topicId";
    private static final String SYMBOL_ITEM_DETAIL = "/itemDetail";
    private static final String SYMBOL_PARAM_ITEM_ID = "itemId";
    private static final String SYMBOL_PARAM_ITEM_TYPE = "type";
    private static final String SYMBOL_POST_MSG = "/postMsg";
    private static final String SYMBOL_SPECIALD = "/special";
    private static final String SYMBOL_PARAM_SPECIAL_ID = "specialId";

    /**
     * An itemType of exactly "1" opens ProductDetailsActivity with the id as a string. Any other
     * non-empty type opens SeedProductDetailsActivity with the id parsed as a long.
     */
    private static final String TYPE_ITEMID_MALL = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_head_photo_html);

        // Order matters here. initData must set url and handler, and initview must create webView
        // and the buttons, before initListeners wires them and init(url) starts the load.
        initData();
        initview();
        initListeners();

        init(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initData() {
        Intent intent = getIntent();
        // If the extra is absent, the screen behaves as a banner: the page title is shown and the
        // banner share format is used.
        fromWhich = intent.getIntExtra(HeadPhotoHTMLActivity.KEY_FROM_WHICH, TYPE_FROM_BANNER);
        this.url = intent.getStringExtra(ARTICLE_RAW_LINK);
        shareImageServer = intent.getStringExtra(SHARE_IMAGE);
        shareLinkServer = intent.getStringExtra(ARTICLE_SHARE_LINK);
        shareContentServer = intent.getStringExtra(CONTENT);
        handler = new Handler();
        // Seeds the share image from the Intent. conFigShareInfo or the share button's fallback
        // may replace it later.
        if (!TextUtils.isEmpty(shareImageServer)) {
            shareImageUrl = shareImageServer;
        }
    }

    /**
     * Adds the runtime WebView to the container with MATCH_PARENT in both directions, looks up the
     * toolbar views and makes the share button visible with its icon.
     */
    private void initview() {

        mWebViewContainer = (LinearLayout) findViewById(R.id.headphoto);

        // 动态创建webview并加入容器
        webView = new WebView(this);
        ViewGroup.LayoutParams mWebViewParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        webView.setLayoutParams(mWebViewParam);

        mWebViewContainer.addView(webView);

        btnBack = (ImageView) findViewById(R.id.left);
        btnClose = (ImageView) findViewById(R.id.iv_close);
        btnShare = (ImageView) findViewById(R.id.right);
        btnShare.setVisibility(View.VISIBLE);
        btnShare.setImageResource(R.drawable.coupon_code_btn_share);
        tvTitle = (TextView) findViewById(R.id.title);
    }

    private void initListeners() {

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        // The fallback fields below apply only when the page has not supplied an icon through
        // conFigShareInfo since the last navigation. Otherwise conFigShareInfo has already set
        // shareUrl and shareImageUrl.
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (TextUtils.isEmpty(sharedIconUrl)) {
                    // A fixed image is used only when the Intent supplied none. A server image
                    // already copied into shareImageUrl in initData is kept.
                    if (TextUtils.isEmpty(shareImageServer)) {
                        shareImageUrl = "https://photos.example/work/d4c0dc6f22c1451eb35ad2291fb0c1b4.png";
                    }
                    // shareLink holds the last URL seen by shouldOverrideUrlLoading. The Intent's
                    // share link is used only before any such navigation.
                    if (!TextUtils.isEmpty(shareLink)) {
                        shareUrl = shareLink;
                    } else {
                        shareUrl = shareLinkServer;
                    }
                }
                shareClick();
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    /**
     * 点击分享按钮
     */
    final void shareClick() {
        prepareShare();
    }

    /**
     * Builds the share title from the page title and source type, picks text content, then passes
     * everything to ShareSdkUtils and shows its dialog.
     */
    private void prepareShare() {
        String sharedText = getSharedText();

        // For TYPE_FROM_AD neither branch runs, so shareWXTitle keeps whatever it held before,
        // which is null on the first share.
        if (fromWhich == TYPE_FROM_ARTICLE) {
            shareWXTitle = String.format(getString(R.string.share_wx_article_title), title);
        } else if (fromWhich == TYPE_FROM_BANNER) {
            tvTitle.setText(title);
            shareWXTitle = String.format(getString(R.string.share_wx_banner_title), title);
        }

        // Page-supplied content wins. shouldOverrideUrlLoading resets content to null on each
        // navigation, so after moving to another page the Intent's content is used again.
        String shareContent = !TextUtils.isEmpty(content) ? content : shareContentServer;

        if (null == mShareSdkUtils) {
            mShareSdkUtils = new ShareSdkUtils(this);
        }
        mShareSdkUtils.initShareData(shareUrl, shareWXTitle, shareContent, sharedText, shareImageUrl);
        mShareSdkUtils.initShareType("header", shareUrl);
        mShareSdkUtils.showShareDialog();
    }

    /**
     * Fills the article or banner format string with "@" and the current page title. Every
     * non-article source uses the banner format.
     */
    private String getSharedText() {
        return fromWhich == TYPE_FROM_ARTICLE
                ? String.format(getString(R.string.share_xinlang_article_title), "@", title)
                : String.format(getString(R.string.share_xinlang_banner_title), "@", title);
    }

    /**
     * Returns true only when the page's host equals the host of Utils.getServerPath(), ignoring
     * case. Empty input, or a URL without a host such as a javascript: or data: URL, gives false.
     */
    private boolean isTrustedUrl(String pageUrl) {
        if (TextUtils.isEmpty(pageUrl)) {
            return false;
        }
        String host = Uri.parse(pageUrl).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(Utils.getServerPath()).getHost());
    }

    /**
     * Configures the WebView and starts loading. It must run after initview, since it uses
     * webView.
     */
    private void init(String url) {

        webView.getSettings().setJavaScriptEnabled(true);
        // JavaScript is enabled before the bridge object is attached, and both are set before
        // loadUrl, so the first page can call ngjsInterface.
        webView.addJavascriptInterface(new InJavaScript(), "ngjsInterface");

        WebSettings webSettings = webView.getSettings();

        webSettings.setDomStorageEnabled(true);

        String versionName = Utils.getVersionName();
        // The contains check keeps the marker and version from being appended twice if the
        // settings already carry them. Otherwise the suffix is added once, with the version name
        // from Utils.getVersionName().
        if (webView.getSettings().getUserAgentString() != null && !webView.getSettings().getUserAgentString().contains("zallazo")) {
            webView.getSettings()
                    .setUserAgentString(webView.getSettings().getUserAgentString() + " zallazo "
                            + "[-ngversion=" + versionName + "-]");
        }

        webView.setWebViewClient(new CustomWebViewClient());

        webView.setWebChromeClient(new CustomChromeWebViewClient());

        // With no network only a toast appears: nothing loads and lockScreen is not called. The
        // matching releaseScreen calls come from page callbacks that never fire in this case.
        if (!Utils.isNetworkOn()) {
            showShortToast(R.string.network_down);
        } else {
            webView.loadUrl(url);
            lockScreen(true);
        }

    }

    /**
     * Intercepts navigations. Recognized app paths open native screens and return true, so the
     * WebView does not load them. Everything else returns false and loads normally in the WebView.
     */
    private class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation replaces shareLink and clears the page-supplied icon and content,
            // so sharing falls back to Intent values until the new page calls conFigShareInfo.
            shareLink = url;
            sharedIconUrl = null;
            content = null;
            // Incremented before the URL is checked. Each branch that diverts the load decrements
            // it again, so only loads kept in the WebView add depth.
            childPageCount++;
            btnClose.setVisibility(childPageCount > 0 ? View.VISIBLE : View.GONE);
            if (null != url) {
                // 判断获取到的链接是否为美妆作品或美容师作品列表的访问地址
                if (url.contains(WORK_DETAIL_IDENTIFIER)
                        || url.contains(DRESSER_HOME_PAGE_IDENTIFIER)) {
                    String id;
                    // The id value starts 3 characters after the first "id", skipping "id=". For
                    // "/toapp/work?id=42&from=1" the search for "&" starts right after "id=" and
                    // finds one, so the substring between them is "42". Without a following "&",
                    // the rest of the string is taken.
                    if (url.indexOf(SYMBOL_AND, url.indexOf(SYMBOL_ID) + 3) < 0) {
                        // 直接拿id后面的字符串
                        id = url.substring(url.indexOf(SYMBOL_ID) + 3);
                    } else {
                        // 拿到的值在id同&之间
                        id = url.substring(url.indexOf(SYMBOL_ID) + 3, url.indexOf(SYMBOL_AND, url.indexOf(SYMBOL_ID) + 3));
                    }
                    // A work link needs a numeric id, since parseInt throws NumberFormatException
                    // on anything else. A dresser link passes the id through as a string.
                    if (url.contains(WORK_DETAIL_IDENTIFIER)) {
                        Intent intent = new Intent(HeadPhotoHTMLActivity.this, WorkDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("workId", Integer.parseInt(id));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(HeadPhotoHTMLActivity.this, DresserWorksActivity.class);
                        intent.putExtra("dresserId", id);
                        startActivity(intent);
                    }
                    childPageCount--;
                    btnClose.setVisibility(childPageCount > 0 ? View.VISIBLE : View.GONE);
                    return true;
                }
                // Other routes depend only on the URL path and its query parameters; the host is
                // not checked.
                Uri uri = Uri.parse(url);
                String path = uri.getPath();
                if (!TextUtils.isEmpty(path)) {
                    Intent intent = null;
                    // Each case either builds an intent or leaves it null when a required
                    // parameter is empty. A null intent reaches the final return false, so the
                    // WebView loads the URL itself and childPageCount stays raised.
                    switch (path) {
                        case SYMBOL_SPECIALD:
                            String specialId = uri.getQueryParameter(SYMBOL_PARAM_SPECIAL_ID);
                            if (!TextUtils.isEmpty(specialId)) {
                                intent = SpecialListActivity.newInstance(HeadPhotoHTMLActivity.this,
                                        Long.parseLong(specialId));
                            }
                            break;
                        case SYMBOL_DRESSER:
                            String dresserId = uri.getQueryParameter(SYMBOL_PARAM_DRESSER_ID);
                            if (!TextUtils.isEmpty(dresserId)) {
                                intent = DresserWorksActivity.newInstance(HeadPhotoHTMLActivity.this, dresserId);
                            }
                            break;
                        case SYMBOL_ORDER:
                            intent = OrderListActivity.newInstance(HeadPhotoHTMLActivity.this, 0);
                            break;
                        case SYMBOL_ORDER_AFTERNOON:
                            intent = OrderListActivity.newInstance(HeadPhotoHTMLActivity.this, 1);
                            break;
                        case SYMBOL_COUPON:
                            intent = CouponListActivity.newInstance(HeadPhotoHTMLActivity.this,
                                    0L, 0);
                            break;
                        // Login is handled here and not through the shared intent check below,
                        // because it needs startActivityForResult, so REQ_LOGIN_H5 comes back to
                        // onActivityResult.
                        case SYMBOL_LOGIN:
                            Intent loginIntent = LoginActivity.newInstance(HeadPhotoHTMLActivity.this, "built_in_login");
                            loginIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            // Captured before the login screen starts. It may be null when the
                            // link has no backUrl, and onActivityResult then reloads nothing.
                            loginCallBackUrl = uri.getQueryParameter(SYMBOL_PARAM_BACK_URL);
                            startActivityForResult(loginIntent, REQ_LOGIN_H5);
                            childPageCount--;
                            btnClose.setVisibility(childPageCount > 0 ? View.VISIBLE : View.GONE);
                            return true;
                        case SYMBOL_WEBVIEW:
                            String urlWeb = uri.getQueryParameter(SYMBOL_PARAM_URL);
                            if (!TextUtils.isEmpty(urlWeb)) {
                                // 由于是自调用，所以减1
                                childPageCount--;
                                view.loadUrl(urlWeb);
                                return true;
                            }
                            // Reached only when the url parameter is empty, so the /webview link
                            // itself is loaded.
                            break;
                        case SYMBOL_AFTERNOON:
                            String atId = uri.getQueryParameter(SYMBOL_PARAM_AFTERNNOON_ID);
                            String atType = uri.getQueryParameter(SYMBOL_PARAM_AFTERNNOON_TYPE);
                            // Both id and type must be present. Non-numeric values make parseLong
                            // or parseInt throw.
                            if (!TextUtils.isEmpty(atId) && !TextUtils.isEmpty(atType)) {
                                intent = SalonBeautyDetailsActivity.newInstance(HeadPhotoHTMLActivity.this
                                        , Long.parseLong(atId), Integer.parseInt(atType));
                            }
                            break;
                        case SYMBOL_COLUMNTYPE:
                            String columnId = uri.getQueryParameter(SYMBOL_PARAM_COLUMNTYPE_ID);
                            String columnName = uri.getQueryParameter(SYMBOL_PARAM_COLUMNTYPE_NAME);
                            if (!TextUtils.isEmpty(columnId) && !TextUtils.isEmpty(columnName)) {
                                intent = ColumnTypeListActivity.newInstance(HeadPhotoHTMLActivity.this, Integer
                                        .parseInt(columnId), columnName);
                            }
                            break;
                        case SYMBOL_POST:
                            String postId = uri.getQueryParameter(SYMBOL_PARAM_POST_ID);
                            String postType = uri.getQueryParameter(SYMBOL_PARAM_POST_TYPE);
                            if (!TextUtils.isEmpty(postId) && !TextUtils.isEmpty(postType)) {
                                // Only types 1 and 2 map to screens. Any other number leaves
                                // intent null, so the link loads in the WebView.
                                int type = Integer.parseInt(postType);
                                if (type == 1) {
                                    intent = ArticlesDetailsActivity.newInstance(HeadPhotoHTMLActivity.this,
                                            Long.parseLong(postId), type);
                                } else if (type == 2) {
                                    intent = VideosDetailsActivity.newInstance(HeadPhotoHTMLActivity.this,
                                            Long.parseLong(postId), type);
                                }
                            }
                            break;
                        case SYMBOL_WORKTYPE:
                            String workTypeName = uri.getQueryParameter(SYMBOL_PARAM_WORKTYPE_NAME);
                            if (!TextUtils.isEmpty(workTypeName)) {
                                // The type name comes from the link, while the third argument is a
                                // fixed string literal.
                                intent = GuiseTypeListActivity.newInstance(HeadPhotoHTMLActivity.this, workTypeName, "\u5317\u4eac");
                            }
                            break;
                        case SYMBOL_WORK:
                            String workId = uri.getQueryParameter(SYMBOL_PARAM_WORK_ID);
                            if (!TextUtils.isEmpty(workId)) {
                                intent = WorkDetailsActivity.newInstance(HeadPhotoHTMLActivity.this, Integer.parseInt(workId));
                            }
                            break;
                        case SYMBOL_POST_MSG:
                            intent = CommentListActivity.newInstance(HeadPhotoHTMLActivity.this);
                            break;
                        case SYMBOL_CHECKIN:
                            intent = CheckInActivity.newInstance(HeadPhotoHTMLActivity.this);
                            break;
                        case SYMBOL_COSMETIC_TRIAL:
                            String cosmeticTrialId = uri.getQueryParameter(SYMBOL_PARAM_COSMETICTRIAL_ID);
                            if (!TextUtils.isEmpty(cosmeticTrialId)) {
                                intent = CosmeticTrialDetailsActivity.newInstance(HeadPhotoHTMLActivity.this,
                                        Integer.parseInt(cosmeticTrialId));
                            }
                            break;
                        case SYMBOL_HOTTOPIC:
                            String topicId = uri.getQueryParameter(SYMBOL_PARAM_HOTTOPIC_ID);
                            if (!TextUtils.isEmpty(topicId)) {
                                intent = TopicDetailsActivity.newInstance(HeadPhotoHTMLActivity.this,
                                        Integer.parseInt(topicId));
                            }
                            break;
                        case SYMBOL_ITEM_DETAIL:
                            String itemId = uri.getQueryParameter(SYMBOL_PARAM_ITEM_ID);
                            String itemType = uri.getQueryParameter(SYMBOL_PARAM_ITEM_TYPE);
                            if (!TextUtils.isEmpty(itemId) && !TextUtils.isEmpty(itemType)) {
                                if (itemType.equals(TYPE_ITEMID_MALL)) {
                                    intent = ProductDetailsActivity.newInstance(HeadPhotoHTMLActivity.this, itemId);
                                } else {
                                    intent = SeedProductDetailsActivity.newInstance(HeadPhotoHTMLActivity.this
                                            , Long.parseLong(itemId), 0L, 4);
                                }
                            }
                            break;
                    }
                    // Shared exit for every routed case: start the native screen and undo this
                    // call's depth increment, so going back later does not count a page that never
                    // loaded.
                    if (null != intent) {
                        startActivity(intent);
                        childPageCount--;
                        btnClose.setVisibility(childPageCount > 0 ? View.VISIBLE : View.GONE);
                        return true;
                    }
                }
            }
            // Returning false lets the WebView load the URL itself. shareLink and childPageCount
            // keep the values set above.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Recomputed at the start of each load, so the bridge's token methods follow the page
            // now loading rather than the previous one.
            trustedPage = isTrustedUrl(url);
        }

        /**
         * After a page on the server host finishes, the account token is written into its
         * localStorage under "accessToken" by running a javascript: URL in the page.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            trustedPage = isTrustedUrl(url);
            if (trustedPage) {
                view.loadUrl("javascript:localStorage.setItem('accessToken', '"
                        + AccountManager.instance().getToken() + "');");
            }
            // releaseScreen is called here, on load errors and on SSL errors, so each way a load
            // can end reaches it after lockScreen(true) in init.
            releaseScreen();
        }

        @Override public void onReceivedError(WebView view, int errorCode, String description,
                                              String failingUrl) {
            releaseScreen();
        }

        /**
         * Cancelling the handler stops the load for any certificate error.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
            releaseScreen();
        }
    }

    /**
     * Stores each page title for sharing and updates the toolbar title according to fromWhich.
     */
    private class CustomChromeWebViewClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // 根据网页的title更改界面的title
            HeadPhotoHTMLActivity.this.title = title;
            // Article pages keep the toolbar title blank, while banner and ad pages show the page
            // title. Any other fromWhich value leaves the toolbar text unchanged.
            if (fromWhich == TYPE_FROM_ARTICLE) {
                tvTitle.setText("");
            } else if (fromWhich == TYPE_FROM_BANNER) {
                tvTitle.setText(title);
            } else if (fromWhich == TYPE_FROM_AD) {
                tvTitle.setText(title);
            }
        }
    }

    /**
     * Its methods are called from page JavaScript on a WebView thread, not the UI thread.
     */
    final class InJavaScript {

        private InJavaScript() {
        }

        @JavascriptInterface
        public final void reWriteToken(final String token, String userId, String tokenTs) {
            // Ignored unless the current page is on the server host and the token is non-empty.
            // The save runs on the UI thread through handler. userId and tokenTs are not used.
            if (trustedPage && !TextUtils.isEmpty(token)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateUserInfo(token);
                    }
                });
            }
        }

        /**
         * Gives the page the stored token only while the page is on the server host; any other
         * page gets null.
         */
        @JavascriptInterface
        public final String getToken() {
            return trustedPage ? AccountManager.instance().getToken() : null;
        }

        /**
         * Sets the share fields for the current page. shareUrl is set right away, so the share
         * button skips its fallback link while sharedIconUrl is non-empty.
         */
        @JavascriptInterface
        public final void conFigShareInfo(String title, String describe, String img, String url) {
            HeadPhotoHTMLActivity.this.title = title;
            HeadPhotoHTMLActivity.this.content = describe;
            HeadPhotoHTMLActivity.this.sharedIconUrl = img;
            HeadPhotoHTMLActivity.this.shareLink = url;

            HeadPhotoHTMLActivity.this.shareUrl = shareLink;
            // An empty image leaves the previous shareImageUrl in place instead of clearing it.
            if (!TextUtils.isEmpty(img)) {
                shareImageUrl = img;
            }
        }
    }

    /**
     * Saves the new token first, then asks UserInfoManager to load the user info with that same
     * token.
     */
    final void updateUserInfo(String token) {
        AccountManager.instance().saveToken(token);
        UserInfoManager.instance().getUserInfo(token);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login reloads the page. A cancelled login leaves the current page as
        // it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQ_LOGIN_H5:
                    if (!TextUtils.isEmpty(loginCallBackUrl) && null != webView) {
                        webView.loadUrl(loginCallBackUrl);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Mirrors back(). The hardware back key steps back inside the WebView while depth remains;
     * otherwise the default key handling applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both conditions are needed. childPageCount alone could be above 0 when the WebView has
        // no history, and canGoBack alone would also step back through pages loaded before any
        // counted navigation.
        if (childPageCount > 0 && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();// 返回前一个页面
            childPageCount--;
            btnClose.setVisibility(childPageCount > 0 ? View.VISIBLE : View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Used by the toolbar back button. It steps back one WebView page while depth remains and
     * history allows it, and closes the screen otherwise.
     */
    final void back() {
        if (childPageCount > 0 && webView.canGoBack()) {
            webView.goBack();// 返回前一个页面
            childPageCount--;
            btnClose.setVisibility(childPageCount > 0 ? View.VISIBLE : View.GONE);
        } else {
            finish();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != webView) {
            // Stops loading and loads an empty page, then detaches the WebView from its container
            // before destroy(). Setting the field to null makes later null checks, such as the one
            // in onActivityResult, skip the WebView.
            webView.stopLoading();
            webView.loadData("", "text/html", "utf-8");
            mWebViewContainer.removeAllViews();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        // Null when the share dialog was never opened, since prepareShare creates it lazily.
        if (null != mShareSdkUtils) {
            mShareSdkUtils.clear();
        }
    }
}
