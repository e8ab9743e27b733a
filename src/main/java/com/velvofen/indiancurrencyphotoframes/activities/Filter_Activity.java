/*
 * Shows a picked image with a horizontal strip of filter thumbnails, and saves the filtered result
 * as a JPEG. onCreate decodes the file path passed in the "final" extra into originalBitmap, which
 * is never filtered itself. prepareThumbnail builds the thumbnails on a worker thread and hands
 * them to the adapter on the UI thread. Tapping a thumbnail calls onFilterSelected, which redraws
 * previewImage from a copy of originalBitmap. The save action captures saveLayout as drawn, writes
 * it to an app-named folder on external storage, registers it with the media store and opens
 * Share_Activity with its path.
 */
package com.velvofen.indiancurrencyphotoframes.activities;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import com.velvofen.indiancurrencyphotoframes.adapters.ThumbnailAdapter;
import com.velvofen.indiancurrencyphotoframes.classes.ConnectionDetector;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailItem;
import com.zomato.photofilters.utils.ThumbnailsManager;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Filter_Activity extends AppCompatActivity implements View.OnClickListener, ThumbnailAdapter.FilterSelectionListener {
    static {
        // Loads the native library that the filter processors call into; it runs once, when the
        // class loads, before any filter can be applied.
        System.loadLibrary("NativeImageProcessor");
    }
    /**
     * Rebuilt on every filter selection as a mutable copy of originalBitmap; its filtered form is
     * what previewImage shows.
     */
    Bitmap filteredBitmap;
    ThumbnailAdapter filterAdapter;
    /**
     * Backing list shared with filterAdapter; only the runnable that the thumbnail worker posts to
     * the UI thread changes it.
     */
    List<ThumbnailItem> filters;
    RecyclerView filterRecycler;
    private ImageView previewImage;
    /**
     * Decoded once in onCreate; every filter and every thumbnail starts from it.
     */
    private Bitmap originalBitmap;
    private RelativeLayout saveLayout;
    /**
     * Folder named after the app at the external storage root, created in onCreate if missing;
     * saveImage writes into it.
     */
    private File storageDir;
    private String savedFileName;
    private File savedFile;
    private String storageDirPath;
    private String savedFilePath;
    private Context context;

    private ConnectionDetector connectionChecker;
    /**
     * Sampled once in onCreate; it gates ad loading and every later use of the ad objects, which
     * stay null when it is false.
     */
    private boolean isConnected;

    // Interstitial ad
    private InterstitialAd interstitialAd;

    private AdView bannerAdView;


    private void saveImage() {
        // The drawing cache renders saveLayout as it is currently displayed, so the saved picture
        // is the filtered preview rather than originalBitmap.
        saveLayout.setDrawingCacheEnabled(true);
        saveLayout.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        Bitmap bmp = saveLayout.getDrawingCache();
        SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyy_HHmmss");

        // The name is "Image-" plus day, month, two-digit year, an underscore, then hours, minutes
        // and seconds, with a .jpg extension.
        savedFileName = "Image-" + dateFormat.format(Calendar.getInstance().getTime()) + ".jpg";
        savedFile = new File(storageDir, savedFileName);
        // Names have one-second resolution. A second save within the same second deletes the
        // earlier file and writes the new one in its place.
        if (savedFile.exists() && !savedFile.delete()) {
            // Reached only when a file of the same name exists and cannot be deleted; nothing is
            // written and no toast is shown.
            Log.e("msg", "if statement");
        } else {
            Log.e("msg", "else statement");

            try (FileOutputStream stream = new FileOutputStream(savedFile)) {
                Log.e("msg", "try statement");
                // Quality 100 is the highest JPEG setting; try-with-resources closes the stream
                // after the block.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                Toast.makeText(this, "Image saved successfully", Toast.LENGTH_SHORT).show();
                stream.flush();

                saveLayout.setDrawingCacheEnabled(false);
                savedFilePath = savedFile.getAbsolutePath();

                // Registers the written file with the media store so gallery apps list it, then
                // opens the share screen with the same absolute path.
                addToGallery(savedFile.getAbsolutePath(), context);
                Intent share = new Intent(context, Share_Activity.class);
                share.putExtra("final_image_path", savedFile.getAbsolutePath());
                startActivity(share);
                // Checked only when connected, because interstitialAd is created only then; an ad
                // that has not finished loading is skipped, not waited for.
                if (isConnected) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }
                Log.e("msg", "try intent statement");
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Inserts a media store row that points at the file's absolute path, with the current time as
     * the date taken and JPEG as the type; the returned row URI is not used.
     */
    private void addToGallery(String filePath, Context context) {
        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        image.put(MediaStore.MediaColumns.DATA, filePath);
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
    }

    private void loadInterstitialAd() {
        // Created and loaded when the activity starts; saveImage shows it only if loading has
        // finished by then.
        interstitialAd = new InterstitialAd(Filter_Activity.this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_Ad_id_save));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private void loadBannerAd(){
        // Any exception here, such as a view not found in the layout, is dropped, so bannerAdView
        // may stay null; the lifecycle methods check for null before using it.
        try {
            RelativeLayout admobLayout = findViewById(R.id.banner_ads_layout);
            admobLayout.setVisibility(View.VISIBLE);
            bannerAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            bannerAdView.loadAd(adRequest);
        } catch (Exception e) {}
    }


    /**
     * Required by View.OnClickListener; the body is empty.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait and keeps it on while this activity is shown.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_filter_);

        connectionChecker = new ConnectionDetector(this);
        isConnected = connectionChecker.isConnectingToInternet();

        if (isConnected) {
            loadInterstitialAd();
            loadBannerAd();
        }

        context = this;
        // Saved images go to the external storage root plus a folder named after the app; mkdirs
        // also creates missing parent folders, and its result is not checked.
        storageDirPath = Environment.getExternalStorageDirectory().toString();
        storageDirPath += File.separator + getString(R.string.app_name);
        storageDir = new File(storageDirPath);
        if (!storageDir.isDirectory()) {
            storageDir.mkdirs();
        }

        Toolbar filterToolbar = findViewById(R.id.filter_toolbar);
        setSupportActionBar(filterToolbar);
        getSupportActionBar().setTitle("Filters");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar's up arrow just finishes the activity and returns to the previous screen.
        filterToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        saveLayout = findViewById(R.id.save_img_layout);

        Log.e("msg", "" + Uri.parse(getIntent().getExtras().getString("final")));



        // The "final" extra must be the path of a readable image file; the rest of onCreate
        // expects the decode to succeed.
        originalBitmap = BitmapFactory.decodeFile(getIntent().getExtras().getString("final"));


        previewImage = findViewById(R.id.save_img_bitmap);

        previewImage.setImageBitmap(originalBitmap);

        filterRecycler = findViewById(R.id.effectRecyclerView);
        filterRecycler.setHasFixedSize(true);
        // A single span laid out horizontally gives one scrolling row of thumbnails.
        filterRecycler.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));

        // Starts empty; the adapter shows nothing until prepareThumbnail's worker posts its
        // results.
        filters = new ArrayList<>();

        filterAdapter = new ThumbnailAdapter(this, filters, this);
        filterRecycler.setAdapter(filterAdapter);


        prepareThumbnail(originalBitmap);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.filter_menu, menu);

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
        // bannerAdView is set only if loadBannerAd ran while connected and reached that line, so
        // both checks are needed.
        if (isConnected && bannerAdView != null) {
            bannerAdView.destroy();
        }
        super.onDestroy();
    }


    @Override
    public void onFilterSelected(Filter filter) {

        // Each selection starts from a new mutable ARGB_8888 copy of originalBitmap, so filters do
        // not stack and the original stays unchanged; the previous copy is replaced.
        filteredBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);

        previewImage.setImageBitmap(filter.processFilter(filteredBitmap));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save_action) {
            saveImage();
            return true;
        }

        return super.onOptionsItemSelected(item);

    }


    @Override
    public void onPause() {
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

    public void prepareThumbnail(final Bitmap bitmapOriginal) {

        Runnable r = new Runnable() {
            @Override
            public void run() {

                // Thumbnails are a fixed 200 by 100 pixels, whatever the source aspect ratio; the
                // false argument turns off bilinear filtering while scaling.
                Bitmap thumbImage = Bitmap.createScaledBitmap(bitmapOriginal, 200, 100, false);

                if (thumbImage == null) return;

                // ThumbnailsManager holds its thumbs statically. Both lists are cleared before
                // they are filled, so that a repeated call does not duplicate entries.
                ThumbnailsManager.clearThumbs();

                // The first entry sets no filter and is labelled with the app name, so it stands
                // for the unfiltered image.
                ThumbnailItem thumbItem = new ThumbnailItem();
                thumbItem.image = thumbImage;
                thumbItem.filterName = getString(R.string.app_name);
                ThumbnailsManager.addThumb(thumbItem);


                // Adds one entry per filter in the pack, all sharing the same scaled bitmap;
                // processThumbs then renders them.
                List<Filter> filterlist = FilterPack.getFilterPack(Filter_Activity.this);

                for (Filter filter : filterlist) {

                    ThumbnailItem tItem = new ThumbnailItem();
                    tItem.image = thumbImage;
                    tItem.filter = filter;
                    tItem.filterName = filter.getName();
                    ThumbnailsManager.addThumb(tItem);
                }

                // The thumbnails are made here on the worker thread. The adapter's backing list
                // changes only on the UI thread, where the adapter is then told.
                final List<ThumbnailItem> thumbs = ThumbnailsManager.processThumbs(getApplicationContext());

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Log.e("done here", "done here");

                        filters.clear();
                        filters.addAll(thumbs);
                        filterAdapter.notifyDataSetChanged();
                    }
                });

            }
        };

        // Starts a new plain thread on each call; nothing here keeps a reference to it or cancels
        // it.
        new Thread(r).start();
    }


}
