package com.norvaza.oms.gui.admin.scheduling.onlinebooking;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

 /**
  * Forwards each existing patients checkbox action so that the panel revalidates.
  */
 class ExistingPatientsListener
     implements ActionListener
 {
   final EventTypeOnlineBookingSettingsPanel panel;

   ExistingPatientsListener(EventTypeOnlineBookingSettingsPanel panel)
   {
     this.panel = panel;
   }

   public void actionPerformed(ActionEvent event)
   {
     panel.onExistingPatientsChanged(event);
   }
 }
