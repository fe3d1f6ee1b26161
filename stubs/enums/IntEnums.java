// Stand-in for an R8 unboxed-enum helper: the enum value kept as an int is its ordinal.
package enums;

public final class IntEnums {

    private IntEnums() {
    }

    public static int ordinal(int value) {
        return value;
    }
}
