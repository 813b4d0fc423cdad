/*
 * Asks the package manager for the Alipay package's info; a NameNotFoundException means it is not
 * installed.
 */
package utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class IsInstallApp {
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    /**
     * Whether the Alipay app's package is installed.
     */
    public static boolean checkAliPayInstalled(Context context) {
        try {
            // Flags 0 asks for basic info only, because only whether the lookup succeeds matters.
            context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
