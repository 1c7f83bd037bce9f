/*
 * Builds a form for a rule that repeats once a year, either on a numbered day of a chosen month or
 * on a numbered weekday occurrence within a chosen month. showPattern copies a RecurrencePattern's
 * month day, instance position, weekday and month into the combos. toRuleString reads the combos
 * back into a semicolon-separated rule string. The shared modeGroup decides which of the two rows
 * both methods use, and focus listeners on each combo select that row's radio button. Combo
 * indexes map by position to SchedulingConstants arrays, so the combo order and the array order
 * must stay aligned.
 */
package com.norvaza.scheduling.client.ui.event;

import com.norvaza.scheduling.client.ui.common.LocalizedPanel;
import com.norvaza.scheduling.common.SchedulingConstants;
import com.sun.comclient.calendar.RecurrencePattern;

import java.awt.FlowLayout;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Yearly recurrence panel: repeats on a day of a month or on a weekday of a week in a month.
 *
 */
public class MonthlyRecurrencePanel extends LocalizedPanel {

    protected  RecurrencePattern recurrencePattern;
    /**
     * fillComboBoxes replaces this group with a new one, so the group created here never holds
     * buttons; only monthDayRadio and weekRadio join the replacement.
     */
    protected ButtonGroup modeGroup = new ButtonGroup();

    private final int maxDaysInMonth = 31;
    /**
     * Holds "31st"; its first two characters, "31", are the value the last-day entry reads and
     * writes as BYMONTHDAY.
     */
    private final String lastDayLabel = maxDaysInMonth+"st";
    private JComboBox monthDayCombo;
    private JComboBox monthCombo;
    private JComboBox weekNumberCombo;
    private JComboBox weekdayCombo;
    private JComboBox monthOfWeekCombo;
    private JLabel repeatOnLabel;
    private JLabel ofMonthLabel;
    private JLabel ofWeekLabel;
    private JPanel everyYearPanel;
    private JPanel repeatOnPanel;
    private JPanel monthDayPanel;
    private JPanel weekPanel;
    private JRadioButton everyYearRadio;
    private JRadioButton monthDayRadio;
    private JRadioButton weekRadio;

    /**
     * buildLayout must run first because it creates the combos and radios that fillComboBoxes
     * fills and groups; the initial selection comes last because fillComboBoxes replaces
     * modeGroup.
     */
    public MonthlyRecurrencePanel() {
        buildLayout();
        fillComboBoxes();
        modeGroup.setSelected(monthDayRadio.getModel(), true);
    }

    /**
     * A non-null month day selects the day-of-month row, and anything else selects the week row.
     * Both branches parse BYMONTH with Integer.parseInt, so a missing or non-numeric month throws
     * NumberFormatException.
     */
    public void showPattern(RecurrencePattern pattern) {
        if (pattern.getByMonthDay() != null) {
            modeGroup.setSelected(monthDayRadio.getModel(), true);
            // "31" selects the last combo entry. Other values are compared with
            // SchedulingConstants.WEEKDAYS entries minus their last two characters, and a value
            // that matches none leaves the selection as it was.
            if (pattern.getByMonthDay().equals(lastDayLabel.substring(0, 2))) {
                monthDayCombo.setSelectedIndex(monthDayCombo.getItemCount() - 1);
            }
            else {
                for (int i = 0; i < monthDayCombo.getItemCount(); i++) {
                    String item = SchedulingConstants.WEEKDAYS[i];
                    if (pattern.getByMonthDay().equals(item.substring(0, item.length() - 2))) {
                        monthDayCombo.setSelectedIndex(i);
                    }
                }
            }
            // BYMONTH is one-based and combo indexes are zero-based, so 3 selects index 2; the
            // loop runs up to itemCount inclusive so that the highest month number still matches.
            for (int i = 0; i <= monthCombo.getItemCount(); i++) {
                if (Integer.parseInt(pattern.getByMonth()) == i) {
                    monthCombo.setSelectedIndex(i - 1);
                }
            }
        }
        else {
            modeGroup.setSelected(weekRadio.getModel(), true);
            // An instance position of -1 selects the final week-number entry; a null position
            // falls through to the loop, which then matches nothing.
            if ((pattern.getByInstancePos() != null) &&
                (Integer.parseInt(pattern.getByInstancePos()) == -1)) {
                weekNumberCombo.setSelectedIndex(weekNumberCombo.getItemCount() - 1);
            } else { 
               
	            	// Stops one short of the end because the final entry is reserved for -1; each
	            	// other entry matches when it equals the position with its last two characters
	            	// dropped.
	            	for (int i = 0; i < SchedulingConstants.WEEKDAY_NUMBERS.length - 1; i++) {
	            		String item = SchedulingConstants.WEEKDAY_NUMBERS[i];
	            		if ((pattern.getByInstancePos() != null) &&  pattern.getByInstancePos().equals( item.substring(0, item.length() - 2))) 
	            			weekNumberCombo.setSelectedIndex(i);
		            }
            }
            
            for (int i = 0; i < SchedulingConstants.WEEKDAY_NAMES.length; i++) {
                String item = SchedulingConstants.WEEKDAY_NAMES[i];
                // The pattern's day is compared case-insensitively with the first two letters of
                // each weekday name, the same prefix that toRuleString writes in upper case.
                if (pattern.getByDay().equalsIgnoreCase(item.substring(0, 2))) {
                    weekdayCombo.setSelectedIndex(i);
                }
            }
            
            // Applies the same one-based to zero-based month mapping as above, here to the week
            // row's month combo.
            for (int i = 0; i <= SchedulingConstants.MONTH_NAMES.length; i++) {
                if (Integer.parseInt(pattern.getByMonth()) == i) {
                    monthOfWeekCombo.setSelectedIndex(i - 1);
                }
            }
        }
    }

