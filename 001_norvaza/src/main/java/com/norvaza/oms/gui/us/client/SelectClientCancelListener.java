/*
 * Passes the cancel button's action event unchanged to the owning dialog's confirmSelection.
 */
package com.norvaza.oms.gui.us.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectClientCancelListener implements ActionListener {

   final SelectClientDialog owner;

   SelectClientCancelListener ( SelectClientDialog owner )
   {
      this.owner = owner;
   }

   @Override
   public void actionPerformed ( ActionEvent e )
   {
      // The same dialog method receives this event, so any cancel handling happens there.
      owner.confirmSelection ( e );
   }
}
