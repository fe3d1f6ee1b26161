// Stand-in for androidx.webkit ConditionallySupportedFeature: only the name the code uses; nothing calls it.
package webfeature;

public interface ConditionalFeature {
}