    /**
     * Fills each combo with localized labels keyed by position, so index i of a combo stands for
     * entry i of the matching SchedulingConstants array.
     */
    private void fillComboBoxes() {
        modeGroup = new ButtonGroup();
        modeGroup.add(monthDayRadio);
        modeGroup.add(weekRadio);
        // Adds 31 day labels at indexes 0 to 30; index 30, the last, is the entry treated as the
        // last day.
        for (int i = 0; i < maxDaysInMonth; i++) {
            monthDayCombo.addItem(labels.getString("MONTHDAY_LABEL_" + i));
        }
        for (int i = 0; i < SchedulingConstants.MONTH_NAMES.length; i++) {
            monthCombo.addItem(labels.getString("MONTH_NAME_LABEL_" + i));
            monthOfWeekCombo.addItem(labels.getString("MONTH_NAME_LABEL_" + i));
        }
        for (int i = 0; i < SchedulingConstants.WEEKDAY_NAMES.length; i++) {
                weekdayCombo.addItem(labels.getString("WEEKDAY_NAME_LABEL_" +  i));
        }
        for (int i = 0; i < SchedulingConstants.WEEKDAY_NUMBERS.length; i++) {
                weekNumberCombo.addItem(labels.getString("WEEK_NUMBER_LABEL_" +  i));       
        }
    }

    /**
     * Compares the selected item with each localized month label in turn and returns its one-based
     * number, for example 3 when the third label is selected, or 0 when none matches.
     */
    private int getMonthNumber(JComboBox comboBox) {
        int number = 0;

        for (int i = 0; i < SchedulingConstants.MONTH_NAMES.length; i++) {
            if (((String) comboBox.getSelectedItem())
                .equals(labels.getString("MONTH_NAME_LABEL_" + i))) {
                number = i + 1;
            }
        }

        return number;
    }

