/*
 * Exercises the trips tab of the home screen: four status tabs in a ViewPager, paging with
 * load-more and its failure, a refresh racing a late page, survival of activity recreation, the
 * filter popup with demand names and a date range, and the trip detail screen. trips opens the
 * tab; tab selects a page and waits until its fragment shows either the empty hint or at least one
 * row; rows removes header and footer from the adapter count. popup, pick, find and all reach
 * views without usable ids, such as the date picker and its confirm text, by walking the view
 * tree.
 */
package com.tzhysd.app;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.sysaren.second.activity.Shipping2DetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.locks.LockSupport;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D3 trips by status with paging, D4 the filter popup, D5 trip detail with photos. */
public class DriverTripsTest extends DriverBase {

    private void trips(String phone) {
        home(phone);
        // Idling lets the fragment switch finish before tab looks up the pager.
        click(view(R.id.ll_coupons));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows the tab and returns its list once its first answer is in. */
    private RecyclerView tab(int position) {
        ViewPager vp = (ViewPager) view(R.id.vp);
        vp.setCurrentItem(position);
        // FragmentPagerAdapter tags its pages this way; for position 1 the tag is
        // "android:switcher:" plus the pager's id plus ":1".
        String tag = "android:switcher:" + vp.getId() + ":" + position;
        // the tabs live in the trips fragment's own manager
        FragmentManager tabs = home.get().getSupportFragmentManager().findFragmentByTag("SecondFragment").getChildFragmentManager();
        waitFor("tab " + position, () -> {
            Fragment f = tabs.findFragmentByTag(tag);
            // The empty hint or more than 2 items (header and footer alone) means the tab's first
            // answer has arrived.
            return f != null && f.getView() != null && (f.getView().findViewById(R.id.tv_hint).getVisibility() == View.VISIBLE
                    || ((RecyclerView) f.getView().findViewById(R.id.xrv)).getAdapter().getItemCount() > 2);
        });
        return tabs.findFragmentByTag(tag).getView().findViewById(R.id.xrv);
    }

    private static int rows(RecyclerView xrv) {
        return xrv.getAdapter().getItemCount() - 2; // header and load-more footer
    }

    @Test
    public void allTripsPageByPage() {
        trips("13800000002");
        RecyclerView all = tab(0);
        // This driver's first page holds five trips.
        waitFor("first page", () -> rows(all) == 5);
        View first = row(all, 0);
        assertEquals("CC202506020002", text(first, R.id.tv_train));
        assertEquals("已接收", text(first, R.id.tv_type));
        assertEquals("2025-06-09 10:10:00", text(first, R.id.tv_time2));
        // a failed next page is asked for again
        System.setProperty("tzhysd.server", "127.0.0.1:1");
        loadMore(all);
        waitForToast("网络连接异常");
        System.setProperty("tzhysd.server", "127.0.0.1:" + server.port());
        loadMore(all);
        waitFor("second page", () -> rows(all) == 6);
        // The second page holds a single trip, at row index 5.
        assertEquals("CC202411020001", text(row(all, 5), R.id.tv_train));
        loadMore(all);
        // A third request finds nothing and the count stays at 6.
        waitForToast("暂无更多数据");
        assertEquals(6, rows(all));
        // a filter starts again at the first page
        View content = popup().getContentView();
        RecyclerView names = content.findViewById(R.id.xrv);
        // Five demand names are offered; choosing the one at index 1 narrows the list to 2 trips.
        waitFor("demand names", () -> names.getChildCount() == 5);
        assertEquals("地下车库顶板", text(names.getChildAt(1), R.id.tv_site));
        names.getChildAt(1).findViewById(R.id.iv_check).performClick();
        content.findViewById(R.id.tv_confirm).performClick();
        waitFor("filtered", () -> rows(all) == 2);
    }

    @Test
    public void refreshWhileTheNextPageLoads() {
        trips("13800000002");
        RecyclerView all = tab(0);
        waitFor("first page", () -> rows(all) == 5);
        // Kept so the original client can be put back at the end.
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        // the second page answers late, after the refreshed first page
        OkGo.getInstance().setOkHttpClient(client.newBuilder().addInterceptor(chain -> {
            // Holds only page-2 requests for half a second, so the refreshed first page answers
            // before the older page.
            if ("2".equals(chain.request().url().queryParameter("page")))
                LockSupport.parkNanos(500_000_000L);
            return chain.proceed(chain.request());
        }).build());
        loadMore(all);
        ((XRecyclerView) all).refresh();
        long start = System.currentTimeMillis();
        // 1.5 s is well beyond the 0.5 s delay, so the late page has certainly come back.
        waitFor("the late page", () -> System.currentTimeMillis() - start > 1500);
        OkGo.getInstance().setOkHttpClient(client);
        // Still 5 rows: the late second page is not appended to the refreshed list.
        assertEquals(5, rows(all));
        assertEquals("CC202506020002", text(row(all, 0), R.id.tv_train));
    }

    @Test
    public void tabsComeBackAfterRecreation() {
        trips("13800000001");
        // tab is called inside the poll so it re-reads the fragment each time.
        waitFor("all trips", () -> rows(tab(0)) == 4);
        home.recreate();
        // After recreation the trips tab is opened again and its pages are found anew by their
        // tags.
        click(view(R.id.ll_coupons));
        RecyclerView transit = tab(1);
        waitFor("in transit", () -> rows(transit) == 1);
        assertEquals("运输中", text(row(transit, 0), R.id.tv_type));
        RecyclerView all = tab(0);
        waitFor("all trips", () -> rows(all) == 4);
        View content = popup().getContentView();
        RecyclerView names = content.findViewById(R.id.xrv);
        // This driver has three demand names; choosing index 1 leaves one trip.
        waitFor("demand names", () -> names.getChildCount() == 3);
        names.getChildAt(1).findViewById(R.id.iv_check).performClick();
        content.findViewById(R.id.tv_confirm).performClick();
        waitFor("filtered", () -> rows(all) == 1);
    }

    @Test
    public void eachTabHoldsItsStatus() {
        trips("13800000002");
        RecyclerView transit = tab(1);
        // This driver has no trip in transit, so the tab shows its hint instead of rows.
        View hint = ((View) transit.getParent()).findViewById(R.id.tv_hint);
        assertEquals(View.VISIBLE, hint.getVisibility());
        RecyclerView received = tab(2);
        waitFor("received", () -> rows(received) == 5);
        for (int i = 0; i < 5; i++)
            assertEquals("已接收", text(row(received, i), R.id.tv_type));
        RecyclerView discarded = tab(3);
        waitFor("discarded", () -> rows(discarded) == 1);
        assertEquals("已废弃", text(row(discarded, 0), R.id.tv_type));
        // A discarded trip shows its reason in the project line.
        assertEquals("废弃原因 : 收货方拒收", text(row(discarded, 0), R.id.tv_project));
    }

    private PopupWindow popup() {
        click(view(R.id.tv_selected));
        // Returns the most recently shown popup, so the click above must be what opened it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    /** Opens the date picker behind the row and confirms this date (month 1-12). */
    private static void pick(View row, int year, int month, int day) {
        row.performClick();
        Dialog picker = dialog();
        find(picker.getWindow().getDecorView(), DatePicker.class).updateDate(year, month - 1, day);
        for (View v : all(picker.getWindow().getDecorView()))
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText()))
                v.performClick();
    }

