/*
 * Opens the editor for whatever is selected, preferring the targeted client and falling back to
 * the physician; with neither set it does nothing.
 */
package com.norvaza.oms.gui.actions;

import com.norvaza.oms.gui.MainWindowActions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class EditSelectionAction extends AbstractAction {

  protected MainWindowActions target;
  
  public EditSelectionAction(MainWindowActions target, String label, Icon icon) {
    super(label, icon);
    this.target = target;
  }

  @Override
  public void actionPerformed(ActionEvent ae) {
    // The client takes precedence: if both a client and a physician are set, only the client is
    // edited.
    if (target.getTargetedClient() != null)
      target.editClient(target.getTargetedClient());
    else if (target.getPhysician() != null)
      target.editPhysician(target.getPhysician());
  }
}
