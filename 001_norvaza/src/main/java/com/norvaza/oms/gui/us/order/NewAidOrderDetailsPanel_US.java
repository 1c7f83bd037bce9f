/*
 * Fills the new-aid insurer choice from the client's insurance policies. Only active policies
 * count. The public-insurer entry for a policy is added only when its insurer is a
 * third-party-administrator or industrial-testing payer that is neither an insurer payer nor a
 * veterans affairs payer. The set drops duplicates, the selection panel receives it through
 * setInsurers, and selectInsurer then gets the insurer of the first active policy.
 */
package com.norvaza.oms.gui.us.order;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.InsurancePolicy;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.us.insurer.Insurer_US;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.order.NewAidOrderDetailsPanel;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class NewAidOrderDetailsPanel_US extends NewAidOrderDetailsPanel {
    public NewAidOrderDetailsPanel_US(MainWindowActions controller, Client client, ClientOrder clientOrder) {
        super(controller, client, clientOrder);
    }

    @Override
    protected void loadInsurers() {

        Map publicInsurers = OMSClient.getGlobalSettings().getPublicInsurers();
        Set pai = new HashSet();
        Iterator iter = client.getInsurancePolicies().iterator();
        Insurer_US firstInsurer = null;
        while (iter.hasNext()) {
            InsurancePolicy policy = (InsurancePolicy) iter.next();
            Insurer_US ind = ((GlobalSettings_US) OMSUtil.getGlobalSettings()).getInsurer(policy.getInsurerID());
            if (policy.isActive()) {
                // The first active insurer is kept even when it fails the filter below;
                // selectInsurer decides what happens to it.
                if (firstInsurer == null) {
                    firstInsurer = ind;
                }
                if ((ind.isThirdPartyAdministratorThirdPartyPayer() || ind.isIndustrialTestingThirdPartyPayer()) && !ind.isInsurerThirdPartyPayer() && !ind.isVeteransAffairsThirdPartyPayer()) {
                    pai.add(publicInsurers.get(policy.getInsurerID()));
                }
            }
        }
        aidSelectionPanel.setInsurers(pai);

        // need to cast to NewAidSelectionPanel_US to call selectInsurer.
        ((NewAidSelectionPanel_US) aidSelectionPanel).selectInsurer(firstInsurer);
    }

}
