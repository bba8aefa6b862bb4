/*
 * Lists Aria download tasks, keeps each row in step with Aria task events, and offers
 * pause/resume-all, an edit mode with select-all and batch delete, and a free-space readout.
 * onCreate registers with Aria, binds the views, fills mData from Aria's total task list and shows
 * storage space. Each entity's extra string holds JSON with videoID, videoImg, title and EditType;
 * an EditType of "1" marks the entity for the batch delete. The on/off states of the pause,
 * select-all and edit buttons are kept as the parity of int counters.
 */
package com.lin.streetdance.activity.down;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.arialyy.aria.util.ALog;
import com.google.gson.Gson;
import com.lin.streetdance.R;
import com.lin.streetdance.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:离线缓存下载列表页<br>
 * Use: 全部暂停 编辑 删除  剩余空间
 */
public class CacheListActivity extends BaseActivity implements View.OnClickListener, CacheListAdapter.InterFaceShowSelectSize {
    TextView textview_dataSize;
    TextView textview_start_pause;
    RelativeLayout relativelayout_pause_all;
    RelativeLayout relativelayout_db;
    TextView textview_delete_All;
    ListView listview1;
    ImageView imageview_sellectAll, imageview_pauth;
    TextView textview1;
    /**
     * Shared list behind every CacheListAdapter built here; cancel removes entries from it by
     * index, so rows and indices must stay aligned with the adapter.
     */
    private List<AbsEntity> mData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lincatchactivity);
        // Registers this activity with Aria so that its @Download-annotated methods get task
        // events through the listener proxy in this package.
        Aria.download(this).register();
        initView();
        addView();
        readSDCard();
    }

    @Override
    protected void initView() {
        textview_dataSize = (TextView) findViewById(R.id.textview_dataSize);
        textview_start_pause = (TextView) findViewById(R.id.textview_start_pause);
        relativelayout_pause_all = (RelativeLayout) findViewById(R.id.relativelayout_pause_all);
        relativelayout_db = (RelativeLayout) findViewById(R.id.relativelayout_db);
        listview1 = (ListView) findViewById(R.id.listview1);
        imageview_sellectAll = (ImageView) findViewById(R.id.imageview_sellectAll);
        textview1 = (TextView) findViewById(R.id.textview1);
        textview_delete_All = (TextView) findViewById(R.id.textview_delete_All);
        imageview_pauth = (ImageView) findViewById(R.id.imageview_pauth);
    }

    @Override
    protected void addView() {
        setTitleBar("离线缓存");

        relativelayout_pause_all.setOnClickListener(this);
        textview_delete_All.setOnClickListener(this);
        imageview_sellectAll.setOnClickListener(this);
        textview1.setOnClickListener(this);

        // Shows every task Aria knows about; the state of each is logged before the list is copied
        // into mData.
        List<AbsEntity> totalTaskList = Aria.download(this).getTotalTaskList();//总任务列表
        if (totalTaskList != null && !totalTaskList.isEmpty()) {
            for (AbsEntity entity : totalTaskList) {
                ALog.d("TAG", "state = " + entity.getState());
            }
            mData.addAll(totalTaskList);
        }
        // The third argument false is the non-edit form; onClick rebuilds the adapter with true
        // when edit mode turns on.
        mAdapter = new CacheListAdapter(this, mData, false);
        listview1.setAdapter(mAdapter);
        CacheListAdapter adapter = new CacheListAdapter();
        adapter.setInterFaceShowSelectSize(this);
    }

    @Download.onPre
    void onPre(DownloadTask task) {
        // State-changing events (pre, wait, start, resume, stop, cancel, fail, complete) all go
        // through updateState; only the running event uses setProgress.
        mAdapter.updateState(task.getEntity());
        Log.d("TAG", task.getTaskName() + ", " + task.getState());

    }

    @Download.onWait
    void onWait(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    @Download.onTaskStart
    void taskStart(DownloadTask task) {
        Log.d("TAG", task.getTaskName() + ", " + task.getState());
        mAdapter.updateState(task.getEntity());
    }

    @Download.onTaskResume
    void taskResume(DownloadTask task) {
        Log.d("TAG", task.getTaskName() + ", " + task.getState());
        mAdapter.updateState(task.getEntity());
    }

    @Download.onTaskStop
    void taskStop(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    @Download.onTaskCancel
    void taskCancel(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
        // Logs how many tasks are still unfinished after a cancel; the null check guards the size
        // call.
        List allNotCompleteTask = Aria.download(this).getAllNotCompleteTask();
        if (allNotCompleteTask != null)
            ALog.d("TAG", "未完成的任务数：" + allNotCompleteTask.size());
    }

    @Download.onTaskFail
    void taskFail(DownloadTask task) {
        // Returns early when there is no entity to give the adapter.
        if (task == null || task.getEntity() == null) {
            return;
        }
        mAdapter.updateState(task.getEntity());
    }

    @Download.onTaskComplete
    void taskComplete(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    @Download.onTaskRunning
    void taskRunning(DownloadTask task) {
        // Called repeatedly while a download runs, so it passes only the entity for a progress
        // update.
        mAdapter.setProgress(task.getEntity());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private CacheListAdapter mAdapter;
    /**
     * Toggle counters start at 1 (odd), which means off: edit mode off for bjType, select-all off
     * for qxType, and for PauseOrStart the state whose next click resumes.
     */
    int bjType = 1;
    int qxType = 1;
    int PauseOrStart = 1;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.relativelayout_pause_all:
                // The counter moves only when unfinished tasks exist. From 1 the first click gives
                // 2 (even), which resumes all and shows the pause label; a second click gives 3
                // (odd), which stops all.
                List<DownloadEntity> allNotCompleteTask = Aria.download(this).getAllNotCompleteTask();
                if (allNotCompleteTask != null && allNotCompleteTask.size() > 0) {
                    PauseOrStart++;
                    if (PauseOrStart % 2 == 0) {
                        Aria.download(this).resumeAllTask();
                        textview_start_pause.setText("全部暂停");
                        imageview_pauth.setBackgroundResource(R.mipmap.a128);
                    } else {
                        Aria.download(this).stopAllTask();
                        textview_start_pause.setText("全部开始");
                        imageview_pauth.setBackgroundResource(R.mipmap.a127);
                    }
                } else {
                    Toast.makeText(this, "没有可以操作的任务列表", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.textview_delete_All:
                // Walks backwards because cancel removes index i from mData; removing from the end
                // leaves the unvisited lower indices unchanged.
                for (int i = mData.size() - 1; i >= 0; i--) {
                    // Assumes every entry is a DownloadEntity whose extra string is JSON with an
                    // EditType key; an entry missing it throws JSONException, is logged and
                    // skipped.
                    String str = ((DownloadEntity) mData.get(i)).getStr();
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        String editType = jsonObject.getString("EditType");
                        if (editType.equals("1")) {
                            cancel(mData.get(i), i);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.imageview_sellectAll:
                qxType++;

                if (qxType % 2 == 0) {
                    imageview_sellectAll.setBackgroundResource(R.mipmap.rl_xz);
                    // Marks every entry for deletion, so the delete label shows the full count,
                    // for example "删除(5)" with five tasks.
                    UpdateData("1");
                    textview_delete_All.setTextColor(Color.parseColor("#ff0000"));
                    textview_delete_All.setText("删除(" + mData.size() + ")");
                } else {
                    imageview_sellectAll.setBackgroundResource(R.mipmap.yuan_no);
                    textview_delete_All.setTextColor(Color.parseColor("#dfdfdf"));
                    UpdateData("0");
                }
                // Setting the same adapter again makes the ListView redraw its rows, so they show
                // the rewritten EditType values.
                listview1.setAdapter(mAdapter);
                break;
            case R.id.textview1:
                bjType++;
                // Even means edit mode is on: the delete bar shows, the pause-all bar hides, and
                // the adapter is rebuilt with true.
                if (bjType % 2 == 0) {
                    UpdateData("0");
                    textview_delete_All.setTextColor(Color.parseColor("#dfdfdf"));
                    textview_delete_All.setText("删除");
                    relativelayout_db.setVisibility(View.VISIBLE);
                    textview1.setText("取消");
                    mAdapter = new CacheListAdapter(this, mData, true);
                    listview1.setAdapter(mAdapter);
                    relativelayout_pause_all.setVisibility(View.GONE);
                } else {
                    relativelayout_db.setVisibility(View.GONE);
                    textview1.setText("编辑");
                    mAdapter = new CacheListAdapter(this, mData, false);
                    listview1.setAdapter(mAdapter);
                    relativelayout_pause_all.setVisibility(View.VISIBLE);
                }
                // Both branches end with every selection cleared and the select-all icon and
                // delete label reset.
                UpdateData("0");
                listview1.setAdapter(mAdapter);
                imageview_sellectAll.setBackgroundResource(R.mipmap.yuan_no);
                textview_delete_All.setTextColor(Color.parseColor("#dfdfdf"));
                break;
        }
    }

    /**
     * Rewrites each entity's extra string as JSON with only videoID, videoImg, title and the given
     * EditType. If any of the first three keys is missing, the JSONException leaves that entity's
     * string unchanged.
     */
    private void UpdateData(String Type) {
        for (int i = 0; i < mData.size(); i++) {
            String str = ((DownloadEntity) mData.get(i)).getStr();
            showLog("数据呢绒" + str);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(str);
                String videoImg = jsonObject.getString("videoImg");
                String videoID = jsonObject.getString("videoID");
                String title = jsonObject.getString("title");
                Map<String, String> map = new HashMap<>();
                map.put("videoID", videoID);
                map.put("videoImg", videoImg);
                map.put("EditType", Type);
                map.put("title", title);
                ((DownloadEntity) mData.get(i)).setStr(new Gson().toJson(map));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void cancel(AbsEntity entity, int position) {
        // Returns without changes when AppUtil rejects the entity.
        if (!AppUtil.chekEntityValid(entity)) {
            return;
        }
        // Task type 1 is cancelled through load and type 2 through loadGroup. Both pass true to
        // cancel and drop the row at position; any other type removes nothing, but the controls
        // below are still reset.
        switch (entity.getTaskType()) {
            // single download task
            case 1: {
                Aria.download(this).load(entity.getId()).cancel(true);
                mData.remove(position);
                mAdapter.notifyDataSetChanged();
                showLog("执行删除任务......");
                // Cancelling a single task also resumes every remaining task, unless all were paused.
                if (PauseOrStart == 1 || PauseOrStart % 2 == 0) {
                    Aria.download(this).resumeAllTask();
                }
                break;
            }
            // download group task
            case 2: {
                Aria.download(this).loadGroup(entity.getId()).cancel(true);
                mData.remove(position);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
        // After a removal the select-all icon and delete label go back to their empty state.
        imageview_sellectAll.setBackgroundResource(R.mipmap.yuan_no);
        textview_delete_All.setTextColor(Color.parseColor("#dfdfdf"));
        textview_delete_All.setText("删除");

    }

    /**
     * 读取SD卡用户可用空间大小
     */
    public void readSDCard() {
        // Reports space only when external storage is mounted; otherwise it only logs and the size
        // label keeps its previous text.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File sdcardDir = Environment.getExternalStorageDirectory();

            /**分解下面的方法：new StatFs(sdcardDir.getPath())里面的path是sdcard的路径，
             * 这个也可以用Environment.getDataDirectory()来代替，主要用来获得
             * 手机内存或者SD可用内存总数（内存用途：https://developer.android.com/guide/topics/data/data-storage.html?hl=zh-cn）
             * 可用内存大小=availCount*blockSize
             */
            StatFs sf = new StatFs(sdcardDir.getPath());
            //获取block的SIZE
            long blockSize = sf.getBlockSize();
            //获取BLOCK数量
            long allBlocks = sf.getBlockCount();
            //可使用的Block的数量
            long availCount = sf.getAvailableBlocks();
            // Holds megabytes. With blockSize 4096 and 1,000,000 blocks, the result is
            // 4,096,000,000 / 1024 / 1024 = 3906.
            long allSizeBolckdKb = allBlocks * blockSize / 1024 / 1024;
            showLog("德玛block大小:" + blockSize + ",block数目:" + allBlocks + ",总大小:" + allSizeBolckdKb + "MB");
            // Kilobytes available, then megabytes on the next line. With 500,000 free blocks of
            // 4096 bytes: 2,048,000,000 / 1024 = 2,000,000 KB, then 1953 MB.
            long blockSizeAvailBlocks = availCount * blockSize / 1024;
            long blockSizeAvailKb = blockSizeAvailBlocks / 1024;
            showLog("德玛可用的block数目：:" + availCount + ",剩余空间:" + blockSizeAvailKb + "MB");
            // Integer division truncates to whole gigabytes, so the example above shows 1 G free
            // of 3 G total, and anything under 1024 MB shows 0.
            textview_dataSize.setText("剩余空间" + (blockSizeAvailKb / 1024) + "G" + "总空间" + (allSizeBolckdKb / 1024) + "G");
        } else {
            showLog("德玛没有执行");
        }

    }

    @Override
    public void getSelectSize(int size) {
        if (size > 0) {
            textview_delete_All.setTextColor(Color.parseColor("#ff0000"));
            textview_delete_All.setText("删除(" + size + ")");
        } else {
            textview_delete_All.setTextColor(Color.parseColor("#dfdfdf"));
            textview_delete_All.setText("删除");
        }
        // When every row is selected the select-all icon shows as checked; an empty list with size
        // 0 also matches.
        if (size == mData.size()) {
            imageview_sellectAll.setBackgroundResource(R.mipmap.rl_xz);
        } else {
            imageview_sellectAll.setBackgroundResource(R.mipmap.yuan_no);
        }
    }

}
