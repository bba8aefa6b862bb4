/*
 * Builds a grid of emoji images from the three ExpressionCache pages and passes taps to the
 * hosting activity. The host gets them only if it implements ExpressionClickListener or
 * ExpressionDeleteClickListener; otherwise taps do nothing. The codes list backs both the adapter
 * and the item click handler, so a grid position is an index into it. The static delete helper
 * does not use the fragment and works on any EditText holding such codes.
 */
package com.lin.streetdance.view.biaoqing;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lin.streetdance.R;
import com.mabeijianxi.jianxiexpression.ExpressionGridFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji panel: a grid of every code in ExpressionCache and a delete key. A tap goes to the
 * hosting activity's ExpressionClickListener or ExpressionDeleteClickListener.
 */
public class ExpressionShowFragment extends Fragment {
    private final List<String> codes = new ArrayList<>();

    public static Fragment newInstance() {
        return new ExpressionShowFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.expressionshowfragment, null);
        // Cleared first, because onCreateView runs again when the view is recreated and would
        // otherwise add every code twice.
        codes.clear();
        for (String[] page : new String[][]{ExpressionCache.page_1, ExpressionCache.page_2, ExpressionCache.page_3}) {
            for (String code : page) {
                // Each page ends with an empty entry that has no image.
                if (code.length() > 0) {
                    codes.add(code);
                }
            }
        }
        GridView gridview = view.findViewById(R.id.gridview_bq);
        gridview.setAdapter(new MyAdapter());
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The host is checked on each tap, so an activity without the listener ignores the
                // tap instead of failing a cast.
                if (getActivity() instanceof ExpressionGridFragment.ExpressionClickListener) {
                    ((ExpressionGridFragment.ExpressionClickListener) getActivity()).expressionClick(codes.get(position));
                }
            }
        });
        view.findViewById(R.id.textview_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof ExpressionGridFragment.ExpressionDeleteClickListener) {
                    ((ExpressionGridFragment.ExpressionDeleteClickListener) getActivity()).expressionDeleteClick(v);
                }
            }
        });
        return view;
    }

    /**
     * Deletes what stands before the cursor: a whole emoji code when the text there ends with one,
     * else one character.
     */
    public static void delete(EditText editText) {
        Editable text = editText.getText();
        // getSelectionStart gives -1 when there is no cursor, and 0 at the very start; in both
        // cases there is nothing to delete.
        int end = editText.getSelectionStart();
        if (end <= 0) {
            return;
        }
        String before = text.subSequence(0, end).toString();
        int start = end - 1;
        // For "ab[jx]a1[/jx]" with the cursor at the end, start becomes 2 and the whole
        // 11-character code goes. The lastIndexOf check sends a "[/jx]" that has no "[jx]" before
        // it to one-character deletion.
        if (before.endsWith("[/jx]") && before.lastIndexOf("[jx]") >= 0) {
            start = before.lastIndexOf("[jx]");
        }
        text.delete(start, end);
    }

    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return codes.size();
        }

        @Override
        public Object getItem(int position) {
            return codes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled view when GridView offers an ImageView.
            ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
            // Cells are 36 dp tall, e.g. 108 px at density 3.
            int size = Math.round(36 * parent.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            // The Integer from the table is unboxed here, so each code from the pages needs an
            // entry in getAllExpressionTable().
            imageView.setImageResource(ExpressionCache.getAllExpressionTable().get(codes.get(position)));
            return imageView;
        }
    }
}
