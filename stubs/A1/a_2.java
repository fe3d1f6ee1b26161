// Stand-in for Google Mobile Ads AppOpenAd.AppOpenAdLoadCallback: a = load failed, b = ad loaded.
package A1;

import app.ads.AdLoadError;

public abstract class a_2 {
    public void a(AdLoadError error) {
    }

    public void b(Object ad) {
    }
}
