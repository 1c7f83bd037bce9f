/*
 * Creates a user through the service after two cache checks, one on username and one on email
 * address, each raising its own duplicate exception. The new id from the service is written into
 * the same User object, which is returned. Failures are returned as the result instead of thrown.
 * prepare re-enables the interface and either reports the error and calls handleError, or resets
 * the status message, appends the user to the cached branch users and calls handleSuccess.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.exception.persistence.DuplicateEmailAddressException;
import com.norvaza.oms.common.exception.persistence.DuplicateUserException;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class CreateUserTask extends BackgroundTask
{
    final User user;
    final ResultCallback callback;
    final GUIController controller;
    
    CreateUserTask(GUIController gc, User u, ResultCallback rc)
    {
        controller = gc;
        user = u;
        callback = rc;
    }
    
    @Override
    public Object compute()
    {
        try
        {
            // Username is checked before email, so a user clashing on both gets
            // DuplicateUserException.
            if(controller.globalSettings.getUserByUsername(user.getUsername()) != null)
                throw new DuplicateUserException();
            if(controller.globalSettings.getUserByEmailAddress(user.getEmailAddress()) != null)
                throw new DuplicateEmailAddressException();
    
            long newId = controller.omsService.createUser(user);
            user.setUserId(newId);
            return user;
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
            controller.globalSettings.getBranchUsers().add(user);
            callback.handleSuccess(result);
        }
    }
}
