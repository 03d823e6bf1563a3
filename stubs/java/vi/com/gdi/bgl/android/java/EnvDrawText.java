/*
 * Stand-in for the Baidu map SDK's EnvDrawText (not served by any registry here): only its static
 * bitmap is named by the app; no map draws into it here, so it stays null.
 */
package vi.com.gdi.bgl.android.java;

import android.graphics.Bitmap;

public class EnvDrawText {

    public static Bitmap bmp;
}
