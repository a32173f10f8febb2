/*
 * Launch screen that sets up StartApp ads and then routes three image taps: one to MainActivity,
 * one to ShowAppsActivity and one to the app's store page. Back shows a MobileCore offer wall, and
 * the screen closes only once that wall confirms.
 */
package com.bradetix.imageeffects;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;
import com.startapp.android.publish.StartAppAd;

public class StartScreen extends Activity{

	private ImageView button;
	private ImageView appbutton;
	private ImageView ratebutton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_screen);
		// StartApp is initialised with the developer and app IDs before the splash and slider are
		// requested.
		StartAppAd.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID");
		StartAppAd.showSplash(this, savedInstanceState);
		StartAppAd.showSlider(this);
		button = (ImageView)findViewById(R.id.imageView1);
		appbutton = (ImageView)findViewById(R.id.imageView2);
		ratebutton = (ImageView)findViewById(R.id.imageView3);
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(StartScreen.this,MainActivity.class);
				startActivity(intent);
			}
		});
		appbutton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(StartScreen.this,ShowAppsActivity.class);
				startActivity(intent);	
			}
		});
		ratebutton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ACTION_VIEW lets the system pick a store app or browser for this package's page,
				// and if nothing can handle it, startActivity throws ActivityNotFoundException.
				Intent i = new Intent(Intent.ACTION_VIEW, Uri
						.parse("https://market.android.com/details?id=com.bradetix.imageeffects"));
				startActivity(i);	
			}
		});
	}
	/**
	 * super.onBackPressed is never called, so back alone does not close this activity; only the
	 * finish in the callback does.
	 */
	@Override
	public void onBackPressed() {
		// show the offer wall and close the screen once it is dismissed
		MobileCore.showOfferWall(this, new CallbackResponse() {

			@Override
			public void onConfirmation(TYPE arg0) {

				finish();	
			}
		});
	};

	
}
