/*
 * Empty marker interface for the model layer. It declares no methods.
 */
package com.obsalia.fragment.im.base;

public interface BaseModel {
    /**
     * mvp-Model层
     */
}
