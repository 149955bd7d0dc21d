/*
 * Shows a screen with two buttons. One passes a fixed parameter map and a web address to
 * IfassPluginManager.call. The other asks the system to open a web page through an implicit VIEW
 * intent.
 */
package com.sellavel.yingcelue.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.jalvirex.mobile.account.base.IfassPluginManager;
import com.sellavel.yingcelue.R;

import java.util.HashMap;

public class AGuPiaoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agu_piao);

        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startPlugin();
			}
		});
		
        findViewById(R.id.btn_hangqing).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent= new Intent();
                // An implicit VIEW intent with an https Uri lets any installed app that handles
                // web links open the page; if none can, startActivity throws
                // ActivityNotFoundException.
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("https://203.0.113.10:8082/trade/m1/hq/index.html");
                intent.setData(content_url);
                startActivity(intent);	
			}
		});
    }
 
    private void startPlugin() {
    	// The parameter map and the web address are passed together to IfassPluginManager.call in
    	// a single call.
    	HashMap<String,String> params = new HashMap<>();
		params.put("phoneNumber", "131111111111");
		IfassPluginManager.call(AGuPiaoActivity.this,
		"http://203.0.113.11:8082/m/open/index.html?camera=1&recommand_id=014770#!/account/msgVerify.html",params);
    }
}
