/*
 * Shows a static tab: the fragment only inflates the maintwofragment layout and adds no listeners,
 * data or network calls.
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

public class MainTwoFragment extends BaseFragment {

    public static Fragment newInstance() {
        return new MainTwoFragment();
    }

    View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, View.inflate returns the layout root itself, and that root becomes
        // this fragment's view.
        view = View.inflate(getActivity(), R.layout.maintwofragment, null);
        return view;
    }
}
