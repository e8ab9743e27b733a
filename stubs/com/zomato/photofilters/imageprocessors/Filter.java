package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Stand-in for the photofilters library (stubs/), which no registry serves here: a named filter that maps every
 * pixel's colour in Java. A plain new Filter() keeps the colours.
 */
public class Filter {
    private String name;

    public Filter() {
    }

    public Filter(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Maps one pixel's red, green and blue (0..255) to its new opaque colour. */
    protected int adjust(int red, int green, int blue) {
        return Color.rgb(red, green, blue);
    }

    protected static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }

    /** Changes the given mutable bitmap in place and returns it. */
    public Bitmap processFilter(Bitmap bitmap) {
        // Maps each pixel in Java here; the library's Filter runs its added subfilters in native
        // code.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = (p & 0xFF000000) | (adjust(Color.red(p), Color.green(p), Color.blue(p)) & 0xFFFFFF);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
