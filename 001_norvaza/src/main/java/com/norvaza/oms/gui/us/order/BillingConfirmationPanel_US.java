/*
 * Extends the billing confirmation step for US orders so that saving an order marked for insurance
 * also keeps one pending insurance claim on it. The constructor looks up a report template of type
 * 24 once. saveOrder finds or builds the pending claim, syncs its items with the order and hands
 * the order to the superclass save. When applyServicePlanRequired() is true, saveOrder sets
 * currentTab to 1, so the first handleSuccess call submits the order again and the second prints
 * the claim report with the stored template. pendingClaim is a field, so a claim found or built by
 * one save is reused by later saves.
 */
package com.norvaza.oms.gui.us.order;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.clientreporting.ReportTemplate;
import com.norvaza.oms.common.order.AidStateTransition;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.common.us.claim.InsuranceClaim;
import com.norvaza.oms.common.us.claim.InsuranceClaimItem;
import com.norvaza.oms.common.us.order.ClientOrder_US;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.order.BillingConfirmationPanel;
import com.norvaza.oms.gui.us.UsClaimActions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;

public class BillingConfirmationPanel_US extends BillingConfirmationPanel {

    /**
     * Once non-null it is never searched for or rebuilt, because both the search loop and the
     * creation condition in saveOrder require it to be null.
     */
    private InsuranceClaim pendingClaim;
    /**
     * First report template of type 24 from the client's template list, or null if there is none;
     * passed to printClaimReport in handleSuccess.
     */
    private ReportTemplate reportTemplate;

    public BillingConfirmationPanel_US(MainWindowActions controller, Client client, ClientOrder clientOrder,
                                       ReturnOrder pendingReturnOrder, ClientAid clientAid, String aidListName,
                                       AidStateTransition aidStateTransition, boolean order, boolean firstOrder,
                                       User user, List returnOrders, ReturnOrder completeReturnOrder, boolean aidReturned,
                                       ResultPanel resultPanel) {
        super(controller, client, clientOrder, pendingReturnOrder, clientAid, aidListName,
                aidStateTransition, order, firstOrder, user, returnOrders, completeReturnOrder, aidReturned, resultPanel);
        // Runs once per panel, so the template is not refreshed later.
        applyServicePlan();
    }

    private void applyServicePlan() {
        // Scans the templates in list order, skips entries that are not ReportTemplate objects,
        // and stops at the first one whose report type is 24.
        Iterator iter = OMSClient.getReportTemplates().iterator();
        while (iter.hasNext() && reportTemplate == null) {
            Object rt = iter.next();
            if (rt instanceof ReportTemplate) {
                ReportTemplate rpt = (ReportTemplate) rt;
                if (rpt.getReportType() == 24) {
                    reportTemplate = rpt;
                }
            }
        }
    }

