/*
 * Shows the active insurance claim statuses from the settings as a sorted, multi-selectable list
 * of descriptions, and reports the chosen descriptions as the panel's value. The constructor
 * builds the widgets through initComponents and then fills the list. A separate listener object
 * routes check box clicks back to onSelectAllChanged. setValue replaces the list items,
 * setSelectedValue selects an item by its text, and getValue reads whatever is selected at the
 * time of the call.
 */
package com.norvaza.oms.gui.reporting.prompting;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.us.claim.InsuranceClaimStatus;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class InsuranceClaimStatusPrompt extends ParameterPanel {

	protected JCheckBox selectAllBox;

	protected JLabel label;

	protected JList itemList;

	protected JPanel panel;

	protected JScrollPane scrollPane;

	/**
	 * initComponents must run first, because every component field is null until it creates them.
	 * The settings object must be a GlobalSettings_US, or the cast below throws
	 * ClassCastException.
	 */
	public InsuranceClaimStatusPrompt(GlobalSettings globalSettings, ResourceBundle resourceBundle) {
		initComponents();
		
		List<String> statusDescs = new ArrayList<>();
		
		for (InsuranceClaimStatus status : ((GlobalSettings_US) globalSettings).getInsuranceClaimStatus()) {
			if (status.isActive()) {
				statusDescs.add(status.getDescription());
			}
		}		
		
		// The descriptions are sorted as plain strings, so the list is alphabetical rather than in
		// the order the settings return.
		Collections.sort(statusDescs);
		
		selectAllBox.setText(resourceBundle.getString("SELECT_ALL_ITEMS_LABEL"));
		// The check box starts hidden, so its select-all action can only fire if it is made
		// visible later.
		selectAllBox.setVisible(false);
		itemList.setListData(statusDescs.toArray());
	}

	/**
	 * Only this constructor replaces the placeholder label text that initComponents sets.
	 */
	public InsuranceClaimStatusPrompt(String label, GlobalSettings globalSettings, ResourceBundle resourceBundle) {
		this(globalSettings, resourceBundle);
		this.label.setText(label);
	}

	/**
	 * Builds a fixed 740 by 220 panel with a header row, where the label stretches to the left of
	 * the check box, and the scrolling list below it taking the remaining height.
	 */
	private void initComponents() {
		scrollPane = new JScrollPane();
		itemList = new JList<>();
		panel = new JPanel();
		label = new JLabel();
		selectAllBox = new JCheckBox();

		setMaximumSize(new Dimension(740, 220));
		setMinimumSize(new Dimension(740, 220));
		setPreferredSize(new Dimension(740, 220));

		itemList.setFont(new Font("Dialog", Font.PLAIN, 12));
		scrollPane.setViewportView(itemList);

		label.setText("jLabel2");

		selectAllBox.setText("jCheckBox2");
		selectAllBox.setHorizontalTextPosition(SwingConstants.LEADING);
		selectAllBox.addActionListener(new ClaimStatusSelectAllListener(this));

		GroupLayout panelLayout = new GroupLayout(panel);
		panel.setLayout(panelLayout);
		panelLayout.setHorizontalGroup(
			panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(panelLayout.createSequentialGroup()
				.addComponent(label, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGap(18, 18, 18)
				.addComponent(selectAllBox))
		);
		panelLayout.setVerticalGroup(
			panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(panelLayout.createSequentialGroup()
				.addGap(9, 9, 9)
				.addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(label)
					.addComponent(selectAllBox, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)))
		);

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 716, Short.MAX_VALUE)
					.addComponent(panel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
				.addComponent(panel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 179, Short.MAX_VALUE)
				.addContainerGap())
		);
	}
	
	/**
	 * With an empty list the end index is -1, which the default selection model ignores, so
	 * nothing gets selected.
	 */
	void onSelectAllChanged(ActionEvent evt) {
		// Set the selection based on the state of the select all check box
		if (selectAllBox.isSelected())
			itemList.setSelectionInterval(0, itemList.getModel().getSize() - 1);
		else
			itemList.clearSelection();
	}

	@Override
	protected boolean isValueValid() {
		return true;
	}

	/**
	 * Returns a List of the selected descriptions in ascending list order, or an empty String
	 * instead of a list when nothing is selected, so callers must check the returned type.
	 */
	@Override
	protected Object getValue() {
		List<Object> values = null;
		
		// Check to see if any items were selected
		if (itemList.getSelectedValuesList().size() > 0) {
			values = new ArrayList<>();
			for (int i = 0; i < itemList.getSelectedValuesList().size(); i++) {
				values.add(itemList.getSelectedValuesList().get(i));
			}
		}
		
		return (values != null ? values : "");
	}

	/**
	 * Values that are not lists are ignored. A list replaces every item without sorting, and the
	 * new model drops the current selection.
	 */
	@Override
	protected void setValue(Object value) {
		if (value != null && value instanceof List<?>) {
			itemList.setListData(((List<?>) value).toArray());
		}
	}

	/**
	 * setSelectedIndex replaces the selection on each match, so when several items match only the
	 * last one stays selected. Every item must be a String, or the cast throws ClassCastException.
	 */
	protected void setSelectedValue(Object value) {
		if (value != null && value instanceof String) {
			// Set the selected item using the passed value
			for (int i = 0; i < itemList.getModel().getSize(); i++) {
				if(((String) itemList.getModel().getElementAt(i)).equals(value)) {
					itemList.setSelectedIndex(i);
				}					
			}	
		}
	}

}
