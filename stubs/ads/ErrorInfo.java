// Stand-in for Google Mobile Ads AdError: the code, message, domain and cause of an ad error.
package ads;

public final class ErrorInfo {
    public final int code;
    public final String message;
    public final String domain;
    public final Object cause;

    public ErrorInfo(int code, String message, String domain, Object cause) {
        this.code = code;
        this.message = message;
        this.domain = domain;
        this.cause = cause;
    }

    @Override
    public String toString() {
        return "{ \"Code\": " + code + ", \"Message\": \"" + message + "\", \"Domain\": \"" + domain + "\", \"Cause\": " + cause + " }";
    }
}
