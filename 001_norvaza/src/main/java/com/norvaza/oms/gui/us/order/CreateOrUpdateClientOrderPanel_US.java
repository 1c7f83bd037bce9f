/*
 * Extends the create-or-update order panel for US orders. It fills a missing tax id from the trip,
 * copies the insurer choice of the new-aid panel into the order items panel, and keeps one pending
 * insurance claim on orders marked for insurance. saveOrder finds or builds that claim and then
 * calls the superclass save. When confirmNoInsurerCoverage() is true, saveOrder sets tabIndex to
 * 1, so the first handleSuccess call resubmits the order and the second prints the claim report
 * with the template found in the constructor. pendingClaim is a field and is reused by later saves
 * once set.
 */
package com.norvaza.oms.gui.us.order;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.clientreporting.ReportTemplate;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.common.us.claim.InsuranceClaim;
import com.norvaza.oms.common.us.claim.InsuranceClaimItem;
import com.norvaza.oms.common.us.client.Trip_US;
import com.norvaza.oms.common.us.insurer.Insurer_US;
import com.norvaza.oms.common.us.order.ClientOrder_US;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.order.CreateOrUpdateClientOrderPanel;
import com.norvaza.oms.gui.us.UsClaimActions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;

public class CreateOrUpdateClientOrderPanel_US extends CreateOrUpdateClientOrderPanel {

    /**
     * Held across saves; the search loop and the creation condition in saveOrder both run only
     * while it is null.
     */
    private InsuranceClaim pendingClaim;
    /**
     * First template with report type 24, or null; used only for printing in handleSuccess.
     */
    private ReportTemplate reportTemplate;

    public CreateOrUpdateClientOrderPanel_US(MainWindowActions controller, Client client, ClientOrder clientOrder,
                                             boolean existingOrderMode, boolean eoirBilling, InsurerID hcfaInsurer,
                                             boolean aidDetailsReadonly, List clientAids, ResultPanel resultPanel) {
        super(controller, client, clientOrder, existingOrderMode, eoirBilling, hcfaInsurer,
                aidDetailsReadonly, clientAids, resultPanel);
        // When the argument is null, this.clientOrder must already be a non-null ClientOrder_US,
        // since it is cast and read here. A tax id of 0 counts as unset and is replaced by the
        // trip's default.
        if (clientOrder == null || ((ClientOrder_US) this.clientOrder).getTaxId() == 0L) {
            // The trip found for the order must be a Trip_US, or the cast fails.
            Trip_US trip = (Trip_US) settings.getTrip(this.clientOrder.getTripId());
            ((ClientOrder_US) this.clientOrder).setTaxId(trip.getDefaultTaxId());
        }
        applyReferralSourceDefault();
    }

