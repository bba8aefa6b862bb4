/*
 * Shows a list built from a SupperMainBean supplied by its host. setData stores the bean and
 * setRank_type stores a placeholder code; both take effect only if called before onCreateView.
 * onCreateView inflates the list layout, then initView caches the views and addView populates
 * them. addView handles an empty ran_data list by hiding view_nodata and making one placeholder
 * row visible. It then parses the bean's rank type to choose one of eight adapters, each set on
 * the RecyclerView with a new vertical LinearLayoutManager.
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

/**
 * 主列表2
 */
public class MainChildList2Fragment extends BaseFragment {
    RecyclerView recyclerview;
    Main1Adapter m1Adapter;
    Main2Adapter m2Adapter;
    Main3Adapter m3Adapter;
    /**
     * Each instance keeps its own bean, set through setData.
     */
    public SupperMainBean mSupperMainBean;
    View view;

    public void setData(SupperMainBean mSupperMainBean) {
        this.mSupperMainBean = mSupperMainBean;
    }
    View view_nodata;
    /**
     * String code that chooses the empty-list placeholder row. The adapter choice reads the bean's
     * rank type instead, so the two can differ.
     */
    String rank_type;

    public void setRank_type(String rank_type) {
        this.rank_type = rank_type;
    }
    /**
     * addView relies on the fields that initView fills, so their order here must stay as it is.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.mainchildlistfragment, null);

        initView();
        addView();

        return view;
    }

    /**
     * With a null bean, neither block runs and the RecyclerView is left without an adapter.
     */
    private void addView() {
        if(mSupperMainBean!=null&&mSupperMainBean.getRan_data()!=null) {
            // Placeholders apply only when ran_data exists but holds no items. A null list skips
            // them, though an adapter can still receive that null list below.
            if(mSupperMainBean.getRan_data().size()==0){
                view_nodata.setVisibility(View.GONE);
                // "-1" shows line1 and "-2" shows line2. Every other value, including null, shows
                // line3.
                if(rank_type!=null&&rank_type.equals("-1")){

                    line1.setVisibility(View.VISIBLE);
                }else  if(rank_type!=null&&rank_type.equals("-2")){
                    line2.setVisibility(View.VISIBLE);

                }else {
                    line3.setVisibility(View.VISIBLE);

                }
            }

        }

        if(mSupperMainBean!=null&& mSupperMainBean.getRank_type()!=null) {
            // Each branch calls Integer.parseInt again on the same string, which throws
            // NumberFormatException if it is not a number. A value of 3 selects Main3Adapter, and
            // so does any other positive value. For -1 to -7 the adapters are Main1, Main2, Main7,
            // Main4, Main5, Main6 and Main8 in that order. Zero, or a value below -7, leaves the
            // list without an adapter.
            if (Integer.parseInt(mSupperMainBean.getRank_type()) > 0) {
                m3Adapter = new Main3Adapter(getActivity(), mSupperMainBean.getRan_data());
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerview.setAdapter(m3Adapter);
            }else if(Integer.parseInt(mSupperMainBean.getRank_type())==-1){
                m1Adapter = new Main1Adapter(getActivity(), mSupperMainBean.getRan_data());
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerview.setAdapter(m1Adapter);
            }else if(Integer.parseInt(mSupperMainBean.getRank_type())==-2 ){
                m2Adapter = new Main2Adapter(getActivity(), mSupperMainBean.getRan_data());
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerview.setAdapter(m2Adapter);
            } else if(Integer.parseInt(mSupperMainBean.getRank_type())==-3 ){
                m7Adapter = new Main7Adapter(getActivity(), mSupperMainBean.getRan_data());
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerview.setAdapter(m7Adapter);
            } else if(Integer.parseInt(mSupperMainBean.getRank_type())==-4 ){
                m4Adapter = new Main4Adapter(getActivity(), mSupperMainBean.getRan_data());
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerview.setAdapter(m4Adapter);
            } else if(Integer.parseInt(mSupperMainBean.getRank_type())==-5 ){
                m5Adapter = new Main5Adapter(getActivity(), mSupperMainBean.getRan_data());
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerview.setAdapter(m5Adapter);
            } else if(Integer.parseInt(mSupperMainBean.getRank_type())==-6 ){
                m6Adapter = new Main6Adapter(getActivity(), mSupperMainBean.getRan_data());
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerview.setAdapter(m6Adapter);
            }else if(Integer.parseInt(mSupperMainBean.getRank_type())==-7 ){
                m8Adapter = new Main8Adapter(getActivity(), mSupperMainBean.getRan_data());
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerview.setAdapter(m8Adapter);
            }
        }
    }
    /**
     * addView assigns only the field that matches the rank type; the rest remain null.
     */
    Main4Adapter m4Adapter;
    Main5Adapter m5Adapter;
    Main6Adapter m6Adapter;
    Main7Adapter m7Adapter;
    Main8Adapter m8Adapter;
    LinearLayout line1,line2,line3;
    /**
     * Looks up views in the inflated layout. line1 to line3 must be LinearLayouts, or the casts
     * throw ClassCastException.
     */
    private void initView() {
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        view_nodata = view.findViewById(R.id.view_nodata);
        line1 = (LinearLayout) view.findViewById(R.id.line1);

        line2 = (LinearLayout) view.findViewById(R.id.line2);

        line3 = (LinearLayout) view.findViewById(R.id.line3);

    }
}
