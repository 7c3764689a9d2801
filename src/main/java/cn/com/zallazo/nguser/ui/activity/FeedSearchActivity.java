/*
 * Runs a combined search over feeds and articles and shows up to three of each in fixed layout
 * slots. A saved keyword history is shown while no results are displayed. onCreate looks up the
 * views in initView, then initData groups them into per-slot arrays. A search starts from the
 * Enter key or a history tap through unionSearch, which stores the keyword and sends request 4004;
 * the reply reaches apiOnSuccess, which clears the screen with hideView, replaces feedList and
 * articleList, and fills the slots through updateFeedView and updateArticleView. Subscribe taps
 * send request 4007 or 4008 with the slot index, and the indexed apiOnSuccess overload updates
 * that slot's model and button.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.DiscoveryModel;
import cn.com.zallazo.nguser.gson.model.FeedArticleModel;
import cn.com.zallazo.nguser.gson.model.UnionSearchModel;
import cn.com.zallazo.nguser.network.NetworkConnection;
import cn.com.zallazo.nguser.ui.adapter.SearchHistoriesAdapter;
import cn.com.zallazo.nguser.utils.SettingUtils;
import cn.com.zallazo.nguser.utils.Utils;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedSearchActivity extends BaseActivity {

    /**
     * Each request sent through net carries a numeric code: 4004 search, 4007 subscribe, 4008
     * unsubscribe, 4009 mark read. The apiOnSuccess overloads switch on that code.
     */
    private NetworkConnection net = new NetworkConnection(this);
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private Gson gson = new Gson();
    /**
     * Default preferences that hold the history string under KEY_HISTORY. It is assigned in
     * initData, so getHistory, saveHistory and clearHistory can only run after initData.
     */
    private SharedPreferences sp;
    public static final String KEY_HISTORY = "history";
    /**
     * Used as the bundle key handed to both "more" list screens and as the key in the search
     * statistics map.
     */
    public static final String KEY_KEYWORDS = "keywords";

    /**
     * Access token read in initData and again in every onResume. When it is empty or null, the
     * subscribe paths open the login screen instead of calling the network.
     */
    private String token;
    private TextView tvFeedTitle1, tvFeedTitle2, tvFeedTitle3;
    private TextView tvFeedContent1, tvFeedContent2, tvFeedContent3;
    private ImageView ivLogo1, ivLogo2, ivLogo3;
    TextView tvArticleTitle1, tvArticleTitle2, tvArticleTitle3;
    private TextView tvArticleContent1, tvArticleContent2, tvArticleContent3;
    private TextView tvFeedTime1, tvFeedTime2, tvFeedTime3;
    private TextView tvMoreFeed, tvMoreArticle;
    private TextView tvCancel;
    private TextView tvNoData;

    /**
     * Each array holds the three slot views in order, so index i of feedList or articleList maps
     * to element i. initData builds them from the fields that initView set.
     */
    private TextView[] tvTitleBoxes, tvContentBoxes, tvTimeBoxes;
    private TextView[] tvArticleTitleBoxes, tvArticleContentBoxes;
    private ImageView[] ivLogoBoxes;
    private RelativeLayout[] rlFeedBoxes;
    private View[] viewFeedLineBoxes, viewArticleLineBoxes;
    private LinearLayout[] llArticleBoxes;
    private Button[] btnSubscribeBoxes;

    private ListView lvHistories;
    EditText etSearch;
    ImageView ivClear;

    private View viewFeedLine1, viewFeedLine2, viewFeedLine3;
    private View viewArticleLine1, viewArticleLine2, viewArticleLine3;
    private LinearLayout llSubscribe1, llSubscribe2, llSubscribe3;

    private LinearLayout llFeedBig, llArticleBig;
    private RelativeLayout rlFeed1, rlFeed2, rlFeed3;
    private LinearLayout llArticle1, llArticle2, llArticle3;
    private LinearLayout llHistories;

    Button btnSubscribe1, btnSubscribe2, btnSubscribe3;

    private SearchHistoriesAdapter mAdapter;
    /**
     * Replaced wholesale by each search reply; the slot click listeners read entries 0 to 2 of it
     * directly.
     */
    List<DiscoveryModel> feedList;
    List<FeedArticleModel> articleList;
    /**
     * Newest keyword first, rebuilt from preferences by getHistory; the same list object is handed
     * to the history adapter.
     */
    List<String> historiesList = new ArrayList<>();
    /**
     * The getIsRead value that marks an article title as already read.
     */
    final public static String READ = "1";
    /**
     * Extra key and value passed to LoginActivity when a subscribe action finds no token.
     */
    final public static String FLAG = "FLAG";
    final public static String ELEVEN = "11";

    /**
     * Totals reported by the server, which can exceed the three slots; a total above three reveals
     * the "more" link and the third divider.
     */
    private int feedNum;
    private int articleNum;

    private UnionSearchModel unionSearchModel;

    public static final String EXTRA_KEYWORDS = "keywords";

    /**
     * Must run after initView, because the slot arrays copy the view fields and getHistory touches
     * llHistories and the adapter created just above.
     */
    private void initData() {
        feedList = new ArrayList<>();
        articleList = new ArrayList<>();
        mAdapter = new SearchHistoriesAdapter(this);
        lvHistories.setAdapter(mAdapter);

        sp = PreferenceManager.getDefaultSharedPreferences(this);
        getHistory();

        token = SettingUtils.getInstance(this).getValue("access_token", null);

        rlFeedBoxes = new RelativeLayout[] { rlFeed1, rlFeed2, rlFeed3 };
        ivLogoBoxes = new ImageView[] { ivLogo1, ivLogo2, ivLogo3 };
        tvTitleBoxes = new TextView[] { tvFeedTitle1, tvFeedTitle2, tvFeedTitle3 };
        tvContentBoxes = new TextView[] { tvFeedContent1, tvFeedContent2, tvFeedContent3 };
        tvTimeBoxes = new TextView[] { tvFeedTime1, tvFeedTime2, tvFeedTime3 };
        viewFeedLineBoxes = new View[] { viewFeedLine1, viewFeedLine2, viewFeedLine3 };
        btnSubscribeBoxes = new Button[] { btnSubscribe1, btnSubscribe2, btnSubscribe3 };

        llArticleBoxes = new LinearLayout[] { llArticle1, llArticle2, llArticle3 };
        tvArticleTitleBoxes = new TextView[] { tvArticleTitle1, tvArticleTitle2, tvArticleTitle3 };
        tvArticleContentBoxes = new TextView[] { tvArticleContent1, tvArticleContent2, tvArticleContent3 };
        viewArticleLineBoxes = new View[] { viewArticleLine1, viewArticleLine2, viewArticleLine3 };
    }

    /**
     * Looks up every view and installs the listeners. The slot listeners read feedList or
     * articleList by fixed index, which holds because updateFeedView and updateArticleView make a
     * slot visible only for indexes the list holds, after hideView hid them all.
     */
    private void initView() {
        tvCancel = (TextView) findViewById(R.id.tv_feed_search_cancel);
        etSearch = (EditText) findViewById(R.id.et_feed_search);
        ivClear = (ImageView) findViewById(R.id.iv_feed_search_clear);

        llFeedBig = (LinearLayout) findViewById(R.id.ll_feed_feed_layout);
        rlFeed1 = (RelativeLayout) findViewById(R.id.rl_publicno_search_layout);
        rlFeed2 = (RelativeLayout) findViewById(R.id.rl_publicno_search_layout_2);
        rlFeed3 = (RelativeLayout) findViewById(R.id.rl_publicno_search_layout_3);

        ivLogo1 = (ImageView) findViewById(R.id.iv_publicno_search_logo);
        ivLogo2 = (ImageView) findViewById(R.id.iv_publicno_search_logo_2);
        ivLogo3 = (ImageView) findViewById(R.id.iv_publicno_search_logo_3);
        tvFeedTitle1 = (TextView) findViewById(R.id.tv_publicno_search_title);
        tvFeedTitle2 = (TextView) findViewById(R.id.tv_publicno_search_title_2);
        tvFeedTitle3 = (TextView) findViewById(R.id.tv_publicno_search_title_3);
        tvFeedContent1 = (TextView) findViewById(R.id.tv_publicno_search_content);
        tvFeedContent2 = (TextView) findViewById(R.id.tv_publicno_search_content_2);
        tvFeedContent3 = (TextView) findViewById(R.id.tv_publicno_search_content_3);

        tvFeedTime1 = (TextView) findViewById(R.id.tv_publicno_search_time);
        tvFeedTime2 = (TextView) findViewById(R.id.tv_publicno_search_time_2);
        tvFeedTime3 = (TextView) findViewById(R.id.tv_publicno_search_time_3);

        btnSubscribe1 = (Button) findViewById(R.id.tv_publicno_search_subscribe);
        btnSubscribe2 = (Button) findViewById(R.id.tv_publicno_search_subscribe_2);
        btnSubscribe3 = (Button) findViewById(R.id.tv_publicno_search_subscribe_3);

        llArticleBig = (LinearLayout) findViewById(R.id.ll_article_layout);
        llArticle1 = (LinearLayout) findViewById(R.id.ll_article_layout_1);
        llArticle2 = (LinearLayout) findViewById(R.id.ll_article_layout_2);
        llArticle3 = (LinearLayout) findViewById(R.id.ll_article_layout_3);

        tvArticleTitle1 = (TextView) findViewById(R.id.tv_article_layout_title_1);
        tvArticleTitle2 = (TextView) findViewById(R.id.tv_article_layout_title_2);
        tvArticleTitle3 = (TextView) findViewById(R.id.tv_article_layout_title_3);
        tvArticleContent1 = (TextView) findViewById(R.id.tv_article_layout_content_1);
        tvArticleContent2 = (TextView) findViewById(R.id.tv_article_layout_content_2);
        tvArticleContent3 = (TextView) findViewById(R.id.tv_article_layout_content_3);

        tvMoreFeed = (TextView) findViewById(R.id.tv_more_feed);
        tvMoreArticle = (TextView) findViewById(R.id.tv_more_article);
        tvNoData = (TextView) findViewById(R.id.tv_feed_search_no_data);

        lvHistories = (ListView) findViewById(R.id.lv_feed_search_histories);

        viewFeedLine1 = findViewById(R.id.view_feed_line_1);
        viewFeedLine2 = findViewById(R.id.view_feed_line_2);
        viewFeedLine3 = findViewById(R.id.view_feed_line_3);

        viewArticleLine1 = findViewById(R.id.view_article_line_1);
        viewArticleLine2 = findViewById(R.id.view_article_line_2);
        viewArticleLine3 = findViewById(R.id.view_article_line_3);

        llSubscribe1 = (LinearLayout) findViewById(R.id.ll_feed_publicno_search_subscribe);
        llSubscribe2 = (LinearLayout) findViewById(R.id.ll_feed_publicno_search_subscribe_2);
        llSubscribe3 = (LinearLayout) findViewById(R.id.ll_feed_publicno_search_subscribe_3);
        llHistories = (LinearLayout) findViewById(R.id.ll_feed_search_histories);

        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clearKeywords();
            }
        });

        lvHistories.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter shows historiesList in its current newest-first order, so the tapped
                // position indexes that same list.
                unionSearch(historiesList.get(position));
            }
        });

        rlFeed1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onFeedLayoutClicked(feedList.get(0).getFeedId());
            }
        });

        rlFeed2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onFeedLayoutClicked(feedList.get(1).getFeedId());
            }
        });

        rlFeed3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onFeedLayoutClicked(feedList.get(2).getFeedId());
            }
        });

        llSubscribe1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                subscribeLayoutClick(btnSubscribe1, feedList.get(0), 0);
            }
        });

        llSubscribe2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                subscribeLayoutClick(btnSubscribe2, feedList.get(1), 1);
            }
        });

        llSubscribe3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                subscribeLayoutClick(btnSubscribe3, feedList.get(2), 2);
            }
        });

        tvMoreFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoreFeedClick();
            }
        });

        tvMoreArticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoreArticleClick();
            }
        });

        llArticle1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opening the article and sending the read mark happen together; the title turns
                // gray at once, without waiting on request 4009.
                FeedArticleModel article = articleList.get(0);
                onArticleLayoutClicked(article, tvArticleTitle1);
                markAsRead(article.getId());
            }
        });

        llArticle2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FeedArticleModel article = articleList.get(1);
                onArticleLayoutClicked(article, tvArticleTitle2);
                markAsRead(article.getId());
            }
        });

        llArticle3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FeedArticleModel article = articleList.get(2);
                onArticleLayoutClicked(article, tvArticleTitle3);
                markAsRead(article.getId());
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an emptied field changes the screen: results are hidden and the history is
                // reloaded. Typing text only shows the clear icon, and no search runs until Enter.
                String name = etSearch.getText().toString();
                if (name.equals("")) {
                    llFeedBig.setVisibility(View.GONE);
                    llArticleBig.setVisibility(View.GONE);
                    getHistory();
                    ivClear.setVisibility(View.GONE);
                    // This overrides the visibility getHistory just set, so emptying the field by
                    // hand leaves the history hidden; clearKeywords shows it again afterwards.
                    llHistories.setVisibility(View.GONE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Example: a stored "a,b,c," splits into a, b and c and is reversed to c, b, a, so the last
     * saved keyword comes first. An unset value yields one empty piece, which the equals check
     * drops, leaving an empty list and a hidden history section. A keyword containing a comma
     * comes back as separate entries.
     */
    private void getHistory() {
        historiesList.clear();
        String histories = sp.getString(KEY_HISTORY, "");
        String[] his = histories.split(",");

        for (int i = 0; i < his.length; i++) {
            if (!his[i].equals("")) {
                historiesList.add(his[i]);
            }
        }

        if (!historiesList.isEmpty()) {
            llHistories.setVisibility(View.VISIBLE);
        } else {
            llHistories.setVisibility(View.GONE);
        }

        Collections.reverse(historiesList);
        mAdapter.setData(historiesList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Removing the key makes the next getHistory read the empty default and yield an empty list;
     * apply writes in the background.
     */
    public void clearHistory() {
        llHistories.setVisibility(View.GONE);
        historiesList.clear();
        sp.edit().remove(KEY_HISTORY).apply();
        mAdapter.setData(historiesList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Logs a statistics event with the feed id, then opens ArticleListActivity with the same id
     * under "feed_id".
     */
    final void onFeedLayoutClicked(String feedId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("feedId", feedId);
        Utils.umengStatistic(this, "zallazo_feed_list", map);
        Intent intent = new Intent(this, ArticleListActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("feed_id", feedId);
        intent.putExtras(bundle);

        startActivity(intent);
    }

    /**
     * The share link is built from Utils.getServerPath plus the article id, while the raw link is
     * the article's own URL. The title passed in turns gray right after the new screen starts, the
     * same color updateArticleView gives read articles.
     */
    final void onArticleLayoutClicked(FeedArticleModel article, TextView tvTitle) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("articleId", article.getId());
        Utils.umengStatistic(this, "zallazo_feed_article", map);
        Intent intent = new Intent(this, HeadPhotoHTMLActivity.class);
        intent.putExtra("share_image_url", article.getCover());

        intent.putExtra("article_share_link",
                Utils.getServerPath() + "/zallazo/h5/gzharticle/gzh_article.html?articleId=" + article.getId());
        intent.putExtra("article_raw_link", article.getUrl());
        intent.putExtra("content", article.getBrief());

        intent.putExtra("accessToken", token);
        intent.putExtra("fromWhich", 0);
        startActivity(intent);

        tvTitle.setTextColor(getResources().getColor(R.color.ng_default_title_font_color_dark_gray_99));
    }

    /**
     * Sends the trimmed text currently in the field. This can differ from the last searched
     * keyword if the user edited the field after searching.
     */
    final void onMoreFeedClick() {
        Intent intent = new Intent(this, FeedSearchedListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_KEYWORDS, etSearch.getText().toString().trim());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void onMoreArticleClick() {
        Intent intent = new Intent(this, ArticleSearchedListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_KEYWORDS, etSearch.getText().toString().trim());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Without a token, this opens LoginActivity and shows a toast. Otherwise index travels with
     * request 4007 and comes back as lastPosition in the indexed apiOnSuccess overload.
     */
    public void subscribeFeed(String feedId, int index) {
        if (TextUtils.isEmpty(token)) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra(FLAG, ELEVEN);
            startActivity(intent);
            showShortToast(getString(R.string.please_log_in_first));
        } else {
            net.subscribeFeed(4007, index, feedId, token);
        }
    }

    /**
     * Works like subscribeFeed but sends request 4008, whose reply resets the slot to the
     * unsubscribed state.
     */
    public void unsubscribeFeed(String feedId, int index) {
        if (TextUtils.isEmpty(token)) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra(FLAG, ELEVEN);
            startActivity(intent);
            showShortToast(getString(R.string.please_log_in_first));
        } else {
            net.unsubscribeFeed(4008, index, feedId, token);
        }
    }

    /**
     * Status 1 is the subscribed state that updateFeedView tests for. The model changes only after
     * the server reply arrives, so a failed request leaves both model and button unchanged.
     */
    private void resetSubscribeStatus(int index, Button BtnSubscribe) {
        DiscoveryModel feed = feedList.get(index);
        feed.setSubscribeStatus(1);
        BtnSubscribe.setText(getResources().getString(R.string.had_subscribe));
        BtnSubscribe.setBackgroundResource(R.drawable.ng_btn_subscribe_blue);
        BtnSubscribe.setTextColor(getResources().getColor(R.color.ng_default_title_font_color_dark_gray_99));
    }

    /**
     * Sets status 0 and the unsubscribed look, the same styling that updateFeedView gives status
     * 0.
     */
    private void resetUnSubscribeStatus(int index, Button BtnSubscribe) {
        DiscoveryModel feed = feedList.get(index);
        feed.setSubscribeStatus(0);
        BtnSubscribe.setText(getResources().getString(R.string.subscribe));
        BtnSubscribe.setBackgroundResource(R.drawable.ng_btn_subscribe);
        BtnSubscribe.setTextColor(getResources().getColor(R.color.ng_default_title_font_color_gray));
    }

    // Moves the keyword to the end of the comma-separated history
    private void saveHistory(String keywords) {
        // Example: stored "a,b,c," with keyword "b" gives "a,c,b,". With nothing stored, the split
        // yields one empty piece, so the result is ",b,", and getHistory skips the leading empty
        // entry. commit writes synchronously, so a getHistory right after sees the new value;
        // nothing here limits the number of entries.
        String histories = sp.getString(KEY_HISTORY, "");
        String[] his = histories.split(",");
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < his.length; i++) {
            if (!his[i].equals(keywords)) {
                builder.append(his[i] + ",");
            }
        }

        builder.append(keywords + ",");
        sp.edit().putString(KEY_HISTORY, builder.toString()).commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_search);
        initView();
        initData();
    }

    /**
     * Enter is caught at the activity level on key down only, so the search fires once per press;
     * returning true consumes the event, and every other event goes to super. unionSearch hides
     * the keyboard only for non-empty text, while the hide here also covers an empty field.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean keyed;
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            unionSearch(etSearch.getText().toString().trim());
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
            keyed = true;
        } else {
            keyed = super.dispatchKeyEvent(event);
        }
        return keyed;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading the token here picks up a login made in LoginActivity after a subscribe
        // attempt sent the user there.
        token = SettingUtils.getInstance(this).getValue("access_token", null);
    }

    /**
     * Status 0 means not subscribed, so the tap subscribes; any other value unsubscribes. The
     * reply handlers later pick the button from the index.
     */
    final void subscribeLayoutClick(Button tvSubscribeLayout, DiscoveryModel feed, int index) {

        String feedId = feed.getFeedId();

        if (feed.getSubscribeStatus() == 0) {
            subscribeFeed(feedId, index);
        } else {
            unsubscribeFeed(feedId, index);
        }
    }

    /**
     * Relies on hideView having hidden every slot first, because this method only makes views
     * visible; feedList must hold at most three entries, one per slot. Example: two feeds show
     * slots 0 and 1 and divider 0 between them. With feedNum 5 and three feeds, the loop shows
     * dividers 0 and 1, and the check below adds the third divider and the more link.
     */
    private void updateFeedView() {
        if (!feedList.isEmpty()) {
            llFeedBig.setVisibility(View.VISIBLE);
            for (int i = 0; i < feedList.size(); i++) {
                DiscoveryModel feed = feedList.get(i);
                rlFeedBoxes[i].setVisibility(View.VISIBLE);
                // The same dimension is used for both sides, so the logo is requested square at
                // that pixel size.
                int width = (int) getResources().getDimension(R.dimen.ng_feed_layout_dash_control_leaf_logo_width);
                imageLoader.displayImage(Utils.assemblePicUrl(feed.getFeedProfile(), width, width), ivLogoBoxes[i],
                        Utils.configurePic(10));
                tvTitleBoxes[i].setText(feed.getFeedName());
                tvContentBoxes[i].setText(feed.getDesc());
                tvTimeBoxes[i]
                        .setText(Utils.stringJoin(getResources().getString(R.string.feed_latest_update_time), feed
                                .getLastUpdateTime()));
                // Made visible first because an earlier result may have left this slot's button
                // invisible.
                btnSubscribeBoxes[i].setVisibility(View.VISIBLE);

                // A feed whose name equals the not_linked_feed string gets an invisible button,
                // which still takes its space, so the row does not shift.
                if (feed.getFeedName().equals(getResources().getString(R.string.not_linked_feed))) {
                    btnSubscribeBoxes[i].setVisibility(View.INVISIBLE);
                } else if (feed.getSubscribeStatus() == 0) {
                    btnSubscribeBoxes[i].setBackgroundResource(R.drawable.ng_btn_subscribe);
                    btnSubscribeBoxes[i].setText(getResources().getString(R.string.subscribe));
                    btnSubscribeBoxes[i].setTextColor(getResources().getColor(R.color.ng_default_title_font_color_gray));
                } else {
                    btnSubscribeBoxes[i].setBackgroundResource(R.drawable.ng_btn_subscribe_blue);
                    btnSubscribeBoxes[i].setText(getResources().getString(R.string.had_subscribe));
                    btnSubscribeBoxes[i].setTextColor(getResources().getColor(
                            R.color.ng_default_title_font_color_dark_gray_99));
                }

                if (i > 0) {
                    viewFeedLineBoxes[i - 1].setVisibility(View.VISIBLE);
                }
            }

            if (feedNum > 3) {
                viewFeedLine3.setVisibility(View.VISIBLE);
                tvMoreFeed.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Follows the same slot and divider rules as updateFeedView: article i fills slot i, and every
     * slot after the first also shows the divider above it.
     */
    private void updateArticleView() {
        if (!articleList.isEmpty()) {
            llArticleBig.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < articleList.size(); i++) {
            FeedArticleModel article = articleList.get(i);
            llArticleBoxes[i].setVisibility(View.VISIBLE);
            tvArticleTitleBoxes[i].setText(article.getTitle());
            tvArticleContentBoxes[i].setText(article.getBrief());

            // Both colors are set explicitly because the slot's title may still carry the gray
            // from an earlier click.
            if (article.getIsRead().equals(READ)) {
                tvArticleTitleBoxes[i].setTextColor(getResources().getColor(
                        R.color.ng_default_title_font_color_dark_gray_99));
            } else {
                tvArticleTitleBoxes[i].setTextColor(getResources().getColor(
                        R.color.ng_default_title_font_color_dark_gray));
            }

            if (i > 0) {
                viewArticleLineBoxes[i - 1].setVisibility(View.VISIBLE);
            }
        }

        if (articleNum > 3) {
            viewArticleLine3.setVisibility(View.VISIBLE);
            tvMoreArticle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The statistics event is logged for every call, including empty keywords. Only non-empty text
     * hides the history, saves the keyword, drops focus and sends request 4004. Earlier results
     * stay on screen until the reply's hideView clears them.
     */
    final void unionSearch(String keywords) {
        Map<String, String> map = new HashMap<String, String>();
        map.put(KEY_KEYWORDS, keywords);
        Utils.umengStatistic(this, "zallazo_feed_search", map);
        if (!TextUtils.isEmpty(keywords)) {
            llHistories.setVisibility(View.GONE);
            saveHistory(keywords);
            etSearch.clearFocus();
            closeInputMethod();
            net.unionSearch(4004, keywords, token);
        }
    }

    final void markAsRead(String articleId) {
        // The handlers have no case for 4009, so the reply changes nothing on screen; the gray
        // title set on click is the only visible effect.
        net.markAsRead(4009, articleId, token);
    }

    /**
     * HIDE_NOT_ALWAYS leaves a keyboard the user opened explicitly on screen.
     */
    private void closeInputMethod() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etSearch.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * setText("") fires afterTextChanged, which hides the results and the history. The steps that
     * follow empty both lists, reload the history, hide every result slot and show the history
     * again if it has entries.
     */
    final void clearKeywords() {
        etSearch.setText("");
        etSearch.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) etSearch.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(etSearch, 0);
        feedList.clear();
        articleList.clear();
        getHistory();
        hideView();
        if (!historiesList.isEmpty()) {
            llHistories.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns every result view to hidden. The update methods need this first because they only
     * ever make views visible.
     */
    private void hideView() {
        llFeedBig.setVisibility(View.GONE);
        rlFeed1.setVisibility(View.GONE);
        rlFeed2.setVisibility(View.GONE);
        rlFeed3.setVisibility(View.GONE);
        llArticleBig.setVisibility(View.GONE);
        llArticle1.setVisibility(View.GONE);
        llArticle2.setVisibility(View.GONE);
        llArticle3.setVisibility(View.GONE);
        tvMoreFeed.setVisibility(View.GONE);
        tvMoreArticle.setVisibility(View.GONE);
        tvNoData.setVisibility(View.GONE);
        viewFeedLine1.setVisibility(View.GONE);
        viewFeedLine2.setVisibility(View.GONE);
        viewFeedLine3.setVisibility(View.GONE);
        viewArticleLine1.setVisibility(View.GONE);
        viewArticleLine2.setVisibility(View.GONE);
        viewArticleLine3.setVisibility(View.GONE);
    }

    /**
     * hideView runs before parsing, so old results vanish even when the reply is empty. When both
     * lists are empty, the no-data text shows without checking getCode; otherwise the slots fill
     * only when getCode is 0, together with the totals that control the more links.
     */
    @Override
    public void apiOnSuccess(int requestCode, String response) {
        super.apiOnSuccess(requestCode, response);
        switch (requestCode) {
        case 4004:
            hideView();
            unionSearchModel = gson.fromJson(response, UnionSearchModel.class);
            List<DiscoveryModel> feedModelList = unionSearchModel.getData().getFeedList();
            // A null list counts as an empty one; a non-null one replaces the previous list.
            if (feedModelList != null) {
                feedList = feedModelList;
            } else {
                feedList = new ArrayList<>();
            }
            List<FeedArticleModel> articleModelList = unionSearchModel.getData().getArticleList();
            if (articleModelList != null) {
                articleList = articleModelList;
            } else {
                articleList = new ArrayList<>();
            }
            if (feedList.isEmpty() && articleList.isEmpty()) {
                tvNoData.setVisibility(View.VISIBLE);
                break;
            }

            if (unionSearchModel.getCode() == 0) {
                feedNum = unionSearchModel.getData().getFeedNum();
                articleNum = unionSearchModel.getData().getArticleNum();
                updateFeedView();
                updateArticleView();
            }
            break;
        default:
            break;
        }
    }

    /**
     * lastPosition is the index handed to subscribeFeed or unsubscribeFeed, so it selects the
     * slot's model and button; values outside 0 to 2 fall through and change nothing.
     */
    @Override
    public void apiOnSuccess(int requestCode, String response, int lastPosition) {
        switch (requestCode) {
        case 4007:
            switch (lastPosition) {
            case 0:
                resetSubscribeStatus(0, btnSubscribe1);
                break;
            case 1:
                resetSubscribeStatus(1, btnSubscribe2);
                break;
            case 2:
                resetSubscribeStatus(2, btnSubscribe3);
                break;
            default:
                break;
            }
            break;
        case 4008:
            switch (lastPosition) {
            case 0:
                resetUnSubscribeStatus(0, btnSubscribe1);
                break;
            case 1:
                resetUnSubscribeStatus(1, btnSubscribe2);
                break;
            case 2:
                resetUnSubscribeStatus(2, btnSubscribe3);
                break;
            default:
                break;
            }
            break;
        default:
            break;
        }
    }

    /**
     * An empty body leaves views and models as they were, so a failed subscribe keeps the old
     * button state and a failed search keeps the earlier results.
     */
    @Override
    public void apiOnFailure(int requestCode, String response) {

    }
}
