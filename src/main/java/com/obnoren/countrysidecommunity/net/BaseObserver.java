package com.obnoren.countrysidecommunity.net;

import com.obnoren.countrysidecommunity.utils.logger.Logger;
import com.obnoren.countrysidecommunity.view.dialog.DialogShow;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for the API calls that return an Observable: closes the progress dialog when the call
 * ends, hands the answer to onSuccees, and an error to onFailure, telling whether the network
 * failed (no connection, timeout) or the answer could not be used.
 */
public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        DialogShow.closeDialog();
        try {
            onSuccees(t);
        } catch (Exception e) {
            Logger.getLogger().e(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        DialogShow.closeDialog();
        Logger.getLogger().e(e);
        try {
            onFailure(e, e instanceof IOException);
        } catch (Exception e1) {
            Logger.getLogger().e(e1);
        }
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onSuccees(T t) throws Exception;

    protected abstract void onFailure(Throwable e, boolean isNetWorkError) throws Exception;
}
