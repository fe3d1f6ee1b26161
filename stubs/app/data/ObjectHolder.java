// Stand-in for Play Billing ProductDetailsParams.Builder: holds the product (first) and offer token (second).
package app.data;

public final class ObjectHolder {
    public Object first;
    public Object second;

    public ObjectHolder(int kind, boolean unused) {
    }
}
