/*
 * Opens the move dialog for the panel's selected aids after an access check. When the client runs
 * with all inventory locations, the current user must monitor the scheduling location tied to the
 * first selected aid's trip. Otherwise the check is skipped and the move is always allowed. A
 * denied move shows an error message instead of the dialog.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.scheduling.common.SchedulingLocation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

class MoveStockAidAction implements ActionListener
{
    @Override
    public void actionPerformed(final ActionEvent actionevent) {
        // Set to true only when the move is allowed.
        boolean flag = false;
        if (OMSClient.isAllInventoryLocations()) {
            // Only allow the move when the user monitors the location of the aid's trip
            Integer integer = null;
            // Scans every location and keeps the last one whose trip id equals the first selected
            // aid's trip id. selectedAids must hold at least one aid, and if no location matches,
            // integer stays null.
            for (final Object o : InventoryPanel.settings.getSchedulingLocations()) {
                final SchedulingLocation schedulinglocation = (SchedulingLocation)o;
                if (schedulinglocation.getTripId() == this.panel.selectedAids.get(0).getTripId()) {
                    integer = schedulinglocation.getLocationId();
                }
            }
            // Access depends only on whether that location id is among the user's monitored
            // location ids.
            if (this.panel.controller.getCurrentUser().getMonitoredSchedulingLocationIds().contains(integer)) {
                flag = true;
            }
        }
        else {
            flag = true;
        }
        if (flag) {
            // The two trailing arguments are passed as null; the dialog receives the whole
            // selection.
            final MoveStockItemDialog movestockitemdialog = new MoveStockItemDialog(GUIUtil.getOMSParentFrame(), true, this.resultPanel, this.panel.selectedAids, null, null);
            movestockitemdialog.addWindowListenerToBringDialogToFront();
            movestockitemdialog.setVisible(true);
        }
        else {
            // The message and title both come from the client's label bundle.
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), OMSClient.loadLabels().getString("STOCK_AID_LOCATION_ACCESS_ERROR_MESSAGE"), OMSClient.loadLabels().getString("MOVE_STOCK_AID_DIALOG_TITLE"), JOptionPane.ERROR_MESSAGE);
        }
    }
    
    MoveStockAidAction(final InventoryPanel panel, final ResultPanel resultPanel) {
        super();
        this.panel = panel;
        this.resultPanel = resultPanel;
    }
    
    final ResultPanel resultPanel;
    final InventoryPanel panel;
}
