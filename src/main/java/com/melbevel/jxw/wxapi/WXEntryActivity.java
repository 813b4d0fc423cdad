/*
 * Receives WeChat SDK callbacks through the shared API held by AppActivity and closes itself after
 * every response. Mini-program launch and message-send responses are only logged. Any other
 * response is read as a login result, reduced to one string and passed to the Lua global
 * onWechatLoginResp on the game's GL thread.
 */
package com.melbevel.jxw.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE); // hide title

		this.setContentView(new View(this));


		// Hands the launch intent to the SDK, which calls back onReq or onResp on this activity;
		// AppActivity.wxApi is dereferenced directly, so it must exist first.
		AppActivity.wxApi.handleIntent(getIntent(), this);
	}

	/*
	 * force landscape screen orientation
	 */
	private void setLandscape() {
		if( getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {            
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// onResp reads the response from getIntent(), so it must be this newer intent.
		setIntent(intent);
		// Same dispatch for an intent delivered to an instance that is already running.
		AppActivity.wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		Log.d("WXEntryActivity onReq", "" + req.getType());
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d("WXEntryActivity", "onResp");
		int type = resp.getType();
		if(type == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM){
			Log.d("WXEntryActivity", "ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM");
		}else if(type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
			Log.d("WXEntryActivity", "ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX");
		}else{
			// Builds a SendAuth.Resp from the activity intent's extras to read errCode, errStr and
			// the authorization code.
			bundle = getIntent().getExtras();
			SendAuth.Resp authResp = new SendAuth.Resp(bundle);
			Log.d("WXEntryActivity","resp.errCode="+authResp.errCode+"//"+authResp.errStr);
			switch (authResp.errCode) {
				case BaseResp.ErrCode.ERR_AUTH_DENIED: //用户拒绝授权
					callLua("denied");
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL: //用户取消
					callLua("cancle");
					break;
				case BaseResp.ErrCode.ERR_OK:
					// On success Lua receives the authorization code itself, so the Lua side must
					// tell a code apart from the fixed status words.
					callLua(authResp.code);
					break;
				default:
					callLua("unkonwError");
					break;
			}
		}
		// Reached for every response type, including those that are only logged.
		onBack(this);
	}

	/**
	 * The Lua call is posted to AppActivity.instance's GL thread instead of being made on the
	 * calling thread.
	 */
	private void callLua(final String sign){
		Runnable runnable = new Runnable(){

			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onWechatLoginResp",sign);
			}
		};
		AppActivity.instance.runOnGLThread(runnable);
	}

	/**
	 * Calls finish on the given activity from a new background thread; any exception is logged,
	 * not rethrown.
	 */
	public void onBack(final WXEntryActivity activity) {
		new Thread(){
			@Override
			public void run() {
				try{
					activity.finish();
				}catch(Exception e){
					Log.e("Exception when onBack", e.toString());
				}
			}
		}.start();
	}
}
