/*
 * Handles battery broadcasts: it passes the battery level to the fragment, or -1 while the status
 * is charging or full. On every broadcast it then runs the fragment's network state check.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class VideoDetailsFragment$46
  extends BroadcastReceiver
{
  final VideoDetailsFragment fragment;

  VideoDetailsFragment$46(VideoDetailsFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onReceive(Context context, Intent intent)
  {
    // -1 is the default when an extra is missing, so a missing level also reaches the fragment as
    // -1.
    int status = intent.getIntExtra("status", -1);
    int level = intent.getIntExtra("level", -1);
    // status 2 is charging, 5 is full
    if ((status == 2) || (status == 5)) {
      this.fragment.onBatteryInfoReceiver(-1);
    } else {
      this.fragment.onBatteryInfoReceiver(level);
    }
    this.fragment.networkStateMonitor();
  }
}
