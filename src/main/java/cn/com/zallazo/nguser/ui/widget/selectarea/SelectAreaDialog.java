/*
 * Shows a SelectAreaView as a full-width sheet at the bottom of the screen, 270 dp tall, and
 * passes the caller's listener and every bind and progress-bar call on to that view. The view is
 * inflated in onCreate, so the bind methods work only after the dialog has been created. Before
 * that, the progress-bar methods do nothing because they check for a null view. Window placement
 * is applied in onAttachedToWindow, and the dialog drops its listener reference on detach.
 */
package cn.com.zallazo.nguser.ui.widget.selectarea;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.mall.business.bean.City;
import cn.com.zallazo.nguser.mall.business.bean.District;
import cn.com.zallazo.nguser.mall.business.bean.Province;

import java.util.List;

public class SelectAreaDialog extends Dialog {

    private SelectAreaView mView;

    private SelectAreaView.OnSelectAreaViewListener listener;

    /**
     * The public constructor always uses the full_screen_dialog style. The listener is only stored
     * here and reaches the view when onCreate runs.
     */
    public SelectAreaDialog(@NonNull Context context,SelectAreaView.OnSelectAreaViewListener listener) {
        this(context, R.style.full_screen_dialog);
        this.listener = listener;
    }

    private SelectAreaDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated with no parent, so its root layout params are not applied here;
        // initView sizes the window instead.
        mView = (SelectAreaView) getLayoutInflater().inflate(R.layout.view_select_area, null);
        mView.setOnSelectAreaViewListener(listener);
        setContentView(mView);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        initView();
    }

    private void initView() {
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.mydialogstyle);
            // 270 dp is converted to pixels for the current density, and the width fills the
            // screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(),270f));
        }
    }

    /**
     * mView is assigned only in onCreate, so this and the other bind methods need the dialog to
     * have been created first.
     */
    public void bindProvinces(List<Province> province) {
        mView.bindProvinces(province);
    }

    public void bindCity(List<City> city) {
        mView.bindCity(city);
    }

    public void bindDistrict(List<District> district) {
        mView.bindDistrict(district);
    }

    public void bindAddress(List<Province> provinces, List<City> cities, List<District> districts, long provinceId, long cityId, long districtId) {
        mView.bindAddress(provinces, cities, districts, provinceId, cityId, districtId);
    }

    public void showProcessBar() {
        if (mView != null)
            mView.showProcessBar();
    }

    public void hideProcessBar() {
        if (mView != null)
            mView.hideProcessBar();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This releases the dialog's own reference to the caller's listener once the window is
        // gone.
        listener = null;
    }
}
