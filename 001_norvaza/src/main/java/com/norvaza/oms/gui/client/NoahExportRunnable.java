/*
 * Decides from the panel's pendingAction whether to export panel.client to NOAH through the
 * controller, then clears pendingAction. "ALWAYS" exports without asking, in any letter case.
 * "PROMPT" asks a yes/no question whose wording depends on whether the client is a quick add. Any
 * other value exports nothing.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.gui.common.GUIUtil;

import javax.swing.JOptionPane;

/**
 * Exports the client details into NOAH, always or after confirmation,
 * depending on the pending action.
 */
class NoahExportRunnable implements Runnable {

	final ClientNavigatorPanel panel;

	NoahExportRunnable(ClientNavigatorPanel panel) {
		this.panel = panel;
	}

	//========================================================================
	// Runnable
	//========================================================================

	/**
	 * Run the action.
	 */
	public void run() {
		String messageKey;
		if (panel.client.isQuickAdd()) {
			messageKey = "EXPORT_QUICKADD_TO_NOAH_PROMPT";
		} else {
			messageKey = "EXPORT_PATIENT_TO_NOAH_PROMPT";
		}
		boolean exportPropResponse = false;
		if (panel.pendingAction.equalsIgnoreCase("ALWAYS") ||
		  (panel.pendingAction.equalsIgnoreCase("PROMPT") && GUIUtil.showOMSConfirmDialog(
		    GUIUtil.getOMSParentFrame(), ClientNavigatorPanel.labels.getString(messageKey),
		    ClientNavigatorPanel.labels.getString("NOAH_EXPORT_STATUS_DIALOG_TITLE"),
		    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION)) {
			exportPropResponse = true;
		}
		if (exportPropResponse) {
			panel.controller.exportToNoah(panel.client);
		}
		// Cleared on every path so each pending decision is applied only once. pendingAction must
		// be non-null when run starts, because equalsIgnoreCase is called on it.
		panel.pendingAction = null;
	}

}
