/*
 * Exposes a ConstraintLayout through ViewBinding; getRoot returns whatever the public, non-final
 * rootView field holds at call time.
 */
package com.bravatro.wennuanhuayuan.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TestBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
