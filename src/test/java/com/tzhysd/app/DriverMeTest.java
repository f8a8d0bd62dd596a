/*
 * Exercises the Me tab for a signed-in driver: the profile and unread badge, the message list with
 * reading, type-based jumps, deleting and paging, traffic statistics by project and demand,
 * customer service contacts, password change by SMS code, and log out. me opens the home screen
 * and switches to the Me fragment; open taps an entry and builds the activity from the intent that
 * tap recorded, because Robolectric records started activities instead of launching them.
 * Server-side conditions (extra message rows, a deletion from another device, an unreachable
 * server through tzhysd.server) are set up directly to show how each screen copes.
 */
package com.tzhysd.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.draralix.me.activity.LoginActivity;
import com.draralix.me.activity.ResetPasswordsActivity;
import com.manager.UserManager;
import com.sysaren.home.activity.Main3Activity;
import com.sysaren.me.activity.NewsActivity;
import com.sysaren.me.activity.TrafficQueryActivity;
import com.sysaren.second.activity.Shipping2DetailsActivity;
import com.sysaren.service.activity.ServiceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D6 profile, D7/D8 messages, D9 statistics, D10 service, D11 password, D12 log out. */
public class DriverMeTest extends DriverBase {

    /** The Me tab (its ids repeat on the map's info windows). */
    private View me(String phone) {
        home(phone);
        click(view(R.id.ll_fifth));
        // Runs the fragment transaction started by the tab click, so findFragmentByTag below finds
        // the Me fragment with its view.
        shadowOf(Looper.getMainLooper()).idle();
        return home.get().getSupportFragmentManager().findFragmentByTag("MeFragment").getView();
    }

