/*
 * Lets the user pick the account that a credit line uses as its credit account. The constructor
 * fills a combo box with the given accounts and preselects the one the credit line already has.
 * Update writes the selection back into the shared CreditLine object; cancel and closing the
 * window leave it untouched. Small listener classes send the buttons and the window close to
 * handleUpdate, handleCancel and closeDialog. Each of those exit paths ends in closeDialog, which
 * gives focus back to the parent.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.accounting.Account;
import com.norvaza.oms.common.accounting.CreditLine;
import com.norvaza.oms.gui.common.OMSDialog;

import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class CreditAccountDialog extends OMSDialog {
	
	protected CreditLine creditLine;
	
	/**
	 * The modal argument goes to the superclass, but initComponents then calls setModal(true), so
	 * the dialog is modal either way.
	 */
	public CreditAccountDialog(java.awt.Frame parent, boolean modal, CreditLine creditLine, List<Account> accounts) {
		super(parent, modal);
		this.creditLine = creditLine;
		initComponents();
		
		// This has to run after initComponents, which creates the combo box being filled here.
		for (Account acct : accounts) {
			creditAccountBox.addItem(acct);
		}
		
		Account a = creditLine.getCreditAccount(gs);
							
		// Preselects the credit line's current account by equals. With no current account, the box
		// keeps its default selection. If several entries are equal, the last one stays selected,
		// because the loop does not stop at a match.
		if (a != null) {
			for (int i=0; i < creditAccountBox.getItemCount(); i++) {
				Account acct = (Account) creditAccountBox.getItemAt(i); 
				if (acct.equals(a)) {
					creditAccountBox.setSelectedIndex(i);
				}
			}	
		}
		
		// Pressing Enter fires the update button, so the keyboard path also writes the selection
		// back.
		getRootPane().setDefaultButton(updateButton);
	}
	
	private void initComponents() {
		buttonPanel = new JPanel();
		updateButton = new JButton();
		cancelButton = new JButton();
		contentPanel = new JPanel() {
			public void update(Graphics g) {
				super.update(g);
			}
		};
		creditAccountLabel = new JLabel();
		creditAccountBox = new JComboBox();

		setTitle(guiLabels.getString("CREDIT_ACCOUNT_DIALOG_TITLE"));
		setModal(true);
		setResizable(false);
		// Closing through the window frame runs closeDialog, the same path as cancel, so the
		// credit line is left unchanged.
		addWindowListener(new CreditAccountDialogCloseListener(this));

		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));

		updateButton.setText(guiLabels.getString("UPDATE_BUTTON"));
		updateButton.addActionListener(new UpdateButtonListener(this));

		buttonPanel.add(updateButton);

		cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
		cancelButton.addActionListener(new CancelButtonListener(this));

		buttonPanel.add(cancelButton);

		getContentPane().add(buttonPanel, java.awt.BorderLayout.SOUTH);

		contentPanel.setPreferredSize(new java.awt.Dimension(449, 50));
		creditAccountLabel.setText(guiLabels.getString("CREDIT_ACCOUNT_LABEL"));

		creditAccountBox.addActionListener(new ActionForwarder(this));

		org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(contentPanel);
		contentPanel.setLayout(layout);
		// The combo box starts at 256 pixels wide and may grow without bound, with a fixed 4-pixel
		// gap after its label.
		layout.setHorizontalGroup(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.addContainerGap()
				.add(creditAccountLabel)
				.add(4, 4, 4)
				.add(creditAccountBox, 0, 256, Short.MAX_VALUE)
				.addContainerGap())
		);
		layout.setVerticalGroup(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.addContainerGap()
				.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
					.add(creditAccountLabel)
					.add(creditAccountBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
				.add(33, 33, 33))
		);
		getContentPane().add(contentPanel, java.awt.BorderLayout.CENTER);

		pack();
	}
	
	void handleAction(ActionEvent evt) {
		
	}

	/**
	 * Stores whichever account is selected into the credit line, then closes; cancel and window
	 * close never reach this write.
	 */
	final void handleUpdate(ActionEvent evt) {
		creditLine.setCreditAccount((Account) creditAccountBox.getSelectedItem());
		closeDialog(null);
	}

	final void handleCancel(ActionEvent evt) {
		closeDialog(null);
	}

	/**
	 * Re-enables and refocuses the parent before hiding and disposing, so the owner window accepts
	 * input again once the dialog is gone.
	 */
	void closeDialog(WindowEvent evt) {
		parent.setEnabled(true);
		parent.requestFocus();
		setVisible(false);
		dispose();
	}
	
	private JButton cancelButton;
	private JPanel buttonPanel;
	private JComboBox creditAccountBox;
	private JLabel creditAccountLabel;
	private JPanel contentPanel;
	private JButton updateButton;

}
