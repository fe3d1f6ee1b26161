// Stand-in for kotlin.Pair: two values.
package tuple;

/**
 * Equality is by identity, unlike kotlin.Pair.
 */
public final class Pair<A, B> {
    public final A first;
    public final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