    /**
     * First match in the breadth-first order of all.
     */
    private static <T> T find(View root, Class<T> type) {
        for (View v : all(root))
            if (type.isInstance(v))
                return type.cast(v);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Breadth-first walk: children are appended while the list is read, so the loop ends when no
     * new views are added; the root is included.
     */
    private static java.util.List<View> all(View root) {
        java.util.List<View> out = new java.util.ArrayList<>();
        out.add(root);
        for (int i = 0; i < out.size(); i++)
            if (out.get(i) instanceof ViewGroup)
                for (int j = 0; j < ((ViewGroup) out.get(i)).getChildCount(); j++)
                    out.add(((ViewGroup) out.get(i)).getChildAt(j));
        return out;
    }

    @Test
    public void filterByDemandAndDatesOnTheVisibleTab() {
        trips("13800000001");
        RecyclerView all = tab(0);
        waitFor("all trips", () -> rows(all) == 4);
        PopupWindow popup = popup();
        View content = popup.getContentView();
        RecyclerView names = content.findViewById(R.id.xrv);
        waitFor("demand names", () -> names.getAdapter().getItemCount() == 3 && names.getChildCount() == 3);
        assertEquals("二号楼主体", text(names.getChildAt(1), R.id.tv_site));
        names.getChildAt(1).findViewById(R.id.iv_check).performClick();
        pick(content.findViewById(R.id.ll_time), 2025, 4, 1);
        pick(content.findViewById(R.id.ll_time2), 2025, 4, 30);
        // Dates are shown as year-month-day with two-digit month and day.
        assertEquals("2025-04-01", text(content, R.id.tv_start_time));
        content.findViewById(R.id.tv_confirm).performClick();
        // Confirming closes the popup and reloads the visible tab with the filter.
        assertFalse(popup.isShowing());
        waitFor("filtered", () -> rows(all) == 1);
        assertEquals("CC202504020001", text(row(all, 0), R.id.tv_train));
        // the other tabs keep their own (empty) filter; changing tab closes the popup
        popup();
        RecyclerView received = tab(2);
        assertFalse(popup.isShowing());
        waitFor("received", () -> rows(received) == 2);
    }

    @Test
    public void endNotBeforeStart() {
        trips("13800000001");
        tab(0);
        View content = popup().getContentView();
        // End set first, then a start after it: refused with a toast and the start stays empty.
        pick(content.findViewById(R.id.ll_time2), 2025, 4, 30);
        pick(content.findViewById(R.id.ll_time), 2025, 5, 1);
        assertEquals("结束时间不能早于开始时间", toast());
        assertEquals("", text(content, R.id.tv_start_time));
        // Start set first, then an earlier end: the end is refused and the start kept.
        pick(content.findViewById(R.id.ll_time), 2025, 4, 1);
        pick(content.findViewById(R.id.ll_time2), 2025, 3, 1);
        assertEquals("", text(content, R.id.tv_end_time));
        assertEquals("2025-04-01", text(content, R.id.tv_start_time));
        // with no end the start is checked against today
        content.findViewById(R.id.tv_reset).performClick();
        // Clears recorded toasts so toast() returns the new message, not the identical earlier
        // one.
        org.robolectric.shadows.ShadowToast.reset();
        // With no end, a start far in the future is refused.
        pick(content.findViewById(R.id.ll_time), 2099, 1, 1);
        assertEquals("结束时间不能早于开始时间", toast());
        assertEquals("", text(content, R.id.tv_start_time));
    }

    @Test
    public void tripDetailWithPhotos() {
        trips("13800000001");
        RecyclerView discarded = tab(3);
        waitFor("discarded", () -> rows(discarded) == 1);
        row(discarded, 0).performClick();
        Intent intent = started(Shipping2DetailsActivity.class);
        // The row passes the trip's id, 5003, to the detail screen.
        assertEquals(5003, intent.getIntExtra("car_id", 0));
        Shipping2DetailsActivity detail = Robolectric.buildActivity(Shipping2DetailsActivity.class, intent).setup().get();
        View root = detail.getWindow().getDecorView();
        waitFor("detail", () -> "已废弃".equals(text(root, R.id.tv_title)));
        assertEquals("车辆故障", text(root, R.id.tv_reject));
        assertEquals("拒绝图片", text(root, R.id.tv_tit));
        assertEquals("CC202506020003", text(root, R.id.tv_number));
        assertEquals("浙A12345", text(root, R.id.tv_number_plate));
        RecyclerView photos = detail.findViewById(R.id.rv);
        waitFor("photo", () -> photos.getChildCount() == 1);
        // Tapping a photo opens the library's image viewer popup in a dialog.
        photos.getChildAt(0).findViewById(com.lxj.xpopup.R.id.image).performClick();
        assertTrue(dialog().isShowing());
        assertTrue(dialog().getWindow().getDecorView().toString(), all(dialog().getWindow().getDecorView()).stream()
                .anyMatch(v -> v instanceof com.lxj.xpopup.core.ImageViewerPopupView));

        // a received trip: end time and actual amount, no photos
        Shipping2DetailsActivity received = Robolectric.buildActivity(Shipping2DetailsActivity.class,
                new Intent(home.get(), Shipping2DetailsActivity.class).putExtra("car_id", 5005)).setup().get();
        View root2 = received.getWindow().getDecorView();
        waitFor("received detail", () -> "已接收".equals(text(root2, R.id.tv_title)));
        assertEquals("2025-04-05 09:30:00", text(root2, R.id.tv_time2));
        assertTrue(text(root2, R.id.tv_official).startsWith("10 立方"));
        // Received trips show neither the photo title nor the reject area.
        assertEquals(View.GONE, received.findViewById(R.id.ll_tit).getVisibility());
        assertEquals(View.GONE, received.findViewById(R.id.ll_reject).getVisibility());
    }
}
