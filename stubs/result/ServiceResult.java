// Stand-in for Play services DynamiteModule.VersionPolicy.SelectionResult: which module version to load.
package result;

public final class ServiceResult {
}
