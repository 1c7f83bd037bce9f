/*
 * Forwards a menu item's action event to the main scheduling panel's
 * careCreditMenuItemActionPerformed handler; the panel reference is the only state held.
 */
package com.norvaza.scheduling.client.ui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CareCreditActionListener
  implements ActionListener
{
  final SchedulingMainPanel panel;

  CareCreditActionListener(SchedulingMainPanel panel)
  {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e)
  {
    this.panel.careCreditMenuItemActionPerformed(e);
  }
}
