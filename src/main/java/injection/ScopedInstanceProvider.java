package injection;

import javax.inject.Provider;

/**
 * A {@link Provider} implementation which memoizes the value returned from a specified
 * delegate. Delegate provision is synchronized on the {@link
 * ScopedInstanceProvider} instance.
 */
public final class ScopedInstanceProvider implements Provider {
    public static final Object UNINITIALIZED = new Object();

    public volatile Provider delegate;
    public volatile Object instance;

    /** Returns the given provider if it is already scoped, else a new scoped provider for it. */
    public static Provider of(Provider delegate) {

        // A provider that is already scoped is returned as is, so it is never wrapped twice.
        if (delegate instanceof ScopedInstanceProvider) {
            return delegate;
        }
        ScopedInstanceProvider scopedProvider = new ScopedInstanceProvider();
        scopedProvider.instance = UNINITIALIZED;
        scopedProvider.delegate = delegate;
        return scopedProvider;
    }

    @Override
    public final Object get() {
        // The fast path needs no lock once the value is set; the second read inside the lock
        // covers a thread that won the race.
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    result = delegate.get();

                    // The lock is reentrant, so delegate.get() may call back into get() and store
                    // a value; a different value here means a cycle.
                    Object currentInstance = instance;
                    if (currentInstance != UNINITIALIZED && currentInstance != result) {
                        throw new IllegalStateException(
                                "Scoped provider was invoked recursively returning "
                                        + "different results: "
                                        + currentInstance
                                        + " & "
                                        + result
                                        + ". This is likely due to a "
                                        + "circular dependency.");
                    }
                    instance = result;
                    // Null out the reference to the delegate provider.
                    delegate = null;
                }
            }
        }
        return result;
    }
}
