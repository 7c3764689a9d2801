package cn.com.zallazo.nguser.ui.widget.goodview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.com.zallazo.nguser.R;

/**
 * A non-interactive popup that plays a one-shot like animation above an anchor view. Its size is
 * fixed at construction from the measured layout. show places it over the anchor and starts two
 * animations together: a fade-and-rise on the container and opposite rotations on the left and
 * right images. When the container animation ends, the popup dismisses itself, so show can run
 * again once it has closed.
 */
public class LikeView extends PopupWindow{
	private LinearLayout rl;
    private ImageView ivLeft;
    private ImageView ivRight;
	private Context context;
	
	public LikeView(Context context) {
		this.context = context;
		initView();
	}
	
	private void initView() {
		View view = LayoutInflater.from(context).inflate(R.layout.animation_like_view, null);
		rl = (LinearLayout) view.findViewById(R.id.rl_like_view);
		ivLeft = (ImageView) view.findViewById(R.id.iv_like_view_left);
		ivRight = (ImageView) view.findViewById(R.id.iv_like_view_right);
		setContentView(view);

		// UNSPECIFIED specs let the layout report its natural size before the popup is ever shown.
		int w = View.MeasureSpec.makeMeasureSpec(0,
		        View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
		        View.MeasureSpec.UNSPECIFIED);
		rl.measure(w, h);
		// 50 px spare width and 150 px spare height leave room for the rotating images and the 100
		// px upward move.
		setWidth(ivLeft.getMeasuredWidth() +ivRight.getMeasuredWidth()+50);
		setHeight(rl.getMeasuredHeight() + 150);
		// Transparent background; the popup takes no focus or touches.
		setBackgroundDrawable(new ColorDrawable(0));
		setFocusable(false);
		setTouchable(false);
		setOutsideTouchable(false);
		mAnimationSet = createAnimation();
	}
	
	public void show(View v) {
		if(!isShowing()){
			// A drop-down normally sits below the anchor. This offset puts the popup's bottom 100
			// px below the anchor's top. With a 60 px anchor and a 200 px popup, the offset is
			// -160. The x offset centres the popup on the anchor.
			int distance = - v.getHeight() - getHeight() + 100;
			showAsDropDown(v, v.getWidth() / 2 - getWidth() / 2, distance);
			if(mAnimationSet == null){
				mAnimationSet = createAnimation();
			}
			rl.startAnimation(mAnimationSet);
			rotateAnim();
		}
	}
	
    /**
     * Holds only the last rotation started, which after rotateAnim is the right image's.
     */
    RotateAnimation rotateAnimation;
	AnimationSet mAnimationSet;
	private AnimationSet createAnimation(){

	        // Also stored in the field, so the end listener and show use the same set.
	        mAnimationSet = new AnimationSet(true);


	        // Rises 100 px while fading fully out over DURATION (800 ms).
	        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -100); // 设置平移动画
	        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);// 设置透明度动画

	        mAnimationSet.addAnimation(translateAnimation);
	        mAnimationSet.addAnimation(alphaAnimation);

	        mAnimationSet.setDuration(IGoodView.DURATION);


	        mAnimationSet.setAnimationListener(new Animation.AnimationListener() {
	            public void onAnimationStart(Animation animation) {}
	            public void onAnimationRepeat(Animation animation) {}
	            public void onAnimationEnd(Animation animation) {
	                // The dismiss is posted to run after this callback returns; the isShowing
	                // check skips popups already closed.
	                if (isShowing()) {
	                    new Handler().post(new Runnable() {
	    					
	    					@Override
	    					public void run() {
	    						dismiss();
			                    mAnimationSet.cancel();
			                    rotateAnimation.cancel();
	    					}
	    				});
	                }
	            }
	        });
	        return mAnimationSet;
    }
	
	private void rotateAnim(){
		leftRotate();
		rightRotate();
	}
	
	private void leftRotate(){
		// Pivot type 1 is relative to self: the left image turns 30° counter-clockwise about its
		// bottom-right corner.
		rotateAnimation = new RotateAnimation(0 ,-30, 1, 1f, 1, 1f);
		rotateAnimation.setDuration(IGoodView.DURATION);
		ivLeft.startAnimation(rotateAnimation);
	}

	private void rightRotate(){
		// The right image turns 30° clockwise about its bottom-left corner, mirroring the left.
		rotateAnimation = new RotateAnimation(0 ,30, 1, 0f, 1, 1f);
		rotateAnimation.setDuration(IGoodView.DURATION);
		ivRight.startAnimation(rotateAnimation);
	}
}
