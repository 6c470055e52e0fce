package com.garvaza.www.account;

import android.app.Activity;
import android.content.Intent;

import com.garvaza.www.ServerTestBase;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Destroys the screens a test started, so none stays subscribed to EventBus or SMSSDK for the next test. */
public abstract class AccountTestBase extends ServerTestBase {
    private final List<ActivityController<?>> started = new ArrayList<>();

    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        started.add(controller);
        return controller.get();
    }

    @After
    public void destroyScreens() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
    }
}
