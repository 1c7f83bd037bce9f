package com.norvaza.oms.gui;

import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.form.FormsRequestTablet;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.form.ArchiveDocumentDialog;

import java.util.HashSet;
import java.util.Set;

import javax.swing.JOptionPane;

/**
 * This task refreshes the forms request tablets and shows the dialog to pick a tablet for viewing
 * or signing.
 */
class ShowTabletDialogTask extends BackgroundTask {
    final GUIController controller;
    final Set locationFilter;
    final Long requestId;
    final Long assignedClientId;
    final String title;
    final byte[] signatureData;
    final Long itemId;
    final ResultCallback callback;

    /**
     * Creates a new <code>ShowTabletDialogTask</code>.
     *
     * @param controller
     *          The <code>GUIController</code> that created this task.
     * @param locationFilter
     *          The set of location IDs to filter by.
     * @param requestId
     *          The ID of the forms request to assign to the selected tablet.
     * @param assignedClientId
     *          The client ID passed on when signing.
     * @param title
     *          The title passed to the dialog.
     * @param signatureData
     *          The signature data.
     * @param itemId
     *          The item ID passed on when signing.
     * @param callback
     *          The callback to be informed of the result.
     */
    ShowTabletDialogTask(GUIController controller, Set locationFilter, Long requestId,
            Long assignedClientId, String title, byte[] signatureData, Long itemId,
            ResultCallback callback) {
        this.controller = controller;
        this.locationFilter = locationFilter;
        this.requestId = requestId;
        this.assignedClientId = assignedClientId;
        this.title = title;
        this.signatureData = signatureData;
        this.itemId = itemId;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            // Retrieve updated tablet information
            return controller.omsService.retrieveFormsRequestTablets();
        } catch (Exception ex) {
            return ex;
        }
    }

    @Override
    public void prepare() {
        controller.refreshState(true);

        // Process the service request now
        Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception)result);
        } else {
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));

            // Cache updated tablet data
            controller.globalSettings.setFormsRequestTablets((Set)result);

            // A location filter containing 0 means no location filter, so null is passed. Tablets
            // are also limited to the logged-on user's monitored scheduling locations.
            Set formsRequestTablets = controller.globalSettings.getFormsRequestTablets(true, false,
                (locationFilter != null && locationFilter.contains(0L) ? null : locationFilter),
                controller.currentUser.getMonitoredSchedulingLocationIds());

            // If there are no available tablets, just throw a message to the user
            boolean signing = (requestId == null && assignedClientId != null && locationFilter != null);
            // Signing mode needs no request ID, a client ID and a location filter. Otherwise the
            // chosen tablet is assigned the request. With no tablets only a message is shown, and
            // the callback is not called.
            if (formsRequestTablets == null || formsRequestTablets.isEmpty()) {
                GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                    controller.labels.getString("NO_TABLETS_AVAILABLE_OR_SETUP_MESSAGE"),
                    controller.labels.getString("VIEW_ON_TABLET_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
                return;
            }

            // Make dialog-specific copies so original data isn't polluted
            Set tablets = new HashSet();
            // Each tablet is cloned so that the cached tablets keep their descriptions. A known
            // trip prefixes the copy as "<trip> - <description>". A tablet whose clone or lookup
            // fails is left out of the list.
            for (FormsRequestTablet tablet : (Set<FormsRequestTablet>)formsRequestTablets) {
                try {
                    FormsRequestTablet tablet1 = tablet.cloneFormsRequestTablet();
                    Trip trip = controller.globalSettings.getTrip(tablet.getTripId());
                    tablet1.setDescription((trip != null ? trip.toString() + " - " : "") +
                        tablet1.getDescription());
                    tablets.add(tablet1);
                } catch (Exception ex) {
                    // Just ignore
                }
            }

            // Launch the dialog now if we didn't just throw a message to user
            ArchiveDocumentDialog dialog = new ArchiveDocumentDialog(GUIUtil.getOMSParentFrame(),
                controller,
                (signing ? controller.labels.getString("SIGN_ON_TABLET_DIALOG_TITLE") :
                    controller.labels.getString("VIEW_ON_TABLET_DIALOG_TITLE")), tablets, signing, title);
            dialog.addWindowListenerToBringDialogToFront();
            dialog.setVisible(true);

            // If the user cancelled, return now
            if (ArchiveDocumentDialog.isActionCancelled()
                    || ArchiveDocumentDialog.getSelectedItem() == null) {
                // Cancellation and the selection are read from ArchiveDocumentDialog's static
                // state, not from this dialog instance. Cancel or no selection ends here without
                // calling the callback.
                return;
            }

            // Handle the result now
            if (signing) {
                // Signing hands on the chosen tablet's item ID, the title and category entered in
                // the dialog, the constructor's client and item IDs, and the callback.
                controller.requestTabletSignature(signatureData,
                    ((FormsRequestTablet)ArchiveDocumentDialog.getSelectedItem()).getItemId(),
                    dialog.getTitleText(), dialog.getSelectedCategoryId(), assignedClientId,
                    itemId, callback);
            } else {
                // Assign now
                controller.assignFormsRequestToTablet(((FormsRequestTablet)ArchiveDocumentDialog.getSelectedItem()).getItemId(),
                    requestId, callback);
            }
        }
    }
}
