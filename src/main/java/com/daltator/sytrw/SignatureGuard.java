/*
 * Reads the first signing certificate of the running package and hashes its character form with
 * String.hashCode. It compares that hash to a fixed value, and on a mismatch schedules a process
 * exit after a random delay. If the lookup fails or no signature is found, the check returns
 * without action.
 */
package com.daltator.sytrw;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

public class SignatureGuard {

    public static void verifySignature(Context context) {
        Signature[] sigs = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            sigs = packageInfo.signatures;
        } catch (Exception e) {
        }
        if (sigs == null || sigs[0] == null) return;
        String sigStr = sigs[0].toCharsString();
        if (sigStr == null) return;
        int currentHash = sigStr.hashCode();
        int correctHash = Integer.valueOf("1064545897").intValue();
        if (currentHash != correctHash) {
            // 增加延迟崩溃机制
            Handler handler = new Handler(Looper.getMainLooper());
            int delay = new Random().nextInt(5) + 2; // 随机2-6秒
            // The runnable is posted to the main looper, so it runs there after delay times 1000
            // milliseconds.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.exit(0);
                }
            }, delay * 1000);
        }
    }
}
