/*
 * Collects the old, new and confirm passwords and shows a checklist of the password rules from
 * settings. Each rule shows a blank, valid or invalid icon. All three fields are registered with
 * the inherited documentListener. markEdited recomputes every icon and calls setValid, and the
 * change password dialog reads getValid when the panel fires a property change. Optional rules
 * that settings do not require are hidden; the minimum length and matching rules always show.
 */
package com.norvaza.oms.gui.login;

import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSEntryPanel;

import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

import net.miginfocom.swing.MigLayout;

/**
 * Used to display new password criteria
 *
 */
public class ChangeUserPasswordPanel extends OMSEntryPanel
{
	private JPasswordField oldPasswordField;
	private JPasswordField newPasswordField;
	private JPasswordField confirmPasswordField;
	private JPanel requirementsPanel;
	private JLabel validPasswordLabel;
	private JLabel minimumLengthLabel;
	private JLabel lowercaseLabel;
	private JLabel uppercaseLabel;
	private JLabel numberLabel;
	private JLabel specialCharacterLabel;
	private JLabel matchingLabel;

	public ChangeUserPasswordPanel(boolean requireOldPassword)
	{
		super(new MigLayout("insets 0, fill", "[]rel[200]rel[]"));
		highlightBackground = defaultBackground;
		initLayout(requireOldPassword);

		// Listeners are attached after initLayout because the fields exist only once it has run;
		// the old password field is listened to even when hidden.
		oldPasswordField.getDocument().addDocumentListener(documentListener);
		newPasswordField.getDocument().addDocumentListener(documentListener);
		confirmPasswordField.getDocument().addDocumentListener(documentListener);

		// Run once so icons and validity match the empty fields at start, which leaves the panel
		// invalid with blank icons.
		markEdited();
	}

	private void initLayout(boolean requireOldPassword)
	{
		JLabel oldPasswordLabel = new JLabel();
		oldPasswordLabel.setText(labels.getString("OLD_PASSWORD_LABEL"));
		// When the old password is not required, its label and field are hidden and hidemode 3
		// removes the space of their row.
		oldPasswordLabel.setVisible(requireOldPassword);
		this.add(oldPasswordLabel, "hidemode 3");

		oldPasswordField = new JPasswordField();
		oldPasswordField.setVisible(requireOldPassword);
		this.add(oldPasswordField, "hidemode 3, height 24!, growx, wrap");

		JLabel newPasswordLabel = new JLabel();
		newPasswordLabel.setText(labels.getString("NEW_PASSWORD_LABEL"));
		this.add(newPasswordLabel);

		newPasswordField = new JPasswordField();
		this.add(newPasswordField, "height 24!, growx, wrap");

		JLabel confirmPasswordLabel = new JLabel();
		confirmPasswordLabel.setText(labels.getString("CONFIRM_NEW_PASSWORD_LABEL"));
		this.add(confirmPasswordLabel);

		confirmPasswordField = new JPasswordField();
		this.add(confirmPasswordField, "height 24!, growx, wrap");

		requirementsPanel = new JPanel(new MigLayout("insets 0, flowy"));

		validPasswordLabel = new JLabel();
		validPasswordLabel.setText(labels.getString("A_VALID_PASSWORD_MUST_LABEL"));
		validPasswordLabel.setFont(GuiConstants.boldFont);
		requirementsPanel.add(validPasswordLabel);

		minimumLengthLabel = new JLabel();
		// The MINIMUM_LENGTH placeholder in the label text is replaced by the configured length; a
		// setting of 8 puts 8 in its place.
		minimumLengthLabel.setText(labels.getString("PASSWORD_REQUIREMENT_MINIMUM_LENGTH").replace("MINIMUM_LENGTH",
				String.valueOf(settings.getSecurityPasswordMinimumLength())));
		minimumLengthLabel.setFont(GuiConstants.plainFont);
		requirementsPanel.add(minimumLengthLabel);

		lowercaseLabel = new JLabel();
		lowercaseLabel.setText(labels.getString("PASSWORD_REQUIREMENT_LOWERCASE"));
		lowercaseLabel.setFont(GuiConstants.plainFont);
		// Each optional rule label shows only when settings require that rule; hidemode 3 keeps
		// hidden rules from leaving gaps in the vertical list.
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
		// The SPECIAL_CHARACTERS placeholder is replaced with this fixed list of characters shown
		// to the user.
		specialCharacterLabel.setText(labels.getString("PASSWORD_REQUIREMENT_SPECIAL_CHARACTER").replace(
				"SPECIAL_CHARACTERS", "!@#$%&*()_+=|<>?{}[]~-"));
		specialCharacterLabel.setFont(GuiConstants.plainFont);
		specialCharacterLabel.setVisible(settings.isSecurityPasswordSpecialCharacterRequired());
		requirementsPanel.add(specialCharacterLabel, "hidemode 3");

		matchingLabel = new JLabel();
		matchingLabel.setText(labels.getString("PASSWORD_REQUIREMENT_MATCHING"));
		matchingLabel.setFont(GuiConstants.plainFont);
		requirementsPanel.add(matchingLabel);

		// span 2 lets the checklist run across the label and field columns below the password
		// rows.
		this.add(requirementsPanel, "gaptop unrel, span 2");

		// Icons start blank before any input is typed.
		setRequirementIcons("PASSWORD_BLANK_ICON");
	}

