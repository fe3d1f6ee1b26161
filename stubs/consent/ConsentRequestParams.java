// Stand-in for UMP ConsentRequestParameters: default request parameters (the int is the merged-class kind).
package consent;

public final class ConsentRequestParams {

    public ConsentRequestParams(int kind) {
    }
}