    @Override
    public boolean saveOrder(ClientOrder clientOrder, Client client, final BillingConfirmationPanel billingConfirmationPanel,
                             final ResultPanel resultPanel, final boolean closeWindowAfterSave) {
        // The cast requires a ClientOrder_US; any other order type throws ClassCastException here.
        final ClientOrder_US clientOrder_us = (ClientOrder_US) clientOrder;
        // The insurance flag is copied from the cost allocation panel first, because the rest of
        // this method and handleSuccess read it from the order.
        clientOrder_us.setToBeSubmittedToInsurance(costAllocationPanel.isSubmitToInsuranceSelected());
        InsuranceClaim insuranceClaim = null;
        // Orders not marked for insurance skip all claim handling and go straight to the
        // superclass save.
        if (clientOrder_us.isToBeSubmittedToInsurance()) {
            List insuranceClaims = clientOrder_us.getInsuranceClaims();
            if (insuranceClaims != null && !insuranceClaims.isEmpty()) {
                Iterator iter = insuranceClaims.iterator();
                // Keeps the first submitted claim, which only decides whether the dialog is shown
                // and whether a new claim is built.
                while (iter.hasNext() && insuranceClaim == null) {
                    final InsuranceClaim ic = (InsuranceClaim) iter.next();
                    if (ic.isInsuranceClaimSubmitted()) {
                        insuranceClaim = ic;
                    }
                }
                Iterator iter2 = insuranceClaims.iterator();
                // Takes the first pending claim, unless one is already held from an earlier save.
                while (iter2.hasNext() && pendingClaim == null) {
                    InsuranceClaim ic2 = (InsuranceClaim) iter2.next();
                    if (ic2.isInsuranceClaimPending()) {
                        pendingClaim = ic2;
                    }
                }
                if (pendingClaim != null) {
                    // Merges the order's current items into the pending claim. For example, fresh
                    // items [A, B] and claim items [B', C], with B' equal to B, give [A, B'],
                    // where B' takes B's client price; C is dropped because the order no longer
                    // produces it.
                    List allcItems = OMSUtil.createInsuranceClaimItemsForClientOrder(clientOrder_us);
                    List claimItems = new ArrayList();
                    Iterator itemIter = allcItems.iterator();
                    while (itemIter.hasNext()) {
                        InsuranceClaimItem ici = (InsuranceClaimItem) itemIter.next();
                        if (!pendingClaim.getInsuranceClaimItems().contains(ici)) {
                            claimItems.add(ici);
                        } else {
                            boolean hasClientPrice = false;
                            Iterator icIter = pendingClaim.getInsuranceClaimItems().iterator();
                            while (icIter.hasNext() && !hasClientPrice) {
                                InsuranceClaimItem ici2 = (InsuranceClaimItem) icIter.next();
                                // Keeps the stored item object so its other fields survive, and
                                // refreshes only the client price; the flag stops the search at
                                // the first equal item.
                                if (ici2.equals(ici)) {
                                    ici2.setClientPrice(ici.getClientPrice());
                                    claimItems.add(ici2);
                                    hasClientPrice = true;
                                }
                            }
                        }
                    }
                    pendingClaim.setInsuranceClaimItems(claimItems);
                    // Works on a copy, removes the claim and appends it again, so the pending
                    // claim ends up last in the list set back on the order.
                    List newClaims = new ArrayList();
                    newClaims.addAll(insuranceClaims);
                    if (newClaims.contains(pendingClaim)) {
                        newClaims.remove(pendingClaim);
                    }
                    newClaims.add(pendingClaim);
                    clientOrder_us.setInsuranceClaims(newClaims);
                }
            }
            // && binds tighter than ||. A new claim is built only when there is no pending claim
            // and either HCFA is requested or no submitted claim exists. The new claim is then
            // appended to a copy of the order's claim list.
            if (pendingClaim == null && applyServicePlanRequired() || (pendingClaim == null && !applyServicePlanRequired() && insuranceClaim == null)) {
                // A new claim gets claim id 0 and status 1, the current user's branch and the
                // order's practitioner as user; its items are built from the order as it stands.
                pendingClaim = new InsuranceClaim();
                pendingClaim.setBranchId(controller.getCurrentUser().getBranchId());
                pendingClaim.setClaimId(0L);
                pendingClaim.setOrderId(clientOrder_us.getOrderId());
                pendingClaim.setUserId(clientOrder_us.getPractitionerId());
                pendingClaim.setStatusId(1L);
                pendingClaim.setBinaural(clientOrder_us.isBinauralOrderForClaims(settings));
                final List claimItems2 = OMSUtil.createInsuranceClaimItemsForClientOrder(clientOrder_us);
                pendingClaim.setInsuranceClaimItems(claimItems2);
                // A null claim list on the order is treated as empty.
                List insuranceClaims2 = new ArrayList();
                if (clientOrder_us.getInsuranceClaims() != null) {
                    insuranceClaims2.addAll(clientOrder_us.getInsuranceClaims());
                }
                insuranceClaims2.add(pendingClaim);
                clientOrder_us.setInsuranceClaims(insuranceClaims2);
            }
            if (applyServicePlanRequired()) {
                // handleSuccess submits the order once more after this save
                currentTab = 1;
            }
            // The dialog only informs; its result is not read, and the save goes on.
            if ((insuranceClaim != null) && !applyServicePlanRequired()) {
                GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                        labels.getString("SUBMITTED_INSURANCE_CLAIM_PROMPT"),
                        labels.getString("SUBMITTED_INSURANCE_CLAIM_DIALOG_TITLE"),
                        JOptionPane.QUESTION_MESSAGE);
            }
            this.order = clientOrder_us;
        }

        // Passes this panel to the superclass save rather than the billingConfirmationPanel
        // argument.
        return super.saveOrder(clientOrder_us, client, this, resultPanel, closeWindowAfterSave);

    }

    private boolean applyServicePlanRequired() {
        // True only when the cost allocation panel is the US variant and its updateReferrerField()
        // returns true; with any other panel class it is false.
        return(costAllocationPanel instanceof BillingConfirmationCostAllocationPanel_US && ((BillingConfirmationCostAllocationPanel_US) costAllocationPanel).updateReferrerField());
    }

    @Override
    public void handleSuccess(Object o) {
        // Null and non-US results go straight to the superclass.
        if (o != null && o instanceof ClientOrder_US) {
            ClientOrder_US co = (ClientOrder_US) o;
            // currentTab 1 is set by saveOrder. It is reset to 0 before submitOrder is called with
            // this panel as the callback, so the next result takes the branch below instead of
            // submitting again.
            if (currentTab == 1) {
                currentTab = 0;
                controller.submitOrder((ClientOrderID) co, (ResultCallback) this);
            } else if (currentTab == 0 && co.isToBeSubmittedToInsurance()) {
                if (applyServicePlanRequired()) {
                    InsuranceClaim insuranceClaim = null;
                    // With HCFA requested and no claims on the returned order, no report is
                    // printed.
                    if (co.getInsuranceClaims() != null && !co.getInsuranceClaims().isEmpty()) {
                        // Prints the report for the first pending claim on the returned order,
                        // using the template found in the constructor; the superclass still
                        // handles the result afterwards.
                        Iterator iter = co.getInsuranceClaims().iterator();
                        while (iter.hasNext() && insuranceClaim == null) {
                            InsuranceClaim ic = (InsuranceClaim) iter.next();
                            if (ic.isInsuranceClaimPending()) {
                                insuranceClaim = ic;
                            }
                        }
                        UsClaimActions ca = (UsClaimActions) controller;
                        ca.printClaimReport(reportTemplate, insuranceClaim, client, true, false, null);
                    }
                    super.handleSuccess(co);
                } else {
                    super.handleSuccess(co);
                }
            } else {
                super.handleSuccess(co);
            }
        } else {
            super.handleSuccess(o);
        }
    }
}
