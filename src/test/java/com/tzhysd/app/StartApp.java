/*
 * Runs the app by hand under Robolectric rather than checking it: run starts the stub server,
 * opens StartActivity, then performs each step of the steps property and lets the app settle after
 * each one. The screens list stands in for the task's back stack with the top first; settle
 * advances the main looper by the real elapsed time, opens the intents the app starts, closes
 * finished screens and prints the screen whenever its text changes. open and closeFinished make
 * the lifecycle calls a device would make, and the stopped set records which screens have already
 * been paused and stopped. A System.exit from the app is caught by a security manager and ends the
 * run with a final print.
 */
package com.tzhysd.app;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.draralix.me.activity.LoginActivity;
import com.draralix.me.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not a test): starts the replacement server, launches the launcher
 * activity under Robolectric with the setting pointing at the server, and prints what each screen
 * shows as the app goes on. It plays the phone's part: the clock, the activity lifecycle and the
 * manifest's launch modes, the Back key, the permission dialog, the camera and the picker.
 * -Dsteps lists what a person does, comma-separated (see the README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /** The open screens, the top one first. */
    private final LinkedList<ActivityController<? extends Activity>> screens = new LinkedList<>();
    /**
     * Screens that open has already paused and stopped, so closeFinished skips stopping them again
     * and restarts them when they come back to the top; identity keeps equal activities apart.
     */
    private final Set<Activity> stopped = Collections.newSetFromMap(new IdentityHashMap<>());
    /**
     * getLastRequestedPermission keeps returning the same request, so each request answered is
     * kept here by identity and never answered twice.
     */
    private final Set<ShadowActivity.PermissionsRequest> answered = Collections.newSetFromMap(new IdentityHashMap<>());
    private Application app;
    private StubServer server;
    /** An outside app's screen that the app waits on for a result (camera, picker). */
    private ShadowActivity.IntentForResult outside;
    /**
     * The screen that started the outside request, which receives its result.
     */
    private Activity outsideCaller;
    /**
     * volatile because checkExit may run on whatever thread calls System.exit.
     */
    private volatile Integer exitStatus;
    /**
     * The wall time up to which the main looper has been advanced.
     */
    private long clock;
    /**
     * The last printed screen text; print writes only when the new text differs.
     */
    private String shown = "";

    @Test
    public void run() throws Throwable {
        // Port 0 unless -Dport is given, which lets the server take any free port.
        server = StubServer.start(Integer.getInteger("port", 0));
        System.setProperty("tzhysd.server", "127.0.0.1:" + server.port());
        System.setProperty("robolectric.bindRealServices", "true"); // bound services run, as on a device
        System.out.println("replacement server on 127.0.0.1:" + server.port());
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the phone's storage
        // checkPermission allows everything; only exit is intercepted.
        System.setSecurityManager(new SecurityManager() { // the app's System.exit ends the run, not the JVM
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // The status is recorded before throwing, so settle and the catch below can tell
                // an exit from a real failure.
                exitStatus = status;
                throw new SecurityException("System.exit(" + status + ")");
            }
        });
        try {
            clock = System.currentTimeMillis();
            // setup runs create, start and resume, so the launcher is the resumed top screen.
            screens.push(Robolectric.buildActivity(StartActivity.class).setup());
            settle(3);
            // Without -Dsteps the run taps tv_affirm and then waits five seconds.
            for (String step : System.getProperty("steps", "click:tv_affirm,wait:5").split(",")) {
                System.out.println("> " + step);
                try {
                    perform(step.trim());
                } catch (IllegalArgumentException | IOException e) {
                    System.out.println(step + ": " + e);
                }
                // A step such as wait:2.5 settles for 2.5 seconds; any other step settles for one
                // second.
                settle(step.startsWith("wait:") ? Double.parseDouble(step.substring(5)) : 1);
            }
        } catch (Throwable e) {
            // Only a throwable raised after System.exit is absorbed; anything else fails the run.
            if (exitStatus == null)
                throw e;
            // Intents still queued at exit are printed, since no screen will open for them.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; )
                System.out.println("[intent] " + next);
            print();
        } finally {
            // Removing the security manager restores normal exit handling before the server stops.
            System.setSecurityManager(null);
            server.stop();
        }
        if (exitStatus != null)
            System.out.println("[the app has ended: System.exit(" + exitStatus + ")]");
    }

    private void perform(String step) throws Exception {
        // The limit of 2 keeps any later colons in the argument, so type:et_x=a:b types a:b.
        String[] parts = step.split(":", 2);
        String arg = parts.length > 1 ? parts[1] : "";
        // The id is the text before the first '=', the value the text after it; type:et_phone=123
        // gives id et_phone and value 123.
        String id = arg.contains("=") ? arg.substring(0, arg.indexOf('=')) : arg;
        String value = arg.contains("=") ? arg.substring(arg.indexOf('=') + 1) : "";
        switch (parts[0]) {
            case "click":
                find(id).performClick();
                break;
            case "type":
                type(id, value);
                break;
            case "sms":
                // The value is a phone number, and the field receives the code the server last
                // sent to it.
                type(id, server.lastSmsCode(value));
                break;
            case "row":
                RecyclerView list = (RecyclerView) find(id);
                // The value is the adapter position of the row to tap.
                tapRow(list.findViewHolderForAdapterPosition(Integer.parseInt(value)).itemView);
                break;
            case "tap":
                // tap uses the whole argument as the text to look for, including any '='.
                tap(arg);
                break;
            case "date":
                String[] ymd = arg.split("-");
                DatePicker picker = (DatePicker) find("date picker", window -> first(window, v -> v instanceof DatePicker));
                // DatePicker months count from zero, so the typed month 3 becomes 2.
                picker.updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
                break;
            case "captcha":
                // Only valid while the top screen is LoginActivity; its realCode is typed as the
                // captcha.
                type("et_code", ((LoginActivity) top()).realCode);
                break;
            case "back":
                pressBack();
                break;
            case "allow":
            case "deny":
                answerPermissions(parts[0].equals("allow"));
                break;
            case "pick":
                List<Uri> files = new ArrayList<>();
                // Several files are separated by ';'; each becomes an absolute file Uri.
                for (String file : arg.split(";"))
                    files.add(Uri.fromFile(new File(file).getAbsoluteFile()));
                Intent picked = new Intent();
                // The first Uri starts the ClipData and the rest are added as items, the way a
                // multi-select picker returns them.
                ClipData clip = ClipData.newRawUri("", files.get(0));
                for (Uri file : files.subList(1, files.size()))
                    clip.addItem(new ClipData.Item(file));
                picked.setClipData(clip);
                answerOutside(Intent.ACTION_GET_CONTENT, picked);
                break;
            case "camera":
                // The camera writes to the Uri the app gave in EXTRA_OUTPUT, so the file is copied
                // there and the result itself carries no data.
                Uri output = outside == null ? null : outside.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                if (output != null)
                    try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
                        Files.copy(new File(arg).toPath(), out);
                    }
                answerOutside(MediaStore.ACTION_IMAGE_CAPTURE, null);
                break;
            case "wait":
                // The waiting itself happens in run's settle call, which reads the seconds from
                // the step.
                break;
            default:
                System.out.println("unknown step " + step);
        }
    }

    /** A person taps the field, then types. */
    private void type(String id, String text) {
        EditText field = (EditText) find(id);
        // Focus comes first, as a person's tap would give it, so focus listeners run before the
        // text changes.
        field.requestFocus();
        field.setText(text);
    }

    private Activity top() {
        // push adds at the front, so the first element is the top screen.
        return screens.peek().get();
    }

    /** The shown windows, the one on top first: the top screen's dialog, a popup window, the screen. */
    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walking from the newest dialog back, the first one that is showing and belongs to the
        // top screen wins, and only that one is used.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (dialog.isShowing() && activityOf(dialog) == top()) {
                roots.add(dialog.getWindow().getDecorView());
                break;
            }
        }
        // Only the latest popup window is considered.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing())
            roots.add(popup.getContentView().getRootView());
        // The screen itself always comes last, so the top screen's window is always in the list.
        roots.add(top().getWindow().getDecorView());
        return roots;
    }

    private static Activity activityOf(Dialog dialog) {
        Object context = dialog.getContext();
        // Dialog contexts may wrap the activity in themed wrappers, so base contexts are unwrapped
        // until an Activity is reached.
        while (context instanceof ContextWrapper && !(context instanceof Activity))
            context = ((ContextWrapper) context).getBaseContext();
        return (Activity) context;
    }

    /** The first shown view that matches, in the top window that has one. */
    private View find(String what, Function<View, View> finder) {
        for (View window : windows()) {
            View view = finder.apply(window);
            if (view != null)
                return view;
        }
        // IllegalArgumentException is what run catches and prints for a bad step.
        throw new IllegalArgumentException("no " + what + " shown on " + top().getClass().getSimpleName());
    }

    private View find(String name) {
        // The view name is resolved to the app's resource id at run time.
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        return find("view " + name, window -> first(window, v -> v.getId() == id));
    }

    private static View first(View view, Predicate<View> match) {
        // A view that is not VISIBLE hides its whole subtree, so the search stops there.
        if (view.getVisibility() != View.VISIBLE)
            return null;
        // isShown also requires every ancestor to be visible, so only views really on screen
        // match; the search is depth-first with a parent checked before its children.
        if (match.test(view) && view.isShown())
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = first(((ViewGroup) view).getChildAt(i), match);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Taps the shown view with this text: its clickable self or parent, or in a list row the row's control. */
    private void tap(String text) {
        View view = find("text " + text, window -> first(window, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString())));
        // Walks up from the matching text through its parents until one of them takes the tap.
        for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at.isClickable()) {
                at.performClick();
                return;
            }
            // A view whose parent is the RecyclerView is a row that is not clickable itself, so
            // its first clickable control is tapped instead.
            if (at.getParent() instanceof RecyclerView) {
                tapRow(at);
                return;
            }
        }
        // With no clickable ancestor and no list row, the text view itself is clicked.
        view.performClick();
    }

    /** Taps a list row: the row if it takes taps, else its control. */
    private static void tapRow(View row) {
        // first checks the row before its children, so a clickable row is chosen over its
        // controls.
        View control = first(row, View::isClickable);
        (control != null ? control : row).performClick();
    }

    /** The Back key, down and up, to the dialog or popup on top, else to the screen. */
    private void pressBack() {
        // The first window is the dialog or popup on top, if there is one.
        View window = windows().get(0);
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
            // The screen's own window goes through the activity so its back handling runs; a
            // dialog or popup window gets the key directly.
            if (window == top().getWindow().getDecorView())
                top().dispatchKeyEvent(key);
            else
                window.dispatchKeyEvent(key);
        }
    }

    /** Answers the pending runtime permission request as the phone's permission dialog does. */
    private void answerPermissions(boolean allow) {
        // Screens are checked top first, and only the first unanswered request is answered.
        for (ActivityController<? extends Activity> screen : screens) {
            ShadowActivity.PermissionsRequest request = shadowOf(screen.get()).getLastRequestedPermission();
            if (request == null || !answered.add(request))
                continue;
            // The grant or denial is recorded for the application as well, so later permission
            // checks agree with the answer.
            if (allow)
                shadowOf(app).grantPermissions(request.requestedPermissions);
            else
                shadowOf(app).denyPermissions(request.requestedPermissions);
            // One result per requested permission, all granted or all denied.
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            screen.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            return;
        }
        System.out.println("no permission request is pending");
    }

    private void answerOutside(String action, Intent data) {
        // A pick step answers only a pending GET_CONTENT request and a camera step only an
        // IMAGE_CAPTURE request.
        if (outside == null || !action.equals(outside.intent.getAction())) {
            System.out.println("no " + action + " is waiting");
            return;
        }
        ShadowActivity.IntentForResult request = outside;
        // The pending request is cleared before the result goes back, so it cannot be answered
        // twice.
        outside = null;
        shadowOf(outsideCaller).receiveResult(request.intent, Activity.RESULT_OK, data);
    }

    /** Lets the app run for a while, its clock going with the run's, and follows the screens it opens. */
    private void settle(double seconds) throws InterruptedException {
        // settle makes at least one pass even when seconds is zero, because the loop checks the
        // time only at its end.
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        do {
            long now = System.currentTimeMillis();
            // Advancing the looper by the wall time since the last pass makes the app's delayed
            // tasks fire at their real pace.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - clock));
            clock = now;
            // Throwing here takes the run out of its step loop into the catch in run.
            if (exitStatus != null)
                throw new SecurityException("System.exit(" + exitStatus + ")");
            for (ActivityController<? extends Activity> screen : screens) {
                ShadowActivity.IntentForResult forResult = shadowOf(screen.get()).getNextStartedActivityForResult();
                // Only implicit requests, with no component, count as an outside app's screen; if
                // several screens have one, the last found is kept.
                if (forResult != null && forResult.intent.getComponent() == null) {
                    outside = forResult;
                    outsideCaller = screen.get();
                }
            }
            // One started intent is opened per pass; further ones wait for the next pass, 50 ms
            // later.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null)
                open(next);
            closeFinished(null);
            print();
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
    }

    /** Opens the app's screen that the intent names, as the manifest's launch mode says; prints others. */
    private void open(Intent intent) {
        // Implicit intents and those for other packages are printed, not opened.
        if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
            System.out.println("[intent to another app] " + intent);
            return;
        }
        try {
            // The manifest entry gives both the class to build and its launch mode.
            ActivityInfo info = app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
            Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
            // For a singleTask screen that is already open and not finishing, no new instance is
            // built.
            if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK)
                for (ActivityController<? extends Activity> screen : screens)
                    if (screen.get().getClass() == type && !screen.get().isFinishing()) {
                        // the one open instance takes the intent, and the screens above it close
                        for (ActivityController<? extends Activity> above : screens.subList(0, screens.indexOf(screen)))
                            above.get().finish();
                        // closeFinished removes the screens above and hands the intent to the
                        // existing instance.
                        closeFinished(intent);
                        return;
                    }
            // The order follows a device: the screen below pauses, the new one is created and
            // resumed, then the one below stops.
            ActivityController<? extends Activity> below = screens.peek();
            below.pause();
            screens.push(Robolectric.buildActivity(type, intent).setup());
            below.stop();
            stopped.add(below.get());
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            System.out.println("cannot open " + intent);
        }
    }

    /**
     * Destroys the finished screens; the one that comes to the top restarts and resumes, taking the
     * new intent if there is one.
     */
    private void closeFinished(Intent newIntent) {
        ActivityController<? extends Activity> wasTop = screens.peek();
        for (ActivityController<? extends Activity> screen : new ArrayList<>(screens)) {
            // The last remaining screen is never removed, so top always has one.
            if (!screen.get().isFinishing() || screens.size() == 1)
                continue;
            // A screen that open stopped goes straight to destroy; any other first gets the pause
            // and stop it has not had.
            if (!stopped.remove(screen.get()))
                screen.pause().stop();
            screen.destroy();
            screens.remove(screen);
        }
        ActivityController<? extends Activity> now = screens.peek();
        // When the top is unchanged and no intent arrives, no lifecycle calls are made.
        if (now == wasTop && newIntent == null)
            return;
        // The same top receiving an intent is paused before onNewIntent and resumed after it, as
        // on a device.
        if (now == wasTop)
            now.pause();
        else if (stopped.remove(now.get()))
            now.restart();
        if (newIntent != null)
            now.newIntent(newIntent);
        now.resume();
    }

    /** The shown texts and pictures (images that Glide loads), with a pager's pages off the screen left out. */
    private static void texts(View view, StringBuilder out) {
        // A pager page with no visible rectangle is off screen and left out with all its children.
        if (view.getVisibility() != View.VISIBLE
                || view.getParent() instanceof ViewPager && !view.getGlobalVisibleRect(new Rect()))
            return;
        if (view instanceof TextView)
            out.append(((TextView) view).getText()).append('\n');
        // Glide tags the image views it loads into, and those are printed as a picture marker.
        if (view instanceof ImageView && view.getTag(R.id.glide_custom_view_target_tag) != null)
            out.append("[picture]\n");
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i), out);
    }

    private void print() {
        // The header names the top screen and notes if it is finishing.
        StringBuilder out = new StringBuilder("== " + top().getClass().getSimpleName()
                + (top().isFinishing() ? " (finished)" : "") + " ==\n");
        List<View> windows = windows();
        // Windows are printed bottom first, so the screen comes before the dialog or popup drawn
        // over it.
        for (int i = windows.size() - 1; i >= 0; i--) {
            View window = windows.get(i);
            if (window != top().getWindow().getDecorView())
                out.append(window.getClass().getSimpleName().contains("Popup") ? "[popup]\n" : "[dialog]\n");
            texts(window, out);
        }
        // The latest toast stays in the shadow, so it appears in every print until a new toast
        // replaces it.
        if (ShadowToast.getTextOfLatestToast() != null)
            out.append("[toast] ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        // Comparing with the last output keeps the 50 ms settle loop from printing the same screen
        // again.
        if (!out.toString().equals(shown)) {
            shown = out.toString();
            System.out.print(shown);
        }
    }
}
