/*
 * Shows a list of app buttons, each of which opens the store's web search for the text on that
 * button.
 */
package com.bradetix.imageeffects;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class ShowAppsActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.free_apps);
		// Each button opens the store's search for the app name that it shows.
		View.OnClickListener search = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The label is URL-encoded, so spaces and symbols survive in the q parameter;
				// changing a label changes what is searched.
				Intent i = new Intent(Intent.ACTION_VIEW, Uri
						.parse("https://market.android.com/search?q=" + Uri.encode(((Button)v).getText().toString())));
				startActivity(i);
			}
		};
		findViewById(R.id.btn_car_race).setOnClickListener(search);
		findViewById(R.id.btn_gunshots).setOnClickListener(search);
		findViewById(R.id.btn_tictactoe).setOnClickListener(search);
		findViewById(R.id.btn_quotes).setOnClickListener(search);
	}
}
