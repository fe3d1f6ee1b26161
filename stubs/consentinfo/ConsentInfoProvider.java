// Stand-in for UMP internal provider: hands out the one ConsentInfo.
package consentinfo;

public final class ConsentInfoProvider {
    private final ConsentInfo info;

    public ConsentInfoProvider(ConsentInfo info) {
        this.info = info;
    }

    public Object get() {
        return info;
    }
}
