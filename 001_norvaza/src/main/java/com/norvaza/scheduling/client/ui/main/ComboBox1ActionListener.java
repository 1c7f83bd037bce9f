/*
 * Forwards every action event it receives to jComboBox1ActionPerformed on the panel given at
 * construction, holding no state of its own.
 */
package com.norvaza.scheduling.client.ui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ComboBox1ActionListener
  implements ActionListener
{
  final SchedulingMainPanel panel;

  ComboBox1ActionListener(SchedulingMainPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent event)
  {
    this.panel.jComboBox1ActionPerformed(event);
  }
}