    /**
     * With the day-of-month row, the last-day entry and the third month selected, the result is
     * "BYMONTHDAY=31;BYMONTH=3". The week row gives BYSETPOS, BYDAY and BYMONTH parts in that
     * order. Only the BYMONTH part has no trailing semicolon.
     */
    public String toRuleString() {
        String s = "";

        if (modeGroup.getSelection() == monthDayRadio.getModel()) {
            if (monthDayCombo.getSelectedIndex() == (monthDayCombo.getItemCount() - 1)) {
                s += "BYMONTHDAY=" + lastDayLabel.substring(0, 2) + ";";
            } else {
                String item = SchedulingConstants.WEEKDAYS[monthDayCombo.getSelectedIndex()];
                s += "BYMONTHDAY=" + item.substring(0, item.length() - 2) + ";";
            }
            
            s += "BYMONTH=" + getMonthNumber(monthCombo);
        } else {
            
            // Writes the final week-number entry as BYSETPOS=-1, mirroring showPattern; every
            // other entry contributes its first character.
            String item = SchedulingConstants.WEEKDAY_NUMBERS[weekNumberCombo.getSelectedIndex()];
            for (int i = 0; i < SchedulingConstants.WEEKDAY_NUMBERS.length; i++)
              if( item.equals(SchedulingConstants.WEEKDAY_NUMBERS[i]) )
                if (i == SchedulingConstants.WEEKDAY_NUMBERS.length - 1)
                  s += "BYSETPOS=-1;";
                else
                  s += "BYSETPOS=" + item.substring(0, 1) + ";";
             
            
            item = SchedulingConstants.WEEKDAY_NAMES[weekdayCombo.getSelectedIndex()];
            // The append is the body of the if inside this for loop, whatever the indentation
            // suggests, so it runs once for each array entry equal to the selected name.
            for (int i = 0; i < SchedulingConstants.WEEKDAY_NAMES.length; i++)
              if( item.equals(SchedulingConstants.WEEKDAY_NAMES[i]) )
            s += "BYDAY=" + item.substring(0, 2).toUpperCase() + ";";
            
            s += "BYMONTH=" + getMonthNumber(monthOfWeekCombo);
        }

        return s;
    }

