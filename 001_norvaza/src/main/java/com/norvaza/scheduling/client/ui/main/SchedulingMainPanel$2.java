package com.norvaza.scheduling.client.ui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards the action event to the panel's matching handler method.
 */
class SchedulingMainPanel$2
  implements ActionListener
{
  final SchedulingMainPanel this$0;

  SchedulingMainPanel$2(SchedulingMainPanel this$0)
  {
    this.this$0 = this$0;
  }

  public void actionPerformed(ActionEvent e)
  {
    this.this$0.heidiHealthActionPerformed(e);
  }
}
