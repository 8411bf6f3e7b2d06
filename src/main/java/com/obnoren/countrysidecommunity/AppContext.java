package com.obnoren.countrysidecommunity;

import android.content.Context;

/**
 * Gives the application context to code that has no screen at hand.
 */
public class AppContext {

    private static final AppContext INSTANCE = new AppContext();

    private AppContext() {
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return App.getInstance();
    }
}
