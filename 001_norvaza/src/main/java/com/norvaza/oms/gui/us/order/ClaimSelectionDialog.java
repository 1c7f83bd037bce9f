/*
 * Lists insurer claims in a single-selection table and lets the user confirm one. Selecting a row
 * stores that claim in selectedClaim and re-checks the OK button, which is enabled only while a
 * claim is selected. OK and Cancel set the confirmed and cancelled flags and then close the
 * dialog. After the dialog returns, the caller reads isConfirmed, isCancelled and
 * getSelectedClaim.
 */
package com.norvaza.oms.gui.us.order;

import com.norvaza.oms.common.us.claim.InsuranceClaimInsurerClaim;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.us.billing.InsurerClaimTableModel;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import net.miginfocom.swing.MigLayout;

public class ClaimSelectionDialog extends OMSDialog implements PropertyChangeListener {

	private static final Dimension DEFAULT_SIZE = new Dimension(650, 735);

	protected List<InsuranceClaimInsurerClaim> claims;
	protected InsuranceClaimInsurerClaim selectedClaim;
	/**
	 * Starts as cancelled, so the dialog reports a cancel unless OK is pressed.
	 */
	protected boolean cancelled = true;
	protected boolean confirmed = false;

	protected JButton okButton;
	protected JButton cancelButton;
	protected JScrollPane scrollPane;
	protected DataGridTable claimTable;
	
	protected InsurerClaimTableModel claimModel;

	public ClaimSelectionDialog(Frame inParent, boolean modal, List<InsuranceClaimInsurerClaim> claims) {

		// Set the parent and modality
		super(inParent, modal);
		this.claims = claims;
		
		// The components must exist before configureTable attaches the model and listeners to
		// claimTable.
		buildComponents();
		configureTable();
		
		// Cancel, not OK, is the root pane's default button.
		getRootPane().setDefaultButton(cancelButton);
	}

	private void buildComponents() {

		// Set the layout manager and title
		setLayout(new MigLayout("insets dialog, fillx", "[grow, fill]", "[grow, fill]unrel[]"));
		setTitle(guiLabels.getString("SELECT_INSURER_CLAIM_DIALOG_TITLE"));

		// Create the table scroll pane
		scrollPane = new JScrollPane();

		// Create the table and its model
		claimTable = new DataGridTable();
		claimModel = new InsurerClaimTableModel(guiLabels, this);
		claimModel.setClaims(claims);

		// Add the components to the scroll pane
		scrollPane.setViewportView(claimTable);
		add(scrollPane, "grow, wrap");

		okButton = new JButton();
		okButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));
		okButton.setText(guiLabels.getString("OK_BUTTON"));
		okButton.setEnabled(false);
		okButton.addActionListener(e -> { onOk(e); });
		add(okButton, "gapleft push, split");

		cancelButton = new JButton();
		cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
		cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
		cancelButton.addActionListener(e -> { onCancel(e); });
		add(cancelButton, "gapright push");

		// Set the dialog size
		setPreferredSize(DEFAULT_SIZE);
		pack();
	}

	private void configureTable() {

		// Makes the table stop editing when it loses focus, instead of leaving the cell editor
		// open.
		claimTable.putClientProperty("terminateEditOnFocusLost", true);
		claimTable.setPropertyChangeListener(this);
		// Hovering over a row starts editing that row's first column (see ClaimTableMouseHandler).
		claimTable.addMouseMotionListener(new ClaimTableMouseHandler(this));
		claimTable.setModel(claimModel);
		claimTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		claimTable.getSelectionModel().addListSelectionListener(e -> { onSelectionChanged(); });
	}

	private void onSelectionChanged() {
		
		// getSelectedRow returns -1 when no row is selected, which clears selectedClaim.
		if (claimTable.getSelectedRow() >= 0) {
			selectedClaim = (InsuranceClaimInsurerClaim) claimModel.getItemAt(claimTable.getSelectedRow());
		} else {
			selectedClaim = null;
		}
		// propertyChange ignores its event, so passing null only refreshes the OK button.
		propertyChange(null);
	}

	private void onOk(ActionEvent e) {

		confirmed = true;
		// Both flags are set, so after OK or Cancel, isConfirmed and isCancelled always disagree.
		cancelled = false;
		closeDialog(null);
	}

	private void onCancel(ActionEvent e) {

		confirmed = false;
		cancelled = true;
		closeDialog(null);
	}

	private void closeDialog(WindowEvent evt) {

		// The parent frame is re-enabled and given focus before the dialog is hidden and disposed.
		parent.setEnabled(true);
		parent.requestFocus();
		setVisible(false);
		dispose();
	}

	/**
	 * @return the confirmed
	 */
	public boolean isConfirmed() {
		return confirmed;
	}

	/**
	 * @return the cancelled
	 */
	public boolean isCancelled() {
		return cancelled;
	}

	/**
	 * @return the selectedClaim
	 */
	public InsuranceClaimInsurerClaim getSelectedClaim() {
		return selectedClaim;
	}

	/**
	 * This is called when the status changes
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {

		// Enable the OK button only when a claim is selected
		okButton.setEnabled(selectedClaim != null);
	}
}
