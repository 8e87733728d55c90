/*
 * Loading dialog built from the load_view layout in the shared Dialog style; the prompt view is
 * found once in the constructor, and setLoadingText replaces its text.
 */
package com.kp.dialog.Widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.kp.Activity.R;

/**
 * 屏幕中间的加载提示框（如"语音识别中..."）
 */
public class ShapeLoadingDialog extends Dialog {

	private TextView promptTV;

	public ShapeLoadingDialog(Context context) {
		super(context, R.style.Dialog);
		setContentView(R.layout.load_view);
		promptTV = (TextView) findViewById(R.id.promptTV);
	}

	public void setLoadingText(CharSequence loadingText) {
		promptTV.setText(loadingText);
	}
}
