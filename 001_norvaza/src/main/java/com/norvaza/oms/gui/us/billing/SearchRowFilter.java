/*
 * Decides which claim rows stay visible for the panel's search text. It joins the claim from
 * column 5 into one string: submitted date, invoice number, claim id, client name, trip, and the
 * submitted, paid and credited amounts, then each insurer with its claim status. The row is kept
 * when that string contains the search text, ignoring case.
 */
package com.norvaza.oms.gui.us.billing;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.us.claim.InsuranceClaim;
import com.norvaza.oms.common.us.claim.InsuranceClaimInsurerClaim;
import com.norvaza.oms.common.us.order.ClientOrder_US;

import javax.swing.RowFilter;

class SearchRowFilter extends RowFilter
{
  final SubmittedInsuranceClaimsPanel panel;

  SearchRowFilter(SubmittedInsuranceClaimsPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public boolean include(Entry entry)
  {
    if (entry != null)
    {
      String text = "";

      // Only an InsuranceClaim in column 5 contributes text; any other row keeps the empty text.
      if (entry.getValue(5) instanceof InsuranceClaim)
      {
        InsuranceClaim claim = (InsuranceClaim) entry.getValue(5);
        ClientOrder_US order = claim.getClientOrder();
        // A null invoice number adds nothing, and the amounts pass through OMSUtil.zeroIfNull
        // before currency formatting; pieces are joined by single spaces.
        String orderText = claim.getSubmittedDate().format(SubmittedInsuranceClaimsPanel.labels.getString("AID_ORDER_DATE_FORMAT").toUpperCase()) + " " + (order.getInvoiceNumber() != null ? order.getInvoiceNumber() : "") + " " + claim.getClaimId() + " " + claim.getClientOrder().getClientName() + " " + SubmittedInsuranceClaimsPanel.settings.getTrip(order.getTripId()).getDescription() + " " + panel.currencyFormat.format(OMSUtil.zeroIfNull(claim.getSubmittedAmount())) + " " + panel.currencyFormat.format(OMSUtil.zeroIfNull(claim.getTotalPaymentAmount())) + " " + panel.currencyFormat.format(OMSUtil.zeroIfNull(claim.getTotalCreditAmount()));
        String insurerPart = "";

        for (final InsuranceClaimInsurerClaim insurerClaim : claim.getInsuranceClaimInsurerClaims())
        {
          String insurerName = SubmittedInsuranceClaimsPanel.settings.getInsurer(new InsurerID(insurerClaim.getInsurerId(), 1, null, true)).getDescription();
          String insurerStatusName = ((GlobalSettings_US) SubmittedInsuranceClaimsPanel.settings).getInsuranceClaimStatusById(insurerClaim.getStatusId()).getDescription();

          insurerPart += " " + insurerName + " " + insurerStatusName;
        }

        text = orderText + insurerPart;
      }

      // Both sides are upper-cased, so a search for 'smi' keeps a row whose client name is
      // 'Smith'.
      return text.toUpperCase().contains(panel.searchField.getText().toUpperCase());
    }

    return false;
  }
}
