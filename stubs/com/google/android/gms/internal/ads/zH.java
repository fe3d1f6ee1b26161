// Stand-in for Google Mobile Ads internal message holder: keeps the sink that type-1 ListenerNotifyTasks deliver to.
package com.google.android.gms.internal.ads;

import app.messages.MessageSink;

public final class zH {
    public MessageSink c;
}
