/*
 * Inflates the static grzy2fragment layout and does nothing else. newInstance builds it with no
 * arguments.
 */
package com.lin.streetdance.fragment.child;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lin.streetdance.R;
import com.lin.streetdance.base.BaseFragment;

public class Grzy2Fragment extends BaseFragment {

    View view;

    public static Fragment newInstance() {
        return new Grzy2Fragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // View.inflate is given a null root, so the layout's root layout parameters are not
        // applied at inflation.
        view = View.inflate(getActivity(), R.layout.grzy2fragment, null);

        return view;
    }
}
