/*
 * Forwards an action event to the main scheduling panel's heidiHealthActionPerformed method; the
 * panel reference is its only state.
 */
package com.norvaza.scheduling.client.ui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HeidiHealthActionListener
  implements ActionListener
{
  final SchedulingMainPanel panel;

  HeidiHealthActionListener(SchedulingMainPanel panel)
  {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e)
  {
    this.panel.heidiHealthActionPerformed(e);
  }
}
