// Stand-in for Google Mobile Ads AdRequest.Builder: a default request builder (the int is the merged-class kind).
package builder;

public final class OptionsBuilder {

    public OptionsBuilder(int kind) {
    }
}
