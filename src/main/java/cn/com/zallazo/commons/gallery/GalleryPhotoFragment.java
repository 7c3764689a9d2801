/*
 * One gallery page that shows a single image URL in a zoomable PhotoDraweeView. The image loads
 * through a Fresco controller whose PhotoLoadListener toggles the loading overlay and passes the
 * image size to the view once it arrives. A tap on the photo closes the hosting activity, and a
 * long press opens the activity's save popup through PhotoLongClickListener. The fragment must be
 * hosted by EasyGalleryActivity, which it casts to on attach and drops on detach.
 */
package cn.com.zallazo.commons.gallery;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.com.zallazo.commons.R;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;

import me.relex.photodraweeview.PhotoDraweeView;

public class GalleryPhotoFragment extends Fragment implements me.relex.photodraweeview.OnPhotoTapListener {

	public static final String TAG = GalleryPhotoFragment.class.getSimpleName();

	public static final String ARG_URL = "url";

	/**
	 * Set in onAttach and cleared in onDetach. PhotoLongClickListener reads it, so it is only
	 * valid while the fragment is attached.
	 */
	EasyGalleryActivity activity;

	PhotoDraweeView photoView;

	private RelativeLayout loadingView;

	/**
	 * The URL travels in the arguments bundle, so it is still there when FragmentStatePagerAdapter
	 * recreates the fragment from saved state.
	 */
	public static GalleryPhotoFragment newInstance(String url){

		GalleryPhotoFragment fragment = new GalleryPhotoFragment();

		Bundle args = new Bundle();

		args.putString(ARG_URL, url);

		fragment.setArguments(args);

		return fragment;

	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// The cast throws ClassCastException if any other activity hosts this fragment.
		activity = (EasyGalleryActivity) getActivity();
		
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_gallery_photo, container, false);

		return view;

	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);

		loadingView = (RelativeLayout) view.findViewById(R.id.loading_view);

		photoView = (PhotoDraweeView) view.findViewById(R.id.iv_gallery_photo);
		photoView.setOnPhotoTapListener(this);
		photoView.setOnLongClickListener(new PhotoLongClickListener(this));
	}

	/**
	 * Needs onViewCreated to have run, because loadingView is only looked up there.
	 */
	public final void setLoading(boolean loading){

		loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Loading starts here, after onViewCreated has already found photoView and loadingView, so
		// the listener's first setLoading call has a view to work on.
		String url = getArguments().getString(ARG_URL);

		PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
		controllerBuilder.setUri(Uri.parse(url));
		// Passing the previous controller lets Fresco reuse it when the view already has one.
		controllerBuilder.setOldController(photoView.getController());
		controllerBuilder.setControllerListener(new PhotoLoadListener(this));

		photoView.setController(controllerBuilder.build());

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();

		activity = null;
	}

	@Override
	public final void onPhotoTap(View view, float x, float y) {

		// A single tap anywhere on the photo closes the whole gallery.
		getActivity().finish();
	}
}
