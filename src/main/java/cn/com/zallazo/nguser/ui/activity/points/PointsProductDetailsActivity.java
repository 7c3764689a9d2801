/*
 * Shows a product that can be redeemed with points and walks the user through redeeming it.
 * newInstance packs the ids into an intent. onCreate wires the views, then reads the extras and
 * requests the details. apiOnSuccess turns the details response into adapter rows and sets the
 * exchange button's state. A button tap checks the user's score, level, role and prior exchanges,
 * then opens one of several prompts on a single shared AlertDialog. Confirming either opens the
 * order screen or commits the exchange, and a committed exchange reloads the details. detailsModel
 * is shared by every handler and stays null until the first details response.
 */
package cn.com.zallazo.nguser.ui.activity.points;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.commons.imageview.EasyImageView;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.data.NGItem;
import cn.com.zallazo.nguser.data.NGPointsDetailsGoodContent;
import cn.com.zallazo.nguser.data.NGPointsDetailsGoodImage;
import cn.com.zallazo.nguser.data.NGPointsDetailsHeader;
import cn.com.zallazo.nguser.data.NGPointsDetailsInstructionsContent;
import cn.com.zallazo.nguser.data.NGPointsDetailsInstructionsImage;
import cn.com.zallazo.nguser.data.NGPointsDetailsTitle;
import cn.com.zallazo.nguser.gson.model.ErrorMessageModel;
import cn.com.zallazo.nguser.gson.model.PointsConfirmExchangeModel;
import cn.com.zallazo.nguser.gson.model.PointsProductDetailsModel;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.ui.activity.MainActivity;
import cn.com.zallazo.nguser.ui.activity.MarketOrderDetailsActivity;
import cn.com.zallazo.nguser.ui.adapter.points.PointsProductDetailsAdapter;
import cn.com.zallazo.nguser.utils.ShareSdkUtils;
import cn.com.zallazo.nguser.utils.TimeUtils;
import cn.com.zallazo.nguser.utils.Utils;

import com.ecloud.pulltozoomview.PullToZoomListViewEx;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分商品详情页
 */
public class PointsProductDetailsActivity extends BaseActivity {

    /**
     * Sent with the details request and placed in the share URL; read from the intent in initData,
     * 0 when absent.
     */
    private long goodsId;
    /**
     * Sent with the details request; after a successful commit it is replaced by the new order's
     * id before the details are reloaded.
     */
    private long orderId;
    /**
     * Set to true only by a successful commit response; the next details response then hides the
     * exchange button.
     */
    private boolean isExchange;//是否已经兑换过

    /**
     * Zooming header image, filled from the details' headImg.
     */
    private EasyImageView headerBg;
    /**
     * Picks the confirm path in exchangeDialog: 0 opens the order screen, 2 commits at once, and
     * any other value only dismisses the dialog.
     */
    int goodsType;
    private Button btnExchange;
    /**
     * Receives ngItems and the goods-detail count on each details response.
     */
    private PointsProductDetailsAdapter adapter;
    private PullToZoomListViewEx listViewEx;
    /**
     * Rows rebuilt on every details response, in order: header, gift title, goods rows, then an
     * optional instructions title and its rows.
     */
    private List<NGItem> ngItems;

    /**
     * Top bar title, divider and container start invisible; the scroll listener fades them in
     * together.
     */
    TextView tvTitle;
    View topbarLine;
    RelativeLayout rlTopbar;
    /**
     * One dialog reused by every prompt, each call swapping its content view;
     * showExchangeCompleteDialog replaces it with a new instance.
     */
    AlertDialog dialog;
    /**
     * When 1, setButtonStatus shows the already-exchanged text and ignores the product status.
     */
    private int from;

    /**
     * Created on the first share and cleared in onDestroy.
     */
    private ShareSdkUtils mShareSdkUtils;

    /**
     * Parsed details response; the button, share and dialog code all read its data.
     */
    PointsProductDetailsModel detailsModel;

    /**
     * The extra keys here must match the getXxxExtra reads in initData, or the values fall back to
     * 0.
     */
    public static Intent newInstance(Context c, long goodId, int goodsType, long orderId, int from) {
        Intent intent = new Intent(c, PointsProductDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("goodsId", goodId);
        bundle.putInt("goodsType", goodsType);
        bundle.putLong("orderId", orderId);
        bundle.putInt("from", from);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.activity_points_product_details);

        // initView must run first, because initData sets the adapter on the list view that
        // initView finds.
        initView();
        initData();
    }

