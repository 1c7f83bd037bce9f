package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.InsurancePolicy;

import java.util.List;

/**
 * Grid of saleable items priced for one client: prices that depend on an insurer (for example
 * stock aids) are shown for the client's first active insurance policy. A client without an
 * active policy sees the plain prices.
 */
public class ClientPricingTable extends DataGridTable {

    protected Client client;

    public ClientPricingTable(Client client) {
        this.client = client;
        if (client != null && client.getInsurancePolicies() != null) {
            for (InsurancePolicy policy : (List<InsurancePolicy>) (List) client.getInsurancePolicies()) {
                if (policy.isActive() && policy.getInsurerID() != null) {
                    setInsurerId(policy.getInsurerID());
                    break;
                }
            }
        }
    }
}
