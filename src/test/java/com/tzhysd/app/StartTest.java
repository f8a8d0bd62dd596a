/*
 * Tests the start screen under Robolectric: each test builds StartActivity, clicks buttons in the
 * privacy dialogs and checks which activity, service or installer intent the app starts next.
 * Started intents are read from the shadow's queue, and each read consumes one, so the order of
 * the checks matters. Leaving the app is detected by replacing the SecurityManager so that
 * System.exit throws instead of ending the JVM. Two tests skip the start screen and instead build
 * the agreement pages, or App and ApplicationInitializeService, directly.
 */
package com.tzhysd.app;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;

import com.draralix.me.activity.LoginActivity;
import com.draralix.me.activity.PrivateActivity;
import com.draralix.me.activity.StartActivity;
import com.draralix.me.activity.TollingAgreementActivity;
import com.gartetix.util.BitmapUtil;
import com.manager.UserManager;
import com.service.ApplicationInitializeService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C1–C4: privacy dialogs, agreement pages, version check, countdown. */
public class StartTest extends ServerTest {

    /**
     * setup() runs the activity through create, start and resume, so the first privacy dialog is
     * already up when this returns.
     */
    private StartActivity start() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    private static Intent waitForStarted(android.app.Activity activity, Class<?> screen) {
        // A one-slot array carries the match out of the lambda, because a lambda cannot assign a
        // local variable.
        Intent[] started = new Intent[1];
        waitFor(screen.getSimpleName(), () -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Skips and discards any earlier started intents for other screens. For example, if
            // the queue holds a service-side activity and then LoginActivity, the first is dropped
            // and LoginActivity is returned.
            while (next != null && !screen.getName().equals(next.getComponent().getClassName()))
                next = shadowOf(activity).getNextStartedActivity();
            started[0] = next;
            return next != null;
        });
        return started[0];
    }

    @Test
    public void agreeingStartsTheCountdownThenLogin() {
        StartActivity activity = start();
        Dialog privacy = dialog();
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.tv_affirm).performClick();
        assertFalse(privacy.isShowing());
        waitForStarted(activity, LoginActivity.class);
        assertEquals("V 1.0.0", ((android.widget.TextView) activity.findViewById(R.id.tv_code)).getText().toString());
        // Reads the application's service queue, not the activity's, because the init service is
        // started through the application context's shadow.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ApplicationInitializeService.class.getName(), service.getComponent().getClassName());
        assertEquals("com.tzhysd.app.service.action.init_application", service.getAction());
        // the agreement is remembered: the next start asks no more
        StartActivity again = start();
        // Passes when dialog() still returns the first test dialog, or when a newer dialog exists
        // but is hidden. It fails only if a different dialog is showing.
        assertFalse(dialog() != privacy && dialog().isShowing());
        again.findViewById(R.id.ll_time).performClick(); // skip the countdown
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedVersionCheckStillCountsDownToLogin() {
        offline(true);
        StartActivity activity = start();
        dialog().findViewById(R.id.tv_affirm).performClick();
        waitForStarted(activity, LoginActivity.class);
    }

    @Test
    public void refusingShowsTheSecondDialogWhoseAgreeGoesOn() {
        StartActivity activity = start();
        dialog().findViewById(R.id.tv_dispose).performClick();
        Dialog second = dialog();
        assertTrue(second.isShowing());
        second.findViewById(R.id.tv_site2).performClick();
        // The link clicks start their pages synchronously, so the next started intent can be read
        // at once, without waitFor.
        assertEquals(TollingAgreementActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        second.findViewById(R.id.tv_private2).performClick();
        assertEquals(PrivateActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        second.findViewById(R.id.tv_affirm2).performClick();
        waitForStarted(activity, LoginActivity.class);
    }

    @Test
    public void refusingTwiceLeavesTheApp() {
        start();
        dialog().findViewById(R.id.tv_dispose).performClick();
        // dialog() is called inside the lambda so the exit check covers it. The refuse button is
        // reached through the root view of the second dialog's agree button.
        assertExits(() -> dialog().findViewById(R.id.tv_affirm2).getRootView().findViewById(R.id.tv_dispose2).performClick());
    }

    @Test
    public void agreementPagesShowTheServersTexts() {
        TollingAgreementActivity agreement = Robolectric.buildActivity(TollingAgreementActivity.class).setup().get();
        WebView web = agreement.findViewById(R.id.webView);
        waitFor("user agreement", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("用户服务协议"));
        PrivateActivity privacy = Robolectric.buildActivity(PrivateActivity.class).setup().get();
        WebView web2 = privacy.findViewById(R.id.webView);
        waitFor("privacy policy", () -> shadowOf(web2).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web2).getLastLoadDataWithBaseURL().data.contains("隐私"));
    }

    @Test
    public void anotherVersionDownloadsTheUpdateAndOpensTheInstaller() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // This version differs from the "V 1.0.0" that the first test reads off tv_code, which is
        // what sends the app down the update path.
        server.setVersion("2.0.0");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        StartActivity activity = start();
        dialog().findViewById(R.id.tv_affirm).performClick();
        // The condition never holds, so waitFor cannot succeed. The test passes only if the
        // SecurityException from a trapped System.exit comes out through it while it waits.
        assertExits(() -> waitFor("download", () -> false));
        assertEquals("下载成功", toast());
        // Read after the toast check. The installer intent must be the next started activity, so
        // nothing else may have been started before it.
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertNotNull(install.getData());
    }

    @Test
    public void applicationRestoresTheUserAndTheInitServicePreparesMapIcons() {
        App app = (App) RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the token is stored before onCreate reads it back.
        // With apply() the write could still be pending.
        app.getSharedPreferences("UserInfo", 0).edit().putString("token", "t1").putBoolean("isLogin", true).commit();
        app.onCreate();
        assertEquals("t1", UserManager.getInstance().getToken());
        Intent init = new Intent(app, ApplicationInitializeService.class).setAction("com.tzhysd.app.service.action.init_application");
        // Flags 0 and start id 1 deliver the init intent as one ordinary start.
        Robolectric.buildService(ApplicationInitializeService.class, init).create().startCommand(0, 1);
        waitFor("map icons", () -> BitmapUtil.bmArrowPoint != null && BitmapUtil.bmStart != null);
    }

    /** exitApp() ends the process with System.exit: trap it. */
    private static void assertExits(Runnable action) {
        // Kept so the finally block can put the previous manager, possibly null, back after every
        // outcome.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            // An empty check allows every other permission, including the one
            // System.setSecurityManager demands when the finally block restores the old manager.
            // Without it, that restore could be refused.
            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            action.run();
            // An AssertionError is not a SecurityException, so it is not caught below and escapes
            // to fail the test.
            throw new AssertionError("the app did not exit");
        } catch (SecurityException expected) {
            // The "exit" prefix comes from checkExit, which tells a trapped exit apart from any
            // other SecurityException thrown during the action.
            assertTrue(expected.getMessage().startsWith("exit"));
        } finally {
            System.setSecurityManager(before);
        }
    }
}