    private void applyReferralSourceDefault() {
        // Stops at the first ReportTemplate of type 24 in list order and skips objects of other
        // classes.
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
    protected void bindNewAidListener() {
        newAidOrderDetailsPanel.getInsurerComboBox().addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // Both the selected item and getInsurer2() must be non-null Insurer_US
                        // values here.
                        Insurer_US ins = (Insurer_US) newAidOrderDetailsPanel.getInsurerComboBox().getSelectedItem();
                        Insurer_US ins2 = (Insurer_US) newAidOrderDetailsPanel.getInsurer2();
                        if (!ins.equals(ins2) && !ins2.isThirdPartyAdministratorThirdPartyPayer()) {
                            // Copies the selection by index, so both combo boxes must list
                            // insurers in the same order. The order items combo is left unchanged
                            // when the new-aid insurer equals getInsurer2(), or when getInsurer2()
                            // is a third-party-administrator payer.
                            orderItemsPanel.getInsurerComboBox().setSelectedIndex(newAidOrderDetailsPanel.getInsurerComboBox().getSelectedIndex());
                        }
                    }
                }
        );

    }

    @Override
    protected void saveOrder(ClientOrder clientOrder, boolean closeWindowAfterSave) {
        // Only a ClientOrder_US can be saved here; any other order fails the cast.
        final ClientOrder_US clientOrder_us = (ClientOrder_US) clientOrder;
        // Set first, because the rest of this method and handleSuccess read the flag from the
        // order.
        clientOrder_us.setToBeSubmittedToInsurance(costAllocationPanel.isSubmitToInsurance());
        InsuranceClaim insuranceClaim = null;
        if (clientOrder_us.isToBeSubmittedToInsurance()) {
            List insuranceClaims = clientOrder_us.getInsuranceClaims();
            if (insuranceClaims != null && !insuranceClaims.isEmpty()) {
                Iterator iter = insuranceClaims.iterator();
                // First submitted claim; it decides whether the dialog is shown and whether a new
                // claim is needed.
                while (iter.hasNext() && insuranceClaim == null) {
                    final InsuranceClaim ic = (InsuranceClaim) iter.next();
                    if (ic.isInsuranceClaimSubmitted()) {
                        insuranceClaim = ic;
                    }
                }
                Iterator iter2 = insuranceClaims.iterator();
                // First pending claim, searched for only when none is held from an earlier save.
                while (iter2.hasNext() && pendingClaim == null) {
                    InsuranceClaim ic2 = (InsuranceClaim) iter2.next();
                    if (ic2.isInsuranceClaimPending()) {
                        pendingClaim = ic2;
                    }
                }
                if (pendingClaim != null) {
                    // Rebuilds the claim items from the order. Items not yet on the claim are
                    // added as built, items already there keep the stored object with the new
                    // client price, and claim items the order no longer produces are dropped.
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
                                if (ici2.equals(ici)) {
                                    ici2.setClientPrice(ici.getClientPrice());
                                    claimItems.add(ici2);
                                    hasClientPrice = true;
                                }
                            }
                        }
                    }
                    pendingClaim.setInsuranceClaimItems(claimItems);
                    // The claim is removed from a copy and appended again, so it ends last in the
                    // list set on the order.
                    List newClaims = new ArrayList();
                    newClaims.addAll(insuranceClaims);
                    if (newClaims.contains(pendingClaim)) {
                        newClaims.remove(pendingClaim);
                    }
                    newClaims.add(pendingClaim);
                    clientOrder_us.setInsuranceClaims(newClaims);
                }
            }
            // && binds tighter than ||. A new claim is built when none is pending and either HCFA
            // is requested or none is submitted. The new claim is then appended to a copy of the
            // order's claim list.
            if (pendingClaim == null && confirmNoInsurerCoverage() || (pendingClaim == null && !confirmNoInsurerCoverage() && insuranceClaim == null)) {
                // A fresh claim has claim id 0 and status 1, the current user's branch, and the
                // order's practitioner as user.
                pendingClaim = new InsuranceClaim();
                pendingClaim.setBranchId(guiController.getCurrentUser().getBranchId());
                pendingClaim.setClaimId(0L);
                pendingClaim.setOrderId(clientOrder_us.getOrderId());
                pendingClaim.setUserId(clientOrder_us.getPractitionerId());
                pendingClaim.setStatusId(1L);
                pendingClaim.setBinaural(clientOrder_us.isBinauralOrderForClaims(settings));
                final List claimItems2 = OMSUtil.createInsuranceClaimItemsForClientOrder(clientOrder_us);
                pendingClaim.setInsuranceClaimItems(claimItems2);
                // A null claim list is treated as empty before the new claim is added.
                List insuranceClaims2 = new ArrayList();
                if (clientOrder_us.getInsuranceClaims() != null) {
                    insuranceClaims2.addAll(clientOrder_us.getInsuranceClaims());
                }
                insuranceClaims2.add(pendingClaim);
                clientOrder_us.setInsuranceClaims(insuranceClaims2);
            }
            if (confirmNoInsurerCoverage()) {
                // handleSuccess submits the order once more after this save
                tabIndex = 1;
            }
            // Shown only as a message; the save continues whatever the user does.
            if ((insuranceClaim != null) && !confirmNoInsurerCoverage()) {
                GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                        labels.getString("SUBMITTED_INSURANCE_CLAIM_PROMPT"),
                        labels.getString("SUBMITTED_INSURANCE_CLAIM_DIALOG_TITLE"),
                        JOptionPane.QUESTION_MESSAGE);
            }
            this.clientOrder = clientOrder_us;
        }

        // Reached for every order, whether or not it is marked for insurance.
        super.saveOrder(clientOrder_us, closeWindowAfterSave);
    }

    private boolean confirmNoInsurerCoverage() {
        // False whenever the cost allocation panel is not the US variant.
        return costAllocationPanel instanceof OrderCostAllocationPanel_US && ((OrderCostAllocationPanel_US) costAllocationPanel).isHcfaRequested();
    }


    @Override
    public void handleSuccess(Object o) {
        if (o instanceof ClientOrder_US) {
            ClientOrder_US co = (ClientOrder_US) o;
            // tabIndex is reset before resubmitting with this panel as the callback, so the
            // following result is not submitted again.
            if (tabIndex == 1) {
                tabIndex = 0;
                this.guiController.submitOrder((ClientOrderID) co, (ResultCallback) this);
            } else if (tabIndex == 0 && co.isToBeSubmittedToInsurance()) {
                if (confirmNoInsurerCoverage()) {
                    InsuranceClaim insuranceClaim = null;
                    // With no claims on the returned order, the report is not printed.
                    if (co.getInsuranceClaims() != null && !co.getInsuranceClaims().isEmpty()) {
                        // The first pending claim of the returned order is printed with the
                        // constructor's template; the superclass handles the result in every
                        // branch.
                        Iterator iter = co.getInsuranceClaims().iterator();
                        while (iter.hasNext() && insuranceClaim == null) {
                            InsuranceClaim ic = (InsuranceClaim) iter.next();
                            if (ic.isInsuranceClaimPending()) {
                                insuranceClaim = ic;
                            }
                        }
                        UsClaimActions ca = (UsClaimActions) guiController;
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
