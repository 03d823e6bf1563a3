/*
 * Builds a single-button dialog that shows a title, a content text and a sender line. The Builder
 * setters store strings, resolving resource ids through the context at the moment they are set.
 * create() then inflates the layout, copies those strings into its text views and wires the
 * button. Each create() call builds a new dialog from whatever the builder holds at that time.
 */
package com.obsalia.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obberex.obsalia.R;

/**
 * 自定义dialog3
 * 	标题，内容，发件人
 */
public class CustomDialog3 extends Dialog{

	public CustomDialog3(Context context) {
		super(context);
	}

	public CustomDialog3(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Each setter returns this so calls can be chained. Values are read only when create() runs,
	 * so setter order does not matter, and calling the same setter again replaces the earlier
	 * value.
	 */
	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String ButtonText;
		private String content;			//内容
		private String attachment;		//发件人
		private View contentView;
		private DialogInterface.OnClickListener buttonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setMessage(int message) {
			this.message = (String) context.getText(message);
			return this;
		}

		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * Set the Dialog content from resource
		 */
		public Builder setContent(int content) {
			this.content = (String) context.getText(content);
			return this;
		}

		/**
		 * Set the Dialog content
		 */
		public Builder setContent(String content) {
			this.content = content;
			return this;
		}

		/**
		 * Set the Dialog attachment
		 */
		public Builder setAttachment(String attachment) {
			this.attachment = attachment;
			return this;
		}

		/**
		 * Set a custom content view for the Dialog.
		 */
		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		/**
		 * Button text and listener are stored together. A null listener keeps the button visible
		 * with its text, but create() then attaches no click handler to it.
		 */
		public Builder setButton(int ButtonText,
				DialogInterface.OnClickListener listener) {
			this.ButtonText = (String) context.getText(ButtonText);
			this.buttonClickListener = listener;
			return this;
		}

		public Builder setButton(String ButtonText,
				DialogInterface.OnClickListener listener) {
			this.ButtonText = ButtonText;
			this.buttonClickListener = listener;
			return this;
		}


		public CustomDialog3 create() {
			final LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The dialog uses the R.style.Dialog theme and its layout fills the width and wraps
			// its height. Any text field left unset is null, and TextView shows null as empty
			// text.
			final CustomDialog3 dialog = new CustomDialog3(context, R.style.Dialog);
			View layout = inflater.inflate(R.layout.dialog_custom_dialog_3, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// set the dialog title
			((TextView) layout.findViewById(me.everything.R.id.title)).setText(title);
			//内容
			((TextView)layout.findViewById(R.id.tv_content)).setText(content);
			//发件人
			((TextView)layout.findViewById(R.id.tv_attachment)).setText(attachment);
			// set the dialog confirm button
			if (ButtonText != null) {
				((Button) layout.findViewById(R.id.button))
						.setText(ButtonText);
				// The listener receives this dialog and BUTTON_POSITIVE. Nothing here dismisses
				// the dialog, so the listener has to dismiss it if that is wanted.
				if (buttonClickListener != null) {
					((Button) layout.findViewById(R.id.button))
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									buttonClickListener.onClick(dialog,
											DialogInterface.BUTTON_POSITIVE);
								}
							});
				}
			} else {
				// if no button text is set, the button is gone
				layout.findViewById(R.id.button).setVisibility(View.GONE);
			}
			if (contentView != null) {
			}
			dialog.setContentView(layout);
			return dialog;
		}
	}

}
