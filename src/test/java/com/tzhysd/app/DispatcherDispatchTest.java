/*
 * Drives the dispatcher's dispatch form under Robolectric. Each test signs in as a dispatcher,
 * switches to the form's tab and fills the form through picker dialogs and text fields, then
 * checks the toasts and field values that come back. Helpers reach the form through the fragment
 * tagged SecondFragment and idle the main looper before each tap. One test then opens the driver's
 * home to find the dispatched trip on its map. Another enters the form from the trip list's
 * intent, delivered to a stopped home screen.
 */
package com.tzhysd.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapView;
import com.draralix.home.activity.MainActivity;
import com.draralix.third.activity.TrainNumberListActivity;
import com.sysaren.home.activity.Main3Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** O6: dispatch a vehicle from the 派车 tab, filled by hand or from a demand's trip list. */
public class DispatcherDispatchTest extends ServerTest {

    /**
     * Kept so tests can drive the home screen's lifecycle afterwards: tear it down, deliver a new
     * intent, or restart it.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity dispatcher() {
        // setup() takes the activity through create, start and resume, launched with the intent
        // signIn returns for the dispatcher's phone.
        controller = Robolectric.buildActivity(MainActivity.class, signIn(2, "13900000001", 0)).setup();
        MainActivity main = controller.get();
        // ll_coupons is the tab holding the dispatch form; idling afterwards lets the tagged
        // fragment attach before form() looks it up.
        main.findViewById(R.id.ll_coupons).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The dispatch form (the home tab's views carry some of the same ids). */
    private static View form(MainActivity main) {
        // Only valid after dispatcher() has opened the tab; before that, findFragmentByTag finds
        // no fragment to take the view from.
        return main.getSupportFragmentManager().findFragmentByTag("SecondFragment").getView();
    }

    /** Taps a view of the form; idling first lets the bindings' debouncer accept the tap. */
    private static void tap(MainActivity main, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        form(main).findViewById(id).performClick();
    }

    /** Opens a picker and taps the row showing label. */
    private static void pick(MainActivity main, int picker, String label) {
        tap(main, picker);
        // A one-element array lets the lambda hand out the row it found, since captured locals
        // must be effectively final.
        View[] row = new View[1];
        // The picker's rows may be laid out after the dialog opens, so the lookup is polled rather
        // than done once.
        waitFor("picker row " + label, () -> (row[0] = row(label)) != null);
        row[0].performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing a row must close the picker; a dialog still showing means the choice was not
        // taken.
        assertFalse(dialog().isShowing());
    }

