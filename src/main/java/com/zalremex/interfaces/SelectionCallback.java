/*
 * Callback that reports the integer id of a selected item.
 */
package com.zalremex.interfaces;

public interface SelectionCallback {

    void onSelected(int id);
}
