// Stand-in for Play services ResolvableApiException: a failed call the user may resolve through the status's intent.
package play;

import com.google.android.gms.common.api.Status;

import app.device.api.StatusException;

public final class ResolvableStatusException extends StatusException {
    public ResolvableStatusException(Status status) {
        super(status);
    }
}
