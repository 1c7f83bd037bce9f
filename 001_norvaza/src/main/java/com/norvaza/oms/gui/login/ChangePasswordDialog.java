/*
 * Shows a password entry panel with Save and Cancel buttons for changing one user's password. Save
 * is enabled only while the panel reports valid input, checked whenever the panel fires a property
 * change. Save disables itself and hands the passwords to the main window actions, passing this
 * dialog as the result callback. That callback either closes the dialog on success or re-enables
 * Save on error. Cancel closes the dialog directly.
 */
package com.norvaza.oms.gui.login;

import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;

import net.miginfocom.swing.MigLayout;

/**
 * Used to change the user password
 *
 */
public class ChangePasswordDialog extends OMSDialog implements ResultCallback, PropertyChangeListener
{
	protected MainWindowActions callback;

	protected User user;

	protected boolean requireOldPassword;

	private JButton saveButton;
	private JButton cancelButton;
	private ChangeUserPasswordPanel passwordPanel;

	public ChangePasswordDialog(Frame parent, boolean requireAll, MainWindowActions callback, User user,
			boolean requireOldPassword)
	{
		super(parent, requireAll);

		this.user = user;
		this.callback = callback;
		this.requireOldPassword = requireOldPassword;

		// initComponents must run first because it creates saveButton and passwordPanel, which the
		// next lines use.
		initComponents();
		getRootPane().setDefaultButton(saveButton);

		passwordPanel.addPropertyChangeListener(this);
		// Called once with null so Save starts enabled or disabled to match the panel's initial
		// validity; propertyChange ignores its argument.
		this.propertyChange(null);
		pack();
	}

	private void initComponents()
	{
		setLayout(new MigLayout("fill, insets dialog", "[fill, grow]", "[grow]unrel*2[]"));

		setTitle(guiLabels.getString("CHANGE_USER_PASSWORD_DIALOG_TITLE"));

		passwordPanel = new ChangeUserPasswordPanel(requireOldPassword);

		this.add(passwordPanel, "wrap");

		saveButton = new JButton();
		saveButton.setText(guiLabels.getString("SAVE_BUTTON"));
		saveButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));
		saveButton.setEnabled(false);
		saveButton.addActionListener(new SaveActionListener(this));

		cancelButton = new JButton();
		cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
		cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
		cancelButton.addActionListener(new CancelActionListener(this));

		this.add(saveButton, "split, gapleft push, gapright unrel");
		this.add(cancelButton, "gapright push");
	}

	void onSave(ActionEvent evt)
	{
		// Disabled before the request so a second click cannot send the change twice; handleError
		// turns it back on.
		saveButton.setEnabled(false);
		// The old password is sent as null when the dialog was built without asking for it.
		callback.changePassword(user, (requireOldPassword) ? passwordPanel.getOldPassword() : null,
				passwordPanel.getNewPassword(), passwordPanel.getConfirmPassword(), this);
	}

	final void onCancel(ActionEvent evt)
	{
		closeDialog((WindowEvent) null);
	}

	private void closeDialog(WindowEvent evt)
	{
		// The parent is re-enabled and focused before the dialog is hidden and disposed.
		parent.setEnabled(true);
		parent.requestFocus();
		setVisible(false);
		this.dispose();
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		saveButton.setEnabled(passwordPanel.getValid());
	}

	@Override
	public void handleError()
	{
		saveButton.setEnabled(true);
	}

	@Override
	public void handleSuccess(Object result)
	{
		closeDialog(null);
	}
}
