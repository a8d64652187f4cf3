/*
 * Shared integer codes for screens, plus a bottom sheet delay.
 */
package com.ralvano.agency.util;

// Dialog answers, message type, area levels; the permission code equals the fragments' PERMISSION_ALL so results meet.
public final class AppConstants {
    public static final int NO = 0;
    public static final int YES = 1;
    public static final int PASSED = 2;

    public static final int BG_TYPE_NORMAL = 1;

    public static final int REQUEST_WRITE_EXTERNAL_PERMISSION = 1;

    /**
     * Area levels grow finer from province to commune.
     */
    public static final int LEVEL_PROVINCE = 1;
    public static final int LEVEL_DISTRICT = 2;
    public static final int LEVEL_COMMUNE = 3;

    public static final long BOTTOM_SHEET_DELAY = 300;
}