    /** Taps the entry on the Me tab and opens the screen it starts. */
    private <T extends Activity> T open(int entry, Class<T> type) {
        click(view(entry));
        // started skips unrelated intents and throws if the tap launched nothing of this type.
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    @Test
    public void profileAndUnreadBadge() {
        View me = me("13800000001");
        waitFor("profile", () -> "张师傅".equals(text(me, R.id.tv_name)));
        assertEquals("13800000001", text(me, R.id.tv_phone));
        assertEquals("浙A12345", text(me, R.id.tv_number));
        assertEquals(View.VISIBLE, me.findViewById(R.id.rl_size).getVisibility());
        // Two unread messages for this driver.
        assertEquals("2", text(me, R.id.tv_size));
    }

    /**
     * Shared start for the message tests: waits for the badge so the profile request has been
     * answered, then waits for 6 adapter items, that is four messages plus the list's header and
     * load-more footer.
     */
    private NewsActivity news() {
        View me = me("13800000001");
        waitFor("badge", () -> "2".equals(text(me, R.id.tv_size)));
        NewsActivity news = open(R.id.ll_news, NewsActivity.class);
        RecyclerView xrv = news.findViewById(R.id.xrv);
        waitFor("messages", () -> xrv.getAdapter().getItemCount() == 6);
        return news;
    }

    private static String title(RecyclerView xrv, int i) {
        // row shifts the index by one past the header, so i is the message's place in the list.
        return text(row(xrv, i), R.id.tv_title);
    }

    @Test
    public void readMessageAndTheBadgeFollows() {
        NewsActivity news = news();
        RecyclerView xrv = news.findViewById(R.id.xrv);
        assertEquals("系统通知", title(xrv, 2));
        // The third message is a plain notice: its dialog shows a single confirm button and hides
        // the reject area.
        row(xrv, 2).findViewById(R.id.tv_but).performClick();
        // The same Dialog object is reused below for rows 0 and 1, so the test relies on the list
        // showing one dialog instance for every message.
        Dialog text = dialog();
        assertTrue(text.isShowing());
        assertEquals("请安全驾驶", ((TextView) text.findViewById(R.id.tv_text2)).getText().toString());
        assertEquals(View.VISIBLE, text.findViewById(R.id.tv_aff).getVisibility());
        assertEquals(View.GONE, text.findViewById(R.id.ll_reject).getVisibility());
        text.findViewById(R.id.tv_aff).performClick();
        assertFalse(text.isShowing());

        // Opening the other two unread messages marks them read on the server.
        row(xrv, 0).findViewById(R.id.tv_but).performClick();
        assertEquals(View.VISIBLE, text.findViewById(R.id.ll_reject).getVisibility());
        text.findViewById(R.id.tv_close).performClick();
        row(xrv, 1).findViewById(R.id.tv_but).performClick();
        text.findViewById(R.id.tv_close).performClick();
        // Pause and resume make the home screen ask for the unread count again, which is now zero,
        // so the badge hides.
        home.pause().resume();
        waitFor("badge hidden", () -> view(R.id.rl_size).getVisibility() == View.GONE);
    }

    @Test
    public void messageTypesJump() {
        NewsActivity news = news();
        RecyclerView xrv = news.findViewById(R.id.xrv);
        // type 5: the trips tab of the running home screen
        assertEquals("新的派车", title(xrv, 0));
        row(xrv, 0).findViewById(R.id.tv_but).performClick();
        Dialog text = dialog();
        // Check on a type-5 message starts the home screen with code 2 rather than a new screen of
        // its own.
        text.findViewById(R.id.tv_check).performClick();
        assertFalse(text.isShowing());
        Intent trips = started(Main3Activity.class);
        assertEquals(2, trips.getIntExtra("code", 0));
        // Delivers that intent to the running home screen, which should switch to the trips pager.
        home.newIntent(trips);
        waitFor("trips tab", () -> view(R.id.vp) != null && view(R.id.vp).isShown());
        // type 6: that trip's detail
        assertEquals("车次已废弃", title(xrv, 1));
        row(xrv, 1).findViewById(R.id.tv_but).performClick();
        text.findViewById(R.id.tv_check).performClick();
        // Type 6 opens the detail of the trip the message refers to, car 5003.
        assertEquals(5003, started(Shipping2DetailsActivity.class).getIntExtra("car_id", 0));
        assertFalse(text.isShowing());
    }

    @Test
    public void deleteMessage() {
        NewsActivity news = news();
        RecyclerView xrv = news.findViewById(R.id.xrv);
        row(xrv, 0).findViewById(R.id.delete).performClick();
        Dialog confirm = dialog();
        // Cancelling only closes the dialog; the row stays.
        confirm.findViewById(R.id.tv_dispose).performClick();
        assertFalse(confirm.isShowing());
        row(xrv, 0).findViewById(R.id.delete).performClick();
        confirm.findViewById(R.id.tv_affirm).performClick();
        waitForToast("删除成功");
        // One message fewer: 4 becomes 3, plus header and footer.
        waitFor("row gone", () -> xrv.getAdapter().getItemCount() == 5);
        assertEquals("车次已废弃", title(xrv, 0));
        // the message went meanwhile (another device): the delete fails, the dialog stays
        row(xrv, 0).findViewById(R.id.delete).performClick();
        // Deletes message 13 on the server with the same token, so the confirm that follows fails.
        call("/test_api/SubjectDriver/delete_message?token=" + UserManager.getInstance().getToken() + "&message_id=13");
        confirm.findViewById(R.id.tv_affirm).performClick();
        waitForToast("删除失败");
        // On failure the dialog stays open for another try.
        assertTrue(confirm.isShowing());
    }

    /**
     * With the two extra rows there are six messages; the first page shows five (7 items with
     * header and footer) and the second page adds the last one (8 items).
     */
    @Test
    public void pagesAfterFailedLoadCancelAndDelete() {
        // two older read messages make a second page of one
        for (int id = 16; id <= 17; id++)
            table("messages").add(JSON.parseObject("{message_id:" + id + ",role:1,owner:101,type:0,info_id:0,title:'旧通知"
                    + id + "',content:'',is_read:1,create_time:'2025-01-0" + (id - 10) + " 09:00:00'}"));
        me("13800000001");
        NewsActivity news = open(R.id.ll_news, NewsActivity.class);
        RecyclerView xrv = news.findViewById(R.id.xrv);
        waitFor("first page", () -> xrv.getAdapter().getItemCount() == 7);
        // Port 1 on the loopback address refuses connections, so the next page fails with the
        // network toast.
        System.setProperty("tzhysd.server", "127.0.0.1:1");
        loadMore(xrv);
        waitForToast("网络连接异常");
        // Restored so the same page is asked for again and succeeds.
        System.setProperty("tzhysd.server", "127.0.0.1:" + server.port());
        loadMore(xrv);
        waitFor("second page", () -> xrv.getAdapter().getItemCount() == 8);
        // Index 5 is the first row of the second page.
        assertEquals("旧通知16", title(xrv, 5));
        // cancelling a delete reloads the first page
        row(xrv, 0).findViewById(R.id.delete).performClick();
        dialog().findViewById(R.id.tv_dispose).performClick();
        waitFor("first page again", () -> xrv.getAdapter().getItemCount() == 7);
        loadMore(xrv);
        waitFor("second page", () -> xrv.getAdapter().getItemCount() == 8);
        // A confirmed delete also reloads the first page, dropping the loaded second page: back to
        // 7 items.
        row(xrv, 0).findViewById(R.id.delete).performClick();
        dialog().findViewById(R.id.tv_affirm).performClick();
        waitFor("first page without it", () -> xrv.getAdapter().getItemCount() == 7 && "车次已废弃".equals(title(xrv, 0)));
    }

    @Test
    public void trafficStatisticsByProjectAndDemand() {
        me("13800000001");
        TrafficQueryActivity query = open(R.id.ll_tqy, TrafficQueryActivity.class);
        // Totals over all trips of this driver: 4 trips, 38.0 cubic metres.
        waitFor("totals", () -> "4 次".equals(text(query, R.id.tv_zcc)));
        assertTrue(text(query, R.id.tv_zysl).startsWith("38.0 立方"));
        // The three shares sum to 100 and fit volumes out of 38: 20/38 = 52.63 %, 8/38 = 21.05 %,
        // 10/38 = 26.32 %.
        assertEquals("接收: 52.63 %", text(query, R.id.tv_js));
        assertEquals("废弃: 21.05 %", text(query, R.id.tv_fq));
        assertEquals("其它: 26.32 %", text(query, R.id.tv_qt));
        PieDataSet slices = ((PieChart) query.findViewById(R.id.pie_chat)).getData().getDataSet();
        assertEquals(3, slices.getEntryCount());
        assertEquals(52.63f, slices.getEntryForIndex(0).getValue(), 0.01f);

        click(query.findViewById(R.id.ll_demand));
        // Demands depend on a project, so choosing one first is refused with a toast.
        assertEquals("请先选择项目", toast());
        click(query.findViewById(R.id.ll_project));
        waitFor("projects", () -> dialog() != null && dialog().isShowing() && ((RecyclerView) dialog().findViewById(R.id.xrv)).getChildCount() == 2);
        View project = ((RecyclerView) dialog().findViewById(R.id.xrv)).getChildAt(0);
        assertEquals("滨江花园二期", text(project, R.id.tv_title));
        project.performClick();
        // Narrowed to the chosen project: 3 trips.
        waitFor("project totals", () -> "3 次".equals(text(query, R.id.tv_zcc)));
        assertEquals("滨江花园二期", text(query, R.id.tv_project_name));

        click(query.findViewById(R.id.ll_demand));
        // The demand list lives in a second RecyclerView of the dialog.
        waitFor("demands", () -> dialog().isShowing() && dialog().findViewById(R.id.xrv2) != null
                && ((RecyclerView) dialog().findViewById(R.id.xrv2)).getChildCount() == 2);
        View demand = ((RecyclerView) dialog().findViewById(R.id.xrv2)).getChildAt(0);
        assertEquals("一号楼基础", text(demand, R.id.tv_title));
        demand.performClick();
        // Narrowed to one demand: 2 trips, none received.
        waitFor("demand totals", () -> "2 次".equals(text(query, R.id.tv_zcc)));
        assertEquals("接收: 0.00 %", text(query, R.id.tv_js));
    }

    @Test
    public void trafficStatisticsWithoutTrips() {
        // Empties the server's trips before sign-in so statistics start from zero.
        table("cars").clear();
        me("13800000001");
        TrafficQueryActivity query = open(R.id.ll_tqy, TrafficQueryActivity.class);
        PieChart pie = query.findViewById(R.id.pie_chat);
        waitFor("totals", () -> pie.getData() != null);
        assertEquals("0 次", text(query, R.id.tv_zcc));
        // With no trips the three slices must still exist, each with value 0.
        for (int i = 0; i < 3; i++)
            assertEquals(0f, pie.getData().getDataSet().getEntryForIndex(i).getValue(), 0f);
    }

    @Test
    public void customerService() {
        me("13800000001");
        ServiceActivity service = open(R.id.ll_severce, ServiceActivity.class);
        // Contacts come from the server, so the test waits for the phone number.
        waitFor("service", () -> "057188886666".equals(text(service, R.id.tv_phone)));
        assertEquals("tzhysd_kf", text(service, R.id.tv_wx));
        click(service.findViewById(R.id.tv_phone));
        Intent dial;
        // Skips intents started before the dial, such as the system's own requests.
        do
            dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (!Intent.ACTION_DIAL.equals(dial.getAction()));
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:057188886666", dial.getDataString());
        click(service.findViewById(R.id.tv_qq));
        // Tapping the QQ entry copies the number to the clipboard instead of starting anything.
        assertEquals("QQ成功复制到剪切板", toast());
        ClipboardManager clip = (ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("800012345", clip.getText().toString());
    }

    @Test
    public void changePassword() {
        me("13800000001");
        ResetPasswordsActivity reset = open(R.id.tv_change_password, ResetPasswordsActivity.class);
        ((EditText) reset.findViewById(R.id.et_number)).setText("13800000001");
        click(reset.findViewById(R.id.tv_get_code));
        waitForToast("验证码已发送");
        ((EditText) reset.findViewById(R.id.et_auth_code)).setText(server.lastSmsCode("13800000001"));
        ((EditText) reset.findViewById(R.id.et_password)).setText("654321");
        ((EditText) reset.findViewById(R.id.et_password_ok)).setText("654321");
        click(reset.findViewById(R.id.tv_perform));
        waitForToast("修改成功");
        // The new password is checked by logging in on the server directly; rspCode 0 means
        // accepted.
        assertEquals(0, call("/test_api/Login/driver_login?phone=13800000001&password=654321")
                .getJSONObject("header").getIntValue("rspCode"));
    }

    @Test
    public void logOut() {
        me("13800000001");
        String token = UserManager.getInstance().getToken();
        click(view(R.id.tv_quit));
        Dialog confirm = dialog();
        // Cancelling keeps the driver signed in and the home screen alive.
        confirm.findViewById(R.id.tv_dispose).performClick();
        assertFalse(confirm.isShowing());
        assertFalse(home.get().isFinishing());
        click(view(R.id.tv_quit));
        confirm.findViewById(R.id.tv_affirm).performClick();
        waitForToast("已退出");
        // The stored token is removed from the UserInfo preferences.
        assertNull(RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("token", null));
        started(LoginActivity.class);
        assertTrue(home.get().isFinishing());
        // The old token is no longer accepted by the server; the test expects rspCode 1002.
        assertEquals(1002, call("/test_api/SubjectDriver/user_index?token=" + token).getJSONObject("header").getIntValue("rspCode"));
    }
}
