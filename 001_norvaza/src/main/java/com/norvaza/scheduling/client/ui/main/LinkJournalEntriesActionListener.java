/*
 * Forwards every action event it receives to linkJournalEntriesMenuItemActionPerformed on the
 * panel given at construction, holding no state of its own.
 */
package com.norvaza.scheduling.client.ui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LinkJournalEntriesActionListener
  implements ActionListener
{
  final SchedulingMainPanel panel;

  LinkJournalEntriesActionListener(SchedulingMainPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent event)
  {
    this.panel.linkJournalEntriesMenuItemActionPerformed(event);
  }
}
