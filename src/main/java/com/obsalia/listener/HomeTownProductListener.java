/*
 * Callback for passing a product name, a default product name, and default-view flags.
 */
package com.obsalia.listener;

public interface HomeTownProductListener {
    void setProduct(String productName);

    void setDefaultProduct(String productName);

    void showDefault(boolean isDefault, boolean showText);
}
