/*
 * Shows two fragment tabs in a ViewPager linked to a TabLayout, under the title set in addView.
 * initView attaches MyAdapter and links the tabs. addView then fills fragmentList, which MyAdapter
 * reads by position.
 */
package com.lin.streetdance.activity.five;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lin.streetdance.R;
import com.lin.streetdance.base.BaseActivity;
import com.lin.streetdance.fragment.child.Wdgz1Fragment;
import com.lin.streetdance.fragment.child.Wdgz2Fragment;

import java.util.ArrayList;
import java.util.List;

public class WdgzActivity extends BaseActivity {

    TabLayout tab_layout;
    ViewPager viewPager;
    MyAdapter fragmentAdater;
    /**
     * getItem and getPageTitle index this list and strings directly, and getCount returns
     * NUM_ITEMS without checking sizes. So both must hold NUM_ITEMS entries in matching order.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private String[] strings = {"用户", "战队"};
    static final int NUM_ITEMS = 2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wdgzactivity);
        initView();
        addView();
    }

    @Override
    protected void initView() {
        tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        fragmentAdater = new MyAdapter(getSupportFragmentManager());
        viewPager.setAdapter(fragmentAdater);
        // setupWithViewPager takes the tab labels from getPageTitle, so the tabs follow the order
        // of strings.
        tab_layout.setupWithViewPager(viewPager);
    }

    @Override
    protected void addView() {
        setTitleBar("我的关注");
        fragmentList.add(Wdgz1Fragment.newInstance());
        fragmentList.add(Wdgz2Fragment.newInstance());

    }
    /**
     * getItem returns the fragments already built in fragmentList rather than creating new ones.
     */
    public class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int i) {
            return fragmentList.get(i);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return strings[position];
        }

        @Override
        public int getCount() {
            return NUM_ITEMS;
        }
    }
}
