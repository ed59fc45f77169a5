// Stand-in for libpag's PAGImage (outside code, an animation renderer): an image to put into a
// file's image slot; the platform reads its size. Null when the source is not an image.
package org.libpag;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Keeps only the source's size, read from its bounds, and never its pixels, whereas libpag decodes
 * the whole image for drawing.
 */
public class PAGImage {
    private final int width;
    private final int height;

    private PAGImage(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static PAGImage FromBitmap(Bitmap bitmap) {
        return new PAGImage(bitmap.getWidth(), bitmap.getHeight());
    }

    public static PAGImage FromPath(String path) {
        BitmapFactory.Options options = bounds();
        BitmapFactory.decodeFile(path, options);
        return of(options);
    }

    public static PAGImage FromAssets(AssetManager manager, String fileName) {
        BitmapFactory.Options options = bounds();
        try (InputStream in = manager.open(fileName)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
        return of(options);
    }

    private static BitmapFactory.Options bounds() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        return options;
    }

    private static PAGImage of(BitmapFactory.Options options) {
        return options.outWidth > 0 && options.outHeight > 0 ? new PAGImage(options.outWidth, options.outHeight) : null;
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }
}
