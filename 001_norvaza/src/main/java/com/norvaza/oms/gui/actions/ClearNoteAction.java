/*
 * Action that asks for a yes/no confirmation, then removes the targeted client's note and saves
 * that client through the controller.
 */
package com.norvaza.oms.gui.actions;

import com.norvaza.oms.common.client.ClientInformation;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JOptionPane;

public class ClearNoteAction extends AbstractAction {
	
	protected MainWindowActions controller;
	ResourceBundle labels;

	public ClearNoteAction(MainWindowActions controller, String label, Icon icon) {
		super(label, icon);
		this.controller = controller;
                this.labels = OMSClient.loadLabels();
	}

	public void actionPerformed(ActionEvent ae) {
		ClientInformation currentClientInfo = controller.getTargetedClient();
		Component comp = GUIUtil.getOMSParentFrame();
                // The prompt and title come from the label bundle loaded in the constructor;
                // answering no or closing the dialog leaves the note as it is.
                int confirmResult = GUIUtil.showOMSConfirmDialog(comp, labels.getString("CLEAR_CLIENT_NOTE_PROMPT"), 
                        labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), 
                        JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                if (confirmResult == JOptionPane.YES_OPTION) {
                    // The note is nulled on the object the controller returned, and that same
                    // object goes to saveClientInfo with an empty string and two nulls as the
                    // remaining arguments.
                    currentClientInfo.setNote(null);
                    controller.saveClientInfo(currentClientInfo, "", null, null);
                }
	}

}
