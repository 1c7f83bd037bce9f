package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.HashSet;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Update the authorization number of a list of insurer orders in persistent
 * storage.
 * 
 */
class UpdateInsurerCoverageTask extends BackgroundTask
{
   final GUIController controller;

   final List orders;
   
   final ResultCallback callback;

   UpdateInsurerCoverageTask(final GUIController controller, final List orders, final ResultCallback callback)
   {
      this.controller = controller;
      this.orders = orders;
      this.callback = callback;
   }

   // -------------------------------------------------------------------------
   /**
    * Updates the <code>authorizationNo</code> for a list of insurer orders in
    * persistent storage. Returns the updated items as a Set.
    * 
    * @see com.norvaza.oms.gui.common.BackgroundTask#compute()
    */
   @Override
   public Object compute()
   {
      try
      {
         // The whole list goes to storage in one call; if it throws, the exception becomes the
         // result and no orders are reported as updated.
         controller.omsService.updateInsurerOrderAuthorizationNo(orders);
         // A new HashSet is returned, so orders that are equal to each other collapse into one
         // entry and the caller gets no ordering.
         return new HashSet(orders);
      }
      catch (Exception e)
      {
         return e;
      }
   }

   // -------------------------------------------------------------------------
   /**
    * Updates the UI to reflect the changes made and informs user that update
    * was successful.
    * 
    * @see com.norvaza.oms.gui.common.BackgroundTask#prepare()
    */
   @Override
   public void prepare()
   {
      controller.setInterfaceEnabled(true);
      // The status bar is reset before branching, so it is cleared on failure as well as success.
      controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));

      Object result = getResult();
      if (result instanceof Exception)
      {
         controller.handleException((Exception) result);
         callback.handleError();
      }
      else
      {
         // The confirmation dialog is shown before the callback learns of the success.
         GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
               controller.labels.getString("INSURER_COVERAGE_UPDATED_MESSAGE"),
               controller.labels.getString("EDIT_INSURER_COVERAGE_DIALOG_TITLE"),
               JOptionPane.INFORMATION_MESSAGE);
         callback.handleSuccess(result);
      }
   }
}
