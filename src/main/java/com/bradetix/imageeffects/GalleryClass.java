/*
 * Lets the user pick a picture from the gallery or take one with the camera, shows it through a
 * Panel view inside the "layout" container, and lets them add frames, colour effects, rotation and
 * a square crop before saving the result as a PNG. All edits share one set of fields: frameBg,
 * sEffect, picturePath, thePic and degrees. Each action updates one of them and then builds a new
 * Panel from all of them, so earlier choices carry over. Results from the picker, camera and crop
 * all arrive in onActivityResult, which picks its branch from gmFlag, so gmFlag must be set before
 * each activity is launched. The effects button draws a strip of seven thumbnails with colour
 * matrices and the static changeToSketch filter; addEffect is a second static pixel filter.
 */
package com.bradetix.imageeffects;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

/**
 * Every click handler reads and writes the fields below, and most end by putting a new Panel in
 * place of the old one in the "layout" container.
 */
public class GalleryClass extends Activity {

    /**
     * Holds the effects thumbnail strip; the effects button shows it, and the frames button and
     * the back key hide it.
     */
    RelativeLayout gal;

    /**
     * Filled in onCreate; frameButtons slots 0–6 and effects slots 0–5 are given views and
     * listeners.
     */
    ImageView[] effects, frameButtons;
    RelativeLayout layout,flayout, menu;
    LinearLayout l1;
    Button gallery;
    ImageButton effects1, home;
    ImageView save, galery, frames;
    Bitmap image;
    /**
     * Square crop returned by the crop activity, scaled to the panel size; null means no crop. It
     * is reset to null whenever a new picture is loaded.
     */
    Bitmap thePic = null;
    ImageView crop, rotate, original, camera;
    /**
     * Drawable resource id of the chosen frame; it stays 0 until a frame button is tapped.
     */
    int frameBg;
    Drawable drawable;
    /**
     * Rotation angle in degrees, always one of 0, 90, 180 or 270.
     */
    int degrees = 0;
    /**
     * Tells onActivityResult which activity it launched: 0 gallery pick, 1 camera, 2 crop.
     */
    int gmFlag = 0;
    /**
     * Selected effect index; -1 means none. The thumbnail strip sets it to the tapped position
     * (0–6) and the effect buttons set it to 1–6.
     */
    int sEffect = -1;
    /**
     * The Panel now shown; null until a picture has been loaded, which is why saveView checks for
     * null.
     */
    Panel drawingPanel;
    int brown = Color.parseColor("#5F4C0B");
    int teal = Color.parseColor("#086A87");
    int rust = Color.parseColor("#8A2908");
    int gold = Color.parseColor("#F7D358");
    /**
     * Nine colours for the random tint applied in the effects handler.
     */
    int mColors[] = { brown, Color.GREEN, Color.RED, teal, Color.MAGENTA, Color.CYAN, Color.YELLOW, rust, gold };
    /**
     * Screen height and width in pixels, read once in onCreate; every Panel and thumbnail is sized
     * from them.
     */
    public int height;
    public int width;
    String picturePath;
    DisplayMetrics displaymetrics;
    HorizontalScrollView hs, hs1;
    /**
     * created is set once in onCreate; menuOpened becomes 1 when the effects strip or the frames
     * menu opens, and it gates both save paths.
     */
    int created =0, menuOpened=0;
    
    /**
     * A new ColorMatrix is the identity, so these filters leave colours unchanged until the
     * effects handler loads real matrices into them.
     */
    ColorMatrix cm = new ColorMatrix();
    ColorMatrix cm1 = new ColorMatrix();
    ColorMatrix cm2 = new ColorMatrix();
    ColorMatrix cm3 = new ColorMatrix();
    ColorMatrix cm4 = new ColorMatrix();
    ColorMatrix cm5 = new ColorMatrix();
    
    ColorMatrixColorFilter cmf = new ColorMatrixColorFilter(cm);
    ColorMatrixColorFilter cmf1 = new ColorMatrixColorFilter(cm1);
    ColorMatrixColorFilter cmf2 = new ColorMatrixColorFilter(cm2);
    ColorMatrixColorFilter cmf3 = new ColorMatrixColorFilter(cm3);
    ColorMatrixColorFilter cmf4 = new ColorMatrixColorFilter(cm4);
    ColorMatrixColorFilter cmf5 = new ColorMatrixColorFilter(cm5);
    
    /**
     * The effects handler replaces mMat, mMat1 and mMat3 with new arrays before they are used.
     */
    float[] mMat = new float[]{
    	    0, 0, 0, 0, 0,
    	    0, 0, 0, 0, 0,
    	    0, 0, 0, 0, 0,
    	    0, 0, 0, 0, 0,
    	  };
    float[] mMat1 = new float[]{
    	    0, 0, 0, 0, 0,
    	    0, 0, 0, 0, 0,
    	    0, 0, 0, 0, 0,
    	    0, 0, 0, 0, 0,
    	  };
    float[] mMat2 = new float[]{
    	    0, 0, 0, 0, 0,
    	    0, 0, 0, 0, 0,
    	    0, 0, 0, 0, 0,
    	    0, 0, 0, 0, 0,
    	  };
    float[] mMat3 = new float[]{
    	    0, 0, 0, 0, 0,
    	   	0, 0, 0, 0, 0,
    	    0, 0, 0, 0, 0,
    	    0, 0, 0, 0, 0,
    	  };
    
