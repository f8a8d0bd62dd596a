/*
 * Exercises the Me tab's message list for the dispatcher. Reading a message lowers the badge and
 * greys its row, and the dialog's check button opens a screen chosen by the message type. Deleting
 * removes a row, and paging recovers after a failed load. messages opens the tab and waits for a
 * given number of rows, and read taps a row's view button and returns the dialog that shows. Row
 * positions come from the shared helpers, so row i is adapter position i + 1, behind the list
 * header.
 */
package com.tzhysd.app;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draralix.home.activity.MainActivity;
import com.draralix.third.activity.CompletedActivity;
import com.draralix.third.activity.ShippingDetailsActivity;

import org.junit.Test;

import static com.tzhysd.app.DispatcherHomeTest.home;
import static com.tzhysd.app.DispatcherHomeTest.row;
import static com.tzhysd.app.DispatcherHomeTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Dispatcher messages in the Me tab: O18 read (type jumps, badge), O19 delete. */
public class DispatcherMessagesTest extends ServerTest {

    /**
     * Returns once the list exists and holds at least the given number of items; the array carries
     * the view out of the lambda.
     */
    private static RecyclerView messages(MainActivity main, int rows) {
        click(main.findViewById(R.id.ll_fourth));
        RecyclerView[] xrv = new RecyclerView[1];
        waitFor("messages", () -> (xrv[0] = main.findViewById(R.id.xrv)) != null && shown(xrv[0], rows));
        return xrv[0];
    }

    private static String badge(MainActivity main) {
        return ((TextView) main.findViewById(R.id.tv_size)).getText().toString();
    }

    /** Taps the row's 查看 and returns the message dialog once it shows. */
    private static Dialog read(RecyclerView xrv, int i, String content) {
        // The dialog is read right after the click without waiting, so it must open at once.
        click(row(xrv, i).findViewById(R.id.tv_but));
        Dialog dialog = dialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(content));
        return dialog;
    }

    @Test
    public void readingMarksReadDropsTheBadgeAndJumpsByType() {
        MainActivity main = home("13900000001", 0);
        // Five messages, four of them unread at the start.
        RecyclerView xrv = messages(main, 5);
        waitFor("badge 4", () -> "4".equals(badge(main)));
        // type 6: a trip
        Dialog dialog = read(xrv, 0, "车次CC202506020002已被收货方接收");
        // A trip message hides the confirm-only button that a system notice shows.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_aff).getVisibility());
        waitFor("badge 3", () -> "3".equals(badge(main)));
        // A read row's title turns to the CCCCCC grey.
        waitFor("read row grey", () -> ((TextView) row(xrv, 0).findViewById(R.id.tv_title)).getCurrentTextColor()
                == main.getColor(R.color.CCCCCC));
        click(dialog.findViewById(R.id.tv_check));
        Intent trip = shadowOf(main).getNextStartedActivity();
        assertEquals(ShippingDetailsActivity.class.getName(), trip.getComponent().getClassName());
        // The trip screen receives the message's trip id as car_id.
        assertEquals(5002, trip.getIntExtra("car_id", 0));
        // type 4: a demand
        dialog = read(xrv, 1, "裙楼地基的完成申请被驳回:方量不足");
        waitFor("badge 2", () -> "2".equals(badge(main)));
        click(dialog.findViewById(R.id.tv_check));
        Intent demand = shadowOf(main).getNextStartedActivity();
        assertEquals(CompletedActivity.class.getName(), demand.getComponent().getClassName());
        // The demand screen receives the message's order id.
        assertEquals(1004, demand.getIntExtra("order_id", 0));
        // type 2: closes, nothing opens
        dialog = read(xrv, 2, "城西商业中心新增需求");
        waitFor("badge 1", () -> "1".equals(badge(main)));
        click(dialog.findViewById(R.id.tv_check));
        assertTrue(!dialog.isShowing());
        // Nothing was started, so the started-activity queue is empty.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void systemNoticeShowsOnlyConfirmAndEmptyListShowsHint() {
        // Another sign-in record for the same phone has a single system notice, and reading it
        // clears the badge.
        MainActivity other = home("13900000001", 1);
        RecyclerView xrv = messages(other, 1);
        Dialog dialog = read(xrv, 0, "欢迎使用调度系统");
        // A system notice offers only the confirm button and hides the reject row.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_aff).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_reject).getVisibility());
        waitFor("no badge", () -> other.findViewById(R.id.rl_size).getVisibility() == View.GONE);

        // A phone with no messages hides the list and shows the empty hint instead.
        MainActivity none = home("13900000002", 0);
        click(none.findViewById(R.id.ll_fourth));
        waitFor("empty hint", () -> none.findViewById(R.id.tv_hint).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.xrv).getVisibility());
    }

    @Test
    public void deletingRemovesTheMessage() {
        MainActivity main = home("13900000001", 0);
        RecyclerView xrv = messages(main, 5);
        assertTrue(texts(row(xrv, 1)).contains("完成申请被驳回"));
        // The delete must be confirmed in a dialog before the request goes out.
        click(row(xrv, 1).findViewById(R.id.delete));
        Dialog confirm = dialog();
        assertTrue(confirm.isShowing());
        click(confirm.findViewById(R.id.tv_affirm));
        waitForToast("删除成功");
        assertTrue(!confirm.isShowing());
        // After deleting, the message that was below it moves up to row 1.
        waitFor("list without it", () -> shown(xrv, 2) && texts(row(xrv, 1)).contains("项目通知"));
    }

    @Test
    public void aFailedPageIsAskedAgainAndCancellingADeleteReloadsPageOne() {
        MainActivity main = home("13900000001", 0);
        RecyclerView xrv = messages(main, 5);
        offline(true);
        // With the connection off, the page-2 load fails with the network toast.
        loadMore(xrv);
        waitForToast("网络连接异常");
        offline(false);
        loadMore(xrv);
        // Loading again retries page 2, which adds one message: 7 adapter items (header, five
        // rows, footer) become 8.
        waitFor("page 2", () -> xrv.getAdapter().getItemCount() == 8);
        click(row(xrv, 0).findViewById(R.id.delete));
        // Cancelling the delete reloads page one alone, so the count falls back to 7 and the
        // page-2 message drops out.
        click(dialog().findViewById(R.id.tv_dispose));
        waitFor("page 1 alone", () -> xrv.getAdapter().getItemCount() == 7);
    }
}
