/*
 * Forwards each click on the toggle button, with its event, to the package-private toggleEnabled
 * of the one panel it was built with.
 */
package com.norvaza.oms.gui.admin.heidihealth;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToggleActionListener implements ActionListener {

  final HeidiHealthConfigurationPanel heidiHealthConfigurationPanel;

  ToggleActionListener(HeidiHealthConfigurationPanel heidiHealthConfigurationPanel) {
    this.heidiHealthConfigurationPanel = heidiHealthConfigurationPanel;
  }

  @Override
  public void actionPerformed(ActionEvent evt) {
    heidiHealthConfigurationPanel.toggleEnabled(evt);
  }
}
