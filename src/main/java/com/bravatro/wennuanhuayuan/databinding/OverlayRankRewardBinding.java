/*
 * Exposes a ScrollView through ViewBinding; getRoot returns whatever the public, non-final
 * rootView field holds when it is called.
 */
package com.bravatro.wennuanhuayuan.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class OverlayRankRewardBinding implements ViewBinding {
  @NonNull
  public ScrollView rootView;

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }
}
