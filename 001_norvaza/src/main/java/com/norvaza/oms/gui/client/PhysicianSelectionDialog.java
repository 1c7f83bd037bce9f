/*
 * Lists physicians in a selection dialog and, when allowed, offers a button that opens a blank
 * PhysicianDialog for creating one. This dialog is itself that PhysicianDialog's callback. A
 * successful save closes it and hands the result to the callback the caller supplied.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.admin.marketing.PhysicianDialog;
import com.norvaza.oms.gui.common.MixedItemTableModel;
import com.norvaza.oms.gui.common.PrivilegeButton;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.SelectionDialog2;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.List;

import javax.swing.Box;
import javax.swing.ImageIcon;

public class PhysicianSelectionDialog
    extends SelectionDialog2
    implements ResultCallback
{
    protected MixedItemTableModel physicianModel;
    protected PrivilegeButton createButton;
    protected ResultCallback listener;

    public PhysicianSelectionDialog(Window frame, boolean searchBar, String searchLabel, MainWindowActions dataController,
        boolean retailFlag, boolean addEnabled, List<Physician> physiciansFromDb, ResultCallback cb)
    {
       super(frame, dataController, searchLabel, searchBar, retailFlag, false);
        
       listener = cb;
       
       // Without addEnabled, createButton stays null and nothing is added to the inherited
       // buttonPanel.
       if (addEnabled)
       {
           createButton = new PrivilegeButton(OMSClient.getCurrentUser());
           createButton.setIcon(new ImageIcon(getClass().getResource(OMSClient.loadLabels().getString("BUTTON_CREATE_NEW_ITEM_ICON"))));
           createButton.setText(OMSClient.loadLabels().getString("CREATE_NEW_BUTTON"));
           createButton.setFocusPainted(false);
           createButton.addActionListener(new CreateNewPhysicianListener(this));
           createButton.setPrivilegeIds(new long[] {8L});
           buttonPanel.add(Box.createHorizontalStrut(30));
           buttonPanel.add(createButton);
       }

       // Sorts the caller's own list in place, so the caller sees the new order; the elements must
       // be mutually Comparable.
       Collections.sort(physiciansFromDb);
       physicianModel = new MixedItemTableModel();
       physicianModel.setItems(physiciansFromDb);

       setTableModel(physicianModel, null);
    }

    final void openNewPhysicianDialog(ActionEvent evt)
    {
        Physician physician = new Physician();
        // A modal PhysicianDialog on a new, empty Physician, with this dialog as both its owner
        // and its result callback.
        PhysicianDialog physicianDialog =
            new PhysicianDialog(this, true, context, this, physician, false);

        physicianDialog.addWindowListenerToBringDialogToFront();

        physicianDialog.setVisible(true);
    }

    /**
     * An error report changes nothing, and this dialog stays open.
     */
    public void handleError()
    {
    }

    /**
     * Hides and disposes this dialog before passing the result on, so the caller's callback runs
     * with it already closed.
     */
    public void handleSuccess(Object result)
    {
        setVisible(false);
        dispose();

        listener.handleSuccess(result);
    }
}
