/*
 * Builds the General section of a user editor: username, active flag, password with confirmation,
 * given name and surname. When an existing user is edited it adds a photo and a signature panel;
 * when a user is created it adds a live password-requirements checklist. markEdited recomputes
 * validity. That needs a non-blank username, surname and given name and, while the password fields
 * are visible, a password that equals its confirmation and meets the settings' rules.
 * resetPasswordFields hides the password inputs so validity stops depending on them.
 */
package com.norvaza.oms.gui.admin.user;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.CapitalizingDocumentFilter;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.photo.PhotoPanel;
import com.norvaza.oms.gui.common.signature.SignaturePanel;

import java.awt.Window;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.border.TitledBorder;
import javax.swing.text.AbstractDocument;

import net.miginfocom.swing.MigLayout;

/**
 * This panel displays the fields needed to edit a user's username, name and
 * password.
 */
public class UsernamePanel extends OMSEntryPanel {
	/**
	 * Null means a new user is being created; the editing flag is derived from it.
	 */
	private User user;
	protected boolean editing = false;
	// Parent of the dialog containing this panel		
	private Window parentWindow;
	/**
	 * A single vertical column holding the password, confirmation, given name and surname rows.
	 */
	private JPanel passwordPanel;
	protected JCheckBox activeCheckBox;
	protected JFormattedTextField usernameField;
	protected JPasswordField passwordField;
	protected JPasswordField confirmPasswordField;
	protected JFormattedTextField surnameField;
	protected JFormattedTextField givenNameField;
	protected JLabel usernameLabel;
	protected JLabel passwordLabel;
	protected JLabel confirmPasswordLabel;
	protected JLabel surnameLabel;
	protected JLabel givenNameLabel;		
	/**
	 * Created only in editing mode, so it stays null when a user is created.
	 */
	protected SignaturePanel signaturePanel;
	/**
	 * Created only in editing mode, so it stays null when a user is created.
	 */
	protected PhotoPanel photoPanel;
	/**
	 * Built in both modes but added to the layout only when a user is created; markEdited still
	 * updates its labels in both.
	 */
	private JPanel requirementsPanel;
	private JLabel requirementsHeader;
	/**
	 * One label per password rule; markEdited switches their icons among blank, valid and invalid.
	 */
	private JLabel minimumLengthLabel, lowercaseLabel, uppercaseLabel, numberLabel, specialCharacterLabel, matchingLabel;

	/**
	 * Creates a new UsernamePanel displaying the fields needed to edit a
	 * user's username, name and password
	 * 
	 * @param user
	 *            User whose details to edit
	 * @param parentWindow
	 *            Parent of the dialog containing this panel.
	 */
	public UsernamePanel(User user, Window parentWindow) {
		validProperty = "usernamePanel";
		this.user = user;
		// Editing is true exactly when a user object was supplied.
		this.editing = user != null;
		this.parentWindow = parentWindow;
		// Editing mode uses three equal columns so the photo can sit beside the username.
		if(editing)
			setLayout(new MigLayout("insets panel, fillx", "[33%][33%][33%]"));
		else
			setLayout(new MigLayout("insets panel, fillx"));
		initComponents();
		// The active checkbox becomes editable only for an existing user.
		activeCheckBox.setEnabled(user != null);
		if (editing) {
			// Adds up the preferred heights of the username, password, given-name and surname
			// label/field pairs, so the photo can be resized to that height. The resize is applied
			// only when the user has a photo.
			int photoContHeight = usernameLabel.getPreferredSize().height + usernameField.getPreferredSize().height
					+ passwordLabel.getPreferredSize().height + passwordField.getPreferredSize().height
					+ givenNameLabel.getPreferredSize().height + givenNameField.getPreferredSize().height
					+ surnameLabel.getPreferredSize().height + surnameField.getPreferredSize().height;
			photoPanel.loadUserPhoto(user);
			if(user != null && user.getPhoto() != null)
				photoPanel.resize(photoContHeight, false, false);
		}
		// All five text documents share the inherited documentListener.
		usernameField.getDocument().addDocumentListener(documentListener);
		passwordField.getDocument().addDocumentListener(documentListener);
		confirmPasswordField.getDocument().addDocumentListener(documentListener);
		surnameField.getDocument().addDocumentListener(documentListener);
		givenNameField.getDocument().addDocumentListener(documentListener);
		// Call markEdited() to set field statuses
		this.markEdited();
	}

