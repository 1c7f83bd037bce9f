/*
 * Search row with a filtered email field and a button that sends findClientByEmail queries to the
 * CustomerBrowserPanel. Field actions, button clicks and Enter on the button all end in search.
 * search trims the text, runs the query and clears the field. The layout matches the other
 * MigLayout search rows: the field sits in a growing column with the button 5 pixels to its right,
 * and the row has 5 pixels above and below.
 */
package com.norvaza.oms.gui.browser;

import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.FilteredTextField;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JButton;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.ScrollableSizeHint;

public class EmailSearchPanel extends ResultPanel {

	CustomerBrowserPanel browser;
	private JButton searchButton;
	private FilteredTextField emailField;
	
	public EmailSearchPanel(final CustomerBrowserPanel customerBrowserPanel) {
		super(new MigLayout("insets 0", "0[fill,grow]0", "5[]5"));
		browser = customerBrowserPanel;
		layoutComponents();
	}

	private void layoutComponents() {
		final ResultPanel parent = new ResultPanel(new MigLayout("insets 0", "0[fill,grow]5[]0"));
		// With NONE the inner row keeps its natural height inside a scroll viewport.
		parent.setScrollableHeightHint(ScrollableSizeHint.NONE);
		setBackground(Color.GRAY);
		parent.setBackground(Color.GRAY);

		// start building panel
		// email
		emailField = new FilteredTextField(new InputValidatingFilter(0, labels.getString("EMAIL_VALID_CHARS"), false));
		emailField.setMinimumSize(new Dimension(100, 26));
		emailField.setPreferredSize(new Dimension(100, 26));
		emailField.addActionListener(new EmailSearchFieldListener(this));
		parent.add(emailField);

		// button
		searchButton = new JButton();
		searchButton.setMargin(new Insets(2, 15, 2, 15));
		searchButton.setText(labels.getString("SEARCH_BUTTON"));
		searchButton.addActionListener(new EmailSearchButtonListener(this));
		searchButton.addKeyListener(new EmailKeyListener(this));
		parent.add(searchButton);
		
		// add combined input area to stacking panel
		add(parent);
	}


	/**
	 * The event is unused; every trigger goes through search.
	 */
	void onSearchAction(final ActionEvent evt) {	
		search(null);
	}


	void onSearchKey(final KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			// Only Enter triggers the search.
			search(null);
		}
	}
	
	final void search(final ActionEvent evt) {
		if (emailField != null && !emailField.getText().isEmpty()) {
			browser.runAdvancedSearch("findClientByEmail", emailField.getText().trim());
			// Clearing happens only after a query is sent, so an empty field is left untouched.
			emailField.setText("");
		}
	}
}
