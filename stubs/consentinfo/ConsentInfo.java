// Stand-in for UMP ConsentInformation: no consent form is needed, so ads may always be requested.
package consentinfo;

public final class ConsentInfo {
    public final Object lock = new Object();
    public boolean updatePending;
    public final ConsentComponent component;

    public ConsentInfo(ConsentComponent component) {
        this.component = component;
    }

    public boolean canRequestAds() {
        return true;
    }
}
