/*
 * Routes each action event from the online booking check box to the settings panel's
 * onBookingToggled, which shows or hides the booking fields and revalidates the panel.
 */
package com.norvaza.oms.gui.admin.scheduling.onlinebooking;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

 class BookingToggleListener
     implements ActionListener
 {
   final EventTypeOnlineBookingSettingsPanel panel;

   BookingToggleListener(EventTypeOnlineBookingSettingsPanel panel)
   {
     this.panel = panel;
   }

   public void actionPerformed(ActionEvent event)
   {
     panel.onBookingToggled(event);
   }
 }
