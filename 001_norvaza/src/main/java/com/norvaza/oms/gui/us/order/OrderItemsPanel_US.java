/*
 * Limits the product/service tree's insurer choices to the client's active policies whose insurer
 * is a TPA or industrial-testing payer but is neither an insurer payer nor a VA payer. It then
 * asks the tree to preselect the insurer of the first active policy.
 */
package com.norvaza.oms.gui.us.order;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.InsurancePolicy;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.us.insurer.Insurer_US;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.order.OrderItemsPanel;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("serial")
public class OrderItemsPanel_US extends OrderItemsPanel {

    public OrderItemsPanel_US(MainWindowActions parentActions, Client client, ClientOrder clientOrder, boolean editable,
            boolean showDelivery, boolean sell, boolean pricingOnly) {
        super(parentActions, client, clientOrder, editable, showDelivery, sell, pricingOnly);
    }

    @Override
    protected void loadPublicInsurers() {
        Map<InsurerID, Insurer_US> publicInsurers = (Map) OMSClient.getGlobalSettings().getPublicInsurers();
        Set<Insurer_US> insurers = new HashSet<>();
        Insurer_US defaultInsurer = null;
        for (InsurancePolicy pol : client.getInsurancePolicies()) {
            Insurer_US insurer = ((GlobalSettings_US) OMSUtil.getGlobalSettings()).getInsurer(pol.getInsurerID());
            if (pol.isActive()) {
                // The default is the first active policy in list order, whatever its kind.
                // selectInsurer picks it only if it is among the loaded insurers.
                if (defaultInsurer == null) {
                    defaultInsurer = insurer;
                }
                if ((insurer.isThirdPartyAdministratorThirdPartyPayer() || insurer.isIndustrialTestingThirdPartyPayer())
                        && !insurer.isInsurerThirdPartyPayer() && !insurer.isVeteransAffairsThirdPartyPayer()) {
                    // Adds the public-insurer map's entry, not the insurer found above. A policy
                    // whose insurer id has no public entry adds null, and the HashSet removes
                    // duplicates.
                    insurers.add(publicInsurers.get(pol.getInsurerID()));
                }
            }
        }
        productServiceTree.loadInsurers(insurers);
        ((ProductServiceTreePanel_US) productServiceTree).selectInsurer(defaultInsurer);
    }

}
