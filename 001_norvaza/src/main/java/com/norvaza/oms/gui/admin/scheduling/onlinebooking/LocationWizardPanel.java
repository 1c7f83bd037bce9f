/*
 * Builds the wizard's trip table, whose column 3 is edited through a drop-down of sending email
 * addresses. The constructor lays out the banner and table, then loads the Trip collection from
 * the class-keyed map; the dialog reference is handed on to TripTableModel. refresh rebuilds that
 * editor and reloads the model, so sending emails added or activated since construction become
 * choices.
 */
package com.norvaza.oms.gui.admin.scheduling.onlinebooking;

import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.SendingEmail;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.SendingEmailCellEditor;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.swing.JScrollPane;
import javax.swing.JTable;

import net.miginfocom.swing.MigLayout;

/**
 * Trips configuration panel.  Used by Online Booking Wizard dialog. Contains
 * a table of the configured trips.
 *
 */
public class LocationWizardPanel
    extends ResultPanel
{
    private TripTableModel locationModel;
    private JTable locationTable;

    public LocationWizardPanel(Map map, OnlineBookingWizardDialog onlineBookingWizardDialog)
    {
        super(new MigLayout("flowy, insets 0, fill"));
        // Must come before setTrips, since buildLayout creates locationModel.
        buildLayout(onlineBookingWizardDialog);
        locationModel.setTrips((Collection) map.get(Trip.class));
    }

    private void buildLayout(OnlineBookingWizardDialog onlineBookingWizardDialog)
    {
        add(new HtmlBannerPanel(null,
                                labels.getString("ONLINE_BOOKING_SETUP_WIZARD_LOCATIONS_LABEL"),
                                OnlineBookingWizardDialog.INFO_ICON, 7,
                                GuiConstants.titledPaddedBorder,
                                GuiConstants.whiteG), "growx");

        JScrollPane trsp = new JScrollPane();
        locationTable = new DataGridTable();
        locationModel = new TripTableModel(labels,
                                           onlineBookingWizardDialog);
        locationTable.setModel(locationModel);
        // Column index 3 is the column given the email editor, here and again in refresh.
        setEmailColumnEditor(locationTable, 3);
        trsp.setViewportView(locationTable);
        add(trsp, "grow");
    }

    public TripTableModel getLocationModel()
    {
        return locationModel;
    }

    /**
     * Sets a cell editor offering the active and global sending emails on a table column.
     * @param table table to be applied with the editor
     * @param editorCol index of which column to be applied with the editor
     */
    private void setEmailColumnEditor(JTable table, int editorCol)
    {
        List activeEmails = new ArrayList();

        Object[] emails =
            OMSClient.getGlobalSettings().getSendingEmails().toArray(); 

        for (Object e : emails)
        {
            SendingEmail email = (SendingEmail) e;

            // Inactive addresses are left out unless flagged as global sending emails, so an
            // inactive global address is still offered.
            if (email.isActive() || email.isGlobalSendingEmail())
            {
                activeEmails.add(email);
            }
        }

        SendingEmailCellEditor cellEditor =
            new SendingEmailCellEditor(activeEmails.toArray());
        table.getColumnModel().getColumn(editorCol).setCellEditor(cellEditor);
    }

    public void refresh()
    {
        // A new editor is built from the current global settings instead of reusing the earlier
        // list.
        setEmailColumnEditor(locationTable,
                             3);
        locationModel.refresh();
    }

}
