/*
 * Checks where MainActivity and ShowAppsActivity send the user, by reading the intents they start
 * under Robolectric. A capture is answered with OK or cancelled, and the editor intent that
 * follows is inspected. The pick and store buttons are tapped and their intents compared.
 */
package com.bradetix.imageeffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/** Taps btnCapture and answers the capture with the given result. */
	private MainActivity capture(int resultCode) {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.btnCapture).performClick();
		IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
		// The for-result capture also sits in the plain started-activity queue; taking it here
		// leaves that queue for whatever the result starts, which the callers read.
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(home).getNextStartedActivity().getAction());
		File photo = new File(Environment.getExternalStorageDirectory(), "capture.jpg");
		assertEquals(Uri.fromFile(photo), request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		// No result data, as when the camera writes to EXTRA_OUTPUT, so MainActivity must go by
		// its own file.
		shadowOf(home).receiveResult(request.intent, resultCode, null);
		return home;
	}

	@Test
	public void captureOpensEditorWithThePhoto() {
		Intent editor = shadowOf(capture(Activity.RESULT_OK)).getNextStartedActivity();
		assertEquals(GalleryClass.class.getName(), editor.getComponent().getClassName());
		File photo = new File(Environment.getExternalStorageDirectory(), "capture.jpg");
		// The extra is the same path the capture wrote to.
		assertEquals(photo.getPath(), editor.getStringExtra("path"));
	}

	@Test
	public void cancelledCaptureOpensNothing() {
		assertNull(shadowOf(capture(Activity.RESULT_CANCELED)).getNextStartedActivity());
	}

	@Test
	public void pickOpensEditorWithoutExtras() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.imVCature_pic).performClick();
		Intent editor = shadowOf(home).getNextStartedActivity();
		assertEquals(GalleryClass.class.getName(), editor.getComponent().getClassName());
		// No extras at all, so the editor has no path and asks for a pick.
		assertNull(editor.getExtras());
	}

	@Test
	public void eachFreeAppOpensSearchForItsName() {
		ShowAppsActivity apps = Robolectric.buildActivity(ShowAppsActivity.class).setup().get();
		int[] buttons = { R.id.btn_car_race, R.id.btn_gunshots, R.id.btn_tictactoe, R.id.btn_quotes };
		int[] names = { R.string.car_racing, R.string.gunshot, R.string.tictactoe, R.string.quotes };
		for (int i = 0; i < 4; i++) {
			apps.findViewById(buttons[i]).performClick();
			Intent search = shadowOf(apps).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, search.getAction());
			Uri uri = search.getData();
			// Host and path are compared without the query. getQueryParameter decodes q, so it
			// must equal the button's string resource exactly.
			assertEquals("https://market.android.com/search", uri.buildUpon().clearQuery().build().toString());
			assertEquals(apps.getString(names[i]), uri.getQueryParameter("q"));
		}
		assertFalse(apps.isFinishing());
	}
}
