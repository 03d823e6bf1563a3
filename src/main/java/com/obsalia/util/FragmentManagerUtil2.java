/*
 * Fragment transaction helpers with the same add, replace and show steps as FragmentManagerUtil,
 * but with different exception handling. Only addFragment guards its whole body. The four-argument
 * replaceFragment lets any exception reach the caller, and the three-argument one catches only
 * around its add branch.
 */
package com.obsalia.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * <p>Title:FragmentManagerUtil2</p>
 */

public class FragmentManagerUtil2 {
    /**
     * fragment切换
     *
     * @param fragmentManager
     * @param replaceFragment 要切换的fragment
     * @param frameId         外层容器id
     * @param isAddStack      是否保存上一个fragment
     */
    public static void replaceFragment(FragmentManager fragmentManager, Fragment replaceFragment, int frameId, boolean isAddStack) {
        // There is no try block here, so an exception from beginTransaction, replace or the commit
        // propagates to the caller.
        FragmentTransaction trans = fragmentManager.beginTransaction();
        trans.replace(frameId, replaceFragment);
        if (isAddStack) {
            trans.addToBackStack(null);
        }
        trans.commitAllowingStateLoss();
    }


    /**
     * fragment添加fragment
     *
     * @param fragmentManager
     * @param addFragment
     * @param frameId
     * @param isAddStack
     */
    public static void addFragment(FragmentManager fragmentManager, Fragment addFragment, int frameId, boolean isAddStack) {
        try {
            FragmentTransaction trans = fragmentManager.beginTransaction();
            trans.add(frameId, addFragment);
            if (isAddStack) {
                trans.addToBackStack(null);
            }
            trans.commitAllowingStateLoss();
        } catch (Exception exception) {
            AppLog.e("addFragment" + exception.getMessage());
            exception.printStackTrace();
        }
    }

    /**
     * fragment隐藏切换
     *
     * @param fragmentManager
     * @param replaceFragment
     * @param frameId
     */
    public static void replaceFragment(FragmentManager fragmentManager, Fragment replaceFragment, int frameId) {
        // beginTransaction and the show branch sit outside the try, so failures there propagate;
        // only the add, addToBackStack and commit of a fragment that is not yet added are caught
        // and logged.
        FragmentTransaction trans = fragmentManager.beginTransaction();
        if (!replaceFragment.isAdded()) {
            try {
                trans.add(frameId, replaceFragment);
                trans.addToBackStack(null);
                trans.commitAllowingStateLoss();
            } catch (Exception e) {
                AppLog.e("FragmentManagerUtil replaceFragment error: " + e.getMessage());
            }
        } else {
            // For an already added fragment only a show is committed, with no back-stack entry.
            trans.show(replaceFragment).commitAllowingStateLoss();
        }
    }
}
