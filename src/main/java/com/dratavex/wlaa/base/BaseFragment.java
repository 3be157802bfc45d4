/*
 * Gives fragments a fixed start. onCreateView inflates layoutId(), binds the views to that root
 * and then calls initUiAndListener() before the view is returned.
 */
package com.dratavex.wlaa.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Template fragment: inflates layoutId(), binds the views, then calls initUiAndListener().
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(layoutId(), container, false);
        ButterKnife.bind(this, view);
        // This runs after bind, so bound fields are already set, but before the view is attached
        // to its container.
        initUiAndListener();
        return view;
    }

    public abstract int layoutId();

    public abstract void initUiAndListener();
}
