/*
 * Exercises the driver's home screen: the map with the device's own position, the two markers and
 * info windows of the current trip, trips that start or end through pushes, position uploads to
 * the trace endpoint, and leaving with Back twice. Most tests go through map, which signs in,
 * opens the home screen, waits for the driver's name window and keeps the map in the field for
 * later assertions. Pushes come either as WebSocketEvent objects posted on the default EventBus or
 * from calls to the test server made as another role. Tracking is checked by asking the server
 * through call, never by inspecting the app.
 */
package com.tzhysd.app;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.draralix.me.activity.LoginActivity;
import com.elvilio.event.WebSocketEvent;
import com.sysaren.home.activity.Main3Activity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** D1 the map, D2 pushes (B2), B3 tracking, D13 double Back. */
public class DriverHomeTest extends DriverBase {
    /**
     * Map of the current home screen; reassigned on every sign-in because home destroys the
     * previous activity, so a stale reference would point at a dead map.
     */
    private BaiduMap map;

    /**
     * Waits until the first shown info window contains the driver's name, which is what later
     * assertions rely on having loaded.
     */
    private Main3Activity map(String phone, String name) {
        Main3Activity activity = home(phone);
        map = ((MapView) view(R.id.map_view)).getMap();
        waitFor("name window", () -> !map.getShownInfoWindows().isEmpty()
                && texts(map.getShownInfoWindows().get(0).getView()).contains(name));
        return activity;
    }

    /**
     * Polled through waitFor: a non-zero status means the entity has no points yet, so the check
     * simply repeats.
     */
    private boolean tracked(String entity) {
        return call("/trace/entity_list?service_id=224218&entity_names=" + entity + "&active_time=0").getIntValue("status") == 0;
    }

    @Test
    public void mapShowsOwnPositionAndCurrentTrip() {
        Main3Activity activity = map("13800000001", "张师傅");
        waitFor("trip markers", () -> map.getMarkers().size() == 2);
        // 30.25 comes from the tzhysd.location property set in DriverBase.device.
        assertEquals(30.25, map.getMyLocationData().latitude, 1e-9);
        // The test expects the end marker at index 0 and the start marker at index 1, so the order
        // in which the app adds them matters.
        Marker end = map.getMarkers().get(0), start = map.getMarkers().get(1);
        assertEquals(30.2952, start.getPosition().latitude, 1e-9);
        assertEquals(120.2105, end.getPosition().longitude, 1e-9);
        // One window for the driver's name and, at index 1, one for the cargo.
        assertEquals(2, map.getShownInfoWindows().size());
        String cargo = texts(map.getShownInfoWindows().get(1).getView());
        assertTrue(cargo, cargo.contains("一号楼基础") && cargo.contains("C30") && cargo.contains("10"));
        assertEquals(View.VISIBLE, view(R.id.ll_search).getVisibility());
        assertEquals("杭州市余杭区仓前建材厂", text(activity, R.id.tv_start));
        assertEquals("杭州市滨江区江南大道88号", text(activity, R.id.tv_end));
        // B3: gathering as entity driver_id; the points reach the trace store
        waitFor("points of 101", () -> tracked("101"));
    }

    @Test
    public void tripMarkersAreReplacedNotAdded() {
        map("13800000001", "张师傅");
        waitFor("trip markers", () -> map.getMarkers().size() == 2);
        Marker first = map.getMarkers().get(0);
        // Pause and resume reload the trip; the first marker disappearing and the count staying at
        // 2 shows old markers are removed, not kept beside new ones.
        home.pause().resume();
        waitFor("markers redrawn", () -> !map.getMarkers().contains(first));
        assertEquals(2, map.getMarkers().size());
        // Type 4 carries a route; afterwards the start marker at index 1 sits at the route's
        // start_latitude, 30.1.
        EventBus.getDefault().post(new WebSocketEvent(4, ROUTE));
        assertEquals(2, map.getMarkers().size());
        assertEquals(30.1, map.getMarkers().get(1).getPosition().latitude, 1e-9);
        // a message without the end's latitude still shows the route's addresses
        EventBus.getDefault().post(new WebSocketEvent(4, ROUTE.replace("\"end_latitude\":\"30.2\",", "").replace("甲", "乙")));
        assertEquals("乙", text(home.get(), R.id.tv_start));
    }

