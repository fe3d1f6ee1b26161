// Stand-in for Play services Feature: only the name the code uses; nothing calls it.
package app.feature;

public final class Feature {
}
