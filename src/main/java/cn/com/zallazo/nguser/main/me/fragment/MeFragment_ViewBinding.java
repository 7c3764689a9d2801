/*
 * Binds views from an inflated layout into fields of a MeFragment (or subclass), and clears them
 * again. The constructor looks up each view by resource id under the given source view and assigns
 * it to the matching field of the target, cast to the declared widget type. unbind sets every one
 * of those fields to null and then drops its own reference to the target. That target reference is
 * the shared state: it is set once in the constructor and cleared by unbind, so each binding
 * object can be unbound only once. Construction must run on the UI thread, after a layout holding
 * all these ids has been inflated.
 */
package cn.com.zallazo.nguser.main.me.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.zallazo.commons.scrollablelayout.ScrollableLayout;
import cn.com.zallazo.nguser.R;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Generic over T so a subclass of MeFragment can use the same binding; fields are written directly
 * on the target, so they cannot be private in MeFragment.
 */
public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the binding as already cleared.
     */
    protected T target;

    @UiThread
    public MeFragment_ViewBinding(T target, View source) {
        // Kept so unbind can later reach the same fragment and null its fields.
        this.target = target;

        // Each required lookup searches source's view tree by id; if the id is absent Butter Knife
        // fails with an error naming the quoted field, so layout ids and these fields must be
        // changed together. A failure part way leaves the fields assigned before it set.
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_me_top, "field 'rlTop'", RelativeLayout.class);
        target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_me_message, "field 'ivMessage'", SimpleDraweeView.class);
        target.tvUnReadMsg = Utils.findRequiredViewAsType(source, R.id.tv_un_read_msg, "field 'tvUnReadMsg'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_me_title, "field 'tvTitle'", TextView.class);
        target.ivSetting = Utils.findRequiredViewAsType(source, R.id.iv_me_setting, "field 'ivSetting'", ImageView.class);
        // Bound as a plain View, so no type cast is checked for this field.
        target.viewTitle = Utils.findRequiredView(source, R.id.view_me_title, "field 'viewTitle'");
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_me_avatar, "field 'ivAvatar'", SimpleDraweeView.class);
        target.rlMeToLogin = Utils.findRequiredViewAsType(source, R.id.rv_me_to_login, "field 'rlMeToLogin'", RelativeLayout.class);
        target.rlMeTop = Utils.findRequiredViewAsType(source, R.id.rv_me_top, "field 'rlMeTop'", RelativeLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_me_name, "field 'tvName'", TextView.class);
        target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_me_sex, "field 'ivSex'", ImageView.class);
        target.tvRole = Utils.findRequiredViewAsType(source, R.id.tv_me_role, "field 'tvRole'", TextView.class);
        target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_me_introduction, "field 'tvIntroduction'", TextView.class);
        target.llFollower = Utils.findRequiredViewAsType(source, R.id.ll_me_follow, "field 'llFollower'", LinearLayout.class);
        target.tvFollower = Utils.findRequiredViewAsType(source, R.id.tv_me_follower, "field 'tvFollower'", TextView.class);
        target.llFans = Utils.findRequiredViewAsType(source, R.id.ll_me_fans, "field 'llFans'", LinearLayout.class);
        target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_me_fans, "field 'tvFans'", TextView.class);
        target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_me_no_login, "field 'tvLogin'", TextView.class);
        target.tvCheckIn = Utils.findRequiredViewAsType(source, R.id.tv_me_check_in, "field 'tvCheckIn'", TextView.class);
        target.llMeTopBox = Utils.findRequiredViewAsType(source, R.id.ll_me_top_box, "field 'llMeTopBox'", LinearLayout.class);
        target.llMeCenterBox = Utils.findRequiredViewAsType(source, R.id.ll_me_center_box, "field 'llMeCenterBox'", LinearLayout.class);
        target.tvValues = Utils.findRequiredViewAsType(source, R.id.tv_me_values, "field 'tvValues'", TextView.class);
        target.tvValueName = Utils.findRequiredViewAsType(source, R.id.tv_me_values_name, "field 'tvValueName'", TextView.class);
        target.llValues = Utils.findRequiredViewAsType(source, R.id.ll_me_values, "field 'llValues'", LinearLayout.class);
        target.ivGuide = Utils.findRequiredViewAsType(source, R.id.iv_me_user_guide, "field 'ivGuide'", ImageView.class);
        target.ivGuideText = Utils.findRequiredViewAsType(source, R.id.iv_me_user_guide_text, "field 'ivGuideText'", ImageView.class);
        target.rlEntrance = Utils.findRequiredViewAsType(source, R.id.rl_me_entrance, "field 'rlEntrance'", RelativeLayout.class);
        // Ids and field names do not always share a prefix (this one uses fl_ for a LinearLayout,
        // and tvOrderTip below uses iv_ for a TextView); the class argument, not the name, is what
        // the inflated view must match.
        target.llCover = Utils.findRequiredViewAsType(source, R.id.fl_me_cover, "field 'llCover'", LinearLayout.class);
        target.rvShoppingCart = Utils.findRequiredViewAsType(source, R.id.rl_me_shopping_cart, "field 'rvShoppingCart'", RelativeLayout.class);
        target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rl_me_order, "field 'rvOrder'", RelativeLayout.class);
        target.rvDraftBox = Utils.findRequiredViewAsType(source, R.id.rl_me_draft_box, "field 'rvDraftBox'", RelativeLayout.class);
        target.rvPoints = Utils.findRequiredViewAsType(source, R.id.rl_me_reward, "field 'rvPoints'", RelativeLayout.class);
        target.rvDresser = Utils.findRequiredViewAsType(source, R.id.rl_me_dresser, "field 'rvDresser'", RelativeLayout.class);
        target.rvDresserCollect = Utils.findRequiredViewAsType(source, R.id.rl_me_dresser_collection, "field 'rvDresserCollect'", RelativeLayout.class);
        target.tvOrderTip = Utils.findRequiredViewAsType(source, R.id.iv_me_order_tip, "field 'tvOrderTip'", TextView.class);
        target.tvDresserTip = Utils.findRequiredViewAsType(source, R.id.iv_me_dresser_tip, "field 'tvDresserTip'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_me_fragment, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_me_title, "field 'tabLayout'", TabLayout.class);
        target.scrollableLayout = Utils.findRequiredViewAsType(source, R.id.sl_me_box, "field 'scrollableLayout'", ScrollableLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind, or one after a failed one, ends here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every field set in the constructor stops the fragment from holding the old view
        // tree after its view is destroyed; this list must mirror the constructor when fields are
        // added or removed.
        target.rlTop = null;
        target.ivMessage = null;
        target.tvUnReadMsg = null;
        target.tvTitle = null;
        target.ivSetting = null;
        target.viewTitle = null;
        target.ivAvatar = null;
        target.rlMeToLogin = null;
        target.rlMeTop = null;
        target.tvName = null;
        target.ivSex = null;
        target.tvRole = null;
        target.tvIntroduction = null;
        target.llFollower = null;
        target.tvFollower = null;
        target.llFans = null;
        target.tvFans = null;
        target.tvLogin = null;
        target.tvCheckIn = null;
        target.llMeTopBox = null;
        target.llMeCenterBox = null;
        target.tvValues = null;
        target.tvValueName = null;
        target.llValues = null;
        target.ivGuide = null;
        target.ivGuideText = null;
        target.rlEntrance = null;
        target.llCover = null;
        target.rvShoppingCart = null;
        target.rvOrder = null;
        target.rvDraftBox = null;
        target.rvPoints = null;
        target.rvDresser = null;
        target.rvDresserCollect = null;
        target.tvOrderTip = null;
        target.tvDresserTip = null;
        target.viewPager = null;
        target.tabLayout = null;
        target.scrollableLayout = null;

        // Clearing the reference is what makes the check above fire on any later call.
        this.target = null;
    }
}
