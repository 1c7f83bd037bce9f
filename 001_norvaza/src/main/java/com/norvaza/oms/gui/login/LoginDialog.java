/*
 * Runs the login form where a user picks a server and types a username and password. One dialog is
 * shared: open builds it on the first call, and later calls only refresh it. The small listener
 * classes in this package forward each Swing event back to the matching on method here.
 * onLoginClicked puts the form into a waiting state and hands the credentials, with per-server
 * report directories read from preferences, to MainWindowActions.login; the waiting state lasts
 * until resetLogin or resetLoginState is called. Exit and the close box both end in
 * session.cancelLogin.
 */
package com.norvaza.oms.gui.login;

import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.preferences.AppPreferences;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Login Dialog
 *
 * <p>Single shared instance. Allows users to select a server and enter their username / password. 
 */
public class LoginDialog extends OMSDialog {

	/**
	 * Set by the first open call and not replaced anywhere in this class; until then getInstance
	 * returns null and showLoggedOnElsewhere does nothing.
	 */
	static LoginDialog instance = null;
	protected MainWindowActions session;
	//Client GUI variables
	protected Vector servers;
	/**
	 * Indexed in step with servers: the branch code at a combo index is sent to login with the
	 * server at the same index, so it needs at least as many entries as the combo.
	 */
	protected Vector branchCodes;
	protected Vector branchNames;
	protected Vector locationKeys;	
	/**
	 * Not assigned before initComponents reads it, so it is 0 there and the first server starts
	 * selected; servers must then be non-empty or setSelectedIndex throws.
	 */
	int selectedBranch;
	private JComboBox branchCombo;
	private JButton loginButton;
	private JButton exitButton;
	private JLabel branchLabel;
	private JLabel usernameLabel;
	private JLabel passwordLabel;
	private JPanel buttonPanel;
	private JLabel promptLabel;
	/**
	 * Package-private so FocusPasswordTask can focus it and select its text.
	 */
	JPasswordField passwordField;
	private JTextField usernameField;

	/**
	 * Private so that open is the only way to create the dialog. initComponents must run first,
	 * because the focus request, default button and document listeners all use components it
	 * creates.
	 */
	private LoginDialog(Frame parent, MainWindowActions session, Vector servers, 
			Vector branchCodes, Vector branchNames, boolean modal) {
		super(parent, modal);
		this.session = session;
		
		// Loaded before initComponents because every title, label and button text there is read
		// from it.
		guiLabels = OMSClient.loadLabels();
		this.servers = servers;
		this.branchCodes = branchCodes;
		this.branchNames = branchNames;
		
		initComponents();
		
		usernameField.requestFocusInWindow();
		// Enter in either field presses Login, which acts only while the button is enabled.
		getRootPane().setDefaultButton(loginButton);
		LoginFieldListener filter = new LoginFieldListener(this);
        usernameField.getDocument().addDocumentListener(filter);
        passwordField.getDocument().addDocumentListener(filter);
        // Both fields start empty, so Login starts disabled.
        updateLoginButton();
    }
	
	/**
	 * Later calls ignore every argument, including a different session or server list, and only
	 * re-evaluate Login against the current field text. It does not show the dialog.
	 */
	public static LoginDialog open(Frame parent, MainWindowActions session, Vector servers, 
			Vector branchCodes, Vector branchNames, boolean modal) {
		if (instance == null) {
			instance = new LoginDialog(parent, session, servers, 
					branchCodes, branchNames, modal);
		}
		instance.updateLoginButton();
		return instance;
	}
    
    public static LoginDialog getInstance() {
        return instance;
    }

	/**
	 * Shows the login dialog again, first warning the user if they are logged on elsewhere. 
	 */
	public static void showLoggedOnElsewhere(boolean userWasOtherwiseLoggedIn) {

		// Does nothing if open has never been called.
		if (instance != null) {
			instance.usernameField.requestFocus();

			if (userWasOtherwiseLoggedIn == true) {

				OMSClient.loadIcon("DIALOG_WARNING_ICON");

				GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), 
						OMSClient.loadLabels().getString("LOGGED_ON_ELSEWHERE_MESSAGE"), 
						OMSClient.loadLabels().getString("LOGGED_ON_ELSEWHERE_ERROR_TITLE"),
						JOptionPane.ERROR_MESSAGE);

			}

