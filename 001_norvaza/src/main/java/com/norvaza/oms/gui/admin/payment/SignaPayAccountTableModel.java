/*
 * Table model for per-trip Signa Pay settings. It adds five column headers and their widths on top
 * of TripPaymentTableModel.
 */
package com.norvaza.oms.gui.admin.payment;

import java.util.ResourceBundle;

/**
 * JTable model for displaying the Signa Pay account settings for each active trip.
 */
public class SignaPayAccountTableModel extends TripPaymentTableModel {
	public SignaPayAccountTableModel(ResourceBundle bundle) {
		// The separator string and flag go to the parent unchanged. The WorldPay model passes ":"
		// here instead.
		super(bundle, "::", true);
	}

	@Override
	public void initColumns() {
		columnNames.add(bundle.getString("LOCATION_COLUMN_LABEL"));
		columnNames.add(bundle.getString("ENABLED_LABEL"));
		columnNames.add(bundle.getString("GATEWAY_USER_NAME_LABEL"));
		columnNames.add(bundle.getString("GATEWAY_PASSWORD_LABEL"));
		columnNames.add(bundle.getString("TERMINAL_ID_LABEL"));
	}


	@Override
	public int[] getColumnWidths() {
		// Widths follow the column order: location 100, enabled 50, user name 150, password 250,
		// terminal id 100.
		return new int[] {100, 50, 150, 250, 100};
	}
}
