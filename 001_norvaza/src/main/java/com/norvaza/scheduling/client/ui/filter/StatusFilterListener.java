/*
 * Forwards each action event from the status combo box to the owning panel's onStatusSelected, so
 * every selection rebuilds the status filter.
 */
package com.norvaza.scheduling.client.ui.filter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StatusFilterListener implements ActionListener
{

  final StatusFilterPanel panel;

  StatusFilterListener (StatusFilterPanel panel)
  {
    this.panel = panel;
  }

  public void actionPerformed (ActionEvent evt)
  {
    panel.onStatusSelected (evt);
  }
}
