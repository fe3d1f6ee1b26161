// Stand-in for Play services SignOutCallbacks: told when a client has signed out.
package app.request;

public interface Request {
}
