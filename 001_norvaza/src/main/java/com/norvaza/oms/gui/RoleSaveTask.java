package com.norvaza.oms.gui;

import com.norvaza.oms.common.user.Role;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Always calls createRole, so it only adds new roles and never updates an existing one.
 */
class RoleSaveTask
extends BackgroundTask
{
    final GUIController parent;
    final Role role;
    final ResultCallback callback;

    /**
     * Constructs a <code>RoleSaveTask</code> object providing an
     * instance of <code>GUIController</code> to make service calls to the
     * server layer and passing the new role.
     *
     * @param parent GUI control class.
     * @param role the role to save.
     */
    RoleSaveTask(GUIController parent, Role role, ResultCallback callback)
    {
        this.parent = parent;
        this.role = role;
        this.callback = callback;
    }

    @Override
    public Object compute()
    {
        try
        {
            long id = parent.omsService.createRole(role);
            role.setRoleId(id);
            // The cache is changed in compute, before prepare runs, and only after the server has
            // returned an id. A failed create leaves the cache unchanged.
            parent.globalSettings.getRoles().add(role);

            return role;
        }
        catch (Exception e)
        {
            return e;
        }
    }

    @Override
    public void prepare()
    {
        parent.setInterfaceEnabled(true);

        Object o = getResult();
        if (o instanceof Exception)
        {
            parent.handleException((Exception) o);
            callback.handleError();
        }
        else
        {
            // Update status bar message.
            parent.omsClient.setStatusMessage(parent.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(o);
        }
    }
}
