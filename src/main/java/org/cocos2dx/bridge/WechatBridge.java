/*
 * Bridges Lua game code to the WeChat Open SDK for payment, app login and QR-code login. init
 * creates the shared wxApi handle that the payment, login and install-check calls depend on, so it
 * must run first. Payment and app login build their request on the UI thread and hand it to the
 * SDK. QR login runs the SDK's diff-device OAuth on the UI thread, saves the QR image as a JPEG
 * under the writable path and reports its events to Lua global functions.
 */
package org.cocos2dx.bridge;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;


/**
 * 微信相关接口
 *
 */
public class WechatBridge
{
	public static final String APPID = "YOUR_WECHAT_APP_ID";
    /**
     * Stays null until init runs; isWXAppInstalled, weChatPay and wechatLogin dereference it, so
     * they need init to have run first.
     */
    public static IWXAPI wxApi ;
    public static String wxType;

    /**
     * 初始化
     */
    public static void init() {
        // The null check makes repeated calls keep the first handle instead of creating another.
        if(wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(
                    AppActivity.instance.getApplicationContext(), APPID);
        }
	}


    /**
     * 是否安装微信
     *
     * @return
     */
    public static boolean isWXAppInstalled() {
        return wxApi.isWXAppInstalled();
    }

    /**
     * 请求微信支付
     *
     * @param orderStr URL安全的Base64编码的订单JSON串
     */
    public static void weChatPay(String orderStr) {
    	Log.d("DDZN", "weChatPay, orderStr=" + orderStr);
        // Decoded on the caller's thread with URL_SAFE, which expects '-' and '_' where standard
        // Base64 has '+' and '/'; the bytes hold percent-encoded JSON that is unpacked on the UI
        // thread below.
        final byte[] data = Base64.decode(orderStr, Base64.URL_SAFE);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    String dataStr = new String(data);
                    // Turns %7B%22orderId%22 into {"orderId", and any bare '+' into a space, so a
                    // literal plus must arrive as %2B.
                    dataStr = URLDecoder.decode(dataStr, "UTF-8");
                    Log.d("DDZN", "weChatPay, dataStr=" + dataStr);
                    JSONObject objOrder = new JSONObject(dataStr);

                    // setCurOrderId runs before payData is read, so if a payData key is missing,
                    // Lua already holds the order id while the JSONException is only printed and
                    // sendReq is skipped.
                    Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setCurOrderId", objOrder.getString("orderId"));
                    JSONObject objPayData = objOrder.getJSONObject("payData");
                    PayReq request = new PayReq();
                    request.appId = objPayData.getString("appid");
                    request.partnerId = objPayData.getString("partnerid");
                    request.prepayId = objPayData.getString("prepayid");
                    request.nonceStr = objPayData.getString("noncestr");
                    request.timeStamp = objPayData.getString("timestamp");
                    request.packageValue = objPayData.getString("package");
                    request.sign = objPayData.getString("sign");
                    wxApi.sendReq(request);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        };
        AppActivity.instance.runOnUiThread(runnable);
    }

    /**
     * Posts a SendAuth request with the snsapi_userinfo scope to the UI thread and returns "" at
     * once, before anything has been sent.
     */
    public static String wechatLogin()
    {
    	Runnable runnable = new Runnable(){
	    	@Override
	        public void run()
	    	{
	            wxType = "login";
	            SendAuth.Req req = new SendAuth.Req();
	            req.scope = "snsapi_userinfo";
	            req.state = "cddsz";
                wxApi.sendReq(req);
	        }
    	};
    	AppActivity.instance.runOnUiThread(runnable);
        return "";
    }

    
    /**二维码扫码登录
     * 在UI线程中调用doWechatCodeLogin()
     */
    public static void wechatCodeLogin(String appId, String noncestr, String scope, String signature, String timestamp){

    	 Runnable runnable = new Runnable(){
    	     	@Override
    	         public void run(){
    	     		doWechatCodeLogin(appId, noncestr, scope, signature, timestamp);
    	     	}
    	 };
    	 AppActivity.instance.runOnUiThread(runnable);
   	}
    
    /**二维码扫码登录
     * @param appId
     * @param noncestr
     * @param scope
     * @param signature
     * @param timestamp
     */
    private static void doWechatCodeLogin(String appId, String noncestr, String scope, String signature, String timestamp)
    {
	// Clearing listeners and stopping and detaching any running session first means a repeated
	// call starts fresh and an older listener gets no more events. The final auth call takes
	// appId, scope, noncestr, timestamp, signature, an order unlike this method's parameters.
	DiffDevOAuthFactory.getDiffDevOAuth().removeAllListeners();
	DiffDevOAuthFactory.getDiffDevOAuth().stopAuth();
	DiffDevOAuthFactory.getDiffDevOAuth().detach();

	OAuthListener listener = new OAuthListener() {
		//二维码扫描成功
	    @Override
	    public void onQrcodeScanned() {
	    	Log.d("onAuthGotQrcode", "onQrcodeScanned..................");
	    	// Like the other two callbacks, the Lua call is posted to the GL thread.
	    	AppActivity.instance.runOnGLThread(new Runnable() {
	    		@Override
	    		public void run() {
	    			Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onQrcodeScanned", "");
	    		}
	    	});
	    }
	
	    @Override
	    public void onAuthGotQrcode(String s, byte[] imgBuf) {
	    	//imgBuf为二维码图片的Buf
	    	
	    	try {
	    	    // decodeByteArray returns null for unreadable bytes; compress then throws and the
	    	    // catch sends "0" to Lua.
	    	    Bitmap bitmap = BitmapFactory.decodeByteArray(imgBuf, 0, imgBuf.length);
		    	// 将Bitmap保存到手机磁盘上
		    	String tmpAbsPath = Cocos2dxHelper.getCocos2dxWritablePath() + "/";
		    	File imageDir = new File(tmpAbsPath);
		    	if (!imageDir.exists()) {
		    	    imageDir.mkdir();
		    	}
	
		    	String tmpImgFileName = tmpAbsPath + "wechatLogin_qrcode.jpg";
		    	File file = new File(tmpImgFileName);
	
		    	BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(file));
		    	// 将Bitmap压缩指定格式进行输出
		    	bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
		    	// Flushed and closed before the GL-thread post, so the fixed-name file,
		    	// overwritten on each request, is complete when Lua gets "1".
		    	os.flush();
		    	os.close();
		    	Log.d("onAuthGotQrcode","已把二维码保存到了本地:"+tmpAbsPath+"wechatLogin_qrcode.jpg");
		    	
		    	// 切换到GL线程
				Runnable runnable = new Runnable()
		    	{
		    		@Override
		    		public void run() {
		    			// 向Lua返回1
		    	    	Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onAuthGotQrcode", "1");
		    		}
		    	};
    			AppActivity.instance.runOnGLThread(runnable);
	    	}
	    	catch (Exception e) {
	    		Log.d("onAuthGotQrcode","FileNotFoundException:" + e.toString());
	        	
	    		// 切换到GL线程
	    		Runnable runnable = new Runnable()
	        	{
	        		@Override
	        		public void run() {
	        			// 向Lua返回0
	        	    	Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onAuthGotQrcode", "0");
	        		}
	        	};
    			AppActivity.instance.runOnGLThread(runnable);
	    	}
	    }
	
	    @Override
	    public void onAuthFinish(OAuthErrCode oAuthErrCode, String s) {
	    	int nErrCode = oAuthErrCode.getCode();
	    	if(s == null)
	    	{
	    		// A null message becomes "" because JSONObject.put removes a key given null, which
	    		// would drop paramString from the payload.
	    		s = "";
	    	}
	    	
	    	Log.d("onAuthGotQrcode","onAuthFinish:OAuthErrCode=" + nErrCode + ";paramString=" + s);
	    	
	    	// 构造要返回给Lua的数据
	    	try {
	    		// For code 0 and message "abc", Lua receives {"errCode":0,"paramString":"abc"}.
	    		final JSONObject params = new JSONObject();
				params.put("errCode", nErrCode);
				params.put("paramString", s);
				
				// 切换到GL线程
				Runnable runnable = new Runnable()
				{
					@Override
					public void run()
					{
						Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onAuthFinish", params.toString());
					}
				};
				
				AppActivity.instance.runOnGLThread(runnable); 
			} catch (Exception e) {
				Log.d("onAuthGotQrcode","onAuthFinish>Exception:"+e.toString());
			}
	    }
	};
	
	//微信登录二维码
	DiffDevOAuthFactory.getDiffDevOAuth().auth(appId, scope, noncestr, timestamp, signature, listener);
    }
}
