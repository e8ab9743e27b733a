/*
 * Lets the user pick a frame from a horizontal list, with some frames locked behind a rewarded
 * video ad. onCreate reads per-frame lock flags from shared preferences into the static
 * FrameUnlockState.unlockStates list, indexed by frame position. Tapping a locked frame loads a
 * rewarded ad, which the listener shows once it has loaded; on reward the flag is cleared in both
 * preferences and the static list, and the frame is displayed. The menu action passes the incoming
 * image URI and the chosen position to Editing_Activity and finishes this screen.
 */
package com.velvofen.indiancurrencyphotoframes.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velvofen.indiancurrencyphotoframes.R;
import com.velvofen.indiancurrencyphotoframes.adapters.FramesAdapter;
import com.velvofen.indiancurrencyphotoframes.listeners.RecyclerClickListener;
import com.velvofen.indiancurrencyphotoframes.listeners.RecyclerItemTouchListener;
import com.velvofen.indiancurrencyphotoframes.classes.ConnectionDetector;
import com.velvofen.indiancurrencyphotoframes.classes.FrameUnlockState;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.Arrays;

public class Frames_Activity extends AppCompatActivity {
    private ImageView frameImage;
    /**
     * Display order of the frames; adapter positions and the entries of FrameUnlockState.frameIds
     * index into this array, not into the drawable numbering.
     */
    static int[] frameDrawables = {R.drawable.frame1, R.drawable.frame2, R.drawable.frame3, R.drawable.frame4, R.drawable.frame5, R.drawable.frame7, R.drawable.frame8, R.drawable.frame14, R.drawable.frame9, R.drawable.frame10, R.drawable.frame11, R.drawable.frame12, R.drawable.frame13, R.drawable.frame6, R.drawable.frame15, R.drawable.frame16, R.drawable.frame17};

