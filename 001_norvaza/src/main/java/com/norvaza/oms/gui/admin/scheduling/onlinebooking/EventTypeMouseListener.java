/*
 * Forwards every mouse press on the event type table to the wizard panel's editResourceTypes,
 * which decides from the click position whether to open a selection dialog.
 */
package com.norvaza.oms.gui.admin.scheduling.onlinebooking;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

 class EventTypeMouseListener
     extends MouseAdapter
 {
   final EventTypeWizardPanel panel;

   EventTypeMouseListener(EventTypeWizardPanel panel)
   {
     this.panel = panel;
   }

   public void mousePressed(MouseEvent event)
   {
     panel.editResourceTypes(event);
   }
 }
