/*
 * Casts the video whose address arrives in the videoUrl intent extra to a DLNA renderer on the
 * local network, through ClingManager and ClingPlayManager. onCreate wires the buttons and the
 * device list, then init binds ClingService; once connected, the service is handed to the
 * ClingManager singleton and a device search starts. Search results land in the shared
 * ClingDeviceList, which the adapter displays, and the search listener only refreshes it. Tapping
 * a device selects it in ClingManager and sends the video to it, after which the pause, play and
 * stop buttons send those commands through playManager. Leaving the screen stops playback, unbinds
 * the service and destroys the manager.
 */
package com.lin.streetdance.activity.one;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lin.streetdance.R;
import com.lin.streetdance.base.BaseActivity;
import com.lin.streetdance.tool.DlnaDeviceAdapter;
import com.lin.streetdance.tool.SuperLog;
import com.lin.streetdance.tool.dlna.callback.OnClingControlCallBack;
import com.lin.streetdance.tool.dlna.domain.ClingDevice;
import com.lin.streetdance.tool.dlna.domain.ClingDeviceList;
import com.lin.streetdance.tool.dlna.domain.IDevice;
import com.lin.streetdance.tool.dlna.listener.IClingDeviceSearchListener;
import com.lin.streetdance.tool.dlna.manager.ClingManager;
import com.lin.streetdance.tool.dlna.manager.ClingPlayManager;
import com.lin.streetdance.tool.dlna.service.ClingService;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;

public class ForScreenActivity extends BaseActivity {

    private RecyclerView mRcView;
    private ServiceConnection mServiceConnection;
    /**
     * One play manager serves every button, the device list and both exit paths.
     */
    ClingPlayManager playManager = new ClingPlayManager();