    FramesAdapter frameAdapter;
    private ConnectionDetector connectionChecker;
    private boolean isConnected;
    private AdView bannerAdView;
    private InterstitialAd interstitialAd;
    /**
     * Position last tapped, updated before the lock check; the frame_action menu item forwards it
     * to Editing_Activity.
     */
    private int selectedFrameIndex = 0;
    private SharedPreferences prefs;
    /**
     * Kept for the activity's lifetime and committed in onRewarded.
     */
    private SharedPreferences.Editor prefsEditor;
    /**
     * Non-cancellable spinner shown while a rewarded ad loads; the load, failure, close and
     * completion callbacks dismiss it.
     */
    private ProgressDialog progressDialog;
    /**
     * Copy of FrameUnlockState.frameIds, the frame positions that can be locked, kept in that
     * array's order.
     */
    private ArrayList<Integer> lockableFrameIndices;
    private RewardedVideoAd rewardedVideoAd;


    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(Frames_Activity.this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_Ad_id_save));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private void loadBannerAd() {
        try {
            RelativeLayout admobLayout = findViewById(R.id.banner_ads_layout);
            admobLayout.setVisibility(View.VISIBLE);
            bannerAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            bannerAdView.loadAd(adRequest);
        } catch (Exception e) {
        }
    }

    /**
     * Appends one flag per frame position to the static unlockStates list, where true means
     * locked. Lockable positions read their preference with a default of true, so a frame that has
     * never been rewarded starts locked; all other positions get false. Keys are paired with
     * lockable positions in ascending order: if frameIds were {2, 5}, position 2 would use
     * unlockKeys[0], position 5 unlockKeys[1], and positions 0, 1, 3 and 4 would get false.
     */
    public void getFrameObjectList() {
        int locks_array_index = 0;
        for (int i = 0; i < frameDrawables.length; i++) {
            if (lockableFrameIndices.contains(i)) {
                FrameUnlockState.unlockStates.add(prefs.getBoolean(FrameUnlockState.unlockKeys[locks_array_index], true));
                locks_array_index++;
            } else {
                FrameUnlockState.unlockStates.add(false);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_frames_);

        connectionChecker = new ConnectionDetector(this);
        isConnected = connectionChecker.isConnectingToInternet();

        if (isConnected) {
            loadBannerAd();
            loadInterstitialAd();
        }

        // Preferences file named after the package and private to the app; it keeps the lock flags
        // across launches.
        prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // Must be built before getFrameObjectList, which reads it.
        lockableFrameIndices = new ArrayList<Integer>(Arrays.asList(FrameUnlockState.frameIds));
        getFrameObjectList();

        // Shared rewarded ad instance; its listener is attached further down in onCreate, before
        // any tap can load an ad.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading..");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        Toolbar frameToolbar = findViewById(R.id.frame_toolbar);
        setSupportActionBar(frameToolbar);
        getSupportActionBar().setTitle(R.string.frames);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        frameToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        frameImage = findViewById(R.id.ivFrame);
        // Starts at position 0, which is shown without checking its lock flag.
        frameImage.setImageResource(frameDrawables[selectedFrameIndex]);

        RecyclerView framesRecycleView = findViewById(R.id.frames_recycle_view);
        framesRecycleView.setHasFixedSize(true);
        framesRecycleView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        frameAdapter = new FramesAdapter(this, frameDrawables);
        framesRecycleView.setAdapter(frameAdapter);

        framesRecycleView.addOnItemTouchListener(new RecyclerItemTouchListener(this, framesRecycleView, new RecyclerClickListener() {
            @Override
            public void onClick(View view, int position) {
                selectedFrameIndex = position;
                FrameUnlockState.selectedFrame = position;
                // A true flag means locked. When connected, a rewarded ad is loaded and
                // onRewardedVideoAdLoaded shows it; offline the user sees only a toast and the
                // preview stays unchanged.
                boolean unlockState = FrameUnlockState.unlockStates.get(position);
                if (unlockState) {
                    if (isConnected) {
                        progressDialog.show();
                        rewardedVideoAd.loadAd(getString(R.string.rewarded_id), new AdRequest.Builder()
                                .build());
                    } else
                        Toast.makeText(Frames_Activity.this, "No Internet connection....", Toast.LENGTH_LONG).show();
                } else
                    frameImage.setImageResource(frameDrawables[selectedFrameIndex]);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // Walks the positions in order and counts the lockable ones, writing false to the
                // key whose frameIds entry equals the selected position. Keys follow frameIds
                // order here, so they match getFrameObjectList's ascending pairing when frameIds
                // is ascending.
                int locks_array_index = 0;
                for (int i = 0; i < frameDrawables.length; i++) {
                    if (lockableFrameIndices.contains(i)) {
                        if (lockableFrameIndices.get(locks_array_index) == FrameUnlockState.selectedFrame) {
                            prefsEditor.putBoolean(FrameUnlockState.unlockKeys[locks_array_index], false);
                        }
                        locks_array_index++;
                    }
                }
                prefsEditor.commit();
                // Also clears the static flag, so the frame is unlocked at once without rereading
                // preferences.
                FrameUnlockState.unlockStates.set(FrameUnlockState.selectedFrame, false);
                progressDialog.dismiss();
                progressDialog.cancel();
                // Makes the adapter rebind its rows, then shows the frame that has just been
                // unlocked.
                frameAdapter.notifyDataSetChanged();
                frameImage.setImageResource(frameDrawables[selectedFrameIndex]);
            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {
                // Closing the ad without a reward leaves the frame locked and the preview
                // unchanged.
                progressDialog.dismiss();
                progressDialog.cancel();
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                // Shows the ad as soon as it has loaded, so a tap goes straight from the spinner
                // to the video.
                if (rewardedVideoAd.isLoaded()) {
                    rewardedVideoAd.show();
                    progressDialog.dismiss();
                    progressDialog.cancel();
                }
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                // On a load failure only the spinner is removed; the frame stays locked and no
                // message is shown.
                progressDialog.dismiss();
                progressDialog.cancel();
            }

            @Override
            public void onRewardedVideoCompleted() {
                progressDialog.dismiss();
                progressDialog.cancel();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.frame_menu, menu);

        // Each menu title is wrapped in a span that paints the whole text white.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem mi = menu.getItem(i);
            SpannableString mNewTitle = new SpannableString(menu.getItem(i).getTitle().toString());
            mNewTitle.setSpan(new ForegroundColorSpan(Color.WHITE), 0, mNewTitle.length(), 0);
            mi.setTitle(mNewTitle);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // The banner exists only when connected, and may still be null if loadBannerAd failed.
        if (isConnected && bannerAdView != null) {
            bannerAdView.destroy();
        }
        // Releases the rewarded ad for this context; unlike the banner, it is created whether or
        // not a connection was found.
        rewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.frame_action) {
            // Passes on the image URI this activity was started with, unchanged, together with the
            // chosen position; finish removes this screen before the interstitial, if it has
            // loaded, is shown.
            Intent editing = new Intent(Frames_Activity.this, Editing_Activity.class);
            editing.putExtra("imageUri", getIntent().getStringExtra("imageUri"));
            editing.putExtra("selectedFramePosition", this.selectedFrameIndex);
            startActivity(editing);
            finish();
            if (isConnected) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Pauses the banner only if it was created, matching the guard in onResume and onDestroy.
        if (isConnected && bannerAdView != null) {
            bannerAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isConnected && bannerAdView != null) {
            bannerAdView.resume();
        }
    }
}
