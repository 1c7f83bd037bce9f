package com.norvaza.oms.gui;

import com.norvaza.oms.common.notification.RecallNotification;

/**
 * Toolbar specific recall task that runs on a separate thread.
 * 
 */
class ToolbarNotificationRecallTask implements Runnable
{
   final LoginTask poller;
   
   ToolbarNotificationRecallTask(final LoginTask poller)
   {
      this.poller = poller;
   }
   
   // -------------------------------------------------------------------------
   /**
    * Retrieves the toolbar recall notification for the current user and
    * shows it if there is one.
    * 
    * @see java.lang.Runnable#run()
    */
   @Override
   public void run()
   {
      try
      {
         // Both the user and the check time come from the poller's controller at the moment this
         // runs.
         RecallNotification notification = poller.controller.omsService.retrieveToolbarNotificationRecalls(poller.controller.getCurrentUser().getUserId(), poller.controller.getRecallCheckTime(0L));
         // A null result means nothing to show.
         if (notification != null)
            poller.controller.showRecallNotification(notification);
      }
      catch (Exception e)
      {
         // As a plain Runnable this has no prepare step; failures go straight to the controller's
         // handler on this thread.
         poller.controller.handleException(e);
      }
   }
}
