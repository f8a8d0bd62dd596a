/*
 * Tests two dispatcher screens that collect photos in a grid: the model certificate submission and
 * the completion request with a remark. Each test signs in, opens a screen for an order id and
 * writes fixed image bytes into app files. It feeds those files back through the gallery intent
 * that the add tile starts, using ClipData to send several at once. After a submit, detail fetches
 * the order over plain HTTP with the signed-in token to check what was stored, and get reads
 * uploaded files back to compare bytes. Other tests cover refusals, a vanished file, the six-photo
 * limit, camera permission and capture, and the leave confirmation.
 */
package com.tzhysd.app;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draralix.third.activity.ProjectEditorActivity;
import com.draralix.third.activity.SubmissionActivity;
import com.manager.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** O11 model certificates, O12 completion request, with the photo grid S1 and its preview S2. */
public class DispatcherPhotosTest extends ServerTest {
    /**
     * Written into every photo file and expected back byte for byte once a photo has been
     * uploaded.
     */
    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    @Before
    public void dispatcher() {
        // Runs before each test; its intent goes unused, since every test builds its own screen
        // with open.
        signIn(2, "13900000001", 0);
    }

    private static <T extends Activity> T open(Class<T> screen, int orderId) {
        // Each screen here takes the order as the order_id extra.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("order_id", orderId)).setup().get();
    }

