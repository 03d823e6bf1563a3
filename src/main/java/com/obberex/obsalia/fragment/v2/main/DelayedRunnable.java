package com.obberex.obsalia.fragment.v2.main;

/**
 * Each run calls hideBackTop on the fragment. This class adds no delay or thread switch itself.
 */
final class DelayedRunnable implements Runnable {
    private final MainPageFragment fragment;

    private DelayedRunnable(MainPageFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(MainPageFragment fragment) {
        return new DelayedRunnable(fragment);
    }

    @Override
    public void run() {
        fragment.hideBackTop();
    }
}
