/*
 * Fills the product/service tree with the insurers a US client's active policies allow. It walks
 * the client's insurance policies and keeps the public insurer entries for active third-party
 * administrator or industrial testing insurers that are not also insurer or veterans affairs
 * payers. It loads those entries into the tree, then selects the first active policy's insurer.
 */
package com.norvaza.oms.gui.us.order;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.InsurancePolicy;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.us.insurer.Insurer_US;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.order.BillingConfirmationOrderItemsPanel;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * US-specific order items panel of the billing confirmation flow.
 */
public class BillingConfirmationOrderItemsPanel_US extends BillingConfirmationOrderItemsPanel
{
    public BillingConfirmationOrderItemsPanel_US(final MainWindowActions guiController, final Client client, final ClientOrder order, final ReturnOrder returnOrder, final boolean migrationMode, final boolean importMode, final boolean disalloweteSaleablesWithoutProdDataSelected, final boolean allowUpdateSaleProperties)
    {
        super(guiController, client, order, returnOrder, migrationMode, importMode, disalloweteSaleablesWithoutProdDataSelected, allowUpdateSaleProperties);
    }

    @Override
    protected void loadInsurers()
    {
        final Map prodInsurers = OMSClient.getGlobalSettings().getPublicInsurers();
        // A set, so two policies resolving to the same public insurer entry load it once; a policy
        // whose insurer ID is missing from the public map adds null.
        final Set<Object> clientInsurerPolicyHolders = new HashSet<Object>();
        Insurer_US primaryInsurer = null;
        final List insurancePolicies = client.getInsurancePolicies();
        for (Object insuranceCompanyData : insurancePolicies)
        {
            final InsurancePolicy clientInsurancePolicy = (InsurancePolicy)insuranceCompanyData;
            final Insurer_US insurer = ((GlobalSettings_US)OMSUtil.getGlobalSettings()).getInsurer(clientInsurancePolicy.getInsurerID());
            if (clientInsurancePolicy.isActive())
            {
                // The primary insurer is the first active policy's insurer of any kind; it stays
                // null when no policy is active.
                if (primaryInsurer == null)
                {
                    primaryInsurer = insurer;
                }
                if ((insurer.isThirdPartyAdministratorThirdPartyPayer() || insurer.isIndustrialTestingThirdPartyPayer())&&!(insurer.isInsurerThirdPartyPayer() || insurer.isVeteransAffairsThirdPartyPayer()))
                {
                    clientInsurerPolicyHolders.add(prodInsurers.get(clientInsurancePolicy.getInsurerID()));
                }
            }

        }
        // The tree must be a ProductServiceTreePanel_US for the selection step that follows.
        productServiceTree.loadInsurers(clientInsurerPolicyHolders);
        ((ProductServiceTreePanel_US)productServiceTree).selectInsurer(primaryInsurer);
    }
}
