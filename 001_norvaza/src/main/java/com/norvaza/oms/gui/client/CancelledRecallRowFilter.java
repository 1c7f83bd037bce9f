/*
 * Hides cancelled recalls in a recall table by keeping a row only when its recall has no cancel
 * reason id.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.ClientRecallInformation;

import javax.swing.RowFilter;

class CancelledRecallRowFilter extends RowFilter<RecallTableModel, Integer> {

	final private ClientMarketingDetailsPanel panel;

	CancelledRecallRowFilter(final ClientMarketingDetailsPanel paramPanel) {
		panel = paramPanel;
	}

	@Override
	public boolean include(final Entry<? extends RecallTableModel, ? extends Integer> entry) {
		boolean retval = true;
		final RecallTableModel model = entry.getModel();
		// The entry identifier is the model row index, so the lookup stays correct when the table
		// is sorted.
		final ClientRecallInformation info = model.getRecallAt(entry.getIdentifier());

		// A null cancel reason id keeps the row; any non-null id filters it out.
		retval = (info.getCancelReasonId() == null);

		return retval;
	}

}
