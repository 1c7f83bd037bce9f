/*
 * Tells the panel to run handleComponentRemoved whenever a child is removed from the watched
 * container; additions are ignored and the event is not passed on.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;

class RecallContainerListener extends ContainerAdapter {
  final ClientRecallPanel panel;

  RecallContainerListener(ClientRecallPanel panel) {
    this.panel = panel;
  }

  public void componentRemoved(ContainerEvent evt) {
    panel.handleComponentRemoved();
  }
}
