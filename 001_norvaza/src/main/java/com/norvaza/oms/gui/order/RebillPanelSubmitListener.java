/*
 * Submits a rebill order in a fixed order: commits cost edits, disables print preview, fills in a
 * default referral source when invoices may go without one, reconciles the client's ALDs, then
 * confirms the order through the owning RebillPanel. The missingAldsDeclined flag on the owner is
 * read right after reconcileClientALDs and decides whether confirmation is attempted at all. When
 * the client has insurance but nothing is allocated to the insurer, a yes/no dialog comes first. A
 * failed confirmation re-enables printing.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.marketing.ReferralSource;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import javax.swing.JOptionPane;

class RebillPanelSubmitListener implements ActionListener {
  final RebillPanel sourcePanel;
  final RebillPanel owner;

  RebillPanelSubmitListener(RebillPanel owner, RebillPanel sourcePanel) {
    this.owner = owner;
    this.sourcePanel = sourcePanel;
  }

  @Override
  public void actionPerformed(ActionEvent evt) {
    // Cost edits are committed first so the submittable check and insurer total below run on the
    // committed values.
    owner.commitCostEdits();
    // Preview stays disabled unless confirmation fails, in which case enablePrintButton turns
    // printing back on.
    owner.costAllocationPanel.getPrintPreviewButton().setEnabled(false);

    // Runs only when the referral-required setting is off and neither referrer type nor referral
    // source is set; an order with either one set keeps it.
    if(!OMSClient.getGeneralSettingFlag("REFERRAL_SOURCE_INFORMATION_REQUIRED_ON_INVOICE", true) &&
      owner.order.getReferrerTypeId() == null && owner.order.getReferralSourceId() == null) {
      // No referral information given: fall back to referrer type 9.
      ReferralSource otherSource =
        RebillPanel.settings.getReferralSourceByTypeIdAndSourceName(9L, RebillPanel.labels.getString("REFERRER_TYPE_9"));

      // If no matching source is found, the order stays without referral data.
      if(otherSource != null) {
        owner.order.setReferrerTypeId(otherSource.getReferrerTypeId());
        owner.order.setReferralSourceId(otherSource.getSourceId());
      }
    }
    // Must run before the missingAldsDeclined check below, which reads the flag as it stands after
    // this call.
    owner.reconcileClientALDs();

    if (!owner.missingAldsDeclined) {
      if (owner.costAllocationPanel.isSubmittable()) {
        // The question is asked only when the client holds at least one insurance policy, the
        // insurer total is zero by compareTo (so 0.00 also counts), and input field 19 has
        // required status 2.
        if (owner.client.getInsurancePolicies().size() > 0 &&
            owner.order.calculateTotalInsurerCoverage().compareTo(BigDecimal.ZERO) == 0 &&
            RebillPanel.settings.getInputField(19L).getRequiredStatus() == 2L) {
          int isOkToContinue = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(),
              RebillPanel.labels.getString("NO_COSTS_ALLOCATED_TO_INSURER_INFO_MESSAGE"),
              RebillPanel.labels.getString("NO_COSTS_ALLOCATED_TO_INSURER_INFO_TITLE"),
              JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
          // Only the first option (YES_OPTION) proceeds; answering no leaves the order
          // unconfirmed without calling onConfirmFailed.
          if ( (isOkToContinue == JOptionPane.YES_OPTION) && !owner.confirmOrder(owner.order, owner.client, sourcePanel, null,
                                     false)) {
            owner.costAllocationPanel.enablePrintButton();
          }
        }
        else {
          // Normal path: confirm directly; a false result re-enables the print button.
          if(!owner.confirmOrder(owner.order, owner.client, sourcePanel, null,
                                 false)) {
            owner.costAllocationPanel.enablePrintButton();
          }
        }
        // Cleared after a submittable attempt so the next submit starts without a stale decline.
        owner.missingAldsDeclined = false;
      }
      else {
        // Not submittable: only an information message is shown and print preview stays disabled.
        GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), RebillPanel.labels.getString(
            "INVALID_ORDER_DETAILS_ERROR_MESSAGE"),
                                     RebillPanel.labels.getString("INVALID_ORDER_DETAILS_ERROR_TITLE"),
                                     JOptionPane.INFORMATION_MESSAGE);
      }
    }
    else {
      // ALDs were declined: nothing is confirmed, preview is kept disabled and the flag is cleared
      // for the next submit.
      owner.costAllocationPanel.getPrintPreviewButton().setEnabled(false);
      owner.missingAldsDeclined = false;
    }
  }
}
