/*
 * Turns touches on the video view into player gestures, keeping the gesture state in fragment
 * fields. Down records the start point. Each move is measured from the last handled point and,
 * once it passes the threshold, is classed as vertical or horizontal. A vertical move on the left
 * half changes brightness and on the right half changes volume, while a horizontal move seeks
 * forward or backward. Up treats a touch that stayed within the threshold as a tap and calls
 * setVideoBottom, then hides the gesture indicators.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

import cn.com.zallazo.nguser.utils.Utils;

class VideoDetailsFragment$47
  implements View.OnTouchListener
{
  final VideoDetailsFragment fragment;

  VideoDetailsFragment$47(VideoDetailsFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    float x = event.getX();
    float y = event.getY();
    switch (event.getAction())
    {
      // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 2 is ACTION_MOVE.
      case 0:
      {
        this.fragment.mLastMotionX = x;
        this.fragment.mLastMotionY = y;
        this.fragment.startX = ((int)x);
        this.fragment.startY = ((int)y);
        break;
      }
      case 1:
      {
        // Example: with threshold 10, a touch that goes down at (100,100) and lifts at (105,112)
        // moved 12 on y, so it is not a tap.
        if ((Math.abs(x - this.fragment.startX) > this.fragment.threshold) || (Math.abs(y - this.fragment.startY) > this.fragment.threshold)) {
          this.fragment.isClick = false;
        }
        this.fragment.mLastMotionX = 0.0F;
        this.fragment.mLastMotionY = 0.0F;
        this.fragment.startX = 0;
        if (this.fragment.isClick) {
          this.fragment.setVideoBottom();
        }
        this.fragment.rlSpeed.setVisibility(8);
        this.fragment.llVolumePb.setVisibility(8);
        this.fragment.llLightPb.setVisibility(8);
        // Reset to true so the next touch starts as a possible tap.
        this.fragment.isClick = true;
        break;
      }
      case 2:
      {
        float deltaX = x - this.fragment.mLastMotionX;
        float deltaY = y - this.fragment.mLastMotionY;
        float absDeltaX = Math.abs(deltaX);
        float absDeltaY = Math.abs(deltaY);
        boolean isVertical;
        // When both steps pass the threshold, the larger step decides the direction. A step
        // exactly equal to the threshold on either axis matches none of the strict comparisons and
        // falls to break, and the last point is not moved. Small steps therefore add up until one
        // passes the threshold.
        if ((absDeltaX > this.fragment.threshold) && (absDeltaY > this.fragment.threshold)) {
          isVertical = absDeltaX < absDeltaY;
        } else if ((absDeltaX < this.fragment.threshold) && (absDeltaY > this.fragment.threshold)) {
          isVertical = true;
        } else if ((absDeltaX > this.fragment.threshold) && (absDeltaY < this.fragment.threshold)) {
          isVertical = false;
        } else {
          // movement too small to tell a direction
          break;
        }
        if (isVertical)
        {
          // left half adjusts brightness, right half adjusts volume
          if (x < this.fragment.width / 2.0F)
          {
            // The indicator is shown only in landscape, but the adjustment is made in either
            // orientation.
            if (!Utils.isScreenOriatationPortrait(this.fragment.mActivity)) {
              this.fragment.llLightPb.setVisibility(0);
            }
            // A downward move (positive deltaY) lowers the level and an upward move raises it, by
            // the step distance in pixels.
            if (deltaY > 0.0F) {
              this.fragment.mSurfaceViewUtils.lightDown(absDeltaY);
            } else if (deltaY < 0.0F) {
              this.fragment.mSurfaceViewUtils.lightUp(absDeltaY);
            }
          }
          else
          {
            if (!Utils.isScreenOriatationPortrait(this.fragment.mActivity)) {
              this.fragment.llVolumePb.setVisibility(0);
            }
            if (deltaY > 0.0F) {
              this.fragment.mSurfaceViewUtils.volumeDown(absDeltaY);
            } else if (deltaY < 0.0F) {
              this.fragment.mSurfaceViewUtils.volumeUp(absDeltaY);
            }
          }
        }
        else
        {
          if (!Utils.isScreenOriatationPortrait(this.fragment.mActivity)) {
            this.fragment.rlSpeed.setVisibility(0);
          }
          if (deltaX > 0.0F) {
            this.fragment.mSurfaceViewUtils.forward(absDeltaX);
          } else if (deltaX < 0.0F) {
            this.fragment.mSurfaceViewUtils.backward(absDeltaX);
          }
        }
        // The last point moves only after a handled step, so the next step is measured from here.
        this.fragment.mLastMotionX = x;
        this.fragment.mLastMotionY = y;
        break;
      }
      default:
        break;
    }
    // Returning true for every event, including down, keeps the rest of the gesture coming to this
    // listener.
    return true;
  }
}
