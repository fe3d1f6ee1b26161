// Stand-in for Play services IAccountAccessor: gives a client the signed-in account (none here).
package app.request;

public interface Options {
}
