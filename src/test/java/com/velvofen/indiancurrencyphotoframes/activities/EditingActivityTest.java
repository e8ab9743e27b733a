package com.velvofen.indiancurrencyphotoframes.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.velvofen.indiancurrencyphotoframes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditingActivityTest {
    private static Editing_Activity start(String uri) {
        Intent intent = new Intent().putExtra("imageUri", uri).putExtra("selectedFramePosition", 7);
        return Robolectric.buildActivity(Editing_Activity.class, intent).setup().get();
    }

    @Test
    public void framedPhotoGoesToFilters() throws Exception {
        Editing_Activity activity = start(Uri.fromFile(FilterActivityTest.writePhoto("photo.png")).toString());
        shadowOf(activity).clickMenuItem(R.id.editing_action);
        Intent filter = shadowOf(activity).getNextStartedActivity();
        assertEquals(Filter_Activity.class.getName(), filter.getComponent().getClassName());
        Bitmap framed = BitmapFactory.decodeFile(filter.getStringExtra("final"));
        int frameColour = BitmapFactory.decodeResource(activity.getResources(), R.drawable.frame14).getPixel(0, 0);
        assertEquals(FilterActivityTest.PHOTO, framed.getPixel(framed.getWidth() / 2, framed.getHeight() / 2));
        assertEquals(frameColour, framed.getPixel(1, framed.getHeight() / 2));
    }

    @Test
    public void unreadablePhotoToastsAndFinishes() {
        Editing_Activity activity = start("file:///no/such/photo.png");
        assertEquals("Could not read the photo", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
