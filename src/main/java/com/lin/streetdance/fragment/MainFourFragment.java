/*
 * Supplies a fragment that only shows the mainfourfragment layout, with no further setup.
 * newInstance builds it without arguments, and onCreateView inflates the layout with no parent, so
 * the container's layout parameters are not applied to its root view.
 */
package com.lin.streetdance.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lin.streetdance.R;
import com.lin.streetdance.base.BaseFragment;

public class MainFourFragment extends BaseFragment {

    View view;

    public static Fragment newInstance() {
        MainFourFragment blankFragment = new MainFourFragment();

        return blankFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
         view = View.inflate(getActivity(), R.layout.mainfourfragment,null);

        return view;
    }
}
