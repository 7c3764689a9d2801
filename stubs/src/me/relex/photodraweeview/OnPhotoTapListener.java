// Stand-in for PhotoDraweeView (me.relex.photodraweeview.OnPhotoTapListener), which no registry
// serves: hears a tap on the photo, with its place as fractions of the view's size.
package me.relex.photodraweeview;

import android.view.View;

public interface OnPhotoTapListener {
    void onPhotoTap(View view, float x, float y);
}
