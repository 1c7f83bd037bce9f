/*
 * Row filter for the claim status table that keeps a row when the panel's filter field text
 * appears, ignoring case, in the status description joined with its pending or submitted label.
 */
package com.norvaza.oms.gui.admin.us.billing;

import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.us.claim.InsuranceClaimStatus;

import javax.swing.RowFilter;

class ClaimStatusSearchFilter extends RowFilter<ClaimStatusTableModel, Integer> {
	
	final InsuranceClaimStatusListPanel panel;
	
	ClaimStatusSearchFilter(InsuranceClaimStatusListPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public boolean include(final Entry<? extends ClaimStatusTableModel,? extends Integer> entry) {
		boolean found = false;
		
		// The entry identifier is the model row index; when no item comes back, the row is
		// excluded.
		InsuranceClaimStatus status = (InsuranceClaimStatus) panel.tableModel.getItemAt(entry.getIdentifier());
		
		if (status != null) {
			// Any type other than PENDING gets the submitted label, so a status described as
			// "Denied" with a submitted type is searched as "Denied" plus a space and the
			// submitted label.
			String description = status.getDescription() + " " + InsuranceClaimStatusListPanel.labels.getString(status.getClaimStatusType().equals(OMSConstants.InsuranceClaimStatusType.PENDING) ? "PENDING_CLAIM_STATUS_LABEL" : "SUBMITTED_CLAIM_STATUS_LABEL");
			// Both sides are upper-cased, and an empty filter field matches every row whose item
			// is present.
			found = description.toUpperCase().contains(panel.filterField.getText().toUpperCase());
		}
		
		return found;
	}
}
