/*
 * Tests the consignee's demands tab, demand details with completion records, approval and
 * rejection, and the trip lists. It also provides static helpers that the messages and receiving
 * tests import. home signs in and builds Main2Activity. open, next, row, fragment and page wrap
 * Robolectric so a test can follow the Intent a click started and wait for lists and fragments
 * that load asynchronously. Lists are XRecyclerViews whose adapter adds a header and a footer, so
 * row shifts by one and tests subtract 2 from item counts. addPhoto and previewShown drive the
 * photo picker and the image preview popup.
 */
package com.tzhysd.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.draralix.me.activity.LoginActivity;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.renvoro.home.activity.Main2Activity;
import com.renvoro.myreceiving.activity.ShippingDetails2Activity;
import com.renvoro.tasklist.activity.PassRejectActivity;
import com.renvoro.tasklist.activity.ShippingActivity;
import com.renvoro.tasklist.activity.TaskDetailsActivity;
import com.renvoro.tasklist.activity.TrainListActivity;
import com.renvoro.tasklist.adapter.TaskAddAdapter;
import com.renvoro.tasklist.bean.TaskAddAdapterInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.Supplier;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Consignee (收货员) home, demands, completion records and trips: jobs G1–G7. */
public class ConsigneeTest extends ServerTest {

