package com.zomato.photofilters;

import android.content.Context;

import com.zomato.photofilters.imageprocessors.Filter;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the photofilters library (stubs/), which no registry serves here: a few named filters. */
public class FilterPack {
    private static int grey(int red, int green, int blue) {
        return (red * 30 + green * 59 + blue * 11) / 100;
    }

    /**
     * Returns only three simple colour filters here; the library's pack holds many more, built
     * from tone curves and subfilters.
     */
    public static List<Filter> getFilterPack(Context context) {
        List<Filter> filters = new ArrayList<Filter>();
        filters.add(new Filter("Grey") {
            @Override
            protected int adjust(int red, int green, int blue) {
                int grey = grey(red, green, blue);
                return super.adjust(grey, grey, grey);
            }
        });
        filters.add(new Filter("Bright") {
            @Override
            protected int adjust(int red, int green, int blue) {
                return super.adjust(clamp(red + 50), clamp(green + 50), clamp(blue + 50));
            }
        });
        filters.add(new Filter("Sepia") {
            @Override
            protected int adjust(int red, int green, int blue) {
                int grey = grey(red, green, blue);
                return super.adjust(clamp(grey + 40), clamp(grey + 20), clamp(grey - 20));
            }
        });
        return filters;
    }
}
