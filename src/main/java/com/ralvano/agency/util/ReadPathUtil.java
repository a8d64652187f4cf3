/*
 * Thin pass-through to RealPathUtil.getPath with the same arguments and result.
 */
package com.ralvano.agency.util;

import android.content.Context;
import android.net.Uri;

import com.ralvano.agency.util.fileUtils.RealPathUtil;

public final class ReadPathUtil {
    public static String getPath(Context context, Uri uri) {
        return RealPathUtil.getPath(context, uri);
    }
}
