package com.norvaza.scheduling.client.ui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that reloads the main calendar whenever it fires; the event itself is ignored.
 */
class SchedulingMainPanel$10
  implements ActionListener
{
  final SchedulingMainPanel this$0;

  SchedulingMainPanel$10(SchedulingMainPanel this$0)
  {
    this.this$0 = this$0;
  }

  public void actionPerformed(ActionEvent e)
  {
    this.this$0.refreshMainCalendar();
  }
}
