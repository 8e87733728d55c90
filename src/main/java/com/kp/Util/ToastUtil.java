/*
 * Shows a short toast with the given text, keeping the latest Toast in a static field.
 */
package com.kp.Util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	static Toast mToast;

	public static void showTip(Context context, String tip) {
		mToast = Toast.makeText(context, tip, Toast.LENGTH_SHORT);

		mToast.show();
	}

}
