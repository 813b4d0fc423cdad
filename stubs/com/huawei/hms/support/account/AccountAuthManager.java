/*
 * Stand-in for Huawei Account Kit (a sign-in service, not served). Nothing signs in by itself:
 * the sign-in page's result is read from the Intent it returns, which holds the authorization code
 * under EXTRA_AUTH_CODE; without one the result is a failure.
 */
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;

public class AccountAuthManager {
    public static final String EXTRA_AUTH_CODE = "authorizationCode";
    public static final int SIGN_IN_CANCELLED = 2012;

    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService();
    }

    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_AUTH_CODE) == null) {
            return Task.failed(new ApiException(new Status(SIGN_IN_CANCELLED, null)));
        }
        return Task.succeeded(new AuthAccount(data.getStringExtra(EXTRA_AUTH_CODE)));
    }
}