    /**
     * Request code passed with the storage permission request; it matters only to a result handler
     * that matches on it.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * 检查写权限
     *
     * @param activity
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Only the write permission is checked, but both entries of PERMISSIONS_STORAGE are
        // requested. The request is asynchronous, so the caller continues before the user answers.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE
            );
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void addView() {

    }

    /**
     * 初始化监听
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forscreenactivity);
        // Must follow setContentView, because setTitleBar looks up the back view and the title in
        // that layout.
        this.setTitleBar("投电视");
        //搜索播放服务
        TextView btn1 = (TextView) this.findViewById(R.id.btn1);
        //选择播放服务
        Button xzBtn = (Button) this.findViewById(R.id.btn2);
        //设置视频路径
        Button button1 = (Button) this.findViewById(R.id.btn3);
        //暂停
        Button button2 = (Button) this.findViewById(R.id.btn4);
        //播放
        Button button3 = (Button) this.findViewById(R.id.btn5);
        //终止
        Button button4 = (Button) this.findViewById(R.id.btn6);
        //显示服务器列表的rv
        mRcView = findViewById(R.id.rc_device);
        btn1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 搜索设备前请获取读写SD卡路径的权限
                verifyStoragePermissions(ForScreenActivity.this);

                // The search starts at once, before any permission answer, and repeats the search
                // the service connection already started.
                ClingManager.getInstance().searchDevices();
            }
        });
        xzBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getSelectedDevice returns null until a device has been chosen, and in that case
                // the click does nothing. The cast assumes ClingManager holds ClingDevice
                // instances.
                ClingDevice device = (ClingDevice) ClingManager.getInstance().getSelectedDevice();
                if (device != null) {
                    xzBtn.setText(device.getDevice().getDetails().getFriendlyName());
                    SuperLog.e("当前播放服务：" + device.getDevice().findService(ClingManager.AV_TRANSPORT_SERVICE));
                }
            }
        });
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playManager.playNew( getIntent().getStringExtra("videoUrl").replaceAll("https", "http"), new OnClingControlCallBack() {
                    @Override
                    public void onSuccess(ActionInvocation invocation) {

                    }

                    @Override
                    public void onFailure(ActionInvocation invocation, UpnpResponse operation, String msg) {

                    }
                });
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pause, play and stop pass empty callbacks, so their success and failure leave no
                // trace.
                playManager.pause( new OnClingControlCallBack() {
                    @Override
                    public void onSuccess(ActionInvocation invocation) {

                    }

                    @Override
                    public void onFailure(ActionInvocation invocation, UpnpResponse operation, String msg) {

                    }
                });
            }
        });
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playManager.play( new OnClingControlCallBack() {
                    @Override
                    public void onSuccess(ActionInvocation invocation) {

                    }

                    @Override
                    public void onFailure(ActionInvocation invocation, UpnpResponse operation, String msg) {

                    }
                });
            }
        });
        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playManager.stop( new OnClingControlCallBack() {
                    @Override
                    public void onSuccess(ActionInvocation invocation) {

                    }

                    @Override
                    public void onFailure(ActionInvocation invocation, UpnpResponse operation, String msg) {

                    }
                });
            }
        });
        // The adapter must exist before init registers the search listener, whose callbacks
        // refresh it.
        adapter = new DlnaDeviceAdapter();
        adapter.setOnDeviceItemClickListener(new DlnaDeviceAdapter.OnDeviceItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //设备列表点击
                ClingDevice device = adapter.getItem(position);
                // A null item ends the tap without changing the selection or starting playback.
                if (device == null) {
                    return;
                }
                //添加当前的设备


                ClingManager.getInstance().setSelectedDevice(device);
                // Redraws the rows after the selection changes, before playback is requested on
                // the new device.
                adapter.notifyDataSetChanged();
                // The URL is sent as given here, without the https-to-http rewrite used by the
                // set-path button.
                playManager.playNew( getIntent().getStringExtra("videoUrl"), new OnClingControlCallBack() {
                    @Override
                    public void onSuccess(ActionInvocation invocation) {


                        Log.e("播放完全了", "123" + invocation.toString());
                    }

                    @Override
                    public void onFailure(ActionInvocation invocation, UpnpResponse operation, String msg) {
                        Log.e("播放完全了", "失败了" + invocation.toString());
                    }
                });
            }


        });
        // The adapter shows the shared list itself, so the add and remove callbacks only refresh it.
        adapter.addAll(ClingDeviceList.getInstance().getClingDeviceList());
        mRcView.setLayoutManager(new LinearLayoutManager(this));
        mRcView.setAdapter(adapter);

        // Called last, so the search listener's callbacks always find the adapter set.
        init();
    }

    DlnaDeviceAdapter adapter;

    @Override
    public void setTitleBar(String title) {
        RelativeLayout relativelayout_back = (RelativeLayout) this
                .findViewById(R.id.relativelayout_back);

        relativelayout_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();
                // finish only schedules the activity's end, so stop still runs here; onDestroy
                // sends a second stop.
                playManager.stop( new OnClingControlCallBack() {
                    @Override
                    public void onSuccess(ActionInvocation invocation) {

                    }

                    @Override
                    public void onFailure(ActionInvocation invocation, UpnpResponse operation, String msg) {

                    }
                });
            }
        });

        TextView textview_title = (TextView) this
                .findViewById(R.id.textview_title);
        textview_title.setText(title);
    }

    private void init() {

        // When connected, the binder's service is given to the ClingManager singleton before
        // searching, since the search goes through that manager. On disconnect the reference is
        // cleared to null.
        mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                ClingService.LocalBinder binder = (ClingService.LocalBinder) service;
                ClingService dlnaService = binder.getService();
                ClingManager.getInstance().setService(dlnaService);
                //服务连接后搜索可用的设备
                ClingManager.getInstance().searchDevices();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                ClingManager.getInstance().setService(null);
            }
        };
        // BIND_AUTO_CREATE starts ClingService if it is not already running, and the connection
        // above receives its binder.
        bindService(new Intent(this, ClingService.class), mServiceConnection, BIND_AUTO_CREATE);

        ClingManager.getInstance().setDeviceSearchListener(new IClingDeviceSearchListener() {
            @Override
            public void onDeviceAdded(IDevice device) {
                ClingDevice clingDevice = (ClingDevice) device;
                // Posting to the main looper keeps the RecyclerView refresh on the UI thread,
                // whichever thread reports the change.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
                SuperLog.e("新增设备：" + clingDevice.getDevice().getDetails().getFriendlyName());
            }

            @Override
            public void onDeviceRemoved(IDevice device) {
                ClingDevice clingDevice = (ClingDevice) device;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
                SuperLog.e("删除设备：" + clingDevice.getDevice().getDetails().getFriendlyName());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // init always sets the connection during onCreate, so this check matters only if onCreate
        // did not reach init.
        if (mServiceConnection != null) {
            unbindService(mServiceConnection);
        }
        playManager.stop( new OnClingControlCallBack() {
            @Override
            public void onSuccess(ActionInvocation invocation) {

            }

            @Override
            public void onFailure(ActionInvocation invocation, UpnpResponse operation, String msg) {

            }
        });
        // Playback is stopped before the manager is destroyed, and super.onDestroy runs last,
        // after the service is unbound.
        ClingManager.getInstance().destroy();
        super.onDestroy();
    }
}
