package com.norvaza.oms.gui.admin.scheduling.onlinebooking;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

 /**
  * Forwards each new patients checkbox action so that the panel revalidates.
  */
 class NewPatientsListener
     implements ActionListener
 {
   final EventTypeOnlineBookingSettingsPanel panel;

   NewPatientsListener(EventTypeOnlineBookingSettingsPanel panel)
   {
     this.panel = panel;
   }

   public void actionPerformed(ActionEvent event)
   {
     panel.onNewPatientsChanged(event);
   }
 }
