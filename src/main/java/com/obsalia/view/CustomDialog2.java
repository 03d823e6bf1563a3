package com.obsalia.view;

import android.content.Context;

/**
 * 自定义dialog2
 * 标题，内容，确定和取消按钮：与 CustomDialog 相同
 */
public class CustomDialog2 extends CustomDialog {

	public CustomDialog2(Context context) {
		super(context);
	}

	public static class Builder extends CustomDialog.Builder {

		public Builder(Context context) {
			super(context);
		}
	}
}
