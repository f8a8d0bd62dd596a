/*
 * Robolectric tests that drive the login screen, the membership choice, password reset and the
 * token-expiry path against the stub server that ServerTest starts. Each test builds its
 * activities directly, fills fields through type and taps through click, then reads the result
 * from the latest toast or from the intents the shadows record. Server answers arrive on other
 * threads, so any check that follows a request goes through waitFor, which turns the main looper
 * until the condition holds. The tests share static state: the toast shadow, the UserManager
 * singleton, the UserInfo preferences and ConfigInfo.debugClass, which the last test restores in
 * finally.
 */
package com.tzhysd.app;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.config.ConfigInfo;
import com.draralix.home.activity.MainActivity;
import com.draralix.me.activity.LoginActivity;
import com.draralix.me.activity.ProjectActivity;
import com.draralix.me.activity.ResetPasswordsActivity;
import com.manager.UserManager;
import com.renvoro.home.activity.Main2Activity;
import com.sysaren.home.activity.Main3Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C5–C9: login, the supplier or project choice, password reset, expired token, debug entry. */
public class LoginTest extends ServerTest {

    /**
     * The cast throws ClassCastException if the id names a view that is not an EditText.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Fills the login form (with the right captcha unless told) and taps login; returns the toast. */
    private static String login(LoginActivity login, String phone, String password, String code) {
        // Clearing the toast shadow first means a null result shows that this attempt raised no
        // toast, rather than returning an earlier test's text.
        ShadowToastReset.reset();
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, password);
        // A null code types the activity's own realCode, so the captcha check passes; any other
        // string is typed as given.
        type(login, R.id.et_code, code == null ? login.realCode : code);
        // On this screen tv_quit is the login button.
        click(login.findViewById(R.id.tv_quit));
        // Only toasts shown synchronously by the local checks are caught here; a server refusal
        // comes later, which is why the callers wait for it.
        return toast();
    }

    @Test
    public void loginChecksComeInOrderThenTheServerDecides() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A wrong captcha is reported even with an empty phone, so the captcha is checked before
        // any other field.
        assertEquals("验证码错误", login(login, "", "", "xxxx"));
        assertEquals("手机号不能为空", login(login, "", "", null));
        // Ten digits fail the length check before the format check runs.
        assertEquals("手机号长度为11位", login(login, "1380000000", "", null));
        // Eleven digits starting with 12 pass the length check but fail the number format.
        assertEquals("请输入正确的手机号码", login(login, "12800000001", "", null));
        assertEquals("密码不能为空", login(login, "13800000001", "", null));
        assertEquals("密码长度为6-12位", login(login, "13800000001", "12345", null));
        // The form is valid but the password differs from the one the other tests sign in with, so
        // the server refuses and no screen opens.
        login(login, "13800000001", "654321", null);
        waitFor("refusal", () -> toast() != null);
        assertNull(shadowOf(login).getNextStartedActivity());
        // a captcha refreshed by a tap is the one checked
        String old = login.realCode;
        // Tapping iv_code replaces realCode; the next login passes null, so it types the new value
        // and passes.
        click(login.findViewById(R.id.iv_code));
        assertNotNull(login.realCode);
        // After this tap the started intent carries ageType 3, as checked below.
        click(login.findViewById(R.id.tv_shy)); // consignee
        login(login, "13700000001", "123456", null);
        // peek leaves the intent in place, so the getNextStartedActivity on the next line still
        // returns it.
        waitFor("project choice", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent project = shadowOf(login).getNextStartedActivity();
        assertEquals(ProjectActivity.class.getName(), project.getComponent().getClassName());
        assertEquals(3, project.getIntExtra("ageType", 0));
        assertEquals("13700000001", project.getStringExtra("phone"));
    }

    @Test
    public void eachRoleChoosesItsMembershipAndGetsItsHome() {
        // The shared signIn helper starts ProjectActivity, picks row 0, confirms and returns the
        // intent of the home screen it opens.
        Intent driver = signIn(1, "13800000001", 0);
        assertEquals(Main3Activity.class.getName(), driver.getComponent().getClassName());
        // The token must be in the singleton and also written to the UserInfo preferences under
        // "token", and both must agree.
        assertNotNull(UserManager.getInstance().getToken());
        assertEquals(UserManager.getInstance().getToken(),
                RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", 0).getString("token", null));
        assertEquals(MainActivity.class.getName(), signIn(2, "13900000001", 0).getComponent().getClassName());
        assertEquals(Main2Activity.class.getName(), signIn(3, "13700000001", 0).getComponent().getClassName());
        // After the ageType 3 sign-in the singleton holds a positive subject id.
        assertTrue(UserManager.getInstance().getSubject_id() > 0);
        // confirming with nothing chosen
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectActivity.class)
                .putExtra("ageType", 1).putExtra("phone", "13800000001").putExtra("password", "123456");
        ProjectActivity project = Robolectric.buildActivity(ProjectActivity.class, intent).setup().get();
        // No row has been tapped yet, so confirming raises the choose-a-supplier toast instead of
        // a request.
        click(project.findViewById(R.id.tv_quit));
        assertEquals("请选择供应商", toast());
        // a token request that failed can be made again
        RecyclerView rv = project.findViewById(R.id.rv);
        // Rows are rendered only after the membership answer arrives, so the tap waits for a child
        // view.
        waitFor("memberships", () -> rv.getChildCount() > 0);
        rv.getChildAt(0).performClick();
        // offline points the server setting at port 1, so the token request fails like a lost
        // network.
        offline(true);
        click(project.findViewById(R.id.tv_quit));
        waitForToast("网络连接异常");
        offline(false);
        // The same screen retries once back online and finishes when the home screen opens.
        click(project.findViewById(R.id.tv_quit));
        waitFor("home screen", () -> project.isFinishing());
    }

    @Test
    public void resetPasswordBySmsCode() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResetPasswordsActivity.class).putExtra("ageType", 2);
        ResetPasswordsActivity reset = Robolectric.buildActivity(ResetPasswordsActivity.class, intent).setup().get();
        // With the number empty no code is requested.
        click(reset.findViewById(R.id.tv_get_code));
        assertEquals("手机号不能为空", toast());
        type(reset, R.id.et_number, "13900000002");
        click(reset.findViewById(R.id.tv_get_code));
        waitForToast("验证码已发送");
        // The stub server records the code it sent, standing in for the SMS the user would read.
        String code = server.lastSmsCode("13900000002");
        type(reset, R.id.et_auth_code, code);
        type(reset, R.id.et_password, "ab&c+d 1");
        // The two passwords differ only in the last character, and the mismatch is caught locally
        // before any request.
        type(reset, R.id.et_password_ok, "ab&c+d 2");
        click(reset.findViewById(R.id.tv_perform));
        assertEquals("确认密码与输入密码不同,请仔细输入", toast());
        // Picks a six-digit code guaranteed to differ from the real one, so the server rejects the
        // change.
        type(reset, R.id.et_auth_code, "000000".equals(code) ? "111111" : "000000");
        type(reset, R.id.et_password_ok, "ab&c+d 1");
        click(reset.findViewById(R.id.tv_perform));
        waitForToast("修改失败");
        type(reset, R.id.et_auth_code, code);
        click(reset.findViewById(R.id.tv_perform));
        waitForToast("修改成功");
        // A successful reset closes the screen.
        assertTrue(reset.isFinishing());
        // the new password logs in, the old one no more
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.tv_ddy));
        // The old password is now refused by the server.
        login(login, "13900000002", "123456", null);
        waitFor("refusal", () -> toast() != null);
        assertNull(shadowOf(login).getNextStartedActivity());
        // The new password contains an ampersand, a plus and a space, so its success shows these
        // reach the server unchanged.
        login(login, "13900000002", "ab&c+d 1", null);
        waitFor("project choice", () -> shadowOf(login).peekNextStartedActivity() != null);
        // the choice screen signs in with it as typed
        ProjectActivity project = Robolectric.buildActivity(ProjectActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        RecyclerView rv = project.findViewById(R.id.rv);
        // Rows appear only if that second sign-in with the same password succeeds.
        waitFor("memberships", () -> rv.getAdapter().getItemCount() > 0);
    }

    @Test
    public void anExpiredTokenLeadsBackToLogin() {
        UserManager.getInstance().setToken("expired");
        // commit writes the preference synchronously, so the home screen reads the expired token
        // on creation.
        RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", 0).edit().putString("token", "expired").commit();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForToast("账户已过期，重新登录");
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // After the expiry toast the home screen opens LoginActivity and finishes itself.
        assertTrue(home.isFinishing());
    }

    @Test
    public void onResultBranches() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // rspCode 0 returns false, meaning the caller goes on to use the body; each other case
        // below returns true.
        assertFalse(activity.onResult(JSON.parseObject("{\"header\":{\"rspCode\":0}}")));
        // A reply without a header raises the err_data string.
        assertTrue(activity.onResult(JSON.parseObject("{\"body\":{}}")));
        assertEquals(activity.getString(R.string.err_data), toast());
        assertTrue(activity.onResult(null));
        assertTrue(activity.onResult(JSON.parseObject("{\"header\":{\"rspCode\":1,\"rspMsg\":\"手机号未注册\"}}")));
        assertEquals("手机号未注册", toast());
        // An error code with no message raises a fixed text in place of the empty message.
        assertTrue(activity.onResult(JSON.parseObject("{\"header\":{\"rspCode\":1}}")));
        assertEquals("服务器异常:消息为空", toast());
        // Code 500 shows only a generic server error and hides rspMsg.
        assertTrue(activity.onResult(JSON.parseObject("{\"header\":{\"rspCode\":500,\"rspMsg\":\"NullPointerException\"}}")));
        assertEquals("服务器异常", toast());
        // Clearing the toast lets the next assertion prove the false flag shows nothing.
        ShadowToastReset.reset();
        assertTrue(activity.onResult(JSON.parseObject("{\"header\":{\"rspCode\":1,\"rspMsg\":\"x\"}}"), false));
        assertNull(toast());
        // Code 1002 raises the expiry toast and starts LoginActivity again.
        assertTrue(activity.onResult(JSON.parseObject("{\"header\":{\"rspCode\":1002}}")));
        assertEquals("账户已过期，重新登录", toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void debugClassJumpsOnlyWhenSet() {
        LoginActivity plain = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNull(shadowOf(plain).getNextStartedActivity());
        // Even without a jump, realCode is already set once the screen is created.
        assertNotNull(plain.realCode);
        // debugClass is static, so only screens created after this line see it.
        ConfigInfo.debugClass = Main3Activity.class.getName();
        try {
            LoginActivity debug = Robolectric.buildActivity(LoginActivity.class).setup().get();
            assertEquals(Main3Activity.class.getName(), shadowOf(debug).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Restoring the empty value keeps later tests in the same JVM from jumping.
            ConfigInfo.debugClass = "";
        }
    }

    /**
     * A thin wrapper over ShadowToast.reset so the login helper can call it by a short name.
     */
    private static class ShadowToastReset {
        static void reset() {
            org.robolectric.shadows.ShadowToast.reset();
        }
    }
}
