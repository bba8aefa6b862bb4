/*
 * Drives an ExpandableListView of titled sections. Each group is a VideoListActivityBean, and its
 * single child is an entire two-column RecyclerView of that group's videos. getGroupView reuses
 * rows through GroupViewHolder, while getChildView builds a new view and a new
 * VideoListChildAdapter every time it is called. Tapping a video saves its id under "videoId" in
 * MyApplication's resident preferences and opens VideoDetailsActivity with the same id as the "id"
 * extra.
 */
package com.lin.streetdance.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.one.VideoDetailsActivity;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.VideoListActivityBean;

import java.util.List;

public class Video_List_Adapter extends BaseExpandableListAdapter {

    private Activity context;
    List<VideoListActivityBean> data;


    public Video_List_Adapter(Activity context, List<VideoListActivityBean> data) {
        this.context = context;
        this.data = data;
    }


    public int getGroupCount() {
        return data.size();
    }



    /**
     * A group has at most one child because that child row holds the whole grid. A null video list
     * gives no child, while an empty list still gives one child with an empty grid.
     */
    public int getChildrenCount(int i) {
        if (data.get(i).getVideoList() == null) {
            return 0;
        } else {
            return 1;
        }

    }


    public Object getGroup(int i) {
        return data.get(i);
    }

    /**
     * getChildrenCount never goes above 1, so the list view only asks for index 0 here, and this
     * returns the group's first video rather than the grid.
     */
    public Object getChild(int i, int i1) {
        return data.get(i).getVideoList().get(i1);
    }

    public long getGroupId(int i) {
        return i;
    }

    public long getChildId(int i, int i1) {
        return i1;
    }

    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;

        // A reused convertView already carries its GroupViewHolder as a tag, so findViewById runs
        // only for newly inflated group rows.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.video_list_adapter_group_item, null);


            groupViewHolder = new GroupViewHolder();

            groupViewHolder.text2 = convertView.findViewById(R.id.text2);


            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        groupViewHolder.text2.setText(data.get(groupPosition).getTitle());

        return convertView;
    }

    public View getChildView(final int groupPosition, int i1, boolean b, View view, ViewGroup viewGroup) {
        HolderChild h = new HolderChild();

        // The view passed in is ignored and a new one is inflated every time, so child rows are
        // never reused, and each call creates a new grid adapter.
        view = LayoutInflater.from(context).inflate(R.layout.video_list_adapter_child_item, null);

        h.recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);


        view.setTag(h);

        // The grid adapter receives the group's own list, so the click handler below looks up the
        // same element the tapped cell shows.
        VideoListChildAdapter adapterRecyclerView = new VideoListChildAdapter(R.layout.videolistchildadapter_item, data.get(groupPosition).getVideoList());


        h.recyclerview.setLayoutManager(new GridLayoutManager(context,2));
        h.recyclerview.setAdapter(adapterRecyclerView);
        //Item点击监听
        adapterRecyclerView.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


                Intent intent = new Intent(context, VideoDetailsActivity.class);
                intent.putExtra("id", data.get(groupPosition).getVideoList().get(position).getId());
                // commit() writes synchronously before the activity starts, so anything reading
                // "videoId" after launch sees this video, matching the "id" extra.
                SharedPreferences.Editor editor = MyApplication.sharedPreferencesResidentData.edit();
                editor.putString("videoId", data.get(groupPosition).getVideoList().get(position).getId());
                editor.commit();

                context.startActivity(intent);


            }
        });

        return view;
    }

    public boolean isChildSelectable(int i, int i1) {
        return true;
    }




    static class HolderChild {

        RecyclerView recyclerview;



    }

    static class GroupViewHolder {
        TextView text2;



    }


}
