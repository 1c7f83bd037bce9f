/*
 * Forwards every action event it receives to jMenuItem5ActionPerformed on the panel given at
 * construction, holding no state of its own.
 */
package com.norvaza.scheduling.client.ui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MenuItem5ActionListener
  implements ActionListener
{
  final SchedulingMainPanel panel;

  MenuItem5ActionListener(SchedulingMainPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent event)
  {
    this.panel.jMenuItem5ActionPerformed(event);
  }
}
