/*
 * Drives a barcode scanning session on a SurfaceView. onResume creates a camera manager, registers
 * for surface callbacks and opens the camera, which builds the decode handler and maps the
 * on-screen crop rectangle into camera coordinates. onPause tears these down and nulls them, so
 * the next onResume starts fresh. The OnCaptureResult listener, the format list and the crop
 * rectangle are stored here and forwarded to the handler whenever one exists. Still images can
 * also be decoded from a file path on a background executor.
 */
package com.mimemex.zxing.lib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.mimemex.zxing.lib.camera.CameraManager;
import com.mimemex.zxing.lib.core.BarcodeFormat;
import com.mimemex.zxing.lib.core.BinaryBitmap;
import com.mimemex.zxing.lib.core.DecodeHintType;
import com.mimemex.zxing.lib.core.MultiFormatReader;
import com.mimemex.zxing.lib.core.NotFoundException;
import com.mimemex.zxing.lib.core.RGBLuminanceSource;
import com.mimemex.zxing.lib.core.Result;
import com.mimemex.zxing.lib.core.common.HybridBinarizer;
import com.mimemex.zxing.lib.decode.DecodeExecutor;
import com.mimemex.zxing.lib.utils.CaptureActivityHandler;
import com.mimemex.zxing.lib.utils.CropConfig;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

public class CaptureManger implements SurfaceHolder.Callback {
	boolean isHasSurface;

	public CameraManager cameraManager;
	SurfaceView scanPreview = null;
	public CaptureActivityHandler captureActivityHandler;

	Collection<BarcodeFormat> formats;
	Activity activity;
	OnCaptureResult onCaptureResult;

	public CaptureManger(Activity activity, SurfaceView scanPreview, Collection<BarcodeFormat> formats) {
		this.activity = activity;
		this.scanPreview = scanPreview;
		this.formats = formats;
	}

	public void onResume() {
		synchronized (this) {
			if (cameraManager == null) {
				cameraManager = new CameraManager(activity);
			}
			// Registering the callback before initCamera lets surfaceCreated restart the session
			// once the surface exists, while initCamera is still tried right away.
			final SurfaceHolder holder = scanPreview.getHolder();
			holder.addCallback(this);
			holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			initCamera(holder);
		}
	}

	/**
	 * Stored even when no handler exists yet, so initCamera can pass it to the handler it creates
	 * later.
	 */
	public void setOnCaptureResult(OnCaptureResult onCaptureResult) {
		this.onCaptureResult = onCaptureResult;
		if (captureActivityHandler != null) {
			captureActivityHandler.setOnCaptureResult(this.onCaptureResult);
		}
	}

	public void setFormats(Collection<BarcodeFormat> formats) {
		this.formats = formats;
		if (captureActivityHandler != null) {
			captureActivityHandler.setFormats(formats);
		}
	}