    float mMat4[] = new float[] {
 		   0, 0, 0, 0, 0, 		   
 		   0, 0, 0, 0, 0, 		   
 		   0, 0, 0, 0, 0, 		   
 		   0, 0, 0, 0, 0, 		   
 		 }; 
    
    float[] mMat5 = new float[]{
    	    0, 0, 0, 0, 0,
    	    0, 0, 0, 0, 0,
    	    0, 0, 0, 0, 0,
    	    0, 0, 0, 0, 0,
    	  };
    
   
    
    /**
     * sRGB (Rec. 709) relative luminance weights for red, green and blue; they sum to 1.0, so a
     * grey pixel keeps its level.
     */
    float r_lum=0.212671f;
    float g_lum=0.715160f;
    float b_lum=0.072169f;
   
    /**
     * Shared anti-aliased paint; the effects handler gives it the grey filter each time it runs.
     */
    Paint p1 = new Paint(Paint.ANTI_ALIAS_FLAG);
       
     /**
      * Sets up the screen and either shows the picture passed in the "path" extra or opens the
      * picker, then attaches listeners to every control.
      */
     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
      
        setContentView(R.layout.final_view);
        created=1; 
        displaymetrics = new DisplayMetrics();
        // Screen size must be known before any Panel or thumbnail is built, because all of them
        // are sized from width and height.
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;
        
