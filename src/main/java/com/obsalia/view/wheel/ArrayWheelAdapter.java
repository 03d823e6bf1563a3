package com.obsalia.view.wheel;

import android.content.Context;

import java.util.List;

/**
 * The simple list wheel adapter: each item shows as its text.
 *
 * @param <T> the element type
 */
public class ArrayWheelAdapter<T> {

    private List<T> items;

    /**
     * @param context the wheel's context; the texts need no resources, so it is not kept
     * @param items   the items, read by reference; null shows an empty wheel
     */
    public ArrayWheelAdapter(Context context, List<T> items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * @return the item's text, or null outside the list
     */
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            T item = items.get(index);
            return item == null ? "" : item.toString();
        }
        return null;
    }
}
