package com.velvofen.indiancurrencyphotoframes.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.velvofen.indiancurrencyphotoframes.R;
import com.velvofen.indiancurrencyphotoframes.classes.FrameUnlockState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class FramesActivityTest {
    @Before
    public void freshProcess() {
        FrameUnlockState.unlockStates.clear();
    }

    private Frames_Activity start() {
        return Robolectric.buildActivity(Frames_Activity.class, new Intent().putExtra("imageUri", "file:///photo.png")).setup().get();
    }

    private static View tap(Frames_Activity activity, int position) {
        RecyclerView frames = activity.findViewById(R.id.frames_recycle_view);
        frames.scrollToPosition(position);
        shadowOf(activity.getMainLooper()).idle();
        View item = frames.getLayoutManager().findViewByPosition(position);
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        frames.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        frames.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        return item;
    }

    private static int shownFrame(Frames_Activity activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.ivFrame)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tapOnFreeFrameShowsIt() {
        Frames_Activity activity = start();
        tap(activity, 1);
        assertEquals(R.drawable.frame2, shownFrame(activity));
    }

    @Test
    public void lockedFrameOfflineOnlyToasts() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        Frames_Activity activity = start();
        tap(activity, 3);
        assertEquals("No Internet connection....", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.frame1, shownFrame(activity));
    }

    @Test
    public void rewardUnlocksLockedFrameForGood() throws Exception {
        Frames_Activity activity = start();
        View item = tap(activity, 7);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(FrameUnlockState.unlockStates.get(7));
        assertEquals(View.VISIBLE, item.findViewById(R.id.frame_lock).getVisibility());
        assertEquals(R.drawable.frame1, shownFrame(activity));

        Field adField = Frames_Activity.class.getDeclaredField("rewardedVideoAd");
        adField.setAccessible(true);
        Object ad = adField.get(activity);
        Field listenerField = ad.getClass().getDeclaredField("listener");
        listenerField.setAccessible(true);
        ((RewardedVideoAdListener) listenerField.get(ad)).onRewarded(null);

        assertEquals(R.drawable.frame14, shownFrame(activity));
        shadowOf(activity.getMainLooper()).idle();
        RecyclerView frames = activity.findViewById(R.id.frames_recycle_view);
        assertEquals(View.GONE, frames.getLayoutManager().findViewByPosition(7).findViewById(R.id.frame_lock).getVisibility());
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        assertFalse(prefs.getBoolean(FrameUnlockState.unlockKeys[1], true));
        assertFalse(prefs.contains(FrameUnlockState.unlockKeys[0]));

        FrameUnlockState.unlockStates.clear();
        start();
        assertFalse(FrameUnlockState.unlockStates.get(7));
        assertTrue(FrameUnlockState.unlockStates.get(3));
    }

    @Test
    public void nextStartsEditorWithChosenFrame() {
        Frames_Activity activity = start();
        tap(activity, 2);
        shadowOf(activity).clickMenuItem(R.id.frame_action);
        Intent editing = shadowOf(activity).getNextStartedActivity();
        assertEquals(Editing_Activity.class.getName(), editing.getComponent().getClassName());
        assertEquals("file:///photo.png", editing.getStringExtra("imageUri"));
        assertEquals(2, editing.getIntExtra("selectedFramePosition", -1));
        assertTrue(activity.isFinishing());
    }
}
