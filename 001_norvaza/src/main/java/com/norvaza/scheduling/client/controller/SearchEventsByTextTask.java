/*
 * Searches events by free text, a date and a mode across a set of locations and shows the matches.
 * construct sets the controller state to 3 for the service call and resets it to 0 in finally.
 * finished logs the number of results, calls the callback with null, and then opens a modal
 * conflict list dialog or an information message when nothing matched. On failure only the
 * controller's handler is called, and the callback is not.
 */
package com.norvaza.scheduling.client.controller;

import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.client.ui.common.BackgroundTask;
import com.norvaza.scheduling.client.ui.event.ConflictListDialog;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;

import java.util.Calendar;
import java.util.Set;
import javax.swing.JOptionPane;

class SearchEventsByTextTask extends BackgroundTask
{
    final Set locationIds;
    final String searchText;
    final Calendar searchDate;
    final int searchMode;
    final ResultCallback callback;
    final BlueprintSchedulingController controller;
    
    SearchEventsByTextTask(final BlueprintSchedulingController controller, final Set locationIds, final String searchText, final Calendar searchDate, final int searchMode, final ResultCallback callback) {
        this.controller = controller;
        this.locationIds = locationIds;
        this.searchText = searchText;
        this.searchDate = searchDate;
        this.searchMode = searchMode;
        this.callback = callback;
    }
    
    @Override
    public Object construct() {
        try {
            BlueprintSchedulingController.setControllerState(3);
            // The text, date and mode go to the service as given, with no trimming or validation
            // here.
            return this.controller.service.searchEvents(this.locationIds, this.searchText, this.searchDate, this.searchMode);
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
            // The callback is told before any dialog opens, so its work runs before the modal
            // dialog blocks. It must not be null.
            this.callback.handleSuccess(null);
            if (events.size() > 0) {
                final ConflictListDialog conflictDialog = new ConflictListDialog(GUIUtil.getOMSParentFrame(), true, SchedulingMainPanel.getInstance().getTimezone(), events, BlueprintSchedulingController.labels.getString("FIND_EVENTS_DIALOG_TITLE"), true, false);
                conflictDialog.addWindowListenerToBringDialogToFront();
                conflictDialog.setVisible(true);
            }
            else {
                // The same localized title is used for both outcomes, with a no-results message in
                // place of the list.
                GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), BlueprintSchedulingController.labels.getString("NO_EVENTS_FOUND_INFO_MESSAGE"), BlueprintSchedulingController.labels.getString("FIND_EVENTS_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }
}
