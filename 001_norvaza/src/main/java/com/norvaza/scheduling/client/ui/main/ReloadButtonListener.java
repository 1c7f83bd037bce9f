/*
 * Refreshes the panel's main calendar whenever the reload button fires its action; the panel is
 * the only state held.
 */
package com.norvaza.scheduling.client.ui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReloadButtonListener
  implements ActionListener
{
  final SchedulingMainPanel panel;

  ReloadButtonListener(SchedulingMainPanel panel)
  {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e)
  {
    this.panel.refreshMainCalendar();
  }
}
