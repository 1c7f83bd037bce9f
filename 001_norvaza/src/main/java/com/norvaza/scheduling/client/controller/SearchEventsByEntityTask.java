/*
 * Searches events linked to an external entity across a set of locations and shows the matches in
 * a dialog. construct sets the controller state to 3, extracts a number from the entity's category
 * string, calls the service search with the locations and search mode, and resets the state to 0
 * in finally. finished logs the count, then opens a modal conflict list dialog when there are
 * matches, or an information message when there are none. A parse or service failure goes to the
 * controller's handler.
 */
package com.norvaza.scheduling.client.controller;

import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.scheduling.client.ui.common.BackgroundTask;
import com.norvaza.scheduling.client.ui.event.ConflictListDialog;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.norvaza.scheduling.common.ExternalSchedulingEntityID;

import java.util.Set;
import javax.swing.JOptionPane;

class SearchEventsByEntityTask extends BackgroundTask
{
    final ExternalSchedulingEntityID entityId;
    final Set locationIds;
    final int searchMode;
    final BlueprintSchedulingController controller;
    
    SearchEventsByEntityTask(final BlueprintSchedulingController controller, final ExternalSchedulingEntityID entityId, final Set locationIds, final int searchMode) {
        this.controller = controller;
        this.entityId = entityId;
        this.locationIds = locationIds;
        this.searchMode = searchMode;
    }
    
    @Override
    public Object construct() {
        try {
            BlueprintSchedulingController.setControllerState(3);
            // The entity category has the form "<prefix>_<number>"
            final int parseInt = Integer.parseInt(this.entityId.getEntityCategory().split("_")[1]);
            return this.controller.service.searchEvents(this.locationIds, parseInt, this.searchMode);
        }
        catch (Exception e) {
            return e;
        }
        finally {
            BlueprintSchedulingController.setControllerState(0);
        }
    }
    
    @Override
    public void finished() {
        final Object value = this.getValue();
        if (value instanceof Exception) {
            this.controller.handleException((Exception)value);
        }
        else {
            final Set events = (Set)value;
            BlueprintSchedulingController.logger.info("Search completed. " + events.size() + " events found.");
            // Zero results show a message instead of an empty dialog. Both cases use the same
            // localized title.
            if (events.size() > 0) {
                // The dialog is modal, parented to the main frame, and shows times in the main
                // panel's time zone.
                final ConflictListDialog conflictDialog = new ConflictListDialog(GUIUtil.getOMSParentFrame(), true, SchedulingMainPanel.getInstance().getTimezone(), events, BlueprintSchedulingController.labels.getString("FIND_EVENTS_DIALOG_TITLE"), true, false);
                conflictDialog.addWindowListenerToBringDialogToFront();
                conflictDialog.setVisible(true);
            }
            else {
                GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), BlueprintSchedulingController.labels.getString("NO_EVENTS_FOUND_INFO_MESSAGE"), BlueprintSchedulingController.labels.getString("FIND_EVENTS_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }
}
