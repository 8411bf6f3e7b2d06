/*
 * The login screen opened by the tabs and modules that need a login (no extras). It only hosts
 * LoginFragment, which does the whole job and closes this screen after a successful login.
 */
package com.obnoren.countrysidecommunity.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.obnoren.countrysidecommunity.R;
import com.obnoren.countrysidecommunity.fragment.LoginFragment;

public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_screen);
        // After a re-creation the fragment manager has already put the form back.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_login, new LoginFragment())
                    .commit();
        }
    }
}
