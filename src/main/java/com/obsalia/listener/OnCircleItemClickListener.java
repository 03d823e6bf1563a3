/*
 * Seven click callbacks for list items; each passes a list position, with onItemClick and
 * onImageItemClick adding a second index and onItemZanClick the CheckBox.
 */
package com.obsalia.listener;

import android.widget.CheckBox;

public interface OnCircleItemClickListener {
    void onItemClick(int listPosition, int imageViewPosition);

    void onItemZanClick(CheckBox cbZan, int listPosition);

    void onItemMoreClick(int listPosition);

    void onItemAnnouncement(int position);

    void onLocationClick(int position);

    void onImageHeadViewClick(int listPosition);

    void onImageItemClick(int listPosition, int position);
}
