/*
 * When the action fires, links the panel's last interacted activity to a client by calling
 * linkClientToEvent with false and true.
 */
package com.norvaza.scheduling.client.ui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LinkToOtherPatientActionListener
  implements ActionListener
{
  final SchedulingMainPanel panel;

  LinkToOtherPatientActionListener(SchedulingMainPanel panel)
  {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e)
  {
    // The flags are fixed here, unlike the confirming listener, which takes the first flag from
    // the user's answer.
    this.panel.linkClientToEvent(this.panel.interactedActivity, false, true);
  }
}
