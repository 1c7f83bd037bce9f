package com.norvaza.scheduling.client.ui.common;

import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;

import java.awt.Frame;
import java.util.ResourceBundle;

/**
 * Super class for dialog boxes for consistency.
 * 
 */
public class SchedulingDialog extends OMSDialog {

	/** Labels for scheduling main panel. */
	protected static ResourceBundle labels = SchedulingMainPanel.getLabels();

	/**
	 * Creates a new dialog.
	 * 
	 * @param parent
	 *            the parent frame
	 * @param modal
	 *            whether a modal dialog is required
	 */
	public SchedulingDialog(Frame parent, boolean modal) {

		super(parent, modal);
	}

	/** Close the dialog. */
	public void closeDialog() {

		// Hides the dialog, then re-enables and refocuses the parent so input returns there, and
		// only then releases the window.
		this.setVisible(false);
		parent.setEnabled(true);
		parent.requestFocus();
		this.dispose();
	}

}
