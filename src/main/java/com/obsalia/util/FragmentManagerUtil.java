/*
 * Static helpers that each open one FragmentTransaction on the given FragmentManager, put a
 * fragment into the container view frameId, and commit it with commitAllowingStateLoss. The
 * four-argument methods replace or add the fragment and push a back-stack entry only when
 * isAddStack is true. The three-argument replaceFragment adds a fragment the first time and only
 * shows it on later calls. Each method catches any exception and logs it through AppLog instead of
 * throwing.
 */
package com.obsalia.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * <p>Title:FragmentManagerUtil</p>
 *
 * @desciption fragment加载封装
 */

public class FragmentManagerUtil {

    /**
     * fragment切换
     *
     * @param fragmentManager
     * @param replaceFragment 要切换的fragment
     * @param frameId         外层容器id
     * @param isAddStack      是否保存上一个fragment
     */
    public static void replaceFragment(FragmentManager fragmentManager, Fragment replaceFragment, int frameId, boolean isAddStack) {
        try {
            FragmentTransaction trans = fragmentManager.beginTransaction();
            // replace removes the fragments currently added to frameId before adding this one;
            // with isAddStack set, pressing back undoes the whole swap.
            trans.replace(frameId, replaceFragment);
            if (isAddStack) {
                trans.addToBackStack(null);
            }
            // commitAllowingStateLoss still commits after the host has saved its state, but that
            // change is lost if the state is later restored.
            trans.commitAllowingStateLoss();
        } catch (Exception exception) {
            AppLog.e("addFragment" + exception.getMessage());
            exception.printStackTrace();
        }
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
        try {
            FragmentTransaction trans = fragmentManager.beginTransaction();
            // A fragment not yet added is added and gets a back-stack entry; an added one is only
            // shown, and nothing here hides the fragment that was visible before.
            if (!replaceFragment.isAdded()) {
                trans.add(frameId, replaceFragment);
                trans.addToBackStack(null);
                trans.commitAllowingStateLoss();
            } else {
                trans.show(replaceFragment).commitAllowingStateLoss();
            }
        } catch (Exception e) {
            AppLog.e("FragmentManagerUtil replaceFragment error: " + e.getMessage());
        }
    }

}
