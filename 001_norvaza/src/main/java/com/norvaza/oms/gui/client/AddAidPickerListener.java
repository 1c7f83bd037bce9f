/*
 * When the loss-and-damage picker has a selected date, closes its popup, copies the date string
 * into the panel's field and marks the panel edited.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddAidPickerListener implements ActionListener
{
  final AddAidPanel panel;

  AddAidPickerListener(AddAidPanel panel)
  {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent evt)
  {
    if (panel.lossAndDamagePicker.getSelectedDate() != null)
    {
      panel.lossAndDamagePicker.getPopupMenu().setVisible(false);
      panel.lossAndDamageField.setText(panel.lossAndDamagePicker.getSelectedDateString());

      panel.markEdited();
    }
  }
}
