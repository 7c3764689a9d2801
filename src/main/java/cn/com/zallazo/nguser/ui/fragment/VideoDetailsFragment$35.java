package cn.com.zallazo.nguser.ui.fragment;

import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.AddScoreResponse;

import com.google.gson.reflect.TypeToken;

/**
 * The anonymous subclass keeps the generic type APIResponse<AddScoreResponse> so Gson can read it
 * despite erasure.
 */
class VideoDetailsFragment$35
  extends TypeToken<APIResponse<AddScoreResponse>>
{
  final VideoDetailsFragment fragment;

  VideoDetailsFragment$35(VideoDetailsFragment fragment) {
    this.fragment = fragment;
  }
}
