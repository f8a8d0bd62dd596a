package com.tzhysd.app;

import android.app.Dialog;

import com.draralix.me.activity.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

public class StartTest extends ServerTest {

    @Test
    public void firstStartShowsThePrivacyDialog() {
        Robolectric.buildActivity(StartActivity.class).setup();
        Dialog dialog = dialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).length() > 0);
    }
}
