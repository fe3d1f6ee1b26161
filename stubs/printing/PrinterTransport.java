// Stand-in for ESC/POS library EscPosCharsetEncoding: the printer's charset name and its ESC t code page.
package printing;

public class PrinterTransport {

    public final String name;
    public final int escPosId;

    public PrinterTransport(String name, int escPosId) {
        this.name = name;
        this.escPosId = escPosId;
    }

    /** ESC t n: selects the code page. */
    public byte[] getCommand() {
        return new byte[]{0x1B, 0x74, (byte) escPosId};
    }
}
