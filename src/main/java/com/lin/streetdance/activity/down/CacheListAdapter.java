/*
 * Lists Aria download tasks in a ListView, reading each task's title, thumbnail, video id and
 * selection flag from a JSON string stored on the task entity. getView builds every row from
 * scratch and picks one of two layouts: a finished card that opens the video details screen, or a
 * progress strip that pauses or resumes the task. In edit mode a circle on each row toggles the
 * JSON "EditType" flag, and the number of selected rows is reported through a static callback.
 * Aria progress and state callbacks feed updateState and setProgress, which swap in the fresh
 * entity by key and redraw the list.
 */
package com.lin.streetdance.activity.down;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadGroupEntity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.one.VideoDetailsActivity;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.tool.MyCommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * BaseAdapter whose rows are the AbsEntity objects in mData. Rows are matched by download URL or
 * group hash, not by object identity.
 */
public class CacheListAdapter extends BaseAdapter {
    Context context;
    /**
     * When true, every row shows the selection circle (image1); it is fixed at construction.
     */
    boolean Edit = false;
    String strStaus = "";
    /**
     * Key-to-index map filled by the constructor and rebuilt when updateState drops a task.
     * Lookups scan mData instead, because deleting a row does not update this map.
     */
    private Map<String, Integer> mPositions = new ConcurrentHashMap<>();
    /**
     * Holds the caller's list itself, not a copy, so the removals and replacements made here also
     * change the caller's list.
     */
    private List<AbsEntity> mData = new ArrayList<>();
    /**
     * Static, so one listener is shared by every adapter instance. It must be set before a
     * selection circle is tapped.
     */
    public static InterFaceShowSelectSize mInterFaceShowSelectSize;
    public interface InterFaceShowSelectSize {
        void getSelectSize(int size);// 回调当前选中的条目数量

    }
    public CacheListAdapter() {
    }
    /**
     * Indexes entries in list order. If two entities share a key, the later index wins; entities
     * that are neither single nor group downloads all map to "".
     */
    public CacheListAdapter(Context context, List<AbsEntity> mData, boolean Edit) {
        this.mData = mData;
        this.context = context;
        this.Edit = Edit;

        int i = 0;
        for (AbsEntity entity : mData) {
            mPositions.put(getKey(entity), i);
            i++;
        }
    }
    /**
     * A single download is keyed by its URL and a group by its group hash; any other entity gets
     * "".
     */
    private String getKey(AbsEntity entity) {
        if (entity instanceof DownloadEntity) {
            return ((DownloadEntity) entity).getUrl();
        } else if (entity instanceof DownloadGroupEntity) {
            return ((DownloadGroupEntity) entity).getGroupHash();
        }
        return "";
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    /**
     * Items are not exposed through the adapter: getItem gives null and getItemId gives 0 for any
     * position, so callers must read mData directly.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = View.inflate(context, R.layout.mycatchadapter_item, null);
        TextView textView_title = (TextView) view.findViewById(R.id.textview1);
        TextView textView_Size = (TextView) view.findViewById(R.id.textview_size);
        TextView textView_Sudu = (TextView) view.findViewById(R.id.textview_sudu);
        TextView textView_pause = (TextView) view.findViewById(R.id.textview_pause);
        TextView textView_Videosize = (TextView) view.findViewById(R.id.textview_Videosize);

        ImageView image1 = (ImageView) view.findViewById(R.id.image1);
        ImageView image2 = (ImageView) view.findViewById(R.id.image2);
        Button btnDelete = (Button) view.findViewById(R.id.btnDelete);
        HorizontalProgressBarWithNumber progress = (HorizontalProgressBarWithNumber) view.findViewById(R.id.progress);
        RelativeLayout relativeLayout1 = (RelativeLayout) view.findViewById(R.id.relativelayout_1);
        LinearLayout line1 = (LinearLayout) view.findViewById(R.id.line1);
        String strTitle;
        // Malformed JSON or a missing "title" leaves the title blank instead of failing the row.
        try {
            JSONObject jsonObject = new JSONObject(mData.get(position).getStr());
            strTitle = jsonObject.getString("title");
            textView_title.setText(strTitle);
        } catch (JSONException e) {
            textView_title.setText("");
            e.printStackTrace();
        }
        Timber.e("标题"+textView_title.getText().toString());
        // Casts every entry to DownloadEntity. At 100 percent only the finished card with the
        // total size shows; otherwise the progress strip shows.
        if (((DownloadEntity) (mData.get(position))).getPercent() == 100){
            relativeLayout1.setVisibility(View.VISIBLE);
            line1.setVisibility(View.GONE);
            textView_Videosize.setText(( (DownloadEntity) (mData.get(position))).getConvertFileSize() + "大小");
        }else {
            line1.setVisibility(View.VISIBLE);
            relativeLayout1.setVisibility(View.GONE);
            textView_Size.setText(((DownloadEntity) (mData.get(position))).getConvertFileSize() .toUpperCase());
            long current = ((DownloadEntity) (mData.get(position))).getCurrentProgress();
            long totle = ((DownloadEntity) (mData.get(position))).getFileSize();
            // Percentage is worked out from bytes, e.g. 30 MB of 120 MB gives 3000/120 = 25. A
            // file size of 0 gives 0 and avoids dividing by zero.
            int pro = totle == 0 ? 0 : (int) (current * 100 / totle);
            textView_Sudu.setText(covertCurrentSize(((DownloadEntity) (mData.get(position))).getSpeed()).toUpperCase() + "/S");
            progress.setProgress(pro);
        }

        // If any of the four keys below is missing, the JSONException skips the click listeners,
        // the selection icon and the thumbnail for this row.
        String entityStr = ((DownloadEntity) (mData.get(position))).getStr();
        try {
            JSONObject jsonObject = new JSONObject(entityStr);
            String videoImg = jsonObject.getString("videoImg");
            String editType = jsonObject.getString("EditType");
            String videoID = jsonObject.getString("videoID");
            String title = jsonObject.getString("title");
            // Built once per bound row and refilled on every tap. All four keys are rewritten so
            // that the new JSON keeps the title, image and id along with the flipped flag.
            Map<String, String> params = new HashMap<>();
            // Stores the id in shared preferences with a synchronous commit before opening the
            // details screen, so it is saved by the time the activity starts.
            relativeLayout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intentDetail = new Intent(context, VideoDetailsActivity.class);
                    intentDetail.putExtra("id", videoID);
                    SharedPreferences.Editor MyEditor = MyApplication.sharedPreferencesResidentData.edit();
                    MyEditor.putString("videoId", videoID);
                    MyEditor.commit();//提交修改
                    context.startActivity(intentDetail);
                }
            });
            // Flips the flag captured when the row was bound, "1" to "0" and otherwise to "1",
            // then recounts "1" flags across all rows. For example, with one of three rows
            // selected, tapping an unselected row reports 2. notifyDataSetChanged rebinds the rows
            // so the next tap reads the new flag.
            image1.setOnClickListener(v -> {
                if (editType.equals("1")) {
                    params.put("videoID", videoID);
                    params.put("videoImg", videoImg);
                    params.put("EditType", "0");
                    params.put("title",title);
                } else {
                    params.put("videoID", videoID);
                    params.put("videoImg", videoImg);
                    params.put("EditType", "1");
                    params.put("title",title);
                }
                ((DownloadEntity) (mData.get(position))).setStr(new Gson().toJson(params));
                int selectSize = 0;
                for (int i = 0; i <mData.size();i++){
                    try {
                        JSONObject jsonO = new JSONObject(mData.get(i).getStr());
                        String editTyp = jsonO.getString("EditType");
                        if (editTyp.equals("1")){
                            selectSize++;
                        }
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                }
                mInterFaceShowSelectSize.getSelectSize(selectSize);
                Timber.e("选择数量"+selectSize);
                notifyDataSetChanged();
            });
            // Cancels the Aria task with removal enabled, then drops it from mData. mPositions is
            // left as it was.
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancel(mData.get(position));
                    mData.remove(mData.get(position));
                    notifyDataSetChanged();
                }
            });
            // The icon shows the stored flag: "1" means selected.
            if (editType.equals("1")) {
                image1.setBackgroundResource(R.mipmap.rl_xz);
            } else {
                image1.setBackgroundResource(R.mipmap.yuan_no);

            }
            // Thumbnails get corners rounded by 16 px and are kept in both the disk and memory
            // caches.
            RoundedCorners roundedCorners = new RoundedCorners(16);
            RequestOptions options = new RequestOptions()
                    .transforms(roundedCorners)
                    .diskCacheStrategy(DiskCacheStrategy.ALL) //设置磁盘缓存
                    .skipMemoryCache(false); //是否跳过内存缓存
            Glide.with(context)
                    .asBitmap()
                    .load(videoImg)
                    .apply(options)
                    .into(image2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Edit) {
            image1.setVisibility(View.VISIBLE);
        } else {
            image1.setVisibility(View.GONE);
        }

        /**
         * 根据任务当前状态处理点击：
         * 任务未在执行时，点击开始或恢复任务
         * 任务执行中时，点击暂停任务
         */
        line1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matches the block comment above: state 4 stops the task. States -1, 0, 2, 3, 5
                // and 6 resume it, unless the id is negative, in which case only the toast
                // appears.
                switch (mData.get(position).getState()) {
                    case -1:
                    case 0:
                    case 2:
                    case 3:
                    case 5:
                    case 6:
                        if (mData.get(position).getId() < 0) {
                            Toast.makeText(context, "开始", Toast.LENGTH_SHORT).show();
                        } else {
                            resume(mData.get(position));
                            Toast.makeText(context, "重新开始", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 4:
                        Toast.makeText(context, "暂停", Toast.LENGTH_SHORT).show();
                        stop(mData.get(position));
                        break;
                    default:
                        break;
                }
            }
        });
        Timber.e("状态==暂停"+mData.get(position).getState());

