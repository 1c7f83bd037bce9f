/*
 * Handles the insurance page of the US merge-clients wizard. loadInsurancePolicies clears the
 * selections and asks the US client service for both clients' policies, with this object as the
 * callback. handleSuccess turns the reply's client1 and client2 lists into rows and hands them to
 * the insurer panel. It also recomputes which pages are skipped, the page count and the title,
 * then enables Next. collectSelectedPolicies later builds a Client_US from the merged client,
 * holding only the rows still marked active.
 */
package com.norvaza.oms.gui.us.client;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.InsuranceValidationModel;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.marketing.Interaction;
import com.norvaza.oms.common.us.client.ClientInsuranceInformation;
import com.norvaza.oms.common.us.client.Client_US;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.client.MergeClientsDialog;
import com.norvaza.oms.gui.client.MergeClientsWizardInsurerDiscrepanciesPanel;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.us.UsClientActions;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MergeClientsInsuranceWizard_US extends MergeClientsDialog implements ResultCallback {

	protected UsClientActions usClientService;

	public MergeClientsInsuranceWizard_US(Frame parent, boolean modal,
	                                      TargetedClientInformation primaryClient, boolean skipClientPage, List<Interaction> alternateContactDiscrepancies,
	                                      MainWindowActions clientService, boolean isMergeMode, ResultCallback callback) {
		super(parent, modal, primaryClient, skipClientPage, alternateContactDiscrepancies, clientService, isMergeMode, callback);

		// The cast requires the passed actions object to be a UsClientActions; any other type
		// throws ClassCastException at construction.
		this.usClientService = (UsClientActions) clientService;
	}

	@Override
	protected MergeClientsWizardInsurerDiscrepanciesPanel createInsurerPanel() {
		return new MergeClientsWizardInsurerDiscrepanciesPanel("INSURANCE_INFORMATION_DISCREPANCIES_LABEL", true, mergeMode);
	}
	
	@Override
	protected void loadInsurancePolicies() {
		// Selections are emptied before the request, so until the reply arrives the list is empty
		// rather than holding an earlier load.
		insurancePolicySelections = new ArrayList<InsuranceValidationModel>();
		usClientService.reassignInsurance(primaryClient.getId(), secondaryClient.getId(), this);
	}

	@Override
	protected Client collectSelectedPolicies() {
		List<ClientInsuranceInformation> selectedPolicies = new ArrayList<ClientInsuranceInformation>();
		// Only rows whose isActive is true go into the merged client; every other policy is left
		// out.
		for (InsuranceValidationModel insuranceOption : insurancePolicySelections) {
			if (insuranceOption.isActive()) {
				selectedPolicies.add(insuranceOption.getClientInsurance());
			}
		}
		Client_US usClient = new Client_US(mergedClient);
		usClient.setUsClientInsuranceInformation(selectedPolicies);
		return usClient;
	}

	@Override
	protected boolean hasNoDuplicateInsurers() {
		return true;
	}



	@SuppressWarnings("unchecked")
	@Override
	public void handleSuccess(Object result) {
		// Results that are not a Map are ignored here.
		if ( result instanceof  Map) {
			Map<String,List<ClientInsuranceInformation>> insurerMap = (HashMap<String,List<ClientInsuranceInformation>>) result;
			// Both keys must be present, because the loops below iterate the two lists without
			// null checks.
			List<ClientInsuranceInformation> client1InsurancesList = insurerMap.get("client1");
			List<ClientInsuranceInformation> client2InsurancesList = insurerMap.get("client2");
			// Each reply fills its own list, so overlapping fetches never add policies twice.
			insurancePolicySelections = new ArrayList<InsuranceValidationModel>();
			// Client 2's policies are added first with true as the first argument, and client 1's
			// follow with false. The rows therefore always list client 2's policies before client
			// 1's.
			for (ClientInsuranceInformation clientInsuranceInformation : client2InsurancesList) {
				insurancePolicySelections.add(new InsuranceValidationModel(true, guiLabels.getString("CLIENT_2_LABEL"), null,
						clientInsuranceInformation));
			}
			for (ClientInsuranceInformation clientInsuranceInformation : client1InsurancesList) {
				insurancePolicySelections.add(new InsuranceValidationModel(false, guiLabels.getString("CLIENT_1_LABEL"), null,
						clientInsuranceInformation));
			}

			insurerPanel.setItems(insurancePolicySelections);

			// Now that we have all of the merge objects, we can determine whether to hide this panel or not
			skipClientPage = clientDiscrepancies == null || clientDiscrepancies.isEmpty();
			skipAlternateContactPage = alternateContactDiscrepancies == null
					|| alternateContactDiscrepancies.isEmpty();
			// The list is never null at this point, so the insurer page is skipped only when both
			// clients returned no policies.
			skipInsurerPage = insurancePolicySelections == null || insurancePolicySelections.isEmpty();
			// The skip flags must be set before the page count is computed, and the count before
			// the title is rebuilt.
			computePageCount();

			// Now refresh the title to show the correct # of pages
			setTitle(buildTitle());
			// Next is enabled only here, once the pages to show are settled.
			nextButton.setEnabled(true);
		}
	}
}
