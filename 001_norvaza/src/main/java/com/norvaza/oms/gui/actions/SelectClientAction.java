/*
 * Asks the controller to select the currently targeted client, passing whatever getTargetedClient
 * returns, null included.
 */
package com.norvaza.oms.gui.actions;

import com.norvaza.oms.gui.MainWindowActions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class SelectClientAction extends AbstractAction {

  protected MainWindowActions target;
  
  public SelectClientAction(MainWindowActions target, String label, Icon icon) {
    super(label, icon);
    this.target = target;
  }

  @Override
  public void actionPerformed(ActionEvent ae) {
    target.selectClient(target.getTargetedClient());
  }
}
