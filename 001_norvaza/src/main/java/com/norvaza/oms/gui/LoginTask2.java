/*
 * Repeats the login of the current user with a new password and reports the outcome to a
 * ReauthenticateDialog. compute records the authentication time and calls login with the current
 * username and the host name. On success prepare marks the controller authenticated, restarts the
 * inactivity timer and restores the hidden background and the active window. On failure it reports
 * the exception and finishes the dialog with false.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.login.ReauthenticateDialog;

import java.util.Calendar;
import java.util.TimeZone;

/*
 Re-authenticates the logged-in user with the given password.
 */
class LoginTask2 extends BackgroundTask
{
	private final GUIController controller;
	private final ReauthenticateDialog loginCallback;
	private final String password;
	
	LoginTask2(GUIController controller, String password,
		ReauthenticateDialog loginCallback)
	{
		this.controller = controller;
		this.password = password;
		this.loginCallback = loginCallback;
	}
	
	@Override
	public Object compute()
	{
		try
		{
			// The time is stored as milliseconds since the epoch and is set before the login call,
			// so it is updated even when the login fails.
			controller.authenticationTime =
				Calendar.getInstance(
					TimeZone.getTimeZone("UTC")).getTime().getTime();
			return controller.omsController.login(
				controller.currentUser.getUsername(), password,
				OMSClient.getHostName());
		}
		
		catch (Exception ex)
		{
			return ex;
		}
	}
	
	@Override
	public void prepare()
	{
		controller.omsClient.setStatusMessage(
			controller.labels.getString("READY_STATUS_MESSAGE"));
		
		Object loginResult = getResult();
		
		if (loginResult instanceof Exception)
		{
			controller.handleException((Exception) loginResult);
			loginCallback.finishAuthentication(false);
			controller.log.info("authentication failed");
		}
		
		else
		{
			controller.authenticated = true;
			// A zero or negative interval leaves the timer untouched.
			if (controller.globalSettings.getInactivityInterval() > 0)
				controller.inactivityTimer.restart();
			loginCallback.finishAuthentication(true);
			controller.log.info("authentication succeeded");
			// This branch runs only while the tabbed pane is hidden; the property change is fired
			// before the active window, if there is one, is shown and focused.
			if (!controller.omsClient.getTabbedPane().isVisible())
			{
				controller.propertyChangeSupport.firePropertyChange(
					"reauthenticateAndHideBackground", true, false);
				if (controller.activeWindow != null)
				{
					controller.activeWindow.setVisible(true);
					controller.activeWindow.requestFocus();
				}
			}
		}
	}
}