    /**
     * Creates every component before configuring any of them. The 360 by 25 rows sit in a 360 by
     * 100 panel with a centered FlowLayout, so each row wraps onto its own line.
     */
    private void buildLayout() {
        everyYearPanel = new JPanel();
        everyYearRadio = new JRadioButton();
        repeatOnPanel = new JPanel();
        repeatOnLabel = new JLabel();
        monthDayPanel = new JPanel();
        monthDayRadio = new JRadioButton();
        monthDayCombo = new JComboBox();
        ofMonthLabel = new JLabel();
        monthCombo = new JComboBox();
        weekPanel = new JPanel();
        weekRadio = new JRadioButton();
        weekNumberCombo = new JComboBox();
        weekdayCombo = new JComboBox();
        ofWeekLabel = new JLabel();
        monthOfWeekCombo = new JComboBox();

        setMaximumSize(new java.awt.Dimension(360, 100));
        setMinimumSize(new java.awt.Dimension(360, 100));
        setPreferredSize(new java.awt.Dimension(360, 100));
        setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));

        everyYearPanel.setMaximumSize(new java.awt.Dimension(360, 25));
        everyYearPanel.setMinimumSize(new java.awt.Dimension(360, 25));
        everyYearPanel.setPreferredSize(new java.awt.Dimension(360, 25));
        everyYearPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        everyYearRadio.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        everyYearRadio.setSelected(true);
        everyYearRadio.setText(labels.getString("EVERY_YEAR_LABEL"));
        everyYearRadio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // The every-year button is shown selected but disabled and is kept out of modeGroup, so
        // the user cannot change it and toRuleString never reads it.
        everyYearRadio.setEnabled(false);
        everyYearPanel.add(everyYearRadio);
        add(everyYearPanel);

        repeatOnPanel.setMaximumSize(new java.awt.Dimension(360, 25));
        repeatOnPanel.setMinimumSize(new java.awt.Dimension(360, 25));
        repeatOnPanel.setPreferredSize(new java.awt.Dimension(360, 25));
        repeatOnPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        repeatOnLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        repeatOnLabel.setText(labels.getString("REPEAT_ON_LABEL"));
        repeatOnPanel.add(repeatOnLabel);
        add(repeatOnPanel);

        monthDayPanel.setMaximumSize(new java.awt.Dimension(360, 25));
        monthDayPanel.setMinimumSize(new java.awt.Dimension(360, 25));
        monthDayPanel.setPreferredSize(new java.awt.Dimension(360, 25));
        monthDayPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 3));

        monthDayRadio.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        monthDayRadio.setText(labels.getString("THE_LABEL"));
        monthDayRadio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        monthDayPanel.add(monthDayRadio);

        monthDayCombo.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        monthDayCombo.setMaximumSize(new java.awt.Dimension(60, 20));
        monthDayCombo.setMinimumSize(new java.awt.Dimension(60, 20));
        monthDayCombo.setPreferredSize(new java.awt.Dimension(60, 20));
        monthDayCombo.addFocusListener(new MonthDayFocusListener(this));
        monthDayPanel.add(monthDayCombo);

        ofMonthLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        ofMonthLabel.setText(labels.getString("OF_LABEL"));
        monthDayPanel.add(ofMonthLabel);

        monthCombo.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        monthCombo.setMaximumSize(new java.awt.Dimension(100, 20));
        monthCombo.setMinimumSize(new java.awt.Dimension(100, 20));
        monthCombo.setPreferredSize(new java.awt.Dimension(100, 20));
        monthCombo.addFocusListener(new MonthFocusListener(this));
        monthDayPanel.add(monthCombo);
        add(monthDayPanel);

        weekPanel.setMaximumSize(new java.awt.Dimension(360, 25));
        weekPanel.setMinimumSize(new java.awt.Dimension(360, 25));
        weekPanel.setPreferredSize(new java.awt.Dimension(360, 25));
        weekPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 3));

        weekRadio.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        weekRadio.setText(labels.getString("THE_LABEL"));
        // weekRadio's action command and ofWeekLabel's text come from this separately loaded
        // bundle, while the other texts use the inherited labels; getBundle throws
        // MissingResourceException if the bundle cannot be found.
        java.util.ResourceBundle bundle =
            java.util.ResourceBundle.getBundle("com/blueprint/scheduling/client/ui/resources/i18n/OMSSchedulingLabels");
        weekRadio.setActionCommand(bundle.getString("BY_WEEKNUMBER_ACTION_COMMAND"));
        weekRadio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        weekPanel.add(weekRadio);

        weekNumberCombo.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        weekNumberCombo.setMaximumSize(new java.awt.Dimension(60, 20));
        weekNumberCombo.setMinimumSize(new java.awt.Dimension(60, 20));
        weekNumberCombo.setPreferredSize(new java.awt.Dimension(60, 20));
        weekNumberCombo.addFocusListener(new WeekNumberFocusListener(this));
        weekPanel.add(weekNumberCombo);

        weekdayCombo.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        weekdayCombo.setMaximumSize(new java.awt.Dimension(100, 20));
        weekdayCombo.setMinimumSize(new java.awt.Dimension(100, 20));
        weekdayCombo.setPreferredSize(new java.awt.Dimension(100, 20));
        weekdayCombo.addFocusListener(new WeekdayFocusListener(this));
        weekPanel.add(weekdayCombo);

        ofWeekLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        ofWeekLabel.setText(bundle.getString("OF_LABEL"));
        weekPanel.add(ofWeekLabel);

        monthOfWeekCombo.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        monthOfWeekCombo.setMaximumSize(new java.awt.Dimension(100, 20));
        monthOfWeekCombo.setMinimumSize(new java.awt.Dimension(100, 20));
        monthOfWeekCombo.setPreferredSize(new java.awt.Dimension(100, 20));
        monthOfWeekCombo.addFocusListener(new MonthOfWeekFocusListener(this));
        weekPanel.add(monthOfWeekCombo);
        add(weekPanel);
    }

    /**
     * When any week-row combo gains focus, weekRadio is selected, and when either day-row combo
     * gains focus, monthDayRadio is selected, so toRuleString serializes the row the user last
     * touched.
     */
    final void onMonthOfWeekFocus(FocusEvent e) {
        modeGroup.setSelected(weekRadio.getModel(), true);
    }

    final void onWeekdayFocus(FocusEvent e) {
        modeGroup.setSelected(weekRadio.getModel(), true);
    }

    final void onWeekNumberFocus(FocusEvent e) {
        modeGroup.setSelected(weekRadio.getModel(), true);
    }

    final void onMonthFocus(FocusEvent e) {
        modeGroup.setSelected(monthDayRadio.getModel(), true);
    }

    final void onMonthDayFocus(FocusEvent e) {
        modeGroup.setSelected(monthDayRadio.getModel(), true);
    }
}
