/*
 * initStatusBar lays content out behind a transparent status bar. initMarginTopToolbar then pads
 * the layout root by the status bar height so it is not covered. setSystemBarTheme switches icon
 * colour by flipping a single system UI flag.
 */
package com.ralvano.agency.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

// Status bar helpers: content drawn under a transparent bar, isDark gives light icons.
public final class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The framework dimen is looked up by name; id 0 means it was not found, giving height 0.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void initStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // setStatusBarColor has an effect only while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // ORs into the current flags so others survive. LAYOUT_FULLSCREEN places content under the
        // status bar, and LAYOUT_STABLE keeps the insets steady.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public static void initMarginTopToolbar(Activity activity, boolean margin) {
        if (margin) {
            // Child 0 of android.R.id.content is the inflated layout's root, so this must run
            // after setContentView or getChildAt returns null.
            View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            root.setPadding(root.getPaddingLeft(), getStatusBarHeight(activity), root.getPaddingRight(), root.getPaddingBottom());
        }
    }

    public static void setSystemBarTheme(Activity activity, boolean isDark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // isDark false sets LIGHT_STATUS_BAR for dark icons, and isDark true clears it; only that
        // bit changes.
        decor.setSystemUiVisibility(isDark ? flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
