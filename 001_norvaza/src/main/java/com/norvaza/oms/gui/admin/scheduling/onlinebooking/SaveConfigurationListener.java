/*
 * Reads the online booking form from the panel into a map of setting name to string value and
 * saves it through the GUI controller under the onlineBookingConfig: prefix. It then flags the
 * selected sender e-mail as the online booking sender and opens that e-mail's page. Check box
 * states are stored as "true" or "false", and each optional form field has an enabled and a
 * required pair.
 */
package com.norvaza.oms.gui.admin.scheduling.onlinebooking;

import com.norvaza.common.GlobalConstants;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

class SaveConfigurationListener implements ActionListener {

    final OnlineBookingConfigurationPanel panel;

    SaveConfigurationListener(OnlineBookingConfigurationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        Map sys = new HashMap();
        sys.put("enabled", Boolean.toString(panel.enabledCheckBox.isSelected()));
		// "30" is used when none of the other three buttons is selected; the checks run 15, 60,
		// duration, so a selected interval15Button gives "15" whatever the others are.
		String calendarIntervalKey = "30";
		if (panel.interval15Button.isSelected()) {
			calendarIntervalKey = "15";
		}
		else if (panel.interval60Button.isSelected()) {
			calendarIntervalKey = "60";
		}
		else if (panel.durationButton.isSelected()) {
			calendarIntervalKey = "DURATION";
		}
		sys.put("bookingTimeSlotInterval", calendarIntervalKey);
        sys.put("availabilityAvailableByDefault", Boolean.toString(panel.availableByDefaultCheckBox.isSelected()));
        sys.put("onlineBookingNotificationEmailAddresses", panel.notificationEmailField.getText());
        sys.put("minimumAdvanceBookingTime", panel.minimumAdvanceField.getText());
        // An empty maximum is stored as null, while an empty minimum is stored as the empty text.
        sys.put("maximumAdvanceBookingTime", !panel.maximumAdvanceField.getText().isEmpty() ?
                panel.maximumAdvanceField.getText() : null);

        // A visible custom colour field wins; otherwise the selected index picks from
        // THEME_COLORS, so the combo order must match that array, and index -1 would throw.
        String themeColor = panel.customColorField.isVisible() ? panel.customColorField.getText() : GlobalConstants.THEME_COLORS[panel.themeColorBox.getSelectedIndex()];
        sys.put("themeColor", themeColor);

        // Both font choices are looked up by index, so the combo items must stay in the same order
        // as FONT_FAMILIES and FONT_SIZES.
        sys.put("fontFamily", GlobalConstants.FONT_FAMILIES[panel.fontFamilyBox.getSelectedIndex()]);
        sys.put("fontSize", GlobalConstants.FONT_SIZES[panel.fontSizeBox.getSelectedIndex()]);

        sys.put("fieldTitleEnabled", Boolean.toString(panel.nameTitleCheckBox.isSelected()));
        sys.put("fieldTitleRequired", Boolean.toString(panel.nameTitleRequiredCheckBox.isSelected()));

        sys.put("fieldDateOfBirthEnabled", Boolean.toString(panel.dateOfBirthCheckBox.isSelected()));
        sys.put("fieldDateOfBirthRequired", Boolean.toString(panel.dateOfBirthRequiredCheckBox.isSelected()));

        sys.put("fieldGenderEnabled", Boolean.toString(panel.genderCheckBox.isSelected()));
        sys.put("fieldGenderRequired", Boolean.toString(panel.genderRequiredCheckBox.isSelected()));

        sys.put("fieldAddressEnabled", Boolean.toString(panel.addressCheckBox.isSelected()));
        sys.put("fieldAddressRequired", Boolean.toString(panel.addressRequiredCheckBox.isSelected()));

        sys.put("fieldMessageToClinicEnabled", Boolean.toString(panel.messageToClinicCheckBox.isSelected()));
        sys.put("fieldMessageToClinicRequired", Boolean.toString(panel.messageToClinicRequiredCheckBox.isSelected()));

        sys.put("fieldReferralSourceEnabled", Boolean.toString(panel.referralSourceCheckBox.isSelected()));
        sys.put("fieldReferralSourceRequired", Boolean.toString(panel.referralSourceRequiredCheckBox.isSelected()));

        sys.put("termsAndConditions", panel.termsTextArea.getText());

        OMSClient.getGuiController().saveSettings("onlineBookingConfig:", null, sys, true, panel.handler);

        // The flag is set after saveSettings is called, and this same selected object is then
        // handed to the sending e-mail page.
        panel.senderEmailBox.getSelectedSendingEmail().setIsOnlineBookingSendingEmail(true);
        OMSClient.getGuiController().showSendingEmailPage(panel.senderEmailBox.getSelectedSendingEmail(), panel.handler);
    }
}
