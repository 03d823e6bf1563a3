/*
 * Holds the attached view through a WeakReference, so the presenter does not keep it alive.
 * detachedView clears the reference and is safe to call before attachView.
 */
package com.obsalia.fragment.im.base;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<IView extends BaseView> {
    protected WeakReference<IView> view;

    /**
     * BasePresenter,
     * 1.注入mvp-View层接口实现
     */
    public void attachView(IView view) {
        this.view = new WeakReference<>(view);
    }

    public void detachedView() {
        if (view != null) {
            view.clear();
        }
    }
}
