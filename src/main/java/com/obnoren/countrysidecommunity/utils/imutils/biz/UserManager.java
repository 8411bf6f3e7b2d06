/*
 * The app's IM login and logout. login is called after the app's own login or session restore
 * (MainActivity.getLoginState, once MobSDK.setUser and App.imUser hold the user): it logs that user
 * in to the IM SDK, which opens the user's local IM store and the IM connection. logout (Mine tab)
 * closes the connection and forgets the IM user.
 */
package com.obnoren.countrysidecommunity.utils.imutils.biz;

import com.mob.MobSDK;
import com.mob.imsdk.MobIM;
import com.mob.imsdk.MobIMCallback;
import com.obnoren.countrysidecommunity.App;

public class UserManager {

    /**
     * Logs the user set with MobSDK.setUser in to the IM; callback (may be null) hears true once
     * connected, or the error.
     */
    public static void login(MobIMCallback<Boolean> callback) {
        MobIM.login(callback);
    }

    /**
     * Logs out of the IM; callback (may be null) hears true.
     */
    public static void logout(MobIMCallback<Boolean> callback) {
        App.imUser = null;
        MobSDK.setUser(null, null, null, null);
        MobIM.logout(callback);
    }
}
