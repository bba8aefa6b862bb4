/*
 * Shows the About screen, where each of three rows opens ShouYeWebActivity with a server page URL
 * built on AppConfig.URL and a matching title.
 */
package com.lin.streetdance.activity.five;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.lin.streetdance.R;
import com.lin.streetdance.activity.one.ShouYeWebActivity;
import com.lin.streetdance.base.AppConfig;
import com.lin.streetdance.base.BaseActivity;

public class GyActivity extends BaseActivity implements View.OnClickListener {
    RelativeLayout relativelayout_1,relativelayout_2,relativelayout_3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gyactivity);
        initView();
        addView();
    }




    @Override
    protected void initView() {
        relativelayout_1=findViewById(R.id.relativelayout_1);
        relativelayout_2=findViewById(R.id.relativelayout_2);
        relativelayout_3=findViewById(R.id.relativelayout_3);
    }



    @Override
    protected void addView() {
        // Sets the title bar text; it is called after initView, so the rows already exist when
        // listeners attach.
        setTitleBar("关于CAREER");
        relativelayout_1.setOnClickListener(this);
        relativelayout_2.setOnClickListener(this);
        relativelayout_3.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        // One intent is built per tap and each case adds its own url and title extras. A tap on
        // any other view starts nothing.
        Intent intent=new Intent(this,ShouYeWebActivity.class);
        switch (view.getId()) {
            case R.id.relativelayout_1:
                intent.putExtra("url",AppConfig.URL+"/index/index/userAgreement");
                intent.putExtra("title", "用户协议");
                startActivity(intent);
                break;
            case R.id.relativelayout_2:
                intent.putExtra("url",AppConfig.URL+"/index/index/privacyPolicy");
                intent.putExtra("title", "隐私协议");
                startActivity(intent);
                break;
            case  R.id.relativelayout_3:
                intent.putExtra("url",AppConfig.URL+"/index/index/disclaimer");
                intent.putExtra("title", "免责声明");
                startActivity(intent);
                break;
        }
    }
}
