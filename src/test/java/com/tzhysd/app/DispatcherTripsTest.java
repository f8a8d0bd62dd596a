/*
 * Covers the dispatcher's trip screens for a demand: the trips pager, a single trip's detail with
 * its receipt photos and recall dialog, and the live tracking map. Each test signs in through the
 * @Before method, then builds screens from intents made by trips or taken from the previous
 * screen's next started activity. Driver positions are fed to the test server through point, an
 * HTTP call like the one a driver's trace client makes, and the tracking test waits for the map
 * markers to follow them. The tracking screen's controller is kept in a field so the @After method
 * can shut it down and clear the service property after every test.
 */
package com.tzhysd.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.draralix.third.activity.SeeDetailsActivity;
import com.draralix.third.activity.ShippingDetailsActivity;
import com.draralix.third.activity.TrackActivity;
import com.draralix.third.activity.TrainNumberListActivity;
import com.draralix.third.adapter.ViewPagerAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** O14 trips of a demand, O15 trip detail (S2), O16 recall, O17 live tracking (B4). */
public class DispatcherTripsTest extends ServerTest {
    private ActivityController<TrackActivity> track;

    @Before
    public void dispatcher() {
        // services are created when bound, as on a device
        System.setProperty("robolectric.bindRealServices", "true");
        // The property is set before signing in, so real services are bound for everything the
        // test starts afterwards.
        signIn(2, "13900000001", 0);
    }

    @After
    public void leave() {
        // The lifecycle is ended in order, pause, stop, then destroy, before the looper is idled
        // and the property cleared.
        if (track != null)
            track.pause().stop().destroy();
        // Runs the main looper's posted work before the next test begins.
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty("robolectric.bindRealServices");
    }

    private static Intent trips(int status, int orderId, int complete) {
        // Every extra a trips screen reads is filled in: status and order_complete pick the tabs,
        // the key subjecte_id is kept exactly as spelled, and coordinates are Strings.
        return new Intent(RuntimeEnvironment.getApplication(), TrainNumberListActivity.class)
                .putExtra("status", status).putExtra("title", "滨江花园二期").putExtra("name", "一号楼基础")
                .putExtra("order_id", orderId).putExtra("subjecte_id", 1).putExtra("order_complete", complete)
                .putExtra("longitude", "120.2105").putExtra("latitude", "30.2085")
                .putExtra("supplier_longitude", "120.0215").putExtra("supplier_latitude", "30.2952");
    }

    private static View page(TrainNumberListActivity list, int i) {
        ViewPager vp = list.findViewById(R.id.vp);
        // This overload may animate, so the main looper is idled afterwards to let the fragment
        // create its view before it is returned.
        vp.setCurrentItem(i);
        shadowOf(Looper.getMainLooper()).idle();
        // The returned view may be null if the fragment has not been created yet.
        return ((ViewPagerAdapter) vp.getAdapter()).getItem(i).getView();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A driver's gathered point in the trace store, as the driver app's trace client sends it. */
    private void point(String driverId, double lat, double lng) {
        try {
            // loc_time is in whole seconds, from currentTimeMillis divided by 1000.
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port()
                    + "/trace/add_point?service_id=224218&entity_name=" + driverId + "&latitude=" + lat
                    + "&longitude=" + lng + "&loc_time=" + System.currentTimeMillis() / 1000).openConnection();
            c.setRequestMethod("POST");
            try (InputStream in = c.getInputStream()) {
                // The server reports success as status 0 in its JSON reply; any other value fails
                // the test.
                assertEquals(0, JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getIntValue("status"));
            }
        } catch (IOException e) {
            // IOException is rethrown unchecked so that tests can call point without a throws
            // clause.
            throw new RuntimeException(e);
        }
    }

