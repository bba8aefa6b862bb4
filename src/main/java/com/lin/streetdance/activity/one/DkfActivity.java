package com.lin.streetdance.activity.one;

import android.os.Bundle;

import com.lin.streetdance.R;
import com.lin.streetdance.base.BaseActivity;

/**
 * 待开放: the coming-soon page of a section, titled by the extra "type".
 */
public class DkfActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dkf);
        initView();
        addView();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void addView() {
        setTitleBar(getIntent().getStringExtra("type"));
    }
}
