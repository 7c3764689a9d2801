/*
 * Builds one carousel page from a HeadPhotoModel passed through the fragment's arguments. The
 * factory stores the model in a Bundle, and onCreateView reads it back and shows its photo. It
 * also wires a tap that opens HeadPhotoHTMLActivity with the page URL and share text.
 */
package com.dalnodex.pumpkincarriagecustom.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalnodex.pumpkincarriagecustom.HeadPhotoHTMLActivity;
import com.dalnodex.pumpkincarriagecustom.model.HeadPhotoModel;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One page of the 作品 tab's header carousel: the photo; a tap opens its web page.
 */
public class ShowreelHeadFragment extends Fragment {

	private static final String KEY_HEAD_PHOTO = "head_photo";

	/**
	 * The model goes into the arguments Bundle rather than a field so it is still there when the
	 * system recreates the fragment.
	 */
	public static ShowreelHeadFragment MyFragment(HeadPhotoModel headPhoto) {
		ShowreelHeadFragment fragment = new ShowreelHeadFragment();
		Bundle args = new Bundle();
		args.putSerializable(KEY_HEAD_PHOTO, headPhoto);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Assumes the fragment was made by MyFragment; otherwise getArguments returns null and
		// this line throws.
		final HeadPhotoModel headPhoto = (HeadPhotoModel) getArguments().getSerializable(KEY_HEAD_PHOTO);
		ImageView imageView = new ImageView(getActivity());
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage(headPhoto.getPhotoUrl(), imageView);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An entry whose web page URL is null or empty is a photo only, so the tap does
				// nothing.
				if (TextUtils.isEmpty(headPhoto.getWebpageUrl())) {
					return;
				}
				Intent intent = new Intent(getActivity(), HeadPhotoHTMLActivity.class);
				intent.putExtra("PicURL", headPhoto.getWebpageUrl());
				intent.putExtra("content", headPhoto.getShareContent());
				startActivity(intent);
			}
		});
		return imageView;
	}
}
