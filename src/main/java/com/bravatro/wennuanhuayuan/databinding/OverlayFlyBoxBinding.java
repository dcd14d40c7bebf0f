/*
 * Holds typed references to the views of the overlay_fly_box layout: a nested ad container
 * binding, five images, a RelativeLayout and a text under a FrameLayout root. inflate creates the
 * layout detached, adds it to the parent only when asked, then passes the root to bind. bind looks
 * up each child by id in a fixed order and builds the binding only if every one is found.
 * Otherwise it throws with the name of the first missing id.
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
 * Binds R.layout.overlay_fly_box.
 */
public final class OverlayFlyBoxBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AdContainerLightBinding adLayout;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivLight;

  @NonNull
  public final ImageView ivReceive;

  @NonNull
  public final ImageView ivRole;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final RelativeLayout rlAd;

  @NonNull
  public final TextView tvDesc;

  public OverlayFlyBoxBinding(@NonNull FrameLayout rootView,
      @NonNull AdContainerLightBinding adLayout, @NonNull ImageView ivClose,
      @NonNull ImageView ivLight, @NonNull ImageView ivReceive, @NonNull ImageView ivRole,
      @NonNull ImageView ivTitle, @NonNull RelativeLayout rlAd, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.ivClose = ivClose;
    this.ivLight = ivLight;
    this.ivReceive = ivReceive;
    this.ivRole = ivRole;
    this.ivTitle = ivTitle;
    this.rlAd = rlAd;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayFlyBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout's own root, which bind searches and casts; addView
    // then attaches it when attachToParent is set.
    View root = inflater.inflate(R.layout.overlay_fly_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayFlyBoxBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block skips the constructor and goes to the shared error path,
    // with id still holding the lookup that failed. For example, if iv_role is absent, the ad
    // container, iv_close, iv_light and iv_receive are found first, then the block is left with id
    // = R.id.iv_role.
    missingId: {
      id = R.id.ad_layout;
      View adLayout = rootView.findViewById(id);
      if (adLayout == null) {
        break missingId;
      }
      // The included ad layout gets its own binding, so its inner views are reached through
      // adLayout; that nested bind can throw for its own missing children.
      AdContainerLightBinding binding_adLayout = AdContainerLightBinding.bind(adLayout);

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_light;
      ImageView ivLight = rootView.findViewById(id);
      if (ivLight == null) {
        break missingId;
      }

      id = R.id.iv_receive;
      ImageView ivReceive = rootView.findViewById(id);
      if (ivReceive == null) {
        break missingId;
      }

      id = R.id.iv_role;
      ImageView ivRole = rootView.findViewById(id);
      if (ivRole == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = rootView.findViewById(id);
      if (ivTitle == null) {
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
      // Reached only after all eight lookups succeed; the root is cast to FrameLayout, which
      // throws ClassCastException if the layout's root is another type.
      return new OverlayFlyBoxBinding((FrameLayout) rootView, binding_adLayout, ivClose, ivLight,
          ivReceive, ivRole, ivTitle, rlAd, tvDesc);
    }
    // getResourceName gives the id's package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
