/*
 * Forwards any action event it receives to the wizard dialog's onCancel, so whatever control it is
 * attached to acts as a cancel.
 */
package com.norvaza.oms.gui.admin.scheduling.onlinebooking;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

 class WizardActionForwarder
     implements ActionListener
 {
   final OnlineBookingWizardDialog target;

   WizardActionForwarder(OnlineBookingWizardDialog target)
   {
     this.target = target;
   }

   public void actionPerformed(ActionEvent event)
   {
     target.onCancel(event);
   }
 }
