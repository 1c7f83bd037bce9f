package com.norvaza.scheduling.client.ui.common;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The Class TextInputDialog.
 */
public class TextInputDialog extends SchedulingDialog {

	/** The result string. */
	protected static String result;
	
	/** The cancel button. */
	private JButton cancelButton;
	
	/** The button panel. */
	private JPanel buttonPanel;
	
	/** The content panel. */
	private JPanel contentPanel;
	
	/** The scroll pane. */
	private JScrollPane scrollPane;
	
	/** The text area. */
	JTextArea textArea;
	
	/** The ok button. */
	JButton okButton;

	/**
	 * Gets the result string.
	 *
	 * @return the string
	 */
	public static String getResult() {

		// Static, so it holds the outcome of the most recently closed dialog of this type. Null
		// means it was cancelled.
		return result;
	}

	/**
	 * Sets the result string.
	 *
	 * @param aString the new result string
	 */
	public static void setResult(String aString) {

		result = aString;
	}

	/**
	 * Instantiates a new text input dialog.
	 *
	 * @param parent the parent
	 * @param isModal the is modal
	 * @param aTitle the a title
	 * @param okBtnText the ok button text
	 */
	public TextInputDialog(Frame parent, boolean isModal, String aTitle, String okBtnText) {

		super(parent, isModal);

		// Must run before the lines below, which use okButton.
		initComponents();

		setTitle(aTitle);
		
		// Replaces the OK label that initComponents set.
		okButton.setText(okBtnText);

		setLocationRelativeTo(parent);

		getRootPane().setDefaultButton(okButton);

		// The listener runs only on edits. Until the first edit, OK keeps its starting state, and
		// OK on empty text stores "".
		textArea.getDocument().addDocumentListener(new TextFieldChangeListener(this));
	}

	/**
	 * Creates and lays out the dialog components.
	 */
	private void initComponents() {

		buttonPanel = new JPanel();
		okButton = new JButton();
		cancelButton = new JButton();
		contentPanel = new JPanel();
		scrollPane = new JScrollPane();
		textArea = new JTextArea();

		// Always modal, whatever isModal was given.
		setModal(true);
		setResizable(false);
		addWindowListener(new WindowCloseListener(this));

		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));

		okButton.setText(labels.getString("OK_BUTTON_LABEL"));
		okButton.addActionListener(new OkActionListener(this));

		buttonPanel.add(okButton);

		cancelButton.setText(labels.getString("CANCEL_BUTTON_LABEL"));
		cancelButton.addActionListener(new CancelActionListener(this));

		buttonPanel.add(cancelButton);

		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		scrollPane.setPreferredSize(null);

		textArea.setColumns(20);
		textArea.setRows(5);
		textArea.setPreferredSize(null);
		scrollPane.setViewportView(textArea);

		GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
		contentPanel.setLayout(contentPanelLayout);
		// 362 and 111 are the scroll pane's preferred width and height. It can grow up to
		// Short.MAX_VALUE.
		contentPanelLayout.setHorizontalGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(contentPanelLayout.createSequentialGroup().addContainerGap().addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 362, Short.MAX_VALUE).addContainerGap()));
		contentPanelLayout.setVerticalGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(contentPanelLayout.createSequentialGroup().addContainerGap().addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 111, Short.MAX_VALUE)));

		getContentPane().add(contentPanel, BorderLayout.CENTER);

		pack();
	}

	/**
	 * Ok button action performed.
	 *
	 * @param event the event
	 */
	void okButtonActionPerformed(ActionEvent event) {

		// Stored before closing so that the caller can read it once the modal dialog returns.
		result = textArea.getText();

		closeDialog2((WindowEvent) null);
	}

	/**
	 * Cancel button action performed.
	 *
	 * @param event the event
	 */
	final void cancelButtonActionPerformed(ActionEvent event) {

		// Clears any earlier text so that a caller sees null for a cancel.
		result = null;

		closeDialog2((WindowEvent) null);
	}

	/**
	 * Close dialog2.
	 *
	 * @param event the event
	 */
	void closeDialog2(WindowEvent event) {

		setVisible(false);

		// The parent is re-enabled and focused before the dialog is disposed.
		parent.setEnabled(true);
		parent.requestFocus();

		dispose();
	}
}