    private static View row(String label) {
        // Returns null until a picker is showing, which keeps waitFor polling.
        if (dialog() == null || !dialog().isShowing())
            return null;
        RecyclerView rv = dialog().findViewById(R.id.xrv);
        // Only laid-out children are searched, so a label scrolled out of view is never matched.
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView title = rv.getChildAt(i).findViewById(R.id.tv_title);
            if (title.getText().toString().equals(label))
                return rv.getChildAt(i);
        }
        return null;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) form(main).findViewById(id)).getText().toString();
    }

    @Test
    public void dispatchSendsAFreeDriverOnADemand() {
        MainActivity main = dispatcher();
        pick(main, R.id.ll_project, "滨江花园二期");
        pick(main, R.id.ll_demand, "一号楼基础");
        pick(main, R.id.ll_model, "C35");
        pick(main, R.id.ll_vehicle, "李师傅");
        // dialog() still returns the last picker after it closes, so its title shows the vehicle
        // picker was the one used.
        assertEquals("选择车辆", ((TextView) dialog().findViewById(R.id.tv_dialog_title)).getText().toString());
        // Picking the vehicle fills its plate and its driver's phone into the form.
        assertEquals("浙A67890", text(main, R.id.tv_number));
        assertEquals("13800000002", text(main, R.id.tv_phone));
        EditText batch = form(main).findViewById(R.id.et_batch);
        // Batch is focused before it is set, and the ton field then shows the converted value: 5
        // gives 12.0. The second test checks the reverse, 12 tons giving 5.0.
        batch.requestFocus();
        batch.setText("5");
        assertEquals("12.0", text(main, R.id.et_ton));
        ((EditText) form(main).findViewById(R.id.et_text)).setText("走南门");
        // tv_data submits. Success resets the form, which the empty title and the hidden data
        // block below confirm.
        tap(main, R.id.tv_data);
        waitForToast("派车成功");
        assertEquals("", text(main, R.id.tv_title));
        assertEquals(View.GONE, form(main).findViewById(R.id.ll_data).getVisibility());

        // The dispatcher screen ends before a second sign-in as the driver, using the phone the
        // form showed for the chosen vehicle.
        controller.pause().stop().destroy();
        // the driver's home now shows the trip (its services are created when bound, as on a device)
        System.setProperty("robolectric.bindRealServices", "true");
        System.setProperty("tzhysd.location", "30.25,120.15");
        ActivityController<Main3Activity> driver = Robolectric.buildActivity(Main3Activity.class, signIn(1, "13800000002", 0)).setup();
        try {
            // Waits for the trip's address to load, then checks that the map's info windows name
            // the demand and model picked above.
            waitFor("driver's trip", () -> texts(driver.get()).contains("杭州市余杭区仓前建材厂"));
            assertTrue(texts(driver.get()).contains("杭州市滨江区江南大道88号"));
            BaiduMap map = ((MapView) driver.get().findViewById(R.id.map_view)).getMap();
            String windows = "";
            // Text from every shown info window is joined, so one assertion finds the demand and
            // the model in any of them.
            for (InfoWindow window : map.getShownInfoWindows())
                windows += texts(window.getView());
            // The joined text doubles as the failure message, showing what the map did display.
            assertTrue(windows, windows.contains("一号楼基础") && windows.contains("C35"));
        } finally {
            driver.pause().stop().destroy();
            // Both properties are cleared in finally so later tests in the same JVM start without
            // them.
            System.clearProperty("robolectric.bindRealServices");
            System.clearProperty("tzhysd.location");
        }
    }

    @Test
    public void tripListFillsProjectAndDemand() {
        MainActivity main = dispatcher();
        // the trip list lies over the home screen, which is stopped meanwhile
        controller.pause().saveInstanceState(new Bundle()).stop();
        // Extras for order 1002, whose title and name become the form's project and demand.
        Intent list = new Intent(RuntimeEnvironment.getApplication(), TrainNumberListActivity.class)
                .putExtra("status", 2).putExtra("title", "滨江花园二期").putExtra("name", "地下车库顶板")
                .putExtra("order_id", 1002).putExtra("subjecte_id", 1).putExtra("order_complete", 0);
        TrainNumberListActivity trips = Robolectric.buildActivity(TrainNumberListActivity.class, list).setup().get();
        // Tapping the project row must finish the list and start MainActivity.
        trips.findViewById(R.id.ll_project).performClick();
        assertTrue(trips.isFinishing());
        Intent jump = shadowOf(trips).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), jump.getComponent().getClassName());
        // The jump goes to the existing, stopped home screen as a new intent instead of building a
        // second instance; restart and resume bring it back to the front.
        controller.newIntent(jump).restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("滨江花园二期", text(main, R.id.tv_title));
        assertEquals("地下车库顶板", text(main, R.id.tv_need));
        pick(main, R.id.ll_model, "C25");
        pick(main, R.id.ll_vehicle, "李师傅");
        EditText ton = form(main).findViewById(R.id.et_ton);
        ton.requestFocus();
        ton.setText("12");
        // 12 tons turns into 5.0 batches, the reverse of 5 giving 12.0 in the first test.
        assertEquals("5.0", text(main, R.id.et_batch));
        tap(main, R.id.tv_data);
        waitForToast("派车成功");
        // the tab starts a clean form
        click(main.findViewById(R.id.ll_first));
        click(main.findViewById(R.id.ll_coupons));
        // Leaving the tab and coming back must clear the demand carried over from the trip list.
        assertEquals("", text(main, R.id.tv_need));
    }

    @Test
    public void formAsksForEachChoiceInTurn() {
        MainActivity main = dispatcher();
        // Each control refuses until the one before it is chosen: demand needs a project, model
        // needs a demand, and submit first asks for the project.
        tap(main, R.id.ll_demand);
        assertEquals("请先选择项目", toast());
        tap(main, R.id.tv_data);
        assertEquals("请选择项目", toast());
        pick(main, R.id.ll_project, "滨江花园二期");
        tap(main, R.id.ll_model);
        assertEquals("请先选择需求", toast());
        pick(main, R.id.ll_demand, "一号楼基础");
        pick(main, R.id.ll_model, "C30");
        pick(main, R.id.ll_vehicle, "张师傅");
        tap(main, R.id.tv_data);
        // With every choice made, the quantity is the next thing checked.
        assertEquals("请输入方量", toast());
        ((EditText) form(main).findViewById(R.id.et_batch)).setText("3");
        ((EditText) form(main).findViewById(R.id.et_ton)).setText("7.2");
        // Validation passes this time, so the request goes out and its refusal returns as a toast.
        tap(main, R.id.tv_data);
        // 张师傅 is still on trip 5001
        waitForToast("该司机正在运输中");
        // a new project drops the demand and model chosen for the old one
        pick(main, R.id.ll_project, "城西商业中心");
        assertEquals("", text(main, R.id.tv_need));
        assertEquals("", text(main, R.id.tv_model));
        // The vehicle choice survives the project change.
        assertEquals("张师傅", text(main, R.id.tv_name));
    }
}
