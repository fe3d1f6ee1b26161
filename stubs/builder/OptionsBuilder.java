// Stand-in for Google Mobile Ads AdRequest.Builder: a default request builder (the int is the merged-class kind).
package builder;

public final class OptionsBuilder {
    public final int kind;

    public OptionsBuilder(int kind) {
        this.kind = kind;
    }
}
