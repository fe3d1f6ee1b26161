// Stand-in for androidx.webkit ConditionallySupportedFeature: a feature the framework or WebView may support.
package webfeature;

public interface ConditionalFeature {
    boolean isFrameworkSupported();

    boolean isWebViewSupported();
}
