/*
 * Empty marker interface that bounds the presenter's view type parameter.
 */
package com.obsalia.fragment.im.base;

public interface BaseView {
    /**
     * mvp-View层
     */

}
