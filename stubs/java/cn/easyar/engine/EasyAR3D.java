/*
 * Stand-in for the EasyAR 3D engine (not served by any registry here): the licensed AR renderer
 * does not exist here, so initialize answers false (not initialised) and nothing else happens.
 */
package cn.easyar.engine;

import android.content.Context;

public class EasyAR3D {

    public static boolean initialize(Context context, String key) {
        return false;
    }
}
