/*
 * RecyclerView adapter for the cast-device list. Devices arrive through addAll, each row is a
 * padded TextView showing the friendly name, and taps are passed on by position to the single
 * listener. The selected state is read from each ClingDevice at bind time, so a change in
 * selection shows after the next notify.
 */
package com.lin.streetdance.tool;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lin.streetdance.tool.dlna.domain.ClingDevice;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 作用：投屏设备列表，一行一个设备名，选中的设备蓝色
 **/
public class DlnaDeviceAdapter extends RecyclerView.Adapter<DlnaDeviceAdapter.ViewHolder> {

    public interface OnDeviceItemClickListener {
        void onItemClick(int position);
    }

    private List<ClingDevice> mDeviceList = new ArrayList<>();
    private OnDeviceItemClickListener mListener;

    public void setOnDeviceItemClickListener(OnDeviceItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Shows the given devices. A list is kept as it is (not copied), so devices added to it later
     * show on the next notifyDataSetChanged.
     */
    public void addAll(Collection<ClingDevice> devices) {
        // The caller's list is adopted only while nothing is shown yet. Any later call appends
        // into that adopted list, which then also changes the caller's list.
        if (devices instanceof List && mDeviceList.isEmpty()) {
            mDeviceList = (List<ClingDevice>) devices;
        } else {
            mDeviceList.addAll(devices);
        }
        notifyDataSetChanged();
    }

    public ClingDevice getItem(int position) {
        // Out-of-range positions give null. This includes -1, the position getAdapterPosition
        // reports for a row no longer in the adapter.
        if (position < 0 || position >= mDeviceList.size()) {
            return null;
        }
        return mDeviceList.get(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        // 16 dp converted to pixels; at density 2 this gives 32 px on each side.
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(16);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        ClingDevice device = mDeviceList.get(position);
        holder.textView.setText(device.getDevice().getDetails().getFriendlyName());
        holder.textView.setTextColor(device.isSelected() ? Color.parseColor("#1366F0") : Color.parseColor("#333333"));
        holder.textView.setOnClickListener(v -> {
            if (mListener != null) {
                // The position is read at tap time rather than bind time, so it reflects changes
                // made since the row was bound.
                mListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDeviceList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        ViewHolder(TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }
}
