/*
 * Receives a row tap from BaseAdapter: the tapped view, its position and its item.
 */
package com.lib.common.base.adapter;

import android.view.View;

public interface OnItemClickListener<T> {
    void onItemClick(View view, int position, T item);
}
