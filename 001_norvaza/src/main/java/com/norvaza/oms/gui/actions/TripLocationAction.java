/*
 * Decides whether to export the targeted client, based on location settings loaded for the
 * client's trip. actionPerformed stores the client and asks the controller to load the settings
 * with this object as the callback. handleSuccess reads the relevant flag and then calls either
 * exportClientToNoah or skipNoahExport.
 */
package com.norvaza.oms.gui.actions;

import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.event.ActionEvent;
import java.util.Map;

import javax.swing.Icon;

public class TripLocationAction extends SelectedClientAction implements ResultCallback {

  /**
   * Set in actionPerformed and read in handleSuccess, so a success callback relies on an earlier
   * actionPerformed; a second run before the result arrives replaces the stored client.
   */
  private TargetedClientInformation tripInfo;
  
  public TripLocationAction(MainWindowActions controller, String label, Icon icon) {
    super(controller, label, icon);
  }

  @Override
  public void actionPerformed(ActionEvent ae) {
    tripInfo = controller.getTargetedClient();
    Long tripId = tripInfo.getTripId();
    // A client without a trip gets no settings load and therefore no export decision.
    if (tripId == null)
      return;
    // Module name is a dash followed by the trip id, so trip 42 gives "-42"; it is requested under
    // the "location:" prefix.
    String module = "-" + tripId;
    controller.loadSettings("location:", module, this);
  }

  @Override
  public void handleError() {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void handleSuccess(Object object) {
    // Export is the default: a non-Map result, a missing key or any value other than DISABLED
    // (case-insensitive) all lead to export.
    boolean needsExporting = true;
    if (object instanceof Map) {
      Map settings = (Map) object;
      String enabled;

      // Quick-add clients are governed by a separate setting key from other clients.
      if (tripInfo.isQuickAdd())
        enabled = (String) settings.get("exportNewQuickAddPatientsToNoah");
      else
        enabled = (String) settings.get("exportNewPatientsToNoah");

      if (enabled != null && enabled.equalsIgnoreCase("DISABLED"))
        needsExporting = false;
    }
    if (needsExporting)
      controller.exportClientToNoah(tripInfo);
    else
      controller.skipNoahExport();
  }
  
}
