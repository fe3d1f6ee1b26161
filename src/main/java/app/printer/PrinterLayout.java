package app.printer;

public abstract class PrinterLayout {
    public final float widthMm;
    public final int paddedWidth;
    public final int columns;
    public final int dpi;
    public final int dotsPerColumn;

    public PrinterLayout(float mm, int dpi, int columns) {
        this.dpi = dpi;
        this.widthMm = mm;
        this.columns = columns;

        int bitWidth = mmToDots(mm);
        // Widen to the next multiple of 8, so each raster row is whole bytes
        this.paddedWidth = (8 - bitWidth % 8) % 8 + bitWidth;

        // Integer division, so columns must be nonzero. For example, 58 mm at 203 dpi gives 464
        // dots, and 32 columns gives 14 dots each.
        this.dotsPerColumn = bitWidth / columns;
    }

    /**
     * Converts using 25.4 mm per inch, rounded to the nearest dot.
     */
    public final int mmToDots(float mm) {
        return Math.round(mm * dpi / 25.4f);
    }
}
