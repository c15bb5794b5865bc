/*
 * Lets the user frame a square crop of one image file. One Matrix places the decoded bitmap: drags
 * and pinches change it, applyMatrix pushes the image back so it still covers the square, and
 * onScale keeps the scale at or above minScale. OK draws the bitmap through the same matrix into a
 * square bitmap and writes it as a jpg to the cache directory. Both buttons finish the screen, but
 * only a successful save sets a result.
 */
package com.xg.photoselectlibrary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪图片：photoPath 指定的图片显示在一个与屏幕同宽的正方形里，可拖动、双指缩放，
 * 确定后把正方形内的部分存成 jpg，以 clip_result 返回其路径。
 *
 */
public class ClipImageActivity extends Activity implements View.OnClickListener, View.OnTouchListener
{

	private ImageView clipView;
	private Bitmap bitmap;
	private int clipSize;
	private final Matrix matrix = new Matrix();
	/**
	 * The smallest scale that still covers the square, so no empty edge can be dragged in.
	 */
	private float minScale;
	private float lastX;
	private float lastY;
	private ScaleGestureDetector scaleDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_clip_image);
		findViewById(IdRes.btn_cancel).setOnClickListener(this);
		findViewById(IdRes.btn_ok).setOnClickListener(this);

		// The square's side is the screen width in pixels; the view is made that tall, and the
		// same size drives decoding and the saved bitmap.
		clipSize = getResources().getDisplayMetrics().widthPixels;
		clipView = (ImageView) findViewById(IdRes.civ_photo);
		clipView.getLayoutParams().height = clipSize;

		bitmap = decode(getIntent().getStringExtra("photoPath"), clipSize);
		if (bitmap == null)
		{
			Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		clipView.setImageBitmap(bitmap);
		clipView.setScaleType(ImageView.ScaleType.MATRIX);
		// Centre-crop start: the shorter side fills the square.
		minScale = Math.max((float) clipSize / bitmap.getWidth(), (float) clipSize / bitmap.getHeight());
		// Example: a 2000x1500 bitmap in a 1080 square gives max(0.54, 0.72) = 0.72, which is
		// 1440x1080, shifted by (1080 - 1440) / 2 = -180 on x and 0 on y.
		matrix.setScale(minScale, minScale);
		matrix.postTranslate((clipSize - bitmap.getWidth() * minScale) / 2, (clipSize - bitmap.getHeight() * minScale) / 2);
		clipView.setImageMatrix(matrix);

		scaleDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener()
		{
			@Override
			public boolean onScale(ScaleGestureDetector detector)
			{
				float factor = detector.getScaleFactor();
				float scale = currentScale();
				// Never shrinks below the covering scale.
				if (scale * factor < minScale)
				{
					// Example: at scale 0.8 a factor of 0.8 would give 0.64, below a minScale of
					// 0.72, so the factor becomes 0.72 / 0.8 = 0.9.
					factor = minScale / scale;
				}
				matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				applyMatrix();
				return true;
			}
		});
		clipView.setOnTouchListener(this);
	}

	/**
	 * Samples the file down so its shorter side is still at least size pixels.
	 */
	private static Bitmap decode(String path, int size)
	{
		if (path == null)
		{
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		// The sample size doubles while the shorter side halved once more still reaches size.
		// Example: 4000x3000 at size 1080 stops at 2 and gives 2000x1500, because 3000 / 4 = 750
		// is too small. When the bounds cannot be read the sizes are -1, so the loop does not run.
		while (Math.min(options.outWidth, options.outHeight) / (sampleSize * 2) >= size)
		{
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	private float currentScale()
	{
		float[] values = new float[9];
		matrix.getValues(values);
		// Only uniform scales and translations are ever applied to the matrix, so the x scale is
		// the scale.
		return values[Matrix.MSCALE_X];
	}

	/**
	 * Pulls the image back so it always covers the whole square, then shows it.
	 */
	private void applyMatrix()
	{
		float[] values = new float[9];
		matrix.getValues(values);
		float width = bitmap.getWidth() * values[Matrix.MSCALE_X];
		float height = bitmap.getHeight() * values[Matrix.MSCALE_Y];
		float dx = 0;
		float dy = 0;
		// The scaled image is never smaller than the square, because the scale stays at or above
		// minScale, so at most one edge per axis needs pulling. Example: a left edge at -400 with
		// width 1440 ends at 1040, and dx = 40 brings the right edge to 1080.
		if (values[Matrix.MTRANS_X] > 0)
		{
			dx = -values[Matrix.MTRANS_X];
		}
		else if (values[Matrix.MTRANS_X] + width < clipSize)
		{
			dx = clipSize - (values[Matrix.MTRANS_X] + width);
		}
		if (values[Matrix.MTRANS_Y] > 0)
		{
			dy = -values[Matrix.MTRANS_Y];
		}
		else if (values[Matrix.MTRANS_Y] + height < clipSize)
		{
			dy = clipSize - (values[Matrix.MTRANS_Y] + height);
		}
		matrix.postTranslate(dx, dy);
		clipView.setImageMatrix(matrix);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Every event reaches the scale detector first, so pinches update the matrix while this
		// switch handles drags.
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				lastX = event.getX();
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Dragging only with one finger; two fingers are the scale gesture.
				if (event.getPointerCount() == 1 && !scaleDetector.isInProgress())
				{
					matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
					applyMatrix();
				}
				lastX = event.getX();
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// The remaining finger continues the drag from where it is.
				int index = event.getActionIndex() == 0 ? 1 : 0;
				lastX = event.getX(index);
				lastY = event.getY(index);
				break;
		}
		return true;
	}

	@Override
	@Instrumented
	public void onClick(View v)
	{
		VdsAgent.onClick(this, v);
		if (v.getId() == IdRes.btn_ok)
		{
			// Drawing the whole bitmap through the on-screen matrix into a clipSize square keeps
			// exactly what the square shows; whatever lies outside it falls off the canvas.
			Bitmap clipped = Bitmap.createBitmap(clipSize, clipSize, Bitmap.Config.ARGB_8888);
			new Canvas(clipped).drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
			File file = new File(getCacheDir(), "clip_" + System.currentTimeMillis() + ".jpg");
			FileOutputStream out = null;
			try
			{
				out = new FileOutputStream(file);
				clipped.compress(Bitmap.CompressFormat.JPEG, 90, out);
				Intent intent = new Intent();
				intent.putExtra("clip_result", file.getPath());
				setResult(RESULT_OK, intent);
			}
			catch (IOException e)
			{
				e.printStackTrace();
				// No result is set here, and cancel sets none either, so the caller then receives
				// the default cancelled result.
				Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
			}
			finally
			{
				if (out != null)
				{
					try
					{
						out.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			}
		}
		finish();
		overridePendingTransition(AnimRes.empty_anim, AnimRes.pop_window_out);
	}
}
