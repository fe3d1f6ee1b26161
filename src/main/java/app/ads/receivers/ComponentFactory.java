package app.ads.receivers;

import android.content.Context;

import app.ads.components.ContextComponent;

import com.google.android.gms.internal.ads.AD;
import com.google.android.gms.internal.ads.nf;

/**
 * Every f() call builds a fresh object from the supplied context. kind 0 gives a
 * PrefsListenerRegistry, and any other value gives a ContextComponent.
 */
public final class ComponentFactory implements AD {

    public final nf contextSupplier;
    public final int     kind;

    public ComponentFactory(nf contextSupplier, int kind) {
        this.kind           = kind;
        this.contextSupplier = contextSupplier;
    }

    @Override
    public final Object f() {
        switch (kind) {
            case 0:
            {
                Context ctx = contextSupplier.a();
                return new PrefsListenerRegistry(ctx);
            }
            default:
            {
                Context ctx = contextSupplier.a();
                return new ContextComponent(ctx);
            }
        }
    }
}