			instance.updateLoginButton();
			// Because initComponents makes the dialog modal, setVisible blocks the caller until
			// the dialog is hidden again.
			instance.pack();
			instance.setVisible(true);

		}
	}
	
	/**
	 * Builds a two-column GridBag form. Row 0 holds the prompt across both columns, and rows 1 to
	 * 3 put the branch, username and password labels in column 0 beside their inputs in column 1.
	 * Row 4 holds the centred button panel.
	 */
	private void initComponents() {
        branchLabel = new JLabel();
        usernameLabel = new JLabel();
        passwordLabel = new JLabel();
        usernameField = new JTextField();
        branchCombo = new JComboBox(servers);
        branchCombo.setSelectedIndex(selectedBranch);
        buttonPanel = new JPanel();
        loginButton = new JButton();
        exitButton = new JButton();
        passwordField = new JPasswordField();
        promptLabel = new JLabel();
        setTitle(guiLabels.getString("LOGIN_TITLE"));
        // Forces modality whatever modal flag reached the constructor.
        setModal(true);
        setName("LoginDialog");
        setResizable(false);
        addWindowListener(new LoginWindowListener(this));
        getContentPane().setLayout(new GridBagLayout());

        branchLabel.setText(guiLabels.getString("BRANCH_LABEL"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        getContentPane().add(branchLabel, gridBagConstraints);

        usernameLabel.setText(guiLabels.getString("USERNAME_LABEL"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        getContentPane().add(usernameLabel, gridBagConstraints);

        passwordLabel.setText(guiLabels.getString("PASSWORD_LABEL"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 20, 10);
        getContentPane().add(passwordLabel, gridBagConstraints);

        usernameField.setMinimumSize(new Dimension(90, 22));
        usernameField.setPreferredSize(new Dimension(11, 22));
        usernameField.addActionListener(new UsernameActionListener(this));
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        // Only this cell has a weight, so column 1 takes any extra width, and the combo and
        // password field, which fill horizontally, stretch with it.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        getContentPane().add(usernameField, gridBagConstraints);

        branchCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
        branchCombo.setMinimumSize(new Dimension(25, 22));
        branchCombo.setPreferredSize(new Dimension(25, 22));
        branchCombo.addActionListener(new BranchActionListener(this));
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        getContentPane().add(branchCombo, gridBagConstraints);

        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 5));

        loginButton.setIcon(OMSClient.loadIcon("BUTTON_LOGIN_ICON"));
        loginButton.setText(guiLabels.getString("LOGIN_BUTTON"));
        loginButton.addActionListener(new LoginButtonListener(this));
        buttonPanel.add(loginButton);

        exitButton.setText(guiLabels.getString("EXIT_BUTTON"));
        exitButton.setPreferredSize(new Dimension(75, 32));
        exitButton.addActionListener(new ExitButtonListener(this));
        buttonPanel.add(exitButton);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 0, 10, 0);
        getContentPane().add(buttonPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(10, 10, 20, 10);
        getContentPane().add(passwordField, gridBagConstraints);

        promptLabel.setIcon(OMSClient.loadIcon("DIALOG_LOGIN_ICON"));
        promptLabel.setText(guiLabels.getString("ENTER_USERNAME_PASSWORD_PROMPT"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(20, 10, 10, 10);
        getContentPane().add(promptLabel, gridBagConstraints);

        pack();
    }

    void onBranchAction(ActionEvent evt) {
    }

    void onUsernameAction(ActionEvent evt) {
    }

    /**
     * Enters the waiting state (verifying prompt, wait cursor, disabled Login), which nothing in
     * this method undoes; resetLoginState restores it.
     */
    final void onLoginClicked(ActionEvent evt) {
		promptLabel.setText(guiLabels.getString("VERIFYING_PASSWORD_PROMPT"));
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		loginButton.setEnabled(false);

		// The selected server's name also names its preference node: with the combo at index 2,
		// servers[2] picks the node and is then sent to login with branchCodes[2].
		String trip = ((String) servers.elementAt(branchCombo
				.getSelectedIndex()));
		OMSClient.logDebug("Checking accounting link settings for server: "
				+ trip);
		Preferences tripPrefs = AppPreferences.getNode(trip);
		// A missing key gives null, and that null is passed to login as it is.
		String gsiReportsDirectory = tripPrefs.get("GSI_REPORT_LOCATION_PREFERENCE", null);
		String audioScanReportsDirectory = tripPrefs
				.get("AUDIOSCAN_REPORT_LOCATION_PREFERENCE", null);
		int branchSelected = this.branchCombo
				.getSelectedIndex();
		session.login((String) branchCodes
				.elementAt(branchSelected), (String) servers
				.elementAt(branchSelected), usernameField.getText(),
				passwordField.getText(), gsiReportsDirectory,
				audioScanReportsDirectory);
	}
    
	final void updateLoginButton() {
		// Trims both texts, so whitespace counts as empty: username "  " with password "x" gives
		// false, while "u" with "x" gives true.
		boolean enabled = usernameField.getText().trim().length() > 0
				&& passwordField.getText().trim().length() > 0;
		loginButton.setEnabled(enabled);
	}
	
	public void resetLogin(boolean clearAll) {
		resetLoginState(clearAll, false);
	}

	/**
	 * Reset the login dialog to be used again. If 'clearAll' is true, the dialog
	 * is hidden and its fields cleared; otherwise, if 'cancel' is true, the
	 * dialog is closed.
	 */
    public void resetLoginState(boolean clearAll, boolean cancel) {
		// These three steps undo the waiting state set by onLoginClicked, whichever branch
		// follows.
		promptLabel.setText(guiLabels.getString("ENTER_USERNAME_PASSWORD_PROMPT"));
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		loginButton.setEnabled(true);

		if (clearAll) {
			// Hands focus back to the parent frame, hides the dialog and empties both fields,
			// keeping the shared instance for reuse.
			parent.setEnabled(true);
			parent.requestFocus();
			setVisible(false);
			passwordField.setText("");
			usernameField.setText("");
			
		} else if (cancel) {
			
			onWindowClosing(null);
			
		} else {
			
			// The dialog stays up for a retry; the focus change is queued with invokeLater so it
			// runs after the current event has finished.
			SwingUtilities.invokeLater(new FocusPasswordTask(this));
		}
	}
    
    /**
     * Takes the same path as the window close box.
     */
    final void onExitClicked(ActionEvent evt) {
        onWindowClosing(null);
    }

    /**
     * The event is not read, so callers pass null. The dialog is disposed before the session is
     * told that the login was cancelled.
     */
    void onWindowClosing(WindowEvent evt) {
        
        setVisible(false);
        dispose();
        session.cancelLogin();
    }

}
