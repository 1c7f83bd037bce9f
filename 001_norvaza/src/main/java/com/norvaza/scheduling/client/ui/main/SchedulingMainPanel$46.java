package com.norvaza.scheduling.client.ui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to the panel's jMenuItem4ActionPerformed handler unchanged.
 */
class SchedulingMainPanel$46
  implements ActionListener
{
  final SchedulingMainPanel this$0;

  SchedulingMainPanel$46(SchedulingMainPanel panel)
  {
    this.this$0 = panel;
  }

  @Override
  public void actionPerformed(ActionEvent event)
  {
    this.this$0.jMenuItem4ActionPerformed(event);
  }
}
