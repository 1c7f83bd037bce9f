/*
 * Action that asks the controller to refresh the client, with no selection, privilege or settings
 * check before the call.
 */
package com.norvaza.oms.gui.actions;

import com.norvaza.oms.gui.MainWindowActions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class RefreshClientAction extends AbstractAction {

  protected MainWindowActions target;
  
  public RefreshClientAction(MainWindowActions target, String label, Icon icon) {
    super(label, icon);
    this.target = target;
  }

  @Override
  public void actionPerformed(ActionEvent ae) {
    target.refreshClient();
  }
}
