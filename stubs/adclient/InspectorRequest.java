// Stand-in for Google Mobile Ads internal ad-inspector-closed listener wrapper (the int is the merged-class kind).
package adclient;

public final class InspectorRequest {
    public final int kind;

    public InspectorRequest(int kind) {
        this.kind = kind;
    }
}
