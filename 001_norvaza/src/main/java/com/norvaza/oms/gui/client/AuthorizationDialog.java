/*
 * Shows an order's insurer coverages in an editable grid and saves them through the main-window
 * service. The constructor builds the widgets, then wraps the order in a coverage table model.
 * Saving disables the save button and passes the model's coverages to the service, with this
 * dialog as the result callback. A success reply closes the dialog and forwards the result to the
 * caller's callback, while an error reply only re-enables save so the user can retry. Cancel, the
 * window close box and a successful save all end in close, which re-enables and refocuses the
 * parent before disposing.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.InsurancePolicy;
import com.norvaza.oms.common.insurer.InsurerOrderCoverage;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.order.InsurerOrderCoverageTableModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class AuthorizationDialog extends OMSDialog implements ResultCallback
{
	protected MainWindowActions service;
	protected InsurancePolicy policy;
	protected ClientOrder order;
	protected InsurerOrderCoverageTableModel coverageTableModel;
	protected List<InsurerOrderCoverage> coverages = new ArrayList<InsurerOrderCoverage>();
	/**
	 * Receives the result only once the service reports a successful save; handleError does not
	 * pass errors on to it.
	 */
	protected ResultCallback callback;

	private JButton saveButton;
	private JButton cancelButton;
	private JPanel buttonPanel;
	private JPanel tablePanel;
	private JScrollPane scrollPane;
	private JTable coverageTable;

	public AuthorizationDialog(java.awt.Frame parent, boolean modal, ResultCallback callback,
		MainWindowActions service, ClientOrder order)
	{
		super(parent, modal);

		this.service = service;
		this.order = order;
		this.callback = callback;

		// Must run before the next steps: saveButton and coverageTable are null until
		// initComponents creates them.
		initComponents();
		getRootPane().setDefaultButton(saveButton);

		// The model is built from the order passed in, so the grid shows that order's coverages;
		// saveCoverages later reads the edited list back from this model.
		coverageTableModel = new InsurerOrderCoverageTableModel(guiLabels, this.order);
		coverageTable.setModel(coverageTableModel);
	}

	public void handleSuccess(Object result)
	{
		// Closes before forwarding, so the caller's callback runs with this dialog already hidden
		// and disposed.
		close((WindowEvent) null);
		callback.handleSuccess(result);
	}

	public void handleError()
	{
		// Save was disabled in saveCoverages; re-enabling it lets the user retry after a failed
		// update.
		saveButton.setEnabled(true);
	}

	private void initComponents()
	{
		buttonPanel = new JPanel();
		saveButton = new JButton();
		cancelButton = new JButton();
		tablePanel = new JPanel();
		scrollPane = new JScrollPane();
		coverageTable = new DataGridTable();

		setTitle(guiLabels.getString("EDIT_AUTHORIZATION_NO_TITLE"));
		setMaximumSize(null);
		setMinimumSize(new Dimension(650, 250));
		setModal(true);
		setPreferredSize(new Dimension(480, 180));
		// Routes the window close box to close, so closing from the frame also re-enables the
		// parent.
		addWindowListener(new AuthorizationWindowListener(this));

		getContentPane().setLayout(new BorderLayout(5, 5));

		buttonPanel.setMaximumSize(null);
		buttonPanel.setMinimumSize(null);
		buttonPanel.setPreferredSize(null);
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));

		saveButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));
		saveButton.setText(guiLabels.getString("SAVE_BUTTON"));
		saveButton.addActionListener(new AuthSaveListener(this));
		buttonPanel.add(saveButton);

		cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
		cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
		cancelButton.addActionListener(new AuthCancelListener(this));
		buttonPanel.add(cancelButton);

		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		tablePanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		tablePanel.setLayout(new BorderLayout(10, 10));

		scrollPane.setBorder(BorderFactory.createTitledBorder(""));
		scrollPane.setMaximumSize(null);
		scrollPane.setNextFocusableComponent(saveButton);

		coverageTable.setMaximumSize(null);
		coverageTable.setMinimumSize(null);
		coverageTable.setPreferredSize(new Dimension(240, 80));
		coverageTable.setPreferredSize(null);
		coverageTable.setRowSelectionAllowed(false);
		scrollPane.setViewportView(coverageTable);

		tablePanel.add(scrollPane, BorderLayout.CENTER);

		scrollPane.getAccessibleContext().setAccessibleName("");

		getContentPane().add(tablePanel, BorderLayout.CENTER);

		pack();
	}

	void saveCoverages(ActionEvent evt)
	{
		// Stays disabled until the service answers through handleSuccess or handleError, which
		// stops a second click from sending the same update twice.
		saveButton.setEnabled(false);
		service.updateOrderCoverages(coverageTableModel.getCoverages(), this);
	}

	final void cancel(ActionEvent evt)
	{
		close((WindowEvent) null);
	}

	void close(WindowEvent evt)
	{
		// The parent is re-enabled first so it can take the focus requested next; the dialog is
		// then hidden and its window resources released.
		parent.setEnabled(true);
		parent.requestFocus();
		setVisible(false);
		dispose();
	}
}
