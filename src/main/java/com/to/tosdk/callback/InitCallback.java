package com.to.tosdk.callback;

/**
 * Reports the steps of ToSdk.init.
 */
public interface InitCallback {

    /**
     * Carries whether ToSdk.init succeeded; the other three methods carry no result.
     */
    void onInitResult(boolean success);

    void onCancel();

    void onStart();

    void onFinish();
}
