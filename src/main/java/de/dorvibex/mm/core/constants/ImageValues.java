/*
 * Image size settings: a fixed 100 by 100 thumbnail and a lookup from size index to a pair of
 * dimensions. The static block fills the lookup once, when the class loads. The two accessors read
 * a pair taken from that lookup.
 */
package de.dorvibex.mm.core.constants;

import androidx.core.util.Pair;

import java.util.HashMap;
import java.util.Map;

public class ImageValues {
    public static final int THUMBNAIL_WIDTH = 100;
    public static final int THUMBNAIL_HEIGHT = 100;

    public static final int IMAGE_SIZE_SMALL = 0;
    public static final int IMAGE_SIZE_MEDIUM = 1;
    public static final int IMAGE_SIZE_LARGE = 2;
    public static final int IMAGE_SIZE_ORIGINAL = 3; //0,0 == original

    /**
     * Keyed by the four IMAGE_SIZE_* indices above, so a lookup with any other key finds no entry.
     */
    public static final Map<Integer, Pair<Integer, Integer>> IMAGE_SIZES = new HashMap<>();

    static {
        IMAGE_SIZES.put(IMAGE_SIZE_SMALL, new Pair<>(300, 400));
        IMAGE_SIZES.put(IMAGE_SIZE_MEDIUM, new Pair<>(600, 800));
        IMAGE_SIZES.put(IMAGE_SIZE_LARGE, new Pair<>(900, 1200));
        IMAGE_SIZES.put(IMAGE_SIZE_ORIGINAL, new Pair<>(0, 0));
    }

    /**
     * Treats the first value of the pair as the height, so for SMALL's (300, 400) this returns 300
     * and getWidth returns 400.
     */
    public static int getHeight(Pair<Integer, Integer> size) {
        return size.first;
    }

    public static int getWidth(Pair<Integer, Integer> size) {
        return size.second;
    }
}
