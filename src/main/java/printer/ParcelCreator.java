/*
 * Rebuilds a PrinterConfig from a parcel when the kind is 17; any other kind gives null from
 * createFromParcel and a plain Object array from newArray.
 */
package printer;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * Parcelable.Creator of several classes; the int picks which. Kind 17 reads a PrinterConfig in
 * the order PrinterConfig.writeToParcel writes it.
 */
public final class ParcelCreator implements Parcelable.Creator {

    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // Any kind but 17 returns before reading, so the parcel's position stays where it was.
        if (kind != 17) {
            return null;
        }
        PrinterConfig config = new PrinterConfig();
        // Each read must match the write order field for field; one missing or swapped read shifts
        // every later value into the wrong field.
        config.id = parcel.readLong();
        config.name = parcel.readString();
        config.type = parcel.readInt();
        config.address = parcel.readString();
        config.port = parcel.readInt();
        config.dpi = parcel.readInt();
        config.width = parcel.readFloat();
        config.charsPerLine = parcel.readInt();
        config.charsetName = parcel.readString();
        config.charsetId = parcel.readInt();
        config.order = parcel.readInt();
        // Both dates arrive as epoch milliseconds in a long and are turned back into Date objects
        // here.
        config.addDate = new Date(parcel.readLong());
        config.lastUpdateDate = new Date(parcel.readLong());
        return config;
    }

    @Override
    public Object[] newArray(int size) {
        // Kind 17 gets an array typed PrinterConfig[] so that typed array reads can store configs
        // into it.
        return kind == 17 ? new PrinterConfig[size] : new Object[size];
    }
}
