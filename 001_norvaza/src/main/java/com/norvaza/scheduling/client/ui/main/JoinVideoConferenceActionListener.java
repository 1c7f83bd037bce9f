/*
 * Forwards every action event it receives to joinVideoConferenceMenuItemActionPerformed on the
 * panel given at construction, holding no state of its own.
 */
package com.norvaza.scheduling.client.ui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JoinVideoConferenceActionListener
  implements ActionListener
{
  final SchedulingMainPanel panel;

  JoinVideoConferenceActionListener(SchedulingMainPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent event)
  {
    this.panel.joinVideoConferenceMenuItemActionPerformed(event);
  }
}
