/*
 * Variant of the client group details panel for location-restricted users. For a user who is not a
 * superuser, the constructor collects the trip names of every scheduling location the user
 * monitors and sets a row filter built from them on the inherited sorter. The table then shows
 * only the rows that filter accepts, while superusers keep the unfiltered table. The add-clients
 * dialog and both export menu listeners are replaced with restricted versions, and the menu
 * labels, privilege check and button position stay as in the base class.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.marketing.ClientGroup;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DropDownButton;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.TargetedClientInformationTableModel;

import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JMenuItem;

public class ClientGroupDetailsPanel_LocationRestricted extends
        ClientGroupDetailsPanel {

    public ClientGroupDetailsPanel_LocationRestricted(MainWindowActions controller,
                                                      ClientGroup clientGroup) {
        super(controller, clientGroup);

        if (!OMSClient.getCurrentUser().isSuperUser()) {
            Set<String> tripNames = new HashSet<String>();

            // Follows each monitored location id to its scheduling location, then its trip, then
            // the trip's string name. The set keeps one entry when two locations share a trip.
            for (int schedulingLocationId : OMSClient.getCurrentUser().
                    getMonitoredSchedulingLocationIds()) {
                tripNames.add(settings.getTrip(settings.
                        getSchedulingLocation(schedulingLocationId).
                        getTripId()).toString());
            }

            // Re-reads the model that initTable installed; it is the same instance the sorter
            // wraps.
            tableModel = (TargetedClientInformationTableModel) table.getModel();
            ClientGroupRestrictedRowFilter filter =
                    new ClientGroupRestrictedRowFilter(this, tripNames);

            // Sets the filter on the existing sorter, then sets that sorter on the table again.
            rowSorter.setRowFilter(filter);
            table.setRowSorter(rowSorter);
        }
    }

    @Override
    protected void onAddClients(ActionEvent evt) {
        LocationRestrictedTargetClientSelectionDialog dialog =
                new LocationRestrictedTargetClientSelectionDialog(
                        GUIUtil.getOMSParentFrame(), controller, clientGroup,
                        clients, this);

        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
    }

    @Override
    protected void addDownloadButton() {
        JMenuItem menuItem;
        final DropDownButton downloadButton =
                new DropDownButton(labels.getString("DOWNLOAD_BUTTON"),
                        OMSClient.loadIcon("BUTTON_DOWNLOAD_ICON"));

        downloadButton.addActionListener(ae -> downloadButton.showPopup());
        menuItem = new JMenuItem(labels.getString("CAMPAIGN_EXPORT_FULL_MENU_ITEM"));
        menuItem.addActionListener(new RestrictedClientGroupReportListener(this));
        downloadButton.getPopupMenu().add(menuItem);
        menuItem = new JMenuItem(labels.getString("CAMPAIGN_EXPORT_SHORT_MENU_ITEM"));
        menuItem.addActionListener(new ReportExportListener(this));
        downloadButton.getPopupMenu().add(menuItem);

        downloadButton.setEnabled(controller.getCurrentUser().
                hasPrivilege(74L));
        buttonPanel.add(downloadButton, 1);
    }
}
