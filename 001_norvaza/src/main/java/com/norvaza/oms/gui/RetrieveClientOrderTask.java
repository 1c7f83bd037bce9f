package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultPanel;

/**
 * Retrieve a <code>ClientOrder</code> from the OMS persistent storage engine
 * and allow the user to view and/or edit it.
 * 
 */
class RetrieveClientOrderTask extends BackgroundTask
{
   final GUIController controller;
   
   final ClientOrderID orderId;
   
   final ClientID clientId;
   
   final boolean showDetails;
   
   final boolean readOnly;
   
   final boolean flag;
   
   final ResultPanel callbackHandler;
   
   RetrieveClientOrderTask(final GUIController controller, final ClientOrderID orderId,
         final ClientID clientId, final boolean showDetails, final boolean readOnly,
         final boolean flag, final ResultPanel callbackHandler)
   {
      this.controller = controller;
      this.orderId = orderId;
      this.clientId = clientId;
      this.showDetails = showDetails;
      this.readOnly = readOnly;
      this.flag = flag;
      this.callbackHandler = callbackHandler;
   }

   // -------------------------------------------------------------------------
   /**
    * Remotely invokes the OMS persistent storage engine to retrieve the
    * <code>ClientOrder</code>, or its draft if the id denotes one.
    * 
    * @see com.norvaza.oms.gui.common.BackgroundTask#compute()
    */
   @Override
   public Object compute()
   {
      try
      {
         // The id alone decides whether the draft or the regular retrieval call is used.
         return orderId.isDraft() ? controller.omsService.getDraftClientOrder(orderId) : controller.omsService.getClientOrder(orderId);
      }
      catch (Exception e)
      {
         // Returned instead of thrown so prepare() can tell it apart from an order.
         return e;
      }
   }

   // -------------------------------------------------------------------------
   /**
    * Shows the retrieved order to the user.
    * 
    * @see com.norvaza.oms.gui.common.BackgroundTask#prepare()
    */
   @Override
   public void prepare()
   {
      // Re-enabled first so the interface is usable whether or not the dialog opens.
      controller.setInterfaceEnabled(true);

      Object result = getResult();
      if (result instanceof Exception)
      {
         // On failure the exception handler is the only reaction: callbackHandler is never called
         // and no dialog opens.
         controller.handleException((Exception)result);
      }
      else
      {
         // This is the same object as result; the cast expects both retrieval calls to yield a
         // ClientOrder.
         ClientOrder order = (ClientOrder)getResult();
         
         // log the retrieval
         controller.log.info(order.isDraft() ? "Draft client order successfully retrieved" : "Client order successfully retrieved");
         
         // updated status bar feedback
         controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
         
         // show the dialog to the user for them to view or update
         controller.showClientOrderForInsurer(clientId, order, showDetails, readOnly, null, flag, callbackHandler);
      }
   }
}
