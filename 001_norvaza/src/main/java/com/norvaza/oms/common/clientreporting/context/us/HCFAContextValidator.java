package com.norvaza.oms.common.clientreporting.context.us;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.clientreporting.context.ReportingContextValidator;
import com.norvaza.oms.common.order.ClientOrder;

/**
 * Context of the CMS-1500 (HCFA) claim form: a claim bills a sale, so the form applies to a client's
 * aid once it was ordered (any state but the initial one) and to an order once the sale is
 * completed and an insurer covers part of it.
 */
public class HCFAContextValidator implements ReportingContextValidator {

    private static final long serialVersionUID = 1L;

    public boolean isContextValid(Client client) {
        return true;
    }

    public boolean isContextValid(Client client, int aidState) {
        return aidState != 0;
    }

    public boolean isContextValid(Client client, ClientOrder order) {
        return order != null && order.isSaleCompleted() && order.getInsurerCoverage() != null
                && !order.getInsurerCoverage().isEmpty();
    }
}
