/*
 * Holds one printer's settings as public mutable fields and carries them across Android process
 * boundaries as a Parcelable. writeToParcel writes every field in declaration order, turning the
 * two dates into millisecond longs. toString prints the same fields, quoting the string ones.
 */
package printer;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public final class PrinterConfig implements Parcelable {

    public long id;
    public String name;
    public int type;
    public String address;
    public int port;
    public int dpi;
    public float width;
    public int charsPerLine;
    public String charsetName;
    public int charsetId;
    public int order;
    public Date addDate;
    public Date lastUpdateDate;

    public PrinterConfig() {
        addDate = new Date();
        // Both fields point at the same Date object. Changing it in place, for example with
        // setTime, changes both until one of them is reassigned.
        lastUpdateDate = addDate;
    }

    /**
     * Android finds this static field by the name CREATOR when it rebuilds an instance from a
     * parcel.
     */
    public static final Creator<PrinterConfig> CREATOR = new ParcelCreator(17);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // A null string field prints as null inside its quotes, because StringBuilder appends the
        // text "null".
        StringBuilder builder = new StringBuilder("PrinterConfig{id=");
        builder.append(this.id);
        builder.append(", name='");
        builder.append(this.name);
        builder.append('\'');
        builder.append(", type=");
        builder.append(this.type);
        builder.append(", address='");
        builder.append(this.address);
        builder.append('\'');
        builder.append(", port=");
        builder.append(this.port);
        builder.append(", dpi=");
        builder.append(this.dpi);
        builder.append(", width=");
        builder.append(this.width);
        builder.append(", charsPerLine=");
        builder.append(this.charsPerLine);
        builder.append(", charsetName='");
        builder.append(this.charsetName);
        builder.append('\'');
        builder.append(", charsetId=");
        builder.append(this.charsetId);
        builder.append(", order=");
        builder.append(this.order);
        builder.append(", addDate=");
        builder.append(this.addDate);
        builder.append(", lastUpdateDate=");
        builder.append(this.lastUpdateDate);
        builder.append('}');
        return builder.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This write order is the parcel layout. A reader must read the same types in the same
        // order, so any added field has to be added here and on the reading side at the same
        // position.
        parcel.writeLong(this.id);
        parcel.writeString(this.name);
        parcel.writeInt(this.type);
        parcel.writeString(this.address);
        parcel.writeInt(this.port);
        parcel.writeInt(this.dpi);
        parcel.writeFloat(this.width);
        parcel.writeInt(this.charsPerLine);
        parcel.writeString(this.charsetName);
        parcel.writeInt(this.charsetId);
        parcel.writeInt(this.order);
        // Both dates must be non-null here. The int constructor leaves them null, so an instance
        // built that way needs both set before it is written.
        parcel.writeLong(this.addDate.getTime());
        parcel.writeLong(this.lastUpdateDate.getTime());
    }

    // Leaves every field unset, including the dates.
    public PrinterConfig(int i) {}
}
