/*
 * Holds negative sentinel ids, a marker color resource and a selection threshold of 5.
 */
package de.dorvibex.mm.core.constants;

import de.dorvibex.mm.R;

public class Defaults {

    public static final long NO_SELECTION_ID = -1L;
    public static final long SELECT_ALL = -2L;
    /**
     * Integer.MIN_VALUE widened to long, -2147483648, far from the small negative sentinels around
     * it.
     */
    public static final long DIVERSE_VALUE = Integer.MIN_VALUE;
    public static final long HEADER = -3L;
    public static final long SEPARATOR1 = -4L;
    public static final long SEPARATOR2 = -5L;


    public static final int PLAN_MARKER_COLOR = R.color.pin_md_red_500;

    public static final int AUTOMATIC_PLAN_STRUCTURE_SELECTION_THRESHOLD = 5;


}
