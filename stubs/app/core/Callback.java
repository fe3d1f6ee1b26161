// Stand-in for Play services BaseGmsClient connection-progress callback.
package app.core;

public interface Callback {
}
