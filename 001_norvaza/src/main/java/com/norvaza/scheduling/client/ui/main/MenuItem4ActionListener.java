/*
 * Forwards every action event it receives to jMenuItem4ActionPerformed on the panel given at
 * construction, holding no state of its own.
 */
package com.norvaza.scheduling.client.ui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MenuItem4ActionListener
  implements ActionListener
{
  final SchedulingMainPanel panel;

  MenuItem4ActionListener(SchedulingMainPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent event)
  {
    this.panel.jMenuItem4ActionPerformed(event);
  }
}
