/*
 * Robolectric tests that build and set up MainActivity, then drive it by clicking its bottom-bar
 * views and calling onBackPressed. Results are read back from the shadows: getNextStartedActivity
 * takes the next recorded started intent, so each tab click is checked against its own intent, and
 * ShadowDialog.getLatestDialog returns the dialog opened by the most recent back press.
 */
package com.obnoren.countrysidecommunity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.obnoren.countrysidecommunity.activity.LoginActivity;
import com.obnoren.countrysidecommunity.activity.MainActivity;
import com.obnoren.countrysidecommunity.fragment.HomeForumFragment;
import com.obnoren.countrysidecommunity.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 1: the app starts on the home tab; tabs switch; Message and Mine ask a logged-out user to log
 * in; back asks to confirm the exit.
 */
public class StartTest extends JobTest {

    @Test
    public void startsOnHomeAndSwitchesTabs() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Only the first fragment in the manager is checked, so the home fragment must be the
        // first one the activity adds.
        waitFor(() -> main.getSupportFragmentManager().getFragments().get(0) instanceof HomeFragment);

        main.findViewById(R.id.bottom_two_layout).performClick();
        // The forum tab counts as shown only when a HomeForumFragment is both added and visible;
        // an instance that is present but hidden does not end the wait.
        waitFor(() -> {
            for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof HomeForumFragment && f.isVisible()) return true;
            }
            return false;
        });

        main.findViewById(R.id.bottom_four_layout).performClick();
        // With no user logged in, the click must start LoginActivity; taking this intent here
        // leaves the Mine check below to see only its own.
        Intent message = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), message.getComponent().getClassName());
        // Runs the tasks queued on the main looper by the previous click before the next one is
        // made.
        shadowOf(Looper.getMainLooper()).idle();

        main.findViewById(R.id.bottom_mine_layout).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void backAsksToConfirmExit() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The first press must only open the dialog; the activity must keep running until OK is
        // clicked.
        main.onBackPressed();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("确定要退出吗？"));
        confirm.findViewById(R.id.cancel_bady).performClick();
        assertFalse(confirm.isShowing());
        assertFalse(main.isFinishing());

        // A second press opens a new dialog, and getLatestDialog now returns it instead of the
        // dismissed one.
        main.onBackPressed();
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.ok_bady).performClick();
        assertFalse(again.isShowing());
        assertTrue(main.isFinishing());
    }
}
