// Stand-in for kotlin.collections CollectionsKt chain: the (empty) superclass of ListsKt.
package app.util2;

public abstract class IterablesKt {
}
