/*
 * Shows an error message in a dialog built from the weather_dialog_error layout and the
 * error_dialog style, with a text view that closes the dialog when clicked.
 */
package com.kp.Util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.kp.Activity.R;

public class DataUtil {

	static public void Alert(Context context, String error) {

		final Dialog dialog = new Dialog(context, R.style.error_dialog);
		dialog.setContentView(R.layout.weather_dialog_error);
		TextView tv_error_content = (TextView) dialog
				.findViewById(R.id.tv_error_content);
		tv_error_content.setText(error);

		TextView tv_error_yes = (TextView) dialog
				.findViewById(R.id.tv_error_yes);
		// The dialog is final so the anonymous listener can dismiss this same instance.
		tv_error_yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();

	}

}
