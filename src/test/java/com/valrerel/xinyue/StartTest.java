package com.valrerel.xinyue;

import android.content.Intent;

import com.valrerel.xinyue.activity.common.LoginActivity;
import com.valrerel.xinyue.activity.common.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertNotNull;

public class StartTest extends AppTest {

    @Test
    public void splashWithoutSavedLoginOpensLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = waitForStart(splash, LoginActivity.class);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertNotNull(login.findViewById(R.id.txtMobile));
    }
}