	/**
	 * Decoding runs on the shared executor, and the result is posted to the preview's UI thread.
	 * The result is null when the file can't be read or no code is found. With no listener nothing
	 * is decoded, and with no preview the result is dropped.
	 */
	public void scanBitmap(final String filePath) {
		try {
			DecodeExecutor.THREAD_POOL_EXECUTOR.execute(new Runnable() {
				@Override
				public void run() {
					if (onCaptureResult != null) {
						final Result result = decodeBitmap(filePath);
						if (scanPreview != null) {
							scanPreview.post(new Runnable() {
								@Override
								public void run() {
									onCaptureResult.onResult(result);
								}
							});
						}
					}
				}
			});
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads only the image bounds first, then decodes with a power-of-two sample size and runs a
	 * multi-format reader limited to the current formats.
	 */
	private Result decodeBitmap(String filePath) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, opts);
		int width = opts.outWidth;

		int height = opts.outHeight;

		int MAX_WIDTH = 1280;
		// Doubles until both sides fit 1280. A 4000x3000 image gives 2 (2000x1500, still too
		// wide), then 4 (1000x750). An 1800x1000 image would get 2, but the check below resets it
		// to 1 because both sides are under 1920.
		int be = 1;
		while (width / be > MAX_WIDTH || height / be > MAX_WIDTH) {
			be *= 2;
		}
		// images smaller than 1.5 * MAX_WIDTH on both sides are decoded at full size
		if (width < MAX_WIDTH * 1.5 && height < MAX_WIDTH * 1.5) {
			be = 1;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = be;
		Bitmap bitmap = BitmapFactory.decodeFile(filePath, opts);
		if (bitmap == null) {
			return null;
		}

		// 获取bitmap分辨率
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		int[] pixels = new int[bitmapWidth * bitmapHeight];
		bitmap.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
		RGBLuminanceSource rGBLuminanceSource = new RGBLuminanceSource(bitmapWidth, bitmapHeight, pixels);
		BinaryBitmap hybridBinaryBitmap = new BinaryBitmap(new HybridBinarizer(rGBLuminanceSource));
		Result result = null;
		try {
			MultiFormatReader multiFormatReader = new MultiFormatReader();
			Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
			hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
			multiFormatReader.setHints(hints);
			result = multiFormatReader.decodeWithState(hybridBinaryBitmap);
		} catch (NotFoundException e) {
			e.printStackTrace();
		}
		// Reached on both the found and not-found paths, so the bitmap is recycled either way.
		bitmap.recycle();
		return result;
	}

	/**
	 * Only turning the torch off restarts the camera through onPause and onResume; turning it on
	 * just flips the flag.
	 */
	public void switchTorch() {
		if (cameraManager == null) {
			return;
		}
		boolean torch = cameraManager.getTorch();
		cameraManager.setTorch(!torch);

		if (torch) {
			onPause();
			onResume();
		}
	}

	/**
	 * Nulling cameraManager makes the next onResume build a new one, and removing the callback
	 * keeps surfaceCreated from restarting a paused session.
	 */
	public synchronized void onPause() {
		if (captureActivityHandler != null) {
			captureActivityHandler.quitSynchronously();
			captureActivityHandler = null;
		}
		if (cameraManager != null) {
			cameraManager.closeDriver();
		}
		cameraManager = null;
		scanPreview.getHolder().removeCallback(this);
	}

	/**
	 * Returns early when the camera is already open, so repeated onResume or surfaceCreated calls
	 * don't reopen it. The handler is created only if none exists. An IOException or
	 * RuntimeException from opening shows a short toast instead of propagating.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		synchronized (this) {
			if (surfaceHolder == null) {
				throw new IllegalStateException("No SurfaceHolder provided");
			} else if (cameraManager.isOpen()) {
				return;
			}
			try {
				cameraManager.openDriver(surfaceHolder);
				synchronized (this) {
					if (captureActivityHandler == null) {
						captureActivityHandler = new CaptureActivityHandler(cameraManager, formats);
						captureActivityHandler.setOnCaptureResult(onCaptureResult);
					}
				}
				initCrop();
			} catch (IOException ieo) {
				Toast.makeText(activity, "相机打开出错，请稍后重试", 0).show();
				return;
			} catch (RuntimeException e) {
				e.printStackTrace();
				Toast.makeText(activity, "相机打开出错，请稍后重试", 0).show();
				return;
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Restarts the whole session so the camera opens against the surface that now exists.
		onPause();
		onResume();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		isHasSurface = false;
	}

	public void onTouchEvent(MotionEvent event) {
		if (cameraManager != null) {
			cameraManager.onTouchEvent(event);
		}
	}

	Rect cropRectT;
	public Rect mCropRect;

	private void initCrop() {
		// The crop defaults to the preview's bounds within its parent, and only when none was set
		// before; an earlier rectangle is kept.
		int width = scanPreview.getRight();
		int height = scanPreview.getBottom();

		if (cropRectT == null) {
			cropRectT = new Rect(scanPreview.getLeft(), scanPreview.getTop(), width, height);
		}
		setCropRectT(cropRectT);
	}

	public void setCropRectT(Rect cropRect) {
		Rect surView = new Rect();
		scanPreview.getHitRect(surView);
		this.cropRectT = cropRect;

		// Skipped until the camera reports a resolution, but the rectangle is still stored for the
		// next initCrop.
		if (cameraManager != null && cameraManager.getCameraResolution() != null) {
			// The resolution's y is used as width and its x as height.
			int cameraWidth = cameraManager.getCameraResolution().y;
			int cameraHeight = cameraManager.getCameraResolution().x;

			int magin_top = 0;
			int magin_left = 0;

			/* 获取布局中扫描框的位置信息 */
			int x = 0;
			int y = 0;
			int width = 0;
			int height = 0;

			int cropLeft = scanPreview.getWidth();
			int cropTop = scanPreview.getHeight();

			// Scales view coordinates by camera size over preview size. With a 1080-pixel-wide
			// preview, a camera width of 720 and a crop left of 270, x = 270 * 720 / 1080 = 180. A
			// zero-sized preview leaves every value 0, giving an empty rectangle.
			if (cropLeft > 0 && cropTop > 0) {
				x = this.cropRectT.left * cameraWidth / cropLeft;
				y = this.cropRectT.top * cameraHeight / cropTop;

				width = this.cropRectT.width() * cameraWidth / cropLeft;
				height = this.cropRectT.height() * cameraHeight / cropTop;
			}
			mCropRect = new Rect(x + magin_left, y + magin_top, x + width + magin_left, y + height + magin_top);
			if (captureActivityHandler != null) {
				captureActivityHandler.setCropRect(mCropRect);
			}
		}

	}

	/**
	 * 截取扫描区域的宽度
	 * 
	 * @param width
	 *            宽度
	 */
	public void setCropWidth(int width) {
		// Written to a static field, so it is shared by every instance in the process.
		CropConfig.cropWidth = width;
	}

	int magintop() {
		DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
		int screenHeight = displayMetrics.heightPixels;
		// Screen height minus navigation bar height and preview height, in pixels.
		return screenHeight - getNaviBarHeight() - scanPreview.getHeight();
	}

	public int getStatusBarHeight() {
		try {
			// Looks up the status bar dimension id by reflection; any failure is logged and 0 is
			// returned.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			return activity.getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public int getNaviBarHeight() {
		try {
			// Returns 0 when the platform config says no navigation bar is shown, or when any
			// reflective step fails.
			Class<?> c = Class.forName("com.android.internal.R$bool");
			Object obj = c.newInstance();
			Field field = c.getField("config_showNavigationBar");
			int hasbar = Integer.parseInt(field.get(obj).toString());
			if (!activity.getResources().getBoolean(hasbar)) {
				return 0;
			} else {
				Class<?> c2 = Class.forName("com.android.internal.R$dimen");
				Object obj2 = c2.newInstance();
				Field field2 = c2.getField("navigation_bar_height");
				int x = Integer.parseInt(field2.get(obj2).toString());
				return activity.getResources().getDimensionPixelSize(x);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
}
