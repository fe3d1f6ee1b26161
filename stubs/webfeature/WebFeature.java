// Stand-in for androidx.webkit WebViewFeatureInternal: the known WebView features (none is listed here, so every name is unknown).
package webfeature;

import java.util.HashSet;
import java.util.Set;

public class WebFeature implements ConditionalFeature {
    public static final Set<ConditionalFeature> ALL = new HashSet<>();

    public final String name;

    public WebFeature(String name) {
        this.name = name;
    }

    @Override
    public boolean isFrameworkSupported() {
        return false;
    }

    @Override
    public boolean isWebViewSupported() {
        return false;
    }
}
