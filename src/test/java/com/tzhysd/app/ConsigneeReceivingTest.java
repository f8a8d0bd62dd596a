/*
 * Tests how the consignee handles trucks on their way: the trucks tab, the truck details by
 * status, confirming receipt as planned or with another amount, refusing delivery, and the
 * tracking map. Tests that change a truck's status first call driverPhone, a WebSocket client
 * bound as driver 101, so pushed can read the message the server sends after each decision.
 * Positions reach the map through posts to the test server's trace endpoint. The map is inspected
 * through its markers, whose extra info carries the driver name. The @After method shuts down any
 * tracking screen and closes any socket a test opened.
 */
package com.tzhysd.app;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.gartetix.service.TraceService;
import com.manager.UserManager;
import com.renvoro.home.activity.Main2Activity;
import com.renvoro.myreceiving.activity.AmountErrorActivity;
import com.renvoro.myreceiving.activity.CheckTrackActivity;
import com.renvoro.myreceiving.activity.ShippingDetails2Activity;
import com.renvoro.tasklist.activity.ShippingActivity;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.URI;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static com.tzhysd.app.ConsigneeTest.addPhoto;
import static com.tzhysd.app.ConsigneeTest.fragment;
import static com.tzhysd.app.ConsigneeTest.home;
import static com.tzhysd.app.ConsigneeTest.next;
import static com.tzhysd.app.ConsigneeTest.open;
import static com.tzhysd.app.ConsigneeTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Consignee receiving trucks: incoming truck, receipt, amount error, refusal, tracking (G8–G14). */
public class ConsigneeReceivingTest extends ServerTest {

