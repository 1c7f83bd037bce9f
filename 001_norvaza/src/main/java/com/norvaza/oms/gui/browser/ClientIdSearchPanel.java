/*
 * Lays out a masked client ID field and a search button in one GridBag row, and sends
 * findClientById queries to the CustomerBrowserPanel it was built with. Clicks, field actions and
 * Enter on the button all end in onSearchAction. That method acts only when the field reports a
 * valid edit, and then clears the field. requestFocus is redirected to the field, so focusing the
 * panel lands the caret in the input.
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

public class ClientIdSearchPanel extends ResultPanel {
	CustomerBrowserPanel browser;
	private JButton searchButton;
	private MaskedTextField clientIdField;

	/**
	 * Uses ResultPanel's no-argument constructor; layoutComponents then replaces the layout with a
	 * GridBagLayout.
	 */
	public ClientIdSearchPanel(final CustomerBrowserPanel customerBrowserPanel) {
		browser = customerBrowserPanel;
		layoutComponents();
	}

	@Override
	public void requestFocus() {
		clientIdField.requestFocus();
	}

	private void layoutComponents() {
		searchButton = new JButton();
		clientIdField = new MaskedTextField();
		GridBagConstraints gridBagConstraints;

		setBackground(Color.GRAY);
		setLayout(new GridBagLayout());

		// button
		searchButton.setText(labels.getString("SEARCH_BUTTON"));
		searchButton.setMargin(new Insets(2, 15, 2, 15));
		searchButton.addActionListener(new ClientIdSearchTriggerListener(this));
		searchButton.addKeyListener(new ClientIdSearchKeyReleaseListener(this));
		gridBagConstraints = new GridBagConstraints();
		// Column 1 puts the button to the right of the field; the order of the add calls does not
		// matter because both cells are set explicitly.
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new Insets(5, 0, 5, 0);
		add(searchButton, gridBagConstraints);

		clientIdField.setMinimumSize(new Dimension(100, 26));
		clientIdField.setPreferredSize(new Dimension(100, 26));
		clientIdField.addActionListener(new ClientIdSearchFieldListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		// weightx 1.0 with HORIZONTAL fill gives the field all extra width, while the button keeps
		// its preferred size.
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(5, 0, 5, 5);
		add(clientIdField, gridBagConstraints);
	}


	void onSearchAction(final ActionEvent evt) {	
		// Incomplete or invalid masked input does nothing and leaves the text in place for
		// correction.
		if (clientIdField.isEditValid()) {
			// Blanks are passed through OMSUtil.stripBlanks before the ID is sent.
			final String idStr = OMSUtil.stripBlanks(clientIdField.getText());
			browser.runAdvancedSearch("findClientById", idStr);
			// The field is cleared only after the query has been handed to the browser, so the
			// next ID can be typed at once.
			clientIdField.setText("");
		}
	}
	
	/**
	 * Drops its event and delegates, so the field listener follows the same validation path as the
	 * button.
	 */
	final void search(final ActionEvent event) {
		onSearchAction((ActionEvent)null);
	}

	void onSearchKey(final KeyEvent evt) {
		// Only Enter triggers the search.
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			onSearchAction((ActionEvent)null);
		}
	}
}
