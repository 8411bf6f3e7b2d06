package com.obnoren.countrysidecommunity.fragment;

import android.support.v4.app.Fragment;

/**
 * 收藏界面
 */
public class CollectFragment extends Fragment {
}
