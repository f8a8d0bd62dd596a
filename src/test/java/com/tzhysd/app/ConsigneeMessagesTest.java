/*
 * Drives the consignee's home screen in Robolectric against the test server to check the messages
 * tab, the customer-service tab and password reset. Tests reach the screens by clicking bottom-bar
 * items and read list rows through ConsigneeTest.row, which waits for the asynchronous loads. A
 * jump out of a message is checked on the Intent Robolectric recorded as the next started
 * activity, not by launching that screen. The steps rely on the seeded messages, their
 * newest-first order and an unread count of four.
 */
package com.tzhysd.app;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import androidx.recyclerview.widget.RecyclerView;

import com.draralix.me.activity.LoginActivity;
import com.draralix.me.activity.ProjectActivity;
import com.draralix.me.activity.ResetPasswordsActivity;
import com.renvoro.home.activity.Main2Activity;
import com.renvoro.myreceiving.activity.ShippingDetails2Activity;
import com.renvoro.tasklist.activity.TaskDetailsActivity;
import com.renvoro.tasklist.activity.TrainListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.tzhysd.app.ConsigneeTest.fragment;
import static com.tzhysd.app.ConsigneeTest.home;
import static com.tzhysd.app.ConsigneeTest.next;
import static com.tzhysd.app.ConsigneeTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Consignee messages, customer service and password reset (G15–G18). */
public class ConsigneeMessagesTest extends ServerTest {

    /** The messages tab of the consignee's home; its list, newest first: 24 (type 6), 23 (5), 22 (4), 26 (3), 25 (1), then 21 (0) on page 2. */
    private static RecyclerView messages(Main2Activity home) {
        // ll_orders is the bottom-bar item that brings up InformationFragment; fragment() waits
        // until that fragment's view exists, so the list can be looked up right after the click.
        click(home.findViewById(R.id.ll_orders));
        return fragment(home, "InformationFragment").findViewById(R.id.xrv);
    }

    /** Opens message i, checks the dialog shows its content, taps 查看 and returns what it started. */
    private static Intent check(Main2Activity home, RecyclerView list, int i, String content) {
        // The dialog's text is read from its decor view before 查看 is tapped, because that tap must
        // also dismiss the dialog.
        click(row(list, i).findViewById(R.id.tv_but));
        assertTrue(texts(dialog().getWindow().getDecorView()).contains(content));
        click(dialog().findViewById(R.id.tv_check));
        assertFalse(dialog().isShowing());
        // next() pops the start that 查看 triggered, or gives null when the message type has no
        // target.
        return next(home);
    }

    @Test
    public void g15ReadMessagesBadgeAndJumps() {
        Main2Activity home = home();
        TextView badge = home.findViewById(R.id.tv_size);
        // The badge is filled by a request after the activity starts, so it is polled; 4 is the
        // seeded unread count that the later reads bring down.
        waitFor("badge", () -> "4".equals(badge.getText().toString()));
        RecyclerView list = messages(home);
        Intent truck = check(home, list, 0, "车次CC202506020001正在运输中");
        assertEquals(ShippingDetails2Activity.class.getName(), truck.getComponent().getClassName());
        assertEquals(5001, truck.getIntExtra("car_id", 0));
        // Opening message 0 marks it read on the server, so the badge drops from 4 to 3.
        waitFor("badge after reading", () -> "3".equals(badge.getText().toString()));
        Intent trips = check(home, list, 1, "一号楼基础有车次发出");
        assertEquals(TrainListActivity.class.getName(), trips.getComponent().getClassName());
        assertEquals(1001, trips.getIntExtra("order_id", 0));
        Intent demand = check(home, list, 2, "地下车库顶板申请运输完成");
        assertEquals(TaskDetailsActivity.class.getName(), demand.getComponent().getClassName());
        assertEquals(1002, demand.getIntExtra("order_id", 0));
        assertEquals(2, demand.getIntExtra("status", 0));
        // The type-3 message opens nothing, so check returns null; with all four unread messages
        // opened, rl_size is hidden rather than showing 0.
        assertNull(check(home, list, 3, "滨江花园二期计划调整"));
        waitFor("all read", () -> home.findViewById(R.id.rl_size).getVisibility() == View.GONE);
    }

    @Test
    public void g15SecondPageAfterNetworkError() {
        Main2Activity home = home();
        RecyclerView list = messages(home);
        // Waiting for row 4 makes sure page 1 (five rows) is in place before load-more is
        // triggered.
        row(list, 4);
        // The server property is pointed at a different port, so the page-2 request fails with the
        // network toast. It is restored before the retry on the same list.
        System.setProperty("tzhysd.server", "127.0.0.1:1");
        loadMore(list);
        waitForToast("网络连接异常");
        System.setProperty("tzhysd.server", "127.0.0.1:" + server.port());
        loadMore(list);
        // After the retry, row 5 is message 21, the only entry on page 2.
        assertTrue(texts(row(list, 5)).contains("系统通知"));
    }

