/*
 * Builds and shows a dialog from the layout and the shared Dialog style. Both buttons dismiss it,
 * and the open button also starts the system location settings screen through the given context,
 * which must be able to host a dialog, such as an Activity.
 */
package com.kp.dialog.Widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.kp.Activity.R;

/**
 * GPS未打开时提示用户打开，"打开"进入系统的位置设置
 */
public class GpsDialog {

	public static void Alert(final Context context) {
		final Dialog dialog = new Dialog(context, R.style.Dialog);
		dialog.setContentView(R.layout.check_gps_open_dialog);
		dialog.findViewById(R.id.btn_gps_open).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			}
		});
		dialog.findViewById(R.id.btn_gps_off).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
