package com.dratavex.wlaa.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Template screen: onCreate sets layoutId(), binds the views, then calls initBase(), so subclasses
 * use their bound fields in initBase() after super.initBase().
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(layoutId());
        ButterKnife.bind(this);
        initBase();
    }

    public abstract int layoutId();

    public void initBase() {
    }
}
