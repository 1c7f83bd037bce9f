/*
 * Builds a one-row health-card search bar: a masked input field that stretches and a fixed search
 * button beside it, with a preferred panel size of 310 by 25. A button click goes through
 * HealthCardButtonListener straight to performSearch; Enter in the field goes through
 * HealthCardFieldListener, onSearchAction and onButtonAction; releasing Enter on the focused
 * button goes through HealthCardKeyListener, onSearchKey and onKeyReleased. performSearch passes
 * the field text through OMSUtil.stripBlanks, sends it to the owning CustomerBrowserPanel as a
 * findClientByHealthCard query and clears the field.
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
public class HealthCardSearchPanel extends ResultPanel {

	CustomerBrowserPanel browserPanel;

	// gui components
	private JButton searchButton;
	/**
	 * Protected, so subclasses and classes in this package can reach the masked field directly.
	 */
	protected MaskedTextField healthCardField;

	public HealthCardSearchPanel(CustomerBrowserPanel carePanel) {
		super();

		browserPanel = carePanel;

		initComponents();
	}

	@Override
	public void requestFocus() {
		healthCardField.requestFocus();
	}

	private void initComponents() {
		searchButton = new JButton();
		healthCardField = new MaskedTextField();

		setBackground(Color.GRAY);
		setPreferredSize(new Dimension(310, 25));
		setLayout(new GridBagLayout());

		searchButton.setText(labels.getString("SEARCH_BUTTON"));
		searchButton.setMargin(new Insets(2, 15, 2, 15));
		searchButton.addActionListener(new HealthCardButtonListener(this));
		searchButton.addKeyListener(new HealthCardKeyListener(this));

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new Insets(5, 0, 5, 0);
		add(searchButton, gridBagConstraints);

		// The mask is read from the HEALTH_CARD_FORMAT_MASK label, so the accepted input layout is
		// set by that text rather than by code.
		healthCardField.setMask(labels.getString("HEALTH_CARD_FORMAT_MASK"));
		healthCardField.setMinimumSize(new Dimension(100, 26));
		healthCardField.setPreferredSize(new Dimension(100, 26));
		healthCardField.addActionListener(new HealthCardFieldListener(this));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(5, 0, 5, 5);
		add(healthCardField, gridBagConstraints);
	}

	/**
	 * Reached only through the static onSearchAction, which the field's action listener calls; the
	 * event is dropped and performSearch gets null.
	 */
	@SuppressWarnings("unused")
	private void onButtonAction(ActionEvent evt) {
		performSearch(null);
	}

	final void performSearch(ActionEvent evt) {
		// A search runs only when the masked field reports a valid edit; the text then goes
		// through OMSUtil.stripBlanks and the field is cleared afterwards.
		if (healthCardField.isEditValid()) {
			final String value = OMSUtil
					.stripBlanks(healthCardField.getText());
			browserPanel.runAdvancedSearch("findClientByHealthCard", value);
			healthCardField.setText("");
		}
	}

	private void onKeyReleased(KeyEvent evt) {
		// Only Enter starts a search; other key releases on the button are ignored.
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			this.performSearch(null);
		}
	}

	static void onSearchKey(HealthCardSearchPanel panel, KeyEvent evt) {
		panel.onKeyReleased(evt);
	}

	static void onSearchAction(HealthCardSearchPanel panel, ActionEvent evt) {
		panel.onButtonAction(evt);
	}

}
