// Stand-in for an R8 string-concatenation helper (kept under its short name): joins its strings.
package com.google.android.gms.internal.ads;

public final class xA {

    private xA() {
    }

    public static String h(String a, String b) {
        return a + b;
    }

    public static String i(String a, String b, String c) {
        return a + b + c;
    }

    public static StringBuilder m(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }
}
