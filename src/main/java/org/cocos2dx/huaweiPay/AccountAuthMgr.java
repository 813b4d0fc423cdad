/*
 * Signs the player into a Huawei account through HMS Account Kit and passes the resulting
 * authorization code to Lua. silentSignInByHwId builds the auth params and service, tries a silent
 * sign-in, and on an ApiException falls back to the sign-in activity started for result. A
 * successful silent sign-in goes through dealWithResultOfSignIn, which clears the in-progress flag
 * and posts the code to the Lua global onGetHuaWeiAuthCode on the GL thread. signOut and
 * cancelAuthorization reuse the service that silentSignInByHwId stored.
 */
package org.cocos2dx.huaweiPay;

import android.content.Intent;
import android.util.Log;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;

public class AccountAuthMgr {
    private final static String TAG = "AccountAuthMgr";
    /**
     * Guards against overlapping sign-ins. It is set by silentSignInByHwId and cleared in
     * dealWithResultOfSignIn or when a sign-in fails, so while the sign-in activity is pending,
     * further calls return at once.
     */
    public static boolean isLoginDoing = false;
    private static AccountAuthParams mAuthParam;
    /**
     * Set by silentSignInByHwId; signOut and cancelAuthorization use it directly, so one sign-in
     * attempt must come before them.
     */
    private static AccountAuthService mAuthService;
    /**
     * 华为登录部分：
     */
    public static final int REQUEST_CODE_SIGN_IN = 1000;   // 使用账号登陆时的“参数”


    public static void silentSignInByHwId() {
        Log.e("HUAWEI_LOGIN", "silentSignInByHwId"+ ">>>>>>>>>>>>>>>>>>");
        if (isLoginDoing){
        	return;
        } 
        isLoginDoing = true;
        Log.e("HUAWEI_LOGIN", "silentSignInByHwId" + ">>>>>>>>>>>>>>>>>>GO");
        // Rebuilt on every attempt, requesting an authorization code that dealWithResultOfSignIn
        // later reads from the account.
        mAuthParam = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM).setAuthorizationCode().createParams();
        mAuthService = AccountAuthManager.getService(AppActivity.instance, mAuthParam);

        // 先尝试静默登录
        Task<AuthAccount> task = mAuthService.silentSignIn();
        task.addOnSuccessListener(new OnSuccessListener<AuthAccount>() {
            @Override
            public void onSuccess(AuthAccount authAccount) {
                Log.e("HUAWEI_LOGIN", "华为静默登录成功，登录帐号信息: " + authAccount.toString());
                dealWithResultOfSignIn(authAccount);
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // 静默登录失败，启动有界面登录
            	Log.e("HUAWEI_LOGIN", "华为静默登录失败!");
                // Only an ApiException leads to the interactive sign-in; any other failure ends
                // this attempt, so a later call can try again.
                if (e instanceof ApiException) {
                    Log.e("HUAWEI_LOGIN", "华为静默登录失败，显式登录..........");
                    Intent signInIntent = mAuthService.getSignInIntent();
                    signInIntent.putExtra("intent.extra.isfullscreen", true);
                    // The result comes back to AppActivity's onActivityResult with
                    // REQUEST_CODE_SIGN_IN, not to a listener here.
                    AppActivity.instance.startActivityForResult(signInIntent, REQUEST_CODE_SIGN_IN);
                } else {
                    isLoginDoing = false;
                }
            }
        });
    }
    
    
    /**
     * Clears isLoginDoing, reads the code on the calling thread and posts only the Lua call to the
     * GL thread.
     */
    public  static void dealWithResultOfSignIn(AuthAccount authAccount) {
         isLoginDoing = false;
         final String authorizationCode = authAccount.getAuthorizationCode();
         Log.i("HUAWEI_LOGIN", "dealWithResultOfSignIn");
         Runnable runnable = new Runnable()
         {
             public void run()
             {
                 // 向Cocos2dxLuaJavaBridge返回authorizationCode
            	 Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onGetHuaWeiAuthCode", authorizationCode);
             }
         };

         AppActivity.instance.runOnGLThread(runnable);
    }
    
    
    // 【可选】退出华为账号
    public static void signOut() {
        Task<Void> signOutTask = mAuthService.signOut();
        signOutTask.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void v) {
                Log.i("HUAWEI_LOGIN", "退出华为账号 成功！");
            }
        }).addOnFailureListener(new OnFailureListener()
        {
            public void onFailure(Exception e)
            {
                Log.i("HUAWEI_LOGIN", "退出华为账号 失败！");
            }
        });
    }

    // 【可选】取消华为账号授权
    public static void cancelAuthorization() {
        Task<Void> task = mAuthService.cancelAuthorization();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.i("HUAWEI_LOGIN", "取消授权成功！");
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.i("HUAWEI_LOGIN", "取消授权失败:" + e.getClass().getSimpleName());
            }
        });
    }

    public static void init() {
    }


}
