/*
 * isKeyboardShown treats the gap between the root view's height and the visible window frame as
 * keyboard. hideSoftInput closes the keyboard through the focused view's window token.
 */
package com.ralvano.agency.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

// The keyboard counts as shown when it hides more than 100dp of the window.
public final class KeyboardUtils {
    public static boolean isKeyboardShown(View rootView) {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        // At density 3 the threshold is 300 px. A 2400 px root with a 1500 px visible frame leaves
        // a 900 px gap, so it counts as shown.
        int hidden = rootView.getRootView().getHeight() - r.height();
        return hidden > 100 * rootView.getResources().getDisplayMetrics().density;
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, a new unattached View is used. Its window token is null, which
        // avoids calling getWindowToken on null.
        if (view == null) view = new View(activity);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
