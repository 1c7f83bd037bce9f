/*
 * Updates an existing user through the service after checking the cache for another user with the
 * same username or email address. A match with the same user id is allowed, so a user may keep
 * their own username and email. After the service call, compute shows a warning dialog with the
 * UPDATE_USER_MESSAGE text and returns the user. prepare re-enables the interface and either
 * reports the error and calls handleError, or resets the status message, replaces the cached
 * branch user and calls handleSuccess.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.exception.persistence.DuplicateEmailAddressException;
import com.norvaza.oms.common.exception.persistence.DuplicateUserException;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;
import javax.swing.JOptionPane;

class UpdateUserTask extends BackgroundTask
{
    final User user;
    /**
     * Passed to updateUser along with the user; nothing else in this class reads it.
     */
    final boolean notify;
    final ResultCallback callback;
    final GUIController controller;
    
    UpdateUserTask(GUIController gc, User u, boolean notify, ResultCallback rc)
    {
        controller = gc;
        user = u;
        this.notify = notify;
        callback = rc;
    }
    
    @Override
    public Object compute()
    {try
    {
        User userWithThisUsername = controller.globalSettings.getUserByUsername(user.getUsername());
        // Example: giving user 7 a username already held by user 9 throws DuplicateUserException,
        // while keeping user 7's own username passes.
        if(userWithThisUsername != null && userWithThisUsername.getUserId()!=user.getUserId())
            throw new DuplicateUserException();
        
        User userWithThisEmail = controller.globalSettings.getUserByEmailAddress(user.getEmailAddress());
        if(userWithThisEmail != null && userWithThisEmail.getUserId()!= user.getUserId())
            throw new DuplicateEmailAddressException();
    
        controller.omsService.updateUser(user, notify);
        // The dialog appears only after updateUser returns without throwing, and before the user
        // is returned.
        GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
            controller.labels.getString("UPDATE_USER_MESSAGE"), 
            controller.labels.getString("EDIT_USER_DIALOG_TITLE"), 
            JOptionPane.WARNING_MESSAGE);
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
            controller.globalSettings.getBranchUsers().remove(user);
            controller.globalSettings.getBranchUsers().add(user);
            callback.handleSuccess(result);
        }
    }
}
