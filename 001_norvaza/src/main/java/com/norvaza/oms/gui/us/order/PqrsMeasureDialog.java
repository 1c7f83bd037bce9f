/*
 * Edits one sale's PQRS measures in a table. The first column picks a G code from a combo box, and
 * the modifier columns use HcpcsModifierTable's picker. The PQRSMeasureTableModel holds the
 * measures being edited; when it reports an added measure, the dialog enables Update and rebuilds
 * the G code choices so that codes already used drop out. Update copies the measures into the sale
 * and closes, while Cancel and the window close button close without writing to the sale.
 */
package com.norvaza.oms.gui.us.order;

import com.norvaza.oms.common.us.GCode;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.us.order.SaleableSale_US;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.OMSDialog;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class PqrsMeasureDialog extends OMSDialog implements PropertyChangeListener {

	/**
	 * Passed to PQRSMeasureTableModel when the model is created in buildLayout.
	 */
	protected boolean creating;
	protected SaleableSale_US sale;
	protected PQRSMeasureTableModel measureModel;

	protected int selectedRow;

	/** Creates new form PqrsMeasureDialog */
	public PqrsMeasureDialog(Frame inParent, boolean modal, SaleableSale_US inSale, boolean create) {

		super(inParent, modal);

		sale = inSale;
		creating = create;
		buildLayout();
		// buildLayout must run first: refreshGCodeChoices needs measureModel and measureTable, and
		// the key listener below needs measureTable.
		refreshGCodeChoices();

		// The Delete key removes the selected measures (see MeasureTableKeyHandler).
		measureTable.addKeyListener(new MeasureTableKeyHandler(this));
	}

	/**
	 * This is called when the model changes
	 * 
	 * @param evt
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {

		// Only pqrsMeasureAdded is handled. evt must not be null, because its property name is
		// read.
		if (evt.getPropertyName().equals("pqrsMeasureAdded")) {
			// Update stays disabled until the model holds at least one measure.
			updateButton.setEnabled(measureModel.getMeasures() != null && !measureModel.getMeasures().isEmpty());
			refreshGCodeChoices();
		}
	}

	private void refreshGCodeChoices() {

		JComboBox aCombo = new JComboBox();
		aCombo.setRenderer(new GCodeListCellRenderer());
		List<GCode> activeCodes = new ArrayList<GCode>();
		boolean foundCPT = false;

		// With a catalog number, the choices are the G codes linked to that CPT code, minus
		// inactive codes and codes already in the table.
		if (sale.getSaleable().getCatalogNo() != null) {
			// Get the list of G codes tied to this CPT code
			for (GCode gCode : ((GlobalSettings_US) OMSClient.getGlobalSettings()).getGCodesByCPTCodeName(sale.getSaleable().getCatalogNo())) {
				// foundCPT records that the CPT code has any linked G codes at all, even if every
				// one of them is filtered out.
				foundCPT = true;
				if (gCode.isActive() && !measureModel.hasGCode(gCode.getItemId())) {
					activeCodes.add(gCode);
				}
			}
		}

		// When there is no catalog number, or no G codes are linked to it, every active G code not
		// yet used is offered instead.
		if (!foundCPT) {
			for (GCode gCode : ((GlobalSettings_US) OMSClient.getGlobalSettings()).getGCodes()) {
				if (gCode.isActive() && !measureModel.hasGCode(gCode.getItemId())) {
					activeCodes.add(gCode);
				}
			}
		}

		Collections.sort(activeCodes);
		// Each refresh installs a new combo and editor on column 0, so the list always reflects
		// the current measures.
		aCombo.setModel(new DefaultComboBoxModel(activeCodes.toArray()));
		// Column 0 holds the G code
		measureTable.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(aCombo));
	}

	private void buildLayout() {

		buttonPanel = new javax.swing.JPanel();
		updateButton = new javax.swing.JButton();
		cancelButton = new javax.swing.JButton();
		tablePanel = new javax.swing.JPanel();
		messageLabel = new javax.swing.JLabel();
		tableScroll = new javax.swing.JScrollPane();
		measureTable = new HcpcsModifierTable();

		// The title shows the saleable's description followed by its catalog number in
		// parentheses.
		setTitle(sale.getSaleable().getDescription() + " (" + sale.getSaleable().getCatalogNo() + ")");
		// This makes the dialog modal whatever modal argument the constructor received.
		setModal(true);
		addWindowListener(new DialogCloseHandler(this));

		buttonPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 10, 10));

		updateButton.setText(guiLabels.getString("UPDATE_BUTTON"));
		updateButton.setEnabled(false);
		updateButton.addActionListener(new UpdateButtonListener(this));
		buttonPanel.add(updateButton);

		cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
		cancelButton.addActionListener(new CancelButtonListener(this));
		buttonPanel.add(cancelButton);

		getContentPane().add(buttonPanel, java.awt.BorderLayout.PAGE_END);

		messageLabel.setText(guiLabels.getString("ADD_G_CODE_MESSAGE"));
		messageLabel.setVerticalTextPosition(javax.swing.SwingConstants.TOP);

		// Create the table model
		measureModel = new PQRSMeasureTableModel(guiLabels, sale, creating);
		// The dialog listens to the model so that added measures reach propertyChange.
		measureModel.addChangeListener(this);
		measureTable.setModel(measureModel);

		tableScroll.setViewportView(measureTable);

		org.jdesktop.layout.GroupLayout tablePanelLayout = new org.jdesktop.layout.GroupLayout(tablePanel);
		tablePanel.setLayout(tablePanelLayout);
		tablePanelLayout.setHorizontalGroup(tablePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(
				org.jdesktop.layout.GroupLayout.TRAILING,
				tablePanelLayout
						.createSequentialGroup()
						.addContainerGap()
						.add(tablePanelLayout
								.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
								.add(org.jdesktop.layout.GroupLayout.LEADING, messageLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
										org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.add(org.jdesktop.layout.GroupLayout.LEADING, tableScroll, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 836,
										Short.MAX_VALUE)).addContainerGap()));
		tablePanelLayout.setVerticalGroup(tablePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(
				tablePanelLayout.createSequentialGroup().addContainerGap().add(messageLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 31, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
						.add(18, 18, 18)
						.add(tableScroll, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 361, Short.MAX_VALUE)));

		getContentPane().add(tablePanel, java.awt.BorderLayout.CENTER);

		pack();
	}

	void onUpdate(ActionEvent evt) {

		// Only this path writes measures to the sale; Cancel and window close leave the sale
		// unchanged.
		sale.setPQRSMeasures(measureModel.getMeasures());
		closeDialog(null);
	}

	final void onCancel(ActionEvent evt) {

		closeDialog(null);
	}

	void closeDialog(WindowEvent evt) {

		// The parent is re-enabled and focused before the dialog is hidden and disposed.
		parent.setEnabled(true);
		parent.requestFocus();
		setVisible(false);
		dispose();
	}

	// Variables declaration - do not modify
	private javax.swing.JButton cancelButton;
	private javax.swing.JPanel buttonPanel;
	private javax.swing.JLabel messageLabel;
	private javax.swing.JScrollPane tableScroll;
	private javax.swing.JPanel tablePanel;
	private javax.swing.JButton updateButton;

	/**
	 * Package-private so that MeasureTableKeyHandler can reach the table and its model.
	 */
	HcpcsModifierTable measureTable;
	// End of variables declaration
}
