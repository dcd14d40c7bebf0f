// Stand-in for the base library's fragment (com.android.base, not served): an android.app.Fragment
// whose requests are disposed with it, and which opens pages over the activity and closes itself.
package com.android.base.controller;

import android.app.Activity;
import android.app.Fragment;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

public class BaseFragment extends Fragment {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private boolean started;

    public CompositeDisposable disposables() {
        return disposables;
    }

    public Activity hostActivity() {
        return getActivity();
    }

    /** Shows the fragment as a page over the whole activity. */
    public void startFragment(BaseFragment fragment) {
        fragment.started = true;
        getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitAllowingStateLoss();
    }

    /** A started page is removed; a page the activity holds itself closes the activity. */
    public void close() {
        if (started) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
