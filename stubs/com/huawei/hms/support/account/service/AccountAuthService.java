/*
 * Stand-in for Huawei Account Kit's sign-in service (not served). There is no signed-in account
 * here, so silent sign-in fails; the sign-in page is an intent with ACTION_SIGN_IN.
 */
package com.huawei.hms.support.account.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.api.client.Status;

public class AccountAuthService {
    public static final String ACTION_SIGN_IN = "com.huawei.hms.account.SIGN_IN";
    public static final int SIGN_IN_REQUIRED = 2001;

    public Task<AuthAccount> silentSignIn() {
        return Task.failed(new ApiException(new Status(SIGN_IN_REQUIRED, null)));
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }

    public Task<Void> signOut() {
        return Task.succeeded(null);
    }

    public Task<Void> cancelAuthorization() {
        return Task.succeeded(null);
    }
}
