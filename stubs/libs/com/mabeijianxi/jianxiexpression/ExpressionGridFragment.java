// Stand-in for jianxiexpression (not served here): the emoji grid's two listener interfaces that its host implements.
package com.mabeijianxi.jianxiexpression;

import android.view.View;

import androidx.fragment.app.Fragment;

public class ExpressionGridFragment extends Fragment {

    /** A tap on an emoji; value is its text code, e.g. "[jx]a1[/jx]". */
    public interface ExpressionClickListener {
        void expressionClick(String value);
    }

    /** A tap on the grid's delete key. */
    public interface ExpressionDeleteClickListener {
        void expressionDeleteClick(View v);
    }
}
