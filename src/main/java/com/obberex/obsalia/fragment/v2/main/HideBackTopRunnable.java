package com.obberex.obsalia.fragment.v2.main;

/**
 * Each run calls hideBackTop on the fragment. This class adds no delay or thread switch itself.
 */
final class HideBackTopRunnable implements Runnable {
    private final MainPageFragment fragment;

    private HideBackTopRunnable(MainPageFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(MainPageFragment fragment) {
        return new HideBackTopRunnable(fragment);
    }

    @Override
    public void run() {
        fragment.hideBackTop();
    }
}
