/*
 * Payment screen: it reads the amount, category label, order id and an optional HTML fee
 * description from the launching Intent, lets the user pick one of three payment options, and
 * posts the choice to the server's appPay endpoint. The paired fields payType and pay_type, set
 * together in onClick, decide both the request body and how the reply is handled. A WeChat reply
 * becomes a PayReq sent through the IWXAPI made in addView, an Alipay reply is run by PayTask on a
 * background thread and reported back through mHandler, and the card option just closes the
 * screen. The WeChat and Alipay paths set result code 8858 before finishing.
 */
package com.lin.streetdance.activity.five;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.lin.streetdance.R;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.BaseActivity;
import com.lin.streetdance.base.MyApplication;
import com.lin.streetdance.tool.r_l;
import com.lin.streetdance.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PayGood and registers itself in addView through setPayGood, so payCg can be invoked
 * from WXPayEntryActivity.
 */
public class FkActivity extends BaseActivity implements View.OnClickListener, WXPayEntryActivity.PayGood {
    Button button_1;
    TextView textview_money,textview_rzlb,textview_sm;
    String need_amount,rzlb;
    RelativeLayout relativelayout_zf1,relativelayout_zf2,relativelayout_zf3;
    ImageView checkbox1,checkbox2,checkbox3;
    /**
     * payType and pay_type must change together: 0 with "appwx", 1 with "appali", 2 with "czk";
     * the defaults select the first row before any tap.
     */
    int payType=0;
    String pay_type="appwx";
    /**
     * Message codes matched in mHandler.handleMessage; payV2 posts SDK_PAY_FLAG.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    EditText edit_1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fkactivity);
        // Either extra may be null if the caller omits it, and setText(null) then shows an empty
        // view.
        need_amount=getIntent().getStringExtra("need_amount");
        rzlb=getIntent().getStringExtra("rzlb");
        initView();
        addView();
    }

    @Override
    protected void initView() {
        button_1=findViewById(R.id.button_1);
        textview_money=findViewById(R.id.textview_money);
        textview_rzlb=findViewById(R.id.textview_rzlb);
        relativelayout_zf1=findViewById(R.id.relativelayout_zf1);
        relativelayout_zf2=findViewById(R.id.relativelayout_zf2);
        relativelayout_zf3=findViewById(R.id.relativelayout_zf3);
        checkbox1=findViewById(R.id.checkbox1);
        checkbox2=findViewById(R.id.checkbox2);
        checkbox3=findViewById(R.id.checkbox3);
        textview_sm=findViewById(R.id.textview_sm);
        edit_1=findViewById(R.id.edit_1);
    }
    /**
     * Created in addView, so the WeChat branch of http_hqxx relies on addView having run first.
     */
    IWXAPI api;
    @Override
    protected void addView() {
        new WXPayEntryActivity().setPayGood(this);
        // The api is registered with the same app id it was created with, so later sendReq calls
        // go out under that id.
        api = WXAPIFactory.createWXAPI(this, AppConfig.WX_ID);
        api.registerApp(AppConfig.WX_ID);
        setTitleBar("付款");
        textview_money.setText(need_amount);
        textview_rzlb.setText(rzlb);
        relativelayout_zf1.setOnClickListener(this);
        relativelayout_zf2.setOnClickListener(this);
        relativelayout_zf3.setOnClickListener(this);
        button_1.setOnClickListener(this);
        // fee_describe is optional; when absent, textview_sm keeps whatever text the layout gives
        // it.
        if(getIntent().getStringExtra("fee_describe") != null){
            textview_sm.setText(Html.fromHtml(getIntent().getStringExtra("fee_describe")));
        }
    }

