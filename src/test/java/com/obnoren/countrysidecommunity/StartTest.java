package com.obnoren.countrysidecommunity;

import android.content.Intent;

import com.obnoren.countrysidecommunity.activity.LoginActivity;
import com.obnoren.countrysidecommunity.activity.MainActivity;
import com.obnoren.countrysidecommunity.fragment.HomeForumFragment;
import com.obnoren.countrysidecommunity.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the app starts on the home tab; tabs switch; Mine asks a logged-out user to log in. */
public class StartTest extends JobTest {

    @Test
    public void startsOnHomeAndSwitchesTabs() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        waitFor(() -> main.getSupportFragmentManager().getFragments().get(0) instanceof HomeFragment);

        main.findViewById(R.id.bottom_two_layout).performClick();
        waitFor(() -> {
            for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof HomeForumFragment && f.isVisible()) return true;
            }
            return false;
        });

        main.findViewById(R.id.bottom_mine_layout).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(App.LoginState == false);
    }
}
