/*
 * Shows an image file full-screen in a dialog with a zoomable view and a close control, loading
 * the file through GlideApp.
 */
package com.ralvano.agency.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.ralvano.agency.R;

import java.io.File;

public class PreviewImageUtil {
    public PreviewImageUtil() {
    }

    public static void previewImage(Context context, File fileImg) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.image_preview);
        // Any failure while sizing the window or starting the load is ignored, so the dialog still
        // opens, possibly without the image.
        try {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // The window is stretched to the whole screen and given a transparent background so
            // only the layout's content shows.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ZoomableImageView image = dialog.findViewById(R.id.img);
            GlideApp.with(context)
                    .load(fileImg)
                    .into(image);
        } catch (Exception ignored) {
        }
        // Close handling is set up outside the try, so it is wired even when the image setup
        // failed.
        LinearLayout dialogButton = dialog.findViewById(R.id.llClose);
        dialogButton.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }
}
