package com.tzhysd.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.draralix.me.activity.LoginActivity;
import com.draralix.me.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayDeque;
import java.util.Deque;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not a test): starts the replacement server, launches the launcher
 * activity under Robolectric with the setting pointing at the server, and prints what each screen
 * shows as the app goes on. -Dsteps lists what a person does, comma-separated:
 * click:ID, type:ID=TEXT, row:ID=N (tap row N of a list), captcha (types the code the login
 * screen's picture shows), back, wait:SECONDS.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private final Deque<Activity> screens = new ArrayDeque<>();
    private String shown = "";

    @Test
    public void run() throws Exception {
        StubServer server = StubServer.start(Integer.getInteger("port", 0));
        System.setProperty("tzhysd.server", "127.0.0.1:" + server.port());
        System.setProperty("robolectric.bindRealServices", "true"); // bound services run, as on a device
        System.out.println("replacement server on 127.0.0.1:" + server.port());
        try {
            screens.push(Robolectric.buildActivity(StartActivity.class).setup().get());
            settle(3);
            for (String step : System.getProperty("steps", "click:tv_affirm,wait:5").split(",")) {
                System.out.println("> " + step);
                perform(step.trim());
                settle(step.startsWith("wait:") ? Integer.parseInt(step.substring(5)) : 2);
            }
        } finally {
            server.stop();
        }
    }

    private void perform(String step) {
        String[] parts = step.split(":", 2);
        String arg = parts.length > 1 ? parts[1] : "";
        String id = arg.contains("=") ? arg.substring(0, arg.indexOf('=')) : arg;
        String value = arg.contains("=") ? arg.substring(arg.indexOf('=') + 1) : "";
        switch (parts[0]) {
            case "click":
                find(id).performClick();
                break;
            case "type":
                ((EditText) find(id)).setText(value);
                break;
            case "row":
                RecyclerView list = (RecyclerView) find(id);
                list.findViewHolderForAdapterPosition(Integer.parseInt(value)).itemView.performClick();
                break;
            case "captcha":
                ((EditText) find("et_code")).setText(((LoginActivity) screens.peek()).realCode);
                break;
            case "back":
                screens.peek().onBackPressed();
                break;
            case "wait":
                break;
            default:
                System.out.println("unknown step " + step);
        }
    }

    /** A view by id name: in the dialog on top if it has it, else on the current screen. */
    private View find(String name) {
        int id = screens.peek().getResources().getIdentifier(name, "id", "com.tzhysd.app");
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        if (view == null)
            view = screens.peek().findViewById(id);
        if (view == null)
            throw new IllegalArgumentException("no view " + name + " on " + screens.peek().getClass().getSimpleName());
        return view;
    }

    /** Lets the app run for a while (network answers, timers), following the screens it opens. */
    private void settle(int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Activity current = screens.peek();
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                try {
                    Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    screens.push(Robolectric.buildActivity(type, next).setup().get());
                } catch (ClassNotFoundException e) {
                    System.out.println("cannot open " + next);
                }
            } else if (next != null) {
                System.out.println("[intent] " + next);
            }
            while (screens.size() > 1 && screens.peek().isFinishing())
                screens.pop();
            print();
            Thread.sleep(50);
        }
    }

    private void print() {
        Activity current = screens.peek();
        StringBuilder out = new StringBuilder("== " + current.getClass().getSimpleName()
                + (current.isFinishing() ? " (finished)" : "") + " ==\n" + ServerTest.texts(current));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing())
            out.append("[dialog]\n").append(ServerTest.texts(dialog.getWindow().getDecorView()));
        if (ShadowToast.getTextOfLatestToast() != null)
            out.append("[toast] ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        if (!out.toString().equals(shown)) {
            shown = out.toString();
            System.out.print(shown);
        }
    }
}
