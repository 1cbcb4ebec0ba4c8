package com.to.tosdk.agreement;

/**
 * Reports the user's answer to the privacy statement.
 */
public interface AgreementCallback {

    /**
     * Comes after the last dialog's refusal, before the page is closed.
     */
    void onRejected();

    void onShown();

    /**
     * @param showLast true when the user agreed only in the last dialog, after refusing once
     */
    void onAccepted(boolean showLast);

    /**
     * Comes after the page has been asked to finish.
     */
    void onClosed();
}
