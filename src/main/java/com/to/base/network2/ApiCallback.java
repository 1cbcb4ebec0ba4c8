/*
 * A backend answer: a 2xx code with its body, or else the failure code and text.
 */
package com.to.base.network2;

public interface ApiCallback<T> {
    void onSuccess(int code, T content);

    void onFailure(int code, String content);
}