    @Test
    public void tripsOfADemandByStatus() {
        TrainNumberListActivity list = open(TrainNumberListActivity.class, trips(2, 1001, 0));
        ViewPager vp = list.findViewById(R.id.vp);
        // Status 2 with order_complete 0 gives four tabs, the last titled 已废弃.
        assertEquals(4, vp.getAdapter().getCount());
        assertEquals("已废弃", vp.getAdapter().getPageTitle(3));
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_contract).getVisibility());
        View all = page(list, 0);
        waitFor("all trips", () -> texts(all).contains("CC202506020001") && texts(all).contains("CC202506020002"));
        View recalled = page(list, 3);
        waitFor("recalled trips", () -> texts(recalled).contains("车辆故障"));
        // The recalled tab lists only recalled trips, so the in-transit trip number must not
        // appear there.
        assertFalse(texts(recalled).contains("CC202506020001"));
        // a row opens its trip (the list's header sits at position 0)
        RecyclerView rows = all.findViewById(R.id.xrv);
        // Reselecting tab 0 and idling lays out its rows again before a child is clicked.
        page(list, 0);
        // Because of the header at position 0, child 2 opens the trip whose car_id is 5002.
        rows.getChildAt(2).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ShippingDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(5002, detail.getExtras().getInt("car_id"));

        // a completed demand: no 运输中 tab and no dispatch/track bar
        TrainNumberListActivity done = open(TrainNumberListActivity.class, trips(3, 1003, 1));
        // Status 3 with order_complete 1 leaves three tabs, with 已接收 at index 1.
        assertEquals(3, ((ViewPager) done.findViewById(R.id.vp)).getAdapter().getCount());
        assertEquals("已接收", ((ViewPager) done.findViewById(R.id.vp)).getAdapter().getPageTitle(1));
        assertEquals(View.GONE, done.findViewById(R.id.ll_contract).getVisibility());
    }

    @Test
    public void receivedTripShowsItsReceiptPhotos() {
        ShippingDetailsActivity detail = open(ShippingDetailsActivity.class, new Intent().putExtra("car_id", 5002));
        // Trip 5002 is received, so the recall button is hidden and the photo section is titled
        // 收货确认图片.
        waitFor("trip detail", () -> text(detail, R.id.tv_title).equals("已接收"));
        assertEquals("CC202506020002", text(detail, R.id.tv_number));
        assertEquals("李师傅", text(detail, R.id.tv_name3));
        assertTrue(text(detail, R.id.tv_official).startsWith("9.5 立方"));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_recall).getVisibility());
        assertEquals("收货确认图片", text(detail, R.id.tv_tit));
        RecyclerView photos = detail.findViewById(R.id.rv);
        waitFor("photos", () -> photos.getChildCount() == 2);
        // S2: a photo opens the viewer, which loads it from the image host (the server's 64 px PNG)
        photos.getChildAt(1).findViewById(com.lxj.xpopup.R.id.image).performClick();
        assertTrue(dialog().isShowing());
        // The image view sits two levels below the dialog's content frame.
        ImageView shown = (ImageView) ((ViewGroup) ((ViewGroup) dialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // The photo counts as loaded only when it is a bitmap 64 pixels wide, matching the
        // server's PNG.
        waitFor("previewed photo", () -> shown.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() == 64);
    }

    @Test
    public void recallAsksForAReasonThenCancelsTheTrip() {
        ShippingDetailsActivity detail = open(ShippingDetailsActivity.class, new Intent().putExtra("car_id", 5001));
        waitFor("trip detail", () -> text(detail, R.id.tv_title).equals("运输中"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_recall).getVisibility());
        click(detail.findViewById(R.id.tv_recall));
        EditText reason = dialog().findViewById(R.id.et_text);
        // Confirming with an empty reason keeps the dialog open and shows the 请输入撤回原因 toast.
        dialog().findViewById(R.id.tv_affirm).performClick();
        assertEquals("请输入撤回原因", toast());
        reason.setText("客户取消");
        // Dismissing with tv_dispose closes the dialog and clears the typed reason, so the reason
        // is entered again before confirming.
        dialog().findViewById(R.id.tv_dispose).performClick();
        assertFalse(dialog().isShowing());
        assertEquals("", reason.getText().toString());
        click(detail.findViewById(R.id.tv_recall));
        reason.setText("客户取消");
        dialog().findViewById(R.id.tv_affirm).performClick();
        waitForToast("已撤回");
        // A successful recall finishes the detail screen.
        assertTrue(detail.isFinishing());

        ShippingDetailsActivity again = open(ShippingDetailsActivity.class, new Intent().putExtra("car_id", 5001));
        // Reopening trip 5001 shows it recalled, with the reason in tv_reject and no recall
        // button.
        waitFor("recalled trip", () -> text(again, R.id.tv_title).equals("已废弃"));
        assertEquals("客户取消", text(again, R.id.tv_reject));
        assertEquals(View.GONE, again.findViewById(R.id.tv_recall).getVisibility());
    }

    @Test
    public void trackingFollowsTheDriversOfADemand() {
        // The driver's point is stored before the screen opens, so the first poll already finds
        // it.
        point("101", 30.25, 120.10);
        TrainNumberListActivity list = open(TrainNumberListActivity.class, trips(2, 1001, 0));
        click(list.findViewById(R.id.ll_track));
        Intent intent = shadowOf(list).getNextStartedActivity();
        track = Robolectric.buildActivity(TrackActivity.class, intent).setup();
        BaiduMap map = ((MapView) track.get().findViewById(R.id.map_view)).getMap();
        assertTrue(map.isMyLocationEnabled());
        // Three markers are expected: the driver plus the start and end, which carry no driver
        // name.
        waitFor("driver marker", () -> map.getMarkers().size() == 3);
        Marker driver = null, end = null;
        // Markers whose extra info names driver 101 are taken as the driver; any other marker
        // overwrites end, so end holds the last non-driver marker.
        for (Marker m : map.getMarkers())
            if (m.getExtraInfo() != null && "101".equals(m.getExtraInfo().getString("name")))
                driver = m;
            else
                end = m;
        assertEquals(120.10, driver.getPosition().longitude, 1e-9);
        // the start and end markers name no driver
        map.getOnMarkerClickListener().onMarkerClick(end);
        // Tapping a marker with no driver shows no info window.
        assertTrue(map.getShownInfoWindows().isEmpty());
        map.getOnMarkerClickListener().onMarkerClick(driver);
        String window = texts(map.getShownInfoWindows().get(0).getView());
        // The window lists the driver's name, the concrete model followed by a comma, and 10.
        assertTrue(window, window.contains("张师傅") && window.contains("C30,") && window.contains("10"));
        // the next 5 s poll moves the marker to the driver's newest point
        point("101", 30.26, 120.12);
        Marker moving = driver;
        waitFor("moved marker", () -> Math.abs(moving.getPosition().longitude - 120.12) < 1e-9);
        // The open info window moves with the marker to the new longitude.
        assertEquals(120.12, map.getShownInfoWindows().get(0).getPosition().longitude, 1e-9);
        // closed, the window opens again on the next tap
        click(map.getShownInfoWindows().get(0).getView().findViewById(R.id.ll_kscf));
        assertTrue(map.getShownInfoWindows().isEmpty());
        map.getOnMarkerClickListener().onMarkerClick(driver);
        assertEquals(1, map.getShownInfoWindows().size());
    }

    @Test
    public void completedDemandReachesTheMapThroughItsTrips() {
        // 教学楼基础: done, its project abandoned, no trip in transit
        SeeDetailsActivity see = open(SeeDetailsActivity.class, new Intent().putExtra("order_id", 1006).putExtra("order_complete", 0));
        waitFor("demand detail", () -> text(see, R.id.tv_name2).equals("教学楼基础"));
        click(see.findViewById(R.id.tv_examine));
        Intent tripsIntent = shadowOf(see).getNextStartedActivity();
        TrainNumberListActivity list = open(TrainNumberListActivity.class, tripsIntent);
        click(list.findViewById(R.id.ll_track));
        track = Robolectric.buildActivity(TrackActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        BaiduMap map = ((MapView) track.get().findViewById(R.id.map_view)).getMap();
        // start and end only, and no polling
        waitForToast("暂无运输中的司机");
        // Index 0 is the end marker and index 1 the start, which the coordinate checks below rely
        // on.
        Marker end = map.getMarkers().get(0), start = map.getMarkers().get(1);
        assertEquals(2, map.getMarkers().size());
        assertEquals(30.4205, end.getPosition().latitude, 1e-9);
        assertEquals(120.0215, start.getPosition().longitude, 1e-9);
    }
}
