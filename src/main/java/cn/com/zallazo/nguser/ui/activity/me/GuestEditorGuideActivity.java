/*
 * Shows a server-hosted HTML page in a WebView created at runtime and lets that page read the
 * login token through a JavaScript bridge. onCreate reads the title extra, then runs initView,
 * initData and initListener in that order, because initData needs the WebView that initView
 * builds. Each page start records its URL, and the bridge hands out the token only while that URL
 * matches the server's scheme, host and port. The share button uses a lazily created
 * ShareSdkUtils, and onDestroy tears down both the WebView and ShareSdkUtils.
 */
package cn.com.zallazo.nguser.ui.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.utils.ShareSdkUtils;
import cn.com.zallazo.nguser.utils.Utils;

public class GuestEditorGuideActivity extends BaseActivity {
  
  private static final String TITLE_STR = "title";
  
  /**
   * url is what the WebView loads and shareUrl is what the share dialog links to. Both are built
   * from the server path when the activity is constructed.
   */
  private String url = Utils.getServerPath() + "/zallazo/h5/cosmetic/nanGuaPeople.html";
  
  private String shareUrl = Utils.getServerPath() + "/zallazo/h5/cosmetic/nanGuaPeople.html";
  
  private LinearLayout mWebViewContainer;
  private WebView webView;
  
  /**
   * Written by onPageStarted on the UI thread and read by getToken on the WebView's JavaScript
   * bridge thread, so volatile makes the latest page visible to the bridge.
   */
  private volatile String currentPageUrl;
  
  private String title;
  
  private ImageView ivBack;
  private ImageView ivShare;
  
  private ShareSdkUtils mShareSdkUtils;
  
  public static Intent newInstance(Activity activity, String title) {
    Intent intent = new Intent(activity, GuestEditorGuideActivity.class);
    intent.putExtra(TITLE_STR, title);
    return intent;
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    setContentView(R.layout.activity_guest_editor_guide);
    
    title = getIntent().getStringExtra(TITLE_STR);
    
    initView();
    initData();
    initListener();
  }
  
  @Override
  protected void onDestroy() {
    super.onDestroy();
    
    // The WebView is detached from its container before destroy, and loading an empty page first
    // drops the current page's content.
    if (webView != null) {
      webView.stopLoading();
      webView.loadData("", "text/html", "utf-8");
      webView.clearHistory();
      webView.clearCache(true);
      mWebViewContainer.removeAllViews();
      webView.removeAllViews();
      webView.destroy();
      webView = null;
    }
    
    if (mShareSdkUtils != null) mShareSdkUtils.clear();
    
  }
  
  private void initView() {
    ((TextView) findViewById(R.id.title)).setText(title);
    
    ivBack = ((ImageView) findViewById(R.id.left));
    ivBack.setVisibility(View.VISIBLE);
    
    ivShare = ((ImageView) findViewById(R.id.right));
    ivShare.setImageResource(R.drawable.coupon_code_btn_share);
    ivShare.setVisibility(View.VISIBLE);
    
    mWebViewContainer = (LinearLayout) findViewById(R.id.wv_guest_editor_guider);
    
    webView = new WebView(this);
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    webView.setLayoutParams(layoutParams);
    
    mWebViewContainer.addView(webView);
  }
  
  private void initData() {
    WebSettings webSettings = webView.getSettings();
    
    webSettings.setJavaScriptEnabled(true);
    
    // A JavaScript interface takes effect from the next page load, so it is added before loadUrl
    // so that the first page can see it.
    webView.addJavascriptInterface(new InJavaScript(), "ngjsInterface");
    
    webSettings.setDomStorageEnabled(true);
    
    webView.loadUrl(url);
    webView.setWebViewClient(new WebViewClient() {
    
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the link in this same view and returning true keeps every navigation inside this
        // WebView, so onPageStarted records each URL the bridge must check.
        view.loadUrl(url);
        return true;
      }
      
      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        currentPageUrl = url;
        super.onPageStarted(view, url, favicon);
      }
    });
    
    webView.setWebChromeClient(new WebChromeClient());
    
    final String userAgentStr = " zallazo ";
    
    String versionName = Utils.getVersionName();
    // Drops the last dot-separated part, so "2.3.1" becomes "2.3". A version name without a dot
    // makes lastIndexOf return -1, and substring then throws.
    String version = versionName.substring(0, versionName.lastIndexOf("."));
    
    String versionStr = "[-ngversion=" + version + "-]";
    
    // Appended only once. A user agent that already contains "zallazo" is left unchanged.
    if (webSettings.getUserAgentString() != null && !webSettings.getUserAgentString().contains("zallazo")) {
      String newStr = webSettings.getUserAgentString() + userAgentStr + versionStr;
      webSettings.setUserAgentString(newStr);
    }
    
  }
  
  private void initListener() {
    ivBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
    
    ivShare.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        preparShare();
      }
    });
    
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back steps through the WebView's history first and only closes the screen when there is no
    // earlier page.
    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
      webView.goBack(); // goBack()表示返回WebView的上一页面
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
  
  private final class InJavaScript {
    @JavascriptInterface
    public final String getToken() {
      if (!isServerPage(currentPageUrl)) {
        return null;
      }
      return AccountManager.instance().getToken();
    }
  }
  
  /**
   * Compares scheme, host (ignoring case) and port. Uri.getPort returns -1 when no port is
   * written, so a page with an explicit 443 does not match a server path without a port.
   */
  private static boolean isServerPage(String pageUrl) {
    if (pageUrl == null) {
      return false;
    }
    Uri page = Uri.parse(pageUrl);
    Uri server = Uri.parse(Utils.getServerPath());
    return server.getHost() != null
        && server.getHost().equalsIgnoreCase(page.getHost())
        && TextUtils.equals(server.getScheme(), page.getScheme())
        && server.getPort() == page.getPort();
  }
  
  /**
   * ShareSdkUtils is created on the first share and reused afterwards. Its data and type are set
   * again before the dialog is shown each time.
   */
  final void preparShare() {
    String wxTitle = getResources().getString(R.string.share_guest_wx_title);
    
    String wxContext = getResources().getString(R.string.share_guest_wx_content);
    String sinaText = getResources().getString(R.string.share_guest_weibo_content);
    
    if (mShareSdkUtils == null) {
      mShareSdkUtils = new ShareSdkUtils(this);
    }
    
    mShareSdkUtils.initShareData(shareUrl, wxTitle, wxContext, sinaText, "https://photos.shareimg.example/work/e6b8bd3473e6424f8f8679416ec7a56c.jpg");
    mShareSdkUtils.initShareType("toBeTalentUser", shareUrl);
    mShareSdkUtils.showShareDialog();
  }
  
}
