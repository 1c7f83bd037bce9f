package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.accounting.batch.OMSAccountingConstants;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.quickbooks.messages.response.GenericTransactionRet;
import com.norvaza.oms.quickbooks.messages.response.InvoiceRet;

import java.awt.Color;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a transaction's type label, plus a check icon on invoices whose payment is received.
 */
public class TransactionTypeCellRenderer extends DefaultTableCellRenderer {

	/**
	 * Shared by every instance and loaded once, when the class is initialized.
	 */
	protected static ImageIcon checkIcon = new ImageIcon(TransactionTypeCellRenderer.class.getResource("/button_ok.png"));
	static String[] typeLabels;

	protected GlobalSettings settings;
	protected Color background;

	static {
		if (typeLabels == null) {
			// Load the localized labels
			ResourceBundle labels = OMSClient.loadLabels();

			// Look up the label of each transaction type
			typeLabels = new String[OMSAccountingConstants.TRANSACTION_TYPES.length];
			// There is one label per TRANSACTION_TYPES entry, e.g. type 3 reads key
			// "TRANSACTION_TYPE_3". A missing key makes getString throw, so class initialization
			// fails.
			for (int i = 0; i < OMSAccountingConstants.TRANSACTION_TYPES.length; i++) {
				int type = OMSAccountingConstants.TRANSACTION_TYPES[i];
				String key = "TRANSACTION_TYPE_" + type;
				typeLabels[i] = labels.getString(key);
			}
		}
	}

	public TransactionTypeCellRenderer(Color bgColor) {
		super();
		// With a null color, background stays null, and setValue applies that null.
		if (bgColor != null) background = bgColor;

		// Get the global settings
		settings = OMSClient.getGlobalSettings();
	}

	@Override
	protected void setValue(Object obj) {
		// Set the background color
		setBackground(background);

		// The renderer is reused for every cell, so clear any icon from a previous one
		setIcon(null);

		// Set the text
		String displayValue = "";
		if (obj != null) {
			// obj must be a GenericTransactionRet. Its type value indexes typeLabels directly, so
			// it must lie in 0 to typeLabels.length - 1.
			GenericTransactionRet trans =(GenericTransactionRet)obj;

			// Get the transaction type value
			displayValue = typeLabels[trans.getTransactionType()];

			// If this is an invoice and the payment is received
			if ((Object)trans instanceof InvoiceRet && ((InvoiceRet)(Object)trans).isPaymentReceived()) {
				setIcon(checkIcon);
			}
		}
		setText(displayValue);
	}
}
