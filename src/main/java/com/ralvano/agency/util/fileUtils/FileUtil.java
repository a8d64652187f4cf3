/*
 * Static, stateless helpers for files and images: Base64 encoding of an image, recompressed as
 * JPEG when its file is large; shrinking a bitmap to a memory budget; size checks with a limit
 * chosen by extension; and extension-based file filters.
 */
package com.ralvano.agency.util.fileUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;

import com.ralvano.agency.R;
import com.ralvano.agency.util.CommonUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileUtil {

    /**
     * Byte thresholds for getBitMap: above 3.5 MB (3,670,016 bytes) JPEG quality 65 is used, above
     * 1.5 MB (1,572,864 bytes) quality 70.
     */
    public final static double MAX_SIZE_3_5MB = 3.5 * 1024 * 1024 ;
    public final static double MAX_SIZE_1_5MB = 1.5 * 1024 * 1024 ;


    /**
     * Size comes from temp but pixels from bmp, so both must describe the same image: a 2 MB file
     * is sent as bmp at JPEG quality 70, a 1 MB file as its own raw bytes with bmp unused.
     */
    public static String getBitMap(Bitmap bmp, File temp) {
        int imageSize = Integer.parseInt(String.valueOf(temp.length()));

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        String encodedImage = null;
        if(imageSize > MAX_SIZE_3_5MB){
            bmp.compress(Bitmap.CompressFormat.JPEG, 65, baos);
            encodedImage = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
        }else if(imageSize > MAX_SIZE_1_5MB){
            bmp.compress(Bitmap.CompressFormat.JPEG, 70, baos);
            encodedImage = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
        }else{
            encodedImage = encodeFileToBase64Binary(temp);
        }

        return encodedImage;
    }

    /**
     * Reads the whole file with one read call into an array of its length; exceptions are only
     * printed, and encoding still goes ahead.
     */
    private static String encodeFileToBase64Binary(File yourFile) {
        int size = (int) yourFile.length();
        byte[] bytes = new byte[size];
        try {
            BufferedInputStream buf = new BufferedInputStream(new FileInputStream(yourFile));
            buf.read(bytes, 0, bytes.length);
            buf.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Each pass scales both sides to 90%, truncated, from the previous result until at most
     * 1,000,000 bytes: a 1000x1000 bitmap at 4 bytes per pixel goes 900, 810, 729, 656, 590, 531,
     * 477, ending at 910,116 bytes.
     */
    public static Bitmap resizeBitmap (Bitmap bm){
        int MAX_SIZE = 1000000;
        int newWidth, newHeight;
        while (bm.getByteCount() > MAX_SIZE){// getByteCount() is the bitmap's size in memory, in bytes
            newWidth = (int) (bm.getWidth() * 0.9);
            newHeight = (int) (bm.getHeight() * 0.9);
            bm = Bitmap.createScaledBitmap(bm, newWidth,newHeight,false);
        }
        return bm;
    }

    /**
     * Byte limits in binary megabytes; validateFile applies the 15 MB limit to PDF and Excel files
     * and the 7 MB limit to everything else.
     */
    public final static int MAX_SIZE_15MB = 15 * 1024 * 1024;
    public final static int MAX_SIZE_7MB = 7 * 1024 * 1024;
    public final static int MAX_SIZE_5MB = 5 * 1024 * 1024;
    public final static int MAX_SIZE_4MB = 4 * 1024 * 1024;
    public final static int MAX_SIZE_2MB = 2 * 1024 * 1024;

    /**
     * Returns "" when within the limit, else a localized message; the type follows the lowercased
     * path suffix, so an 8 MB .jpg gets the image message while an 8 MB .PDF passes.
     */
    public static String validateFile(Context context, Uri uri){
        long size;
        String message = "";
        try {
            if(uri.getPath().toLowerCase().endsWith(".pdf")){
                // Reads the content behind the uri into a local file to get its real size.
                File temp = CommonUtils.from(context, uri);
                size = temp.length();
                if(size>MAX_SIZE_15MB){
                    message = context.getString(R.string.validate_max_size_pdf);
                }
            }else if(uri.getPath().toLowerCase().endsWith(".xlsx")||uri.getPath().toLowerCase().endsWith(".xls")){
                File temp = CommonUtils.from(context, uri);
                size = temp.length();
                if(size>MAX_SIZE_15MB){
                    message = context.getString(R.string.validate_max_size_excel);
                }
            }else{
                File temp = CommonUtils.from(context, uri);
                size = temp.length();
                if(size>MAX_SIZE_7MB){
                    message = context.getString(R.string.validate_max_size_image);
                }
            }
        }catch (Exception e){
            // Any exception, such as a null path or a failed copy, also returns an empty message,
            // the same as a valid file.
            e.printStackTrace();
        }
        return message;
    }

    /**
     *
     * Utility class for creating a more powerful file filter that matches multiple extensions.
     */
    public static class ImageFileFilter implements FileFilter {
        /**
         * Plain suffix test on the lowercased name, with no dot required, so a name ending in
         * "_png" also passes.
         */
        private final String[] okFileExtensions = new String[] {"jpg", "png", "gif","jpeg","webP","heic"};

        public boolean accept(File file) {
            for (String extension : okFileExtensions){
                if (file.getName().toLowerCase().endsWith(extension)){
                    return true;
                }
            }
            return false;
        }
    }

    /**
     *
     * File filter that accepts PNG files.
     */
    public static class ImageFileFilterPNG implements FileFilter {
        private final String[] okFileExtensions = new String[] {"png"};

        public boolean accept(File file) {
            for (String extension : okFileExtensions){
                if (file.getName().toLowerCase().endsWith(extension)){
                    return true;
                }
            }
            return false;
        }
    }
}
