/*
 * Marks the selection panel as edited on every selection change, including adjusting events,
 * without reading which rows are selected.
 */
package com.norvaza.oms.gui.order;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class NewAidSelectionTableSelectionListener implements ListSelectionListener {
  final NewAidSelectionPanel panel;
  
  NewAidSelectionTableSelectionListener(NewAidSelectionPanel panel) {
    this.panel = panel;
  }
  
  public void valueChanged(ListSelectionEvent evt) {
    panel.markEdited();
  }
}
