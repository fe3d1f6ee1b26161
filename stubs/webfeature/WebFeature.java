// Stand-in for androidx.webkit WebViewFeatureInternal: only the members the code names; nothing calls them.
package webfeature;

import java.util.Set;

public class WebFeature {
    public static Set<ConditionalFeature> ALL;

    public String name;

    public boolean isFrameworkSupported() {
        return false;
    }

    public boolean isWebViewSupported() {
        return false;
    }
}