    private static File photo(String name) {
        try {
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
            // Each call overwrites any earlier file of the same name.
            Files.write(file.toPath(), PNG);
            return file;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The grid's trailing "add" tile, or null when the grid is full. */
    private static View addTile(RecyclerView grid) {
        shadowOf(Looper.getMainLooper()).idle();
        // The add tile is the one cell whose delete badge is not visible; every photo cell shows
        // it.
        for (int i = 0; i < grid.getChildCount(); i++)
            if (grid.getChildAt(i).findViewById(R.id.iv_delete).getVisibility() != View.VISIBLE)
                return grid.getChildAt(i).findViewById(R.id.iv_img);
        return null;
    }

    private static int photos(RecyclerView grid) {
        shadowOf(Looper.getMainLooper()).idle();
        // The adapter counts the add tile too: 3 items with an add tile mean 2 photos, and 6 items
        // without one mean 6.
        return grid.getAdapter().getItemCount() - (addTile(grid) == null ? 0 : 1);
    }

    /** Add tile → 选择相册 → the system picker returns these files. */
    private static void pick(Activity screen, RecyclerView grid, File... files) {
        // The grid must not be full, since addTile returns null then.
        addTile(grid).performClick();
        dialog().findViewById(R.id.select).performClick();
        // The select option starts a GET_CONTENT picker for a result, which is answered below.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // The first file seeds the ClipData and the rest are added as items, so at least one file
        // must be passed.
        ClipData clip = ClipData.newRawUri("photos", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++)
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        Intent chosen = new Intent();
        chosen.setClipData(clip);
        // Delivers the result as if the user had chosen these files.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, chosen);
    }

    /** A request to the replacement server with the signed-in token. */
    private JSONObject detail(int orderId) {
        // The reply's body field holds the order record checked by the tests.
        return JSON.parseObject(new String(get("http://127.0.0.1:" + server.port() + "/test_api/OtherUser/order_detail?token="
                + UserManager.getInstance().getToken() + "&order_id=" + orderId), StandardCharsets.UTF_8)).getJSONObject("body");
    }

    private static byte[] get(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = c.getInputStream()) {
                // Reads the whole response; an IOException, which an error status also raises,
                // fails the test unchecked.
                return in.readAllBytes();
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void certificatesAreUploadedAndSubmitted() {
        SubmissionActivity screen = open(SubmissionActivity.class, 1002);
        RecyclerView grid = screen.findViewById(R.id.rv_list);
        // Saving with no photo is refused before anything is sent.
        click(screen.findViewById(R.id.tv_save));
        waitForToast("请上传图片");
        pick(screen, grid, photo("a.png"), photo("b.png"));
        assertEquals(2, photos(grid));
        // S2: a chosen photo opens the viewer on its local file
        grid.getChildAt(0).findViewById(R.id.iv_img).performClick();
        assertTrue(dialog().isShowing());
        dialog().dismiss();
        click(screen.findViewById(R.id.tv_save));
        waitForToast("已提交");
        assertTrue(screen.isFinishing());
        JSONArray certificates = detail(1002).getJSONArray("modelCertificate");
        // Both chosen photos are stored as certificates.
        assertEquals(2, certificates.size());
        // upload/upload_file kept each file, served back under its path
        assertArrayEquals(PNG, get(certificates.getString(1)));
    }

    @Test
    public void aRefusedSubmissionCanBeSentAgain() {
        SubmissionActivity screen = open(SubmissionActivity.class, 1002);
        RecyclerView grid = screen.findViewById(R.id.rv_list);
        pick(screen, grid, photo("a.png"));
        stored("orders", "order_id", 1002).put("subject_id", 5); // another supplier's: 需求不存在
        click(screen.findViewById(R.id.tv_save));
        settle();
        // After the refusal the screen stays open with its photos, so restoring the order's
        // subject lets the same tap succeed.
        assertFalse(screen.isFinishing());
        stored("orders", "order_id", 1002).put("subject_id", 1);
        click(screen.findViewById(R.id.tv_save));
        waitForToast("已提交");
    }

    @Test
    public void failedUploadSubmitsNothing() {
        SubmissionActivity screen = open(SubmissionActivity.class, 1002);
        RecyclerView grid = screen.findViewById(R.id.rv_list);
        File gone = photo("gone.png");
        pick(screen, grid, gone);
        // Deleting the file after picking it makes its upload fail.
        assertTrue(gone.delete());
        click(screen.findViewById(R.id.tv_save));
        waitForToast("网络连接异常");
        assertFalse(screen.isFinishing());
        // A failed upload stops the submit, so the order still has no certificates.
        assertEquals(0, detail(1002).getJSONArray("modelCertificate").size());
    }

    @Test
    public void completionIsRequestedWithRemarkAndPhotos() {
        ProjectEditorActivity screen = open(ProjectEditorActivity.class, 1001);
        RecyclerView grid = screen.findViewById(R.id.rv);
        EditText remark = screen.findViewById(R.id.et_text);
        click(screen.findViewById(R.id.tv_save));
        // The remark is checked first, even before any photo is chosen.
        assertEquals("申请备注不能为空", toast());
        pick(screen, grid, photo("c.png"));
        remark.setText("已全部送达");
        click(screen.findViewById(R.id.tv_save));
        waitForToast("请求成功");
        // The screen closes some time after the success toast, so it is waited for.
        waitFor("screen closes", screen::isFinishing);
        JSONObject record = detail(1001).getJSONArray("complete_record").getJSONObject(0);
        // The stored request has status 0, the remark, and an img path under upload/.
        assertEquals(0, record.getIntValue("status"));
        assertEquals("已全部送达", record.getString("remark"));
        assertTrue(record.getString("img").startsWith("upload/"));

        // a second request while the first waits: the server's refusal in a dialog whose OK closes
        ProjectEditorActivity again = open(ProjectEditorActivity.class, 1001);
        ((EditText) again.findViewById(R.id.et_text)).setText("再次申请");
        click(again.findViewById(R.id.tv_save));
        waitFor("refusal dialog", () -> dialog().isShowing() && dialog().findViewById(R.id.tv_hint) != null);
        assertEquals("已提交申请,请等待收货方审核", texts(dialog().findViewById(R.id.tv_hint)).trim());
        dialog().findViewById(R.id.tv_ok).performClick();
        // The refusal dialog's OK finishes the screen.
        assertTrue(again.isFinishing());
    }

    @Test
    public void photoLimitCameraAndLeaving() {
        ProjectEditorActivity screen = open(ProjectEditorActivity.class, 1001);
        RecyclerView grid = screen.findViewById(R.id.rv);
        File[] seven = new File[7];
        for (int i = 0; i < 7; i++)
            seven[i] = photo("p" + i + ".png");
        // Seven files are picked but only six are kept, and the add tile disappears.
        pick(screen, grid, seven);
        // six at most: the add tile is gone
        assertEquals(6, photos(grid));
        assertEquals(null, addTile(grid));
        // Deleting the sixth photo brings the add tile back, which the camera steps below need.
        grid.getChildAt(5).findViewById(R.id.iv_delete).performClick();
        assertEquals(5, photos(grid));

        // the camera needs its permissions
        addTile(grid).performClick();
        dialog().findViewById(R.id.camera).performClick();
        // Without granted permissions, the camera option only shows a toast.
        assertEquals("未授予拍照权限", toast());
        // Camera and storage permissions are both granted before trying again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        addTile(grid).performClick();
        dialog().findViewById(R.id.camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The screen tells the camera where to write through EXTRA_OUTPUT.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera app writes its photo where it was told
        try {
            // The photo is written to cacheDir/camera under the Uri's last path segment, standing
            // in for the camera app.
            Files.write(new File(new File(screen.getCacheDir(), "camera"), output.getLastPathSegment()).toPath(), PNG);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        // The capture result carries no data; the grid takes the photo from the output file,
        // making six again.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(6, photos(grid));

        // leaving with input asks first
        click(screen.findViewById(R.id.Return));
        assertTrue(dialog().isShowing());
        // Cancelling keeps the screen open, while confirming on the second try finishes it.
        dialog().findViewById(R.id.tv_dispose).performClick();
        assertFalse(screen.isFinishing());
        click(screen.findViewById(R.id.Return));
        dialog().findViewById(R.id.tv_affirm).performClick();
        assertTrue(screen.isFinishing());
    }
}