	/**
	 * Rebuilds the icons and validity from the current field contents. When both new fields are
	 * empty, the icons go blank and the panel is marked invalid.
	 */
	@Override
	public void markEdited()
	{
		// Only the new and confirm fields are tested here, so text typed in the old field alone
		// still leaves the panel blank and invalid.
		if (newPasswordField.getPassword().length == 0 && confirmPasswordField.getPassword().length == 0)
		{
			setRequirementIcons("PASSWORD_BLANK_ICON");
			setValid(false);
		}
		else
		{
			// The old password counts against validity only when its field is visible and empty; a
			// hidden field always counts as valid.
			boolean oldPasswordValid = !(oldPasswordField.isVisible() && oldPasswordField.getPassword().length <= 0);
			boolean otherPasswordsValid = true;

			String newPassword = new String(newPasswordField.getPassword());
			String confirmPassword = new String(confirmPasswordField.getPassword());

			// Returns keys of the rules the new password breaks; the code below treats null and an
			// empty list alike as no broken rules.
			List<String> unmetRequirements = settings.getMissingPasswordRequirements(newPassword);

			// All icons are set to valid first, then each failing check overwrites its own icon
			// with the invalid one, so no stale invalid icon survives a recompute.
			setRequirementIcons("PASSWORD_VALID_ICON");

			// A mismatch is flagged whenever the two fields differ.
			if (!(newPassword.equals(confirmPassword)))
			{
				otherPasswordsValid = false;
				matchingLabel.setIcon(OMSClient.loadIcon("PASSWORD_INVALID_ICON"));
			}

			// Any unmet rule makes the panel invalid, even a key that matches none of the labels
			// below; such a key marks no icon.
			if (unmetRequirements != null && !unmetRequirements.isEmpty())
			{
				otherPasswordsValid = false;
				for (String unmetRequirement : unmetRequirements)
				{
					if (unmetRequirement.equals("PASSWORD_REQUIREMENT_MINIMUM_LENGTH"))
					{
						minimumLengthLabel.setIcon(OMSClient.loadIcon("PASSWORD_INVALID_ICON"));
					}
					else if (unmetRequirement.equals("PASSWORD_REQUIREMENT_LOWERCASE"))
					{
						lowercaseLabel.setIcon(OMSClient.loadIcon("PASSWORD_INVALID_ICON"));
					}
					else if (unmetRequirement.equals("PASSWORD_REQUIREMENT_UPPERCASE"))
					{
						uppercaseLabel.setIcon(OMSClient.loadIcon("PASSWORD_INVALID_ICON"));
					}
					else if (unmetRequirement.equals("PASSWORD_REQUIREMENT_NUMBER"))
					{
						numberLabel.setIcon(OMSClient.loadIcon("PASSWORD_INVALID_ICON"));
					}
					else if (unmetRequirement.equals("PASSWORD_REQUIREMENT_SPECIAL_CHARACTER"))
					{
						specialCharacterLabel.setIcon(OMSClient.loadIcon("PASSWORD_INVALID_ICON"));
					}
				}
			}

			// For example, with the old field hidden, new and confirm both "Abc123!x" and no unmet
			// rules, both flags stay true and the panel becomes valid. Changing confirm to
			// "Abc123!y" turns only the matching icon invalid and marks the panel invalid.
			setValid(oldPasswordValid && otherPasswordsValid);
		}
	}

	/**
	 * Each getter builds a new String from the field's current characters on every call.
	 */
	public String getOldPassword()
	{
		return new String(oldPasswordField.getPassword());
	}

	public String getNewPassword()
	{
		return new String(newPasswordField.getPassword());
	}

	public String getConfirmPassword()
	{
		return new String(confirmPasswordField.getPassword());
	}

	/**
	 * Sets the same icon on all six rule labels, hidden ones included, loading it once per label.
	 */
	private void setRequirementIcons(String icon)
	{
		minimumLengthLabel.setIcon(OMSClient.loadIcon(icon));
		lowercaseLabel.setIcon(OMSClient.loadIcon(icon));
		uppercaseLabel.setIcon(OMSClient.loadIcon(icon));
		numberLabel.setIcon(OMSClient.loadIcon(icon));
		specialCharacterLabel.setIcon(OMSClient.loadIcon(icon));
		matchingLabel.setIcon(OMSClient.loadIcon(icon));
	}
}
