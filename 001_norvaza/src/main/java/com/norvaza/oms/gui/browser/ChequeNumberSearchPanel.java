/*
 * Builds a search row of a filtered text field and a search button, and sends
 * findClientByChequeNumber queries to the CustomerBrowserPanel given to the constructor. The field
 * and the button get listener objects built with this panel. onSearchAction and onSearchKey both
 * route to search, which skips an empty field. The outer layout holds one row with 5 pixels above
 * and below it. Inside that row the field fills a growing column and the button sits 5 pixels to
 * its right.
 */
package com.norvaza.oms.gui.browser;

import com.norvaza.oms.gui.common.TextInputFilter;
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

public class ChequeNumberSearchPanel extends ResultPanel {

	/**
	 * Receives every search query; set once in the constructor before any listener exists.
	 */
	CustomerBrowserPanel browser;
	private JButton searchButton;
	private FilteredTextField chequeNumberField;
	
	public ChequeNumberSearchPanel(final CustomerBrowserPanel customerBrowserPanel) {
		// No insets and one column that fills and grows with no edge gaps; the single row has 5
		// pixels above and below.
		super(new MigLayout("insets 0", "0[fill,grow]0", "5[]5"));
		browser = customerBrowserPanel;
		layoutComponents();
	}

	private void layoutComponents() {
		// The field column fills and grows, then comes a 5-pixel gap, then the button column at
		// its preferred width.
		final ResultPanel parent = new ResultPanel(new MigLayout("insets 0", "0[fill,grow]5[]0"));
		// With NONE the inner row does not track the height of an enclosing scroll viewport, so it
		// keeps its natural height.
		parent.setScrollableHeightHint(ScrollableSizeHint.NONE);
		setBackground(Color.GRAY);
		parent.setBackground(Color.GRAY);

		// start building panel
		chequeNumberField = new FilteredTextField(new TextInputFilter(10, labels.getString("DIGITS_ONLY")));
		chequeNumberField.setMinimumSize(new Dimension(100, 26));
		chequeNumberField.setPreferredSize(new Dimension(100, 26));
		chequeNumberField.addActionListener(new ChequeNumberSearchFieldListener(this));
		parent.add(chequeNumberField);

		// button
		searchButton = new JButton();
		searchButton.setMargin(new Insets(2, 15, 2, 15));
		searchButton.setText(labels.getString("SEARCH_BUTTON"));
		searchButton.addActionListener(new ChequeNumberSearchButtonListener(this));
		searchButton.addKeyListener(new ChequeNumberSearchKeyReleaseListener(this));
		parent.add(searchButton);
		
		// add combined input area to stacking panel
		add(parent);
	}


	/**
	 * The event is ignored, so button presses and field actions run the same search.
	 */
	void onSearchAction(final ActionEvent evt) {	
		search(null);
	}


	void onSearchKey(final KeyEvent evt) {
		// Only Enter starts a search; other keys reaching the button are ignored.
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			search(null);
		}
	}
	
	final void search(final ActionEvent evt) {
		// The empty check runs on the untrimmed text, so a field holding only spaces still sends
		// an empty string, and '  4711 ' is sent as '4711'. The field is not cleared afterwards.
		if (chequeNumberField != null && !chequeNumberField.getText().isEmpty()) {
			browser.runAdvancedSearch("findClientByChequeNumber", chequeNumberField.getText().trim());
		}
	}
}
