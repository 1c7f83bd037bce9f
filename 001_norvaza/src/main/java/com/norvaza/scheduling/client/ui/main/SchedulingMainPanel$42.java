package com.norvaza.scheduling.client.ui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to the panel's joinVideoConferenceMenuItemActionPerformed handler
 * unchanged.
 */
class SchedulingMainPanel$42
  implements ActionListener
{
  final SchedulingMainPanel this$0;

  SchedulingMainPanel$42(SchedulingMainPanel panel)
  {
    this.this$0 = panel;
  }

  @Override
  public void actionPerformed(ActionEvent event)
  {
    this.this$0.joinVideoConferenceMenuItemActionPerformed(event);
  }
}
