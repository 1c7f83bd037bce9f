/*
 * Menu action that requests forms for the targeted client. It is enabled only when the inherited
 * selected-client and privilege checks pass and global settings turn forms requests on.
 */
package com.norvaza.oms.gui.actions;

import com.norvaza.oms.common.user.Privilege;
import com.norvaza.oms.common.user.PrivilegeCategory;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

public class FormsRequestAction extends SelectedClientGatedAction {

  /**
   * Holds the same controller object that is passed to super; actionPerformed reads it.
   */
  protected MainWindowActions target;

  public FormsRequestAction(MainWindowActions target, String label, Icon icon) {
    super(target, label, icon);
    this.target = target;

    // Adds privilege id 57 to the inherited list that the superclass checks; the name is empty and
    // the category is a fresh default object.
    Privilege prv = new Privilege(57L, "", false, new PrivilegeCategory());
    privileges.add(prv);
  }

  @Override
  public void actionPerformed(ActionEvent ae) {
    // The controller is also passed as the second argument. The open trip's item id is boxed to a
    // Long, or null is passed when no trip is open.
    target.requestForms(target.getTargetedClient(), target, null, null,(target.getTrip() != null ? Long.valueOf(target.getTrip().getItemId()) : null));
  }

  @Override
  protected boolean isPermitted() {
      // Null settings make the action not permitted, and the forms flag is then never read.
      return super.isPermitted() &&
              (OMSClient.getGlobalSettings() != null) &&
              OMSClient.getGlobalSettings().isFormsRequestEnabled();
  }

  /**
   * Sets whether this action is enabled.
   * @param b true to enable, false otherwise
   */
  @Override
  public void setEnabled(boolean b) {
    super.setEnabled(b);
  }
}
