/*
 * Holds typed references to each required view of the overlay_produce layout, whose root is a
 * ScrollView. inflate builds the view tree and hands it to bind. bind looks up the children by ID
 * in a fixed order, stops at the first one it cannot find, and throws a NullPointerException
 * naming that ID. As a result, a binding that is returned has no null fields. The ad_container
 * child is wrapped in its own nested AdContainerLightBinding rather than stored as a bare view.
 */
package com.bravatro.wennuanhuayuan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravatro.wennuanhuayuan.R;
import com.bravatro.wennuanhuayuan.views.view.StrokeTextView;

public final class OverlayProduceBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  /**
   * Nested binding created from the ad_container child, so views inside that container are reached
   * through this object.
   */
  @NonNull
  public final AdContainerLightBinding adContainer;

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
  public final RelativeLayout layout;

  /**
   * This is the same object as rootView, because bind gets it by casting the root rather than by
   * looking up an ID.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * StrokeTextView is the project's own view type; bind assigns whatever view carries the
   * strokeTitle ID to this field.
   */
  @NonNull
  public final StrokeTextView strokeTitle;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  public OverlayProduceBinding(@NonNull ScrollView rootView,
      @NonNull AdContainerLightBinding adContainer, @NonNull Space spacer,
      @NonNull ImageView image1, @NonNull ImageView image2, @NonNull ImageView image3,
      @NonNull ImageView image4, @NonNull ImageView image5, @NonNull RelativeLayout layout,
      @NonNull ScrollView scrollView, @NonNull StrokeTextView strokeTitle, @NonNull TextView text1,
      @NonNull TextView text2) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.spacer = spacer;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.image5 = image5;
    this.layout = layout;
    this.scrollView = scrollView;
    this.strokeTitle = strokeTitle;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayProduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from parent
    // without attaching the view. The root is added only when the caller asks, and bind runs on it
    // either way.
    View root = inflater.inflate(R.layout.overlay_produce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayProduceBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break the error message names the first
    // view that was missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below; reaching the return
    // means every lookup succeeded.
    missingId: {
      id = R.id.ad_container;
      View adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups, so any exception from its bind
      // propagates before spacer is checked.
      AdContainerLightBinding binding_adContainer = AdContainerLightBinding.bind(adContainer);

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

      id = R.id.image2;
      ImageView image2 = rootView.findViewById(id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image3;
      ImageView image3 = rootView.findViewById(id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.image4;
      ImageView image4 = rootView.findViewById(id);
      if (image4 == null) {
        break missingId;
      }

      id = R.id.image5;
      ImageView image5 = rootView.findViewById(id);
      if (image5 == null) {
        break missingId;
      }

      id = R.id.layout;
      RelativeLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      // The root itself serves as scrollView. A root that is not a ScrollView throws
      // ClassCastException here, but only after the earlier lookups have passed.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.strokeTitle;
      StrokeTextView strokeTitle = rootView.findViewById(id);
      if (strokeTitle == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      return new OverlayProduceBinding((ScrollView) rootView, binding_adContainer, spacer, image1,
          image2, image3, image4, image5, layout, scrollView, strokeTitle, text1, text2);
    }
    // getResourceName gives the package-qualified name. For example, a missing text1 produces
    // "Missing required view with ID: <package>:id/text1".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
