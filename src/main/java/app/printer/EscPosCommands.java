/*
 * Holds fixed printer command byte sequences as public constants, named for the formatting each
 * selects. Also has a helper that builds a raster image header followed by zeroed space for the
 * image bytes.
 */
package app.printer;

import com.google.android.gms.internal.ads.Kd;

import printing.PrinterTransport;

public final class EscPosCommands {


    public static final byte[] INIT = {0x1B, 0x40};

    public static final byte[] ALIGN_LEFT = {0x1B, 0x61, 0x00};
    public static final byte[] ALIGN_CENTER = {0x1B, 0x61, 0x01};
    public static final byte[] ALIGN_RIGHT = {0x1B, 0x61, 0x02};

    public static final byte[] BOLD_OFF = {0x1B, 0x45, 0x00};
    public static final byte[] BOLD_ON = {0x1B, 0x45, 0x01};

    public static final byte[] SIZE_1X = {0x1D, 0x21, 0x00};
    public static final byte[] SIZE_HEIGHT_2X = {0x1D, 0x21, 0x01};
    public static final byte[] SIZE_WIDTH_2X = {0x1D, 0x21, 0x10};
    public static final byte[] SIZE_2X = {0x1D, 0x21, 0x11};
    public static final byte[] SIZE_3X = {0x1D, 0x21, 0x22};
    public static final byte[] SIZE_4X = {0x1D, 0x21, 0x33};
    public static final byte[] SIZE_5X = {0x1D, 0x21, 0x44};
    public static final byte[] SIZE_6X = {0x1D, 0x21, 0x55};
    public static final byte[] SIZE_7X = {0x1D, 0x21, 0x66};

    public static final byte[] UNDERLINE_OFF = {0x1B, 0x2D, 0x00};
    public static final byte[] UNDERLINE_ON = {0x1B, 0x2D, 0x02};

    public static final byte[] DOUBLE_STRIKE_OFF = {0x1B, 0x47, 0x00};
    public static final byte[] DOUBLE_STRIKE_ON = {0x1B, 0x47, 0x01};

    public static final byte[] COLOR_BLACK = {0x1B, 0x72, 0x00};
    public static final byte[] COLOR_RED = {0x1B, 0x72, 0x01};

    public static final byte[] INVERSE_OFF = {0x1D, 0x42, 0x00};
    public static final byte[] INVERSE_ON = {0x1D, 0x42, 0x01};

    public PrinterTransport transport;
    public Kd printer;
    public byte[] imageBuffer;
    public byte[] textBuffer;
    public byte[] qrBuffer;
    public byte[] barcodeBuffer;
    public byte[] statusBuffer;
    public byte[] cutBuffer;

    /**
     * @param widthBytes  column of bytes in image
     * @param heightBytes row of bytes in image
     */
    public static byte[] rasterImageHeader(int widthBytes, int heightBytes) {
        // Each dimension is split into a low byte (value mod 256) and a high byte (value / 256).
        // For example, widthBytes 300 gives iXL 44 and iXH 1. Inputs are expected in 0..65535;
        // larger ones lose their high bits in the (byte) casts.
        int iXH = widthBytes / 256;
        int iYH = heightBytes / 256;
        int iXL = widthBytes - iXH * 256;
        int iYL = heightBytes - iYH * 256;
        int el = widthBytes * heightBytes;

        // The array holds the eight header bytes followed by widthBytes*heightBytes zero bytes.
        // For example, 48 by 100 gives 4808 bytes. Only the header is written here.
        byte[] header_bytes = new byte[el + 8];
        header_bytes[0] = 0x1D;
        header_bytes[1] = 0x76;
        header_bytes[2] = 0x30;
        header_bytes[3] = 0x00;
        header_bytes[4] = (byte) iXL;
        header_bytes[5] = (byte) iXH;
        header_bytes[6] = (byte) iYL;
        header_bytes[7] = (byte) iYH;

        return header_bytes;
    }
}
