/*
 * Saves a changed role through the service and, in the same compute call, replaces the matching
 * cached role with this instance. prepare handles a DeactivateRoleException apart from other
 * errors. It resets the status message, opens an AffectedUsersDialog listing the users the
 * exception carries, passing it the controller and callback, then calls handleError. Other
 * exceptions are reported and end in handleError. Success resets the status message and calls
 * handleSuccess with the role.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.exception.persistence.DeactivateRoleException;
import com.norvaza.oms.common.user.Role;
import com.norvaza.oms.gui.admin.user.AffectedUsersDialog;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

class UpdateRoleTask extends BackgroundTask
{
    final Role role;
    final ResultCallback callback;
    final GUIController controller;
    
    UpdateRoleTask(GUIController gc, Role r, ResultCallback rc)
    {
        controller = gc;
        role = r;
        callback = rc;
    }
    
    @Override
    public Object compute()
    {
        try
        {
            controller.omsService.updateRole(role);
            // Runs only after updateRole returns, so a failed update leaves the cached roles
            // untouched.
            controller.globalSettings.getRoles().remove(role);
            controller.globalSettings.getRoles().add(role);
            return role;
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
            if(result instanceof DeactivateRoleException)
            {
                controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
                DeactivateRoleException drtpe = (DeactivateRoleException)result;
                AffectedUsersDialog d = new AffectedUsersDialog(
                    GUIUtil.getOMSParentFrame(), true, 
                    controller, callback, drtpe.getAffectedUsers());
                d.addWindowListenerToBringDialogToFront();
                d.setVisible(true);
                // This path skips the controller's handleException, so the dialog is the only
                // report of the failure.
                callback.handleError();
            }
            else
            {
                controller.handleException((Exception)result);
                callback.handleError();
            }
        }
        else
        {
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(result);
        }
    }
}