    /** Signs in as consignee 13700000001 for project 1 (goods_id 301) and opens Main2Activity. */
    static Main2Activity home() {
        // signIn's result is used as the launch intent, so the activity starts with the consignee
        // session already in place.
        return Robolectric.buildActivity(Main2Activity.class, signIn(3, "13700000001", 0)).setup().get();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails if a click started a different screen than expected. Otherwise it builds that
        // screen from the same intent, so it sees the real extras.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent next(Activity activity) {
        // Robolectric removes the start it returns, so successive calls see later starts; the
        // result is null when nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Row i (0-based) of an XRecyclerView, whose header sits at adapter position 0. */
    static View row(RecyclerView xrv, int i) {
        // XRecyclerView's header and footer have the view types Integer.MIN_VALUE + 1 and + 2
        waitFor("row " + i, () -> xrv.getAdapter().getItemCount() > i + 1
                && xrv.getAdapter().getItemViewType(i + 1) > Integer.MIN_VALUE + 2);
        // Scrolling lets the list bind the row. Until then findViewHolderForAdapterPosition
        // returns null, which the next wait covers.
        xrv.scrollToPosition(i + 1);
        waitFor("row " + i, () -> xrv.findViewHolderForAdapterPosition(i + 1) != null);
        return xrv.findViewHolderForAdapterPosition(i + 1).itemView;
    }

    /** The view of the fragment added under the tag, once it exists. */
    static View fragment(FragmentActivity activity, String tag) {
        // Both the fragment and its view are awaited, because a fragment is added before its view
        // is created.
        waitFor(tag, () -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && activity.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** The page at the position of the ViewPager (vp) of the screen or of the home's demands tab. */
    static View page(FragmentActivity activity, int position) {
        // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>, so position
        // 3 is found under the tag ending in :3 without touching the adapter.
        String tag = "android:switcher:" + R.id.vp + ":" + position;
        Supplier<Fragment> page = () -> {
            FragmentManager fm = activity.getSupportFragmentManager();
            // On the home screen the pager sits inside TaskListFragment, so its pages are in that
            // fragment's child manager; other screens use the activity's manager.
            Fragment host = fm.findFragmentByTag("TaskListFragment");
            return (host != null ? host.getChildFragmentManager() : fm).findFragmentByTag(tag);
        };
        // The supplier looks the page up again on each poll, so pages recreated after recreate()
        // are found too.
        waitFor(tag, () -> page.get() != null && page.get().getView() != null);
        return page.get().getView();
    }

    @Test
    public void g2g6PagesAfterRecreation() {
        ActivityController<Main2Activity> home = Robolectric.buildActivity(Main2Activity.class, signIn(3, "13700000001", 0)).setup();
        // recreate rebuilds the activity and its fragments; the pages checked below must still
        // load after that.
        home.recreate();
        ((ViewPager) home.get().findViewById(R.id.vp)).setCurrentItem(1);
        assertTrue(texts(row(page(home.get(), 1).findViewById(R.id.xrv), 0)).contains("二号楼主体"));
        ActivityController<TrainListActivity> trips = Robolectric.buildActivity(TrainListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TrainListActivity.class).putExtra("order_id", 1001)).setup();
        trips.recreate();
        ((ViewPager) trips.get().findViewById(R.id.vp)).setCurrentItem(3);
        RecyclerView discarded = page(trips.get(), 3).findViewById(R.id.xrv);
        assertTrue(texts(row(discarded, 0)).contains("CC202506020003"));
        // One discarded trip remains after subtracting header and footer.
        assertEquals(1, discarded.getAdapter().getItemCount() - 2);
    }

    @Test
    public void g2g3PercentOfZeroOrMissingAmount() {
        // An amount of "0" on order 1001 makes the progress a division by zero; both the list and
        // the detail must show 0.0 %.
        table("orders").stream().filter(o -> o.getIntValue("order_id") == 1001).forEach(o -> o.put("amount", "0"));
        Main2Activity home = home();
        assertTrue(texts(row(page(home, 0).findViewById(R.id.xrv), 0)).contains("0.0 %"));
        TaskDetailsActivity detail = open(TaskDetailsActivity.class, details(1001));
        waitFor("detail", () -> texts(detail).contains("一号楼基础"));
        assertTrue(texts(detail).contains("0.0 %"));

        // A status-2 record with no actual amount is bound straight through the adapter, covering
        // the missing-amount case.
        TaskAddAdapterInfo noActual = new TaskAddAdapterInfo();
        noActual.setStatus(2);
        noActual.setAmount("20");
        TaskAddAdapter adapter = new TaskAddAdapter(home);
        adapter.addData(noActual);
        // The content view only serves as the parent for inflating the holder.
        TaskAddAdapter.MyHolder holder = adapter.onCreateViewHolder(home.findViewById(R.id.content), 0);
        adapter.onBindViewHolder(holder, 0);
        assertTrue(texts(holder.itemView).contains("0.0 %"));
    }

    @Test
    public void g1HomeTabsBadgeAndDoubleBack() {
        Main2Activity home = home();
        TextView size = home.findViewById(R.id.tv_size);
        // The unread badge shows the four seeded unread messages.
        waitFor("unread badge", () -> "4".equals(size.getText().toString()));
        click(home.findViewById(R.id.ll_coupons));
        waitFor("trucks tab", () -> texts(home).contains("CC202506020001"));
        click(home.findViewById(R.id.ll_orders));
        waitFor("messages tab", () -> texts(home).contains("完成申请待审核"));
        click(home.findViewById(R.id.ll_fourth));
        waitFor("service tab", () -> texts(home).contains("057188886666"));
        // Switching to the service tab hides the messages tab's content.
        assertFalse(texts(home).contains("完成申请待审核"));

        // The first back press only shows the warning toast; the second one starts LoginActivity.
        home.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", toast());
        home.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(LoginActivity.class.getName(), next(home).getComponent().getClassName());
    }

    @Test
    public void g2DemandsByStatus() {
        Main2Activity home = home();
        RecyclerView going = page(home, 0).findViewById(R.id.xrv);
        String first = texts(row(going, 0));
        assertTrue(first, first.contains("一号楼基础") && first.contains("进行中") && first.contains("7.92 %"));
        assertTrue(texts(row(going, 1)).contains("地下车库顶板"));
        ((ViewPager) home.findViewById(R.id.vp)).setCurrentItem(1);
        RecyclerView done = page(home, 1).findViewById(R.id.xrv);
        assertTrue(texts(row(done, 0)).contains("二号楼主体"));
        // Only one finished demand after removing header and footer.
        assertEquals(1, done.getAdapter().getItemCount() - 2);

        // tv_check opens the detail with the order id and status 2; tv_task opens the trip list
        // for the same order.
        click(row(going, 0).findViewById(R.id.tv_check));
        Intent detail = next(home);
        assertEquals(1001, detail.getIntExtra("order_id", 0));
        assertEquals(2, detail.getIntExtra("status", 0));
        open(TaskDetailsActivity.class, detail);
        click(row(going, 0).findViewById(R.id.tv_task));
        assertEquals(1001, open(TrainListActivity.class, next(home)).getIntent().getIntExtra("order_id", 0));
    }

    /** Adds one photo to the screen's photo grid (rv) through the gallery picker. */
    static void addPhoto(Activity activity) throws IOException {
        RecyclerView rv = activity.findViewById(R.id.rv);
        waitFor("photo grid", () -> rv.getChildCount() > 0);
        // The last grid cell is the add cell. Tapping it shows a chooser whose select button
        // starts a picker for a result.
        click(rv.getChildAt(rv.getChildCount() - 1).findViewById(R.id.iv_img));
        click(dialog().findViewById(R.id.select));
        // A temporary .png file is returned as the picked image.
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        // The result is delivered for the exact intent the screen started, so the screen's request
        // code matches.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The grid grows past its single add cell once the photo is taken in.
        waitFor("photo added", () -> rv.getAdapter().getItemCount() > 1);
    }

    static boolean previewShown() {
        // True only when the latest dialog is showing and contains the image viewer popup.
        return dialog() != null && dialog().isShowing() && find(dialog().getWindow().getDecorView(), ImageViewerPopupView.class) != null;
    }

    /**
     * Depth-first search, starting with the view itself, for the first view of the type; returns
     * null if there is none.
     */
    static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view))
            return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    static Intent details(int orderId) {
        // status 2 is what the demands list passes for an ongoing demand, as g2DemandsByStatus
        // checks.
        return new Intent(RuntimeEnvironment.getApplication(), TaskDetailsActivity.class)
                .putExtra("order_id", orderId).putExtra("status", 2);
    }

