/*
 * Passes component resize and show events on to the panel's onComponentResized and
 * onComponentShown; move and hide events fall to ComponentAdapter's empty defaults.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class JournalResizeShowAdapter extends ComponentAdapter {
  final ClientJournalPanel panel;

  JournalResizeShowAdapter(ClientJournalPanel panel) {
    this.panel = panel;
  }

  public void componentResized(ComponentEvent e) {
    panel.onComponentResized(e);
  }

  public void componentShown(ComponentEvent e) {
    panel.onComponentShown(e);
  }
}
