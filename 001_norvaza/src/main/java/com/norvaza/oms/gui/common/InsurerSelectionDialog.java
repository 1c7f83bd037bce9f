/*
 * Modal dialog for picking one insurer from a searchable combo box. The first entry is a "none"
 * placeholder built from the NONE_LABEL text. The choice is handed back through the static result
 * field: OK stores the selected item, or null when the placeholder or nothing is selected, and
 * Cancel stores null. Callers read getResult after the dialog closes. Because the field is static,
 * every instance shares it and it keeps the last outcome until it is changed.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.insurer.InsurerID;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

public class InsurerSelectionDialog extends OMSDialog {

	/**
	 * Static, so a later dialog sees the value left by an earlier one until OK or Cancel
	 * overwrites it.
	 */
	static Object result;
	private JButton okButton;
	private JButton cancelButton;

	private JComboBox insurerCombo;

	private JPanel buttonPanel;
	private JPanel comboPanel;

	public static Object getResult() {
		return result;
	}

	public static void setResult(Object result) {
		InsurerSelectionDialog.result = result;
	}

	public InsurerSelectionDialog(Frame parentFrame, String title, boolean modal, Collection allInsurers) {
		super(parentFrame, title, modal);
		initComponents();

		// The combo is filled from allInsurers in its iteration order; a null collection throws
		// here.
		DefaultComboBoxModel model = new DefaultComboBoxModel(allInsurers.toArray());
		insurerCombo.setModel(model);
		// Inserted at index 0 after the model is set, so index 0 always means no insurer, which
		// confirmSelection turns into null.
		insurerCombo.insertItemAt(new InsurerID(0, 1, guiLabels.getString("NONE_LABEL"), true), 0);
		insurerCombo.setSelectedIndex(0);

		// Pressing Enter triggers OK.
		getRootPane().setDefaultButton(okButton);

		// Adds type-to-search to the combo once its items are in place.
		SearchableHelper.createComboBoxSearchable(insurerCombo);
	}

	private void initComponents() {
		buttonPanel = new JPanel();
		okButton = new JButton();
		cancelButton = new JButton();

		comboPanel = new JPanel();
		insurerCombo = new JComboBox();

		// Forces modality whatever the modal argument was, so setVisible blocks the caller until
		// the dialog closes.
		setModal(true);
		setResizable(false);
		// Closing the window goes straight to closeDialog and leaves result as it was.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				closeDialog(evt);
			}
		});

		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));

		buttonPanel.setMinimumSize(null);
		buttonPanel.setPreferredSize(null);

		okButton.setText(this.guiLabels.getString("OK_BUTTON"));
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				confirmSelection(evt);
			}
		});

		buttonPanel.add(okButton);

		cancelButton.setText(this.guiLabels.getString("CANCEL_BUTTON"));
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cancelSelection(evt);
			}
		});

		buttonPanel.add(cancelButton);

		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		comboPanel.setLayout(new GridBagLayout());
		// The combo area is fixed at 250 by 40 pixels; the dialog is not resizable, so pack sizes
		// it from these.
		comboPanel.setMinimumSize(new Dimension(250, 40));
		comboPanel.setPreferredSize(new Dimension(250, 40));

		insurerCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
		insurerCombo.setMinimumSize(new Dimension(250, 19));
		insurerCombo.setPreferredSize(null);

		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.insets = new Insets(10, 10, 0, 10);

		comboPanel.add(insurerCombo, gridBagConstraints1);

		getContentPane().add(comboPanel, BorderLayout.CENTER);

		pack();
	}

	private void confirmSelection(ActionEvent evt) {
		// Index 0 is the placeholder, and -1 means nothing is selected; both store null.
		if (insurerCombo.getSelectedIndex() > 0) {
			setResult(insurerCombo.getSelectedItem());
		} else {
			setResult(null);
		}

		closeDialog(null);
	}

	final void cancelSelection(ActionEvent evt) {
		setResult(null);

		closeDialog(null);
	}

	@SuppressWarnings("unused")
	private void closeDialog(WindowEvent evt) {
		// Re-enables and refocuses the owner held in parent before the dialog is hidden and
		// disposed.
		this.parent.setEnabled(true);
		this.parent.requestFocus();

		setVisible(false);
		dispose();
	}
}
