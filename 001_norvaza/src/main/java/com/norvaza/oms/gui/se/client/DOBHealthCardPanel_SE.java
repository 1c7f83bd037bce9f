package com.norvaza.oms.gui.se.client;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.client.DOBHealthCardPanel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Swedish variant of the date-of-birth panel, reading the date from the personal number entered in
 * healthCardField.
 */
public class DOBHealthCardPanel_SE extends DOBHealthCardPanel {

    public DOBHealthCardPanel_SE() {
    }

    /**
     * @param mainWindow
     * @param client
     */
    public DOBHealthCardPanel_SE(MainWindowActions mainWindow, Client client) {
        super(mainWindow, client);
    }

    /**
     * Derives the age from the entered personal number (date digits followed
     * by four further digits) and updates the validity state.
     */
    @Override
    public void markEdited() {
        boolean valid = true;
        // Dashes and plus signs become blanks for stripBlanks to remove, so "800101-1234" is
        // checked as the ten digits "8001011234".
        String date = OMSUtil.stripBlanks(healthCardField.getText().replace('-',
                ' ').replace('+', ' '));
        int yradd = 0;

        // Only 10 or 12 characters pass; a null value is valid only when input field 2 does not
        // have required status 2.
        if ((date != null && (date.length() == 10 || date.length() == 12))
                || (date == null && settings.getInputField(
                        2L).getRequiredStatus() != 2))
        {
            if (date != null) {
                SimpleDateFormat sdf = null;

                if (date.length() == 12) {
                    sdf = new SimpleDateFormat("yyyyMMdd"); // Four digit year
                } else {
                    sdf = new SimpleDateFormat("yyMMdd"); // Two digit year
                    // A plus sign marks a person aged 100 or more; otherwise the year falls
                    // within the last hundred years.
                    Calendar centuryStart = Calendar.getInstance();
                    centuryStart.add(Calendar.YEAR, healthCardField.getText()
                            .indexOf('+') >= 0 ? -200 : -100);
                    sdf.set2DigitYearStart(centuryStart.getTime());
                }
                // The last four digits are dropped: "198001011234" parses "19800101" as yyyyMMdd,
                // and a 10-character value parses its first six digits as yyMMdd.
                String fixedDate = date.substring(0, date.length() - 4);

                try {
                    Date parsedDate = sdf.parse(fixedDate + ' '
                            + (new Date()).getHours() + ':'
                            + (new Date()).getMinutes());
                    cal.set(parsedDate.getYear() + 1900,
                            parsedDate.getMonth(), parsedDate.getDate(),
                            parsedDate.getHours(), parsedDate.getMinutes(),
                            parsedDate.getSeconds());
                    Date calendarDate = cal.getTime();
                    // The elapsed milliseconds are read as a date after the epoch, so its year
                    // minus 1970 is the age in whole years; a future birth date falls before 1970
                    // and marks the value invalid.
                    Date resultDate = new Date((new Date()).getTime()
                            - calendarDate.getTime());

                    Calendar result = Calendar.getInstance();
                    result.setTime(resultDate);

                    if (result.get(Calendar.YEAR) - 1970 >= 0) {
                        this.ageValueLabel.setText(Integer.toString(result
                                .get(Calendar.YEAR) - 1970));
                    } else {
                        valid = false;
                    }
                } catch (Exception pe) {
                    // A parse failure is printed and marks the value invalid.
                    pe.printStackTrace();
                    valid = false;
                }
            }

        } else {
            valid = false;
        }
        setValid(valid);

    }

    @Override
    public String getHealthCardNumber() {
        // Same normalisation as updateAge, so both work on identical digits.
        return OMSUtil.stripBlanks(healthCardField.getText().replace('-', ' ')
                .replace('+', ' '));
    }

    @Override
    public void setFieldsEnabled(boolean b) {

        // The invoice template combo stays disabled whatever b is.
        birthDateField.setEnabled(false);

        healthCardField.setEnabled(b);

        practitionerBox.setEnabled(b);
    }

}
