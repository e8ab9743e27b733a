package com.velvofen.indiancurrencyphotoframes.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.velvofen.indiancurrencyphotoframes.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Shows the photo from the "imageUri" extra under the frame at "selectedFramePosition", then hands
 * the framed photo, saved in the cache folder, to Filter_Activity as the "final" path.
 */
public class Editing_Activity extends AppCompatActivity {
    private Bitmap framedBitmap;

    /** Draws the frame, stretched to the photo's size, over the photo, blending by its alpha. */
    private Bitmap frame(Bitmap photo, int frameDrawable) {
        int width = photo.getWidth();
        int height = photo.getHeight();
        Bitmap frame = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), frameDrawable), width, height, true);
        int[] photoPixels = new int[width * height];
        int[] framePixels = new int[width * height];
        photo.getPixels(photoPixels, 0, width, 0, 0, width, height);
        frame.getPixels(framePixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < photoPixels.length; i++) {
            int alpha = framePixels[i] >>> 24;
            int pixel = 0xFF000000;
            for (int shift = 0; shift < 24; shift += 8) {
                pixel |= (((framePixels[i] >> shift) & 0xFF) * alpha + ((photoPixels[i] >> shift) & 0xFF) * (255 - alpha)) / 255 << shift;
            }
            photoPixels[i] = pixel;
        }
        return Bitmap.createBitmap(photoPixels, width, height, Bitmap.Config.ARGB_8888);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_editing);

        Toolbar editingToolbar = findViewById(R.id.editing_toolbar);
        setSupportActionBar(editingToolbar);
        getSupportActionBar().setTitle("Edit");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        editingToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Bitmap photo = null;
        try (InputStream stream = getContentResolver().openInputStream(Uri.parse(getIntent().getStringExtra("imageUri")))) {
            photo = BitmapFactory.decodeStream(stream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (photo == null) {
            Toast.makeText(this, "Could not read the photo", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        framedBitmap = frame(photo, Frames_Activity.frameDrawables[getIntent().getIntExtra("selectedFramePosition", 0)]);
        ((ImageView) findViewById(R.id.framed_image)).setImageBitmap(framedBitmap);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.editing_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.editing_action) {
            File framed = new File(getCacheDir(), "framed.png");
            try (FileOutputStream stream = new FileOutputStream(framed)) {
                framedBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                Intent filter = new Intent(this, Filter_Activity.class);
                filter.putExtra("final", framed.getAbsolutePath());
                startActivity(filter);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
