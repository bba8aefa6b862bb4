/*
 * Shows the home header and a two-page tab pager. onCreateView inflates the layout, rebuilds the
 * two child fragments, looks up the views (initView) and then wires clicks, the pager and the tabs
 * (addView); that order matters because addView uses the fields initView fills. onResume refreshes
 * the header from MyApplication.sharedPreferences whenever a user_id is stored, and gengxin puts
 * it back to a guest look. Clicks on the avatar or the login row open LoginActivity, or, when a
 * user is logged in, call the static setTab listener set through setJt.
 */
package com.lin.streetdance.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.githang.statusbar.StatusBarCompat;
import com.google.android.material.tabs.TabLayout;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.LoginActivity;
import com.lin.streetdance.activity.one.SearchActivity;
import com.lin.streetdance.base.BaseFragment;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.fragment.main.MainChild1Fragment;
import com.lin.streetdance.fragment.main.MainChild2Fragment;
import com.lin.streetdance.tool.r_l;

import java.util.ArrayList;
import java.util.List;

public class MainOneFragment extends BaseFragment implements View.OnClickListener, r_l.UpdateMy {
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Must equal both fragmentList's size and the strings length; getCount returns it, so a larger
     * value would make getItem or getPageTitle index past the end.
     */
    static final int NUM_ITEMS = 2;
    /**
     * Tab titles, matched by position to the entries of fragmentList.
     */
    private String[] strings = {"Breaking", "其它"};

    View view;

    TabLayout tab_layout;
    ViewPager viewPager;
    MyAdapter fragmentAdater;
    TextView textview_username;
    ImageView image_heard, image_rz, image_xk;
    RelativeLayout relativelayout_tx, relativelayout_search;
    LinearLayout line_login;


    public static Fragment newInstance() {
        MainOneFragment blankFragment = new MainOneFragment();

        return blankFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Paints the status bar white; the true flag asks for dark status-bar icons so they stay
        // visible on white.
        StatusBarCompat.setStatusBarColor(getActivity(), Color.parseColor("#ffffff"), true);
        view = View.inflate(getActivity(), R.layout.mainonefragment, null);

        // Cleared first because onCreateView can run again on the same fragment instance, and
        // adding without clearing would grow the list past NUM_ITEMS.
        fragmentList.clear();
        fragmentList.add(MainChild1Fragment.newInstance());
        fragmentList.add(MainChild2Fragment.newInstance());
        initView();
        addView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a non-empty user_id counts as logged in; with none stored, the header keeps
        // whatever the layout or gengxin last set.
        if (MyApplication.sharedPreferences.getString("user_id", "") != null && MyApplication.sharedPreferences.getString("user_id", "").length() > 0) {
            setView();
        }
    }


    private void addView() {

        image_heard.setOnClickListener(this);
        line_login.setOnClickListener(this);
        relativelayout_tx.setOnClickListener(this);
        relativelayout_search.setOnClickListener(this);
        // Uses the child fragment manager so the pages are nested under this fragment rather than
        // the activity.
        fragmentAdater = new MyAdapter(getChildFragmentManager());

        viewPager.setAdapter(fragmentAdater);


        // Builds the tabs from the adapter's getPageTitle, so it has to follow setAdapter.
        tab_layout.setupWithViewPager(viewPager);

        // Registers this fragment as the UpdateMy callback on a new r_l instance; gengxin is that
        // callback.
        r_l r_l = new r_l();
        r_l.setUpdateMy(MainOneFragment.this);
    }

    private void setView() {

        // The avatar is loaded, cropped to a circle, only when a URL is stored; otherwise the
        // previous image stays.
        if (MyApplication.sharedPreferences.getString("avatar", "").length() > 0) {
            RequestOptions options = RequestOptions.circleCropTransform();
            Glide.with(getActivity())
                    .load(MyApplication.sharedPreferences.getString("avatar", ""))
                    .apply(options)
                    .into(image_heard);
        }
        // With no stored name, the null default leaves the text view empty.
        textview_username.setText(MyApplication.sharedPreferences.getString("base64_name", null));

        // Both badges are hidden first, then checked only when "vip" is non-empty, where the
        // stored values show them again.
        image_xk.setVisibility(View.GONE);
        image_rz.setVisibility(View.GONE);
        // Example: vip "1", authentication_status "1" and authentication_type "2" show image_xk
        // with the photo_frame image and image_rz with lanvip; an empty vip skips both checks, so
        // no badge shows even when authentication_status is "1".
        if (MyApplication.sharedPreferences.getString("vip", "").length() > 0) {
            if (MyApplication.sharedPreferences.getString("vip", "").equals("1")) {
                image_xk.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(MyApplication.sharedPreferences.getString("photo_frame", "")).into(image_xk);

            }
            // Checked for any non-empty vip, not only "1", so a verified user who is not VIP still
            // gets this badge.
            if (MyApplication.sharedPreferences.getString("authentication_status", "").equals("1")) {
                image_rz.setVisibility(View.VISIBLE);
                // Type "1" picks the huangvip background; every other value, including empty,
                // picks lanvip.
                if (MyApplication.sharedPreferences.getString("authentication_type", "").equals("1")) {
                    image_rz.setBackgroundResource(R.mipmap.huangvip);
                } else {
                    image_rz.setBackgroundResource(R.mipmap.lanvip);
                }
            }

        }

    }

    private void initView() {
        relativelayout_search = view.findViewById(R.id.relativelayout_search);
        textview_username = view.findViewById(R.id.textview_username);
        image_heard = view.findViewById(R.id.image_heard);
        tab_layout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.viewPager);
        image_rz = view.findViewById(R.id.image_rz);
        image_xk = view.findViewById(R.id.image_xk);
        relativelayout_tx = view.findViewById(R.id.relativelayout_tx);
        line_login = view.findViewById(R.id.line_login);
    }

    @Override
    public void onClick(View view) {
        // line_login and image_heard share one branch, so both behave alike.
        switch (view.getId()) {
            case R.id.line_login:
            case R.id.image_heard:
                if (MyApplication.sharedPreferences.getString("user_id", "") != null && MyApplication.sharedPreferences.getString("user_id", "").length() > 0) {

                    // Relies on setJt having been called earlier; since the listener is static,
                    // the last one set on any instance is the one used.
                    msetTab.setUpdateTab();
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

                break;
            case R.id.relativelayout_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
        }
    }


    @Override
    public void gengxin() {
        // Restores the guest look: a fixed name, the bundled head image cropped to a circle, and
        // both badges hidden, undoing what setView shows.
        textview_username.setText("游客");
        RequestOptions options = RequestOptions.circleCropTransform();
        Glide.with(getActivity())
                .load(R.mipmap.head)
                .apply(options)
                .into(image_heard);
        image_xk.setVisibility(View.GONE);
        image_rz.setVisibility(View.GONE);
    }

    /**
     * Static, so it is shared by every MainOneFragment instance and outlives any one fragment.
     */
    public static setTab msetTab;
    public interface setTab {
        void setUpdateTab();
    }
    public void setJt(setTab mmdsetTab) {
        msetTab = mmdsetTab;

    }
    /**
     * A non-static inner class, so it can read the outer fragmentList and strings.
     */
    public class MyAdapter extends FragmentPagerAdapter {


        public MyAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {


            // Returns the pre-built instance; FragmentPagerAdapter calls this only when no
            // fragment is already attached for the position.
            return fragmentList.get(position);

        }


        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {

            // Position 0 gives "Breaking" and position 1 gives the second title.
            return strings[position];
        }


        @Override
        public int getCount() {
            return NUM_ITEMS;
        }


    }
}
