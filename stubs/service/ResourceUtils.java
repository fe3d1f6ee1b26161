// Stand-in for Play services DynamiteModule.VersionPolicy.IVersions: the local and remote versions of a module.
package service;

public interface ResourceUtils {
}
