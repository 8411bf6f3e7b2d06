package com.obnoren.countrysidecommunity.net.callback;

import com.obnoren.countrysidecommunity.AppContext;
import com.obnoren.countrysidecommunity.utils.logger.Logger;
import com.obnoren.countrysidecommunity.utils.toast.ToastUtils;
import com.obnoren.countrysidecommunity.view.dialog.DialogShow;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The app's Retrofit callback: closes the progress dialog when the call ends and sets issuccess
 * when an answer with a body came back (the caller checks nRes itself); a failed call shows
 * "网络连接异常".
 */
public abstract class Callback<T> implements retrofit2.Callback<T> {

    protected boolean issuccess;

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        DialogShow.closeDialog();
        issuccess = response.isSuccessful() && response.body() != null;
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        DialogShow.closeDialog();
        issuccess = false;
        Logger.getLogger().e(t);
        ToastUtils.showToast(AppContext.getInstance().getContext(), "网络连接异常");
    }
}
