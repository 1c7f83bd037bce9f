package com.norvaza.oms.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.norvaza.oms.common.exception.controller.IncorrectPasswordException;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.controller.OMSControllerImpl;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;

import java.net.URL;
import java.util.HashSet;

import org.junit.Test;

/**
 * SES-4 in the running client: a user made on Setup > Users (GUIController.showUserCallback, as
 * EditDetailsDialog creates one), then Edit > Change Password (GUIController.changePassword, as
 * ChangePasswordDialog saves it from the user list: no old password, a reset); the user then logs
 * in with the new password and no longer with the old one, through the client's own login
 * transport (OMSControllerImpl) to the server the client uses.
 */
public class PasswordJobTest
{
    @Test
    public void aUsersChangedPasswordLogsInAndTheOldOneNoLonger() throws Exception
    {
        GUIController controller = ClientSession.controller();
        String name = "pw" + System.nanoTime();
        User user = new User();
        user.setBranchId(controller.getCurrentUser().getBranchId());
        user.setUsername(name);
        user.setPassword("first-Pass1");
        user.setActive(true);
        user.setFirstname("Pat");
        user.setLastname(name);
        user.setRoles(new HashSet<>(controller.getCurrentUser().getRoles()));
        user.setDefaultSchedulingLocation(controller.getCurrentUser().getDefaultSchedulingLocation());
        user.setEmailAddress(name + "@example.com");
        ClientSession.Result created = new ClientSession.Result();
        controller.showUserCallback(user, created);
        user = (User) created.await();

        ClientSession.Result changed = new ClientSession.Result();
        controller.changePassword(user, null, "second-Pass2", "second-Pass2", changed);
        changed.await();

        OMSControllerImpl login = new OMSControllerImpl(new URL(OMSClient.getServiceUrl()));
        assertEquals(name, login.login(name, "second-Pass2", "workstation").getUsername());
        login.logoff(name);
        try
        {
            new OMSControllerImpl(new URL(OMSClient.getServiceUrl())).login(name, "first-Pass1", "workstation");
            fail("the old password still logs in");
        } catch (IncorrectPasswordException expected)
        {
        }
    }

    /**
     * SES-4: the password rules come with the login settings, so Change Password holds a new
     * password to them before Setup's Security Settings was ever opened (at least 8 characters
     * unless the clinic set otherwise).
     */
    @Test
    public void theLoginSettingsCarryThePasswordRules() throws Exception
    {
        ClientSession.controller();
        org.junit.Assert.assertTrue(OMSClient.getGlobalSettings().getMissingPasswordRequirements("abc").contains("PASSWORD_REQUIREMENT_MINIMUM_LENGTH"));
    }

    /** CLI-8: the administrator holds every privilege the client checks, such as deleting a client's photo. */
    @Test
    public void theAdministratorHoldsEveryPrivilege() throws Exception
    {
        GUIController controller = ClientSession.controller();
        for (long id = 1; id <= 127; id++)
        {
            org.junit.Assert.assertTrue("privilege " + id, controller.getCurrentUser().hasPrivilege(id));
        }
    }
}