    @Test
    public void g3DemandDetailWithRecordsAndCertificates() {
        signIn(3, "13700000001", 0);
        TaskDetailsActivity detail = open(TaskDetailsActivity.class, details(1002));
        waitFor("detail", () -> texts(detail).contains("地下车库顶板"));
        String shown = texts(detail);
        assertTrue(shown, shown.contains("滨江花园二期") && shown.contains("2025-03-01") && shown.contains("20.0 %")
                && shown.contains("C25") && shown.contains("未反馈") && shown.contains("已全部送达,申请完成"));
        // 1002 has a completion record awaiting review, so the pass button shows and the
        // certificate list is hidden.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_pass).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_rv2).getVisibility());
        // Tapping a record's image opens the preview popup.
        click(row(detail.findViewById(R.id.xrv), 0).findViewById(R.id.img_icon));
        assertTrue(previewShown());
        click(detail.findViewById(R.id.tv_examine));
        assertEquals(1002, open(TrainListActivity.class, next(detail)).getIntent().getIntExtra("order_id", 0));

        TaskDetailsActivity withCertificate = open(TaskDetailsActivity.class, details(1001));
        RecyclerView certificates = withCertificate.findViewById(R.id.rv2);
        waitFor("certificate", () -> certificates.getChildCount() == 1);
        // 1001 has one certificate and no pending record, so the pass button is hidden.
        assertEquals(View.GONE, withCertificate.findViewById(R.id.tv_pass).getVisibility());
        click(certificates.getChildAt(0).findViewById(com.lxj.xpopup.R.id.image));
        assertTrue(previewShown());
    }

