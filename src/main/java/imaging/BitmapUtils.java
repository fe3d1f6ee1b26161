package imaging;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

/**
 * Prepares a logo for a thermal printer.
 */
public final class BitmapUtils {

    /** 48 mm at 203 dpi, the width of the default printer. */
    public static final int MAX_WIDTH = 384;

    /**
     * Scales the bitmap down to MAX_WIDTH and turns it into black and white: transparent parts
     * become white, dark pixels black.
     */
    public static Bitmap toPrintable(Bitmap source) {
        if (source == null) {
            return null;
        }
        int width = Math.min(source.getWidth(), MAX_WIDTH);
        int height = Math.max(1, Math.round(source.getHeight() * (float) width / source.getWidth()));
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.eraseColor(Color.WHITE);
        new Canvas(result).drawBitmap(Bitmap.createScaledBitmap(source, width, height, true), 0f, 0f, null);
        int[] pixels = new int[width * height];
        result.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int luminance = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
            pixels[i] = luminance < 128 ? Color.BLACK : Color.WHITE;
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }
}
