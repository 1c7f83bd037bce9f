/*
 * Tracks the appointments table selection on the panel. selectedRow holds the lowest selected view
 * row, and when a row is selected it is mapped through the row sorter to the model, so
 * selectedEvent is correct even in a sorted table. Clearing the selection sets selectedRow to -1
 * but leaves selectedEvent unchanged.
 */
package com.norvaza.oms.gui.client;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ClientSummaryAppointmentsSelectionListener
            implements ListSelectionListener
{
  final ClientSummaryAppointmentsPanel panel;

  ClientSummaryAppointmentsSelectionListener(ClientSummaryAppointmentsPanel panel)
  {
    this.panel = panel;
  }

  public void valueChanged(ListSelectionEvent e)
  {
    ListSelectionModel lsm = (ListSelectionModel)e.getSource();
    panel.selectedRow = lsm.getMinSelectionIndex();
    if (panel.selectedRow != -1)
    {
      int modelIndex = panel.rowSorter.convertRowIndexToModel(panel.selectedRow);
      panel.selectedEvent = panel.appointmentsModel.getEventAt(modelIndex);
    }
  }

}