    /**
     * Coordinates are strings; tests derive variants with replace, so the keys and values must
     * keep this exact spelling.
     */
    private static final String ROUTE = "{\"start_address\":\"甲\",\"end_address\":\"丙\",\"start_longitude\":\"120.1\","
            + "\"start_latitude\":\"30.1\",\"end_longitude\":\"120.2\",\"end_latitude\":\"30.2\",\"order_name\":\"某需求\",\"model\":\"C30\",\"amount\":\"5\"}";

    @Test
    public void tripPushedBeforeTheFirstFix() {
        // Without a fixed position the route push below arrives before any location, yet markers
        // and the address bar must still appear.
        System.clearProperty("tzhysd.location");
        home("13800000002");
        map = ((MapView) view(R.id.map_view)).getMap();
        EventBus.getDefault().post(new WebSocketEvent(4, ROUTE));
        assertEquals(View.VISIBLE, view(R.id.ll_search).getVisibility());
        assertEquals("丙", text(home.get(), R.id.tv_end));
        assertEquals(2, map.getMarkers().size());
    }

    @Test
    public void deletedAccountAndNoTrip() {
        // This account's membership was deleted, so a dialog replaces the trip and no markers or
        // address bar appear.
        map("13800000003", "王师傅");
        waitFor("deleted dialog", () -> dialog() != null && dialog().findViewById(R.id.tv_text) != null && dialog().isShowing());
        assertEquals("您的账号已被 江南混凝土有限公司 删除，现在只能查看历史运输记录",
                ((TextView) dialog().findViewById(R.id.tv_text)).getText().toString());
        assertEquals(View.GONE, view(R.id.ll_search).getVisibility());
        assertEquals(0, map.getMarkers().size());

        // A second sign-in in the same test: this driver has no trip, leaving only the name
        // window.
        map("13800000002", "李师傅");
        assertEquals(0, map.getMarkers().size());
        assertEquals(View.GONE, view(R.id.ll_search).getVisibility());
        assertEquals(1, map.getShownInfoWindows().size());
    }

    @Test
    public void dispatchedTripArrivesByPushAndEnds() {
        Main3Activity activity = map("13800000002", "李师傅");
        // The dispatch below is only pushed once the server has the channel for driver 103, so it
        // would otherwise be missed.
        waitFor("push channel bound", () -> server.pushBound(103));
        // Token of another role (other_id 201) that dispatches a trip to this driver.
        String other = call("/test_api/Login/other_token?other_id=201").getJSONObject("body").getString("token");
        JSONObject added = call("/test_api/OtherUser/add_car?token=" + other + "&order_id=1004&driver_id=103&model=C30&amount=8&remark=");
        // Kept so the same trip can be cancelled later.
        int carId = added.getJSONObject("body").getIntValue("car_id");
        waitFor("pushed trip", () -> map.getMarkers().size() == 2 && view(R.id.ll_search).getVisibility() == View.VISIBLE);
        assertEquals("杭州市西湖区文一西路500号", text(activity, R.id.tv_end));
        assertEquals(2, map.getShownInfoWindows().size());
        assertTrue(texts(map.getShownInfoWindows().get(1).getView()).contains("裙楼地基"));
        waitFor("points of 103", () -> tracked("103"));

        // Cancelling pushes the end of the trip: markers cleared, address bar hidden, only the
        // name window left.
        call("/test_api/OtherUser/cancel_car?token=" + other + "&car_id=" + carId + "&refuse_reason=x");
        waitFor("trip ended", () -> map.getMarkers().isEmpty() && view(R.id.ll_search).getVisibility() == View.GONE);
        assertEquals(1, map.getShownInfoWindows().size());
    }

    @Test
    public void backTwiceReturnsToLogin() {
        Main3Activity activity = map("13800000002", "李师傅");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        // The first Back only shows the toast and keeps the activity; the second starts the login
        // screen and finishes it.
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", toast());
        assertFalse(activity.isFinishing());
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        started(LoginActivity.class);
        assertTrue(activity.isFinishing());
    }
}
