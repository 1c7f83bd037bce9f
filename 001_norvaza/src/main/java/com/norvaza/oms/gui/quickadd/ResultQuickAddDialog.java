/*
 * Quick-add variant that does not save. Create copies the field values into the client, stores it
 * in the static lastCreatedClient, marks the action as not cancelled and closes the dialog.
 * Callers read getLastCreatedClient after the modal dialog returns. Because the field is static,
 * it holds the client from whichever instance created one most recently.
 */
package com.norvaza.oms.gui.quickadd;

import com.norvaza.oms.common.client.Client;

import java.awt.Frame;
import java.util.ResourceBundle;

public class ResultQuickAddDialog extends CreateQuickAddDialog {

	private static Client lastCreatedClient;

	public ResultQuickAddDialog(Frame parent, boolean modal, Client client, long emailTemplateLocationId, boolean showReferrer, boolean showAlternateContact, boolean showClientGroups, ResourceBundle newApptLaunchLabels, String exportToNoahString) {
        super(parent, modal, client, emailTemplateLocationId, showReferrer, showAlternateContact, showClientGroups, newApptLaunchLabels, exportToNoahString);
	}

	@Override
	protected void createButtonActionPerformed() {
		createButton.setEnabled(false);
		actionCancelled = false;

		detailsPanel.updateQuickAddDetailsFromFields();

		lastCreatedClient = client;
		// Closes without any save call, so the ResultCallback methods are not used on this path.
		closeDialog();
	}

    public static Client getLastCreatedClient() {
    	return lastCreatedClient;
    }
}
