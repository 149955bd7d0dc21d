/*
 * Implements every xUtils common-callback event with an empty body, so a request caller overrides
 * only the events it needs and the rest do nothing.
 */
package com.sellavel.yingcelue.utils;

import org.xutils.common.Callback;

/**
 * 网络请求回调，子类按需重写
 */
public class MyCallBack<ResultType> implements Callback.CommonCallback<ResultType> {

    @Override
    public void onSuccess(ResultType result) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
