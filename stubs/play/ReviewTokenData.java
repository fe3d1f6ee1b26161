// Stand-in for Play Core ReviewInfo implementation: the confirmation intent, or a no-op flag that shows nothing.
package play;

import android.app.PendingIntent;

public final class ReviewTokenData extends ReviewToken {
    public final PendingIntent confirmationIntent;
    public final boolean noOp;

    public ReviewTokenData(PendingIntent confirmationIntent, boolean noOp) {
        this.confirmationIntent = confirmationIntent;
        this.noOp = noOp;
    }
}
