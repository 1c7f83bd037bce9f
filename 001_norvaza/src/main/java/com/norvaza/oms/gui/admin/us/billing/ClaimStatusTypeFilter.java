/*
 * Row filter that keeps claim status rows of one type, picked by comparing the given label to the
 * localized pending and submitted labels.
 */
package com.norvaza.oms.gui.admin.us.billing;

import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.us.claim.InsuranceClaimStatus;

import javax.swing.RowFilter;

class ClaimStatusTypeFilter extends RowFilter<ClaimStatusTableModel, Integer> {
	
	final InsuranceClaimStatusListPanel panel;
	/**
	 * Localized display text rather than a type constant, so it must equal one of the two bundle
	 * labels exactly.
	 */
	final String statusLabel;
	
	ClaimStatusTypeFilter(InsuranceClaimStatusListPanel panel, String statusLabel) {
		this.panel = panel;
		this.statusLabel = statusLabel;
	}
	
	@Override
	public boolean include(final Entry<? extends ClaimStatusTableModel,? extends Integer> entry) {
		boolean found = false;
		
		InsuranceClaimStatus status = (InsuranceClaimStatus) panel.tableModel.getItemAt(entry.getIdentifier());
		
		if (status != null) {
			// The labels are re-read from the bundle on every row; a label that matches neither
			// leaves found false, so every row is hidden.
			if (statusLabel.equals(InsuranceClaimStatusListPanel.labels.getString("PENDING_CLAIM_STATUS_LABEL")))
				found = status.getClaimStatusType().equals(OMSConstants.InsuranceClaimStatusType.PENDING);
			else if (statusLabel.equals(InsuranceClaimStatusListPanel.labels.getString("SUBMITTED_CLAIM_STATUS_LABEL")))
				found = status.getClaimStatusType().equals(OMSConstants.InsuranceClaimStatusType.SUBMITTED);
		}
		
		return found;
	}
}
