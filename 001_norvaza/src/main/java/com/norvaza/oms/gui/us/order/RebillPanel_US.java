/*
 * Builds the US rebill confirmation. Before handing an order to the inherited confirmation, it
 * records whether the order goes to insurance and makes sure the order carries a pending insurance
 * claim whose items match the adjusted order. The pending claim is either an existing pending
 * claim refreshed from the order, or a new claim appended to the order's claim list. The inherited
 * tabIndex carries state from confirmOrder into handleSuccess: a first success with tabIndex 1
 * reloads the order, and a later success with tabIndex 0 prints the pending claim's report using
 * the template picked in the constructor.
 */
package com.norvaza.oms.gui.us.order;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.clientreporting.ReportTemplate;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.common.us.claim.InsuranceClaim;
import com.norvaza.oms.common.us.claim.InsuranceClaimItem;
import com.norvaza.oms.common.us.order.ClientOrder_US;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.order.RebillPanel;
import com.norvaza.oms.gui.us.UsClaimActions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;

public class RebillPanel_US extends RebillPanel {
	/**
	 * Persists across confirmOrder calls: once set, the search loop below skips and a new claim is
	 * not created again for this panel.
	 */
	private InsuranceClaim pendingInsuranceClaim;
	/**
	 * First loaded ReportTemplate whose report type equals 24; stays null if none is loaded.
	 */
	private ReportTemplate claimReportTemplate;

	public RebillPanel_US(MainWindowActions owner, Client client, ClientOrder clientOrder, List accountingTemplates) {
		super(owner, client, clientOrder, accountingTemplates);
		reconcileClientALDs();
	}

	private void reconcileClientALDs() {
		Iterator itr = OMSClient.getLoadedTemplates().iterator();
		// The loop stops at the first match, so with several matching templates the earliest in
		// the loaded list wins.
		while (itr.hasNext() && claimReportTemplate == null) {
			Object o = itr.next();
			if (o instanceof ReportTemplate) {
				ReportTemplate template = (ReportTemplate)o;
				if (template.getReportType() == 24) {
					claimReportTemplate = template;
				}
			}
		}
	}
	
	@Override
	public boolean confirmOrder(ClientOrder adjustedOrder, Client client, RebillPanel panel, ResultPanel resultPanel, boolean printDocumentsOnSuccess) {

		ClientOrder_US clientOrder = (ClientOrder_US)adjustedOrder;
		// The checkbox state is copied onto the order first, because every insurance branch below
		// tests the order's flag, not the checkbox.
		clientOrder.setToBeSubmittedToInsurance(costAllocationPanel.isSubmitToInsuranceSelected());
		
		if (clientOrder.isToBeSubmittedToInsurance()) {
			
			List insuranceClaims = clientOrder.getInsuranceClaims();
			
			// Holds the first claim in list order that reports itself as submitted, or null.
			InsuranceClaim submittedInsuranceClaim = null;
			if (insuranceClaims != null && !insuranceClaims.isEmpty()) {
				
				Iterator itr = insuranceClaims.iterator();
				while (itr.hasNext() && submittedInsuranceClaim == null) {
					InsuranceClaim claim = (InsuranceClaim)itr.next();
					if (claim.isInsuranceClaimSubmitted()) {
						submittedInsuranceClaim = claim;
					}
				}
				
				// A fresh iterator is needed because the first loop may have exhausted or partly
				// consumed the previous one.
				itr = insuranceClaims.iterator();
				while (itr.hasNext() && pendingInsuranceClaim == null) {
					InsuranceClaim claim = (InsuranceClaim)itr.next();
					if (claim.isInsuranceClaimPending()) {
						pendingInsuranceClaim = claim;
					}
				}
				
				// Items are rebuilt from the order. An item already equal to one in the pending
				// claim keeps that existing claim item with the new client price; an unmatched
				// item is added as new; pending items with no match are dropped. For example,
				// pending {A, B} and rebuilt {A', C} with A' equal to A gives {A with A's new
				// price, C}.
				if (pendingInsuranceClaim != null) { // activate and update any pending claims
					List items = OMSUtil.createInsuranceClaimItemsForClientOrder(clientOrder);
					List in = new ArrayList();
					Iterator itr2 = items.iterator();
					while (itr2.hasNext()) {
						InsuranceClaimItem item = (InsuranceClaimItem)itr2.next();
						// if item is not included in the pending insurance claim
						if (!pendingInsuranceClaim.getInsuranceClaimItems().contains(item)) {
							in.add(item);
						}
						else {
							boolean done = false;
							Iterator itr3 = pendingInsuranceClaim.getInsuranceClaimItems().iterator();
							while (itr3.hasNext() && !done) {
								InsuranceClaimItem claimItem = (InsuranceClaimItem)itr3.next();
								if (claimItem.equals(item)) {
									claimItem.setClientPrice(item.getClientPrice());
									in.add(claimItem);
									done = true;
								}
							}
						}
					}
					
					// Replaces the whole item list, so the pending claim mirrors exactly the items
					// built from the adjusted order.
					pendingInsuranceClaim.setInsuranceClaimItems(in);
					
					// Copies the claims so the order's own list is not changed in place; removing
					// by equality and re-adding leaves the pending claim last.
					List claims = new ArrayList();
					claims.addAll(insuranceClaims);
					if (claims.contains(pendingInsuranceClaim)) {
						claims.remove(pendingInsuranceClaim);
					}
					claims.add(pendingInsuranceClaim);
					clientOrder.setInsuranceClaims(claims);
				}
			}
			
			// This reduces to: no pending claim, and either initTabs() is true or no claim was
			// submitted. The new claim is added to the order's existing claims.
			if ((pendingInsuranceClaim == null && initTabs()) ||
					(pendingInsuranceClaim == null && !initTabs() && submittedInsuranceClaim == null)) {
				// New claims start with claim id 0L and status 1L. The branch comes from the
				// current user, and the user id from the order's practitioner.
				pendingInsuranceClaim = new InsuranceClaim();
				pendingInsuranceClaim.setBranchId(owner.getCurrentUser().getBranchId());
				pendingInsuranceClaim.setClaimId(0L);
				pendingInsuranceClaim.setOrderId(clientOrder.getOrderId());
				pendingInsuranceClaim.setUserId(clientOrder.getPractitionerId());
				pendingInsuranceClaim.setStatusId(1L);
				pendingInsuranceClaim.setBinaural(clientOrder.isBinauralOrderForClaims(settings));
				List items = OMSUtil.createInsuranceClaimItemsForClientOrder(clientOrder);
				pendingInsuranceClaim.setInsuranceClaimItems(items);
				// Keeps any existing claims and appends the new claim last.
				List list = new ArrayList();
				if (insuranceClaims != null) {
					list.addAll(insuranceClaims);
				}
				list.add(pendingInsuranceClaim);
				clientOrder.setInsuranceClaims(list);
			}
			
			// Each initTabs() evaluation calls updateReferrerField on the cost allocation panel; a
			// true result here makes the next handleSuccess reload the order.
			if (initTabs()) {
				tabIndex = 1;
			}
			
			// The message is shown only when a submitted claim exists and no new claim was created
			// for it above.
			if (submittedInsuranceClaim != null && !initTabs()) {
				GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
						labels.getString("SUBMITTED_INSURANCE_CLAIM_PROMPT"),
						labels.getString("SUBMITTED_INSURANCE_CLAIM_DIALOG_TITLE"), JOptionPane.QUESTION_MESSAGE);
			}
			
			// Stores the adjusted order on the panel before delegating, so inherited code reading
			// order sees the updated claims.
			this.order = clientOrder;
		}
		
