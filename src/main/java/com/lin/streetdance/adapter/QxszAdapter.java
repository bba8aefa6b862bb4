/*
 * Lists team members with an avatar, a name and a role label taken from each item's type code.
 * Tapping text_zw opens showSf, a role dialog whose radio options depend on the item's curr_type.
 * The choice is held in the shared type field until the confirm button calls http. http shows a
 * spinner through openZz and posts a signed setPosition request. On success it stores the new code
 * in the item and redraws. Both the spinner (static dialog_get) and the latest role dialog
 * (dialog_out_class2) are dismissed when a response arrives.
 */
package com.lin.streetdance.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lin.streetdance.R;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.bean.TccyActivityBean;
import com.lin.streetdance.tool.r_l;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * mContext must be an Activity: openZz calls getLayoutInflater, and the dialogs shown here need an
 * activity window.
 */
public class QxszAdapter extends RecyclerView.Adapter<QxszAdapter.MyViewHolder> {


    List<TccyActivityBean> data;
    Activity mContext;



    public QxszAdapter(Activity mContext, List<TccyActivityBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The item view is inflated without a parent, so layout_* attributes on its root view are
        // not applied.
        View view = View.inflate(mContext, R.layout.qxszadapter_item,null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, final int position) {



        RequestOptions requestOptions =  RequestOptions.circleCropTransform();//圆形图片
        Glide.with(mContext).load(data.get(position).getAvatar()).apply(requestOptions).into(myViewHolder.image1);
        // The listener captures the bind-time position. notifyDataSetChanged rebinds every row, so
        // after an update here the captured position matches the list again.
        myViewHolder.text_zw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the member id, the member's role code, the row position and the same
                // item's curr_type, which decides which radio options stay visible.
                showSf(data.get(position).getId(),data.get(position).getType(),position,
                        data.get(position).getCurr_type());
            }
        });

        myViewHolder.textview1.setText(data.get(position).getBase64_name());

        // Codes outside "0" to "3" leave textview2 with text from the holder's earlier bind.
        if (data.get(position).getType().equals("0")){
            myViewHolder.textview2.setText("当前职位: 队员");
        }else if (data.get(position).getType().equals("1")){
            myViewHolder.textview2.setText("当前职位: 副队长");
        }else if (data.get(position).getType().equals("2")){
            myViewHolder.textview2.setText("当前职位: 队长");
        }else if (data.get(position).getType().equals("3")){
            myViewHolder.textview2.setText("当前职位: 经理");
        }


    }

    @Override
    public int getItemCount() {

        return data.size();
    }

    /**
     * Holds the last radio choice and is shared by every dialog this adapter opens. Each showSf
     * seeds it with the member's current code. showSf's parameter shadows it, hence QxszAdapter.this.type.
     */
    String type = "";//设置职位


    /**
     * Holds only the most recently opened role dialog; http's response dismisses this one.
     */
    AlertDialog dialog_out_class2;

    /**
     * Builds and shows the role dialog. type is the member's current code; the shared field starts
     * with it, so confirming without touching the radios resends that code.
     */
    public void showSf(final String id, final String type, final int position, String curr_type){
        QxszAdapter.this.type = type;
        View view = View.inflate(mContext, R.layout.qxszadapter_dialog,null);
        TextView textview1  = view.findViewById(R.id.textview1);


        RadioButton radiobutton1  = view.findViewById(R.id.radiobutton1);//队长
        RadioButton radiobutton2  = view.findViewById(R.id.radiobutton2);//副队长
        RadioButton radiobutton3  = view.findViewById(R.id.radiobutton3);//队员

        Button button_1 = view.findViewById(R.id.button_1);

        button_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               http(id,QxszAdapter.this.type,position);
            }
        });


        RadioGroup radiogroup1 = view.findViewById(R.id.radiogroup1);
        radiogroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Radio ids map to codes in reverse order of the buttons: radiobutton1 gives "2",
                // radiobutton2 gives "1", and radiobutton3 gives "0", matching the labels noted
                // beside them.
                switch (i){
                    case R.id.radiobutton1:
                        QxszAdapter.this.type = "2";
                        break;
                    case R.id.radiobutton2:
                        QxszAdapter.this.type = "1";
                        break;
                    case R.id.radiobutton3:
                        QxszAdapter.this.type = "0";
                        break;
                }
            }
        });


        //0(队员)/1(副队长)/2(队长)/3(经理)

        if (!curr_type.equals("3")){
            // curr_type "3" keeps all three options. "2" hides only radiobutton1. "1" and "0" hide
            // all three, so the button can only resend the current code. Other values hide none.
            if (curr_type.equals("2")){
                radiobutton1.setVisibility(View.GONE);
            }else if (curr_type.equals("1")){
                radiobutton1.setVisibility(View.GONE);
                radiobutton2.setVisibility(View.GONE);
                radiobutton3.setVisibility(View.GONE);
            }else if (curr_type.equals("0")){
                radiobutton1.setVisibility(View.GONE);
                radiobutton2.setVisibility(View.GONE);
                radiobutton3.setVisibility(View.GONE);
            }
        }


        // This must run after the listener above is registered. setChecked fires onCheckedChanged,
        // which seeds the shared type with the member's current code. For "3" nothing is checked,
        // so the field keeps the member's own code set at the start of showSf.
        if (type.equals("0")){
            textview1.setText("当前职位: 队员");
            radiobutton3.setChecked(true);
        }else if (type.equals("1")){
            textview1.setText("当前职位: 副队长");
            radiobutton2.setChecked(true);
        }else if (type.equals("2")){
            textview1.setText("当前职位: 队长");
            radiobutton1.setChecked(true);
        }else if (type.equals("3")){
            textview1.setText("当前职位: 经理");
        }



        // Each call creates a new dialog and overwrites the field, so an earlier dialog is no
        // longer reachable from it.
        dialog_out_class2 =
                new AlertDialog.Builder(mContext,R.style.dialog_fine).create();

        dialog_out_class2.show();
        dialog_out_class2.setCancelable(true);

        Window window = dialog_out_class2.getWindow();
        WindowManager.LayoutParams layoutParams = dialog_out_class2.getWindow().getAttributes();
        // The width is a fixed 800 pixels, not dp, so the dialog's on-screen size differs between
        // screen densities.
        layoutParams.width = 800;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(layoutParams);//这句话意味着重新设置对话框的大小
        // The content view goes in after show() has created the dialog, so it replaces the default
        // AlertDialog content rather than being replaced by it.
        window.setContentView(view);
        dialog_out_class2.show();

    }

    /**
     * Example: choosing radiobutton2 sends type "1". A code "0" reply stores "1" in the item, and
     * the row then reads "当前职位: 副队长". Any other code shows the server's msg instead.
     */
    public void http(String id, final String type, final int position){
        openZz();
        String dateToStamp = r_l.dateToStamp();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id",id);
        hashMap.put("type",type);
        Gson gson = new Gson();
        String s = gson.toJson(hashMap);
        String key = r_l.getKey(s,dateToStamp,"");
        String data = new Gson().toJson(hashMap);
        String urlString = AppConfig.URL+"/api/warband/setPosition";
        OkHttpUtils
                .post()
                .url(urlString)
                .addHeader("User-Token", MyApplication.sharedPreferences.getString("token", null))
                .addParams("data",data)
                .addParams("sign",key)
                .addParams("timestamp",dateToStamp)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error only the spinner closes; the role dialog stays open
                        // so the choice can be sent again.
                        closeZz();
                        Toast.makeText(mContext, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        closeZz();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The session-expired code starts the login screen, but the rest of
                            // the response is still handled below.
                            if (jsonObject.getString("code").equals(AppConfig.OUT_APP_CODE)){
                                r_l.startLogin(mContext);
                            }
                            String errcode = jsonObject.getString("code");
                            if (errcode.equals("0")){

                                QxszAdapter.this.data.get(position).setType(type);
                                notifyDataSetChanged();

                            }else {
                                Toast.makeText(mContext, ""+jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                            // Both dialogs close for success and server-side errors alike. A
                            // JSONException skips this, leaving the role dialog open.
                            dialog_get.dismiss();
                            dialog_out_class2.dismiss();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Returning the position gives every row its own view type, so RecyclerView never reuses one
     * row's holder for another position.
     */
    @Override
    public int getItemViewType(int position) {



        return position;
    }

    /**
     * Static, so every instance shares one spinner. Each openZz replaces it, and closeZz or the
     * dismiss calls act on the latest one only.
     */
    public static android.app.AlertDialog dialog_get;
    public void openZz(){
        android.app.AlertDialog.Builder bb = new android.app.AlertDialog.Builder(mContext, R.style.dialogNoBg);
        mContext.getLayoutInflater();
        View view_dialog= LayoutInflater.from(mContext).inflate(R.layout.dialog_get,null);

        RelativeLayout relativelayout_1 = (RelativeLayout)view_dialog.findViewById(R.id.relativelayout_1);
        relativelayout_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_get.dismiss();
            }
        });
        ImageView image1_loding = (ImageView) view_dialog.findViewById(R.id.image1_loding);
        Animation operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        image1_loding.startAnimation(operatingAnim);
        // Besides back/outside cancel, tapping relativelayout_1 in the spinner layout also
        // dismisses it.
        bb.setCancelable(true);
        bb.setView(view_dialog);
        bb.setTitle(" ");
        dialog_get = bb.create();
        if (dialog_get != null && !dialog_get.isShowing()) {
            dialog_get.show();
            // The dim amount is set after show(), once the window exists, so the screen behind the
            // spinner is not darkened.
            dialog_get.getWindow().setDimAmount(0);
        }
    }
    /**
     * Does nothing when no spinner was opened or it is already closed, so calling it more than
     * once does no harm.
     */
    public void closeZz(){
        if (dialog_get != null && dialog_get.isShowing()) {
            dialog_get.dismiss();
        }
    }






    class MyViewHolder extends RecyclerView.ViewHolder {


        ImageView image1;
        TextView text_zw;
        TextView textview1;
        TextView textview2;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);


            image1 = (ImageView) itemView.findViewById(R.id.image1);
            text_zw = (TextView) itemView.findViewById(R.id.text_zw);
            textview1 = (TextView) itemView.findViewById(R.id.textview1);
            textview2 = (TextView) itemView.findViewById(R.id.textview2);

        }
    }


}
