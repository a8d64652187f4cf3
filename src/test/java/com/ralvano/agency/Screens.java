/*
 * The helpers drain the main looper with idle whenever they wait on the UI. Views have no size
 * until measured, so saving and tile lookup first lay the window out at a fixed 720x1280. The PNG
 * builder writes the format by hand: a signature, then chunks of length, type, data and CRC32.
 */
package com.ralvano.agency;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/** Test helpers: let the main looper and the backend stand-in answer, and save what a screen shows. */
public final class Screens {
    private Screens() {
    }

    /** Runs the main looper until the condition holds (network answers arrive as main-looper messages). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // There is a 10-second deadline. Each round drains the looper, tests the condition, then
        // sleeps 20 ms so work on other threads can post its result.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the activity's window out on a 720x1280 screen. */
    public static View layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // EXACTLY specs force these sizes whatever the window's own attributes say.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        return decor;
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    public static void save(Activity activity, String name) throws Exception {
        View decor = layout(activity);
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        // The path is relative to the test process's working directory.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // The quality argument has no effect on lossless PNG.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Clicks the Home tile titled with the given string (any of the three grids) and waits for the screen it opens. */
    public static Fragment openTile(FragmentActivity main, int title) {
        // A deeper back stack after the click is the sign that the tile opened a screen.
        int depth = main.getSupportFragmentManager().getBackStackEntryCount();
        for (int grid : new int[]{R.id.rcv_home_frm_content_top, R.id.rcv_home_frm_content_center, R.id.rcv_home_frm_content_bottom}) {
            RecyclerView rv = main.findViewById(grid);
            // Laid out again for each grid so that holders are bound;
            // findViewHolderForAdapterPosition returns null for rows that are not laid out.
            layout(main);
            for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
                View tile = rv.findViewHolderForAdapterPosition(i).itemView;
                if (main.getString(title).contentEquals(((TextView) tile.findViewById(R.id.info_text)).getText())) {
                    tile.performClick();
                    waitUntil("the screen of a tile", () -> main.getSupportFragmentManager().getBackStackEntryCount() > depth);
                    return top(main);
                }
            }
        }
        fail("no tile " + main.getString(title));
        // fail always throws; the return only satisfies Java's rule that a method end in a return.
        return null;
    }

    /** The fragment last added to the activity's fragment manager. */
    public static Fragment top(FragmentActivity activity) {
        java.util.List<Fragment> all = activity.getSupportFragmentManager().getFragments();
        // Throws IndexOutOfBoundsException when the manager holds no fragments.
        return all.get(all.size() - 1);
    }

    /** A 1x1 grey PNG whose text chunk of that keyword carries what is printed on the paper (the stand-in's OCR reads it). */
    public static byte[] png(String keyword, String text) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The standard 8-byte PNG signature.
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, 1, 0, 0, 0, 1, 8, 0, 0, 0, 0});
        chunk(out, "tEXt", (keyword + "\0" + text).getBytes(StandardCharsets.UTF_8));
        Deflater deflater = new Deflater();
        deflater.setInput(new byte[]{0, (byte) 0x80});
        deflater.finish();
        // n is the count of compressed bytes written; copyOf drops the unused end of the 64-byte
        // buffer.
        byte[] idat = new byte[64];
        int n = deflater.deflate(idat);
        chunk(out, "IDAT", java.util.Arrays.copyOf(idat, n));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws Exception {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        // A 4-byte big-endian length that counts only the data, not the type or the CRC.
        out.write(new byte[]{(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        // The CRC32 covers the type and the data but not the length.
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }
}
