/*
 * Binds the required views of the overlay_tips_exchanged layout, whose root is a ScrollView.
 * Unlike the reward overlays, it has no ad container. inflate creates the tree and calls bind.
 * bind resolves the IDs in a fixed order and throws a NullPointerException naming the first one it
 * cannot find. Field numbers do not follow the IDs, so the lookups in bind define which view each
 * field holds.
 */
package com.bravatro.wennuanhuayuan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravatro.wennuanhuayuan.R;

public final class OverlayTipsExchangedBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final Space spacer;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView image4;

  @NonNull
  public final ImageView image5;

  @NonNull
  public final ImageView image6;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Declared as an ImageView and looked up by the spacer1 ID, unlike spacer, which is a Space.
   */
  @NonNull
  public final ImageView spacer1;

  /**
   * Read from the text2 ID.
   */
  @NonNull
  public final TextView text;

  public OverlayTipsExchangedBinding(@NonNull ScrollView rootView, @NonNull Space spacer,
      @NonNull ImageView image1, @NonNull ImageView image2, @NonNull ImageView image3,
      @NonNull ImageView image4, @NonNull ImageView image5, @NonNull ImageView image6,
      @NonNull ScrollView scrollView, @NonNull ImageView spacer1, @NonNull TextView text) {
    this.rootView = rootView;
    this.spacer = spacer;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.image5 = image5;
    this.image6 = image6;
    this.scrollView = scrollView;
    this.spacer1 = spacer1;
    this.text = text;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayTipsExchangedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root proper layout params; it is added
    // only on request.
    View root = inflater.inflate(R.layout.overlay_tips_exchanged, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayTipsExchangedBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw, and id at that point identifies the missing view.
    missingId: {
      id = R.id.spacer;
      Space spacer = rootView.findViewById(id);
      if (spacer == null) {
        break missingId;
      }

      // Mapping from field to ID: image1 to image10, image2 to image1, image3 to image9, image4 to
      // image3, image5 to image11, and image6 to image5.
      id = R.id.image10;
      ImageView image1 = rootView.findViewById(id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image2 = rootView.findViewById(id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image9;
      ImageView image3 = rootView.findViewById(id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.image3;
      ImageView image4 = rootView.findViewById(id);
      if (image4 == null) {
        break missingId;
      }

      id = R.id.image11;
      ImageView image5 = rootView.findViewById(id);
      if (image5 == null) {
        break missingId;
      }

      id = R.id.image5;
      ImageView image6 = rootView.findViewById(id);
      if (image6 == null) {
        break missingId;
      }

      // The root is reused as scrollView; a non-ScrollView root throws ClassCastException here
      // rather than the missing-ID exception.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.spacer1;
      ImageView spacer1 = rootView.findViewById(id);
      if (spacer1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new OverlayTipsExchangedBinding((ScrollView) rootView, spacer, image1, image2, image3,
          image4, image5, image6, scrollView, spacer1, text);
    }
    // For example, a missing spacer1 yields "Missing required view with ID: <package>:id/spacer1".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
