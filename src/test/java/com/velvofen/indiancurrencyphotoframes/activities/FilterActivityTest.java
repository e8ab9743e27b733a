package com.velvofen.indiancurrencyphotoframes.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvofen.indiancurrencyphotoframes.R;
import com.zomato.photofilters.FilterPack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {
    static final int PHOTO = Color.rgb(60, 140, 200);

    static File writePhoto(String name) throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PHOTO);
        FileOutputStream out = new FileOutputStream(photo);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return photo;
    }

    private static Filter_Activity start() throws Exception {
        Intent intent = new Intent().putExtra("final", writePhoto("framed.png").getAbsolutePath());
        Filter_Activity activity = Robolectric.buildActivity(Filter_Activity.class, intent).setup().get();
        RecyclerView strip = activity.findViewById(R.id.effectRecyclerView);
        for (int i = 0; i < 200 && strip.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(activity.getMainLooper()).idle();
        }
        return activity;
    }

    private static Bitmap preview(Filter_Activity activity) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.save_img_bitmap)).getDrawable()).getBitmap();
    }

    @Test
    public void thumbnailTapsPreviewFilters() throws Exception {
        Filter_Activity activity = start();
        RecyclerView strip = activity.findViewById(R.id.effectRecyclerView);
        assertEquals(1 + FilterPack.getFilterPack(activity).size(), strip.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.app_name), ((TextView) strip.getChildAt(0).findViewById(R.id.filter_name)).getText().toString());

        strip.getChildAt(1).performClick();
        assertNotEquals(PHOTO, preview(activity).getPixel(5, 5));
        strip.getChildAt(0).performClick();
        assertEquals(PHOTO, preview(activity).getPixel(5, 5));
    }

    @Test
    public void saveWritesJpegToGalleryAndGoesToShare() throws Exception {
        Filter_Activity activity = start();
        shadowOf(activity).clickMenuItem(R.id.save_action);

        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Share_Activity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("final_image_path"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name)), saved.getParentFile());
        assertTrue(saved.getName().matches("Image-\\d{6}_\\d{6}\\.jpg"));
        int pixel = BitmapFactory.decodeFile(saved.getPath()).getPixel(5, 5);
        assertTrue(Math.abs(Color.blue(pixel) - Color.blue(PHOTO)) < 8 && Math.abs(Color.red(pixel) - Color.red(PHOTO)) < 8);
        assertEquals(saved.getPath(), shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString(MediaStore.MediaColumns.DATA));

        // A save whose name is already taken, as on a second tap within the same second, replaces that file.
        Calendar time = Calendar.getInstance();
        for (int i = 0; i < 2; i++, time.add(Calendar.SECOND, 1)) {
            new File(saved.getParent(), "Image-" + new SimpleDateFormat("ddMMyy_HHmmss").format(time.getTime()) + ".jpg").createNewFile();
        }
        shadowOf(activity).clickMenuItem(R.id.save_action);
        assertTrue(new File(shadowOf(activity).getNextStartedActivity().getStringExtra("final_image_path")).length() > 0);
    }

    @Test
    public void shareSendsImageThroughChooser() throws Exception {
        File image = writePhoto("Image-010126_120000.jpg");
        Share_Activity activity = Robolectric.buildActivity(Share_Activity.class, new Intent().putExtra("final_image_path", image.getPath())).setup().get();
        shadowOf(activity).clickMenuItem(R.id.share_action);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(image), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
