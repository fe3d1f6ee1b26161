// Stand-in for Google Mobile Ads AdRequest: a default ad request built from its builder.
package app.ads;

import builder.OptionsBuilder;

public final class AdRequestData {

    public AdRequestData(OptionsBuilder builder) {
    }
}
