/*
 * Generic RecyclerView adapter base over a list of items. The framework calls onCreateViewHolder,
 * which inflates the layout from setLayoutId and wraps it through getViewHolder. It then calls
 * onBindViewHolder, which passes the item at that position to bindData. Partial refreshes that
 * carry payloads go to the four-argument bindData, which does nothing unless a subclass overrides
 * it.
 */
package com.lin.streetdance.activity.down;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsRVAdapter <T, Holder extends AbsHolder> extends RecyclerView.Adapter<Holder> {

    Holder holder;
    protected List<T> mData = new ArrayList<>();
    protected String TAG;
    protected Context mContext;

    public AbsRVAdapter(Context context,List<T> dataSet) {
        // The caller's list is kept by reference, so item counts and bindings follow later changes
        // made to it.
        mData = dataSet;
        mContext = context;
        // TAG is the last dot-separated segment of the runtime class name. For example,
        // "a.b.VideoAdapter" gives "VideoAdapter", and a nested class keeps its "Outer$Inner"
        // form.
        String[] split = getClass().getName().split("\\.");
        TAG = split[split.length - 1];

    }





    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder field only ever keeps the most recently created holder.
        holder = getViewHolder(LayoutInflater.from(parent.getContext()).inflate(setLayoutId(viewType), parent, false), viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        bindData(holder, position, mData.get(position));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position, List<Object> payloads) {
        // An empty or null payload list means a full rebind; otherwise only the payload-aware
        // bindData runs.
        if (payloads == null || payloads.isEmpty()) { // payloads 如果为空，那么当前则属于 全量刷新。
            bindData(holder, position, mData.get(position));
        } else { // payloads 部位空，那么当前则属于 部分刷新。
            bindData(holder, position, mData.get(position), payloads);
        }
    }

    /**
     * 用于此 Adapter 所依附的 Activity
     * @return
     */
    public Context getContext() {
        return mContext;
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }



    protected abstract Holder getViewHolder(View view, int viewType);

    protected abstract int setLayoutId(int viewType);

    protected abstract void bindData(Holder holder, int position, T bean);

    protected void bindData(Holder holder, int position, T bean, List<Object> payloads) { }





}
