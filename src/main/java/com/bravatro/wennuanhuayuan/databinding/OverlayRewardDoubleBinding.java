/*
 * Binds the required views of the overlay_reward_double layout under a ScrollView root. This
 * includes six images, an ImageView named spacer1 and a nested AdContainerLightBinding. inflate
 * creates the tree and calls bind. bind resolves each ID in a fixed order and throws a
 * NullPointerException naming the first one it cannot find. Field names often differ from the IDs
 * they are read from, so the mapping in bind is the only reliable guide to which view each field
 * holds.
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

public final class OverlayRewardDoubleBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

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
  public final ImageView image6;

  @NonNull
  public final RelativeLayout layout;

  /**
   * This is the root itself, cast to ScrollView in bind, so it always refers to the same object as
   * rootView.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * Despite its name this is an ImageView, and bind looks it up by the spacer1 ID.
   */
  @NonNull
  public final ImageView spacer1;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  public OverlayRewardDoubleBinding(@NonNull ScrollView rootView,
      @NonNull AdContainerLightBinding adContainer, @NonNull Space spacer,
      @NonNull ImageView image1, @NonNull ImageView image2, @NonNull ImageView image3,
      @NonNull ImageView image4, @NonNull ImageView image5, @NonNull ImageView image6,
      @NonNull RelativeLayout layout, @NonNull ScrollView scrollView,
      @NonNull ImageView spacer1, @NonNull TextView text1, @NonNull TextView text2) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.spacer = spacer;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.image5 = image5;
    this.image6 = image6;
    this.layout = layout;
    this.scrollView = scrollView;
    this.spacer1 = spacer1;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayRewardDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params while the view stays detached; it is added only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.overlay_reward_double, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayRewardDoubleBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup that returns null breaks here to the throw, which reports the ID stored in id at
    // that moment.
    missingId: {
      id = R.id.ad_container;
      View adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }
      // The nested binding is created before spacer is checked, so any exception from its bind
      // propagates first.
      AdContainerLightBinding binding_adContainer = AdContainerLightBinding.bind(adContainer);

      id = R.id.spacer;
      Space spacer = rootView.findViewById(id);
      if (spacer == null) {
        break missingId;
      }

      // Mapping from field to ID: image1 to image7, image2 to image1, image3 to image8, image4 to
      // image3, image5 to image11, and image6 to image5.
      id = R.id.image7;
      ImageView image1 = rootView.findViewById(id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image2 = rootView.findViewById(id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image8;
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

      id = R.id.layout;
      RelativeLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      // The root doubles as scrollView; a root of another type throws ClassCastException once the
      // earlier lookups have passed.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.spacer1;
      ImageView spacer1 = rootView.findViewById(id);
      if (spacer1 == null) {
        break missingId;
      }

      // text1 and text2 are read from the text3 and text4 IDs, not from IDs with matching numbers.
      id = R.id.text3;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text4;
      TextView text2 = rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      return new OverlayRewardDoubleBinding((ScrollView) rootView, binding_adContainer, spacer,
          image1, image2, image3, image4, image5, image6, layout, scrollView, spacer1, text1,
          text2);
    }
    // A missing text4, for example, produces "Missing required view with ID: <package>:id/text4".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
