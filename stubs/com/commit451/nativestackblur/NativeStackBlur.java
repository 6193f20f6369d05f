// Stand-in for the NativeStackBlur library, whose native code is not served here: it blurs in Java.
package com.commit451.nativestackblur;

import android.graphics.Bitmap;

public class NativeStackBlur {

    /** Returns a copy of the bitmap blurred by the radius; radius 0 returns an unblurred copy. */
    public static Bitmap process(Bitmap original, int radius) {
        Bitmap result = original.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return result;
        }
        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];
        int[] rows = new int[width * height];
        result.getPixels(pixels, 0, width, 0, 0, width, height);
        blurLines(pixels, rows, width, height, 1, width, radius);
        blurLines(rows, pixels, height, width, width, 1, radius);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Sets each pixel of each line to the mean of the pixels within the radius along that line, the
     * line's ends repeated beyond its edges. step is the distance between a line's pixels,
     * lineStep the distance between the lines' starts.
     */
    private static void blurLines(int[] in, int[] out, int length, int lines, int step, int lineStep, int radius) {
        // Every pixel in the window weighs the same here, a plain mean, whereas the library's
        // stack blur weighs pixels nearer the centre more, so results differ from a device's.
        int window = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int[] sums = new int[4];
            for (int i = -radius; i <= radius; i++) {
                add(sums, in[start + clamp(i, length) * step], 1);
            }
            for (int i = 0; i < length; i++) {
                out[start + i * step] = (sums[0] / window) << 24 | (sums[1] / window) << 16
                        | (sums[2] / window) << 8 | (sums[3] / window);
                add(sums, in[start + clamp(i + radius + 1, length) * step], 1);
                add(sums, in[start + clamp(i - radius, length) * step], -1);
            }
        }
    }

    private static void add(int[] sums, int pixel, int sign) {
        sums[0] += sign * (pixel >>> 24);
        sums[1] += sign * ((pixel >> 16) & 0xFF);
        sums[2] += sign * ((pixel >> 8) & 0xFF);
        sums[3] += sign * (pixel & 0xFF);
    }

    private static int clamp(int index, int length) {
        return Math.max(0, Math.min(length - 1, index));
    }
}
