/*
 * Mouse listener that forwards every click to the configuration panel it was built with, asking it
 * to select fields; other mouse events keep MouseAdapter's empty defaults.
 */
package com.norvaza.oms.gui.admin.us.billing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class HCFAFieldOverrideConfigClickAdapter extends MouseAdapter {

  /**
   * Basic constructor.
   *
   * @param panel the HCFAFieldOverrideConfigurationPanel
   */
  HCFAFieldOverrideConfigClickAdapter(HCFAFieldOverrideConfigurationPanel panel) {
    this.panel = panel;
  }

  final HCFAFieldOverrideConfigurationPanel panel;

  /**
   * mouseClicked.
   *
   * @param evt event
   */
  @Override
  public void mouseClicked(MouseEvent evt) {
    panel.selectFields();
  }

}
