/*
 * Builds one child list screen from a SupperMainBean. The host hands over the bean through setData
 * and a placeholder code through setRank_type. onCreateView then inflates the shared list layout,
 * initView looks up its views, and addView fills them. For an empty ran_data list, addView hides
 * view_nodata and reveals one of three placeholder rows, picked by the rank_type string. It then
 * picks one of eight adapter classes from the bean's own rank type and attaches it to the
 * RecyclerView. Both setters must run before the view is created, because the fields are read only
 * there.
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

public class MainChildList1Fragment extends BaseFragment {
    RecyclerView recyclerview;
    Main1Adapter m1Adapter;
    Main2Adapter m2Adapter;
    Main3Adapter m3Adapter;
    /**
     * Each instance keeps its own bean, set through setData.
     */
    public SupperMainBean mSupperMainBean;
    View view;

    View view_nodata;
    /**
     * Placeholder selector set through setRank_type. It is compared as a string and is separate
     * from the bean's rank type, which picks the adapter.
     */
    String rank_type;

    public void setData(SupperMainBean mSupperMainBean) {
        this.mSupperMainBean = mSupperMainBean;
    }

    public void setRank_type(String rank_type) {
        this.rank_type = rank_type;
    }

    /**
     * initView must run before addView, because addView dereferences recyclerview, view_nodata and
     * line1 to line3, which stay null until initView assigns them.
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
     * Does nothing when no bean was set, so the list is left without an adapter.
     */
    private void addView() {
        if(mSupperMainBean!=null&&mSupperMainBean.getRan_data()!=null) {
            // This branch runs only for a present but empty list. A null ran_data skips it, yet
            // the block below may still build an adapter from that null list.
            if(mSupperMainBean.getRan_data().size()==0){
                view_nodata.setVisibility(View.GONE);
                // A null rank_type falls through to line3, as does any value other than "-1" or
                // "-2".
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
            // Integer.parseInt throws NumberFormatException on a non-numeric rank type. Any
            // positive value such as "5" selects Main3Adapter. The codes -1 to -7 map in order to
            // Main1, Main2, Main7, Main4, Main5, Main6 and Main8, so "-3" reaches Main7Adapter.
            // Zero, or anything below -7, sets no adapter.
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
            }else if(Integer.parseInt(mSupperMainBean.getRank_type())==-3 ){
                m7Adapter = new Main7Adapter(getActivity(), mSupperMainBean.getRan_data());
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerview.setAdapter(m7Adapter);
            }else if(Integer.parseInt(mSupperMainBean.getRank_type())==-4 ){
                m4Adapter = new Main4Adapter(getActivity(), mSupperMainBean.getRan_data());
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerview.setAdapter(m4Adapter);
            }else if(Integer.parseInt(mSupperMainBean.getRank_type())==-5 ){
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
     * Only the adapter matching the parsed rank type is assigned by addView; the others stay null.
     */
    Main4Adapter m4Adapter;
    Main5Adapter m5Adapter;
    Main6Adapter m6Adapter;
    Main7Adapter m7Adapter;
    Main8Adapter m8Adapter;
    LinearLayout line1,line2,line3;

    /**
     * Binds views from the inflated layout. The casts require line1 to line3 to be LinearLayouts
     * in R.layout.mainchildlistfragment.
     */
    private void initView() {
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        view_nodata = view.findViewById(R.id.view_nodata);
        line1 = (LinearLayout) view.findViewById(R.id.line1);

        line2 = (LinearLayout) view.findViewById(R.id.line2);

        line3 = (LinearLayout) view.findViewById(R.id.line3);

    }
}
