/*
 * Home screen with two ways into the GalleryClass editor. One is a camera capture that writes to a
 * fixed file on external storage and, once it succeeds, opens the editor on that file's path. The
 * other is a pick button that opens the editor with no extras.
 */
package com.bradetix.imageeffects;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

public class MainActivity extends Activity{

	private ImageView capture;
	private ImageView pick;
	private File photo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		// btnCapture takes a photo into this file, which the editor then opens through "path";
		// imVCature_pic opens the editor with no extras, so it asks the gallery for a picture.
		photo = new File(Environment.getExternalStorageDirectory(), "capture.jpg");
		capture = (ImageView)findViewById(R.id.btnCapture);
		pick = (ImageView)findViewById(R.id.imVCature_pic);
		capture.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes the full photo into this file instead of returning it, which
				// is why the result handler reads the path and never looks at data, which may be
				// null.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
				startActivityForResult(intent, 1);
			}
		});
		pick.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this,GalleryClass.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode is not checked, so any successful result opens the editor; a cancelled
		// capture opens nothing.
		if (resultCode == RESULT_OK) {
			Intent intent = new Intent(MainActivity.this,GalleryClass.class);
			intent.putExtra("path", photo.getPath());
			startActivity(intent);
		}
	}
}
