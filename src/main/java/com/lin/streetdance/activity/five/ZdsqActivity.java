/*
 * Shows two tabs, each holding a child fragment in a ViewPager, with tab labels taken from
 * strings. initView attaches the adapter before addView fills fragmentList. Because getCount
 * reports NUM_ITEMS whatever the list's size, both fragments must be in the list before the pager
 * asks for items.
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
import com.lin.streetdance.fragment.child.Zdsq1Fragment;
import com.lin.streetdance.fragment.child.Zdsq2Fragment;

import java.util.ArrayList;
import java.util.List;

public class ZdsqActivity extends BaseActivity {
    TabLayout tab_layout;
    ViewPager viewPager;


    MyAdapter fragmentAdater;
    /**
     * Must match the two fragments added in addView and the two labels in strings, because both
     * are indexed by position.
     */
    static final int NUM_ITEMS = 2;
    private List<Fragment> fragmentList=new ArrayList<>();
    private String[] strings ={"待处理","已处理"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zdsqactivity);
        initView();
        addView();
    }

    @Override
    protected void initView() {
        tab_layout=findViewById(R.id.tab_layout);
        viewPager=findViewById(R.id.viewPager);
        fragmentAdater = new MyAdapter(getSupportFragmentManager());
        viewPager.setAdapter(fragmentAdater);
        // The tabs take their labels from getPageTitle once the pager is attached.
        tab_layout.setupWithViewPager(viewPager);
    }

    @Override
    protected void addView() {
        setTitleBar("战队申请");
        // Fragments are added in tab order, so position 0 is the first label in strings.
        fragmentList.add(Zdsq1Fragment.newInstance());
        fragmentList.add(Zdsq2Fragment.newInstance());
    }

    public class MyAdapter extends FragmentPagerAdapter {
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }
        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return strings[position];
        }

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return NUM_ITEMS;
        }
    }
}
