/*
 * Uses Robolectric to check that verifying the package's own signature queues nothing on the main
 * looper, while verifying after its signatures are replaced queues a delayed task.
 */
package com.daltator.sytrw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignatureGuardTest {

    @Test
    public void schedulesExitOnlyForWrongSignature() {
        Application app = RuntimeEnvironment.getApplication();
        SignatureGuard.verifySignature(app);
        // A next scheduled time of zero means no task is pending on the main looper.
        assertEquals(0, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis());
        // Replacing the shadow package's signatures makes the second verification see a different
        // signature.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("00")};
        SignatureGuard.verifySignature(app);
        long delay = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
        // The check accepts any delay from 2000 to 6000 ms inclusive, not one exact value.
        assertTrue(delay >= 2000 && delay <= 6000);
    }
}
