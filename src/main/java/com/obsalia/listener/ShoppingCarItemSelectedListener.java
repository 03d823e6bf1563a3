/*
 * Cart selection callbacks addressing two-level items by parent and child positions; quantity
 * arrives as a String.
 */
package com.obsalia.listener;

public interface ShoppingCarItemSelectedListener {
    void onChildItemSelected(int parentPos, int childPos, boolean isSelect);

    void onParentItemSelected(int parentPos, boolean isSelect);

    void onChildItemNumChange(int parentPos, int childPos, String num);
}
