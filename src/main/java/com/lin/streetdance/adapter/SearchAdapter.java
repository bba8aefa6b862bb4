/*
 * Shows search results in a RecyclerView in one of six modes fixed by TabType: mode 1 mixes five
 * kinds of result in one list, and modes 2 to 6 each show one kind. onCreateViewHolder inflates
 * the mode's layout, MyViewHolder finds the views that mode uses, and onBindViewHolder fills them
 * from the SearchActivity4Bean at the row's position. It also wires clicks that open detail
 * screens or send follow requests. The http_* methods post a signed request and, when the server
 * answers code "0", edit the bean in the shared list and call notifyDataSetChanged so the row is
 * rebound. Mode 1 section headers report taps through UpdateTab.
 */
package com.lin.streetdance.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.five.GrzyActivity;
import com.lin.streetdance.activity.five.ZdMainActivity;
import com.lin.streetdance.activity.live.LiveMainActivity;
import com.lin.streetdance.activity.one.NewsDetailActivity;
import com.lin.streetdance.activity.one.VideoDetailsActivity;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.SearchActivity4Bean;
import com.lin.streetdance.tool.GlideRoundTransform;
import com.lin.streetdance.tool.r_l;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One adapter serves every mode, and all branching is on the TabType field. For each of the values
 * 1 to 6, the inflated layout, the fields found in MyViewHolder and the bind branch must agree.
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder> {
    /**
     * The caller's list reference is stored as given, so the follow callbacks below change beans
     * the caller also holds. getItemCount reads its size on every call, so it must not be null.
     */
    List<SearchActivity4Bean> data;
    /**
     * The Activity that inflates rows, scopes Glide loads, shows toasts and starts every detail
     * screen. The network callbacks also use it after their request returns.
     */
    Activity mContext;
    /**
     * zx_num, zd_num, yh_num, video_num and ss_num are read only in mode 1, where each is printed
     * as the total in its section header; for example 12 becomes "12 >". They are set only by the
     * constructor, so a successful follow does not change them.
     */
    int zx_num;
    int zd_num;
    int yh_num;
    int video_num;
    int ss_num;

    /**
     * Picks the layout and the bind branch: 1 is the mixed list and 2 to 6 are single-kind lists.
     * The initial value of 1 is always replaced by the constructor argument. MyViewHolder is an
     * inner class and reads this same field when it looks up views.
     */
    int TabType = 1;

    /**
     * Stores every argument as given and validates nothing. A TabType outside 1 to 6 only fails
     * later, when a holder is created. mUpdateTab may be null as long as no mode 1 header is
     * tapped.
     */
    public SearchAdapter(Activity mContext, List<SearchActivity4Bean> data, int TabType, int zx_num, int zd_num, int yh_num, int video_num, int ss_num, UpdateTab mUpdateTab) {
        this.mContext = mContext;
        this.data = data;
        this.TabType = TabType;
        this.zx_num = zx_num;
        this.zd_num = zd_num;
        this.yh_num = yh_num;
        this.video_num = video_num;
        this.mUpdateTab = mUpdateTab;
        this.ss_num = ss_num;
    }

    /**
     * Receives mode 1 header taps. It is called with a number from 1 to 5, which matches the
     * typeSearch value of the section whose header was tapped.
     */
    public UpdateTab mUpdateTab;

    /**
     * Lets the hosting screen react to a header tap in the mixed list. num is the tapped section's
     * typeSearch as an int, from 1 to 5.
     */
    public interface UpdateTab {
        void updateTab(int num);
    }

    // Every position gets its own view type, so holders are not shared between rows
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Inflates the layout for the current mode; viewType is ignored because the layout depends
     * only on TabType. Modes 3 and 4 share zd2_item and differ only in which of its views
     * MyViewHolder keeps. View.inflate gets a null parent, so the item is not attached here, and
     * RecyclerView attaches it later.
     */
    @NonNull
    @Override
    public com.lin.streetdance.adapter.SearchAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        if (TabType == 1) {
            view = View.inflate(mContext, R.layout.all_item, null);
        } else if (TabType == 2) {
            view = View.inflate(mContext, R.layout.mainchild1fragment_item2, null);
        } else if (TabType == 3) {
            view = View.inflate(mContext, R.layout.zd2_item, null);
        } else if (TabType == 4) {
            view = View.inflate(mContext, R.layout.zd2_item, null);
        } else if (TabType == 5) {
            view = View.inflate(mContext, R.layout.search_video_item, null);
        } else if (TabType == 6) {
            view = View.inflate(mContext, R.layout.search_event_item, null);
        }
        return new MyViewHolder(view);
    }

    /**
     * Holds view references for every mode, but only the group for the current TabType is filled
     * and the rest stay null. onBindViewHolder must therefore touch only the fields of its own
     * mode branch.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        View include_ss;
        View include_video;
        TextView textview_video_num;
        TextView textview_ss_num;
        RelativeLayout relativelayout_video;
        RelativeLayout relativelayout_ss;
        RelativeLayout main_qb_zx;
        ImageView image1_qb_zx;
        TextView textview_title_qb_zx;
        TextView textview_zuozhe_qb_zx;
        TextView textview_newsnum_qb_zx;
        TextView textview_dianzan_qb_zx;
        TextView textview_zx_num_qb_zx;
        RelativeLayout relativelayout_zx1_qb_zx;
        ImageView image1_qb_zd;
        TextView textview1_qb_zd;
        TextView textview2_qb_zd;
        TextView textview_zd_num_qb_zd;
        RelativeLayout relativelayout_1_qb_zd;
        RelativeLayout relativelayout_2_qb_zd;
        RelativeLayout relativelayout_zd1_qb_zd;
        ImageView image1_qb_yh;
        TextView textview1_qb_yh;
        TextView textview2_qb_yh;
        TextView textview_yh_num_qb_yh;
        RelativeLayout relativelayout_1_qb_yh;
        RelativeLayout relativelayout_2_qb_yh;
        RelativeLayout relativelayout_yh1_qb_yh;
        ImageView image_xk_qb_yh;
        ImageView image_rz_qb_yh;

        LinearLayout line_all_1;
        LinearLayout line_all_2;
        LinearLayout line_all_3;
        LinearLayout line_all_4;
        LinearLayout line_all_5;
        ImageView image1_zx;
        RelativeLayout zx_main;
        TextView textview_title_zx;
        TextView textview_zuozhe_zx;
        TextView textview_newsnum_zx;
        TextView textview_dianzan_zx;
        ImageView image1;
        TextView textview1;
        TextView textview2;
        TextView textview3;
        Button button1;
        RecyclerView mRecyclerView;
        RelativeLayout relativelayout_1;
        RelativeLayout relativelayout_2;
        LinearLayout line1Main;
        ImageView image1_yh;
        TextView textview1_yh;
        TextView textview2_yh;
        RelativeLayout relativelayout_1_yh;
        RelativeLayout relativelayout_2_yh;
        ImageView image_xk_yh;
        ImageView image_rz_yh;
        TextView text_time;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // The mixed layout carries one block per result kind, each with its own header row.
            // The _qb_ fields are looked up straight from itemView, so each id here resolves to
            // the first view with that id found in the item tree.
            if (TabType == 1) {
                include_ss = itemView.findViewById(R.id.include_ss);
                include_video = itemView.findViewById(R.id.include_video);
                textview_video_num = itemView.findViewById(R.id.textview_video_num);
                textview_ss_num = itemView.findViewById(R.id.textview_ss_num);
                relativelayout_video = itemView.findViewById(R.id.relativelayout_video);
                relativelayout_ss = itemView.findViewById(R.id.relativelayout_ss);
                main_qb_zx = itemView.findViewById(R.id.main_qb_zx);
                image1_qb_zx = itemView.findViewById(R.id.image1);
                textview_title_qb_zx = itemView.findViewById(R.id.textview_title);
                textview_zuozhe_qb_zx = itemView.findViewById(R.id.textview_zuozhe);
                textview_newsnum_qb_zx = itemView.findViewById(R.id.textview_newsnum);
                textview_dianzan_qb_zx = itemView.findViewById(R.id.textview_dianzan);
                textview_zx_num_qb_zx = itemView.findViewById(R.id.textview_zx_num);
                relativelayout_zx1_qb_zx = itemView.findViewById(R.id.relativelayout_zx1);
                image1_qb_zd = itemView.findViewById(R.id.image1_zd);
                textview1_qb_zd = itemView.findViewById(R.id.textview1);
                textview2_qb_zd = itemView.findViewById(R.id.textview2);
                textview_zd_num_qb_zd = itemView.findViewById(R.id.textview_zd_num);
                relativelayout_1_qb_zd = itemView.findViewById(R.id.relativelayout_1);
                relativelayout_2_qb_zd = itemView.findViewById(R.id.relativelayout_2);
                relativelayout_zd1_qb_zd = itemView.findViewById(R.id.relativelayout_zd1);
                image1_qb_yh = itemView.findViewById(R.id.image1_yh);
                textview1_qb_yh = itemView.findViewById(R.id.textview1_yh);
                textview2_qb_yh = itemView.findViewById(R.id.textview2_yh);
                textview_yh_num_qb_yh = itemView.findViewById(R.id.textview_yh_num_yh);
                relativelayout_1_qb_yh = itemView.findViewById(R.id.relativelayout_1_yh);
                relativelayout_2_qb_yh = itemView.findViewById(R.id.relativelayout_2_yh);
                relativelayout_yh1_qb_yh = itemView.findViewById(R.id.relativelayout_yh1_yh);
                image_xk_qb_yh = itemView.findViewById(R.id.image_xk_yh);
                image_rz_qb_yh = itemView.findViewById(R.id.image_rz_yh);

                // line_all_1 to line_all_5 are the five result blocks. Each bound row shows
                // exactly one of them, chosen by typeSearch.
                line_all_1 = itemView.findViewById(R.id.line_all_1);
                line_all_2 = itemView.findViewById(R.id.line_all_2);
                line_all_3 = itemView.findViewById(R.id.line_all_3);
                line_all_4 = itemView.findViewById(R.id.line_all_4);
                line_all_5 = itemView.findViewById(R.id.line_all_5);
                // The video and event blocks reuse ids such as image1, textview1 and
                // textview_title, which are also looked up from itemView above. These lookups are
                // scoped to include_video and include_ss so they get the views inside those
                // blocks, not the first match in the whole item.
                image1_zx = include_video.findViewById(R.id.image1);
                zx_main = include_video.findViewById(R.id.zx_main);
                textview_title_zx = include_video.findViewById(R.id.textview_title);
                textview_zuozhe_zx = include_video.findViewById(R.id.textview_zuozhe);
                textview_newsnum_zx = include_video.findViewById(R.id.textview_newsnum);
                textview_dianzan_zx = include_video.findViewById(R.id.textview_dianzan);
                image1 = include_ss.findViewById(R.id.image1);
                textview1 = include_ss.findViewById(R.id.textview1);
                textview2 = include_ss.findViewById(R.id.textview2);
                textview3 = include_ss.findViewById(R.id.textview3);
                button1 = include_ss.findViewById(R.id.button1);
                mRecyclerView = include_ss.findViewById(R.id.id_recyclerview_horizontal);
            } else if (TabType == 2) {
                image1_zx = itemView.findViewById(R.id.image1);
                zx_main = itemView.findViewById(R.id.zx_main);
                textview_title_zx = itemView.findViewById(R.id.textview_title);
                textview_zuozhe_zx = itemView.findViewById(R.id.textview_zuozhe);
                textview_newsnum_zx = itemView.findViewById(R.id.textview_newsnum);
                textview_dianzan_zx = itemView.findViewById(R.id.textview_dianzan);
            } else if (TabType == 3) {
                image1 = itemView.findViewById(R.id.image1);
                textview1 = itemView.findViewById(R.id.textview1);
                textview2 = itemView.findViewById(R.id.textview2);
                relativelayout_1 = itemView.findViewById(R.id.relativelayout_1);
                relativelayout_2 = itemView.findViewById(R.id.relativelayout_2);
                line1Main = itemView.findViewById(R.id.line1Main);
            } else if (TabType == 4) {
                line1Main = itemView.findViewById(R.id.line1Main);
                image1_yh = itemView.findViewById(R.id.image1);
                textview1_yh = itemView.findViewById(R.id.textview1);
                textview2_yh = itemView.findViewById(R.id.textview2);
                relativelayout_1_yh = itemView.findViewById(R.id.relativelayout_1);
                relativelayout_2_yh = itemView.findViewById(R.id.relativelayout_2);
                image_xk_yh = itemView.findViewById(R.id.image_xk);
                image_rz_yh = itemView.findViewById(R.id.image_rz);
            } else if (TabType == 5) {
                image1_zx = itemView.findViewById(R.id.image1);
                zx_main = itemView.findViewById(R.id.zx_main);
                textview_title_zx = itemView.findViewById(R.id.textview_title);
                textview_zuozhe_zx = itemView.findViewById(R.id.textview_zuozhe);
                textview_newsnum_zx = itemView.findViewById(R.id.textview_newsnum);
                textview_dianzan_zx = itemView.findViewById(R.id.textview_dianzan);
                text_time = itemView.findViewById(R.id.text_time);
            } else if (TabType == 6) {
                image1 = itemView.findViewById(R.id.image1);
                textview1 = itemView.findViewById(R.id.textview1);
                textview2 = itemView.findViewById(R.id.textview2);
                textview3 = itemView.findViewById(R.id.textview3);
                button1 = itemView.findViewById(R.id.button1);
                mRecyclerView = itemView.findViewById(R.id.id_recyclerview_horizontal);
            }
        }
    }

    /**
     * Every branch reads data.get(position) and builds fresh listeners that capture position, so a
     * click acts on the bean at that index of the list. Strings compared with equals, such as
     * getTypeSearch, getMy_follow_flag, getVip and getFollow, must be non-null where they are
     * read, or binding throws a NullPointerException.
     */
    @Override
    public void onBindViewHolder(@NonNull com.lin.streetdance.adapter.SearchAdapter.MyViewHolder holder, int position) {
        if (TabType == 1) {
            // Mode 1 dispatches on typeSearch "1" to "5". Each branch makes its own block visible
            // and hides the other four. Any other value matches no branch and leaves the row as
            // inflated.
            if (data.get(position).getTypeSearch().equals("1")) {//资讯
                holder.line_all_1.setVisibility(View.VISIBLE);
                holder.line_all_2.setVisibility(View.GONE);
                holder.line_all_3.setVisibility(View.GONE);
                holder.line_all_4.setVisibility(View.GONE);
                holder.line_all_5.setVisibility(View.GONE);
                // News rows open NewsDetailActivity with the bean's id as the id extra. The
                // listener is set on main_qb_zx.
                holder.main_qb_zx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, NewsDetailActivity.class);
                        intent.putExtra("id", data.get(position).getId());
                        mContext.startActivity(intent);
                    }
                });
                // The section header shows only on the first row of a run of equal typeSearch
                // values: at position 0, or where the previous row's typeSearch differs. With
                // typeSearch values 1,1,2,3,3, headers appear at positions 0, 2 and 3. This relies
                // on the list being grouped by type, because a type split into two runs would get
                // two headers.
                if (position == 0) {
                    holder.textview_zx_num_qb_zx.setText(zx_num + " >");
                    holder.relativelayout_zx1_qb_zx.setVisibility(View.VISIBLE);
                    holder.relativelayout_zx1_qb_zx.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mUpdateTab.updateTab(1);
                        }
                    });

                } else {
                    // Equal types mean this row continues the section above, so its header is
                    // hidden and no header listener is set. The decision depends only on list
                    // order, not on any count.
                    if (data.get(position).getTypeSearch().equals(data.get(position - 1).getTypeSearch())) {
                        holder.relativelayout_zx1_qb_zx.setVisibility(View.GONE);
                    } else {
                        holder.textview_zx_num_qb_zx.setText(zx_num + " >");
                        holder.relativelayout_zx1_qb_zx.setVisibility(View.VISIBLE);
                        holder.relativelayout_zx1_qb_zx.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mUpdateTab.updateTab(1);
                            }
                        });
                    }

                }

                // Fills the news block from the title, the add time and author separated by four
                // spaces, the comment count and the praise count. The image is loaded through
                // Glide with GlideRoundTransform(4) applied.
                holder.textview_title_qb_zx.setText(data.get(position).getTitle());
                holder.textview_zuozhe_qb_zx.setText(data.get(position).getAdd_time() + "    " + data.get(position).getAuthor());
                holder.textview_newsnum_qb_zx.setText(data.get(position).getComment_num());
                holder.textview_dianzan_qb_zx.setText(data.get(position).getPraised_num());
                RequestOptions mOptions1 = new RequestOptions().transform(new GlideRoundTransform(4));
                Glide.with(mContext).load(data.get(position).getImg()).apply(mOptions1).into(holder.image1_qb_zx);

            } else if (data.get(position).getTypeSearch().equals("2")) {//战队
                // Tapping the block opens ZdMainActivity with the bean's id under the extra
                // warband_id, the same extra that mode 3 sends.
                holder.line_all_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ZdMainActivity.class);
                        intent.putExtra("warband_id", data.get(position).getId());
                        mContext.startActivity(intent);

                    }
                });

                holder.line_all_2.setVisibility(View.VISIBLE);
                holder.line_all_1.setVisibility(View.GONE);
                holder.line_all_3.setVisibility(View.GONE);
                holder.line_all_4.setVisibility(View.GONE);
                holder.line_all_5.setVisibility(View.GONE);
                if (position == 0) {
                    holder.relativelayout_zd1_qb_zd.setVisibility(View.VISIBLE);
                    holder.textview_zd_num_qb_zd.setText(zd_num + " >");
                    holder.relativelayout_zd1_qb_zd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mUpdateTab.updateTab(2);
                        }
                    });
                } else {
                    if (data.get(position).getTypeSearch().equals(data.get(position - 1).getTypeSearch())) {
                        holder.relativelayout_zd1_qb_zd.setVisibility(View.GONE);
                    } else {
                        holder.relativelayout_zd1_qb_zd.setVisibility(View.VISIBLE);
                        holder.textview_zd_num_qb_zd.setText(zd_num + " >");
                        holder.relativelayout_zd1_qb_zd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mUpdateTab.updateTab(2);
                            }
                        });
                    }
                }
                holder.textview1_qb_zd.setText(data.get(position).getWarband_name());
                // Builds the members line from people_num, limit_num and fans_num; with 8, 20 and
                // 150 it reads "战队成员：8/20     150粉丝". The fans_num shown here is the value the
                // follow callbacks raise and lower.
                holder.textview2_qb_zd.setText("战队成员：" + data.get(position).getPeople_num() + "/" + data.get(position).getLimit_num() + "     " + data.get(position).getFans_num() + "粉丝");
                RequestOptions mOptions2 = new RequestOptions().transform(new GlideRoundTransform(4));
                Glide.with(mContext).load(data.get(position).getWarband_avatar()).apply(mOptions2).into(holder.image1_qb_zd);

                // My_follow_flag is compared with the string "true". On a match, relativelayout_2
                // is shown and its tap unfollows; otherwise relativelayout_1 is shown and its tap
                // follows. Any other text, including "True", counts as not followed.
                if (data.get(position).getMy_follow_flag().equals("true")) {
                    holder.relativelayout_2_qb_zd.setVisibility(View.VISIBLE);
                    holder.relativelayout_1_qb_zd.setVisibility(View.GONE);
                } else {
                    holder.relativelayout_1_qb_zd.setVisibility(View.VISIBLE);
                    holder.relativelayout_2_qb_zd.setVisibility(View.GONE);
                }
                // Both listeners are attached whatever the flag, because a GONE view cannot be
                // tapped. Each passes the bean's id and the row index, so the callback updates
                // that same bean.
                holder.relativelayout_1_qb_zd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        http_gz(data.get(position).getId(), position);
                    }
                });
                holder.relativelayout_2_qb_zd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        http_qxgz(data.get(position).getId(), position);
                    }
                });
            } else if (data.get(position).getTypeSearch().equals("3")) { //用户
                // User rows open GrzyActivity keyed by getUser_id, not getId. The follow buttons
                // below send the same user_id.
                holder.line_all_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, GrzyActivity.class);
                        intent.putExtra("user_id", data.get(position).getUser_id());
                        mContext.startActivity(intent);
                    }
                });
                holder.line_all_3.setVisibility(View.VISIBLE);
                holder.line_all_2.setVisibility(View.GONE);
                holder.line_all_1.setVisibility(View.GONE);
                holder.line_all_4.setVisibility(View.GONE);
                holder.line_all_5.setVisibility(View.GONE);
                if (position == 0) {
                    holder.relativelayout_yh1_qb_yh.setVisibility(View.VISIBLE);
                    holder.textview_yh_num_qb_yh.setText(yh_num + " >");
                    holder.relativelayout_yh1_qb_yh.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mUpdateTab.updateTab(3);
                        }
                    });

                } else {
                    if (data.get(position).getTypeSearch().equals(data.get(position - 1).getTypeSearch())) {
                        holder.relativelayout_yh1_qb_yh.setVisibility(View.GONE);
                    } else {
                        holder.relativelayout_yh1_qb_yh.setVisibility(View.VISIBLE);
                        holder.textview_yh_num_qb_yh.setText(yh_num + " >");
                        holder.relativelayout_yh1_qb_yh.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mUpdateTab.updateTab(3);
                            }
                        });
                    }

                }

                // The display name comes from getBase64_name as stored in the bean. The follower
                // line is fans_num followed by "粉丝", for example "150粉丝".
                holder.textview1_qb_yh.setText(data.get(position).getBase64_name());
                holder.textview2_qb_yh.setText(data.get(position).getFans_num() + "粉丝");
                // Avatars use Glide's circle crop, unlike the GlideRoundTransform used for the
                // other images in this adapter.
                RequestOptions mOptions5 = RequestOptions.circleCropTransform();
                Glide.with(mContext).load(data.get(position).getAvatar()).apply(mOptions5).into(holder.image1_qb_yh);
                if (data.get(position).getMy_follow_flag().equals("true")) {
                    holder.relativelayout_2_qb_yh.setVisibility(View.VISIBLE);
                    holder.relativelayout_1_qb_yh.setVisibility(View.GONE);
                } else {
                    holder.relativelayout_1_qb_yh.setVisibility(View.VISIBLE);
                    holder.relativelayout_2_qb_yh.setVisibility(View.GONE);
                }

                holder.relativelayout_1_qb_yh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        http_user_gz(data.get(position).getUser_id(), position);
                    }
                });
                holder.relativelayout_2_qb_yh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        http_user_qxgz(data.get(position).getUser_id(), position);
                    }
                });
                // The frame overlay is shown and loaded only when vip is "1", and the badge only
                // when authentication_status is "1". For any other value these lines leave the
                // overlay views untouched.
                if (data.get(position).getVip().equals("1")) {
                    holder.image_xk_qb_yh.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(data.get(position).getPhoto_frame()).into(holder.image_xk_qb_yh);
                }
                if (data.get(position).getAuthentication_status().equals("1")) {
                    holder.image_rz_qb_yh.setVisibility(View.VISIBLE);
                    // authentication_type "1" selects the huangvip background. Every other type,
                    // including an empty string, gets lanvip.
                    if (data.get(position).getAuthentication_type().equals("1")) {
                        holder.image_rz_qb_yh.setBackgroundResource(R.mipmap.huangvip);
                    } else {
                        holder.image_rz_qb_yh.setBackgroundResource(R.mipmap.lanvip);
                    }
                }
            } else if (data.get(position).getTypeSearch().equals("4")) { //视频
                // Video rows bind the _zx fields found inside include_video rather than any _qb_
                // field.
                holder.line_all_1.setVisibility(View.GONE);
                holder.line_all_2.setVisibility(View.GONE);
                holder.line_all_3.setVisibility(View.GONE);
                holder.line_all_5.setVisibility(View.GONE);
                holder.line_all_4.setVisibility(View.VISIBLE);
                if (position == 0) {
                    holder.relativelayout_video.setVisibility(View.VISIBLE);
                    holder.textview_video_num.setText(video_num + " >");
                    holder.relativelayout_video.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mUpdateTab.updateTab(4);
                        }
                    });
                } else {
                    if (data.get(position).getTypeSearch().equals(data.get(position - 1).getTypeSearch())) {
                        holder.relativelayout_video.setVisibility(View.GONE);
                    } else {
                        holder.relativelayout_video.setVisibility(View.VISIBLE);
                        holder.textview_video_num.setText(video_num + " >");
                        holder.relativelayout_video.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mUpdateTab.updateTab(4);
                            }
                        });
                    }

                }

                holder.textview_title_zx.setText(data.get(position).getTitle());
                // In the mixed list the line under the title puts long_time before the author.
                // Mode 5 instead puts long_time in text_time and uses created_at here.
                holder.textview_zuozhe_zx.setText(data.get(position).getLong_time() + "    " + data.get(position).getAuthor());
                holder.textview_newsnum_zx.setText(data.get(position).getComment_num());
                holder.textview_dianzan_zx.setText(data.get(position).getPraised_num());

                RequestOptions mOptions5 = new RequestOptions().transform(new GlideRoundTransform(4));
                Glide.with(mContext).load(data.get(position).getDefault_img()).apply(mOptions5).into(holder.image1_zx);


                // The video id is written under videoId to
                // MyApplication.sharedPreferencesResidentData and also passed as the id extra.
                // commit writes synchronously, so the stored value is in place before
                // startActivity runs.
                holder.zx_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        Intent intent = new Intent(mContext, VideoDetailsActivity.class);
                        intent.putExtra("id", data.get(position).getId());
                        SharedPreferences.Editor editor = MyApplication.sharedPreferencesResidentData.edit();
                        editor.putString("videoId", data.get(position).getId());
                        editor.commit();
                        mContext.startActivity(intent);

                    }
                });
            } else if (data.get(position).getTypeSearch().equals("5")) { //赛事
                // Event rows bind the views found inside include_ss, so they share field names
                // with mode 6 and use the same bind code.
                holder.line_all_1.setVisibility(View.GONE);
                holder.line_all_2.setVisibility(View.GONE);
                holder.line_all_3.setVisibility(View.GONE);
                holder.line_all_4.setVisibility(View.GONE);
                holder.line_all_5.setVisibility(View.VISIBLE);
                if (position == 0) {
                    holder.relativelayout_ss.setVisibility(View.VISIBLE);
                    holder.textview_ss_num.setText(ss_num + " >");
                    holder.relativelayout_ss.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mUpdateTab.updateTab(5);
                        }
                    });
                } else {
                    if (data.get(position).getTypeSearch().equals(data.get(position - 1).getTypeSearch())) {
                        holder.relativelayout_ss.setVisibility(View.GONE);
                    } else {
                        holder.relativelayout_ss.setVisibility(View.VISIBLE);
                        holder.textview_ss_num.setText(ss_num + " >");
                        holder.relativelayout_ss.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mUpdateTab.updateTab(5);
                            }
                        });
                    }


                }
                // Only the name text opens the live screen, not the whole block.
                holder.textview1.setText(data.get(position).getName());
                holder.textview1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // live_id must be non-empty and not "0" to open LiveMainActivity: "37"
                        // opens it, while "" and "0" show the not-found toast instead. When it
                        // opens, the id is first committed to sharedPreferencesLiveID and then
                        // passed as the live_id extra.
                        if ((data.get(position).getLive_id().length() > 0) && (!data.get(position).getLive_id().equals("0"))) {
                            Intent intent = new Intent(mContext, LiveMainActivity.class);
                            intent.putExtra("live_id", data.get(position).getLive_id());
                            SharedPreferences.Editor editor = MyApplication.sharedPreferencesLiveID.edit();
                            editor.putString("live_id", data.get(position).getLive_id());
                            editor.commit();
                            mContext.startActivity(intent);
                        } else {
                            Toast.makeText(mContext, "没有找到赛事信息", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                holder.textview2.setText("主办单位:" + data.get(position).getUser_name());
                holder.textview3.setText("开始时间:" + data.get(position).getCreated_at());
                RequestOptions mOptions3 = new RequestOptions().transform(new GlideRoundTransform(4));
                Glide.with(mContext).load(data.get(position).getPosters()).apply(mOptions3).into(holder.image1);
                // follow is compared with "1". Followed events show "已关注" in grey on
                // button_bk_hui2; anything else shows "+ 关注" in white on button_yj2. http_Focus
                // and http_CancelFocus set exactly these values, "1" and "0".
                if (data.get(position).getFollow().equals("1")) {
                    holder.button1.setText("已关注");
                    holder.button1.setBackgroundResource(R.drawable.button_bk_hui2);
                    holder.button1.setTextColor(Color.parseColor("#999999"));
                } else {
                    holder.button1.setText("+ 关注");
                    holder.button1.setBackgroundResource(R.drawable.button_yj2);
                    holder.button1.setTextColor(Color.parseColor("#ffffff"));
                }
                // A new horizontal LinearLayoutManager and a new SsListAdapter are created on each
                // bind, so the strip always shows this bean's getSponsor list.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                holder.mRecyclerView.setLayoutManager(linearLayoutManager);
                com.lin.streetdance.adapter.SsListAdapter listAdapter = new com.lin.streetdance.adapter.SsListAdapter(mContext, data.get(position).getSponsor());
                holder.mRecyclerView.setAdapter(listAdapter);

                // The request is chosen from the bean's follow value at tap time, not at bind
                // time. After a successful request and rebind, the next tap therefore sends the
                // opposite request.
                holder.button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (data.get(position).getFollow().equals("1")) {
                            http_CancelFocus(data.get(position).getId(), position);
                        } else {
                            http_Focus(data.get(position).getId(), position);
                        }
                    }
                });
            }
        }

        /***********资讯********************************************************************************/
        else if (TabType == 2) {
            // Mode 2 binds the news layout the same way as the mixed list's news block; a tap on
            // zx_main opens NewsDetailActivity.
            holder.textview_title_zx.setText(data.get(position).getTitle());
            holder.textview_zuozhe_zx.setText(data.get(position).getAdd_time() + "    " + data.get(position).getAuthor());
            holder.textview_newsnum_zx.setText(data.get(position).getComment_num());
            holder.textview_dianzan_zx.setText(data.get(position).getPraised_num());
            RequestOptions mOptions1 = new RequestOptions().transform(new GlideRoundTransform(4));
            Glide.with(mContext).load(data.get(position).getImg()).apply(mOptions1).into(holder.image1_zx);

            holder.zx_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, NewsDetailActivity.class);
                    intent.putExtra("id", data.get(position).getId());
                    mContext.startActivity(intent);
                }
            });
        }
        /***********战队********************************************************************************/
        else if (TabType == 3) {
            // Mode 3 binds the same team fields and follow toggle as the mixed list's team block.
            holder.textview1.setText(data.get(position).getWarband_name());
            holder.textview2.setText("战队成员：" + data.get(position).getPeople_num() + "/" + data.get(position).getLimit_num() + "     " + data.get(position).getFans_num() + "粉丝");
            RequestOptions mOptions2 = new RequestOptions().transform(new GlideRoundTransform(4));
            Glide.with(mContext).load(data.get(position).getWarband_avatar()).apply(mOptions2).into(holder.image1);

            // Same "true" rule as the mixed list: relativelayout_2 when followed, relativelayout_1
            // otherwise.
            if (data.get(position).getMy_follow_flag().equals("true")) {
                holder.relativelayout_2.setVisibility(View.VISIBLE);
                holder.relativelayout_1.setVisibility(View.GONE);
            } else {
                holder.relativelayout_1.setVisibility(View.VISIBLE);
                holder.relativelayout_2.setVisibility(View.GONE);
            }
            holder.relativelayout_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    http_gz(data.get(position).getId(), position);
                }
            });
            holder.relativelayout_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    http_qxgz(data.get(position).getId(), position);
                }
            });
            // Row taps open ZdMainActivity with the warband_id extra. Taps on the follow buttons
            // go to their own listeners above.
            holder.line1Main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ZdMainActivity.class);
                    intent.putExtra("warband_id", data.get(position).getId());
                    mContext.startActivity(intent);
                }
            });
        }
        /***********用户********************************************************************************/
        else if (TabType == 4) {
            // Mode 4 mirrors the mixed list's user block using the _yh fields. This includes the
            // follow toggle keyed by user_id and the vip and authentication overlays.
            holder.line1Main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, GrzyActivity.class);
                    intent.putExtra("user_id", data.get(position).getUser_id());
                    mContext.startActivity(intent);
                }
            });
            holder.textview1_yh.setText(data.get(position).getBase64_name());
            holder.textview2_yh.setText(data.get(position).getFans_num() + "粉丝");
            RequestOptions mOptions5 = RequestOptions.circleCropTransform();
            Glide.with(mContext).load(data.get(position).getAvatar()).apply(mOptions5).into(holder.image1_yh);

            if (data.get(position).getMy_follow_flag().equals("true")) {
                holder.relativelayout_2_yh.setVisibility(View.VISIBLE);
                holder.relativelayout_1_yh.setVisibility(View.GONE);
            } else {
                holder.relativelayout_1_yh.setVisibility(View.VISIBLE);
                holder.relativelayout_2_yh.setVisibility(View.GONE);
            }
            // Both follow listeners are set on every bind with the row index, so the callback
            // updates this row's bean when the answer arrives.
            holder.relativelayout_1_yh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    http_user_gz(data.get(position).getUser_id(), position);
                }
            });
            holder.relativelayout_2_yh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    http_user_qxgz(data.get(position).getUser_id(), position);
                }
            });

            // As in the mixed list, overlays appear only for vip "1" and authentication_status
            // "1". authentication_type "1" selects huangvip and any other value selects lanvip.
            if (data.get(position).getVip().equals("1")) {
                holder.image_xk_yh.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(data.get(position).getPhoto_frame()).into(holder.image_xk_yh);
            }
            if (data.get(position).getAuthentication_status().equals("1")) {
                holder.image_rz_yh.setVisibility(View.VISIBLE);
                if (data.get(position).getAuthentication_type().equals("1")) {
                    holder.image_rz_yh.setBackgroundResource(R.mipmap.huangvip);
                } else {
                    holder.image_rz_yh.setBackgroundResource(R.mipmap.lanvip);
                }
            }
        }
        /***********视频********************************************************************************/
        else if (TabType == 5) {
            // Mode 5 splits the times: long_time goes to text_time and created_at comes before the
            // author. The image comes from default_img rather than img.
            holder.textview_title_zx.setText(data.get(position).getTitle());
            holder.text_time.setText(data.get(position).getLong_time());
            holder.textview_zuozhe_zx.setText(data.get(position).getCreated_at() + "    " + data.get(position).getAuthor());
            holder.textview_newsnum_zx.setText(data.get(position).getComment_num());
            holder.textview_dianzan_zx.setText(data.get(position).getPraised_num());
            RequestOptions mOptions5 = new RequestOptions().transform(new GlideRoundTransform(4));
            Glide.with(mContext).load(data.get(position).getDefault_img()).apply(mOptions5).into(holder.image1_zx);

            // Same flow as the mixed list's video tap: videoId is committed to
            // sharedPreferencesResidentData, then VideoDetailsActivity starts with the id extra.
            holder.zx_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(mContext, VideoDetailsActivity.class);
                    intent.putExtra("id", data.get(position).getId());
                    SharedPreferences.Editor editor = MyApplication.sharedPreferencesResidentData.edit();
                    editor.putString("videoId", data.get(position).getId());
                    editor.commit();
                    mContext.startActivity(intent);

                }
            });
        }
        /***********赛事********************************************************************************/
        else if (TabType == 6) {
            // Mode 6 repeats the mixed list's event binding on the views found directly in
            // search_event_item.
            holder.textview1.setText(data.get(position).getName());
            holder.textview1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ((data.get(position).getLive_id().length() > 0) && (!data.get(position).getLive_id().equals("0"))) {
                        Intent intent = new Intent(mContext, LiveMainActivity.class);
                        intent.putExtra("live_id", data.get(position).getLive_id());
                        SharedPreferences.Editor editor = MyApplication.sharedPreferencesLiveID.edit();
                        editor.putString("live_id", data.get(position).getLive_id());
                        editor.commit();
                        mContext.startActivity(intent);
                    } else {
                        Toast.makeText(mContext, "没有找到赛事信息", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            holder.textview2.setText("主办单位:" + data.get(position).getUser_name());
            holder.textview3.setText("开始时间:" + data.get(position).getCreated_at());
            RequestOptions mOptions3 = new RequestOptions().transform(new GlideRoundTransform(4));
            Glide.with(mContext).load(data.get(position).getPosters()).apply(mOptions3).into(holder.image1);
            if (data.get(position).getFollow().equals("1")) {
                holder.button1.setText("已关注");
                holder.button1.setBackgroundResource(R.drawable.button_bk_hui2);
                holder.button1.setTextColor(Color.parseColor("#999999"));
            } else {
                holder.button1.setText("+ 关注");
                holder.button1.setBackgroundResource(R.drawable.button_yj2);
                holder.button1.setTextColor(Color.parseColor("#ffffff"));
            }
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            holder.mRecyclerView.setLayoutManager(linearLayoutManager);
            com.lin.streetdance.adapter.SsListAdapter listAdapter = new com.lin.streetdance.adapter.SsListAdapter(mContext, data.get(position).getSponsor());
            holder.mRecyclerView.setAdapter(listAdapter);

            // Reads follow at tap time, so the request matches the state shown by the last rebind.
            holder.button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.get(position).getFollow().equals("1")) {
                        http_CancelFocus(data.get(position).getId(), position);
                    } else {
                        http_Focus(data.get(position).getId(), position);
                    }
                }
            });
        }
    }

    /**
     * Counts every bean whatever its typeSearch, so in mode 1 a bean of an unknown type still
     * takes a row.
     */
    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Follows the team whose id is passed, for the row at position. The id goes into a one-entry
     * map serialized by Gson. That JSON string, the timestamp and an empty string are passed to
     * r_l.getKey. The same string is posted as data along with sign and timestamp.
     */
    public void http_gz(String warband_id, int position) {
        String timestamp = r_l.dateToStamp();
        HashMap<String, String> map_data = new HashMap<>();
        map_data.put("warband_id", warband_id);
        String key = r_l.getKey(new Gson().toJson(map_data), timestamp, "");
        // Serializes the same one-entry map again, giving the same text that was passed to
        // r_l.getKey above.
        String data = new Gson().toJson(map_data);
        String url = AppConfig.URL + "/api/warband/followWarband";
        // The token is read from MyApplication.sharedPreferences with a null default and sent as
        // the User-Token header. The request is tagged with this adapter instance.
        OkHttpUtils.post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", key)
                .addParams("timestamp", timestamp)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    // A failed request does nothing: the row keeps its state and no message
                    // appears.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            // A code equal to AppConfig.OUT_APP_CODE hands mContext to
                            // r_l.startLogin. The method then still goes on to the toast below.
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(mContext);
                            }
                            // On code "0" the bean is marked followed, and its fans_num string is
                            // parsed, incremented and turned back into text; for example "150"
                            // becomes "151". notifyDataSetChanged then rebinds every row, which
                            // swaps the visible button and refreshes the members line.
                            if (jsonObject.getString("code").equals("0")) {
                                SearchAdapter.this.data.get(position).setMy_follow_flag("true");
                                SearchAdapter.this.data.get(position).setFans_num(Integer.parseInt(SearchAdapter.this.data.get(position).getFans_num()) + 1 + "");
                                notifyDataSetChanged();
                            }
                            // Every parsed response shows its msg, whether or not the request
                            // succeeded. A missing msg skips only the toast. A missing code, or a
                            // body that is not JSON, throws before any change and the exception is
                            // printed.
                            Toast.makeText(mContext, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Reverse of http_gz for the same warband_id: it posts to unfollowWarband. On code "0" it sets
     * My_follow_flag to "false" and lowers fans_num by one, for example from "151" to "150".
     */
    public void http_qxgz(String warband_id, int position) {
        String timestamp = r_l.dateToStamp();
        HashMap<String, String> map_data = new HashMap<>();
        map_data.put("warband_id", warband_id);
        String key = r_l.getKey(new Gson().toJson(map_data), timestamp, "");
        String data = new Gson().toJson(map_data);
        String url = AppConfig.URL + "/api/warband/unfollowWarband";
        OkHttpUtils.post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", key)
                .addParams("timestamp", timestamp)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(mContext);
                            }
                            if (jsonObject.getString("code").equals("0")) {
                                SearchAdapter.this.data.get(position).setMy_follow_flag("false");
                                SearchAdapter.this.data.get(position).setFans_num(Integer.parseInt(SearchAdapter.this.data.get(position).getFans_num()) - 1 + "");
                                notifyDataSetChanged();
                            }
                            Toast.makeText(mContext, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Same signed-post flow as http_gz, but the id argument is sent under follow_user_id to the
     * user follow endpoint. On code "0" the update is the same: flag to "true" and fans_num plus
     * one.
     */
    public void http_user_gz(String warband_id, int position) {
        String timestamp = r_l.dateToStamp();
        HashMap<String, String> map_data = new HashMap<>();
        map_data.put("follow_user_id", warband_id);
        String key = r_l.getKey(new Gson().toJson(map_data), timestamp, "");
        String data = new Gson().toJson(map_data);
        String url = AppConfig.URL + "/api/user/follow";
        OkHttpUtils.post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", key)
                .addParams("timestamp", timestamp)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(mContext);
                            }
                            if (jsonObject.getString("code").equals("0")) {
                                SearchAdapter.this.data.get(position).setMy_follow_flag("true");
                                SearchAdapter.this.data.get(position).setFans_num(Integer.parseInt(SearchAdapter.this.data.get(position).getFans_num()) + 1 + "");
                                notifyDataSetChanged();
                            }
                            Toast.makeText(mContext, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Reverse of http_user_gz: it sends follow_user_id to the user unfollow endpoint. On code "0"
     * it sets the flag to "false" and lowers fans_num by one.
     */
    public void http_user_qxgz(String warband_id, int position) {
        String timestamp = r_l.dateToStamp();
        HashMap<String, String> map_data = new HashMap<>();
        map_data.put("follow_user_id", warband_id);
        String key = r_l.getKey(new Gson().toJson(map_data), timestamp, "");
        String data = new Gson().toJson(map_data);
        String url = AppConfig.URL + "/api/user/unfollow";
        OkHttpUtils.post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", key)
                .addParams("timestamp", timestamp)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(mContext);
                            }
                            if (jsonObject.getString("code").equals("0")) {
                                SearchAdapter.this.data.get(position).setMy_follow_flag("false");
                                SearchAdapter.this.data.get(position).setFans_num(Integer.parseInt(SearchAdapter.this.data.get(position).getFans_num()) - 1 + "");
                                notifyDataSetChanged();
                            }
                            Toast.makeText(mContext, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Follows an event by competition_id. Unlike the team and user calls, success only sets follow
     * to "1" and changes no count; event rows show no count.
     */
    public void http_Focus(String id, int position) {
        String timestamp = r_l.dateToStamp();
        HashMap<String, String> map_data = new HashMap<>();
        map_data.put("competition_id", id);
        String key = r_l.getKey(new Gson().toJson(map_data), timestamp, "");
        String data = new Gson().toJson(map_data);
        String url = AppConfig.URL + "/api/Competitions/follow";
        OkHttpUtils.post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", key)
                .addParams("timestamp", timestamp)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(mContext);
                            }
                            if (jsonObject.getString("code").equals("0")) {
                                // Marks the event followed. notifyDataSetChanged then makes
                                // onBindViewHolder restyle button1 to the grey "已关注" state.
                                SearchAdapter.this.data.get(position).setFollow("1");
                                notifyDataSetChanged();
                            }
                            Toast.makeText(mContext, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Unfollows an event by competition_id. On code "0" follow becomes "0", and the rebind turns
     * the button back to "+ 关注".
     */
    public void http_CancelFocus(String id, int position) {
        String timestamp = r_l.dateToStamp();
        HashMap<String, String> map_data = new HashMap<>();
        map_data.put("competition_id", id);
        String key = r_l.getKey(new Gson().toJson(map_data), timestamp, "");
        String data = new Gson().toJson(map_data);
        String url = AppConfig.URL + "/api/Competitions/unfollow";
        OkHttpUtils.post()
                .url(url)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data", data)
                .addParams("sign", key)
                .addParams("timestamp", timestamp)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)) {
                                r_l.startLogin(mContext);
                            }
                            if (jsonObject.getString("code").equals("0")) {
                                SearchAdapter.this.data.get(position).setFollow("0");
                                notifyDataSetChanged();
                            }
                            Toast.makeText(mContext, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


}
