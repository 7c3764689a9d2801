/*
 * Shows one banner image for a BannerModel and opens its web page when the image is tapped.
 * newInstance stores the model in the fragment arguments, and onCreateView reads it back. It then
 * loads the model's photo URL into the ImageView through the shared ImageLoader instance. Finally
 * it attaches a click handler that logs an analytics event and starts HeadPhotoHTMLActivity with
 * the model's page, share and token fields.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.BannerListModel.BannerModel;
import cn.com.zallazo.nguser.ui.activity.HeadPhotoHTMLActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class BannerFragment extends BaseFragment{
	

	public static final String URL = "url";
	
	private ImageView iv;

	private ImageLoader imageLoader;
	/**
	 * Kept as a field so the click listener created in onCreateView can read the same model later.
	 */
	BannerModel headphoto;
	

	/**
	 * Use this instead of the constructor: onCreateView reads the model from the arguments under
	 * "PHOTOURL", and a fragment built without arguments gets null there and fails on the first
	 * dereference.
	 */
	public static BannerFragment newInstance(BannerModel url) {
		BannerFragment fragment = new BannerFragment();
		Bundle b = new Bundle();
		b.putSerializable("PHOTOURL", url);
		fragment.setArguments(b);
		return fragment;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		imageLoader= ImageLoader.getInstance();
		View view = inflater.inflate(R.layout.fragment_banner_main, container, false);
		iv = (ImageView) view.findViewById(R.id.iv_banner);
		headphoto = (BannerModel) getArguments().getSerializable("PHOTOURL");
		imageLoader.displayImage(headphoto.getPhotoUrl(), iv);
		iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The analytics event carries the target page URL under "url" so each click is
				// recorded together with its destination.
				Map<String, String> maps = new HashMap<String, String>();
				maps.put("url", headphoto.getWebpageUrl());
				MobclickAgent.onEvent(getActivity(), "zallazo_clickFirstFigure", maps);
				Intent intent = new Intent(getActivity(), HeadPhotoHTMLActivity.class);
				intent.putExtra("share_image_url", headphoto.getShareImage());
				// The same webpage URL is passed both as the raw link and as the share link.
				intent.putExtra("article_raw_link", headphoto.getWebpageUrl());
				intent.putExtra("article_share_link", headphoto.getWebpageUrl());
				intent.putExtra("content", headphoto.getShareContent());
				intent.putExtra("accessToken", headphoto.getAccessToken());
				intent.putExtra("fromWhich", 1);
				startActivity(intent);
			}
		});
		return view;
	}
}
