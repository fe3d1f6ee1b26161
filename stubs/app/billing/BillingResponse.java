// Stand-in for Play Billing BillingResult: a response code (0 OK, 1 user cancelled, 2 service unavailable...) and a message.
package app.billing;

public final class BillingResponse {
    public final int code;
    public final String message;

    public BillingResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "Response Code: " + code + ", Debug Message: " + message;
    }
}