	private void initComponents() {
		passwordPanel = new JPanel(new MigLayout("insets 0, fillx, flowy"));

		usernameLabel = new JLabel();
		usernameLabel.setText(labels.getString("USERNAME_REQUIRED_LABEL"));
		// Usernames are limited to 40 characters from the localized valid-character set.
		usernameField = new JFormattedTextField();
		((AbstractDocument) usernameField.getDocument())
				.setDocumentFilter(new InputValidatingFilter(40, labels.getString("USERNAME_VALID_CHARS"), false));

		passwordLabel = new JLabel();
		passwordLabel.setText(labels.getString("PASSWORD_REQUIRED_LABEL"));
		passwordLabel.setVisible(true);
		// MigLayout's hidemode 3 makes a hidden component take no space, so resetPasswordFields
		// can hide these rows without leaving gaps.
		passwordPanel.add(passwordLabel, "hidemode 3");
		passwordField = new JPasswordField();
		passwordField.setVisible(true);
		// height 24! fixes the field at 24 pixels.
		passwordPanel.add(passwordField, "hidemode 3, growx, height 24!");

		confirmPasswordLabel = new JLabel();
		confirmPasswordLabel.setText(labels.getString("CONFIRM_PASSWORD_LABEL"));
		confirmPasswordLabel.setVisible(true);
		passwordPanel.add(confirmPasswordLabel, "hidemode 3");
		confirmPasswordField = new JPasswordField();
		confirmPasswordField.setVisible(true);
		passwordPanel.add(confirmPasswordField, "hidemode 3, growx, height 24!");

		givenNameLabel = new JLabel();
		givenNameLabel.setText(labels.getString("GIVEN_NAME_LABEL"));
		passwordPanel.add(givenNameLabel);
		// Given names are capped at 15 characters here and surnames at 30 below, each through a
		// CapitalizingDocumentFilter.
		givenNameField = new JFormattedTextField();
		((AbstractDocument) givenNameField.getDocument())
				.setDocumentFilter(new CapitalizingDocumentFilter(15, labels.getString("CLIENT_GIVEN_NAME_VALID_CHARS")));
		passwordPanel.add(givenNameField, "growx, height 24!");

		surnameLabel = new JLabel();
		surnameLabel.setText(labels.getString("SURNAME_LABEL"));
		passwordPanel.add(surnameLabel);
		surnameField = new JFormattedTextField();
		((AbstractDocument) surnameField.getDocument())
				.setDocumentFilter(new CapitalizingDocumentFilter(30, labels.getString("CLIENT_SURNAME_VALID_CHARS")));
		passwordPanel.add(surnameField, "growx, height 24!");

		activeCheckBox = new JCheckBox();
		// Disabled here; the constructor enables it again for an existing user.
		activeCheckBox.setEnabled(false);
		activeCheckBox.setText(labels.getString("LIST_ITEM_ACTIVE_LABEL"));
		activeCheckBox.setFont(GuiConstants.plainFont);
		
		requirementsPanel = new JPanel(new MigLayout("insets 0, flowy"));
		requirementsHeader = new JLabel();
		requirementsHeader.setText(labels.getString("A_VALID_PASSWORD_MUST_LABEL"));
		requirementsHeader.setFont(GuiConstants.boldFont);
		requirementsPanel.add(requirementsHeader);
		minimumLengthLabel = new JLabel();
		// The MINIMUM_LENGTH placeholder is replaced with the configured minimum password length.
		minimumLengthLabel.setText(labels.getString("PASSWORD_REQUIREMENT_MINIMUM_LENGTH").replace("MINIMUM_LENGTH", String.valueOf(settings.getSecurityPasswordMinimumLength())));
		minimumLengthLabel.setFont(GuiConstants.plainFont);
		requirementsPanel.add(minimumLengthLabel);
		lowercaseLabel = new JLabel();
		lowercaseLabel.setText(labels.getString("PASSWORD_REQUIREMENT_LOWERCASE"));
		lowercaseLabel.setFont(GuiConstants.plainFont);
		// Each optional rule label is shown only when the settings require that rule; the
		// minimum-length and matching labels are always shown.
		lowercaseLabel.setVisible(settings.isSecurityPasswordLowercaseRequired());
		requirementsPanel.add(lowercaseLabel, "hidemode 3");
		uppercaseLabel = new JLabel();
		uppercaseLabel.setText(labels.getString("PASSWORD_REQUIREMENT_UPPERCASE"));
		uppercaseLabel.setFont(GuiConstants.plainFont);
		uppercaseLabel.setVisible(settings.isSecurityPasswordUppercaseRequired());
		requirementsPanel.add(uppercaseLabel, "hidemode 3");
		numberLabel = new JLabel();
		numberLabel.setText(labels.getString("PASSWORD_REQUIREMENT_NUMBER"));
		numberLabel.setFont(GuiConstants.plainFont);
		numberLabel.setVisible(settings.isSecurityPasswordNumberRequired());
		requirementsPanel.add(numberLabel, "hidemode 3");
		specialCharacterLabel = new JLabel();
		// The SPECIAL_CHARACTERS placeholder is replaced with the literal character set shown
		// here.
		specialCharacterLabel.setText(labels.getString("PASSWORD_REQUIREMENT_SPECIAL_CHARACTER").replace("SPECIAL_CHARACTERS", "!@#$%&*()_+=|<>?{}[]~-"));
		specialCharacterLabel.setFont(GuiConstants.plainFont);
		specialCharacterLabel.setVisible(settings.isSecurityPasswordSpecialCharacterRequired());
		requirementsPanel.add(specialCharacterLabel, "hidemode 3");
		matchingLabel = new JLabel();
		matchingLabel.setText(labels.getString("PASSWORD_REQUIREMENT_MATCHING"));
		matchingLabel.setFont(GuiConstants.plainFont);
		requirementsPanel.add(matchingLabel);

		// Add the panel to create user
		add(usernameLabel);
		// In editing mode the photo spans three rows in the third column, and the password column
		// and signature panel sit below. When creating, the username row is followed by the
		// password column next to the requirements checklist.
		if (editing) {
			photoPanel = new PhotoPanel(1, false, true);
			add(photoPanel, "skip, spany 3, aligny top, growx, gapright 0, al center center, wrap");
			add(usernameField, "growx, height 24!");
			add(activeCheckBox);

			add(passwordPanel, "newline, aligny top, growx");
			signaturePanel = new SignaturePanel(OMSClient.getGuiController(), user, parentWindow);
			add(signaturePanel, "aligny bottom, growx");
		} else {
			add(usernameField, "newline, growx, height 24!");
			add(activeCheckBox, "wrap");
			add(passwordPanel, "aligny top, growx");
			add(requirementsPanel, "aligny top");
		}
		// Every rule icon starts blank until the user types a password.
		setRequirementIcons("PASSWORD_BLANK_ICON");

		TitledBorder border = BorderFactory.createTitledBorder(labels.getString("GENERAL_LABEL"));
		border.setTitleJustification(TitledBorder.LEFT);
		setBorder(border);
	}

