// Stand-in for kotlin.jvm.internal.Intrinsics under another name: only the name the code imports (checks.NullChecks holds the checks).
package app.check;

public final class Guard {

    private Guard() {
    }
}
