// Stand-in for Google Mobile Ads internal ad-inspector-closed listener wrapper (the int is the merged-class kind).
package adclient;

public final class InspectorRequest {

    public InspectorRequest(int kind) {
    }
}
