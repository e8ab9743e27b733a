package com.velvofen.indiancurrencyphotoframes.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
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

import com.velvofen.indiancurrencyphotoframes.R;

import java.io.File;

/** Shows the image saved at the "final_image_path" extra and shares it through a chooser. */
public class Share_Activity extends AppCompatActivity {
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_share);

        Toolbar shareToolbar = findViewById(R.id.share_toolbar);
        setSupportActionBar(shareToolbar);
        getSupportActionBar().setTitle("Share");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        shareToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imagePath = getIntent().getStringExtra("final_image_path");
        ((ImageView) findViewById(R.id.share_image)).setImageBitmap(BitmapFactory.decodeFile(imagePath));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share_action) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpeg");
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
            startActivity(Intent.createChooser(share, "Share image"));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
