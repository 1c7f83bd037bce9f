/*
 * Asks the controller to select a client by id, using the targeted client object itself as that
 * id.
 */
package com.norvaza.oms.gui.actions;

import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class SelectClientIdAction extends AbstractAction {

  protected MainWindowActions target;
  
  public SelectClientIdAction(MainWindowActions target, String label, Icon icon) {
    super(label, icon);
    this.target = target;
  }

  @Override
  public void actionPerformed(ActionEvent ae) {
    // The cast requires the targeted client's runtime type to be a ClientID; any other type throws
    // ClassCastException.
    target.selectClientById((ClientID) target.getTargetedClient());
  }
}
