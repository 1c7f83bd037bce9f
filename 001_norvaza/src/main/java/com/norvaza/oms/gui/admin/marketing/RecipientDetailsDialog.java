package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.OMSDialog;

import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * Dialog that gives details of the number of valid recipients of two
 * recipient types of a marketing mailing, and provides options for selecting
 * which recipients are to be included in the mailing.
 * 
 * @see java.awt.Frame
 */
public class RecipientDetailsDialog extends OMSDialog {
	private final int firstCount;
	private final int secondCount;
	private RecipientCountPanel recipientPanel;
	private boolean confirmed = false;
	private JButton nextButton;
	private String firstLabel;
	private String secondLabel;
	
	/**
	 * Constructs a recipient details dialog for the given parent frame
	 * and for the given recipient texts and counts.
	 * 
	 * @param frame the parent frame.
	 * @param modal <code>true</code> if the dialog is modal; <code>false</code> otherwise.
	 * @param firstLabel the text that describes the details for the first
	 * recipient type.
	 * @param secondLabel the text that describes the details for the second
	 * recipient type.
	 * @param firstCount the number of valid recipients of the first type.
	 * @param secondCount the number of valid recipients of the second type.
	 */
	public RecipientDetailsDialog(Frame frame, boolean modal, String firstLabel, String secondLabel, int firstCount, int secondCount) {
		super(frame, modal);
		this.firstLabel = firstLabel;
		this.secondLabel = secondLabel;
		this.firstCount = firstCount;
		this.secondCount = secondCount;
		setLayout(new MigLayout("insets dialog, flowy, fill"));
		setTitle(guiLabels.getString("RECIPIENT_DETAILS_LABEL"));
		buildLayout();
		// Must follow buildLayout, because nextButton is only created there. Pressing Enter then
		// triggers Next.
		getRootPane().setDefaultButton(nextButton);
	}

	private void buildLayout() {
		recipientPanel = new RecipientCountPanel(firstLabel, secondLabel, firstCount, secondCount);
		add(recipientPanel, "span");
		JPanel panel = new JPanel(new MigLayout("center", "[]rel[]"));
		nextButton = new JButton(guiLabels.getString("NEXT_LABEL"), OMSClient.loadIcon("BUTTON_FORWARD_ICON"));
		nextButton.addActionListener(new RecipientDialogNextListener(this));
		JButton button = new JButton(guiLabels.getString("CANCEL_BUTTON"), OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
		button.addActionListener(new RecipientDialogCancelListener(this));
		panel.add(nextButton);
		panel.add(button);
		add(panel, "dock south");
		// Sizes the dialog to fit the count panel and the button row just added.
		pack();
	}

	/**
	 * Sets confirmed before closing, so isConfirmed reads true once the dialog has gone.
	 */
	final void confirm() {
		confirmed = true;
		closeDialog();
	}

	/**
	 * The parent is re-enabled and given focus before this dialog is hidden and disposed.
	 */
	private void closeDialog() {
		parent.setEnabled(true);
		parent.requestFocus();
		setVisible(false);
		dispose();
	}

	/**
	 * Closes without touching confirmed, so isConfirmed stays false after a cancel.
	 */
	final void cancel() {
		closeDialog();
	}
	
	/**
	 * Gets the radio button selection for the first recipient type.
	 * @return boolean <code>true</code> if the first recipient type
	 * is to be included.
	 */
	public boolean isFirstSelected() {
		// Reads the count panel directly. This is false when the first count was not positive,
		// because no buttons exist then.
		return recipientPanel.isFirstYesSelected();
	}

	/**
	 * Gets the radio button selection for the second recipient type.
	 * @return boolean <code>true</code> if the second recipient type
	 * is to be included.
	 */
	public boolean isSecondSelected() {
		return recipientPanel.isSecondYesSelected();
	}
	
	/**
	 * Indicates whether or not the user confirmed the recipient count details.
	 * @return boolean <code>true</code> if the user confirmed the selections
	 * and <code>false</code> otherwise.
	 */
	public boolean isConfirmed() {
		return confirmed;
	}

}