	/**
	 * Sets the valid status of the panel.
	 */
	@Override
	public void markEdited() {
		// If both password fields are empty, all icons go blank and the password counts as
		// invalid. For example, "abc" in both fields with a minimum length of 8 first marks every
		// icon valid and then only the minimum-length icon invalid, giving false. If the fields
		// are hidden, the passwords count as valid and the icons are left alone.
		boolean passwordsValid = false;
		if (passwordField.isVisible()) {
			if (passwordField.getPassword().length == 0 && confirmPasswordField.getPassword().length == 0) {
				setRequirementIcons("PASSWORD_BLANK_ICON");
			} else {
				passwordsValid = true;
				String password = new String(passwordField.getPassword());
				String confirmPassword = new String(confirmPasswordField.getPassword());
				// The returned keys are matched against the label keys below; a null or empty list
				// means every rule is met.
				List<String> missingPasswordRequirements = settings.getMissingPasswordRequirements(password);
				// All icons are reset to valid before the failures are marked, so icons left
				// invalid by an earlier keystroke are cleared.
				setRequirementIcons("PASSWORD_VALID_ICON");
				// A mismatch is flagged whenever the two fields differ.
				if (!password.equals(confirmPassword)) {
					passwordsValid = false;
					matchingLabel.setIcon(OMSClient.loadIcon("PASSWORD_INVALID_ICON"));
				}
				if (missingPasswordRequirements != null && !missingPasswordRequirements.isEmpty()) {
					passwordsValid = false;
					for (String requirement : missingPasswordRequirements) {
						if (requirement.equals("PASSWORD_REQUIREMENT_MINIMUM_LENGTH"))
							minimumLengthLabel.setIcon(OMSClient.loadIcon("PASSWORD_INVALID_ICON"));
						else if (requirement.equals("PASSWORD_REQUIREMENT_LOWERCASE"))
							lowercaseLabel.setIcon(OMSClient.loadIcon("PASSWORD_INVALID_ICON"));
						else if (requirement.equals("PASSWORD_REQUIREMENT_UPPERCASE"))
							uppercaseLabel.setIcon(OMSClient.loadIcon("PASSWORD_INVALID_ICON"));
						else if (requirement.equals("PASSWORD_REQUIREMENT_NUMBER"))
							numberLabel.setIcon(OMSClient.loadIcon("PASSWORD_INVALID_ICON"));
						else if (requirement.equals("PASSWORD_REQUIREMENT_SPECIAL_CHARACTER"))
							specialCharacterLabel.setIcon(OMSClient.loadIcon("PASSWORD_INVALID_ICON"));
					}
				}
			}
		} else {
			passwordsValid = true;
		}

		// Each text value is trimmed first, so whitespace alone counts as empty.
		this.setValid(usernameField.getText().trim().length() > 0 && passwordsValid && surnameField.getText().trim().length() > 0 && givenNameField.getText().trim().length() > 0);

		// reset the panel and sub panel background
		passwordPanel.setBackground(this.getBackground());
		// The nested panels copy this panel's current background so they match it.
		requirementsPanel.setBackground(this.getBackground());
	}

