/*
 * Click handler for one label of a video item. It reads the label text at the captured index in
 * the model's label list and opens the column-and-label list activity for that label, passing -1
 * and 0 as the other arguments.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.content.Intent;
import android.view.View;

import cn.com.zallazo.nguser.gson.model.VideosPostDetailsModel;
import cn.com.zallazo.nguser.ui.activity.PostColumnAndLabelListActivity;

class VideoDetailsFragment$QuickAdapter$1
  implements View.OnClickListener
{
  final VideoDetailsFragment.QuickAdapter adapter;
  final VideosPostDetailsModel.VideoDetails model;
  final int labelId;

  VideoDetailsFragment$QuickAdapter$1(VideoDetailsFragment.QuickAdapter adapter, VideosPostDetailsModel.VideoDetails model, int labelId) {
    this.adapter = adapter;
    this.model = model;
    this.labelId = labelId;
  }
  
  @Override
  public void onClick(View view)
  {
    // labelId is used as an index into the label list, and the element is cast to String.
    Intent intent = PostColumnAndLabelListActivity.newInstance(this.adapter.fragment.getActivity(), (String)this.model.getLabels().get(this.labelId), -1, 0);
    this.adapter.fragment.startActivity(intent);
  }
}