    private void initView() {
        ((ImageView) findViewById(R.id.left)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle = (TextView) findViewById(R.id.title);
        topbarLine = findViewById(R.id.view_points_details_topbar_line);
        rlTopbar = (RelativeLayout) findViewById(R.id.rl_topbar_box);
        // Fully transparent white, so the header image shows through until the content is scrolled
        // up.
        rlTopbar.setBackgroundColor(Color.argb(0, 255, 255, 255));
        tvTitle.setAlpha(0);
        topbarLine.setAlpha(0);

        listViewEx = (PullToZoomListViewEx) findViewById(R.id.lv_points_detaiils);
        listViewEx.getPullRootView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The header is two-thirds of the screen width: a 1080 px wide screen gives a 1080 x 720
        // header.
        float widthPixels = getResources().getDisplayMetrics().widthPixels;
        AbsListView.LayoutParams params = new AbsListView.LayoutParams((int) widthPixels, (int) (2.0F * (widthPixels / 3.0F)));

        headerBg = (EasyImageView) findViewById(R.id.iv_pull_zoom_pictrue);


        listViewEx.setHeaderLayoutParams(params);
        // The listener is set on the inner list, so it sees the header as child 0 and the first
        // content row as child 1.
        listViewEx.getPullRootView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With first visible item 0 this takes child 1, the row under the header; with 1
                // it takes child 0. Past that the index is negative, getChildAt returns null, and
                // the bar keeps its last alpha.
                View c = view.getChildAt(1 - firstVisibleItem);
                if (c != null) {
                    int top = c.getTop();
                    // The row is still below the top edge, so the bar stays hidden.
                    if (top > 0) {
                        rlTopbar.setBackgroundColor(Color.argb(0, 255, 255, 255));
                        tvTitle.setAlpha(0);
                        topbarLine.setAlpha(0);
                    } else {
                        // The bar fades in over 30 px of scroll: top -15 gives alpha 0.5 and
                        // background alpha (int)(255 * 0.5) = 127.
                        float alpha = Math.abs(top) / 30f;
                        if (alpha < 0.0f) {
                            alpha = 0.0f;
                        }
                        // At 30 px or more the bar is fully opaque.
                        if (alpha > 1f) {
                            alpha = 1;
                        }
                        rlTopbar.setBackgroundColor(Color.argb((int) (255 * alpha), 255, 255, 255));
                        tvTitle.setAlpha(alpha);
                        topbarLine.setAlpha(alpha);
                    }
                }
            }
        });

        btnExchange = (Button) findViewById(R.id.btn_points_details_exchange);
        btnExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: score, then level and role, then prior exchange, and only
                // when every check passes does the confirm dialog open. Each failure also calls
                // exChangeDisable, so the button ignores later taps.
                if (detailsModel.getData().getUserScore() < detailsModel.getData().getCostScore()) {
                    exChangeDisable();
                    showOutOfPointsDialog();
                } else {
                    // With fitType 0 the user is blocked only when both the level and role flags
                    // are 0, so either one is enough. Otherwise both are required, and level is
                    // checked first.
                    if (detailsModel.getData().getFitType() == 0) {
                        if (detailsModel.getData().getIsLeverHigh() == 0 && detailsModel.getData().getIsFitUserRole() == 0) {
                            showOutOfLevelsDialog();
                            exChangeDisable();
                            return;
                        }
                    } else {
                        if (detailsModel.getData().getIsLeverHigh() == 0) {
                            showOutOfLevelsDialog();
                            exChangeDisable();
                            return;
                        }
                        if (detailsModel.getData().getIsFitUserRole() == 0) {
                            showOutOfRolesDialog();
                            exChangeDisable();
                            return;
                        }
                    }
                    // An isExchanged value of 1 shows the limit prompt instead of the confirm
                    // dialog.
                    if (detailsModel.getData().getIsExchanged() == 1) {
                        exchangeLimitDialog();
                        exChangeDisable();
                    } else {
                        exchangeDialog();
                    }
                }
            }
        });
        ((ImageView) findViewById(R.id.right)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until the details have loaded; see prepareShare.
                prepareShare();
            }
        });

    }

    final void prepareShare() {
        // Returns silently while no details response has arrived, since the titles and image come
        // from it.
        if (detailsModel == null) {
            return;
        }
        //url  goodsType=xxx&goodsId=xxx&pageType=details
        String url = Utils.getServerPath() + "/zallazo/h5/cosmetic/integralMallIndexDetails.html?goodsType=" + String.valueOf(goodsType) + "&goodsId=" + String.valueOf(goodsId) + "&pageType=details";
        String title = String.format(getResources().getString(R.string.share_wx_product_title), detailsModel.getData().getName());
        String weiboTitle = String.format(getResources().getString(R.string.share_weibo_product_title), "@", detailsModel.getData().getName());
        String siteTitle = getResources().getString(R.string.share_wx_points_details_content);
        // Built once on the first share and reused on later shares.
        if (mShareSdkUtils == null) {
            mShareSdkUtils = new ShareSdkUtils(this);
        }
        mShareSdkUtils.initShareData(url, title, siteTitle, weiboTitle, detailsModel.getData().getShareImg());

        // Tags the share with a type key and the goods id.
        mShareSdkUtils.initShareType("post_points_details", String.valueOf(goodsId));
        mShareSdkUtils.showShareDialog();
    }

    final void exChangeDisable() {
        // Turns the button off with setClickable(false), so its click listener no longer fires,
        // and greys its background.
        btnExchange.setClickable(false);
        btnExchange.setText(getResources().getString(R.string.immediately_exchange));
        btnExchange.setBackgroundColor(ContextCompat.getColor(PointsProductDetailsActivity.this, R.color.font_light_grey));
    }

    private void initData() {
        // Created before loadDetails so the success handler always has a list to clear.
        ngItems = new ArrayList();
        adapter = new PointsProductDetailsAdapter(this);
        listViewEx.setAdapter(adapter);
        // Missing extras default to 0 and are sent as "0" in the details request.
        goodsId = getIntent().getLongExtra("goodsId", 0L);
        orderId = getIntent().getLongExtra("orderId", 0L);
        goodsType = getIntent().getIntExtra("goodsType", 0);
        from = getIntent().getIntExtra("from", 0);

        loadDetails();
        // Created here, so every prompt method needs initData to have run first.
        dialog = new AlertDialog.Builder(this).create();
    }

    private void loadDetails() {
        // When offline this only shows a toast, with no retry; the button keeps its layout state
        // until a response arrives.
        if (Utils.isNetworkOn()) {
            // The ids are sent as strings built by concatenation; the reply comes back through
            // apiOnSuccess under KEY_GET_POINTS_DETAILS.
            net.getPointsProductDetails(APIKey.KEY_GET_POINTS_DETAILS, AccountManager.instance()
                    .getToken(), goodsId + "", goodsType + "", orderId + "");
        } else {
            showShortToast(R.string.network_down);
        }
    }

    final void commitExchange(String unionGoodId, String goodsId, String goodsType, String costScore, String freight, String orderType, String recvId, String sendId, String usePayMethod) {
        // Passes its string arguments through unchanged; the reply is handled under
        // KEY_COMMIT_EXCHANGE.
        if (Utils.isNetworkOn()) {
            net.commitExchange(APIKey.KEY_COMMIT_EXCHANGE, AccountManager.instance()
                    .getToken(), unionGoodId, goodsId, goodsType, costScore, freight, orderType, recvId, sendId, usePayMethod);
        } else {
            showShortToast(R.string.network_down);
        }
    }

    @Override
    protected void apiOnFailure(int requestCode, String response) {
        super.apiOnFailure(requestCode, response);
        // Releases the screen before anything else, then shows the server's error text only when
        // validateResponse accepts the body.
        releaseScreen();
        if (Utils.validateResponse(response)) {
            ErrorMessageModel errorMessageModel = gson.fromJson(response, ErrorMessageModel.class);
            showShortToast(errorMessageModel.getData().getError());
        }
    }

    @Override
    protected void apiOnSuccess(int requestCode, String response) {
        super.apiOnSuccess(requestCode, response);

        // The request code set in loadDetails or commitExchange chooses how the body is parsed.
        switch (requestCode) {
            case APIKey.KEY_GET_POINTS_DETAILS:
                detailsModel = gson.fromJson(response,
                        PointsProductDetailsModel.class);
                // After a commit, isExchange is true, so the reloaded page hides the button.
                if (isExchange) {
                    btnExchange.setVisibility(View.GONE);
                } else {
                    btnExchange.setVisibility(View.VISIBLE);
                }
                tvTitle.setText(detailsModel.getData().getName());
                headerBg.setImageURI(detailsModel.getData().getHeadImg());
                // Cleared first so a reload after a commit does not duplicate rows.
                ngItems.clear();
                ngItems.add(new NGPointsDetailsHeader(detailsModel.getData()));
                //标题
                ngItems.add(new NGPointsDetailsTitle(getResources().getString(R.string.gift_instructions)));
                //礼品描述
                for (int i = 0; i < detailsModel.getData().getGoodsDetail().size(); i++) {
                    int type = detailsModel.getData().getGoodsDetail().get(i).getType();
                    if (type == 2) {
                        ngItems.add(new NGPointsDetailsGoodContent(detailsModel.getData().getGoodsDetail().get(i)));
                    } else if (type == 3) {
                        ngItems.add(new NGPointsDetailsGoodImage(detailsModel.getData().getGoodsDetail().get(i)));
                    }
                }
                // Passes the full entry count, skipped types included.
                adapter.setGoodsCount(detailsModel.getData().getGoodsDetail().size());
                List<PointsProductDetailsModel.Data.Instructions> instructions = detailsModel.getData().getInstructions();
                //兑换说明
                if (instructions != null && !instructions.isEmpty()) {
                    ngItems.add(new NGPointsDetailsTitle(getResources().getString(R.string.points_instructions)));
                    for (int j = 0; j < detailsModel.getData().getInstructions().size(); j++) {
                        int type = detailsModel.getData().getInstructions().get(j).getType();
                        if (type == 2) {
                            ngItems.add(new NGPointsDetailsInstructionsContent(detailsModel.getData().getInstructions().get(j)));
                        } else if (type == 3) {
                            ngItems.add(new NGPointsDetailsInstructionsImage(detailsModel.getData().getInstructions().get(j)));
                        }
                    }
                }
                adapter.setData(ngItems);
                adapter.notifyDataSetChanged();
                // Runs after the model is stored, since it reads the status and start time.
                setButtonStatus();
                break;
            case APIKey.KEY_COMMIT_EXCHANGE:
                PointsConfirmExchangeModel exchangeModel = gson.fromJson(response,
                        PointsConfirmExchangeModel.class);
                // Stored so the loadDetails call below requests with the new order id.
                orderId = exchangeModel.getData().getOrderId();
                isExchange = true;
                // The completion dialog uses detailsModel's name from the earlier details
                // response.
                showExchangeCompleteDialog();
                loadDetails();
                break;
        }
    }

    private void setButtonStatus() {
        // Status 3 is the only case that makes the button clickable and orange; 1, 2 and 4 disable
        // it with different text, and any other status leaves it as it was.
        if (from == 1) {//已经兑换过
            btnExchange.setClickable(false);
            btnExchange.setText(String.format(getResources().getString(R.string.done_exchange)));
        } else {
            switch (detailsModel.getData().getStatus()) {
                case 1:

                    btnExchange.setClickable(false);
                    // The text is filled with the start time as formatted by TimeUtils.paserTime.
                    btnExchange.setText(String.format(getResources().getString(R.string.start_time_exchange), TimeUtils.paserTime(detailsModel.getData().getStartTime())));
                    break;
                case 2:
                    btnExchange.setClickable(false);
                    btnExchange.setText(getResources().getString(R.string.insufficien_inventory));
                    break;
                case 3:
                    btnExchange.setClickable(true);
                    btnExchange.setText(getResources().getString(R.string.immediately_exchange));
                    btnExchange.setBackgroundColor(ContextCompat.getColor(PointsProductDetailsActivity.this, R.color.theme_orange));
                    break;
                case 4:
                    btnExchange.setClickable(false);
                    btnExchange.setText(getResources().getString(R.string.exchange_date_end));
                    break;
            }
        }
    }

    /**
     * 积分不足
     */
    final void showOutOfPointsDialog() {
        // Tapping outside does nothing, but the back key closes the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);  //此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.mydialogstyle);  //添加动画
        window.setBackgroundDrawable(new BitmapDrawable());
        // The content view and size are set after show(), so they apply to the window the dialog
        // has already built.
        dialog.show();
        window.setContentView(R.layout.dialog_points_out_of);
        // 80% of the screen width, with height wrapping the content.
        window.setLayout((int) (DensityUtils.getScreenWidth(this) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) window.findViewById(R.id.tv_points_out_of_content)).setText(String.format(getString(R.string.points_out_of_content), detailsModel.getData().getUserScore()));
        window.findViewById(R.id.tv_not_temporarily).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Opens MainActivity on tab 0 in a new task without dismissing this dialog.
        window.findViewById(R.id.tv_earn_points).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PointsProductDetailsActivity.this, MainActivity.class);
                intent.putExtra("tab", 0);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    /**
     * 等级不够
     */
    final void showOutOfLevelsDialog() {
        // Same setup and buttons as the points prompt, but the text shows the user's level and the
        // required level.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);  //此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.mydialogstyle);  //添加动画
        window.setBackgroundDrawable(new BitmapDrawable());
        dialog.show();
        window.setContentView(R.layout.dialog_points_out_of);
        window.setLayout((int) (DensityUtils.getScreenWidth(this) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) window.findViewById(R.id.tv_points_out_of_content)).setText(String.format(getString(R.string.points_level_out_of_content), detailsModel.getData().getUserLevel(), detailsModel.getData().getFitUserLevel()));
        window.findViewById(R.id.tv_not_temporarily).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        window.findViewById(R.id.tv_earn_points).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PointsProductDetailsActivity.this, MainActivity.class);
                intent.putExtra("tab", 0);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    /**
     * 角色不符
     */
    final void showOutOfRolesDialog() {
        // Uses the hint layout, which has a single acknowledge button, and shows the required
        // role.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);  //此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.mydialogstyle);  //添加动画
        window.setBackgroundDrawable(new BitmapDrawable());
        dialog.show();
        window.setContentView(R.layout.dialog_points_hint);
        window.setLayout((int) (DensityUtils.getScreenWidth(this) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) window.findViewById(R.id.tv_points_user_role)).setText(String.format(getString(R.string.points_role_out_of_content), detailsModel.getData().getFitUserRole()));
        window.findViewById(R.id.tv_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * 限兑次数
     */
    final void exchangeLimitDialog() {
        // Uses the hint layout and shows the exchangeTime value from the details.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);  //此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.mydialogstyle);  //添加动画
        window.setBackgroundDrawable(new BitmapDrawable());
        dialog.show();
        window.setContentView(R.layout.dialog_points_hint);
        window.setLayout((int) (DensityUtils.getScreenWidth(this) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) window.findViewById(R.id.tv_points_user_role)).setText(String.format(getString(R.string.points_exchange_limit), detailsModel.getData().getExchangeTime()));

        window.findViewById(R.id.tv_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 兑换
     */
    final void exchangeDialog() {
        // Shows the user's score and the cost before the user confirms.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);  //此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.mydialogstyle);  //添加动画
        window.setBackgroundDrawable(new BitmapDrawable());
        dialog.show();
        window.setContentView(R.layout.dialog_points_exchange);
        window.setLayout((int) (DensityUtils.getScreenWidth(this) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) window.findViewById(R.id.tv_points_exchange_content)).setText(String.format(getString(R.string.points_exchange_product), detailsModel.getData().getUserScore(), detailsModel.getData().getCostScore()));
        window.findViewById(R.id.tv_points_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        window.findViewById(R.id.tv_points_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the details loaded when the dialog opened.
                PointsProductDetailsModel.Data data = detailsModel.getData();
                // Type 0 hands the goods data to the order details screen; type 2 commits at once
                // with null order type, address ids and pay method.
                if (goodsType == 0) {
                    Intent intent = MarketOrderDetailsActivity.newInstance(PointsProductDetailsActivity.this,
                            String.valueOf(data.getUnionGoodsId()), String.valueOf(data.getGoodsId()), String.valueOf(data.getGoodsType()),
                            data.getShareImg(), data.getName(),
                            String.valueOf(data.getExchangeTime()), data.getCostScore(),
                            data.getFreight());
                    startActivity(intent);
                } else if (goodsType == 2) {
                    commitExchange(String.valueOf(data.getUnionGoodsId()), String.valueOf(data.getGoodsId()),
                            String.valueOf(data.getGoodsType()),
                            String.valueOf(data.getCostScore()),
                            String.valueOf(data.getFreight()), null, null, null, null);
                }
                // Dismisses on every goodsType, including one that matches neither branch.
                dialog.dismiss();
            }
        });

    }

    /**
     * 兑换成功
     */
    private void showExchangeCompleteDialog() {
        // A fresh dialog replaces the shared field, so later prompts reuse this instance and its
        // settings.
        dialog = new AlertDialog.Builder(this).create();
        // Unlike the other prompts, this one closes on an outside tap.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // Transparent background, so only the layout's own shape shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(Gravity.CENTER);
        dialog.show();
        window.setContentView(R.layout.dialog_points_details_exchange);
        // 90% of the screen width, wider than the 80% used by the other prompts.
        window.setLayout((int) (DensityUtils.getScreenWidth(PointsProductDetailsActivity.this) * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
        // The product name is formatted into the resource text, and the result is parsed as HTML
        // for display.
        String content = String.format(getResources().getString(R.string.intengral_confirm_exchange_content), detailsModel.getData().getName());
        ((TextView) window.findViewById(R.id.tv_points_details_exchange_content)).setText(Html.fromHtml(content));
        // The close icon and the acknowledge button both just dismiss the dialog.
        window.findViewById(R.id.iv_points_details_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        window.findViewById(R.id.tv_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The share helper is cleared only if a share was ever started, because it is created
        // lazily.
        if (mShareSdkUtils != null) {
            mShareSdkUtils.clear();
        }
    }
}
