package com.norvaza.oms.gui;

import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Task for updating a user's password.
 */
class UpdatePasswordTask extends BackgroundTask {

	final User user;
	final String oldPassword;
	final String newPassword;
	final ResultCallback callback;
	final GUIController controller;
	
	/**
	 * Default Constructor.
	 *
	 * @param user the user whose password is updated.
	 * @param callback the callback to run on success or error.
	 */
	UpdatePasswordTask(GUIController controller, final User user,
			final String oldPassword, final String newPassword, final ResultCallback callback) {
		this.controller = controller;
		this.user = user;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
		this.callback = callback;
	}

	@Override
	public Object compute() {
		try {

			// Only the username is taken from the user. Both passwords are forwarded exactly as
			// given.
			controller.omsService.updateUserPassword(user.getUsername(), oldPassword, newPassword);
			return null;
		} catch (Exception e) {
			return e;
		}
	}

	@Override
	public void prepare() {
		controller.setInterfaceEnabled(true);
		Object result = getResult();
		if (result instanceof Exception) {
			// The exception is shown before the callback's handleError runs.
			controller.handleException((Exception) result);
			callback.handleError();
		} else {
			// The status message is reset only on success. The cursor is restored on both paths.
			controller.omsClient.setStatusMessage(controller.labels
					.getString("READY_STATUS_MESSAGE"));
			callback.handleSuccess(null);
		}
	}

}
