/*
 * Caches the child views of a RecyclerView item by id, so that repeated lookups while binding skip
 * searching the view tree.
 */
package com.lin.streetdance.activity.down;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

public class AbsHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> mViews = new SparseArray<>();


    private View mView;

    public AbsHolder(View itemView) {
        super(itemView);
        mView = itemView;
    }

    public <T extends View>  T findViewById(@IdRes int id){
        View view = mViews.get(id);
        // A null lookup result is stored, but null also reads as a miss, so absent ids are
        // searched again on every call.
        if (view==null){
            view = mView.findViewById(id);
            mViews.put(id,view);
        }
        return (T) view;
    }



}
