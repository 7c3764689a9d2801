/*
 * Connects AllCommentActivity's annotated fields and click handlers to the views in its layout.
 * The constructor looks up each view by id in source, casts it to the field's type and assigns it
 * to the target. A missing view or a wrong type fails at once with a message naming the field. The
 * six clickable views are also kept in fields so that unbind can detach their listeners. unbind
 * nulls every view field, removes those listeners and drops the target, and a second call throws.
 */
package cn.com.zallazo.nguser.mall.productdetails.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.zallazo.nguser.R;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * @file cn.com.zallazo.nguser.mall.productdetails.activity
 */

public class AllCommentActivity_ViewBinding<T extends AllCommentActivity> implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * Clickable views kept only so that unbind can remove their click listeners; each one pairs
     * with a single handler method below.
     */
    private View view2131755224;

    private View view2131755226;

    private View view2131755232;

    private View view2131755233;

    private View view2131755238;

    private View view2131755241;

    @UiThread
    public AllCommentActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused temporary for views that carry both a field and a click handler. Each one is
        // found once, cast into the field, stored for unbind, then given a listener.
        View view;
        target.llOut = Utils.findRequiredViewAsType(source, R.id.ll_all_comment_out, "field 'llOut'", LinearLayout.class);
        target.llError = Utils.findRequiredViewAsType(source, R.id.ll_all_comment_error, "field 'llError'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_all_comment_left, "field 'ivBack' and method 'backOnClick'");
        target.ivBack = Utils.castView(view, R.id.iv_all_comment_left, "field 'ivBack'", ImageView.class);
        view2131755224 = view;
        // DebouncingOnClickListener ignores further clicks on such listeners until the main thread
        // has posted back after the first one, so a fast double tap on back calls backOnClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backOnClick();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_all_comment_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rv_all_comment_right, "field 'rvRight' and method 'shoppingOnClick'");
        target.rvRight = Utils.castView(view, R.id.rv_all_comment_right, "field 'rvRight'", RelativeLayout.class);
        view2131755226 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shoppingOnClick();
            }
        });
        target.llArticleBox = Utils.findRequiredViewAsType(source, R.id.ll_all_comment_article_box, "field 'llArticleBox'", LinearLayout.class);
        target.tvShoppingNum = Utils.findRequiredViewAsType(source, R.id.tv_all_comment_shopping_num, "field 'tvShoppingNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_all_comment_more, "field 'tvMore' and method 'moreOnClick'");
        target.tvMore = Utils.castView(view, R.id.tv_all_comment_more, "field 'tvMore'", TextView.class);
        view2131755232 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.moreOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_all_comment_box, "field 'llBox' and method 'articleDetailsOnClick'");
        target.llBox = Utils.castView(view, R.id.ll_all_comment_box, "field 'llBox'", LinearLayout.class);
        view2131755233 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.articleDetailsOnClick();
            }
        });
        target.simpleDraweeView = Utils.findRequiredViewAsType(source, R.id.iv_all_comment_pic, "field 'simpleDraweeView'", SimpleDraweeView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_all_comment_content, "field 'tvContent'", TextView.class);
        target.tvBy = Utils.findRequiredViewAsType(source, R.id.tv_all_comment_by, "field 'tvBy'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_all_comment_num, "field 'tvNum'", TextView.class);
        // The two tab rows route to allOnClick and hasPicOnClick, which switch the pager page and
        // the tab highlight.
        view = Utils.findRequiredView(source, R.id.rl_all_comment_all_num, "field 'rlAllNum' and method 'allOnClick'");
        target.rlAllNum = Utils.castView(view, R.id.rl_all_comment_all_num, "field 'rlAllNum'", RelativeLayout.class);
        view2131755238 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.allOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_all_comment_pic_num, "field 'rlPicNum' and method 'hasPicOnClick'");
        target.rlPicNum = Utils.castView(view, R.id.rl_all_comment_pic_num, "field 'rlPicNum'", RelativeLayout.class);
        view2131755241 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.hasPicOnClick();
            }
        });
        target.tvAllNum = Utils.findRequiredViewAsType(source, R.id.tv_all_comment_all_num, "field 'tvAllNum'", TextView.class);
        target.tvPicNum = Utils.findRequiredViewAsType(source, R.id.tv_all_comment_pic_num, "field 'tvPicNum'", TextView.class);
        // viewAll and viewPic are plain View fields, so the lookup needs no cast.
        target.viewAll = Utils.findRequiredView(source, R.id.view_all_comment_all, "field 'viewAll'");
        target.viewPic = Utils.findRequiredView(source, R.id.view_all_comment_pic, "field 'viewPic'");
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_all_comment, "field 'viewPager'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copied to a local so the check and the clearing work on one reference; a call made after
        // this.target has been cleared throws.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields stops the activity from holding on to the views after unbinding.
        target.llOut = null;
        target.llError = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.rvRight = null;
        target.llArticleBox = null;
        target.tvShoppingNum = null;
        target.tvMore = null;
        target.llBox = null;
        target.simpleDraweeView = null;
        target.tvContent = null;
        target.tvBy = null;
        target.tvNum = null;
        target.rlAllNum = null;
        target.rlPicNum = null;
        target.tvAllNum = null;
        target.tvPicNum = null;
        target.viewAll = null;
        target.viewPic = null;
        target.viewPager = null;

        // Listeners are removed before the references are dropped, so the detached views no longer
        // point back to the activity through their click handlers.
        view2131755224.setOnClickListener(null);
        view2131755224 = null;
        view2131755226.setOnClickListener(null);
        view2131755226 = null;
        view2131755232.setOnClickListener(null);
        view2131755232 = null;
        view2131755233.setOnClickListener(null);
        view2131755233 = null;
        view2131755238.setOnClickListener(null);
        view2131755238 = null;
        view2131755241.setOnClickListener(null);
        view2131755241 = null;

        // Marks the binding as used up for the check at the top of unbind.
        this.target = null;
    }
}
