package com.mob.imsdk;

/**
 * 异步操作的结果回调，在主线程调用
 */
public interface MobIMCallback<T> {

    /**
     * 操作成功
     * @param result 结果
     */
    void onSuccess(T result);

    /**
     * 操作失败
     * @param code 错误码
     * @param message 错误信息
     */
    void onError(int code, String message);
}
