// Stand-in for UMP FormError: the error code (b) and message (c) of a consent form (no form is ever shown here).
package L0;

public final class b_2 {
    public final int b;
    public final String c;

    public b_2(int code, String message) {
        this.b = code;
        this.c = message;
    }
}