    @Test
    public void g4ApproveCompletion() {
        signIn(3, "13700000001", 0);
        TaskDetailsActivity detail = open(TaskDetailsActivity.class, details(1002));
        waitFor("pass button", () -> detail.findViewById(R.id.tv_pass).getVisibility() == View.VISIBLE);
        click(detail.findViewById(R.id.tv_pass));
        // After affirm, the record shows as passed with the approving consignee's name, and both
        // buttons disappear.
        click(dialog().findViewById(R.id.affirm));
        waitForToast("已通过");
        waitFor("record passed", () -> texts(detail).contains("已通过") && texts(detail).contains("赵收货"));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_pass).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_reject).getVisibility());
    }

    @Test
    public void g5RejectAgainAfterRefusal() {
        signIn(3, "13700000001", 0);
        PassRejectActivity reject = open(PassRejectActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PassRejectActivity.class).putExtra("order_id", 1002).putExtra("record_id", 1).putExtra("status", 2));
        ((EditText) reject.findViewById(R.id.et_text)).setText(" ");
        // A reason that is only a space is refused like an empty one.
        click(reject.findViewById(R.id.tv_save));
        waitForToast("驳回理由不能为空");
        ((EditText) reject.findViewById(R.id.et_text)).setText("方量不足");
        // A second save after the refused one must still be accepted.
        click(reject.findViewById(R.id.tv_save));
        waitForToast("提交成功");
    }

    @Test
    public void g5RejectCompletionWithReasonAndPhoto() throws IOException {
        signIn(3, "13700000001", 0);
        TaskDetailsActivity detail = open(TaskDetailsActivity.class, details(1002));
        waitFor("reject button", () -> detail.findViewById(R.id.tv_reject).getVisibility() == View.VISIBLE);
        click(detail.findViewById(R.id.tv_reject));
        Intent intent = next(detail);
        // The reject screen receives the pending record's id.
        assertEquals(1, intent.getIntExtra("record_id", 0));
        PassRejectActivity reject = open(PassRejectActivity.class, intent);
        click(reject.findViewById(R.id.tv_save));
        waitForToast("驳回理由不能为空");
        addPhoto(reject);
        ((EditText) reject.findViewById(R.id.et_text)).setText("方量不足 & 有裂缝");
        // The reason contains &, and it is read back verbatim on the reopened detail below.
        click(reject.findViewById(R.id.tv_save));
        waitForToast("提交成功");
        waitFor("closed", reject::isFinishing);

        TaskDetailsActivity again = open(TaskDetailsActivity.class, details(1002));
        waitFor("record rejected", () -> texts(again).contains("已驳回"));
        assertTrue(texts(again).contains("方量不足 & 有裂缝"));
        // After rejection the record shows its photo and the reject button is gone.
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_img).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.tv_reject).getVisibility());
    }

    @Test
    public void g6TripsOfDemandByStatus() {
        signIn(3, "13700000001", 0);
        TrainListActivity trips = open(TrainListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TrainListActivity.class).putExtra("order_id", 1001));
        // Page 0 lists all trips in seed order: on the way, received and discarded.
        RecyclerView all = page(trips, 0).findViewById(R.id.xrv);
        assertTrue(texts(row(all, 0)).contains("运输中"));
        assertTrue(texts(row(all, 1)).contains("已接收"));
        assertTrue(texts(row(all, 2)).contains("车辆故障"));
        // An ongoing trip opens ShippingDetails2Activity, while received and discarded trips open
        // ShippingActivity.
        click(row(all, 0));
        Intent incoming = next(trips);
        assertEquals(ShippingDetails2Activity.class.getName(), incoming.getComponent().getClassName());
        assertEquals(5001, incoming.getIntExtra("car_id", 0));
        click(row(all, 1));
        assertEquals(5002, open(ShippingActivity.class, next(trips)).getIntent().getIntExtra("car_id", 0));

        ((ViewPager) trips.findViewById(R.id.vp)).setCurrentItem(3);
        RecyclerView discarded = page(trips, 3).findViewById(R.id.xrv);
        assertTrue(texts(row(discarded, 0)).contains("CC202506020003"));
        assertEquals(1, discarded.getAdapter().getItemCount() - 2);
        click(row(discarded, 0));
        assertEquals(5003, open(ShippingActivity.class, next(trips)).getIntent().getIntExtra("car_id", 0));
    }

    @Test
    public void g7ReceivedAndDiscardedTrip() {
        signIn(3, "13700000001", 0);
        ShippingActivity received = open(ShippingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShippingActivity.class).putExtra("car_id", 5002));
        waitFor("received trip", () -> texts(received).contains("已接收"));
        assertTrue(texts(received).contains("9.5 立方") && texts(received).contains("收货确认图片"));
        RecyclerView photos = received.findViewById(R.id.rv);
        // The received trip shows two photos; tapping the second opens the preview.
        waitFor("photos", () -> photos.getChildCount() == 2);
        click(photos.getChildAt(1).findViewById(com.lxj.xpopup.R.id.image));
        assertTrue(previewShown());

        ShippingActivity discarded = open(ShippingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShippingActivity.class).putExtra("car_id", 5003));
        waitFor("discarded trip", () -> texts(discarded).contains("已废弃"));
        // The discarded trip shows its reason and the refusal photo section.
        assertTrue(texts(discarded).contains("车辆故障") && texts(discarded).contains("拒绝图片"));
    }
}
