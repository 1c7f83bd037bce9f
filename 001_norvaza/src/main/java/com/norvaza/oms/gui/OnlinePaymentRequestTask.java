/*
 * Builds an OnlinePaymentRequest from the current user's branch and user ids, the client and order
 * ids, and the aid and service item lists. It then asks the service to create the request, passing
 * the detail text and source separately. On success the service's result goes to the callback; on
 * failure the controller handles the exception and the callback receives handleError.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.payment.OnlinePaymentRequest;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

/*
 * Background task to generate a new online payment request.
 */
class OnlinePaymentRequestTask
extends BackgroundTask
{
	final long clientId;
	final long orderId;
	final List aidItems;
	final List serviceItems;
	final String requestDetail;
	final String requestSource;
	final ResultCallback callback;
	final GUIController controller;
	
	OnlinePaymentRequestTask
	(
		final GUIController controller,
		final long clientId, 
		final long orderId,
		final List aidItems,
		final List serviceItems,
		final String requestDetail, 
		final String requestSource,
		final ResultCallback callback
	)
	{
		this.controller = controller;
		this.clientId = clientId;
		this.orderId = orderId;
		this.aidItems = aidItems;
		this.serviceItems = serviceItems;
		this.requestDetail = requestDetail;
		this.requestSource = requestSource;
		this.callback = callback;
	}
	
	@Override
	public Object compute()
	{
		try
		{
			// Built inside the try, so a failure while reading the current user or constructing
			// the request is reported the same way as a service failure.
			OnlinePaymentRequest request = new OnlinePaymentRequest
			(
				controller.currentUser.getBranchId(),
				clientId,
				orderId,
				controller.currentUser.getUserId(),
				aidItems,
				serviceItems
			);
			return controller.omsService.createOnlinePaymentRequest(request, requestDetail, requestSource);
		}
		catch (Exception e) 
		{
			return e;
		}
	}

	@Override
	public void prepare()
	{
		controller.setInterfaceEnabled(true);
		Object result = getResult();
        if (result instanceof Exception)
        {
            controller.handleException((Exception)result);
            callback.handleError();
        }
        else
        {
        	controller.omsClient.startBlinkTimer(controller.labels.getString("READY_STATUS_MESSAGE"));
        	callback.handleSuccess(result);
        }
	}
}
