/*
 * Shows the bundled privacy policy page in a WebView under a toolbar with white title and icons,
 * whose up arrow closes the screen.
 */
package com.velvofen.indiancurrencyphotoframes.activities;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.velvofen.indiancurrencyphotoframes.R;

public class PrivacyActivity extends AppCompatActivity {
    WebView webView;
    Toolbar toolbar;

    @Override
    public void onBackPressed() {
        // Just defers to the default behaviour, which finishes the activity.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_privacy);
        this.toolbar = findViewById(R.id.toolbar_web);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Privacy Policy");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.toolbar.setTitleTextColor(Color.WHITE);
        // Tints the overflow icon white by multiplying its colours.
        this.toolbar.getOverflowIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PrivacyActivity.this.finish();
            }
        });
        this.webView = findViewById(R.id.webvw_show);
        // Loads from the APK's assets folder, so no network is needed.
        this.webView.loadUrl("file:///android_asset/privacy.html");
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.setOnTouchListener(null);
        // Consuming long presses, then turning them off along with haptic feedback, stops the
        // WebView's text selection and its vibration on a long press.
        this.webView.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                return true;
            }
        });
        this.webView.setLongClickable(false);
        this.webView.setHapticFeedbackEnabled(false);
    }
}
