/*
 * Builds a one-row invoice search bar: a masked text field that stretches and a fixed search
 * button to its right. The button gets InvoiceSearchButtonListener for clicks and
 * InvoiceSearchKeyAdapter for key releases, and the field gets InvoiceSearchFieldListener; the
 * static onSearchAction and onSearchKey and the instance onFieldAction give those listeners ways
 * into the panel. Every path ends in performSearch, which passes the field text through
 * OMSUtil.stripBlanks, sends it to the owning CustomerBrowserPanel as a findClientByInvoice query
 * and clears the field.
 */
package com.norvaza.oms.gui.browser;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.MaskedTextField;
import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JButton;

@SuppressWarnings("serial")
public class InvoiceSearchPanel extends ResultPanel {

	CustomerBrowserPanel browserPanel;

	// gui components
	private JButton searchButton;
	private MaskedTextField invoiceField;

	public InvoiceSearchPanel(CustomerBrowserPanel carePanel) {
		super();

		// Set before initComponents, so the browser panel is in place before any listener can
		// fire.
		this.browserPanel = carePanel;

		initComponents();
	}

	@Override
	public void requestFocus() {
		invoiceField.requestFocus();
	}

	private void initComponents() {
		searchButton = new JButton();
		invoiceField = new MaskedTextField();

		setBackground(Color.GRAY);
		setLayout(new GridBagLayout());

		searchButton.setText(labels.getString("SEARCH_BUTTON"));
		searchButton.setMargin(new java.awt.Insets(2, 15, 2, 15));
		searchButton.addActionListener(new InvoiceSearchButtonListener(this));
		searchButton.addKeyListener(new InvoiceSearchKeyAdapter(this));

		// Button goes in column 1 at its natural size, with 5 pixels above and below.
		GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
		add(searchButton, gridBagConstraints);

		invoiceField.setMinimumSize(new Dimension(100, 26));
		invoiceField.setPreferredSize(new Dimension(100, 26));

		invoiceField.addActionListener(new InvoiceSearchFieldListener(this));

		// The field sits in column 0 and takes all spare width (weightx 1.0, horizontal fill),
		// keeping 5 pixels from the button.
		GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.insets = new java.awt.Insets(5, 0, 5, 5);
		add(invoiceField, gridBagConstraints1);
	}

	void performSearch(ActionEvent evt) {
		// Search runs only when the masked field reports a valid edit; the text goes through
		// OMSUtil.stripBlanks first.
		if (invoiceField.isEditValid()) {
			final String value = OMSUtil.stripBlanks(invoiceField.getText());
			this.browserPanel.runAdvancedSearch(
					"findClientByInvoice", value);
			// Clearing after the search leaves the field empty for the next invoice number.
			invoiceField.setText("");
		}
	}

	/**
	 * The incoming event is discarded; performSearch receives null and does not read it.
	 */
	final void onFieldAction(ActionEvent evt) {
		this.performSearch(null);
	}

	void onKeyReleased(KeyEvent evt) {
		// Only Enter starts a search; other key releases are ignored.
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			performSearch(null);
		}
	}

	static void onSearchAction(InvoiceSearchPanel panel, ActionEvent evt) {
		panel.performSearch(evt);
	}

	static void onSearchKey(InvoiceSearchPanel panel, KeyEvent evt) {
		panel.onKeyReleased(evt);
	}

}
