/*
 * Opens the dialog's calendar popup at the point of every mouse click on the date field it listens
 * to.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class RecallDateDialogMouseListener extends MouseAdapter {
  final RecallDateDialog dialog;

  RecallDateDialogMouseListener(RecallDateDialog dialog) {
    this.dialog = dialog;
  }

  public void mouseClicked(MouseEvent event) {
    dialog.showCalendarPopup(event);
  }
}
