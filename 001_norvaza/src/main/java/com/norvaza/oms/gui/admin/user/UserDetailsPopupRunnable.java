/*
 * When run, opens the drop-down list of the panel's roleCombo, so callers can schedule it as a
 * Runnable.
 */
package com.norvaza.oms.gui.admin.user;

class UserDetailsPopupRunnable
    implements Runnable
{

    UserDetailsPopupRunnable(UserDetailsPanel userdetailspanel)
    {
        panel = userdetailspanel;
    }

    @Override
    public void run()
    {
        panel.roleCombo.setPopupVisible(true);
    }

    final UserDetailsPanel panel;
}
