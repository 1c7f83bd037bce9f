/*
 * Asks the service for clients that may duplicate the given targeted client information. compute
 * sets a status message, builds a fresh TargetedClientInformation holding seven fields copied from
 * the input, and sends that copy to getPotentialDuplicatesFull. Exceptions are returned as the
 * result. prepare re-enables the interface and either reports the error and calls handleError, or
 * resets the status message and passes the result to handleSuccess as a List.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

class FindPotentialDuplicatesTask extends BackgroundTask
{
    final TargetedClientInformation information;
    final ResultCallback callback;
    final GUIController controller;
    
    FindPotentialDuplicatesTask(GUIController gc, TargetedClientInformation information, ResultCallback ct)
    {
        this.controller = gc;
        this.information = information;
        this.callback = ct;
    }
    
    @Override
    public Object compute()
    {
        try
        {
            controller.omsClient.setStatusMessage(controller.labels.getString("GET_CLIENT_INFORMATION_STATUS_MESSAGE"));
            // Only id, surname, given name, health card number, birthdate, reference number and
            // phone number are carried over; any other field set on the input does not reach the
            // service.
            TargetedClientInformation ci = new TargetedClientInformation();
            ci.setId(information.getId());
            ci.setSurname(information.getSurname());
            ci.setGivenName(information.getGivenName());
            ci.setHealthCardNo(information.getHealthCardNo());
            ci.setBirthdate(information.getBirthdate());
            ci.setReferenceNo(information.getReferenceNo());
            ci.setPhoneNumber(information.getPhoneNumber());
            return controller.omsService.getPotentialDuplicatesFull(ci);
        }
        catch(Exception e)
        {
            return e;
        }
    }
    
    @Override
    public void prepare()
    {
        controller.setInterfaceEnabled(true);
        Object result = getResult();
        if(result instanceof Exception)
        {
            controller.handleException((Exception)result);
            callback.handleError();
        }
        else
        {
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess((List)getResult());
        }
    }
}
