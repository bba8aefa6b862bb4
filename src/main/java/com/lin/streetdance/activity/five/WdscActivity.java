/*
 * Shows two fragment tabs in a ViewPager linked to a TabLayout. It reuses the wdgzactivity layout,
 * so it relies on that layout's tab_layout and viewPager ids. initView attaches MyAdapter, and
 * addView adds the two fragments that the adapter returns by position.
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
import com.lin.streetdance.fragment.child.Wdsc1Fragment;
import com.lin.streetdance.fragment.child.Wdsc2Fragment;

import java.util.ArrayList;
import java.util.List;

public class WdscActivity extends BaseActivity {
    TabLayout tab_layout;
    ViewPager viewPager;
    MyAdapter fragmentAdater;
    /**
     * Positions here match strings and NUM_ITEMS. getCount returns the constant, so adding a page
     * means updating all three.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private String[] strings = {"资讯", "视频"};
    static final int NUM_ITEMS = 2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is shared with the follow screen; only the title, tab labels and fragments
        // differ.
        setContentView(R.layout.wdgzactivity);
        initView();
        addView();
    }

    @Override
    protected void initView() {
        tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        // The tabs get their labels from getPageTitle through this adapter once setupWithViewPager
        // links them.
        fragmentAdater = new WdscActivity.MyAdapter(getSupportFragmentManager());
        viewPager.setAdapter(fragmentAdater);
        tab_layout.setupWithViewPager(viewPager);
    }

    @Override
    protected void addView() {
        setTitleBar("我的收藏");
        fragmentList.add(Wdsc1Fragment.newInstance());
        fragmentList.add(Wdsc2Fragment.newInstance());
    }
    /**
     * Pages are served from fragmentList by index and titled from strings by the same index.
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