    @Test
    public void g16CancelOrDeleteAfterSecondPage() {
        Main2Activity home = home();
        RecyclerView list = messages(home);
        row(list, 4);
        loadMore(list);
        row(list, 5);
        // tv_dispose cancels the delete. The list still reloads to page 1, which the next wait
        // checks.
        click(row(list, 0).findViewById(R.id.delete));
        click(dialog().findViewById(R.id.tv_dispose));
        // Subtracting 2 removes XRecyclerView's header and footer, so 5 means only page 1's rows
        // are left.
        waitFor("page 1 again", () -> list.getAdapter().getItemCount() - 2 == 5);
        // Page 2 is loaded again so the real delete happens with both pages present.
        loadMore(list);
        row(list, 5);
        click(row(list, 0).findViewById(R.id.delete));
        click(dialog().findViewById(R.id.tv_affirm));
        waitForToast("删除成功");
        // After message 24 is deleted the reload is still five rows: 23, 22, 26, 25 and 21, which
        // moves up from page 2. The new first row is message 23.
        waitFor("list without it", () -> list.getAdapter().getItemCount() - 2 == 5 && texts(row(list, 0)).contains("车次发出"));
    }

    @Test
    public void g16DeleteMessage() {
        Main2Activity home = home();
        RecyclerView list = messages(home);
        View first = row(list, 0);
        assertTrue(texts(first).contains("车辆在途"));
        click(first.findViewById(R.id.delete));
        click(dialog().findViewById(R.id.tv_affirm));
        waitForToast("删除成功");
        // The dialog closes on success but stays the most recent dialog, so the step below can tap
        // its confirm button again.
        assertFalse(dialog().isShowing());
        waitFor("list without it", () -> texts(row(list, 0)).contains("车次发出"));
        // the same message a second time: the server no longer has it
        click(dialog().findViewById(R.id.tv_affirm));
        waitForToast("删除失败");
    }

    @Test
    public void g17CustomerService() {
        Main2Activity home = home();
        click(home.findViewById(R.id.ll_fourth));
        // The service tab loads its contact details from the server, hence the wait for the phone
        // number.
        waitFor("service", () -> texts(home).contains("057188886666"));
        click(home.findViewById(R.id.tv_phone));
        // tv_phone starts ACTION_DIAL with a tel: URI, which only opens the dialer with the number
        // filled in.
        Intent dial = next(home);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:057188886666", dial.getDataString());
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        // Each copy replaces the clipboard text, so the first value is checked before the second
        // tap overwrites it.
        click(home.findViewById(R.id.tv_qq));
        assertEquals("QQ成功复制到剪切板", toast());
        assertEquals("800012345", clipboard.getText().toString());
        click(home.findViewById(R.id.tv_wx));
        assertEquals("微信成功复制到剪切板", toast());
        assertEquals("tzhysd_kf", clipboard.getText().toString());
    }

    @Test
    public void g18ResetPasswordFromLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // After the tv_shy tap, the forgot-password intent carries ageType 3, the same role code
        // that signIn(3, …) uses for the consignee.
        click(login.findViewById(R.id.tv_shy));
        click(login.findViewById(R.id.tv_forgot_password));
        Intent intent = next(login);
        assertEquals(3, intent.getIntExtra("ageType", 0));
        // The reset screen is built from the captured intent, so it receives that ageType.
        ResetPasswordsActivity reset = Robolectric.buildActivity(ResetPasswordsActivity.class, intent).setup().get();
        ((EditText) reset.findViewById(R.id.et_number)).setText("13700000002");
        click(reset.findViewById(R.id.tv_get_code));
        // The code is read back from the test server for this number, so the send must have
        // succeeded first.
        waitForToast("验证码已发送");
        ((EditText) reset.findViewById(R.id.et_auth_code)).setText(server.lastSmsCode("13700000002"));
        ((EditText) reset.findViewById(R.id.et_password)).setText("abcdef");
        ((EditText) reset.findViewById(R.id.et_password_ok)).setText("abcdef");
        // Both password fields hold the same value, and the request uses the SMS code fetched
        // above.
        click(reset.findViewById(R.id.tv_perform));
        waitForToast("修改成功");

        // ProjectActivity is started with the phone and the new password as extras. A single
        // membership appearing in its list shows that sign-in with the new password worked.
        Intent project = new Intent(RuntimeEnvironment.getApplication(), ProjectActivity.class)
                .putExtra("ageType", 3).putExtra("phone", "13700000002").putExtra("password", "abcdef");
        RecyclerView memberships = Robolectric.buildActivity(ProjectActivity.class, project).setup().get().findViewById(R.id.rv);
        waitFor("consignee signed in with the new password", () -> memberships.getAdapter().getItemCount() == 1);
    }
}
