/*
 * Maps the accelerate overlay layout to typed fields, including a nested ad-container binding.
 * inflate creates the view and hands it to bind. bind looks up each required child by id in a
 * fixed order and throws at the first one that is missing. The holder only references views; it
 * sets no listeners and no content.
 */
package com.bravatro.wennuanhuayuan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravatro.wennuanhuayuan.R;

/**
 * Binds R.layout.overlay_accelerate.
 */
public final class OverlayAccelerateBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * This field is a nested binding rather than a view, and its own fields reach the inner ad
   * frame.
   */
  @NonNull
  public final AdContainerLightBinding adLayout;

  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final ImageView ivAnimation;

  @NonNull
  public final ImageView ivBubble;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivFlower;

  @NonNull
  public final RelativeLayout rlAd;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvRemain;

  public OverlayAccelerateBinding(@NonNull FrameLayout rootView,
      @NonNull AdContainerLightBinding adLayout, @NonNull ImageView ivAction,
      @NonNull ImageView ivAnimation, @NonNull ImageView ivBubble, @NonNull ImageView ivClose,
      @NonNull ImageView ivFlower, @NonNull RelativeLayout rlAd, @NonNull TextView tvDesc,
      @NonNull TextView tvRemain) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.ivAction = ivAction;
    this.ivAnimation = ivAnimation;
    this.ivBubble = ivBubble;
    this.ivClose = ivClose;
    this.ivFlower = ivFlower;
    this.rlAd = rlAd;
    this.tvDesc = tvDesc;
    this.tvRemain = tvRemain;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayAccelerateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.overlay_accelerate, parent, false);
    // A true attachToParent needs a non-null parent, because the view is added to it by hand after
    // an unattached inflate.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayAccelerateBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before its check, so after a break id names exactly the missing view;
    // for example, a layout without iv_bubble reports that id.
    missingId: {
      id = R.id.ad_layout;
      View adLayout = rootView.findViewById(id);
      if (adLayout == null) {
        break missingId;
      }
      // The nested bind runs its own check and throws its own error if ad_container is missing
      // inside the ad layout, before any later id here is checked.
      AdContainerLightBinding binding_adLayout = AdContainerLightBinding.bind(adLayout);

      id = R.id.iv_action;
      ImageView ivAction = rootView.findViewById(id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.iv_animation;
      ImageView ivAnimation = rootView.findViewById(id);
      if (ivAnimation == null) {
        break missingId;
      }

      id = R.id.iv_bubble;
      ImageView ivBubble = rootView.findViewById(id);
      if (ivBubble == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_flower;
      ImageView ivFlower = rootView.findViewById(id);
      if (ivFlower == null) {
        break missingId;
      }

      id = R.id.rl_ad;
      RelativeLayout rlAd = rootView.findViewById(id);
      if (rlAd == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_remain;
      TextView tvRemain = rootView.findViewById(id);
      if (tvRemain == null) {
        break missingId;
      }
      // This line is reached only when all nine lookups succeed, and the root must be a
      // FrameLayout for the cast to pass.
      return new OverlayAccelerateBinding((FrameLayout) rootView, binding_adLayout, ivAction,
          ivAnimation, ivBubble, ivClose, ivFlower, rlAd, tvDesc, tvRemain);
    }
    // getResourceName turns the numeric id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
