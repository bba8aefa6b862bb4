/*
 * Two-tab screen: a ViewPager backed by MyAdapter shows the two fragments in fragmentList, titled
 * from strings, and the TabLayout is linked to the pager. initView attaches the adapter and
 * addView then fills fragmentList, so getItem depends on that list being filled before the pager
 * asks for pages.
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
import com.lin.streetdance.fragment.child.Gkls1Fragment;
import com.lin.streetdance.fragment.child.Gkls2Fragment;

import java.util.ArrayList;
import java.util.List;

public class GklsActivity extends BaseActivity {
    TabLayout tab_layout;
    ViewPager viewPager;
    MyAdapter fragmentAdater;
    private List<Fragment> fragmentList = new ArrayList<>();
    private String[] strings = {"资讯", "视频"};
    /**
     * Fixed at 2 and must match the lengths of strings and fragmentList, since both are indexed by
     * position.
     */
    static final int NUM_ITEMS = 2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gklsactivity);
        initView();
        addView();
    }

    @Override
    protected void initView() {
        tab_layout=findViewById(R.id.tab_layout);
        viewPager=findViewById(R.id.viewPager);
        fragmentAdater = new MyAdapter(getSupportFragmentManager());
        viewPager.setAdapter(fragmentAdater);
        tab_layout.setupWithViewPager(viewPager);
    }

    @Override
    protected void addView() {
        setTitleBar("观看历史");
        fragmentList.add(Gkls1Fragment.newInstance());
        fragmentList.add(Gkls2Fragment.newInstance());
    }

    /**
     * Inner, non-static class so it can read fragmentList and strings from the activity.
     */
    public class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return strings[position];
        }

        @Override
        public int getCount() {
            // Count comes from the constant rather than fragmentList.size(), so adding a tab means
            // changing all three together.
            return NUM_ITEMS;
        }
    }
}
