/*
 * Button listener that keeps the dialog passed to its constructor and hands every action event to
 * that dialog's onGoToSync method.
 */
package com.norvaza.oms.gui.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GoToSyncListener implements ActionListener
{
   final UnsynchronizedMessagesDialog owner;

   GoToSyncListener( UnsynchronizedMessagesDialog enclosingInstance )
   {
      this.owner = enclosingInstance;
   }

   @Override
   public void actionPerformed( ActionEvent e )
   {
      owner.onGoToSync( e );
   }
}
