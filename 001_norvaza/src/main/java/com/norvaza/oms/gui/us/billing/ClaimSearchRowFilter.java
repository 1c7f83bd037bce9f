/*
 * Filters the pending claim table by free text. For each row it builds one string from the claim
 * in column 1: order date, invoice number, status description, client name, trip, insurer names,
 * item names and the formatted order total. The row is kept when that string contains the search
 * field's text, ignoring case. Settings and labels are read statically from
 * PendingClaimSubmissionPanel; the table model, currency format and search field come from the
 * panel instance.
 */
package com.norvaza.oms.gui.us.billing;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.us.claim.InsuranceClaim;
import com.norvaza.oms.common.us.order.ClientOrder_US;

import java.text.SimpleDateFormat;

import javax.swing.RowFilter;

class ClaimSearchRowFilter
extends RowFilter 
{	
	final PendingClaimSubmissionPanel panel;
	
	ClaimSearchRowFilter(final PendingClaimSubmissionPanel panel) 
	{
		super();
		this.panel = panel; 
	}

	public boolean include(RowFilter.Entry entry) 
	{
		// A null entry is excluded.
		boolean retVal = false;
		
		if(entry != null) {
		
			// Stays empty when column 1 holds no InsuranceClaim. Such a row then passes only while
			// the search text is empty, since every string contains the empty string.
			String entryValue = "";
			
			if(entry.getValue(1) instanceof InsuranceClaim)
			{
				InsuranceClaim claim = (InsuranceClaim)entry.getValue(1);
				ClientOrder_US order = claim.getClientOrder();
				
				String statusDescription = ((GlobalSettings_US)PendingClaimSubmissionPanel.settings).getInsuranceClaimStatusById(claim.getStatusId()).getDescription();
				// The date pattern comes from the AID_ORDER_DATE_FORMAT label, so a date matches
				// only in that pattern's text form.
				SimpleDateFormat format = new SimpleDateFormat(PendingClaimSubmissionPanel.labels.getString("AID_ORDER_DATE_FORMAT"));
				
				// Fields are joined with spaces, so one search can span two fields. For example,
				// invoice 1234 followed by status SENT gives "1234 SENT", which matches "4 SE". A
				// null total is formatted as zero.
				entryValue = 
					format.format(order.getOrderDate()) + " " +
					((order.getInvoiceNumber() != null)?order.getInvoiceNumber():"") + " " +
					statusDescription + " " +
					order.getClientName() + " " + 
					PendingClaimSubmissionPanel.settings.getTrip(order.getTripId()).getDescription() + " " +
					panel.tableModel.insurerNames(claim.getClientPublicInsurerIDs()) + " " +
					panel.tableModel.itemNames(order)+ " " +
					panel.currencyFormat.format(OMSUtil.zeroIfNull(order.calculateTotal(PendingClaimSubmissionPanel.settings)));
			}
						
			// Both sides are upper-cased, so "smith" matches "Smith".
			retVal = entryValue.toUpperCase().contains(panel.searchField.getText().toUpperCase());
		}
		
		return retVal;
	}
	
}
