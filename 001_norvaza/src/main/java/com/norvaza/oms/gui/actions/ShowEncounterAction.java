/*
 * Selected-client-gated action that shows the encounter for the targeted client, passing true and
 * the controller itself as the remaining arguments.
 */
package com.norvaza.oms.gui.actions;

import com.norvaza.oms.gui.MainWindowActions;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

public class ShowEncounterAction extends SelectedClientGatedAction {

  protected MainWindowActions target;
  
  public ShowEncounterAction(MainWindowActions target, String label, Icon icon) {
    super(target, label, icon);
    this.target = target;
  }

  @Override
  public void actionPerformed(ActionEvent ae) {
    target.showEncounter(target.getTargetedClient(), true, target);
  }
}
