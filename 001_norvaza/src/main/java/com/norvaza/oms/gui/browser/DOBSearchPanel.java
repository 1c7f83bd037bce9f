/*
 * Search row with a date-masked field and a button that converts the entered birth date to
 * yyyy-MM-dd. It sends the result as a findClientByDOB query to the CustomerBrowserPanel. Button
 * clicks, field actions and Enter released on the button reach onSearchAction through three
 * listener classes. The mask comes from the GUILabels bundle and the parse pattern from the
 * panel's labels, so the two must describe the same date layout.
 */
package com.norvaza.oms.gui.browser;

import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.MaskedTextField;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ResourceBundle;

import javax.swing.JButton;

public class DOBSearchPanel extends ResultPanel {

	CustomerBrowserPanel browser;
	/**
	 * Shared parser created without a pattern; each search installs the pattern from labels before
	 * parsing.
	 */
	private static final SimpleDateFormat DATE_PARSER = new SimpleDateFormat();
    /**
     * Fixed output form for the query, for example 1980-03-05.
     */
    private static final SimpleDateFormat ISO_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
	private JButton searchButton;
	private MaskedTextField dobField;

	public DOBSearchPanel(final CustomerBrowserPanel customerBrowserPanel) {
		browser = customerBrowserPanel;
		layoutComponents();
	}

	@Override
	public void requestFocus() {
		// Sends focus to the date field, so focusing the panel lands in the input.
		dobField.requestFocus();
	}

	private void layoutComponents() {
		searchButton = new JButton();
		dobField = new MaskedTextField();
		GridBagConstraints gridBagConstraints;

		setBackground(Color.GRAY);
		setLayout(new GridBagLayout());

		// button
		searchButton.setText(labels.getString("SEARCH_BUTTON"));
		searchButton.setMargin(new Insets(2, 15, 2, 15));
		searchButton.addActionListener(new DOBSearchActionListener(this));
		searchButton.addKeyListener(new DOBSearchKeyListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new Insets(5, 0, 5, 0);
		add(searchButton, gridBagConstraints);

		// dob
		final ResourceBundle rb = ResourceBundle.getBundle("com/norvaza/oms/gui/GUILabels");
		dobField.setMask(rb.getString("DATE_FORMAT_MASK"));
		dobField.setMinimumSize(new Dimension(100, 26));
		dobField.setPreferredSize(new Dimension(100, 26));
		dobField.addActionListener(new DOBSearchFieldListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		// weightx 1.0 with HORIZONTAL fill gives the date field all extra width in column 0, left
		// of the button.
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(5, 0, 5, 5);
		add(dobField, gridBagConstraints);
	}


	void onSearchAction(final ActionEvent evt) {	
		// Incomplete or invalid masked input does nothing and leaves the text in place.
		if (dobField.isEditValid()) {
			final String dateStr = dobField.getText();
			String isoDateStr = "";		
			try {
				// The pattern is reapplied on every call because the parser is static and shared.
				DATE_PARSER.applyPattern(labels.getString("DST_DATE_FORMAT"));
				// A fixed ' 12:00' is appended so date-only text matches a pattern that also
				// expects a time. With a pattern like dd/MM/yyyy HH:mm, '05/03/1980' parses and is
				// sent as '1980-03-05'.
				isoDateStr = ISO_DATE_FORMAT.format(DATE_PARSER.parse(dateStr + " 12:00"));
			} catch (final ParseException e) {
				// ignore
			}
			
			// If parsing failed, isoDateStr is still empty and the query runs with an empty
			// string; the field is cleared either way.
			browser.runAdvancedSearch("findClientByDOB", isoDateStr);
			dobField.setText("");
		}
	}
	
	final void search(final ActionEvent event) {
		// Drops its event so field actions follow the same path as the button.
		onSearchAction((ActionEvent)null);
	}

	void onSearchKey(final KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			// Only Enter triggers the search.
			onSearchAction((ActionEvent)null);
		}
	}
}
