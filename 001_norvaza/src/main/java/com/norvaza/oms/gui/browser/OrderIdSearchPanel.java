/*
 * Builds an order-number search bar in which a filtered text field and a search button share one
 * inner panel. The button gets OrderIdSearchButtonListener and OrderIdSearchKeyAdapter and the
 * field gets OrderIdSearchFieldListener; the static onSearchAction leads through onButtonAction,
 * and onSearchKey through onKeyReleased, to performSearch. performSearch sends non-empty text,
 * passed through OMSUtil.stripBlanks, to the owning CustomerBrowserPanel as a findClientByOrderId
 * query; the text stays in the field afterwards.
 */
package com.norvaza.oms.gui.browser;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.TextInputFilter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JButton;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.ScrollableSizeHint;

/**
 * used from customer browser
 */
@SuppressWarnings("serial")
public class OrderIdSearchPanel extends ResultPanel {

	CustomerBrowserPanel browserPanel;

	// gui components
	private FilteredTextField orderIdField;
	private JButton searchButton;

	/**
	 * Creates new form OrderIdSearchPanel
	 */
	public OrderIdSearchPanel(CustomerBrowserPanel carePanel) {
		// No insets, one column that fills and grows, and a single row with gaps of 5 above and
		// below.
		super(new MigLayout("insets 0", "0[fill,grow]0", "5[]5"));

		browserPanel = carePanel;

		initComponents();
	}

	private void initComponents() {
		// Two columns: the field grows to take spare width, then a gap of 5 and the button at its
		// natural size.
		ResultPanel orderIdPanel = new ResultPanel(new MigLayout("insets 0",
				"0[fill,grow]5[]0"));
		orderIdPanel.setScrollableHeightHint(ScrollableSizeHint.NONE);

		setBackground(Color.GRAY);
		orderIdPanel.setBackground(Color.GRAY);

		// The filter is built from 10 and the DIGITS_ONLY label and is given to the field at
		// construction, so it applies from the first keystroke.
		orderIdField = new FilteredTextField(new TextInputFilter(
				10, labels.getString("DIGITS_ONLY")));
		orderIdField.setMinimumSize(new Dimension(100, 26));
		orderIdField.setPreferredSize(new Dimension(100, 26));
		orderIdField.addActionListener(new OrderIdSearchFieldListener(this));
		orderIdPanel.add(orderIdField);

		searchButton = new JButton();
		searchButton.setMargin(new Insets(2, 15, 2, 15));
		searchButton.setText(labels.getString("SEARCH_BUTTON"));
		searchButton.addActionListener(new OrderIdSearchButtonListener(this));
		searchButton.addKeyListener(new OrderIdSearchKeyAdapter(this));
		orderIdPanel.add(searchButton);

		this.add(orderIdPanel);
	}

	@SuppressWarnings("unused")
	void onButtonAction(ActionEvent evt) {
		performSearch(null);
	}

	@SuppressWarnings("unused")
	void onKeyReleased(KeyEvent evt) {
		// Only Enter starts a search; other key releases are ignored.
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			performSearch(null);
		}
	}

	@SuppressWarnings("unused")
	final void performSearch(ActionEvent evt) {
		// orderIdField is null only before initComponents has run, so an early call returns
		// without searching.
		if (orderIdField != null) {
			// Empty text is skipped, but text of only spaces is not empty and still goes through
			// OMSUtil.stripBlanks to the search.
			if (!orderIdField.getText().isEmpty()) {
				browserPanel.runAdvancedSearch("findClientByOrderId",
						OMSUtil.stripBlanks(orderIdField.getText()));
			}
		}
	}

	static void onSearchAction(OrderIdSearchPanel panel, ActionEvent evt) {
		panel.onButtonAction(evt);
	}

	static void onSearchKey(OrderIdSearchPanel panel, KeyEvent evt) {
		panel.onKeyReleased(evt);
	}

}
