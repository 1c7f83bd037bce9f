/*
 * Shows a client's unapplied financing transactions in a sorted, single-selection table and lets
 * the user pick one to open in the financing refund dialog. The constructor builds the components
 * first, then attaches the model and date sorter, loads the rows, and last registers the selection
 * listener, which writes selectedRefund and toggles the Save button. Save hands that selection to
 * the main window's refund dialog and closes this one; Close just closes it.
 */
package com.norvaza.oms.gui.carecredit;

import com.norvaza.oms.common.carecredit.FinancingRefund;
import com.norvaza.oms.common.carecredit.FinancingTransaction;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.TypedTable;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableRowSorter;

import net.miginfocom.swing.MigLayout;

public class UnappliedRefundsDialog extends OMSDialog {
	public static final int DIALOG_WIDTH = 850;
	public static final int DIALOG_HEIGHT = 400;

	private ResultCallback uiContext;

	private MainWindowActions refundProcessor;
	/**
	 * Package-visible so the selection listener can store the chosen row; holds the model object
	 * of the last selected row.
	 */
	Object selectedRefund;
	private Client client;

	private JScrollPane tableScrollPane;
	private TypedTable refundTable;
	
	private JPanel buttonPanel;
	JButton saveButton;
	private JButton closeButton;
	UnappliedRefundsTableModel tableModel;
	TableRowSorter<UnappliedRefundsTableModel> rowSorter;

	public UnappliedRefundsDialog(Frame parent, boolean modal, String title, MainWindowActions refundProcessor,
			Client client, List<FinancingTransaction> refunds, ResultCallback uiContext) {
		super(parent, modal);
		setTitle(title);

		this.refundProcessor = refundProcessor;
		this.client = client;
		this.uiContext = uiContext;

		initComponents();

		// Must follow initComponents, which creates the button; it stays disabled until a row is
		// selected.
		saveButton.setEnabled(false);

		// guiLabels comes from the parent dialog class and supplies the column headers and the
		// date format.
		tableModel = new UnappliedRefundsTableModel(guiLabels, client);
		refundTable.setModel(tableModel);
		rowSorter = new TableRowSorter<>(tableModel);
		List sortKeys = new ArrayList();
		// Latest date first; the sort key is set before any data arrives and is reapplied when
		// setRefunds fires its data-changed event.
		sortKeys.add(new RowSorter.SortKey(UnappliedRefundsTableModel.COL_DATE,
				SortOrder.DESCENDING));
		rowSorter.setSortKeys(sortKeys);
		rowSorter.sort();
		refundTable.setRowSorter(rowSorter);
		tableModel.setRefunds(refunds);

		// Registered after the rows load, so loading produces no selection callbacks.
		refundTable.getSelectionModel().addListSelectionListener(new SelectionChangeListener(this));
	}

	/**
	 * initialize UnappliedRefundsDialog
	 *
	 */
	private void initComponents() {
		setLayout(new MigLayout("insets dialog, fill"));		

		tableScrollPane = new JScrollPane();		
		tableScrollPane.setBorder(BorderFactory.createTitledBorder(
				guiLabels.getString("UNAPPLIED_CARECREDIT_REFUNDS_LABEL")));

		refundTable = new TypedTable();
		refundTable.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
		refundTable.setPreferredSize(null);
		refundTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tableScrollPane.setViewportView(refundTable);		
		add(tableScrollPane, "grow");

		//bottom button panel		
		buttonPanel = new JPanel(new MigLayout("center, insets dialog"));

		saveButton = new JButton();		
		saveButton.setText(guiLabels.getString("SAVE_BUTTON"));
		// The icon path is itself a label bundle value, resolved as a class-path resource relative
		// to this class.
		saveButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_SAVE_ICON"))));
		saveButton.addActionListener(new SaveActionListener(this));
		buttonPanel.add(saveButton, "gapright rel");

		closeButton = new JButton();
		closeButton.setText(guiLabels.getString("CLOSE_BUTTON"));   
		closeButton.setMinimumSize(new Dimension(70, 32));
		closeButton.setPreferredSize(new Dimension(70, 34));
		closeButton.addActionListener(new CloseActionListener(this));
		buttonPanel.add(closeButton);

		add(buttonPanel, "grow, dock south");
		
		// pack sizes the dialog to this 850 by 400 preferred size, and the minimum stops the
		// window from being shrunk below it.
		setMinimumSize(new Dimension(DIALOG_WIDTH, DIALOG_HEIGHT));
        setPreferredSize(new Dimension(DIALOG_WIDTH, DIALOG_HEIGHT));

		pack();
	}

	void saveRefund(ActionEvent event) {
		// The selection is cast to FinancingRefund and passed with the client; the other arguments
		// are null or false.
		refundProcessor.showFinancingRefundDialog(client, null, null, false, null, (FinancingRefund) selectedRefund, null);
		closeDialog(null);
	}
	
	final void onCloseClicked(ActionEvent event) {
		closeDialog(null);
    }
	
	/**
     * Closes the dialog
     */
    private void closeDialog(WindowEvent evt) {
        // Hides, then disposes to release the window's native resources; both Save and Close end
        // here.
        setVisible(false);
        dispose();
    }

}