		// Reached for every order, insured or not; the result comes entirely from the inherited
		// confirmation.
		return super.confirmOrder(clientOrder, client, this, resultPanel, printDocumentsOnSuccess);
	}

	/**
	 * True only when the cost allocation panel is the US billing confirmation type and its
	 * updateReferrerField returns true.
	 */
	private boolean initTabs() {
		return costAllocationPanel instanceof BillingConfirmationCostAllocationPanel_US &&
				((BillingConfirmationCostAllocationPanel_US)costAllocationPanel).updateReferrerField();
	}
	
	@Override
	public void handleSuccess(Object result) {
		// Non-US results skip all claim handling and go straight to the inherited handler.
		if (result != null && result instanceof ClientOrder_US) {
			ClientOrder_US order = (ClientOrder_US)result;
			// The reload branch does not call the inherited handleSuccess; it resets tabIndex so
			// the following success takes the branches below.
			if (tabIndex == 1) {
				tabIndex = 0;
				owner.reloadOrder((ClientOrderID)order, this);
			}
			else if (tabIndex == 0 && order.isToBeSubmittedToInsurance() && initTabs()) {
				
				// Declared locally, so the pending claim is found afresh from the saved order's
				// claims and the field is neither read nor changed.
				InsuranceClaim pendingInsuranceClaim = null;
				// The claim report is printed only when the saved order has at least one claim;
				// the first pending claim in list order is passed.
				if (order.getInsuranceClaims() != null && !order.getInsuranceClaims().isEmpty()) {
					
					Iterator itr = order.getInsuranceClaims().iterator();
					while (itr.hasNext() && pendingInsuranceClaim == null) {
						InsuranceClaim claim = (InsuranceClaim)itr.next();
						if (claim.isInsuranceClaimPending()) {
							pendingInsuranceClaim = claim;
						}
					}
					
					// print the claim report for the pending claim
					((UsClaimActions)owner).printClaimReport(claimReportTemplate, pendingInsuranceClaim, client, true, false, null);
				}
				
				super.handleSuccess(order);
			}
			else {
				super.handleSuccess(order);
			}
		}
		else {
			super.handleSuccess(result);
		}
	}
}
