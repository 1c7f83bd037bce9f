/*
 * On any action, asks the MainWindowActions host to display the rebill panel given as the third
 * constructor argument.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.gui.MainWindowActions;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RebillPanelDialogListener implements ActionListener {
  final MainWindowActions host;
  final RebillPanel rebillPanel;
  final RebillPanel owner;

  RebillPanelDialogListener(RebillPanel owner, MainWindowActions host, RebillPanel rebillPanel) {
    this.owner = owner;
    this.host = host;
    this.rebillPanel = rebillPanel;
  }

  @Override
  public void actionPerformed(ActionEvent evt) {
    // The cast requires that rebillPanel is an AWT Component, since showComponent receives it as
    // one.
    host.showComponent((Component) rebillPanel);
  }
}
