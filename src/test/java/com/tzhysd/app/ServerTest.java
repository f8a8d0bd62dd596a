package com.tzhysd.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import butterknife.internal.DebouncingOnClickListener;

import com.base.BaseActivity;
import com.base.BaseFragment;
import com.draralix.me.activity.ProjectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Each test gets a fresh replacement server, and the app's setting points at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected StubServer server;

    @Before
    public void startServer() throws ReflectiveOperationException {
        // the app's static handle to its preferences outlives Robolectric's per-test application
        for (Class<?> base : new Class<?>[]{BaseActivity.class, BaseFragment.class}) {
            Field sp = base.getDeclaredField("sp");
            sp.setAccessible(true);
            sp.set(null, null);
        }
        // ButterKnife's click debouncing is static too: a click in the last test leaves it shut
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // so is FileProvider's cache of folders, which name the last test's data folder
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        server = StubServer.start(0);
        System.setProperty("tzhysd.server", "127.0.0.1:" + server.port());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The app's requests fail as with no network (true), or reach the server again (false). */
    protected void offline(boolean off) {
        System.setProperty("tzhysd.server", "127.0.0.1:" + (off ? 1 : server.port()));
    }

    /** A table of the server's store, for data the seed lacks (set it up before the app asks). */
    @SuppressWarnings("unchecked")
    protected java.util.List<com.alibaba.fastjson.JSONObject> table(String name) {
        try {
            Field store = StubServer.class.getDeclaredField("store");
            store.setAccessible(true);
            Field table = store.getType().getDeclaredField(name);
            table.setAccessible(true);
            return (java.util.List<com.alibaba.fastjson.JSONObject>) table.get(store.get(server));
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** The stored row of that table whose key is id. */
    protected com.alibaba.fastjson.JSONObject stored(String table, String key, int id) {
        for (com.alibaba.fastjson.JSONObject row : table(table))
            if (row.getIntValue(key) == id)
                return row;
        throw new AssertionError(table + " " + id);
    }

    /** Scrolls to the list's end and lets the scroll settle, where XRecyclerView asks for the next page. */
    protected static void loadMore(RecyclerView xrv) {
        xrv.scrollToPosition(xrv.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        xrv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    /** Lets the main looper run for a while, for answers that change nothing on the screen. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 1000;
        waitFor("a second", () -> System.currentTimeMillis() >= end);
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Signs in as the login screen hands on: ProjectActivity logs in with phone and password, the
     * row-th membership is picked and confirmed, the token is stored. Returns the home screen's intent.
     */
    protected static Intent signIn(int ageType, String phone, int row) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectActivity.class)
                .putExtra("ageType", ageType).putExtra("phone", phone).putExtra("password", "123456");
        ProjectActivity project = Robolectric.buildActivity(ProjectActivity.class, intent).setup().get();
        RecyclerView rv = project.findViewById(R.id.rv);
        waitFor("memberships", () -> rv.getAdapter().getItemCount() > row && rv.getChildCount() > row);
        rv.getChildAt(row).performClick();
        project.findViewById(R.id.tv_quit).performClick();
        waitFor("home screen", () -> project.isFinishing());
        return shadowOf(project).getNextStartedActivity();
    }

    /** A tap as a person makes it: ButterKnife lets one click through per main-looper turn. */
    static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(toast()));
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** All visible text under a view, for "does the screen show X" checks. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    protected static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView)
            out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), out);
    }
}
