/*
 * Drives the GalleryClass editor under Robolectric and checks what it actually draws. Helpers
 * write small two-coloured images to external storage and open the editor on one, either through
 * the "path" extra or by answering its pick, crop and capture requests. They then render the
 * newest Panel in R.id.layout to a bitmap and read pixels from it. Colours are compared within 3
 * per channel, and the last tests call addEffect and changeToSketch directly.
 */
package com.bradetix.imageeffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Gallery;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics makes bitmaps really decode, filter and draw; the pixel checks would mean
 * nothing under the legacy shadow graphics.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryClassTest {

	/**
	 * Its three channels differ, so every effect turns it into a different colour.
	 */
	static final int ORANGE = Color.rgb(200, 100, 50);

	/** Serves the picked image's file path in the DATA column, as the media store does. */
	public static class Picked extends ContentProvider {
		/**
		 * Static because Robolectric creates the provider itself; pick sets it before registering
		 * the provider.
		 */
		static String path;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The row has one value, so the editor's projection must be a single column, such as
			// DATA, or addRow throws.
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		@Override
		public boolean onCreate() { return true; }
		@Override
		public String getType(Uri uri) { return null; }
		@Override
		public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	/** Writes a 40x20 image whose left half is the first colour and right half the second. */
	static File image(String name, int left, int right) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		// Erases everything to the right colour, then repaints columns 0 to 19, so each half is
		// 20x20.
		bitmap.eraseColor(right);
		for (int x = 0; x < 20; x++) {
			for (int y = 0; y < 20; y++) {
				bitmap.setPixel(x, y, left);
			}
		}
		File file = new File(Environment.getExternalStorageDirectory(), name);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		// Uses JPEG for .jpg names and PNG otherwise; JPEG stays lossy even at quality 100, which
		// is one reason for assertColor's tolerance.
		bitmap.compress(name.endsWith(".jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	static GalleryClass open(File picture) {
		// The same extra MainActivity sends after a capture; setup runs the activity through
		// create, start and resume.
		Intent intent = new Intent().putExtra("path", picture.getPath());
		return Robolectric.buildActivity(GalleryClass.class, intent).setup().get();
	}

	/** The picture on top in R.id.layout, drawn as the screen shows it. */
	static Bitmap shown(Activity editor) {
		// Runs pending main-thread work so the newest panel is attached and laid out; with a zero
		// size, createBitmap below would throw.
		shadowOf(Looper.getMainLooper()).idle();
		RelativeLayout layout = (RelativeLayout) editor.findViewById(R.id.layout);
		// Relies on the current panel being the layout's last child.
		View panel = layout.getChildAt(layout.getChildCount() - 1);
		assertTrue(panel instanceof Panel);
		Bitmap bitmap = Bitmap.createBitmap(panel.getWidth(), panel.getHeight(), Bitmap.Config.ARGB_8888);
		// draw goes through onDraw, so the colour filter and frame are in the result.
		panel.draw(new Canvas(bitmap));
		return bitmap;
	}

	static int middle(Activity editor) {
		Bitmap bitmap = shown(editor);
		// A quarter across and halfway down, which is the middle of the picture's left half.
		return bitmap.getPixel(bitmap.getWidth() / 4, bitmap.getHeight() / 2);
	}

	static void assertColor(int expected, int actual) {
		String message = Integer.toHexString(expected) + " != " + Integer.toHexString(actual);
		// Alpha is not compared.
		assertTrue(message, Math.abs(Color.red(expected) - Color.red(actual)) <= 3);
		assertTrue(message, Math.abs(Color.green(expected) - Color.green(actual)) <= 3);
		assertTrue(message, Math.abs(Color.blue(expected) - Color.blue(actual)) <= 3);
	}

	static void tap(Activity editor, int id) {
		editor.findViewById(id).performClick();
	}

	/** Answers a started pick with a content URI whose DATA column is the file's path. */
	static void pick(Activity editor, File picture) {
		// Takes the editor's pending startActivityForResult, which must be a pick.
		IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, request.intent.getAction());
		Picked.path = picture.getPath();
		// Registers Picked under the authority of the URI answered below.
		Robolectric.setupContentProvider(Picked.class, "picked");
		// Goes to the editor's onActivityResult with the request code of that pick.
		shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://picked/images/1")));
	}

	@Test
	public void showsThePathExtra() throws Exception {
		GalleryClass editor = open(image("a.png", ORANGE, ORANGE));
		Bitmap bitmap = shown(editor);
		assertEquals(editor.width, bitmap.getWidth());
		// Three quarters of the editor's height, as Panel computes it.
		assertEquals(editor.height - editor.height / 4, bitmap.getHeight());
		// The editor opens a picture with effect 0, the gray one.
		assertColor(Color.rgb(128, 128, 128), middle(editor));
	}

	@Test
	public void withoutPathAsksForPickAndShowsIt() throws Exception {
		GalleryClass editor = Robolectric.buildActivity(GalleryClass.class).setup().get();
		pick(editor, image("picked.png", Color.BLUE, Color.BLUE));
		assertColor(Color.BLUE, middle(editor));
	}

	/** The thumbnail at a gallery position, as the strip shows it. */
	static int thumbnail(Gallery strip, int position) {
		// Reads the adapter's own bitmap, so the check follows whatever the strip shows.
		Bitmap bitmap = ((GalleryImageAdapter) strip.getAdapter()).bmp[position].getBitmap();
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	@Test
	public void effectsStripThumbnailTapShowsThatEffect() throws Exception {
		GalleryClass editor = open(image("a.png", ORANGE, ORANGE));
		tap(editor, R.id.effects);
		assertEquals(View.VISIBLE, editor.findViewById(R.id.layout2).getVisibility());
		Gallery strip = (Gallery) editor.findViewById(R.id.gallery1);
		// Seven positions, as Panel has seven effects with the sketch at 5. Each tap must draw its
		// own thumbnail's colour, so the strip and the panel must keep the same order.
		assertEquals(7, strip.getAdapter().getCount());
		for (int position = 0; position < 7; position++) {
			strip.performItemClick(null, position, position);
			assertColor(thumbnail(strip, position), middle(editor));
		}
		// Fixed colours are checked as well, so a strip and a panel that go wrong together still
		// fail: gray 128 for effect 0 and red only for effect 2.
		strip.performItemClick(null, 0, 0);
		assertColor(Color.rgb(128, 128, 128), middle(editor));
		strip.performItemClick(null, 2, 2);
		assertColor(Color.rgb(200, 0, 0), middle(editor));
	}

	@Test
	public void effectButtonsShowEffectsOneToSix() throws Exception {
		GalleryClass editor = open(image("a.png", ORANGE, ORANGE));
		tap(editor, R.id.effects);
		Gallery strip = (Gallery) editor.findViewById(R.id.gallery1);
		// Button n gives effect n, the same as position n of the strip; effect 0 has no button.
		int[] buttons = { R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6 };
		for (int i = 0; i < 6; i++) {
			tap(editor, buttons[i]);
			assertColor(thumbnail(strip, i + 1), middle(editor));
		}
	}

	@Test
	public void framesPutEachFrameOverThePicture() throws Exception {
		GalleryClass editor = open(image("a.png", ORANGE, ORANGE));
		tap(editor, R.id.frames);
		assertEquals(View.VISIBLE, editor.findViewById(R.id.flayout).getVisibility());
		int[] buttons = { R.id.f1, R.id.f2, R.id.f3, R.id.f4, R.id.f5, R.id.f6, R.id.f7 };
		// The buttons' frames, in button order, which is not the order of the drawable names.
		int[] frames = { R.drawable.f2, R.drawable.f6, R.drawable.f3, R.drawable.f27, R.drawable.f5, R.drawable.f28, R.drawable.frame28 };
		for (int i = 0; i < 7; i++) {
			tap(editor, buttons[i]);
			int border = BitmapFactory.decodeResource(editor.getResources(), frames[i]).getPixel(0, 0);
			// The frame's top-left pixel must land on the panel's corner, since Panel sets the
			// frame's bounds to its full size.
			assertColor(border, shown(editor).getPixel(0, 0));
			// The middle stays plain orange: after a frame tap there is no gray, and the frames
			// leave the centre clear.
			assertColor(ORANGE, middle(editor));
		}
	}

	@Test
	public void rotateTurnsAQuarterEachTap() throws Exception {
		GalleryClass editor = open(image("halves.png", Color.RED, Color.BLUE));
		// A quarter clockwise turn moves the red left half to the top.
		tap(editor, R.id.rotate);
		Bitmap bitmap = shown(editor);
		assertColor(Color.RED, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 4));
		assertColor(Color.BLUE, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() * 3 / 4));
		// Two quarters make half a turn, so red ends on the right.
		tap(editor, R.id.rotate);
		bitmap = shown(editor);
		assertColor(Color.BLUE, bitmap.getPixel(bitmap.getWidth() / 4, bitmap.getHeight() / 2));
		assertColor(Color.RED, bitmap.getPixel(bitmap.getWidth() * 3 / 4, bitmap.getHeight() / 2));
	}

	static File savedFolder() {
		return new File(Environment.getExternalStorageDirectory(), "Pictures/PhotoEditor");
	}

	static void assertSavedPicture(Activity editor) {
		File[] saved = savedFolder().listFiles();
		assertEquals(1, saved.length);
		// Only the name's shape is pinned: a letter A to Y and one or two digits.
		assertTrue(saved[0].getName().matches("PhotoEditor[A-Y][0-9]{1,2}\\.png"));
		Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
		assertEquals(shown(editor).getWidth(), png.getWidth());
		// The saved file holds what the panel shows, at the same point.
		assertColor(middle(editor), png.getPixel(png.getWidth() / 4, png.getHeight() / 2));
		assertEquals("Image is saved", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void saveWritesPngOnlyOnceStripOrFramesOpened() throws Exception {
		GalleryClass editor = open(image("a.png", ORANGE, ORANGE));
		shown(editor);
		tap(editor, R.id.save);
		// Before the strip or frames are opened, save does nothing: no folder and no toast.
		assertFalse(savedFolder().exists());
		assertNull(ShadowToast.getTextOfLatestToast());
		tap(editor, R.id.frames);
		tap(editor, R.id.save);
		assertSavedPicture(editor);
	}

	@Test
	public void optionsMenuItemSaves() throws Exception {
		GalleryClass editor = open(image("a.png", ORANGE, ORANGE));
		// Opened first, since save does nothing until the strip or frames have been opened.
		tap(editor, R.id.effects);
		shown(editor);
		RoboMenu menu = new RoboMenu(editor);
		assertTrue(editor.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu));
		// The menu has one item, R.id.none, which saves.
		assertEquals(1, menu.size());
		assertTrue(editor.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.none)));
		assertSavedPicture(editor);
	}

	@Test
	public void homeOpensMainActivityAndGalleryPicksNewImage() throws Exception {
		GalleryClass editor = open(image("a.png", ORANGE, ORANGE));
		tap(editor, R.id.button8);
		// button8 starts MainActivity, and the gallery button then still starts a pick in the same
		// editor.
		assertEquals(MainActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
		tap(editor, R.id.gallery);
		pick(editor, image("picked.png", Color.BLUE, Color.BLUE));
		assertColor(Color.BLUE, middle(editor));
	}

	@Test
	public void cropAsksForSquareCropAndShowsIt() throws Exception {
		File picture = image("a.png", ORANGE, ORANGE);
		GalleryClass editor = open(picture);
		tap(editor, R.id.crop);
		IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", request.intent.getAction());
		// The crop is asked for on the current picture's file, square at 256 by 256, and its
		// result comes back as a bitmap in the "data" extra.
		assertEquals(Uri.fromFile(picture), request.intent.getData());
		assertEquals(256, request.intent.getIntExtra("outputX", 0));
		assertEquals(256, request.intent.getIntExtra("outputY", 0));
		Bitmap cropped = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(Color.GREEN);
		shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		assertColor(Color.GREEN, middle(editor));
	}

	/** Answers the capture that the camera button starts, with a photo at img.jpg. */
	static void capture(Activity editor, int color) throws Exception {
		IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
		// Written before the result, at the path the request named, as the camera would. The
		// result intent is null, so the editor must read the file.
		File photo = image("img.jpg", color, color);
		assertEquals(Uri.fromFile(photo), request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, null);
	}

	@Test
	public void cameraArmsOnFirstTapAndCapturesOnSecond() throws Exception {
		GalleryClass editor = open(image("a.png", ORANGE, ORANGE));
		tap(editor, R.id.camera);
		// The first tap starts nothing.
		assertNull(shadowOf(editor).getNextStartedActivityForResult());
		tap(editor, R.id.camera);
		capture(editor, Color.GREEN);
		assertColor(Color.GREEN, middle(editor));
	}

	@Test
	public void backHidesStripsAndKeepsEditorOpen() throws Exception {
		GalleryClass editor = open(image("a.png", ORANGE, ORANGE));
		tap(editor, R.id.effects);
		editor.onBackPressed();
		for (int id : new int[] { R.id.horizontalScrollView1, R.id.horizontalScrollView2, R.id.layout2 }) {
			assertEquals(View.INVISIBLE, editor.findViewById(id).getVisibility());
		}
		for (int id : new int[] { R.id.button8, R.id.save, R.id.effects }) {
			assertEquals(View.VISIBLE, editor.findViewById(id).getVisibility());
		}
		// Back does not close the editor.
		assertFalse(editor.isFinishing());
	}

	@Test
	public void galleryPickAfterArmedCameraShowsPickedImage() throws Exception {
		GalleryClass editor = open(image("a.png", ORANGE, ORANGE));
		// A green photo already waits at img.jpg, so showing it instead of the pick would fail the
		// blue check.
		image("img.jpg", Color.GREEN, Color.GREEN);
		tap(editor, R.id.camera);
		tap(editor, R.id.gallery);
		pick(editor, image("picked.png", Color.BLUE, Color.BLUE));
		assertColor(Color.BLUE, middle(editor));
	}

	@Test
	public void captureAfterCropShowsThePhoto() throws Exception {
		GalleryClass editor = open(image("a.png", ORANGE, ORANGE));
		tap(editor, R.id.camera);
		tap(editor, R.id.crop);
		// The crop request is taken and never answered; the camera stays armed through it.
		shadowOf(editor).getNextStartedActivityForResult();
		tap(editor, R.id.camera);
		capture(editor, Color.GREEN);
		assertColor(Color.GREEN, middle(editor));
	}

	@Test
	public void withoutAPictureButtonsDoNothingUntilOneIsPicked() throws Exception {
		GalleryClass editor = Robolectric.buildActivity(GalleryClass.class).setup().get();
		IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
		// The first pick is cancelled, so the editor has no picture.
		shadowOf(editor).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		tap(editor, R.id.effects);
		tap(editor, R.id.crop);
		// Crop starts no request without a picture.
		assertNull(shadowOf(editor).getNextStartedActivityForResult());
		tap(editor, R.id.frames);
		tap(editor, R.id.save);
		// Save writes nothing, and the rotate, frame and effect taps below must not throw.
		assertFalse(savedFolder().exists());
		tap(editor, R.id.rotate);
		tap(editor, R.id.f1);
		tap(editor, R.id.button1);
		tap(editor, R.id.gallery);
		pick(editor, image("picked.png", Color.BLUE, Color.BLUE));
		assertColor(Color.BLUE, middle(editor));
	}

	@Test
	public void effectsFramesAndRotateKeepCropAndRotationUntilANewPick() throws Exception {
		GalleryClass editor = open(image("halves.png", Color.RED, Color.BLUE));
		tap(editor, R.id.rotate);
		tap(editor, R.id.button2);
		tap(editor, R.id.f1);
		Bitmap bitmap = shown(editor);
		// turned a quarter, the red half is on top, and the red-only effect keeps it red
		assertColor(Color.RED, bitmap.getPixel(bitmap.getWidth() * 3 / 4, bitmap.getHeight() / 4));
		tap(editor, R.id.crop);
		Bitmap cropped = BitmapFactory.decodeFile(image("crop.png", Color.GREEN, Color.RED).getPath());
		shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent,
				Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		bitmap = shown(editor);
		// The crop's green left half, given the same quarter turn, lands on top; the crop keeps
		// the rotation and is shown without the red-only effect.
		assertColor(Color.GREEN, bitmap.getPixel(bitmap.getWidth() * 3 / 4, bitmap.getHeight() / 4));
		tap(editor, R.id.button2);
		bitmap = shown(editor);
		// With red only chosen again, green goes black and the crop's red half below stays red.
		assertColor(Color.BLACK, bitmap.getPixel(bitmap.getWidth() * 3 / 4, bitmap.getHeight() / 4));
		assertColor(Color.RED, bitmap.getPixel(bitmap.getWidth() * 3 / 4, bitmap.getHeight() * 3 / 4));
		tap(editor, R.id.rotate);
		// A second quarter turn, half a turn in all, puts the crop's red half on the left.
		assertColor(Color.RED, middle(editor));
		tap(editor, R.id.gallery);
		pick(editor, image("halves.png", Color.RED, Color.BLUE));
		tap(editor, R.id.f1);
		bitmap = shown(editor);
		// The new pick is shown unturned, with red on the left, and its blue half draws black as
		// under the red-only effect.
		assertColor(Color.RED, bitmap.getPixel(bitmap.getWidth() / 4, bitmap.getHeight() / 2));
		assertColor(Color.BLACK, bitmap.getPixel(bitmap.getWidth() * 3 / 4, bitmap.getHeight() / 4));
	}

	@Test
	public void addEffectTintsGrayOrOverlaysGradient() {
		Bitmap src = Bitmap.createBitmap(4, 10, Bitmap.Config.ARGB_8888);
		src.eraseColor(Color.rgb(100, 150, 200));
		// gray .30 * 100 + .59 * 150 + .11 * 200 = 140, plus 20 times each factor, clamped at 255
		Bitmap tinted = GalleryClass.addEffect(src, 20, 1.5, 0, 6);
		assertEquals(Color.rgb(170, 140, 255), tinted.getPixel(2, 5));
		// All-zero arguments give a vertical gradient instead of a tint: the top row gains red and
		// loses blue, and it differs from the bottom row.
		Bitmap graded = GalleryClass.addEffect(src, 0, 0, 0, 0);
		int top = graded.getPixel(2, 0);
		assertTrue(Color.red(top) > 100 && Color.blue(top) < 200);
		assertTrue(graded.getPixel(2, 0) != graded.getPixel(2, 9));
		// The source is left as it was, so the result is a new bitmap.
		assertEquals(Color.rgb(100, 150, 200), src.getPixel(2, 0));
	}

	@Test
	public void changeToSketchTurnsFlatAreasTo215AndLeavesBorder() {
		Bitmap src = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888);
		src.eraseColor(Color.rgb(40, 90, 160));
		Bitmap sketch = GalleryClass.changeToSketch(src, 4, 215);
		// Interior pixels of a flat picture become 215 gray, while the one-pixel border stays 0,
		// which is fully transparent.
		assertEquals(Color.rgb(215, 215, 215), sketch.getPixel(2, 2));
		assertEquals(Color.rgb(215, 215, 215), sketch.getPixel(1, 3));
		assertEquals(0, sketch.getPixel(0, 0));
		assertEquals(0, sketch.getPixel(4, 2));
	}
}
