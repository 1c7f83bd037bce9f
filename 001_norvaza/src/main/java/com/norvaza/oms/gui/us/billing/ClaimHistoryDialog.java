/*
 * Shows one insurance claim in a dialog: a header with the client name, trip description and
 * invoice number from the claim's order, a table of the claim's state changes, and an editable
 * notes panel. The notes panel reports edits through a property change, and that change turns Save
 * on only while the panel says its notes changed. Save and Cancel each set a flag and close the
 * dialog. Callers read isSaved, isCancelled and getNotes once it is hidden.
 */
package com.norvaza.oms.gui.us.billing;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.us.claim.InsuranceClaim;
import com.norvaza.oms.common.us.order.ClientOrder_US;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.GenericNotesPanel;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSDialog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import net.miginfocom.swing.MigLayout;

public class ClaimHistoryDialog 
extends OMSDialog
implements PropertyChangeListener
{
	
	/**
	 * Passed to setPreferredSize before pack, so pack gives the dialog this 650 by 565 size.
	 */
	private static final Dimension DEFAULT_SIZE = new Dimension(650, 565);
	/**
	 * Appended to "h" in the history panel constraint, giving "h 200!". In MigLayout the trailing
	 * ! fixes minimum, preferred and maximum height at 200, so the history table never grows or
	 * shrinks vertically. The leading space separates the value from the keyword.
	 */
	private static final String HISTORY_HEIGHT = " 200!";
	
	/**
	 * Set true only by onCancel in this class.
	 */
	protected boolean cancelled = false;
	/**
	 * Set true only by onSave in this class. It says nothing about whether the notes were actually
	 * changed beyond Save being enabled.
	 */
	protected boolean saved = false;

	protected InsuranceClaim claim;
	/**
	 * Taken from the claim in the constructor. The header reads its client name, trip id and
	 * invoice number.
	 */
	protected ClientOrder_US order;
	
	protected ClaimStateChangeTableModel stateModel;
	protected GenericNotesPanel notesPanel;

	protected JButton cancelButton;
	protected JButton saveButton;
	protected JLabel invoiceLabel;
	protected JLabel invoiceNumberLabel;
	protected JLabel locationLabel;
	protected JLabel tripLabel;
	protected JLabel clientFindLabel;
	protected JLabel clientNameLabel;
	protected JPanel headerPanel;
	protected JPanel historyPanel;
	protected JScrollPane historyScroll;
	protected DataGridTable stateTable;

	/**
	 * claim must be non-null and have a client order, because the order is read before any
	 * component is built. initTable must run after initComponents because it configures
	 * stateTable, which initComponents creates.
	 */
	public ClaimHistoryDialog(Frame parent, boolean modal, InsuranceClaim claim) 
	{
		super(parent, modal);	
		
		this.claim = claim;
		this.order = claim.getClientOrder();
		initComponents();
		initTable();
		
		getRootPane().setDefaultButton(saveButton);
	}
	
	private void initComponents() 
	{
		// One growing column with four rows separated by unrelated gaps: header, history, notes,
		// and then the button row, which does not grow.
		setLayout(new MigLayout("fill, insets 10","[fill, grow]","[fill, grow]unrel[fill, grow]unrel[fill, grow]unrel[]"));
		
		setTitle(guiLabels.getString("PENDING_CLAIM_SUBMISSION_CLAIM_HISTORY_DIALOG_TITLE"));
		
		// Two columns, label then value. Each "wrap" below ends one label/value pair's row.
		headerPanel = new JPanel(new MigLayout("insets 0", "[left]unrel[left]","[grow, fill]unrel[grow, fill]unrel[grow, fill]"));
		
		clientFindLabel = new JLabel();
		clientFindLabel.setText(guiLabels.getString("CLIENT_FIND_LABEL"));
		clientFindLabel.setFont(GuiConstants.boldFont);
		headerPanel.add(clientFindLabel);
		
		clientNameLabel = new JLabel();
		clientNameLabel.setText(order.getClientName());
		clientNameLabel.setFont(GuiConstants.plainFont);
		headerPanel.add(clientNameLabel, "wrap");
		
		locationLabel = new JLabel();
		locationLabel.setText(guiLabels.getString("LOCATION_LABEL"));
		locationLabel.setFont(GuiConstants.boldFont);
		headerPanel.add(locationLabel);
		
		tripLabel = new JLabel();
		tripLabel.setText(gs.getTrip(order.getTripId()).getDescription());
		tripLabel.setFont(GuiConstants.plainFont);
		headerPanel.add(tripLabel,"wrap");
		
		invoiceLabel = new JLabel();
		invoiceLabel.setText(guiLabels.getString("CLAIM_INVOICE_NUMBER_LABEL"));
		invoiceLabel.setFont(GuiConstants.boldFont);
		headerPanel.add(invoiceLabel);
		
		invoiceNumberLabel = new JLabel();
		// A null invoice number shows as an empty label rather than the text null.
		invoiceNumberLabel.setText((order.getInvoiceNumber() != null)? String.valueOf(order.getInvoiceNumber()) : "");
		invoiceNumberLabel.setFont(GuiConstants.plainFont);
		headerPanel.add(invoiceNumberLabel);
		
		add(headerPanel,"wrap");
		
		historyPanel = new JPanel(new MigLayout("insets 5, fillx"));
		historyPanel.setBorder(BorderFactory.createTitledBorder(guiLabels.getString("HISTORY_PANEL_TITLE")));
		
		stateModel = new ClaimStateChangeTableModel(guiLabels);
		// The table shows the state changes as they are when the dialog is built. Nothing in this
		// dialog reloads them later.
		stateModel.setStateChanges(claim.getInsuranceClaimStateChanges());
		
		stateTable = new DataGridTable();
		stateTable.setModel(stateModel);
		
		historyScroll = new JScrollPane();
		historyScroll.setViewportView(stateTable);
		
		historyPanel.add(historyScroll, "pushx, growx");
		
		add(historyPanel,"wrap, h" + HISTORY_HEIGHT);
		
		notesPanel = new GenericNotesPanel(claim.getNotes());
		notesPanel.setBorder(BorderFactory.createTitledBorder(guiLabels.getString("NOTES_PANEL_TITLE")));
		// The dialog listens for notesChangeProperty from this panel; see propertyChange.
		notesPanel.addPropertyChangeListener(this);
		
		add(notesPanel,"wrap");
		
		saveButton = new JButton();
		saveButton.setIcon(OMSUtil.loadIcon("BUTTON_SAVE_ICON"));
		saveButton.setText(guiLabels.getString("SAVE_NOTES_BUTTON"));
		// Starts disabled, so Save cannot be pressed until the notes panel reports a change.
		saveButton.setEnabled(false);
		saveButton.addActionListener((ActionEvent evt) -> onSave(evt));
		// split 2 puts Save and Cancel in one cell, and the push gaps on the outer sides center
		// the pair.
		add(saveButton,"gapleft push, split 2");
		
		cancelButton = new JButton();
		cancelButton.setIcon(OMSUtil.loadIcon("BUTTON_CANCEL_ICON"));
		cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
		cancelButton.addActionListener((ActionEvent evt) -> onCancel(evt));
		add(cancelButton,"gapright push");
		
		setPreferredSize(DEFAULT_SIZE);
		
		pack();
		
	}
	
	private void initTable() {
		
		// The dialog also receives the table's property changes, but propertyChange acts only on
		// notesChangeProperty.
		stateTable.addPropertyChangeListener(this);
		stateTable.getSelectionModel().setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
		// Zero minimum and maximum width hide column 0 while keeping it in the model.
		stateTable.getColumnModel().getColumn(0).setMinWidth(0);
		stateTable.getColumnModel().getColumn(0).setMaxWidth(0);
		// Swing client property that ends an active cell edit when the table loses focus.
		stateTable.putClientProperty("terminateEditOnFocusLost", true);
		// Starts and stops cell editors as the mouse moves over the table.
		stateTable.addMouseMotionListener(new ClaimHistoryMouseMotionListener(this));
		
	}
	
	private void onSave(ActionEvent evt) {

		// The flag is set before closing so that code running after the dialog is hidden sees it.
		saved = true;
		
		closeDialog(null);
		
	}
	
	private void onCancel(ActionEvent evt) {
		
		cancelled = true;
		
		closeDialog(null);
		
	}
	
	/**
	 * Re-enables and refocuses the parent before hiding. dispose releases the window, but the
	 * fields remain readable, so getNotes still works afterwards.
	 */
	private void closeDialog(WindowEvent evt) 
	{
		parent.setEnabled(true);
		parent.requestFocus();
		setVisible(false);
		dispose();
	}
	
	/**
	 * Returns the panel's current notes whether or not Save was pressed.
	 */
	public String getNotes()
	{
		return notesPanel.getNotes();
	}

	public boolean isSaved() {
		return saved;
	}
	
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) 
	{
		// Events with any other property name, from the table or the notes panel, are ignored.
		// isNotesChanged is read on every event, so Save turns off again when the panel reports no
		// change.
		if(evt.getPropertyName().equals("notesChangeProperty"))
		{
			saveButton.setEnabled(notesPanel.isNotesChanged());
		}
	}
}
