package com.obnoren.countrysidecommunity.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.obnoren.countrysidecommunity.utils.preference.PreferencesUtil;

/**
 * Base of the app's fragments: the saved settings, and the page counter (pages start at 1) and
 * page size of paged lists.
 */
public class BaseFragment extends Fragment {

    protected PreferencesUtil preferencesUtil;
    protected int mNPage = 1;
    protected int mNsize = 10;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        preferencesUtil = new PreferencesUtil(context);
    }
}
