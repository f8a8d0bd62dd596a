package com.tzhysd.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sysaren.home.activity.Main3Activity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;


import static org.robolectric.Shadows.shadowOf;

/** The driver's home screen on a device at a fixed position, with its services bound for real. */
public abstract class DriverBase extends ServerTest {
    protected ActivityController<Main3Activity> home;

    @Before
    public void device() {
        System.setProperty("tzhysd.location", "30.25,120.15");
        // services are created when bound, as on a device
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @After
    public void leave() {
        if (home != null && !home.get().isDestroyed())
            home.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty("robolectric.bindRealServices");
    }

    /** Signs the driver in (first membership) and opens the home screen. */
    protected Main3Activity home(String phone) {
        if (home != null)
            home.pause().stop().destroy();
        home = Robolectric.buildActivity(Main3Activity.class, signIn(1, phone, 0)).setup();
        return home.get();
    }

    protected View view(int id) {
        return home.get().findViewById(id);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Row i (0-based) of an XRecyclerView, whose header sits at adapter position 0. */
    protected static View row(RecyclerView xrv, int i) {
        waitFor("row " + i, () -> xrv.getAdapter().getItemCount() > i + 1);
        xrv.scrollToPosition(i + 1);
        waitFor("row " + i, () -> xrv.findViewHolderForAdapterPosition(i + 1) != null);
        return xrv.findViewHolderForAdapterPosition(i + 1).itemView;
    }

    /** The next screen the app started of this type (the system's own, e.g. permission requests, are skipped). */
    protected static Intent started(Class<?> type) {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && (next.getComponent() == null || !next.getComponent().getClassName().equals(type.getName())));
        if (next == null)
            throw new AssertionError(type.getSimpleName() + " not started");
        return next;
    }

    /** A request to the replacement server, as another role's app or the trace SDK would send it. */
    protected JSONObject call(String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
            c.setRequestMethod("POST");
            try (InputStream in = c.getInputStream()) {
                return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
