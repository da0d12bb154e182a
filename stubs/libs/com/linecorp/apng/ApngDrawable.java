// Stand-in for the LINE APNG library (com.linecorp:apng, not served here). It shows an APNG's
// default image (the PNG image that viewers without APNG support show) and reads the frame and
// play counts from the acTL chunk; it does not play the animation frames.
package com.linecorp.apng;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ApngDrawable extends Drawable implements Animatable2Compat {

    private static final byte[] PNG_SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};

    private final Bitmap bitmap;
    private final int frameCount;
    private final Integer width;
    private final Integer height;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final List<AnimationCallback> callbacks = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int loopCount;
    private int targetDensity = DisplayMetrics.DENSITY_DEFAULT;
    private boolean running;

    private ApngDrawable(Bitmap bitmap, int frameCount, int loopCount, Integer width, Integer height) {
        this.bitmap = bitmap;
        this.frameCount = frameCount;
        this.loopCount = loopCount;
        this.width = width;
        this.height = height;
    }

    // ---- detection and decoding ----

    public static boolean isApng(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return isApng(in);
        }
    }

    public static boolean isApng(InputStream stream) throws IOException {
        return readAnimationControl(stream) != null;
    }

    public static ApngDrawable decode(InputStream stream) throws IOException {
        return decode(readAll(stream), null, null);
    }

    public static ApngDrawable decode(AssetManager assetManager, String name, Integer width, Integer height) throws IOException {
        try (InputStream in = assetManager.open(name)) {
            return decode(readAll(in), width, height);
        }
    }

    private static ApngDrawable decode(byte[] bytes, Integer width, Integer height) throws IOException {
        int[] actl = readAnimationControl(new java.io.ByteArrayInputStream(bytes));
        if (actl == null) {
            throw new IOException("not an APNG");
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            throw new IOException("the default image cannot be decoded");
        }
        return new ApngDrawable(bitmap, actl[0], actl[1], width, height);
    }

    /**
     * Reads the chunks up to the first image data; returns {num_frames, num_plays} from acTL, or
     * null when the stream is no PNG or has no acTL before its image data.
     */
    private static int[] readAnimationControl(InputStream in) throws IOException {
        byte[] signature = new byte[8];
        if (!readFully(in, signature) || !java.util.Arrays.equals(signature, PNG_SIGNATURE)) {
            return null;
        }
        byte[] header = new byte[8];
        while (readFully(in, header)) {
            long length = ((header[0] & 0xffL) << 24) | ((header[1] & 0xff) << 16) | ((header[2] & 0xff) << 8) | (header[3] & 0xff);
            String type = new String(header, 4, 4, java.nio.charset.StandardCharsets.US_ASCII);
            if ("acTL".equals(type) && length == 8) {
                byte[] data = new byte[8];
                if (!readFully(in, data)) {
                    return null;
                }
                return new int[]{readInt(data, 0), readInt(data, 4)};
            }
            if ("IDAT".equals(type) || "IEND".equals(type)) {
                return null;
            }
            // Skip the data and the CRC.
            if (!skipFully(in, length + 4)) {
                return null;
            }
        }
        return null;
    }

    private static int readInt(byte[] b, int off) {
        return ((b[off] & 0xff) << 24) | ((b[off + 1] & 0xff) << 16) | ((b[off + 2] & 0xff) << 8) | (b[off + 3] & 0xff);
    }

    private static boolean readFully(InputStream in, byte[] buffer) throws IOException {
        int read = 0;
        while (read < buffer.length) {
            int n = in.read(buffer, read, buffer.length - read);
            if (n < 0) {
                return false;
            }
            read += n;
        }
        return true;
    }

    private static boolean skipFully(InputStream in, long count) throws IOException {
        byte[] buffer = new byte[8192];
        while (count > 0) {
            int n = in.read(buffer, 0, (int) Math.min(buffer.length, count));
            if (n < 0) {
                return false;
            }
            count -= n;
        }
        return true;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) >= 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---- playback state ----

    public int getLoopCount() {
        return loopCount;
    }

    /** 0 repeats without end. */
    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public int getFrameCount() {
        return frameCount;
    }

    public void seekTo(long positionMillis) {
        // Only the default image is shown, whatever the position.
        invalidateSelf();
    }

    /**
     * Both indexes are ignored and only the default image is redrawn, unlike the library, which
     * moves playback to the given loop and frame.
     */
    public void seekToFrame(int loopIndex, int frameIndex) {
        invalidateSelf();
    }

    public void setTargetDensity(DisplayMetrics metrics) {
        targetDensity = metrics.densityDpi;
        invalidateSelf();
    }

    /**
     * Starts "playing": the callbacks hear the start at once and, with a finite loop count, the
     * end right after, since no frames follow the default image here.
     */
    @Override
    public void start() {
        if (running) {
            return;
        }
        running = true;
        for (AnimationCallback callback : new ArrayList<>(callbacks)) {
            callback.onAnimationStart(this);
        }
        if (loopCount > 0) {
            handler.post(() -> {
                if (running) {
                    running = false;
                    for (AnimationCallback callback : new ArrayList<>(callbacks)) {
                        callback.onAnimationEnd(this);
                    }
                }
            });
        }
    }

    @Override
    public void stop() {
        running = false;
    }

    /** Frees the default image; the drawable can't be drawn afterwards. */
    public void recycle() {
        running = false;
        bitmap.recycle();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void registerAnimationCallback(AnimationCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    @Override
    public boolean unregisterAnimationCallback(AnimationCallback callback) {
        return callbacks.remove(callback);
    }

    @Override
    public void clearAnimationCallbacks() {
        callbacks.clear();
    }

    // ---- drawing ----

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawBitmap(bitmap, null, bounds, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        if (width != null) {
            return width;
        }
        return bitmap.getScaledWidth(targetDensity);
    }

    @Override
    public int getIntrinsicHeight() {
        if (height != null) {
            return height;
        }
        return bitmap.getScaledHeight(targetDensity);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
