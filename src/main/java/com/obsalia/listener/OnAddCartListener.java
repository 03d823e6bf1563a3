/*
 * Single-method callback taking a BaseProgramGood, so a lambda can implement it.
 */
package com.obsalia.listener;

import com.obsalia.entity.BaseProgramGood;

public interface OnAddCartListener {
    void addCart(BaseProgramGood goodData);
}
