/*
 * Returns an EditText's text with leading and trailing whitespace removed.
 */
package com.kp.Util;

import android.widget.EditText;

public class AMapUtil {

	/**
	 * 输入框中去掉首尾空格的内容，为空时返回""
	 */
	public static String checkEditText(EditText editText) {
		return editText.getText().toString().trim();
	}
}
