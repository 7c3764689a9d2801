/*
 * Pops up a three-choice video definition picker. Each choice recolours the options, passes its
 * label to VideosDetailsActivity, closes the popup and switches SurfaceViewUtils to that
 * definition. The constructor measures the content once so showUpResolutionWindow can centre the
 * popup above an anchor view. The chosen option is kept only as text colour, and each new popup
 * starts with the layout's own colours.
 */
package cn.com.zallazo.nguser.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.ui.activity.articles.VideosDetailsActivity;
import cn.com.zallazo.nguser.utils.surfaceviewutils.SurfaceViewUtils;

public class CustomerPopwindow extends PopupWindow {
	/**
	 * Codes the click handlers pass to setTextView to say which option to highlight.
	 */
	private static final int SET_SUPER_DEFINITION = 0;
	private static final int SET_HEIGHT_DEFINITION = 1;
	private static final int SET_ORI_DEFINITION = 2;
	private int popupHeight, popupWidth;
	private TextView tvSuper, tvHeight, tvOri;

	public CustomerPopwindow(final Activity context) {
		View view = LayoutInflater.from(context)
				.inflate(R.layout.ppw_video_view_definition, null);
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A non-null background lets the popup be closed by outside touches and the back key on
		// platform versions that need one.
		setBackgroundDrawable(new BitmapDrawable());
		setContentView(view);
		// Measuring with spec 0 (unspecified) gives the content its natural size while the popup
		// is still wrap-content and not shown. popupWidth and popupHeight then drive the placement
		// in showUpResolutionWindow.
		view.measure(0, 0);
		popupHeight = view.getMeasuredHeight();
		popupWidth = view.getMeasuredWidth();
		tvSuper = (TextView) view.findViewById(R.id.tv_super_definition);
		tvSuper.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each click runs in the same order: highlight, report the label, close, then
				// switch the playback definition.
				setTextView(SET_SUPER_DEFINITION, context);
				VideosDetailsActivity.setDefinitionText(tvSuper.getText().toString());
				dismiss();
				SurfaceViewUtils.setSuperDefinition();
			}
		});
		tvHeight = (TextView) view.findViewById(R.id.tv_height_definition);
		tvHeight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setTextView(SET_HEIGHT_DEFINITION, context);
				VideosDetailsActivity.setDefinitionText(tvHeight.getText().toString());
				dismiss();
				SurfaceViewUtils.setHeightDefinition();
			}
		});
		tvOri = (TextView) view.findViewById(R.id.tv_ori_definition);
		tvOri.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setTextView(SET_ORI_DEFINITION, context);
				VideosDetailsActivity.setDefinitionText(tvOri.getText().toString());
				dismiss();
				SurfaceViewUtils.setOriDefinition();
			}
		});
	}
	
	/**
	 * Gives the chosen option the font_definition colour and the other two font_white; an unknown
	 * code changes nothing.
	 */
	private void setTextView(int definition, Context context) {
		switch (definition) {
		case SET_SUPER_DEFINITION:
			tvSuper.setTextColor(context.getResources().getColor(R.color.font_definition));
			tvHeight.setTextColor(context.getResources().getColor(R.color.font_white));
			tvOri.setTextColor(context.getResources().getColor(R.color.font_white));
			break;
		case SET_HEIGHT_DEFINITION:
			tvSuper.setTextColor(context.getResources().getColor(R.color.font_white));
			tvHeight.setTextColor(context.getResources().getColor(R.color.font_definition));
			tvOri.setTextColor(context.getResources().getColor(R.color.font_white));
			break;
		case SET_ORI_DEFINITION:
			tvSuper.setTextColor(context.getResources().getColor(R.color.font_white));
			tvHeight.setTextColor(context.getResources().getColor(R.color.font_white));
			tvOri.setTextColor(context.getResources().getColor(R.color.font_definition));
			break;
		default:
			break;
		}
	}

	/**
	 * Centres the popup horizontally on the anchor and puts its bottom 10 px above the anchor's
	 * top, in screen pixels. For an anchor at x 100, y 500 and width 80, with a popup 120 wide and
	 * 150 tall: x = 100 + 40 - 60 = 80 and y = 500 - 150 - 10 = 340.
	 */
	public void showUpResolutionWindow(View v) {
		int[] location = new int[2];
		// Fills location with the anchor's top-left x and y on screen.
		v.getLocationOnScreen(location);
		// 计算位置
		showAtLocation(v, Gravity.NO_GRAVITY,
				(location[0] + v.getWidth() / 2) - popupWidth / 2,
				location[1] - popupHeight - 10);
	}
}
