package cn.com.zallazo.nguser.ui.fragment;

import android.os.Message;

import java.util.TimerTask;

/**
 * This runs on the Timer's thread. It only sends message 1 and leaves updating the clock text to
 * handler.
 */
class VideoDetailsFragment$45
  extends TimerTask
{
  final VideoDetailsFragment fragment;

  VideoDetailsFragment$45(VideoDetailsFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void run()
  {
    Message message = Message.obtain();
    message.what = 1;
    this.fragment.handler.sendMessage(message);
  }
}
