/*
 * Opens a modal ClientGroupEditingDialog when the create button fires. It reads submittedGroup and
 * invalidGroup from the editor's values map and the group list from the editor's settings. The
 * dialog reports its result to the callback.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.marketing.ClientGroup;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.marketing.ClientGroupEditingDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClientGroupCreateListener implements ActionListener {
	
	final ClientGroupCellEditor editor;
	final ResultCallback callback;
	
	/**
	 * ClientGroupCellEditor passes itself as both arguments, so results reach its handleSuccess or
	 * handleError.
	 */
	ClientGroupCreateListener(ClientGroupCellEditor editor, ResultCallback callback) {
		this.editor = editor;
		this.callback = callback;
	}
	
	@SuppressWarnings("unchecked")
	public void actionPerformed(ActionEvent ae) {

		ClientGroup submittedGroup = (ClientGroup) this.editor.values
				.get("submittedGroup");
		ClientGroup invalidGroup = (ClientGroup) this.editor.values
				.get("invalidGroup");

		
		// The invalid group is passed only when no group was submitted and an invalid one exists;
		// otherwise null is passed.
		ClientGroupEditingDialog groupEditingDialog = new ClientGroupEditingDialog(
				GUIUtil.getOMSParentFrame(), // parent frame
				true, // modal
				OMSClient.getGuiController(), // message context
				this.callback, // result callback
				(submittedGroup != null || invalidGroup == null) ? null : invalidGroup, 
				this.editor.settings.getClientGroups(), // display entries
				true); // saveDataAfterCreate

		// Display the dialog
		groupEditingDialog.addWindowListenerToBringDialogToFront();
		groupEditingDialog.setVisible(true);
	}
}
