package com.norvaza.scheduling.client.ui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards the action event to the panel's matching handler method.
 */
class SchedulingMainPanel$2
  implements ActionListener
{
  final SchedulingMainPanel panel;

  SchedulingMainPanel$2(SchedulingMainPanel panel)
  {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e)
  {
    this.panel.heidiHealthActionPerformed(e);
  }
}