    private void post(String pathAndQuery) throws IOException {
        // Sends an empty-bodied POST to the test server and closes the response at once; only the
        // server-side effect is used.
        new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:" + server.port() + pathAndQuery)
                .post(RequestBody.create(null, new byte[0])).build()).execute().close();
    }

    /**
     * Set by driverPhone and closed in closeScreensAndSocket; it stays null in tests that never
     * open it.
     */
    private WebSocketClient socket;
    /**
     * Set by track(Intent) so the tracking screen can be taken through pause, stop and destroy
     * after the test.
     */
    private ActivityController<CheckTrackActivity> track;

    @After
    public void closeScreensAndSocket() throws InterruptedException {
        if (track != null)
            track.pause().stop().destroy();
        if (socket != null)
            socket.closeBlocking();
    }

    /**
     * Plays driver 101's phone: signs in, opens the push socket and binds it as the driver app
     * does. Returns what the phone receives after the {"uid":…} greeting.
     */
    private BlockingQueue<String> driverPhone() throws Exception {
        // Signs in with driver 101's account (role 1) only to obtain the token that binds the
        // socket to that driver.
        signIn(1, "13800000001", 0);
        String token = UserManager.getInstance().getToken();
        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        // The push socket listens one port above the HTTP server.
        socket = new WebSocketClient(URI.create("ws://127.0.0.1:" + (server.port() + 1))) {
            public void onOpen(ServerHandshake handshake) { }
            public void onMessage(String message) { received.add(message); }
            public void onClose(int code, String reason, boolean remote) { }
            public void onError(Exception e) { }
        };
        // Waits up to five seconds to connect. The server's first message carries this
        // connection's uid.
        socket.connectBlocking(5, TimeUnit.SECONDS);
        // Polling consumes the greeting, so the queue returned to the caller starts with later
        // pushes.
        String uid = JSON.parseObject(received.poll(5, TimeUnit.SECONDS)).getString("uid");
        // Binding links the uid to the driver's token, as the driver app would. Pushes for driver
        // 101 then arrive in this queue.
        post("/test_api/SubjectDriver/bind?token=" + token + "&workerman_id=" + uid);
        return received;
    }

    private static int pushed(BlockingQueue<String> phone) throws InterruptedException {
        String message = phone.poll(5, TimeUnit.SECONDS);
        // Returns the get_goods field of the next push, or -1 if nothing arrives within five
        // seconds. The tests expect 1 after a receipt and 2 after a refusal.
        return message == null ? -1 : JSON.parseObject(message).getIntValue("get_goods");
    }

    private static ShippingDetails2Activity truck(int carId) {
        ShippingDetails2Activity truck = open(ShippingDetails2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShippingDetails2Activity.class).putExtra("car_id", carId));
        // The trip-number prefix appearing marks that the details request has filled the screen.
        waitFor("truck " + carId, () -> texts(truck).contains("CC2025"));
        return truck;
    }

    private static void clickDialogButton(int which) {
        // Dialog clicks post work to the main looper, so the looper is idled to let that work run
        // before the test continues.
        click(((AlertDialog) dialog()).getButton(which));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The trucks-on-the-way tab (MyReceivingFragment) of the consignee's home. */
    private static View trucksTab(Main2Activity home) {
        // ll_coupons is the bottom-bar item that brings up MyReceivingFragment.
        click(home.findViewById(R.id.ll_coupons));
        return fragment(home, "MyReceivingFragment");
    }

    /** Opens the tracking map with TraceService bound as the system would bind it. */
    private BaiduMap track(Intent intent) {
        TraceService service = Robolectric.setupService(TraceService.class);
        // The tracking screen binds TraceService. The binder of a service built with setupService
        // is registered for that component before the activity is set up, so the bind finds it.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), TraceService.class), service.onBind(intent));
        // The controller is kept in the field so the @After method can tear the screen down.
        track = Robolectric.buildActivity(CheckTrackActivity.class, intent).setup();
        return ((MapView) track.get().findViewById(R.id.map_view)).getMap();
    }

    /** Driver 101's phone reports a position to the trace store. */
    private void driverAt(double latitude, double longitude) throws IOException {
        // Driver 101, with the position stamped at the current time (0 seconds ago).
        driverAt("101", latitude, longitude, 0);
    }

    /** A driver's phone reports a position, taken the given seconds ago, to the trace store. */
    private void driverAt(String driver, double latitude, double longitude, int ago) throws IOException {
        // loc_time is in Unix seconds, so subtracting ago back-dates the point; for example, ago
        // 56 gives a point 56 seconds old.
        post("/trace/add_point?service_id=224218&entity_name=" + driver + "&latitude=" + latitude + "&longitude=" + longitude
                + "&loc_time=" + (System.currentTimeMillis() / 1000 - ago));
    }

    private static Marker truckMarker(BaiduMap map) {
        return truckMarker(map, "101");
    }

    private static Marker truckMarker(BaiduMap map, String driver) {
        // Start and end markers have no extra info and are skipped. A null result means the driver
        // has no marker on the map.
        for (Marker marker : map.getMarkers())
            if (marker.getExtraInfo() != null && driver.equals(marker.getExtraInfo().getString("name")))
                return marker;
        return null;
    }

    @Test
    public void g12TrucksOnTheWay() {
        Main2Activity home = home();
        View tab = trucksTab(home);
        RecyclerView xrv = tab.findViewById(R.id.xrv);
        String first = texts(row(xrv, 0));
        // The row text doubles as the assertion message, so a failure prints the whole row.
        assertTrue(first, first.contains("CC202506020001") && first.contains("运输中") && first.contains("张师傅")
                && first.contains("10 立方"));
        // Subtracting header and footer leaves exactly one truck on the way.
        assertEquals(1, xrv.getAdapter().getItemCount() - 2);
        // bt_image is the button that opens the map for all trucks, checked in g14TrackAllTrucks.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.bt_image).getVisibility());
        click(row(xrv, 0));
        Intent detail = next(home);
        assertEquals(ShippingDetails2Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals(5001, detail.getIntExtra("car_id", 0));
    }

    @Test
    public void g13TrackOneTruck() throws IOException {
        // The position is reported before the map opens, so the first load already finds the
        // truck.
        driverAt(30.25, 120.15);
        Main2Activity home = home();
        click(row(trucksTab(home).findViewById(R.id.xrv), 0).findViewById(R.id.tv_track));
        Intent intent = next(home);
        // status 1 opens the map for this one truck; the g14 tests open it with status 2 for all
        // trucks.
        assertEquals(1, intent.getIntExtra("status", 0));
        assertEquals(101, intent.getIntExtra("driver_id", 0));
        BaiduMap map = track(intent);
        waitFor("truck marker", () -> truckMarker(map) != null);
        // Two markers without driver info plus the truck's.
        assertEquals(3, map.getMarkers().size());
        assertEquals(30.25, truckMarker(map).getPosition().latitude, 1e-9);
        // The click listener is called directly with the truck marker, which opens its info window
        // with driver, grade and amount.
        map.getOnMarkerClickListener().onMarkerClick(truckMarker(map));
        String window = texts(map.getShownInfoWindows().get(0).getView());
        assertTrue(window, window.contains("张师傅") && window.contains("C30,") && window.contains("10"));
        // the start and end markers carry no driver
        for (Marker marker : map.getMarkers())
            if (marker.getExtraInfo() == null)
                map.getOnMarkerClickListener().onMarkerClick(marker);
        // Tapping markers without a driver left the truck's window open, so get(0) is still that
        // window. ll_kscf in it closes it, and tapping the truck reopens exactly one.
        click(map.getShownInfoWindows().get(0).getView().findViewById(R.id.ll_kscf));
        assertTrue(map.getShownInfoWindows().isEmpty());
        map.getOnMarkerClickListener().onMarkerClick(truckMarker(map));
        assertEquals(1, map.getShownInfoWindows().size());
    }

    @Test
    public void g14DriversLeaveTheMap() throws Exception {
        // Editing rows of the server's cars table changes what later status queries return. Truck
        // 5002 is set on the way so two trucks are tracked.
        List<JSONObject> cars = table("cars");
        cars.stream().filter(c -> c.getIntValue("car_id") == 5002).forEach(c -> c.put("status", 1));
        driverAt(30.25, 120.15);
        // The map is opened as the consignee, so the map reflects the consignee's trucks.
        signIn(3, "13700000001", 0);
        // 103's last position turns stale (a minute old) four seconds from now
        driverAt("103", 30.2, 120.1, 56);
        // status 2 tracks all trucks. The site and supplier coordinates travel as strings.
        BaiduMap map = track(new Intent(RuntimeEnvironment.getApplication(), CheckTrackActivity.class).putExtra("status", 2)
                .putExtra("longitude", "120.2").putExtra("latitude", "30.2")
                .putExtra("Supplier_longitude", "120.0").putExtra("Supplier_latitude", "30.3"));
        // At first both points are fresh: 101's is current and 103's is 56 seconds old.
        waitFor("two trucks", () -> truckMarker(map) != null && truckMarker(map, "103") != null);
        // 103 reports no more before any truck was tapped
        waitFor("103 gone", () -> truckMarker(map, "103") == null);
        // 101's info window is open when the statuses change, so the refresh has to cope with a
        // shown window.
        map.getOnMarkerClickListener().onMarkerClick(truckMarker(map));
        // both trucks are received elsewhere while 101's window is open
        cars.forEach(c -> c.put("status", c.getIntValue("status") == 1 ? 2 : c.getIntValue("status")));
        // With no truck left on the way, the refresh reports that no driver is in transit.
        waitForToast("暂无运输中的司机");
        driverAt(30.27, 120.17);
        // 101's marker still follows a newly reported position after that toast.
        waitFor("101 moved", () -> truckMarker(map).getPosition().latitude == 30.27);
    }

    @Test
    public void g14TrackAllTrucks() throws IOException {
        Main2Activity home = home();
        View tab = trucksTab(home);
        // Waiting for the first row makes sure the list data is in place before the button opens
        // the map.
        row(tab.findViewById(R.id.xrv), 0);
        click(tab.findViewById(R.id.bt_image));
        Intent intent = next(home);
        assertEquals(2, intent.getIntExtra("status", 0));
        // The supplier coordinates come from the list data as strings.
        assertEquals("120.0215", intent.getStringExtra("Supplier_longitude"));
        BaiduMap map = track(intent);
        // No position has been reported yet, so the map first says the driver is offline. A point
        // posted afterwards still appears on a later refresh.
        waitForToast("该司机已离线!");
        driverAt(30.26, 120.16);
        waitFor("truck marker", () -> truckMarker(map) != null);
        assertEquals(120.16, truckMarker(map).getPosition().longitude, 1e-9);
    }

    @Test
    public void g8IncomingTruckByStatus() {
        signIn(3, "13700000001", 0);
        // Truck 5001 is on the way: the confirm button shows, while the official and reject
        // sections stay hidden.
        ShippingDetails2Activity truck = truck(5001);
        String shown = texts(truck);
        assertTrue(shown, shown.contains("运输中") && shown.contains("一号楼基础") && shown.contains("张师傅")
                && shown.contains("浙A12345") && shown.contains("走东门") && shown.contains("10 立方"));
        assertEquals(View.VISIBLE, truck.findViewById(R.id.tv_affirm).getVisibility());
        assertEquals(View.GONE, truck.findViewById(R.id.ll_official).getVisibility());
        assertEquals(View.GONE, truck.findViewById(R.id.ll_reject).getVisibility());
        // Return finishes the details screen.
        click(truck.findViewById(R.id.Return));
        assertTrue(truck.isFinishing());

        // 5002 is already received with 9.5 立方, so no notes or confirm button are shown. 5003 is
        // discarded and shows its reason, with no refuse button.
        ShippingDetails2Activity received = truck(5002);
        assertTrue(texts(received).contains("已接收") && texts(received).contains("9.5 立方"));
        assertEquals(View.GONE, received.findViewById(R.id.ll_notes).getVisibility());
        assertEquals(View.GONE, received.findViewById(R.id.tv_affirm).getVisibility());
        ShippingDetails2Activity discarded = truck(5003);
        assertTrue(texts(discarded).contains("已废弃") && texts(discarded).contains("车辆故障"));
        assertEquals(View.GONE, discarded.findViewById(R.id.tv_refuse).getVisibility());
    }

    @Test
    public void g9ConfirmReceiptAsPlanned() throws Exception {
        // The phone is set up before the consignee signs in, because driverPhone reads the token
        // of whoever is signed in at that moment.
        BlockingQueue<String> phone = driverPhone();
        signIn(3, "13700000001", 0);
        ShippingDetails2Activity truck = truck(5001);
        click(truck.findViewById(R.id.tv_affirm));
        // The positive button confirms the planned amount.
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        waitForToast("已收货");
        assertTrue(truck.isFinishing());
        // A receipt pushes get_goods 1 to the driver's phone.
        assertEquals(1, pushed(phone));
        // Reopening shows the planned 10 立方 recorded as received.
        ShippingDetails2Activity after = truck(5001);
        assertTrue(texts(after).contains("已接收") && texts(after).contains("10 立方"));
    }

    @Test
    public void g10ConfirmReceiptWithOtherAmountAndPhoto() throws Exception {
        BlockingQueue<String> phone = driverPhone();
        signIn(3, "13700000001", 0);
        ShippingDetails2Activity truck = truck(5001);
        click(truck.findViewById(R.id.tv_affirm));
        // The negative button leads to the other-amount screen for the same car.
        clickDialogButton(AlertDialog.BUTTON_NEGATIVE);
        Intent intent = next(truck);
        assertEquals(5001, intent.getIntExtra("car_id", 0));
        AmountErrorActivity amount = open(AmountErrorActivity.class, intent);
        EditText batch = amount.findViewById(R.id.et_batch);
        // Focus decides which field drives the conversion. Typing 9.5 into the focused batch field
        // fills the ton field with 22.8, a factor of 2.4.
        batch.requestFocus();
        batch.setText("9.5");
        assertEquals("22.8", ((EditText) amount.findViewById(R.id.et_ton)).getText().toString());
        addPhoto(amount);
        click(amount.findViewById(R.id.tv_save));
        waitForToast("已收货");
        assertTrue(amount.isFinishing());
        assertEquals(1, pushed(phone));

        // The received trip is then shown on ShippingActivity, with the entered amount and the
        // photo section.
        ShippingActivity after = open(ShippingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShippingActivity.class).putExtra("car_id", 5001));
        waitFor("received", () -> texts(after).contains("已接收"));
        assertTrue(texts(after).contains("9.5 立方") && texts(after).contains("收货确认图片"));
    }

    @Test
    public void g10AmountChecksAndConversion() {
        signIn(3, "13700000001", 0);
        AmountErrorActivity amount = open(AmountErrorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AmountErrorActivity.class).putExtra("car_id", 5001));
        EditText batch = amount.findViewById(R.id.et_batch), ton = amount.findViewById(R.id.et_ton);
        View save = amount.findViewById(R.id.tv_save);
        // Saving with both fields empty is refused.
        click(save);
        assertEquals("请输入实际收货方量", toast());
        // With ton focused, ton drives batch: 24 / 2.4 gives 10.0, 1 / 2.4 = 0.4166… shows as
        // 0.417, and an empty ton clears batch.
        ton.requestFocus();
        ton.setText("24");
        assertEquals("10.0", batch.getText().toString());
        ton.setText("1");
        assertEquals("0.417", batch.getText().toString());
        ton.setText("");
        assertEquals("", batch.getText().toString());
        // Typing into batch while ton holds focus does not fill ton, and the save below still
        // reports the amount as missing.
        batch.setText("5");
        assertEquals("", ton.getText().toString());
        click(save);
        assertEquals("请输入实际收货方量", toast());
        batch.requestFocus();
        // 100 is refused on save as above the limit.
        batch.setText("100");
        click(save);
        assertEquals("方量不能大于100", toast());
        // A malformed number is reported as it is typed, before any save.
        batch.setText("1.2.3");
        assertEquals("输入异常,格式不正确", toast());
    }

    @Test
    public void g10SaveAgainAfterRefusedAmount() {
        signIn(3, "13700000001", 0);
        AmountErrorActivity amount = open(AmountErrorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AmountErrorActivity.class).putExtra("car_id", 5001));
        EditText batch = amount.findViewById(R.id.et_batch);
        batch.requestFocus();
        // -1 gets past the screen's checks and is sent. The server refuses it, and no toast is
        // asserted for that.
        batch.setText("-1");
        click(amount.findViewById(R.id.tv_save));
        // The test just lets a second pass so the refusal can arrive. The second save must then be
        // accepted.
        long refused = System.currentTimeMillis() + 1000;
        waitFor("the server's refusal", () -> System.currentTimeMillis() > refused);
        batch.setText("9.5");
        click(amount.findViewById(R.id.tv_save));
        waitForToast("已收货");
    }

    @Test
    public void g11RefuseDelivery() throws Exception {
        BlockingQueue<String> phone = driverPhone();
        signIn(3, "13700000001", 0);
        ShippingDetails2Activity truck = truck(5001);
        click(truck.findViewById(R.id.tv_refuse));
        // An empty reason is refused inside the dialog without closing it.
        click(dialog().findViewById(R.id.tv_affirm));
        assertEquals("请输入拒收原因", toast());
        ((EditText) dialog().findViewById(R.id.et_text)).setText("混凝土已初凝");
        click(dialog().findViewById(R.id.tv_affirm));
        waitForToast("已拒收");
        assertTrue(truck.isFinishing());
        // A refusal pushes get_goods 2 to the driver's phone.
        assertEquals(2, pushed(phone));
        ShippingDetails2Activity after = truck(5001);
        // The truck is now shown as discarded, with the refusal reason as typed.
        assertTrue(texts(after).contains("已废弃") && texts(after).contains("混凝土已初凝"));
    }
}
