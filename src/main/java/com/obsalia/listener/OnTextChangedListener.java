/*
 * Single-method callback that receives the changed text as an Editable.
 */
package com.obsalia.listener;

import android.text.Editable;

public interface OnTextChangedListener {
    void onTextChanged(Editable text);
}
