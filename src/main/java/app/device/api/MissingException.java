/*
 * Unsupported-operation error that names the missing Feature and builds its message from that
 * feature's string form.
 */
package app.device.api;

import app.feature.Feature;

public final class MissingException extends UnsupportedOperationException {
    public final Feature missing;

    public MissingException(Feature feature) {
        super();
        this.missing = feature;
    }

    public final String getMessage() {
        return "Missing " + this.missing;
    }
}