	/**
	 * Hides the password fields and the password requirements.
	 */
	public void resetPasswordFields() {
		// The password text is not cleared, so getPassword still returns whatever was typed.
		this.passwordLabel.setVisible(false);
		this.confirmPasswordLabel.setVisible(false);
		this.passwordField.setVisible(false);
		this.confirmPasswordField.setVisible(false);
		this.requirementsPanel.setVisible(false);

		// Recomputes validity, which now treats the passwords as valid because the fields are
		// hidden.
		this.markEdited();
	}

	/**
	 * Gets the username.
	 * 
	 * @return a java.lang.String representing the username
	 */
	public String getUsername() {
		// The trimmed text is passed to OMSUtil.nullIfBlank.
		return OMSUtil.nullIfBlank(usernameField.getText().trim());
	}

	/**
	 * Gets the password.
	 * 
	 * @return a java.lang.String representing the password
	 */
	public String getPassword() {
		// Not trimmed, and never null: an empty field gives an empty string.
		return new String(passwordField.getPassword());
	}

	/**
	 * Gets the surname.
	 * 
	 * @return a java.lang.String representing the surname
	 */
	public String getSurname() {
		return OMSUtil.nullIfBlank(surnameField.getText().trim());
	}

	/**
	 * Gets the given name.
	 * 
	 * @return a java.lang.String representing the given name
	 */
	public String getGivenName() {
		return OMSUtil.nullIfBlank(givenNameField.getText().trim());
	}

	/**
	 * Determines if the user is active or not.
	 * 
	 * @return a boolean indicating if the user is active or not.
	 */
	public boolean isActive() {
		// Reports the checkbox state even when the box is disabled for a new user.
		return activeCheckBox.isSelected();
	}

	/**
	 * Sets the username.
	 * 
	 * @param username
	 *            A string representing the username.
	 */
	public void setUsername(String username) {
		this.usernameField.setText(username);
	}

	/**
	 * Sets whether the user is shown as active.
	 * 
	 * @param active
	 *            true if the user is active, false otherwise.
	 */
	public void setActive(boolean active) {
		this.activeCheckBox.setSelected(active);
	}

	/**
	 * Sets the surname.
	 * 
	 * @param surname
	 *            A string representing the surname
	 */
	public void setSurname(String surname) {
		this.surnameField.setText(surname);
	}

	/**
	 * Sets the given name.
	 * 
	 * @param givenName
	 *            A string representing the given name.
	 */
	public void setGivenName(String givenName) {
		this.givenNameField.setText(givenName);
	}
	
	/**
	 * Handle display of icons with requirement validity.
	 * 
	 * @param iconKey
	 */
	private void setRequirementIcons(String iconKey) {
		// Each rule label, including the matching label, gets an icon loaded from the same key.
		minimumLengthLabel.setIcon(OMSClient.loadIcon(iconKey));
		lowercaseLabel.setIcon(OMSClient.loadIcon(iconKey));
		uppercaseLabel.setIcon(OMSClient.loadIcon(iconKey));
		numberLabel.setIcon(OMSClient.loadIcon(iconKey));		
		specialCharacterLabel.setIcon(OMSClient.loadIcon(iconKey));
		matchingLabel.setIcon(OMSClient.loadIcon(iconKey));
	}


}
