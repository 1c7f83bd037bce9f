/*
 * Click listener bound to one configuration panel: each mouse click calls the panel's
 * selectFields, and all other mouse events fall through to MouseAdapter's no-op methods.
 */
package com.norvaza.oms.gui.admin.us.billing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class HCFAFieldOverrideConfigPanelMouseAdapter extends MouseAdapter {

  final HCFAFieldOverrideConfigurationPanel panel;

  /**
   * Basic constructor.
   *
   * @param panel the HCFAFieldOverrideConfigurationPanel
   */
  HCFAFieldOverrideConfigPanelMouseAdapter(HCFAFieldOverrideConfigurationPanel panel) {
    this.panel = panel;
  }

  @Override
  public void mouseClicked(MouseEvent evt) {
    panel.selectFields();
  }

}
