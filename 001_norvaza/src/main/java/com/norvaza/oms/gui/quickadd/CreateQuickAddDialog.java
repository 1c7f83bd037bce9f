/*
 * Quick-add dialog that creates a client through the GUI controller, lets the user pick a referrer
 * and client groups, and handles any export step after a save. The static actionCancelled flag is
 * shared by every instance and by subclasses. The constructor resets it to true, Create sets it to
 * false and Cancel sets it back to true, so callers read isActionCancelled after the modal dialog
 * returns. handleSuccess branches on the result type. A Client means the save finished and the
 * dialog closes. A Set is the group choice returned by the group dialog. Any other result is read
 * as an export-status reply, but only for a client that already has an id.
 */
package com.norvaza.oms.gui.quickadd;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.marketing.ClientGroupingClient;
import com.norvaza.oms.common.marketing.GenericReferralSource;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.client.ReferrerDialog;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.quickadd.QuickAddDialog;

import java.awt.Frame;
import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class CreateQuickAddDialog extends QuickAddDialog implements ResultCallback {

    /**
     * Static, so the last dialog to write it decides what isActionCancelled reports.
     */
    protected static boolean actionCancelled = true;
    private MainWindowActions quickAddService = OMSClient.getGuiController();
    /**
     * Export mode: "ALWAYS", "PROMPT", "NEVER" or null. It starts from the constructor argument,
     * is replaced in handleSuccess, and is set back to null once the deferred export step runs.
     */
    String noahExportStatus;
    
    protected QuickAddClientGroupSelectionDialog clientGroupDialog;

    /**
     * Creates new form CreateQuickAddDialog
     */
    public CreateQuickAddDialog(Frame parent, boolean modal, Client client, long emailTemplateLocationId, boolean showReferrer, boolean showAlternateContact, boolean showClientGroups, ResourceBundle newApptLaunchLabels, String noahStatus) {
        super(parent, modal, client, emailTemplateLocationId, showReferrer, showAlternateContact, showClientGroups, OMSClient.isCreatePatientLocationPleaseSelect(), newApptLaunchLabels, OMSClient.getGuiController().getCurrentUser().getMonitoredSchedulingLocationIds(),
                OMSClient.getGeneralSetting("QUICK_ADD_DETAILS_PANEL_CLASS", "com.norvaza.oms.gui.common.quickadd.QuickAddDetailsPanel"));
    	this.noahExportStatus = noahStatus;
        
        // The referrer text is filled in only when the client already has a referrer type id.
        if (this.client.getReferrerTypeId() != null) {
            detailsPanel.setReferrer(OMSUtil.getReferralSourceString(
                    gs.getReferrerType(this.client.getReferrerTypeId()), this.client.getReferralSourceId(),
                            gs.getReferralSourcesByType(this.client.getReferrerTypeId()), gs.getPhysicians(), gs.getMarketingCampaigns(),
                            quickAddService.getReferralLabels()));
        }

        detailsPanel.setDoNotEmail(OMSClient.isCreateClientDoNotEmailDefault());
        detailsPanel.setDoNotText(OMSClient.isCreateClientDoNotTextDefault());
        detailsPanel.setIMEOffForNumericFields(OMSClient.isImeOffNumericFields());

        // Set after the superclass constructor runs, so a new dialog always starts out counted as
        // cancelled.
        actionCancelled = true;
    }

    @Override
    protected void createButtonActionPerformed() {
        // Create stays disabled while the save is pending; handleError re-enables it.
        createButton.setEnabled(false);
        actionCancelled = false;
        detailsPanel.updateQuickAddDetailsFromFields();
        // The third argument is true only when the client id is 0. This dialog is the callback for
        // the outcome.
        quickAddService.saveClient(client, this, client.getId() == 0, false, true, null, false);
    }

    @Override
    protected void cancelButtonActionPerformed() {
        actionCancelled = true;
        // The null is cast to TargetedClientInformation to choose that overload of
        // clearTargetedClient.
        quickAddService.clearTargetedClient((TargetedClientInformation)null);
        closeDialog();
    }

    @Override
    protected void showReferrerDialog() {
        // The referrer dialog is modal, so setVisible blocks and its static cancelled flag and
        // selected item can be read right afterwards.
        ReferrerDialog referrerDialog = OMSClient.createReferrerDialog(GUIUtil.getOMSParentFrame(), true, guiLabels.getString("UPDATE_REFERRER_DIALOG_TITLE"),
                null, null, quickAddService, false, null);
        referrerDialog.addWindowListenerToBringDialogToFront();
        referrerDialog.setVisible(true);
        if (!ReferrerDialog.isActionCancelled()) {
            GenericReferralSource justCreated = (GenericReferralSource) ReferrerDialog.getSelectedItem();
            if (justCreated != null) {
                client.setReferrerTypeId(justCreated.getGenericReferrerTypeId());
                client.setReferralSourceId(justCreated.getGenericReferralSourceId());
                detailsPanel.setReferrer(OMSUtil.getReferralSourceString(
                        gs.getReferrerType(client.getReferrerTypeId()), client.getReferralSourceId(),
                        gs.getReferralSourcesByType(client.getReferrerTypeId()), gs.getPhysicians(), gs.getMarketingCampaigns(),
                        quickAddService.getReferralLabels()));
            } else {
                // When the referrer dialog was confirmed with no item selected, the client's
                // referrer type and source are both cleared.
                client.setReferrerTypeId(null);
                client.setReferralSourceId(null);
                detailsPanel.setReferrer(null);
            }
        }
    }

    @Override
    protected void showClientGroupSelectionDialog() {

        // Maps each of the client's grouping entries to its ClientGroup by group id, so the dialog
        // can show them as pre-selected.
        Set existingSelectedClientGroups = new HashSet();
        for (ClientGroupingClient groupingClient : (Set<ClientGroupingClient>) client.getClientGroupingClients()) {
            existingSelectedClientGroups.add(gs.getClientGroup(groupingClient.getGroupId()));
        }

        // Copies the cached groups into a new set before passing them to the dialog.
        Set allClientGroups = new HashSet();
        allClientGroups.addAll(gs.getClientGroups());

        // Passes this dialog as the parent handler, so the chosen Set comes back into the Set
        // branch of handleSuccess.
        clientGroupDialog = new QuickAddClientGroupSelectionDialog((Frame) parent, true,
                guiLabels.getString("SELECT_CLIENT_GROUPS_DIALOG_TITLE"), existingSelectedClientGroups, allClientGroups, quickAddService, client, this, false);

        clientGroupDialog.addWindowListenerToBringDialogToFront();
        clientGroupDialog.setVisible(true);
    }

    // ---------- BEGIN ResultCallback Methods ----------
    @Override
    public void handleSuccess(Object result) {
      
        if (result instanceof Client) {
            client = (Client) result;
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), guiLabels.getString("QUICKADD_CREATED_MESSAGE"), guiLabels.getString("QUICKADD_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
            // Closing does not go through the cancel path, so actionCancelled stays false and the
            // targeted client is kept.
            closeDialog();
            
            if (OMSClient.isNoahJmsAvailable()) {
            	
            	// The key is "-" followed by the trip id; for trip id 42 it is "-42".
            	long tripId = client.getTripId();
            	String tpKey = "-" + tripId;
            	quickAddService.sendLocationEvent("location:", tpKey, this);
            }
            
        } else if (result instanceof Set) {
            client.setClientGroupingClients((Set<ClientGroupingClient>) result);
            setGroupingText();
        } else {
        	// Export handling is skipped for a client without a saved id (id 0 or lower).
        	if (client.getId() > 0) {
	        	
	        	String exportToNoahStatus = null;
	        	// The instanceof test already rules out null, so only a Map result can supply a
	        	// status.
	        	if (result != null && result instanceof java.util.Map) {
	        		java.util.Map resultF = (java.util.Map) result;
	        		if (resultF.get("exportNewQuickAddPatientsToNoah") != null) {
	        			exportToNoahStatus = (String) resultF.get("exportNewQuickAddPatientsToNoah");
	        		}
	        	}
	        	
	        	// Case-insensitive. "ALWAYS", "PROMPT" and "NEVER" from the reply are kept as they
	        	// are, and "DISABLED" turns export off. A missing key or any other value falls
	        	// back to the general setting, which defaults to "PROMPT". A stored "NEVER"
	        	// reaches the runnable but matches neither branch there, so nothing is exported.
	        	if (exportToNoahStatus != null && 
	        		(exportToNoahStatus.equalsIgnoreCase("ALWAYS") || exportToNoahStatus.equalsIgnoreCase("PROMPT") || exportToNoahStatus.equalsIgnoreCase("NEVER"))) {
	        		noahExportStatus = exportToNoahStatus;
	        	} else if (exportToNoahStatus != null && exportToNoahStatus.equalsIgnoreCase("DISABLED")) {
	        		noahExportStatus = null;
	        	} else {
	        		//fall back to the general setting; NEVER disables the export
		        	noahExportStatus = OMSClient.getGeneralSetting("EXPORT_NEW_QUICKADDS_TO_NOAH", "PROMPT").equals("NEVER") ? null : OMSClient.getGeneralSetting("EXPORT_NEW_QUICKADDS_TO_NOAH", "PROMPT");
	        	}
	        	
	        	if (noahExportStatus != null) {
	        		//export automatically or after a prompt
		        	SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {

							boolean proceedWithNoahExport = false;
							
							//export on ALWAYS, or on PROMPT when the user answers Yes
							if (noahExportStatus.equalsIgnoreCase("ALWAYS")) {
								proceedWithNoahExport = true;
							} else if (noahExportStatus.equalsIgnoreCase("PROMPT") && 
									   GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), guiLabels.getString("EXPORT_QUICKADD_TO_NOAH_PROMPT"), guiLabels.getString("NOAH_EXPORT_STATUS_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
								proceedWithNoahExport = true;
							}

							if (proceedWithNoahExport) {
								OMSClient.getGuiController().exportClientToNoah(client);
							}

							// Cleared so a later result starts without a leftover mode.
							noahExportStatus = null;
						}});
	        	}
        	}
        }
    }

    @Override
    public void handleError() {
        // Re-enables Create, which createButtonActionPerformed disabled, so the user can retry.
        createButton.setEnabled(true);
    }
    // ---------- END ResultCallback Methods ----------

    public static boolean isActionCancelled() {
        return actionCancelled;
    }
}
