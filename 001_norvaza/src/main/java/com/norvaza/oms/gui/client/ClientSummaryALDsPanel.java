/*
 * Displays a collection of ALDs in a single table inside a titled panel. The constructor lays out
 * the components first, then swaps the table's initial model for a ClientAldTableModel. After
 * that, setAlds pushes each non-empty collection into that model.
 */
package com.norvaza.oms.gui.client;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.ResultPanel;

public class ClientSummaryALDsPanel extends ResultPanel {

	// Variables
	// .............................................................................

	/**
	 * The ALDs being displayed.
	 */
	protected Collection alds;

	/**
	 * Table data.
	 */
	protected ClientAldTableModel aldTableModel;

	// Visual components.
	// .............................................................................
	private JPanel tablePanel;
	private JScrollPane tableScrollPane;
	private JTable aldTable;

	/** Creates new form ClientSummaryALDsPanel */
	public ClientSummaryALDsPanel() {
		initComponents();

		// Replaces the empty four-column model set in initComponents; the table shows ALDs only
		// once this model is installed.
		this.aldTableModel = new ClientAldTableModel(labels);
		aldTable.setModel(this.aldTableModel);
	}

	/**
	 * Sets the ALDs.
	 */
	public void setAlds(Collection alds) {
		// Null or empty input is ignored and the previous rows stay: after setAlds with two ALDs,
		// a later empty collection still leaves those two shown.
		if (alds != null && !alds.isEmpty()) {
			this.alds = alds;
			this.aldTableModel.setAlds(alds);
		}
	}

	/**
	 * Creates the components and lays them out.
	 */
	private void initComponents() {

		tablePanel = new JPanel();
		tableScrollPane = new JScrollPane();
		aldTable = new DataGridTable();

		setMinimumSize(null);
		setPreferredSize(null);
		setLayout(new GridBagLayout());

		GridBagConstraints gridBagConstraints;

		tablePanel.setBorder(BorderFactory
				.createTitledBorder(labels.getString("CURRENT_ALDS_PANEL_TITLE")));
		tablePanel.setMinimumSize(null);
		tablePanel.setPreferredSize(null);
		tablePanel.setLayout(new GridBagLayout());

		tableScrollPane.setMinimumSize(null);
		// Preferred size of 500 by 75 pixels; since this cell has no vertical weight inside
		// tablePanel, the scroll pane keeps that height.
		tableScrollPane.setPreferredSize(new Dimension(500, 75));

		// This empty four-row, four-column model lasts only until the constructor installs the
		// ClientAldTableModel.
		aldTable.setModel(
				new DefaultTableModel(new Object[][]{{null, null, null, null},
			{null, null, null, null},
			{null, null, null, null},
			{null, null, null, null}},
			new String[]{
				"Title 1", "Title 2", "Title 3", "Title 4"
			}));
		aldTable.setMaximumSize(new Dimension(0, 0));
		aldTable.setMinimumSize(new Dimension(0, 0));
		aldTable.setPreferredSize(null);
		tableScrollPane.setViewportView(aldTable);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;

		tablePanel.add(tableScrollPane, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		// Only tablePanel gets vertical weight here, so it absorbs this panel's extra height, and
		// the scroll pane inside it stays at its preferred height.
		gridBagConstraints.weighty = 0.4;

		add(tablePanel, gridBagConstraints);

	}
}