        // Uses the same state groups as the click handler. A non-running task with an id of 0 or
        // more shows the pause label in place of the speed, while a negative id keeps the layout's
        // defaults.
        switch (mData.get(position).getState()) {
            case -1:
            case 0:
            case 2:
            case 3:
            case 5:
            case 6:
                if (mData.get(position).getId() < 0) {

                } else {
                    textView_pause.setVisibility(View.VISIBLE);
                    textView_Sudu.setVisibility(View.GONE);
                }
                break;
            case 4:
                textView_pause.setVisibility(View.GONE);
                textView_Sudu.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        return view;
    }
    /**
     * State 7 removes the entity through List.remove, which matches by equals, and renumbers every
     * key from 0. Any other state replaces the entry that has the same key. The pos < size check
     * guards against a stale index.
     */
    public synchronized void updateState(AbsEntity entity) {
        if (entity.getState() == 7) {
            mData.remove(entity);
            mPositions.clear();
            int pos = 0;
            for (AbsEntity datum : mData) {
                mPositions.put(getKey(datum), pos);
                pos++;
            }
            notifyDataSetChanged();
        } else {
            int pos = indexItem(getKey(entity));
            if (pos != -1 && pos < mData.size()) {
                mData.set(pos, entity);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 设置进度
     */
    public synchronized void setProgress(AbsEntity entity) {
        // Matches on entity.getKey() against this adapter's getKey of each entry, so an update is
        // applied only where the two agree.
        int pos = indexItem(entity.getKey());
        if (pos != -1 && pos < mData.size()) {
            mData.set(pos, entity);
            notifyDataSetChanged();
        }
    }

    /**
     * 获取key对应的索引
     */
    private synchronized int indexItem(final String key) {
        // Looks in mData itself, as rows deleted from the list leave mPositions behind; a key
        // that is absent, or null, gives -1.
        for (int i = 0; i < mData.size(); i++) {
            // A null key never matches.
            if (key != null && key.equals(getKey(mData.get(i)))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A negative speed is shown as "0"; any other value is formatted by MyCommonUtil.
     */
    private String covertCurrentSize(long size) {
        if (size < 0) {
            return "0";
        } else {
            String currentSize = MyCommonUtil.formatFileSize(size);
            return currentSize;
        }
    }

    /**
     * 取消任务
     *
     * @param entity 下載任務實體
     */
    private void cancel(final AbsEntity entity) {
        // Skips entities that fail AppUtil's check. Type 1 is cancelled through load and type 2
        // through loadGroup; other types do nothing.
        if (!AppUtil.chekEntityValid(entity)) {
            return;
        }
        switch (entity.getTaskType()) {
            case 1:
                Aria.download(context).load(entity.getId()).cancel(true);
                break;
            case 2:
                Aria.download(context).loadGroup(entity.getId()).cancel(true);
                break;
            default:
                break;
        }
    }

    /**
     * 重新开始下载
     *
     * @param entity 下載任務實體
     */
    private void resume(final AbsEntity entity) {
        // Unlike cancel and stop, this runs no validity check. Types 1 and 7 share the
        // single-download path, and types 3 and 4 use the FTP loaders.
        switch (entity.getTaskType()) {
            case 1:
            case 7:
                Aria.download(context).load(entity.getId()).resume(true);
                break;
            case 2:
                Aria.download(context).loadGroup(entity.getId()).resume(true);
                break;
            case 3:
                Aria.download(context).loadFtp(entity.getId()).resume(true);
                break;
            case 4:
                Aria.download(context).loadFtpDir(entity.getId()).resume(true);
                break;
            default:
                break;
        }
    }

    /**
     * 停止任务下载
     *
     * @param entity 下載任務實體
     */
    private void stop(final AbsEntity entity) {
        // Same validity check as cancel. Types 1, 7, 2 and 3 are stopped; any other type does
        // nothing.
        if (!AppUtil.chekEntityValid(entity)) {
            return;
        }
        switch (entity.getTaskType()) {
            case 1:
            case 7:
                Aria.download(context).load(entity.getId()).stop();
                break;
            case 2:
                Aria.download(context).loadGroup(entity.getId()).stop();
                break;
            case 3:
                Aria.download(context).loadFtp(entity.getId()).stop();
                break;
            default:
                break;
        }
    }

    /**
     * Writes the static field, so the last adapter to call this sets the listener for all
     * instances.
     */
    public void setInterFaceShowSelectSize(InterFaceShowSelectSize mInterFaceShowSelectSize) {
        CacheListAdapter.mInterFaceShowSelectSize = mInterFaceShowSelectSize;
    }

}
