// Stand-in for Play Core ReviewException: a review request error carrying its Status.
package V2;

import com.google.android.gms.common.api.Status;

import app.device.api.StatusException;

public final class a_2 extends StatusException {
    public a_2(Status status) {
        super(status);
    }
}
