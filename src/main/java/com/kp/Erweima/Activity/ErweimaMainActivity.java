/*
 * Scans QR codes from the camera preview and shows the decoded text. The camera opens once the
 * preview surface exists, from surfaceCreated or from onResume, and is released in onPause;
 * preview frames are requested one at a time and fed to ZXing's QRCodeReader. A frame with no code
 * requests the next frame, while a decoded one leaves the text on screen and asks for no more
 * frames.
 */
package com.kp.Erweima.Activity;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.kp.Activity.R;

/**
 * 扫一扫: decodes QR codes from the camera preview frames and shows the text.
 */
public class ErweimaMainActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private Camera camera;
	private SurfaceHolder holder;
	private TextView tv_erweima_sao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.erweima_saoyisao);
		tv_erweima_sao = (TextView) findViewById(R.id.tv_erweima_sao);
		findViewById(R.id.btn_erweima_return).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		SurfaceView preview_view = (SurfaceView) findViewById(R.id.preview_view);
		preview_view.getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		holder = surfaceHolder;
		startCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		// Clearing the holder makes onResume wait for the next surfaceCreated instead of opening
		// the camera onto a surface that no longer exists.
		holder = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (holder != null) {
			startCamera();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (camera != null) {
			// The frame callback is cleared before stopping and releasing, so no frame arrives for
			// a released camera.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	private void startCamera() {
		// surfaceCreated and onResume can both call this, so an already open camera is kept as is.
		if (camera != null) {
			return;
		}
		try {
			camera = Camera.open();
			// Only the displayed preview turns 90 degrees; the frame data keeps the sensor
			// orientation.
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(holder);
			camera.setOneShotPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			tv_erweima_sao.setText("无法打开相机");
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
				0, 0, size.width, size.height, false);
		try {
			Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
			tv_erweima_sao.setText(result.getText());
		} catch (Exception e) {
			//没有识别到二维码，等下一帧
			camera.setOneShotPreviewCallback(this);
		}
	}
}
