package com.norvaza.scheduling.client.ui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SchedulingMainPanel$15
  implements ActionListener
{
  final SchedulingMainPanel this$0;

  SchedulingMainPanel$15(SchedulingMainPanel this$0)
  {
    this.this$0 = this$0;
  }

  /**
   * Links the client to the interacted activity; the second flag is always false here.
   */
  public void actionPerformed(ActionEvent e)
  {
    this.this$0.linkClientToEvent(this.this$0.interactedActivity, false, true);
  }
}