    @Override
    public void onClick(View view) {
        // Each of the three rows sets both pay-type fields, marks its own checkbox and clears the
        // other two; only the card row shows edit_1 for the card number.
        switch (view.getId()){
            case R.id.relativelayout_zf1:
                payType=0;
                pay_type="appwx";
                checkbox1.setBackgroundResource(R.mipmap.yuan_yes);
                checkbox2.setBackgroundResource(R.mipmap.yuan_no);
                checkbox3.setBackgroundResource(R.mipmap.yuan_no);
                edit_1.setVisibility(View.GONE);
                break;
            case R.id.relativelayout_zf2:
                payType=1;
                pay_type="appali";
                checkbox2.setBackgroundResource(R.mipmap.yuan_yes);
                checkbox1.setBackgroundResource(R.mipmap.yuan_no);
                checkbox3.setBackgroundResource(R.mipmap.yuan_no);
                edit_1.setVisibility(View.GONE);
                break;
            case R.id.relativelayout_zf3:
                payType=2;
                pay_type="czk";
                checkbox3.setBackgroundResource(R.mipmap.yuan_yes);
                checkbox2.setBackgroundResource(R.mipmap.yuan_no);
                checkbox1.setBackgroundResource(R.mipmap.yuan_no);
                edit_1.setVisibility(View.VISIBLE);
                break;
            case R.id.button_1:
                // Only the card option needs a non-empty card number; the other options send
                // whatever edit_1 holds, which is empty unless the user typed into it before
                // switching.
                if(payType == 2){
                    if(edit_1.getText().toString().length()>0){
                        http_hqxx();
                    }else{
                        Toast.makeText(this, "请输入充值卡卡号", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    http_hqxx();
                }
                break;
        }
    }
    public void http_hqxx(){
        // openZz is paired with closeZz at the start of both callbacks, so every request outcome
        // closes it.
        openZz();
        String timestamp = r_l.dateToStamp();
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("order_id",getIntent().getStringExtra("order_id"));
        // cdkey_code is sent for every option, not just the card.
        stringMap.put("cdkey_code",edit_1.getText().toString());
        stringMap.put("pay_type",pay_type);
        // The sign is made from the same JSON string that is sent as data, using the same
        // timestamp, so the map must not change between these two calls.
        String key=r_l.getKey(new Gson().toJson(stringMap),timestamp,"");
        String data=new Gson().toJson(stringMap);
        String url = AppConfig.URL+"/api/orders/appPay";
        OkHttpUtils.post().url(url)
                .addHeader("User-Token",MyApplication.sharedPreferences.getString("token",null))
                .addParams("data",data)
                .addParams("sign",key)
                .addParams("timestamp",timestamp)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                closeZz();
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // The code is compared as the string "0"; any other code only shows the
                    // server's msg.
                    if(jsonObject.getString("code").equals("0")){
                        // payType is read when the reply arrives, so tapping another option while
                        // the request is in flight changes which branch runs.
                        if(payType == 0){
                            JSONObject json=jsonObject.getJSONObject("data").getJSONObject("wx_pay_info");
                            String appId=json.getString("appid");
                            String partnerId=json.getString("partnerid");
                            String prepayId=json.getString("prepayid");
                            String nonceStr=json.getString("noncestr");
                            String packageValue="Sign=WXPay";
                            String sign=json.getString("sign").toLowerCase();
                            String timeStamp=json.getString("timestamp");
                            // Fields come from data.wx_pay_info, except packageValue, which is
                            // fixed; completion is reported back through payCg.
                            PayReq request = new PayReq();
                            request.appId = appId;
                            request.partnerId = partnerId;
                            request.prepayId= prepayId;
                            request.packageValue = packageValue;
                            request.nonceStr= nonceStr;
                            request.timeStamp= timeStamp;
                            request.sign= "MD5";
                            api.sendReq(request);
                        }else if(payType == 1){
                            String p=jsonObject.getJSONObject("data").getString("ali_pay_info");
                            payV2(p);
                        }else{
                            finish();
                        }
                    }else{
                        Toast.makeText(FkActivity.this, ""+jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                closeZz();
                Toast.makeText(FkActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * PayTask.payV2 blocks, so it runs on a new thread and hands its result map to mHandler with
     * SDK_PAY_FLAG.
     */
    public void payV2(String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(FkActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                // The result map is logged but not inspected, so the handler treats every return
                // as completion.
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    Toast.makeText(FkActivity.this, "支付操作完成", Toast.LENGTH_SHORT).show();
                    // Same result code that payCg sets, so the caller sees one value for both
                    // payment paths.
                    setResult(8858);
                    finish();
                    break;
                case SDK_AUTH_FLAG:
                    Toast.makeText(FkActivity.this, "支付需要认可权限", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void payCg() {
        Toast.makeText(this, "支付操作完成", Toast.LENGTH_SHORT).show();
        setResult(8858);
        finish();
    }
}
