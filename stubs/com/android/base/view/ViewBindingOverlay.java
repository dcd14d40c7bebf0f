// Stand-in for the base library's overlay (com.android.base, not served): shows the content's
// binding root over the activity on a dimmed layer, tells its listeners when it is bound, when the
// activity resumes and stops, and when it is dismissed (also when the activity goes away).
package com.android.base.view;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import common.Action;
import content.OverlayContent;

public class ViewBindingOverlay<B extends ViewBinding> {
    public interface OnBindListener {
        void onBind(ViewBindingOverlay<?> overlay, View rootView);
    }

    private final OverlayContent<B> content;
    private boolean cancelable = true;
    private OnBindListener onBind;
    private Action onResume;
    private Action onStop;
    private Action onDismiss;
    private Activity activity;
    private FrameLayout layer;
    private final Application.ActivityLifecycleCallbacks lifecycle = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(Activity a) {
            if (a == activity && onResume != null) onResume.run();
        }

        @Override
        public void onActivityStopped(Activity a) {
            if (a == activity && onStop != null) onStop.run();
        }

        @Override
        public void onActivityDestroyed(Activity a) {
            if (a == activity) dismiss();
        }

        @Override
        public void onActivityCreated(Activity a, Bundle state) {
        }

        @Override
        public void onActivityStarted(Activity a) {
        }

        @Override
        public void onActivityPaused(Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle state) {
        }
    };

    private ViewBindingOverlay(OverlayContent<B> content) {
        this.content = content;
    }

    public static <B extends ViewBinding> ViewBindingOverlay<B> create(OverlayContent<B> content) {
        return new ViewBindingOverlay<>(content);
    }

    /** Whether a tap on the dimmed layer outside the content dismisses the overlay. */
    public ViewBindingOverlay<B> setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public ViewBindingOverlay<B> setOnBindListener(OnBindListener listener) {
        onBind = listener;
        return this;
    }

    public ViewBindingOverlay<B> setOnResumeListener(Action listener) {
        onResume = listener;
        return this;
    }

    public ViewBindingOverlay<B> setOnStopListener(Action listener) {
        onStop = listener;
        return this;
    }

    public ViewBindingOverlay<B> setOnDismissListener(Action listener) {
        onDismiss = listener;
        return this;
    }

    public void show(Activity activity) {
        this.activity = activity;
        layer = new FrameLayout(activity);
        layer.setBackgroundColor(0x99000000);
        layer.setOnClickListener(v -> {
            if (cancelable) dismiss();
        });
        View root = content.createView(LayoutInflater.from(activity), layer).getRoot();
        root.setClickable(true);
        layer.addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(layer);
        activity.getApplication().registerActivityLifecycleCallbacks(lifecycle);
        if (onBind != null) onBind.onBind(this, root);
    }

    public void dismiss() {
        if (layer == null) return;
        if (layer.getParent() != null) ((ViewGroup) layer.getParent()).removeView(layer);
        layer = null;
        activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycle);
        if (onDismiss != null) onDismiss.run();
    }
}
