package com.zomato.photofilters.utils;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

/** Stand-in for the photofilters library (stubs/), which no registry serves here: one thumbnail and its filter. */
public class ThumbnailItem {
    public Bitmap image;
    public Filter filter = new Filter();
    public String filterName;
}
