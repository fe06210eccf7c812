/*
 * Receives WeChat SDK responses, turns a pay result into an app-internal broadcast with action
 * "jiaofu_pay_result", then closes the activity. onStart builds the IWXAPI and passes it the
 * launching intent. onNewIntent stores the new intent and passes it to the same api, so it relies
 * on onStart having already set api. The SDK then calls onResp, which maps the response to a
 * pay_result string extra.
 */
package com.draralor.rrt.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.draralor.rrt.activity.CommonActivity;

/**
 * 微信支付回调
 */
public class WXPayEntryActivity extends CommonActivity implements IWXAPIEventHandler{
	
	private static final String TAG = "WXPayEntryActivity";
	
    private IWXAPI api;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		
		Intent i = new Intent("jiaofu_pay_result");
		// Limiting the broadcast to this package keeps receivers in other apps from getting it.
		i.setPackage(getPackageName());
		
		
		if( resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX ) {
			
			// Success sends "0", user cancel "-2" and a general error "-1"; any other pay error
			// code sends no broadcast, though finish still runs.
			if(resp.errCode== BaseResp.ErrCode.ERR_OK)
			{
					i.putExtra("pay_result", "0");
					sendBroadcast(i);
					
			}
			else if(resp.errCode== BaseResp.ErrCode.ERR_USER_CANCEL)
			{
				
				i.putExtra("pay_result", "-2");
				sendBroadcast(i);
			}
			else if(resp.errCode== BaseResp.ErrCode.ERR_COMM)
			{
				i.putExtra("pay_result", "-1");
				sendBroadcast(i);
			}
		}
		else
		{
		
			// A response of any type other than pay is reported as "-1".
			i.putExtra("pay_result", "-1");
			sendBroadcast(i);
		}
		
		finish();
	}
}
