/*
 * Holds typed references to the overlay_lucky_wheel layout's close image and two texts under a
 * FrameLayout root. inflate creates the layout detached, adds it to the parent only when asked,
 * and passes the root to bind, which finds the three views by id or throws naming the first
 * missing one.
 */
package com.bravatro.wennuanhuayuan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravatro.wennuanhuayuan.R;

/**
 * Binds R.layout.overlay_lucky_wheel.
 */
public final class OverlayLuckyWheelBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvPrizes;

  @NonNull
  public final TextView tvTimes;

  public OverlayLuckyWheelBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose,
      @NonNull TextView tvPrizes, @NonNull TextView tvTimes) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvPrizes = tvPrizes;
    this.tvTimes = tvTimes;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayLuckyWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's root, the view bind expects, rather
    // than the parent.
    View root = inflater.inflate(R.layout.overlay_lucky_wheel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayLuckyWheelBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id looked up, so breaking out of this block reports the view that was not
    // found. For example, without tv_times the block is left with id = R.id.tv_times.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_prizes;
      TextView tvPrizes = rootView.findViewById(id);
      if (tvPrizes == null) {
        break missingId;
      }

      id = R.id.tv_times;
      TextView tvTimes = rootView.findViewById(id);
      if (tvTimes == null) {
        break missingId;
      }
      // Reached only when all three views were found; the root must be a FrameLayout for the cast
      // to succeed.
      return new OverlayLuckyWheelBinding((FrameLayout) rootView, ivClose, tvPrizes, tvTimes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
