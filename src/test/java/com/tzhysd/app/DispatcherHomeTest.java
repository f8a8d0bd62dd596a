/*
 * Covers the dispatcher's home screen: the banner, the newest-message strip and unread badge, the
 * driver list with its dial intent, and the service page with its clipboard copy. It also covers
 * password reset by SMS code, logging out, the double back press, and the dispatch form after
 * recreation. The static helpers home, shown, row and next are shared with the messages test. home
 * signs in and waits until the banner has pages, and row maps a zero-based item past the list
 * header. next builds whatever activity the screen last started, so a test can carry on inside it.
 */
package com.tzhysd.app;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.draralix.home.activity.DriverListActivity;
import com.draralix.home.activity.MainActivity;
import com.draralix.home.activity.ServiceActivity;
import com.draralix.me.activity.LoginActivity;
import com.draralix.me.activity.ResetPasswordsActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Dispatcher home: O1–O4, O20–O22. */
public class DispatcherHomeTest extends ServerTest {

    static MainActivity home(String phone, int row) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn(2, phone, row)).setup().get();
        // The banner filling is taken as the sign that the home screen's first load has returned.
        waitFor("banner", () -> ready(main));
        return main;
    }

    private static boolean ready(MainActivity main) {
        Banner banner = main.findViewById(R.id.banner);
        // The banner's first child is its ViewPager; a page count above zero means its images were
        // set.
        return ((ViewPager) banner.getChildAt(0)).getAdapter().getCount() > 0;
    }

    /**
     * Whether an XRecyclerView (header at 0, load-more footer last) holds an item at position, and
     * it is laid out once scrolled to.
     */
    static boolean shown(RecyclerView xrv, int position) {
        // With the header at 0 and the footer last, items sit at 1..count-2. For example, count 7
        // allows positions 1 to 5, so asking for 6 returns false without scrolling.
        if (position > xrv.getAdapter().getItemCount() - 2)
            return false;
        // Scrolling and idling lay the row out; a view holder exists only for laid-out positions.
        xrv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return xrv.findViewHolderForAdapterPosition(position) != null;
    }

    /** Row i (from 0) of an XRecyclerView, whose header sits at position 0. */
    static View row(RecyclerView xrv, int i) {
        // i + 1 skips the header; shown both checks the item exists and brings it on screen so its
        // holder can be read.
        assertTrue("row " + i, shown(xrv, i + 1));
        return xrv.findViewHolderForAdapterPosition(i + 1).itemView;
    }

    /** The next activity the screen started, as a built and resumed activity of that class. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Robolectric pops the started intent here, so a second call sees the one started after
        // it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The new screen is built from that same intent so its extras reach it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void homeShowsBannerNoticeAndBadge() {
        MainActivity main = home("13900000001", 0);
        Banner banner = main.findViewById(R.id.banner);
        // Two banner pages, and the strip shows the newest unread message's title.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_news).getVisibility());
        assertEquals("车次已接收", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
        // The badge fills later than the banner, so it needs its own wait; this phone has 4
        // unread.
        waitFor("badge", () -> "4".equals(((TextView) main.findViewById(R.id.tv_size)).getText().toString()));
        // The activity keeps the newest message's text in this field; the strip test waits for it
        // before tapping.
        assertEquals("车次CC202506020002已被收货方接收", main.message);
    }

    @Test
    public void noUnreadMessagesHidesStripAndBadge() {
        MainActivity main = home("13900000002", 0);
        assertEquals(View.GONE, main.findViewById(R.id.ll_news).getVisibility());
        // With nothing unread, the badge container is hidden, not merely emptied.
        waitFor("no badge", () -> main.findViewById(R.id.rl_size).getVisibility() == View.GONE);
    }

    @Test
    public void noticeStripOpensTheNewestMessageAndMarksItRead() {
        MainActivity main = home("13900000001", 0);
        waitFor("badge", () -> main.message != null);
        click(main.findViewById(R.id.ll_news));
        // Advances the main looper 150 ms so work the tap posted with a delay runs before the
        // dialog is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        waitFor("message dialog", () -> dialog() != null && dialog().isShowing()
                && texts(dialog().getWindow().getDecorView()).contains("车次CC202506020002已被收货方接收"));
        // marked read: the badge counts one less
        waitFor("badge 3", () -> "3".equals(((TextView) main.findViewById(R.id.tv_size)).getText().toString()));
    }

    @Test
    public void driverListDialsTheTappedDriver() {
        MainActivity main = home("13900000001", 0);
        click(main.findViewById(R.id.ll_sj));
        DriverListActivity list = next(main, DriverListActivity.class);
        RecyclerView xrv = list.findViewById(R.id.xrv);
        // Rows at positions 1 and 2 mean two drivers; the next line checks there is no third.
        waitFor("drivers", () -> shown(xrv, 2));
        assertFalse(shown(xrv, 3)); // 王师傅 is of another supplier, and deleted
        assertTrue(texts(row(xrv, 0)).contains("张师傅"));
        assertTrue(texts(row(xrv, 1)).contains("浙A67890"));
        // Tapping the second driver's phone starts a dial intent with that number, not a direct
        // call.
        click(row(xrv, 1).findViewById(R.id.tv_phone));
        Intent dial = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());
    }

    @Test
    public void serviceShowsPhoneQqAndWechat() {
        MainActivity main = home("13900000001", 0);
        click(main.findViewById(R.id.ll_kf));
        ServiceActivity service = next(main, ServiceActivity.class);
        TextView phone = service.findViewById(R.id.tv_phone);
        // The service details load asynchronously; the phone text appearing is the sign they
        // arrived.
        waitFor("service info", () -> "057188886666".equals(phone.getText().toString()));
        assertEquals("800012345", ((TextView) service.findViewById(R.id.tv_qq)).getText().toString());
        click(phone);
        assertEquals("tel:057188886666", shadowOf(service).getNextStartedActivity().getDataString());
        click(service.findViewById(R.id.tv_wx));
        // The WeChat id is copied to the clipboard instead of opening anything.
        assertEquals("微信成功复制到剪切板", toast());
        ClipboardManager clip = (ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("tzhysd_kf", clip.getText().toString());
    }

    @Test
    public void changePasswordResetsTheDispatchersPassword() {
        MainActivity main = home("13900000001", 0);
        click(main.findViewById(R.id.tv_change_password));
        ResetPasswordsActivity reset = next(main, ResetPasswordsActivity.class);
        // The reset screen labels the role it resets for.
        assertEquals("调度员", ((TextView) reset.findViewById(R.id.tv_type)).getText().toString());
        ((EditText) reset.findViewById(R.id.et_number)).setText("13900000001");
        click(reset.findViewById(R.id.tv_get_code));
        // The SMS code is read back from the test server, since no phone receives it.
        waitForToast("验证码已发送");
        ((EditText) reset.findViewById(R.id.et_auth_code)).setText(server.lastSmsCode("13900000001"));
        ((EditText) reset.findViewById(R.id.et_password)).setText("654321");
        ((EditText) reset.findViewById(R.id.et_password_ok)).setText("654321");
        click(reset.findViewById(R.id.tv_perform));
        waitForToast("修改成功");
        // A successful reset closes the screen.
        assertTrue(reset.isFinishing());
    }

    @Test
    public void logOutEndsTheSession() {
        MainActivity main = home("13900000001", 0);
        click(main.findViewById(R.id.rl_quit));
        // Logging out asks for confirmation first.
        assertTrue(dialog().isShowing());
        click(dialog().findViewById(R.id.tv_affirm));
        waitForToast("已退出");
        // Confirming removes the saved token from the UserInfo preferences, finishes home and
        // starts login.
        assertFalse(main.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).contains("token"));
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backTwiceLeavesForLogin() {
        MainActivity main = home("13900000001", 0);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        // The key-up handler is called directly: the first press only warns, and the second
        // finishes and opens login.
        main.onKeyUp(KeyEvent.KEYCODE_BACK, up);
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
        main.onKeyUp(KeyEvent.KEYCODE_BACK, up);
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDispatchFormIsFoundAgainAfterTheScreenIsRecreated() {
        // A controller is kept so the activity can be recreated, as on a configuration change.
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, signIn(2, "13900000001", 0)).setup();
        click(controller.get().findViewById(R.id.ll_coupons));
        // recreate destroys and rebuilds the activity from saved state, so the form fragment comes
        // back restored rather than new.
        controller.recreate();
        MainActivity main = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText remark = main.findViewById(R.id.et_text);
        remark.setText("待清除");
        click(main.findViewById(R.id.ll_first));
        click(main.findViewById(R.id.ll_coupons)); // the tab clears the form it shows
        // The remark being cleared shows the tab acts on the restored form, not on a stale one.
        assertEquals("", remark.getText().toString());
    }
}
