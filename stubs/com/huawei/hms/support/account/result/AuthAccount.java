/*
 * Stand-in for Huawei Account Kit's signed-in account (not served).
 */
package com.huawei.hms.support.account.result;

public class AuthAccount {
    private final String authorizationCode;

    public AuthAccount(String authorizationCode) {
        this.authorizationCode = authorizationCode;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }
}
