/*
 * Shows one ranking list from a SupperMainBean in a RecyclerView. The owner passes the bean
 * through setData and a rank type string through setRank_type, both before the view is created.
 * onCreateView inflates the layout, looks up the child views, and then addView reads both values
 * once. The field rank_type decides which of three rows appears when the list is empty, while the
 * bean's own rank type picks one of eight adapter classes. Values set after the view is built are
 * not applied until the view is created again.
 */
package com.lin.streetdance.fragment.child;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lin.streetdance.R;
import com.lin.streetdance.adapter.Main1Adapter;
import com.lin.streetdance.adapter.Main2Adapter;
import com.lin.streetdance.adapter.Main3Adapter;
import com.lin.streetdance.adapter.Main4Adapter;
import com.lin.streetdance.adapter.Main5Adapter;
import com.lin.streetdance.adapter.Main6Adapter;
import com.lin.streetdance.adapter.Main7Adapter;
import com.lin.streetdance.adapter.Main8Adapter;
import com.lin.streetdance.base.BaseFragment;
import com.lin.streetdance.bean.SupperMainBean;

public class MainChildList4Fragment extends BaseFragment {
    /**
     * These view fields are null until initView runs inside onCreateView.
     */
    RecyclerView recyclerview;
    /*布局*/
    View view;
    View view_nodata;
    LinearLayout line1;
    LinearLayout line2;
    LinearLayout line3;
    /*数据*/
    String rank_type;
    /*适配器*/
    Main1Adapter m1Adapter;
    /**
     * addView assigns only the adapter it chooses, so the other adapter fields stay null.
     */
    Main2Adapter m2Adapter;
    Main3Adapter m3Adapter;
    Main4Adapter m4Adapter;
    Main5Adapter m5Adapter;
    Main6Adapter m6Adapter;
    Main7Adapter m7Adapter;
    Main8Adapter m8Adapter;
    /*总数据*/
    public SupperMainBean mSupperMainBean;

    /**
     * Each instance keeps and displays the bean given to its own setData call.
     */
    public void setData(SupperMainBean supperMainBean1) {
        mSupperMainBean = supperMainBean1;
    }

    /**
     * addView reads this field only in its empty-list branch; the adapter choice uses the bean's
     * own rank type instead.
     */
    public void setRank_type(String rank_type) {
        this.rank_type = rank_type;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.mainchildlistfragment, null);

        // initView must run before addView, which uses the looked-up views and would throw
        // NullPointerException if they were still null.
        initView();

        addView();
        return view;
    }

    private void addView() {
        // This branch runs only when the bean and its ran_data list are both non-null and the list
        // is empty. A null bean or a null list leaves view_nodata and the three rows untouched.
        if (mSupperMainBean != null && mSupperMainBean.getRan_data() != null && mSupperMainBean.getRan_data().size() == 0) {
            view_nodata.setVisibility(View.GONE);
            // For example, "-1" shows line1 and "-2" shows line2, while null or any other string,
            // such as "5", shows line3.
            if (rank_type != null && rank_type.equals("-1")) {
                line1.setVisibility(View.VISIBLE);
            } else if (rank_type != null && rank_type.equals("-2")) {
                line2.setVisibility(View.VISIBLE);
            } else {
                line3.setVisibility(View.VISIBLE);
            }
        }
        // This check runs whether or not the empty-list branch ran, so an empty list still gets a
        // matching adapter, which then holds no items.
        if (mSupperMainBean != null && mSupperMainBean.getRank_type() != null) {
            // A null rank type sets no adapter; parseInt throws NumberFormatException if it is not
            // a whole number. Any positive value uses Main3Adapter. Values -1 to -7 each get their own
            // adapter, with -3 going to Main7Adapter and -7 to Main8Adapter. For 0 or anything
            // below -7, no adapter or layout manager is set.
            if (Integer.parseInt(mSupperMainBean.getRank_type()) > 0) {
                // Each branch builds a new adapter and a new LinearLayoutManager over the same
                // ran_data list, and sets the manager before the adapter.
                m3Adapter = new Main3Adapter(getActivity(), mSupperMainBean.getRan_data());
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerview.setAdapter(m3Adapter);
            } else if (Integer.parseInt(mSupperMainBean.getRank_type()) == -1) {
                m1Adapter = new Main1Adapter(getActivity(), mSupperMainBean.getRan_data());
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerview.setAdapter(m1Adapter);
            } else if (Integer.parseInt(mSupperMainBean.getRank_type()) == -2) {
                m2Adapter = new Main2Adapter(getActivity(), mSupperMainBean.getRan_data());
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerview.setAdapter(m2Adapter);
            } else if (Integer.parseInt(mSupperMainBean.getRank_type()) == -3) {
                m7Adapter = new Main7Adapter(getActivity(), mSupperMainBean.getRan_data());
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerview.setAdapter(m7Adapter);
            } else if (Integer.parseInt(mSupperMainBean.getRank_type()) == -4) {
                m4Adapter = new Main4Adapter(getActivity(), mSupperMainBean.getRan_data());
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerview.setAdapter(m4Adapter);
            } else if (Integer.parseInt(mSupperMainBean.getRank_type()) == -5) {
                m5Adapter = new Main5Adapter(getActivity(), mSupperMainBean.getRan_data());
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerview.setAdapter(m5Adapter);
            } else if (Integer.parseInt(mSupperMainBean.getRank_type()) == -6) {
                m6Adapter = new Main6Adapter(getActivity(), mSupperMainBean.getRan_data());
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerview.setAdapter(m6Adapter);
            } else if (Integer.parseInt(mSupperMainBean.getRank_type()) == -7) {
                m8Adapter = new Main8Adapter(getActivity(), mSupperMainBean.getRan_data());
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerview.setAdapter(m8Adapter);
            }
        }
    }

    private void initView() {
        // These IDs are looked up in the inflated mainchildlistfragment layout. An ID the layout
        // lacks leaves its field null, and addView then fails when it uses that field.
        recyclerview = view.findViewById(R.id.recyclerview);
        view_nodata = view.findViewById(R.id.view_nodata);
        line1 = view.findViewById(R.id.line1);
        line2 = view.findViewById(R.id.line2);
        line3 = view.findViewById(R.id.line3);

    }
}
