package com.zomato.photofilters.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the photofilters library (stubs/), which no registry serves here: queues thumbnails and runs each through its filter. */
public class ThumbnailsManager {
    private static List<ThumbnailItem> queue = new ArrayList<ThumbnailItem>();

    public static void addThumb(ThumbnailItem item) {
        queue.add(item);
    }

    public static void clearThumbs() {
        queue.clear();
    }

    /** Gives each queued item its own filtered copy of its image and returns the items. */
    public static List<ThumbnailItem> processThumbs(Context context) {
        List<ThumbnailItem> processed = new ArrayList<ThumbnailItem>(queue);
        for (ThumbnailItem item : processed) {
            // Ignores context and keeps full size; the library first scales each image to its
            // thumbnail size.
            item.image = item.filter.processFilter(item.image.copy(Bitmap.Config.ARGB_8888, true));
        }
        queue.clear();
        return processed;
    }
}
