/*
 * Keeps the wizard panel's selectedEventType in step with the event type table's selection,
 * reading the first selected row and fetching that item from the panel's table model.
 */
package com.norvaza.oms.gui.admin.scheduling.onlinebooking;

import com.norvaza.scheduling.common.SchedulingEventType;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

 class EventTypeSelectionListener
     implements ListSelectionListener
 {
   final EventTypeWizardPanel panel;

   EventTypeSelectionListener(EventTypeWizardPanel panel)
   {
     this.panel = panel;
   }

   public void valueChanged(ListSelectionEvent event)
   {
     ListSelectionModel model = (ListSelectionModel)event.getSource();
     // getMinSelectionIndex returns -1 when nothing is selected, which clears selectedEventType to
     // null; otherwise the lowest selected row index is used directly as the model index.
     int modelIndex = model.getMinSelectionIndex();
     panel.selectedEventType =
         modelIndex != -1 ? (SchedulingEventType)panel.eventTypeModel.
         getItemAt(modelIndex) : null;
   }
 }
