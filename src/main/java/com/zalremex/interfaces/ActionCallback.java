/*
 * Callback pair that signals an action has started or was cancelled.
 */
package com.zalremex.interfaces;

public interface ActionCallback {

    void onStart();

    void onCancel();
}
