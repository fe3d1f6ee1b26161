// Stand-in for Play Billing BillingFlowParams: the products of one purchase flow.
package app.billing;

import java.util.ArrayList;
import java.util.List;

import app.common.UpdateParams;

public final class FlowParams {
    public boolean hasPackageName;
    public UpdateParams updateParams;
    public ArrayList extraParams;
    public List productParamsList;
}
