/*
 * Wraps a Status in a checked exception whose message is status.l, a colon, then status.m or an
 * empty string when m is null.
 */
package app.device.api;

import com.google.android.gms.common.api.Status;

public class StatusException extends Exception {
    public final Status status;

    public StatusException(Status status) {
        super(status.l + ": " + (status.m != null ? status.m : ""));
        this.status = status;
    }
}
