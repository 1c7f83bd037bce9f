package com.norvaza.oms.gui;

import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import javax.swing.JOptionPane;

/**
 * Update the insurer's opening balance in persistent storage.
 * 
 */
class UpdateInsurerOpeningBalanceTask extends BackgroundTask
{
   final GUIController controller;

   final Insurer insurer;
   
   final ResultCallback callback;

   UpdateInsurerOpeningBalanceTask(final GUIController controller, final Insurer insurer, final ResultCallback callback)
   {
      this.controller = controller;
      this.insurer = insurer;
      this.callback = callback;
   }

   // -------------------------------------------------------------------------
   /**
    * Updates the insurer's opening balance in persistent storage.
    * 
    * @see com.norvaza.oms.gui.common.BackgroundTask#compute()
    */
   @Override
   public Object compute()
   {
      try
      {
         // Only storage changes; unlike the client balance task, no part of the main frame is
         // refreshed with the new balance.
         controller.omsService.updateInsurerOpeningBalance(insurer);
         // null signals success; it never matches instanceof Exception, so handleSuccess receives
         // null.
         return null;
      }
      catch (Exception e)
      {
         return e;
      }
   }

   // -------------------------------------------------------------------------
   /**
    * Updates the status bar and informs the user of the outcome.
    * 
    * @see com.norvaza.oms.gui.common.BackgroundTask#prepare()
    */
   @Override
   public void prepare()
   {
      // Re-enabled first so both outcomes leave the interface usable.
      controller.setInterfaceEnabled(true);

      // reset the status bar
      controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
      
      Object result = getResult();
      // The status bar has already been reset, so it is cleared on failure too.
      if (result instanceof Exception)
      {
         controller.handleException((Exception)result);
         callback.handleError();
      }
      else
      {

         // feedback to the user so she knows something happened
         GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
               controller.labels.getString("OPENING_BALANCE_UPDATED_MESSAGE"),
               controller.labels.getString("EDIT_OPENING_BALANCE_DIALOG_TITLE"),
               JOptionPane.INFORMATION_MESSAGE);

         // forward result to the calling thread
         callback.handleSuccess(result);
      }
   }
}
