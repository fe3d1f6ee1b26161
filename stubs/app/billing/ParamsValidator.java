// Stand-in for Play Billing BillingFlowParams.Builder check: each product params entry must be set.
package app.billing;

import java.util.function.Consumer;

public final class ParamsValidator implements Consumer<Object> {
    @Override
    public void accept(Object params) {
        if (params == null) {
            throw new NullPointerException("ProductDetailsParams cannot be null.");
        }
    }
}
