/*
 * Table model for per-trip WorldPay settings. It supplies five column headers and matching widths
 * to TripPaymentTableModel.
 */
package com.norvaza.oms.gui.admin.payment;

import java.util.ResourceBundle;

/**
 * JTable model for displaying the WorldPay account settings for each active trip.
 */
public class WorldPayAccountTableModel extends TripPaymentTableModel {
	public WorldPayAccountTableModel(ResourceBundle bundle) {
		// The separator and flag go to the parent as given. The Signa Pay model passes "::" in
		// this position.
		super(bundle, ":", true);
	}

	@Override
	public void initColumns() {
		columnNames.add(bundle.getString("LOCATION_COLUMN_LABEL"));
		columnNames.add(bundle.getString("ENABLED_LABEL"));
		columnNames.add(bundle.getString("ACCOUNT_ID_LABEL"));
		columnNames.add(bundle.getString("SUB_ID_LABEL"));
		columnNames.add(bundle.getString("MERCHANT_PIN_LABEL"));
	}


	@Override
	public int[] getColumnWidths() {
		// Widths are listed in column order: location 100, enabled 50, account id 100, sub id 100,
		// merchant pin 250.
		return new int[] {100, 50, 100, 100, 250};
	}
}
