/*
 * Binds the required children of the overlay_rank_ruler layout, whose root is a ConstraintLayout.
 * inflate creates the tree and passes it to bind. bind checks each ID in order and throws a
 * NullPointerException naming the first one it cannot find. The root is cast to ConstraintLayout
 * only once every lookup has passed.
 */
package com.bravatro.wennuanhuayuan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bravatro.wennuanhuayuan.R;

public final class OverlayRankRulerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Space spacer;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final View view;

  @NonNull
  public final TextView text;

  public OverlayRankRulerBinding(@NonNull ConstraintLayout rootView, @NonNull Space spacer,
      @NonNull ImageView image1, @NonNull ImageView image2, @NonNull View view,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.spacer = spacer;
    this.image1 = image1;
    this.image2 = image2;
    this.view = view;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayRankRulerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching the view; the root is added to the
    // parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.overlay_rank_ruler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayRankRulerBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the throw below, and id still holds the ID that was not found.
    missingId: {
      id = R.id.spacer;
      Space spacer = rootView.findViewById(id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = rootView.findViewById(id);
      if (image1 == null) {
        break missingId;
      }

      // Field names do not follow the IDs: image2 is read from the image11 ID.
      id = R.id.image11;
      ImageView image2 = rootView.findViewById(id);
      if (image2 == null) {
        break missingId;
      }

      // Typed as plain View, so whatever view carries the image5 ID is accepted without a cast to
      // ImageView.
      id = R.id.image5;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The root cast runs only after all lookups succeed, so a wrong root type raises
      // ClassCastException instead of the missing-ID message.
      return new OverlayRankRulerBinding((ConstraintLayout) rootView, spacer, image1, image2, view,
          text);
    }
    // The message uses the package-qualified resource name, for example "<package>:id/spacer" when
    // spacer is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
