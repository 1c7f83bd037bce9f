package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import javax.swing.JOptionPane;

/**
 * Update the client's opening balance in persistent storage.
 * 
 */
class UpdateClientOpeningBalanceTask extends BackgroundTask
{
   final GUIController controller;

   final TargetedClientInformation information;
   
   final ResultCallback callback;

   UpdateClientOpeningBalanceTask(final GUIController controller, final TargetedClientInformation information, final ResultCallback callback)
   {
      this.controller = controller;
      this.information = information;
      this.callback = callback;
   }

   // -------------------------------------------------------------------------
   /**
    * Updates the client's opening balance in persistent storage.
    * 
    * @see com.norvaza.oms.gui.common.BackgroundTask#compute()
    */
   @Override
   public Object compute()
   {
      try
      {
         // Storage is changed first; the main frame is updated only in prepare() and only if this
         // did not throw.
         controller.omsService.updateClientOpeningBalance(information);
         // Success carries no value: null never matches instanceof Exception, so prepare() takes
         // the success path and handleSuccess receives null.
         return null;
      }
      catch (Exception e)
      {
         return e;
      }
   }

   // -------------------------------------------------------------------------
   /**
    * Updates the UI to reflect the new opening balance and informs the user.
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
      // The status bar was already reset above, so it is cleared even when the update fails.
      if (result instanceof Exception)
      {
         controller.handleException((Exception)result);
         callback.handleError();
      }
      else
      {
         // update UI in real time
         controller.omsClient.updateClientInformation(information, true);
         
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
