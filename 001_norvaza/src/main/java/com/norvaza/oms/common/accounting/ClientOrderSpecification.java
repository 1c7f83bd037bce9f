package com.norvaza.oms.common.accounting;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.order.ClientOrder;

/**
 * Clinic-specific rules applied to an order while it is edited (e.g. pricing or coverage rules).
 * Optional: an implementation is configured as the "clientOrderSpecification" bean.
 */
public interface ClientOrderSpecification
{
    /**
     * @param insurer the insurer selected for the items, or null
     */
    void applySpecification(ClientOrder order, GlobalSettings settings, InsurerID insurer);
}
