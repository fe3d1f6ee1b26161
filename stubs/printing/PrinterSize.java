// Stand-in for ESC/POS library EscPosPrinter (an EscPosPrinterSize): turns the ticket markup into ESC/POS bytes for one printer.
package printing;

import android.graphics.Bitmap;
import android.graphics.Color;

import app.printer.EscPosCommands;
import app.printer.PrinterLayout;

import com.google.android.gms.internal.ads.Kd;

import connection.ConnectionException;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import printer.PrinterConfig;

public class PrinterSize extends PrinterLayout {

    /**
     * Only img, font, b and u tags are known here; unlike EscPosPrinter, barcode and qrcode tags
     * are printed as plain text.
     */
    private static final Pattern TAG = Pattern.compile("<img>([0-9A-Fa-f]*)</img>|<font size='([a-z0-9-]+)'>|</font>|<b>|</b>|<u>|</u>");

    public PrinterSize(PrinterConfig config) {
        super(config.width, config.dpi, config.charsPerLine);
    }

    /** GS v 0 raster bytes of the bitmap (dark pixels printed), scaled down to the printer width. */
    public byte[] bitmapToBytes(Bitmap bitmap) {
        if (bitmap.getWidth() > paddedWidth) {
            int height = Math.max(1, Math.round(bitmap.getHeight() * (float) paddedWidth / bitmap.getWidth()));
            bitmap = Bitmap.createScaledBitmap(bitmap, paddedWidth, height, true);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int widthBytes = (width + 7) / 8;
        byte[] bytes = EscPosCommands.rasterImageHeader(widthBytes, height);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = pixels[y * width + x];
                int luminance = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
                if (Color.alpha(p) >= 128 && luminance < 128) {
                    bytes[8 + y * widthBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return bytes;
    }

    /** Writes the markup ([L]/[C]/[R] lines, img, font, b, u tags) to the connection, feeds 20 mm, cuts and sends. */
    public void printFormattedTextAndCut(Kd connection, PrinterTransport charset, String text)
            throws ConnectionException, UnsupportedEncodingException {
        connection.write(EscPosCommands.INIT);
        connection.write(charset.getCommand());
        for (String line : text.split("\r?\n")) {
            byte[] align = EscPosCommands.ALIGN_LEFT;
            // Unlike EscPosPrinter, which lays out several [L]/[C]/[R] columns on one line, this
            // stub lets the first tag set the whole line's alignment and removes the rest.
            Matcher m = Pattern.compile("\\[([LCR])]").matcher(line);
            if (m.find()) {
                align = "C".equals(m.group(1)) ? EscPosCommands.ALIGN_CENTER
                        : "R".equals(m.group(1)) ? EscPosCommands.ALIGN_RIGHT : EscPosCommands.ALIGN_LEFT;
                line = line.replaceAll("\\[[LCR]]", "");
            }
            connection.write(align);
            boolean endsWithText = true;
            int start = 0;
            Matcher tag = TAG.matcher(line);
            while (tag.find()) {
                connection.write(line.substring(start, tag.start()).getBytes(charset.name));
                start = tag.end();
                String t = tag.group();
                endsWithText = tag.end() < line.length() || !t.startsWith("<img>");
                if (tag.group(1) != null) {
                    connection.write(hexToBytes(tag.group(1)));
                } else if (tag.group(2) != null) {
                    connection.write(fontSize(tag.group(2)));
                } else if (t.equals("</font>")) {
                    connection.write(EscPosCommands.SIZE_1X);
                } else {
                    connection.write(t.equals("<b>") ? EscPosCommands.BOLD_ON : t.equals("</b>") ? EscPosCommands.BOLD_OFF
                            : t.equals("<u>") ? EscPosCommands.UNDERLINE_ON : EscPosCommands.UNDERLINE_OFF);
                }
            }
            connection.write(line.substring(start).getBytes(charset.name));
            if (endsWithText) {
                connection.write(new byte[]{0x0A});
            }
        }
        // ESC J n feeds n dots (at most 255 each), then GS V 1 cuts.
        for (int dots = mmToDots(20f); dots > 0; dots -= 255) {
            connection.write(new byte[]{0x1B, 0x4A, (byte) Math.min(dots, 255)});
        }
        connection.write(new byte[]{0x1D, 0x56, 0x01});
        connection.o(0);
    }

    private static byte[] fontSize(String size) {
        switch (size) {
            case "tall": return EscPosCommands.SIZE_HEIGHT_2X;
            case "wide": return EscPosCommands.SIZE_WIDTH_2X;
            case "big": return EscPosCommands.SIZE_2X;
            case "big-2": return EscPosCommands.SIZE_3X;
            case "big-3": return EscPosCommands.SIZE_4X;
            case "big-4": return EscPosCommands.SIZE_5X;
            case "big-5": return EscPosCommands.SIZE_6X;
            case "big-6": return EscPosCommands.SIZE_7X;
            default: return EscPosCommands.SIZE_1X;
        }
    }

    private static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
