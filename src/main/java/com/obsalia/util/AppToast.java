/*
 * Shows messages through one shared Toast created on first use, so a new message replaces the text
 * of the one on screen.
 */
package com.obsalia.util;

import android.widget.Toast;

public class AppToast {
	
	private static Toast sToast;

	/**
	 * 显示消息
	 * */
	public static void showToast(String msg) {
		if (sToast == null) {
			sToast = Toast.makeText(StaticContext.CONTEXT, msg, Toast.LENGTH_SHORT);
		}
		sToast.setText(msg);
		sToast.show();
	}

}
