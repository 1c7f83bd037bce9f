/*
 * Saves a client AR journal entry through the OMS service under the current user, then restores
 * the GUI. compute returns null on success and the caught exception on failure, so prepare tells
 * the two apart only by whether the result is an Exception. The handler gets handleError on
 * failure and handleSuccess with null on success.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.accounting.ClientARJournalEntry;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class CreateClientARJournalEntryTask extends BackgroundTask

{
   final ClientARJournalEntry journalEntry;

   final ResultCallback handler;

final GUIController controller;

   CreateClientARJournalEntryTask(GUIController controller, ClientARJournalEntry journalEntry, ResultCallback cb)
   {
      super();this.controller = controller;

      this.journalEntry = journalEntry;

      this.handler = cb;
   }

   @Override
   public Object compute()
   {
      try
      {
         controller.omsService.createClientARJournalEntry(journalEntry, controller.getCurrentUser());

         return null;
      }
      catch (Exception e)
      {
         return e;
      }
   }

   @Override
   public void prepare()
   {
      controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));

      controller.setInterfaceEnabled(true);

      Object result = getResult();

      if (result instanceof Exception)
      {
         controller.handleException((Exception) result);

         handler.handleError();
      }
      else
      {
         handler.handleSuccess(result);
      }
   }
}
