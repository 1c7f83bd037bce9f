/*
 * Assigns Noah initials to a user, or clears them when no user id is given, through one service
 * call. compute refuses to move initials that another cached user holds, then returns the user id.
 * prepare updates the cache to match. With a user id it sets the initials on that user; without
 * one it finds the current holder and sets their initials to null. Either way the user is removed
 * and re-added in the branch user list before handleSuccess.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.exception.persistence.DuplicateInitialsException;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class UpdateNoahInitialsTask extends BackgroundTask
{
    final String initials;
    final UserID userId;
    final ResultCallback callback;
    final GUIController controller;
    
    UpdateNoahInitialsTask(GUIController gc, String i, UserID u, ResultCallback rc)
    {
        controller = gc;
        initials = i;
        userId = u;
        callback = rc;
    }
    
    @Override
    public Object compute()
    {
        try
        {
            //Make sure that we aren't assigning noah initials to a different user
            //than the one who currently has those noah initials
            User userWithCurrentInitials = controller.globalSettings.getUserByNoahInitials(initials);
            // With a null userId the ownership check is skipped and the call goes straight to the
            // service.
            if(userId != null)
                if(userWithCurrentInitials != null && userWithCurrentInitials.getUserId() != userId.getUserId())
                    throw new DuplicateInitialsException(userWithCurrentInitials);

            controller.omsService.createOrUpdateNoahInitials(initials, userId);
            // May be null; prepare branches on the userId field, not on this result.
            return userId;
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
            User u;
            if(userId == null)
            {
                // Precondition: some cached user still holds these initials, since u is used
                // without a null check.
                u = controller.globalSettings.getUserByNoahInitials(initials);
                u.setNoahInitials(null);
            }
            else
            {
                u = controller.globalSettings.getUser(userId);
                u.setNoahInitials(initials);
            }
            controller.globalSettings.getBranchUsers().remove(u);
            controller.globalSettings.getBranchUsers().add(u);
            callback.handleSuccess(result);
        }
    }
}
