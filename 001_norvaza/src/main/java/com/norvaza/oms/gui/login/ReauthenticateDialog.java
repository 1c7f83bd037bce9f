/*
 * Asks the signed-in user to re-enter their password in a modal dialog held as one shared
 * instance. Continue shows a verifying prompt and a wait cursor, disables the dialog and passes
 * the password to the main window actions. finishAuthentication must then be called to restore the
 * dialog; on success it also hides the dialog and clears the field. Log off and closing the window
 * both hide and dispose the dialog and report cancellation to the callback.
 */
package com.norvaza.oms.gui.login;

import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.OMSDialog;

import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * Used to provide reauthentication
 *
 */
public class ReauthenticateDialog extends OMSDialog
{
	/**
	 * Set only by getOrCreate; nothing in this class clears it, so the same object is returned
	 * after the dialog is hidden or disposed.
	 */
	static ReauthenticateDialog instance;

	protected MainWindowActions callback;

	private JButton logoffButton;
	private JLabel passwordLabel;
	private JButton continueButton;
	private JPasswordField passwordField;
	private JPanel buttonPanel;
	private JLabel promptLabel;

	public ReauthenticateDialog(Frame parent, MainWindowActions callback)
	{
		super(parent, true);
		this.callback = callback;
		// Labels are loaded before initComponents because it reads every caption from guiLabels.
		this.guiLabels = OMSClient.loadLabels();
		initComponents();
		passwordField.requestFocusInWindow();
		getRootPane().setDefaultButton(continueButton);
	}

	/**
	 * Only the first call builds the dialog; later calls ignore their parent and callback
	 * arguments and return that first instance.
	 */
	public static ReauthenticateDialog getOrCreate(Frame parent, MainWindowActions callback)
	{
		if (instance == null)
		{
			instance = new ReauthenticateDialog(parent, callback);
		}
		return instance;
	}

	/**
	 * Returns null until getOrCreate has run.
	 */
	public static ReauthenticateDialog getInstance()
	{
		return instance;
	}

	/**
	 * Does nothing until getOrCreate has made the instance; because the dialog is modal,
	 * setVisible(true) blocks until the dialog is hidden.
	 */
	public static void showInstance()
	{
		if (instance != null)
		{
			instance.setVisible(true);
		}
	}

	private void initComponents()
	{
		passwordLabel = new JLabel();
		buttonPanel = new JPanel();
		continueButton = new JButton();
		logoffButton = new JButton();
		passwordField = new JPasswordField();
		promptLabel = new JLabel();

		getContentPane().setLayout(new GridBagLayout());

		setTitle(guiLabels.getString("REAUTHENTICATE_TITLE"));
		setModal(true);
		setName("LoginDialog"); // NOI18N
		setResizable(false);
		addWindowListener(new DialogWindowListener(this));

		passwordLabel.setText(guiLabels.getString("PASSWORD_LABEL"));
		// The grid puts the prompt across row 0, the password label and field in row 1, and the
		// button panel across row 2; components are added out of row order but placed by gridx and
		// gridy.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(10, 10, 10, 10);
		getContentPane().add(passwordLabel, gridBagConstraints);

		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 5));

		continueButton.setText(guiLabels.getString("CONTINUE_BUTTON"));
		continueButton.addActionListener(new ContinueActionListener(this));
		buttonPanel.add(continueButton);

		logoffButton.setText(guiLabels.getString("LOGOFF_BUTTON"));
		logoffButton.addActionListener(new LogoffActionListener(this));
		buttonPanel.add(logoffButton);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		getContentPane().add(buttonPanel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(10, 10, 10, 10);
		getContentPane().add(passwordField, gridBagConstraints);

		promptLabel.setText(guiLabels.getString("ENTER_PASSWORD_PROMPT"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(10, 10, 10, 10);
		getContentPane().add(promptLabel, gridBagConstraints);

		pack();
	}

	void onContinue(ActionEvent evt)
	{
		// The dialog is disabled while waiting so the password cannot be resubmitted, and it stays
		// disabled until finishAuthentication is called.
		promptLabel.setText(guiLabels.getString("VERIFYING_PASSWORD_PROMPT"));
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		setEnabled(false);
		callback.authenticate(passwordField.getText());
	}

	public void finishAuthentication(boolean success)
	{
		// This prompt is at once replaced by the next one, so only the enter-password prompt
		// remains visible.
		promptLabel.setText(guiLabels.getString("ENTER_USERNAME_PASSWORD_PROMPT"));
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		setEnabled(true);
		promptLabel.setText(guiLabels.getString("ENTER_PASSWORD_PROMPT"));
		// On failure the dialog stays open with the typed password kept in the field for another
		// try; on success the field is cleared so the next reauthentication starts empty.
		if (success)
		{
			parent.setEnabled(true);
			parent.requestFocus();
			setVisible(false);
			passwordField.setText("");
		}
	}

	final void onLogoff(ActionEvent evt)
	{
		// Log off reuses onCancel, so the callback is told to cancel reauthentication either way.
		onCancel(null);
	}

	void onCancel(WindowEvent e)
	{
		parent.setEnabled(true);
		parent.requestFocus();
		setVisible(false);
		dispose();
		// The callback is told only after the dialog is hidden and disposed, always with true.
		callback.cancelReauthentication(true);
	}
}
