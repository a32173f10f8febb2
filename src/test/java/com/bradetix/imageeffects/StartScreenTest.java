/*
 * Starts the app from its launcher entry and checks StartScreen's three image buttons and its back
 * key, by reading the intents the taps start.
 */
package com.bradetix.imageeffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

	/** Starts the app as the launcher does, from the manifest's launcher entry. */
	private StartScreen launch() {
		// Taken from the manifest, so the test fails if the launcher entry stops pointing at
		// StartScreen.
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.bradetix.imageeffects");
		assertEquals(StartScreen.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(StartScreen.class, launcher).setup().get();
	}

	private Intent tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void opensWithStartScreen() {
		StartScreen screen = launch();
		// isShown needs the view and all its ancestors to be visible, not just the view.
		assertTrue(screen.findViewById(R.id.imageView1).isShown());
		assertTrue(screen.findViewById(R.id.imageView2).isShown());
		assertTrue(screen.findViewById(R.id.imageView3).isShown());
	}

	@Test
	public void imageView1OpensMainActivity() {
		assertEquals(MainActivity.class.getName(), tap(launch(), R.id.imageView1).getComponent().getClassName());
	}

	@Test
	public void imageView2OpensShowAppsActivity() {
		assertEquals(ShowAppsActivity.class.getName(), tap(launch(), R.id.imageView2).getComponent().getClassName());
	}

	@Test
	public void imageView3OpensStoreListing() {
		Intent intent = tap(launch(), R.id.imageView3);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The store listing for this app's own package.
		assertEquals(Uri.parse("https://market.android.com/details?id=com.bradetix.imageeffects"), intent.getData());
	}

	@Test
	public void backClosesThroughOfferWall() {
		StartScreen screen = launch();
		assertFalse(screen.isFinishing());
		screen.onBackPressed();
		// Checked as soon as onBackPressed returns, so the finish must happen synchronously;
		// MobileCore.showOfferWall as given here calls back with OFFERWALL_CLOSED before it
		// returns.
		assertTrue(screen.isFinishing());
	}
}
