/*
 * Builds a fixed-size picture view in one pass, in its constructor. The source bitmap is rotated
 * and stretched to the target size. It is then either rewritten into a sketch or given a
 * colour-matrix filter on the paint, and a frame drawable is sized to match. Drawing only replays
 * that state, so changing the effect, frame or rotation means building a new Panel.
 */
package com.bradetix.imageeffects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The editor's picture: fitted to the full width and the top three quarters of the screen, with
 * one of GalleryClass's effects and a frame drawn over it.
 */
public class Panel extends View {

	/**
	 * The colour matrices of GalleryClass's thumbnails, by gallery position; 5 is the sketch,
	 * which is not a matrix.
	 */
	private static final float[][] EFFECTS = {
		{ 0.212671f, 0.715160f, 0.072169f, 0, 10,
		  0.212671f, 0.715160f, 0.072169f, 0, 10,
		  0.212671f, 0.715160f, 0.072169f, 0, 10,
		  0, 0, 0, 1, 0 },
		{ 1.438f, -0.062f, -0.062f, 0f, 10,
		  -0.122f, 1.378f, -0.122f, 0f, 15,
		  -0.016f, -0.016f, 1.483f, 0f, 8,
		  0f, 0f, 0f, 1f, 0f },
		{ 1, 0, 0, 0, 0,
		  0, 0, 0, 0, 0,
		  0, 0, 0, 0, 0,
		  0, 0, 0, 1, 0 },
		{ 0.3588f, 0.7044f, 0.1368f, 0, 0,
		  0.2990f, 0.5870f, 0.1140f, 0, 0,
		  0.2392f, 0.4696f, 0.0912f, 0, 0,
		  0, 0, 0, 1.0000f, 0 },
		{ 0, 0, 0, 0, 0,
		  0, 1, 0, 0, 0,
		  0, 0, 0, 0, 0,
		  0, 0, 0, 1, 0 },
		null,
		{ 1, 0, 0, 0, -80,
		  0, 1, 0, 0, -20,
		  0, 0, 1, 0, 0,
		  0, 0, 0, 1, 0 },
	};

	private int width, height;
	private Bitmap picture;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Drawable frame;

	/**
	 * effect -1 is none and frameBg 0 no frame; thePic, when not null, is shown instead of the
	 * file at picturePath; with neither, the picture is left clear.
	 */
	public Panel(Context context, int width, int height, int frameBg, int effect, String picturePath,
			Bitmap thePic, int degrees) {
		super(context);
		this.width = width;
		// Keeps three quarters of the given height: a height of 800 gives 800 - 200 = 600.
		this.height = height - height / 4;
		Bitmap source = thePic != null ? thePic : BitmapFactory.decodeFile(picturePath);
		if (source == null) source = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		Matrix turn = new Matrix();
		turn.postRotate(degrees);
		// A quarter turn swaps the sides, so a 40x20 source becomes 20x40 before scaling.
		source = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), turn, true);
		// Stretches to exactly width by height, so the aspect ratio is not kept.
		picture = Bitmap.createScaledBitmap(source, this.width, this.height, true);
		if (effect == 5) {
			picture = GalleryClass.changeToSketch(picture, 4, 215);
		} else if (effect >= 0) {
			// The filter is applied at draw time. For effect 0 each channel becomes .2127R +
			// .7152G + .0722B + 10, so orange (200, 100, 50) draws as about gray 128, and effect 2
			// gives (200, 0, 0).
			paint.setColorFilter(new ColorMatrixColorFilter(EFFECTS[effect]));
		}
		if (frameBg != 0) {
			frame = context.getResources().getDrawable(frameBg);
			frame.setBounds(0, 0, this.width, this.height);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Always reports the size fixed in the constructor, whatever the parent offers.
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(picture, 0, 0, paint);
		if (frame != null) {
			frame.draw(canvas);
		}
	}
}
