package com.tzhysd.app;

import android.content.Intent;

import com.draralix.home.activity.MainActivity;
import com.manager.UserManager;
import com.renvoro.home.activity.Main2Activity;
import com.sysaren.home.activity.Main3Activity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class LoginTest extends ServerTest {

    @Test
    public void eachRoleSignsInToItsHome() {
        Intent driver = signIn(1, "13800000001", 0);
        assertEquals(Main3Activity.class.getName(), driver.getComponent().getClassName());
        assertNotNull(UserManager.getInstance().getToken());
        assertEquals(MainActivity.class.getName(), signIn(2, "13900000001", 0).getComponent().getClassName());
        assertEquals(Main2Activity.class.getName(), signIn(3, "13700000001", 0).getComponent().getClassName());
    }
}
