package com.norvaza.scheduling.client.ui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards the menu click event to careCreditMenuItemActionPerformed on the panel.
 */
class SchedulingMainPanel$1
  implements ActionListener
{
  final SchedulingMainPanel this$0;

  SchedulingMainPanel$1(SchedulingMainPanel this$0)
  {
    this.this$0 = this$0;
  }

  public void actionPerformed(ActionEvent e)
  {
    this.this$0.careCreditMenuItemActionPerformed(e);
  }
}
