/*
 * Callback for a tap on a list item, giving the item's view and position.
 */
package com.zalremex.interfaces;

import android.view.View;

public interface ItemClickListener {

    void onItemClick(View v, int position);

}
