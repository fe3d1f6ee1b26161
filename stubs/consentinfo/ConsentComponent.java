// Stand-in for UMP internal component: the per-app consent information and the executor its updates run on.
package consentinfo;

import android.content.Context;

public final class ConsentComponent {
    private static ConsentComponent instance;

    public final Object infoProvider;
    public final Object executor;

    private ConsentComponent() {
        this.executor = new ConsentExecutor();
        this.infoProvider = new ConsentInfoProvider(new ConsentInfo(this));
    }

    public static synchronized ConsentComponent from(Context context) {
        if (instance == null) {
            instance = new ConsentComponent();
        }
        return instance;
    }
}
