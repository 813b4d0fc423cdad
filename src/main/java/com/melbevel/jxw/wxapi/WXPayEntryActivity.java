/*
 * Receives WeChat SDK callbacks through AppActivity's shared API. A payment result is forwarded to
 * the Lua global onWechatPayResp on the game's GL thread, and the activity finishes after every
 * response.
 */
package com.melbevel.jxw.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppActivity.wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that getIntent returns the newest one.
		setIntent(intent);
		AppActivity.wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(final BaseResp resp) {
		if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
			Log.d("DDZN", "WXPayEntryActivity onResp  errCode:"+resp.errCode);
			// errCode is passed as a decimal string, for example -2 becomes "-2"; exceptions from
			// the bridge are printed, not rethrown.
			Runnable runnable = ()->{
				try{
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onWechatPayResp",Integer.toString(resp.errCode));
				}catch(Exception e){
					e.printStackTrace();
				}
			};
			AppActivity.instance.runOnGLThread(runnable);
		}
		// Finishes for non-payment responses too, which are otherwise ignored.
		finish();
	}
}