        frameButtons = new ImageView[9];
        effects = new ImageView[8];

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            picturePath = extras.getString("path");
            // Frame 0, effect 0, no crop and 0 degrees for the picture handed in by the caller.
            drawingPanel = new Panel(getApplicationContext(), width, height, 0, 0, picturePath,null,0);
            layout = (RelativeLayout) findViewById(R.id.layout);
            layout.addView(drawingPanel);
        } else {
            // gmFlag is still 0 at this point, so onActivityResult handles the chosen image as a
            // gallery pick.
            Intent intent = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 1);
        }

        hs = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);
        hs1 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView2);
        menu = (RelativeLayout) findViewById(R.id.menu);
        flayout = (RelativeLayout) findViewById(R.id.flayout);
        gal = (RelativeLayout) findViewById(R.id.layout2);
        galery = (ImageView) findViewById(R.id.gallery);
        original = (ImageView) findViewById(R.id.original_image);
        frames = (ImageView) findViewById(R.id.frames);
        effects1 = (ImageButton) findViewById(R.id.effects);
        save = (ImageView) findViewById(R.id.save);
        home = (ImageButton) findViewById(R.id.button8);
        crop = (ImageView) findViewById(R.id.crop);
        rotate = (ImageView) findViewById(R.id.rotate);
        camera = (ImageView) findViewById(R.id.camera);
        frameButtons[0] = (ImageView) findViewById(R.id.f1);
        frameButtons[1] = (ImageView) findViewById(R.id.f2);
        frameButtons[2] = (ImageView) findViewById(R.id.f3);
        frameButtons[3] = (ImageView) findViewById(R.id.f4);
        frameButtons[4] = (ImageView) findViewById(R.id.f5);
        frameButtons[5] = (ImageView) findViewById(R.id.f6);
        frameButtons[6] = (ImageView) findViewById(R.id.f7);
        effects[0] = (ImageView) findViewById(R.id.button1);
        effects[1] = (ImageView) findViewById(R.id.button2);
        effects[2] = (ImageView) findViewById(R.id.button3);
        effects[3] = (ImageView) findViewById(R.id.button4);
        effects[4] = (ImageView) findViewById(R.id.button5);
        effects[5] = (ImageView) findViewById(R.id.button6);
        // Builds the effects strip: seven copies of the picture at thumbnail size, each drawn
        // through a different filter, then shown in a Gallery.
        effects1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no picture chosen yet (the picker was cancelled) there is nothing to preview.
                if (picturePath == null) return;
                // Hides the main buttons and the first scroll row while the strip is on screen;
                // the back key shows them again.
                home.setVisibility(View.INVISIBLE);
                save.setVisibility(View.INVISIBLE);
                effects1.setVisibility(View.INVISIBLE);
                hs.setVisibility(View.INVISIBLE);

                final Gallery gallery = (Gallery) findViewById(R.id.gallery1);

				// Strip is full width and one eighth of the height, moved right by width/8 and
				// placed at 3/4 of the height less height/13. For a 720×1280 screen that is 160 px
				// tall, with a left margin of 90 and a top of 960 − 98 = 862.
				LayoutParams stripParams = new LayoutParams(width, height / 8);
				stripParams.leftMargin = (width/8);
				stripParams.topMargin = ((height / 2) + (height / 4))
						- (height / 13);
				gallery.setLayoutParams(stripParams);
				gallery.setVisibility(View.VISIBLE);
				gal.setVisibility(View.VISIBLE);

                Drawable bitmapOrg = Drawable.createFromPath(picturePath);
     
                Bitmap image1, image2, image3, image4, image5, image6;

                final double random = Math.floor(Math.random() * mColors.length);

                bitmapOrg.setColorFilter(mColors[(int) random], Mode.MULTIPLY);

                // Every source thumbnail is the decoded picture scaled to width/5 by height/8,
                // which is 144×160 on a 720×1280 screen.
                Drawable d1 = Drawable.createFromPath(picturePath);
                image1 = ((BitmapDrawable) d1).getBitmap();
                image1 = Bitmap.createScaledBitmap(image1, width / 5, height / 8, true);
                image2 = ((BitmapDrawable) d1).getBitmap();
                image2 = Bitmap.createScaledBitmap(image2, width / 5, height / 8, true);
                image3 = ((BitmapDrawable) d1).getBitmap();
                image3 = Bitmap.createScaledBitmap(image3, width / 5, height / 8, true);
                image4 = ((BitmapDrawable) d1).getBitmap();
                image4 = Bitmap.createScaledBitmap(image4, width / 5, height / 8, true);
                image5 = ((BitmapDrawable) d1).getBitmap();
                image5 = Bitmap.createScaledBitmap(image5, width / 5, height / 8, true);
                image6 = ((BitmapDrawable) d1).getBitmap();
                image6 = Bitmap.createScaledBitmap(image6, width / 5, height / 8, true);

                
                // b11–b77 are the targets that become the strip images; the filtered sources are
                // drawn over them through the canvases below.
                Bitmap b11 = Bitmap.createScaledBitmap(image1, width / 5, height / 8, true);
                Bitmap b22 = Bitmap.createScaledBitmap(image2, width / 5, height / 8, true);
                Bitmap b33 = Bitmap.createScaledBitmap(image3, width / 5, height / 8, true);
                Bitmap b44 = Bitmap.createScaledBitmap(image4, width / 5, height / 8, true);
                Bitmap b55 = Bitmap.createScaledBitmap(image5, width / 5, height / 8, true);
                Bitmap b66 = Bitmap.createScaledBitmap(image5, width / 5, height / 8, true);
                Bitmap b77 = Bitmap.createScaledBitmap(image5, width / 5, height / 8, true);

                Canvas c1 = new Canvas(b11);
                Canvas c2 = new Canvas(b22);
                Canvas c3 = new Canvas(b33);
                Canvas c4 = new Canvas(b44);
                Canvas c5 = new Canvas(b55);
                Canvas c6 = new Canvas(b66);
                Canvas c7 = new Canvas(b77);
                
                // Grey effect: each output colour channel is the luminance of the pixel plus 10,
                // and alpha passes through. Pure red (255,0,0) gives 0.2127×255 + 10 ≈ 64 in all
                // three channels.
                mMat = new float[] {
             		   r_lum, g_lum, b_lum, 0,10, 		   
             		   r_lum, g_lum, b_lum, 0,10,  		   
             		   r_lum, g_lum, b_lum, 0,10, 		   
             		   0,   0, 0, 1, 0, 		   
             		 }; 
                cm.set(mMat);
                cmf=new ColorMatrixColorFilter(cm);
                
                // Each colour row weights its own channel above 1 and takes a little away from the
                // other two, which widens the gaps between channels, then adds offsets of 10, 15
                // and 8. A grey of 100 becomes about 141 in red, 128 in green and 153 in blue.
                mMat1 = new float[] {
             		   1.438f, -0.062f, -0.062f, 0f, 10,		   
             		   -0.122f, 1.378f, -0.122f, 0f, 15,  		   
             		   -0.016f, -0.016f, 1.483f, 0f, 8,		   
             		   0f,   0f, 0f, 1f, 0f, 		   
             		 }; 
                cm1.set(mMat1);
                cmf1=new ColorMatrixColorFilter(cm1);
                
                 
               
                // Keeps only the red channel; green and blue become 0 and alpha is kept.
                cm2.set(new float[]{ 1, 0, 0, 0, 0,		   
               		 0, 0, 0, 0, 0,		   
              		 0, 0, 0, 0, 0,		   
              		 0, 0, 0, 1, 0,});
                  
                cmf2=new ColorMatrixColorFilter(cm2);
                
                // The green row uses the Rec. 601 luma weights (0.299, 0.587, 0.114); the red row
                // is 1.2 times and the blue row 0.8 times those weights, giving a warm grey. A
                // grey of 100 becomes (120, 100, 80).
                mMat3 = new float[] {
              		   0.3588f,0.7044f, 0.1368f, 0, 0,			 
              		   0.2990f, 0.5870f, 0.1140f, 0, 0,       		   
              		   0.2392f,  0.4696f, 0.0912f, 0, 0,         		   
              		   0,              0,            0 , 1.0000f, 0,      		   
              		 };  
                  
               cm3.set(mMat3);  
               cmf3 = new ColorMatrixColorFilter(cm3);
              
               // Keeps only the green channel; red and blue become 0.
               cm4.set(new float[]{ 0, 0, 0, 0, 0,		   
               		 0, 1, 0, 0, 0,		   
              		 0, 0, 0, 0, 0,		   
              		 0, 0, 0, 1, 0,});
               
                 
                cmf4 = new ColorMatrixColorFilter(cm4);
                
				// Subtracts 80 from red and 20 from green and leaves blue unchanged, so
				// (200,200,200) becomes (120,180,200) and values below 0 clamp to 0.
				float m[] =  {
					   1, 0, 0, 0, -80, 		   
					   0, 1, 0, 0, -20, 		   
					   0, 0, 1, 0, 0, 		   
					   0, 0, 0, 1, 0, 		   
					 }; 
				
				cm5.set(m);
                
				cmf5 = new ColorMatrixColorFilter(cm5);
                
	
                p1.setColorFilter(cmf);
                Paint p2 = new Paint(Paint.ANTI_ALIAS_FLAG);
                Paint p3 = new Paint(Paint.ANTI_ALIAS_FLAG);
                Paint p4 = new Paint(Paint.ANTI_ALIAS_FLAG);
                Paint p5 = new Paint(Paint.ANTI_ALIAS_FLAG);
                Paint p6 = new Paint(Paint.ANTI_ALIAS_FLAG);
               
                p2.setColorFilter(cmf1);
                p3.setColorFilter(cmf2);
                p4.setColorFilter(cmf3);
                p5.setColorFilter(cmf4);
                p6.setColorFilter(cmf5);
                
                
             // Each filter takes effect when its source is drawn onto its target through the
             // matching paint.
             c1.drawBitmap(image1, 0, 0, p1);
               c2.drawBitmap(image2, 0, 0, p2);
              c3.drawBitmap(image3, 0, 0, p3);
              c4.drawBitmap(image4, 0, 0, p4);
              
             
              // b55 must be drawn before the next line replaces image5; after that, image5 holds
              // the sketch, which goes into b66 without a filter.
              c5.drawBitmap(image5, 0, 0, p5);
              // Type 4 with threshold 215 turns flat areas into light grey (4v − 4v + 215 = 215),
              // and darkens pixels that are darker than their corner neighbours.
              image5=changeToSketch(image5, 4, 215);
		      c6.drawBitmap(image5, 0, 0, null);
              c7.drawBitmap(image6, 0, 0, p6);
                
               
                
                // Thumbnails fill slots 0–6 in the order grey, contrast, red-only, warm,
                // green-only, sketch, shifted; a tapped position in the strip is the index into
                // this order.
                BitmapDrawable[] bmp = new BitmapDrawable[9];
                bmp[0] = new BitmapDrawable(getResources(), b11);
                bmp[1] = new BitmapDrawable(getResources(), b22);
                bmp[2] = new BitmapDrawable(getResources(), b33);
                bmp[3] = new BitmapDrawable(getResources(), b44);
                bmp[4] = new BitmapDrawable(getResources(), b55);
                bmp[5] = new BitmapDrawable(getResources(), b66);
                bmp[6] = new BitmapDrawable(getResources(), b77);
      
                gallery.setSpacing(1);
                gallery.setAdapter(new GalleryImageAdapter(GalleryClass.this, bmp));
                // A tap stores the position as the effect and rebuilds the Panel with the current
                // frame, crop and angle.
                gallery.setOnItemClickListener(new OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                       
                    	sEffect = position;
                        drawingPanel = new Panel(getApplicationContext(), width, height, frameBg, position,
                                picturePath,thePic,degrees);
                        layout = (RelativeLayout) findViewById(R.id.layout);
                        layout.removeAllViews();
                        layout.addView(drawingPanel);
                    }
                });
                // Opening the strip is one of the two ways to enable saving.
                menuOpened=1;
            }
       });
      
        
        save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	 // menuOpened becomes 1 only after the effects strip or the frames menu has been
            	 // opened; before that, save does nothing.
            	 if(menuOpened==1){
            	 saveView(drawingPanel);
            	 
            	 }
                      }
        });

        rotate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
          	
                // The angle cycles 90, 180, 270, 0 and goes back to 0 when a new picture is opened.
                degrees = degrees + 90;
                degrees = degrees % 360;
                // Rotation, frames and effects all pass thePic and degrees, so each keeps the
                // crop and the angle.
                drawingPanel = new Panel(getApplicationContext(), width, height, frameBg, sEffect, picturePath,thePic,degrees);
                layout = (RelativeLayout) findViewById(R.id.layout);
                layout.removeAllViews();
                layout.addView(drawingPanel);
            }
        });

        home.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(GalleryClass.this, MainActivity.class);
                startActivity(i);
            }
        });

        // gmFlag is reset to 0 so the result is read as a gallery pick; onActivityResult never
        // checks request code 3.
        galery.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                gmFlag = 0;
                startActivityForResult(intent, 3);
            }
        });

        // Crops only once a picture path exists, passing it as a file Uri to cropCapturedImage.
        crop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                File file = null;
                File picDir = picturePath == null ? null : new File(picturePath);
                if (picDir != null)
                    file = picDir;
                if (file != null)
                    cropCapturedImage(Uri.fromFile(file));

            }
        });

        // The first tap only installs the real camera listener and sets gmFlag; the camera opens
        // on the second tap.
        camera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                initializeControls();
                gmFlag = 1;
            }
        });

        // Opens the frame picker, shows the main buttons, and hides the second scroll row and the
        // effects strip; it also enables saving.
        frames.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
              
                home.setVisibility(View.VISIBLE);
                save.setVisibility(View.VISIBLE);
                effects1.setVisibility(View.VISIBLE);
                flayout.setVisibility(View.VISIBLE);
                hs1.setVisibility(View.INVISIBLE);
                menuOpened=1;
                gal.setVisibility(View.INVISIBLE);
                
            }

        });

        // Each frame button stores its drawable in frameBg, so later effects and rotations keep
        // the frame. It then rebuilds the Panel and closes the picker.
        frameButtons[0].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	// created is set to 1 in onCreate and not changed elsewhere in this class, so this
            	// check passes once the activity has been created.
            	if (created == 1) {
                frameBg = R.drawable.f2;
                drawingPanel = new Panel(getApplicationContext(), width, height, R.drawable.f2, sEffect, picturePath,thePic,degrees);
                layout = (RelativeLayout) findViewById(R.id.layout);
                layout.removeAllViews();
                layout.addView(drawingPanel);
                flayout.setVisibility(View.INVISIBLE);
                home.setVisibility(View.VISIBLE);
                effects1.setVisibility(View.VISIBLE);
                     }
            }
        });

        frameButtons[1].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	if (created == 1) {
                frameBg = R.drawable.f6;
                drawingPanel = new Panel(getApplicationContext(), width, height, R.drawable.f6, sEffect, picturePath,thePic,degrees);
                layout = (RelativeLayout) findViewById(R.id.layout);
                layout.removeAllViews();
                layout.addView(drawingPanel);
                flayout.setVisibility(View.INVISIBLE);
                home.setVisibility(View.VISIBLE);
                effects1.setVisibility(View.VISIBLE);
            }
        }
        });

        frameButtons[2].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	if (created == 1) {
                frameBg = R.drawable.f3;
                drawingPanel = new Panel(getApplicationContext(), width, height, R.drawable.f3, sEffect, picturePath,thePic,degrees);
                layout = (RelativeLayout) findViewById(R.id.layout);
                layout.removeAllViews();
                layout.addView(drawingPanel);
                flayout.setVisibility(View.INVISIBLE);
                home.setVisibility(View.VISIBLE);
                save.setVisibility(View.VISIBLE);
                effects1.setVisibility(View.VISIBLE);
            }
        }});

        frameButtons[3].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	if (created == 1) { 
                frameBg = R.drawable.f27;
                drawingPanel = new Panel(getApplicationContext(), width, height, R.drawable.f27, sEffect, picturePath,thePic,degrees);
                layout = (RelativeLayout) findViewById(R.id.layout);
                layout.removeAllViews();
                layout.addView(drawingPanel);
                flayout.setVisibility(View.INVISIBLE);
                home.setVisibility(View.VISIBLE);
                save.setVisibility(View.VISIBLE);
                effects1.setVisibility(View.VISIBLE);
            }
        }});

        frameButtons[4].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	if (created == 1) {
                frameBg = R.drawable.f5;
                drawingPanel = new Panel(getApplicationContext(), width, height, R.drawable.f5, sEffect, picturePath,thePic,degrees);
                layout = (RelativeLayout) findViewById(R.id.layout);
                layout.removeAllViews();
                layout.addView(drawingPanel);
                flayout.setVisibility(View.INVISIBLE);
                home.setVisibility(View.VISIBLE);
                save.setVisibility(View.VISIBLE);
                effects1.setVisibility(View.VISIBLE);
            }
        }});

        frameButtons[5].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	if (created == 1) {
                frameBg = R.drawable.f28;
                drawingPanel = new Panel(getApplicationContext(), width, height, R.drawable.f28, sEffect, picturePath,thePic,degrees);
                layout = (RelativeLayout) findViewById(R.id.layout);
                layout.removeAllViews();
                layout.addView(drawingPanel);
                flayout.setVisibility(View.INVISIBLE);
                home.setVisibility(View.VISIBLE);
                save.setVisibility(View.VISIBLE);
                effects1.setVisibility(View.VISIBLE);
            }
        }});
        frameButtons[6].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	if (created == 1) {
                frameBg = R.drawable.frame28;
                drawingPanel = new Panel(getApplicationContext(), width, height, R.drawable.frame28, sEffect, picturePath,thePic,degrees);
                layout = (RelativeLayout) findViewById(R.id.layout);
                layout.removeAllViews();
                layout.addView(drawingPanel);
                flayout.setVisibility(View.INVISIBLE);
                home.setVisibility(View.VISIBLE);
                save.setVisibility(View.VISIBLE);
                effects1.setVisibility(View.VISIBLE);
            }
        }});
        // Effect buttons write to the same sEffect field as the thumbnail strip, keeping the
        // current frame, crop and angle.
        effects[0].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	if (created == 1) {
                sEffect = 1;
                drawingPanel = new Panel(getApplicationContext(), width, height, frameBg, sEffect, picturePath,thePic,degrees);
                layout = (RelativeLayout) findViewById(R.id.layout);
                layout.removeAllViews();
                layout.addView(drawingPanel);
            }
        }});
        effects[1].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	if (created == 1) {
                sEffect = 2;
                drawingPanel = new Panel(getApplicationContext(), width, height, frameBg, sEffect, picturePath,thePic,degrees);
                layout = (RelativeLayout) findViewById(R.id.layout);
                layout.removeAllViews();
                layout.addView(drawingPanel);
            }
        }});
        effects[2].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	if (created == 1) {
                sEffect = 3;
                drawingPanel = new Panel(getApplicationContext(), width, height, frameBg, sEffect, picturePath,thePic,degrees);
                layout = (RelativeLayout) findViewById(R.id.layout);
                layout.removeAllViews();
                layout.addView(drawingPanel);
            }
        }});
        effects[3].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	if (created == 1) {
                sEffect = 4;
                drawingPanel = new Panel(getApplicationContext(), width, height, frameBg, sEffect, picturePath,thePic,degrees);
                layout = (RelativeLayout) findViewById(R.id.layout);
                layout.removeAllViews();
                layout.addView(drawingPanel);
            }
        }});
        effects[4].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	if (created == 1) {
                sEffect = 5;
                drawingPanel = new Panel(getApplicationContext(), width, height, frameBg, sEffect, picturePath,thePic,degrees);
                layout = (RelativeLayout) findViewById(R.id.layout);
                layout.removeAllViews();
                layout.addView(drawingPanel);
            }
        }});
        effects[5].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	if (created == 1) {
                sEffect = 6;
                drawingPanel = new Panel(getApplicationContext(), width, height, frameBg, sEffect, picturePath,thePic,degrees);
                layout = (RelativeLayout) findViewById(R.id.layout);
                layout.removeAllViews();
                layout.addView(drawingPanel);
            }
        }});
    }

    /**
     * Replaces the camera button's listener. The new one asks the camera app to write the full
     * photo to img.jpg in external storage, which is the same file the gmFlag 1 branch of
     * onActivityResult reads.
     */
    private void initializeControls() {
        camera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(Environment.getExternalStorageDirectory()
                                + File.separator + "img.jpg")));
                gmFlag = 1;
                startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * Results other than RESULT_OK leave every field and the shown Panel unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The branch is chosen by gmFlag, which the gallery, camera and crop actions set, not by
        // requestCode; a gallery pick expects gmFlag 0.
        if (resultCode == RESULT_OK) {
        	if (gmFlag == 0) {
                // The file path is read from the DATA column of the first row the content resolver
                // returns for the chosen Uri.
                Uri selectedImage = data.getData();
                String[] filePath = {
                        MediaStore.Images.Media.DATA
                };

                Cursor c = getContentResolver().query(selectedImage, filePath, null, null, null);
                c.moveToFirst();
                int columnIndex = c.getColumnIndex(filePath[0]);
                picturePath = c.getString(columnIndex);
                c.close();
                // A new picture drops any earlier crop and rotation; the new Panel uses frame 0
                // and effect -1.
                thePic = null;
                degrees = 0;

                drawingPanel = new Panel(getApplicationContext(), width, height, 0, -1, picturePath,null,0);
                layout = (RelativeLayout) findViewById(R.id.layout);

                layout.addView(drawingPanel);
                image = BitmapFactory.decodeFile(picturePath);
                Log.i("path of image from gallery...............", picturePath + "");

            }
            if (gmFlag == 1) {
                // Rebuilds the same path given as EXTRA_OUTPUT, so the photo is read from where
                // the camera app was asked to write it.
                picturePath = new File(Environment.getExternalStorageDirectory() + File.separator
                        + "img.jpg").getPath();
                thePic = null;
                degrees = 0;

                drawingPanel = new Panel(getApplicationContext(), width, height, 0, -1, picturePath,null,0);
                layout = (RelativeLayout) findViewById(R.id.layout);
                layout.addView(drawingPanel);
            }
            if (gmFlag == 2) {
                // With return-data set, the crop comes back as a bitmap in the "data" extra. It is
                // scaled to full width and three quarters of the height (720×960 on a 720×1280
                // screen) and keeps the current path and angle.
                Bundle extras = data.getExtras();
                if (extras != null) {
                    thePic = extras.getParcelable("data");
                    if (thePic != null) {
                        thePic = Bitmap.createScaledBitmap(thePic, width, height - height/4, true);
                        drawingPanel = new Panel(getApplicationContext(), width, height, 0, -1, picturePath,thePic,degrees);
                        layout = (RelativeLayout) findViewById(R.id.layout);
                        layout.addView(drawingPanel);
                    }
                }
            }

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    
    /**
     * Does not call super, so the back key never closes this activity; it only hides both scroll
     * rows and the effects strip and shows the main buttons again.
     */
    @Override
    public void onBackPressed() {
    	hs.setVisibility(View.INVISIBLE);
		hs1.setVisibility(View.INVISIBLE);
    	home.setVisibility(View.VISIBLE);
        save.setVisibility(View.VISIBLE);
        effects1.setVisibility(View.VISIBLE);
        gal.setVisibility(View.INVISIBLE);
        
    }
    
    /**
     * Renders the given view into its drawing cache and writes that bitmap as a PNG in a
     * PhotoEditor folder.
     */
    private void saveView(View view) {
    	// No picture has been shown yet, so there is nothing to save.
    	if (view == null) return;
    	view.setDrawingCacheEnabled(true);
		Bitmap cache = view.getDrawingCache();
    	// Draws the view once more onto its own cache bitmap so the saved image matches the
    	// current drawing.
    	Canvas c = new Canvas(cache);
    	view.draw(c);
    	
    	// Any exception in this block ends the save with a message that it failed.
    	try {
    		// When storage is mounted, the fixed /sdcard/DCIM path is used; otherwise the folder
    		// goes under Pictures in the external storage directory.
    		Boolean b = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        
    	    File dir;
    	    if(b){
    	    //save image on storage
    	     dir = new File("/sdcard/DCIM/PhotoEditor");    	    	
    	    }else{
    	      String pathExt = Environment.getExternalStorageDirectory().toString();
    	      dir = new File(pathExt + "/Pictures/PhotoEditor");
    	    }

    	    if(!dir.exists()) {
    	      dir.mkdirs();
    	    }
    	    // If mkdirs fails, the folder still does not exist, so nothing is written and no
    	    // message is shown.
    	    if(dir.exists()) {
    	      Random r = new Random();
    	      // The name is "PhotoEditor", then a random capital letter, then a number from 0 to
    	      // 98, for example PhotoEditorK42.png. A name already in use is overwritten, because
    	      // FileOutputStream truncates an existing file.
    	      int i1 = r.nextInt(99-0) + 0;     
    	      String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    	      FileOutputStream fos = new FileOutputStream(dir+"/PhotoEditor"+alphabet.charAt(r.nextInt(25))+i1+".png");
    
    	      if(fos != null) {
    	        cache.compress(Bitmap.CompressFormat.PNG, 100, fos);
  	           
    	        Toast.makeText(getApplicationContext(), "Image is saved", 40).show();
    	      
    	        fos.close();
    	        
    	       
    	      }
    	    }
    	  }
    	  catch(Exception e) {
    		Toast.makeText(getApplicationContext(), "Image is not saved", 40).show();
    	  }
    	
    	       
    }
    
    /**
     * Pure pixel filter on a new bitmap the same size as src. A nonzero depth tints a greyscale
     * copy; a depth of 0 instead lays a translucent vertical gradient over a copy.
     */
    public static Bitmap addEffect(Bitmap src, int depth, double red, double green, double blue) {
        int width = src.getWidth();
        int height = src.getHeight();
        Bitmap finalBitmap = Bitmap.createBitmap(width, height, src.getConfig());
       
        
        if (depth!=0){
        	for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    int pixel = src.getPixel(x, y);
                    int channel_alpha = Color.alpha(pixel);
                    int channel_red = Color.red(pixel);
                    int channel_green = Color.green(pixel);
                    int channel_blue = Color.blue(pixel);

                    // Weighted grey: pixel (100,150,200) gives 30 + 88.5 + 22 = 140.5, which
                    // truncates to 140 and goes into all three channels.
                    channel_red = (int) (channel_red * .30 + channel_green * .59 + channel_blue * .11);
                    channel_green = channel_blue = channel_red;

                    // Each channel gains depth times its factor and is capped at 255. With depth
                    // 20 and factors 1.0, 0.5 and 0, grey 140 becomes (160, 150, 140).
                    channel_red = (int) (channel_red + depth * red);
                    if (channel_red > 255)
                        channel_red = 255;
                    channel_green = (int) (channel_green + depth * green);
                    if (channel_green > 255)
                        channel_green = 255;
                    channel_blue = (int) (channel_blue + depth * blue);
                    if (channel_blue > 255)
                        channel_blue = 255;

                    finalBitmap.setPixel(x, y,
                            Color.argb(channel_alpha, channel_red, channel_green, channel_blue));
                }
            }
            return finalBitmap;
        	
        }else{
        	 // Five gradient colours, placed at 20%, 40%, 60%, 80% and 100% of the height.
        	 int co[] = {
                    Color.parseColor("#FFD900"), Color.parseColor("#FF5300"), Color.parseColor("#FF0D00"),
                    Color.parseColor("#AD009F"), Color.parseColor("#9ac6c3")
            };
            float coP[] = {
                    0.20f, 0.40f, 0.60f, 0.80f, 1.0f
            };

            // A mutable ARGB_8888 copy is needed because the Canvas draws straight into it.
            finalBitmap = src.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(finalBitmap);

            LinearGradient grad = new LinearGradient(0, 0, 0, canvas.getHeight(), co, coP,
                    Shader.TileMode.MIRROR);
            Paint p = new Paint();
            p.setStyle(Paint.Style.FILL);
            // Alpha 110 of 255 lets about 43% of the gradient show over the picture; MIRROR tiling
            // has no effect here, since the gradient spans exactly the canvas height.
            p.setAlpha(110);
            p.setShader(grad);
            canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), p);

            return finalBitmap;
        }
        
        
    }

    /**
     * Asks the system crop activity for a 1:1 crop of the given image, returned as a 256×256
     * bitmap inside the result.
     */
    public void cropCapturedImage(Uri picUri) {

        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setDataAndType(picUri, "image/*");
        cropIntent.putExtra("crop", "true");
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        cropIntent.putExtra("outputX", 256);
        cropIntent.putExtra("outputY", 256);
        cropIntent.putExtra("return-data", true);
        // Set before launch so onActivityResult takes the crop branch.
        gmFlag = 2;
        startActivityForResult(cropIntent, 2);
    }

	/**
	 * Any menu item saves the panel, but only after menuOpened is 1; the method reports every item
	 * as handled.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(menuOpened==1){
       	 
       	 saveView(drawingPanel);
       	 
       	 }
		return true;
	}

	/**
	 * Emboss-style sketch: each output channel is type times the centre pixel, minus the four
	 * diagonal corner pixels of its 3×3 window, plus threshold, clamped to 0–255. Alpha comes from
	 * the centre. The outer one-pixel border is not written and keeps the zero pixels of a new
	 * bitmap, and images under 3 px in either dimension come back all zero.
	 */
	public static final Bitmap changeToSketch(Bitmap src, int type, int threshold) {  
	      
	    //get image size   
	   int width = src.getWidth();  
	   int height = src.getHeight();  
	  //create output bitmap   
	  Bitmap result = Bitmap.createBitmap(width, height, src.getConfig());  
	  int A, R, G, B;  
	  int sumR, sumG, sumB;   
	  // Indexed as [x offset][y offset] within the window whose top-left corner is (x, y).
	  int[][] pixelsColumn = new int[3][3];   
	  // scan threshold matrix of pixels  
	  for (int y = 0; y < height - 2; ++y) {   
	      // Stopping two short of each edge keeps x + 2 and y + 2 inside the source.
	      for (int x = 0; x < width - 2; ++x) {    
	          //get threshold matrix of pixels   
	          for (int c = 0; c < 3; ++c) {    
	              for (int d = 0; d < 3; ++d) {     
	                  pixelsColumn[c][d] = src.getPixel(   
	                      x + c, y + d);    
	              }   
	          }   //get alpha of center pixel    
	          A = Color.alpha(pixelsColumn[1][1]);   //calculate new pixel color   
	          sumR = type * Color.red(pixelsColumn[1][1])   
	              - (Color.red(pixelsColumn[0][0])    
	                  + Color.red(pixelsColumn[0][2])   
	                  + Color.red(pixelsColumn[2][0])    
	                  + Color.red(pixelsColumn[2][2]));   
	          sumG = type * Color.green(pixelsColumn[1][1])   
	              - (Color.green(pixelsColumn[0][0])    
	                  + Color.green(pixelsColumn[0][2])   
	                  + Color.green(pixelsColumn[2][0])   
	                  + Color.green(pixelsColumn[2][2]));   
	          sumB = type * Color.blue(pixelsColumn[1][1])   
	              - (Color.blue(pixelsColumn[0][0])    
	                  + Color.blue(pixelsColumn[0][2])   
	                  + Color.blue(pixelsColumn[2][0])   
	                  + Color.blue(pixelsColumn[2][2]));   
	          // Example with type 4 and threshold 215: centre 50 with corners of 100 gives 200 −
	          // 400 + 215 = 15, a dark stroke. A centre brighter than its corners clamps to 255.
	          R = (sumR + threshold);   
	          if (R < 0) {   
	              R = 0;   
	          }  
	          else if (R > 255) {   
	              R = 255;   
	          }   
	          G = (sumG + threshold);   
	          if (G < 0) {  
	              G = 0;   
	          }  
	          else if (G > 255) {   
	              G = 255;   
	          }   
	          B = (sumB + threshold);   
	          if (B < 0) {   
	              B = 0;   
	          }  
	          else if (B > 255) {   
	              B = 255;   
	          } //set new pixel color to output image   
	          result.setPixel(x + 1, y + 1, Color.argb(   
	              A, R, G, B));   
	      }   
	  }   
	    return result;     
	}  
}
