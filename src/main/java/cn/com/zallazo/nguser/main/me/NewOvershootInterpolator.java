/*
 * A damped-oscillation easing curve for Android animations whose period is set by the tension.
 */
package cn.com.zallazo.nguser.main.me;

import android.view.animation.Interpolator;

public class NewOvershootInterpolator implements Interpolator {
    private final float mTension;

    public NewOvershootInterpolator() {
        this.mTension = 0.5F;
    }

    public NewOvershootInterpolator(float tension) {
        this.mTension = tension;
    }

    public float getInterpolation(float t) {
        // Worked: with tension 0.5, t=0 gives sin(-π/2)+1 = 0, and t=1 gives about 1 because the
        // 2^-20 factor nearly cancels the sine.
        return (float)(Math.pow(2.0D, (double)(-20.0F * t)) * Math.sin(2.0D * Math.PI * (double)(t - this.mTension / 4.0F) / (double)this.mTension) + 1.0D);
    }
}
