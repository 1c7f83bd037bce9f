/*
 * Sends every mouse press on the terminal table to TerminalConfigDialog.handleTableClick, and also
 * sends right-button clicks to showPopupMenu, so a right click both runs the click handling and
 * opens the edit menu.
 */
package com.norvaza.oms.gui.admin.payment;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class TerminalTableMouseAdapter extends MouseAdapter {

  final TerminalConfigDialog dialog;

  TerminalTableMouseAdapter(TerminalConfigDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void mousePressed(MouseEvent evt) {
    dialog.handleTableClick(evt);
  }

  @Override
  public void mouseClicked(MouseEvent evt) {
    if ((SwingUtilities.isRightMouseButton(evt))) {
      dialog.showPopupMenu(evt);
    }
  }
}
