/*
 * Binds each Data event into a row through BaseQuickAdapter: start date, start time, the start
 * date again and the name go into four text views. Each row gets a horizontal strip of sponsor
 * logos whose taps open ShouYeWebActivity with the sponsor's redirect URL. Five status layouts are
 * first all hidden, then at most one is shown based on status, statusDesc and startStatus.
 */
package com.lin.streetdance.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.one.ShouYeWebActivity;
import com.lin.streetdance.bean.Data;
import com.lin.streetdance.bean.SponsorList;
import com.lin.streetdance.view.HorizontalListView;

import java.util.List;

/**
 * 赛事列表的适配器
 */

public class ScAdapter extends BaseQuickAdapter<Data,BaseViewHolder> {

    /**
     * layoutResId is the row layout inflated for each item; data is marked nullable.
     */
    public ScAdapter(int layoutResId, @Nullable List<Data> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Data item) {

        helper.setText(R.id.text1,item.getStartDate())
                .setText(R.id.text2,item.getStartTime())
                .setText(R.id.text3,item.getStartDate())
                .setText(R.id.text4,item.getName());

        //绑定赞助商的adapter
        HorizontalListView listView = helper.getView(R.id.listview1);
        // A new sponsor adapter is built on every bind, over the sponsor list of the item being
        // bound.
        listView.setAdapter(new MyAdaapter(item.getSponsorList()));
        // The tapped index i is used directly on the item's sponsor list, in the same order
        // MyAdaapter shows them; an empty redirect makes the tap do nothing.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int i, final long l) {

                //传递内容过去
                if (item.getSponsorList().get(i).getRedirect().length()>0) {

                    Intent intent = new Intent(mContext, ShouYeWebActivity.class);
                    intent.putExtra("url", item.getSponsorList().get(i).getRedirect());
                    intent.putExtra("title", "赞助商");
                    mContext.startActivity(intent);
                }

            }
        });

        //动态展示和隐藏直播
        RelativeLayout relativeLayout1,relativeLayout2,relativeLayout3,relativeLayout4,relativeLayout5;

        relativeLayout1 = helper.getView(R.id.relativelayout_1);
        relativeLayout2 = helper.getView(R.id.relativelayout_2);
        relativeLayout3 = helper.getView(R.id.relativelayout_3);
        relativeLayout4 = helper.getView(R.id.relativelayout_4);
        relativeLayout5 = helper.getView(R.id.relativelayout_5);
        // All five are hidden first so a reused row never keeps a layout that was shown for an
        // earlier item.
        relativeLayout1.setVisibility(View.GONE);
        relativeLayout2.setVisibility(View.GONE);
        relativeLayout3.setVisibility(View.GONE);
        relativeLayout4.setVisibility(View.GONE);
        relativeLayout5.setVisibility(View.GONE);

        // Status 2 shows layout 1. Both branches below require status 1, so they never override
        // this one.
        if (item.getStatus().equals("2")) {
            relativeLayout1.setVisibility(View.VISIBLE);
            relativeLayout2.setVisibility(View.GONE);
            relativeLayout3.setVisibility(View.GONE);
            relativeLayout4.setVisibility(View.GONE);
            relativeLayout5.setVisibility(View.GONE);

        }

        // With 图文详情 and status 1, startStatus 1 shows layout 5 and startStatus 2 shows layout 2.
        if (item.getStatusDesc().equals("图文详情")) {

            if (item.getStatus().equals("1")&&item.getStartStatus().equals("1")){
                relativeLayout5.setVisibility(View.VISIBLE);
                relativeLayout1.setVisibility(View.GONE);
                relativeLayout3.setVisibility(View.GONE);
                relativeLayout4.setVisibility(View.GONE);
                relativeLayout2.setVisibility(View.GONE);
            } else if (item.getStatus().equals("1")&&item.getStartStatus().equals("2")){
                relativeLayout2.setVisibility(View.VISIBLE);
                relativeLayout1.setVisibility(View.GONE);
                relativeLayout3.setVisibility(View.GONE);
                relativeLayout4.setVisibility(View.GONE);
                relativeLayout5.setVisibility(View.GONE);
            }

        }
        // Any other status, description or start status changes no visibility; all five layouts
        // stay hidden.
        if (item.getStatusDesc().equals("视频直播")) {
            // With 视频直播 and status 1, startStatus 1 shows layout 4 and startStatus 2 shows layout
            // 3.
            if (item.getStatus().equals("1")&&item.getStartStatus().equals("1")){
                relativeLayout4.setVisibility(View.VISIBLE);
                relativeLayout1.setVisibility(View.GONE);
                relativeLayout3.setVisibility(View.GONE);
                relativeLayout5.setVisibility(View.GONE);
                relativeLayout2.setVisibility(View.GONE);
            } else if (item.getStatus().equals("1")&&item.getStartStatus().equals("2")){
                relativeLayout3.setVisibility(View.VISIBLE);
                relativeLayout1.setVisibility(View.GONE);
                relativeLayout2.setVisibility(View.GONE);
                relativeLayout4.setVisibility(View.GONE);
                relativeLayout5.setVisibility(View.GONE);

            }
        }

    }

    //赞助商横向列表的适配器
    class MyAdaapter extends BaseAdapter{

        /**
         * Sponsors of one Data item; its size sets how many logos the strip shows.
         */
        List<SponsorList> sponsorList;

        MyAdaapter(List<SponsorList> sponsorList){
            this.sponsorList = sponsorList;
        }
        @Override
        public int getCount() {
            return sponsorList.size();
        }

        /**
         * getItem and getItemId return fixed values; the row click handler reads sponsors from the
         * item's list by index instead.
         */
        @Override
        public Object getItem(final int i) {
            return null;
        }

        @Override
        public long getItemId(final int i) {
            return 0;
        }

        @SuppressLint("CheckResult")
        @Override
        public View getView(int i, View view, final ViewGroup viewGroup) {

            // A new row is inflated on every call; the passed-in view is replaced rather than
            // reused.
            view=View.inflate(mContext,R.layout.scadapterscadapter_item2,null);

            final ImageView imageView=view.findViewById(R.id.image1);

            // Loads the sponsor avatar without any transform, unlike the circle-cropped avatars
            // elsewhere.
            Glide.with(mContext)
                    .load(sponsorList.get(i).getSponsorAvatar())
                    .into(imageView);

            return view;
        }
    }
}
