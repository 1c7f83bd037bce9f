/*
 * Lets the user pick a weekly recurrence, either every week or every N weeks, together with a set
 * of weekdays. setPattern loads a pattern's interval and BYDAY list into the controls, and
 * getPattern writes the controls back as a semicolon-separated INTERVAL and BYDAY string. Weekday
 * boxes are held in dayBoxes in Monday-to-Sunday order, and each box's action command supplies the
 * two-letter day code used in both directions. Focusing the interval field selects the interval
 * option automatically through IntervalFocusListener.
 */
package com.norvaza.scheduling.client.ui.event;

import com.norvaza.scheduling.client.ui.common.FilteredTextField;
import com.norvaza.scheduling.client.ui.common.LocalizedPanel;
import com.norvaza.scheduling.client.ui.common.RestrictedDocumentFilter;
import com.sun.comclient.calendar.RecurrencePattern;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.FocusEvent;
import java.util.Calendar;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class RecurrencePanel extends LocalizedPanel {

    protected ButtonGroup frequencyGroup;

    /**
     * Monday first, Sunday last; initDayBoxes and both pattern methods loop over this order.
     */
    protected JCheckBox[] dayBoxes;

    private final int DAY_COUNT = 7;

    private JCheckBox mondayBox;
    private JCheckBox tuesdayBox;
    private JCheckBox wednesdayBox;
    private JCheckBox thursdayBox;
    private JCheckBox fridayBox;
    private JCheckBox saturdayBox;
    private JCheckBox sundayBox;
    private JLabel weeksLabel;
    private JLabel repeatOnLabel;
    private JPanel weeklyPanel;
    private JPanel intervalPanel;
    private JPanel repeatOnPanel;
    private JPanel dayPanel;
    private JRadioButton weeklyRadio;
    private JRadioButton intervalRadio;

    /**
     * Built with a RestrictedDocumentFilter given 2 and a digit character set; getPattern copies
     * its trimmed text as-is into INTERVAL.
     */
    private FilteredTextField intervalField;

    /**
     * The group and the day array are built after initComponents because they refer to the
     * controls it creates; weekly is the default frequency.
     */
    public RecurrencePanel() {
        initComponents();

        initDayBoxes();
        frequencyGroup.setSelected(weeklyRadio.getModel(), true);
    }

    private void initDayBoxes() {
        frequencyGroup = new ButtonGroup();
        frequencyGroup.add(weeklyRadio);
        frequencyGroup.add(intervalRadio);

        dayBoxes = new JCheckBox[7];
        dayBoxes[0] = mondayBox;
        dayBoxes[1] = tuesdayBox;
        dayBoxes[2] = wednesdayBox;
        dayBoxes[3] = thursdayBox;
        dayBoxes[4] = fridayBox;
        dayBoxes[5] = saturdayBox;
        dayBoxes[6] = sundayBox;

        // set starting day to current day (getDay() counts Sunday as 0)
        for (int i = 0; i < dayBoxes.length; i++) {
            // Index i maps to getDay value (i + 1) % 7, for example Monday i=0 gives 1, Saturday
            // i=5 gives 6 and Sunday i=6 gives 0, so only today's box ends up checked.
            dayBoxes[i].setSelected(Calendar.getInstance().getTime().getDay() == (i + 1) % 7);
        }
    }

    /**
     * An interval of 1 selects the weekly option and leaves the field alone; any other value
     * selects the interval option and shows the number, so 3 becomes "3". With a BYDAY list, every
     * box is cleared and then checked when the first two letters of its action command match an
     * entry ignoring case, so "MO,WE" checks Monday and Wednesday. Without BYDAY, the current
     * boxes are kept.
     */
    public void setPattern(RecurrencePattern pat) {
        if (pat.getInterval() == 1) {
            frequencyGroup.setSelected(weeklyRadio.getModel(), true);
        } else {
            frequencyGroup.setSelected(intervalRadio.getModel(), true);
            intervalField.setText(Integer.toString(pat.getInterval()));
        }
        if (pat.getByDay() != null) {
            String[] dayStrings = pat.getByDay().split(",");

            for (int i = 0; i < dayBoxes.length; i++) {
                dayBoxes[i].setSelected(false);
                for (int j = 0; j < dayStrings.length; j++) {
                    if (dayStrings[j].equalsIgnoreCase(dayBoxes[i]
                            .getActionCommand().substring(0, 2))) {
                        dayBoxes[i].setSelected(true);
                    }
                }
            }
        }
    }

    /**
     * The weekly option yields INTERVAL=1, otherwise the trimmed field text is used. Each checked
     * day adds its upper-cased two-letter code and a comma, so weekly with Monday and Friday gives
     * "INTERVAL=1;BYDAY=MO,FR,". With no day checked, the string ends at "BYDAY=".
     */
    public String getPattern() {
        String s = "";

        if (frequencyGroup.getSelection() == weeklyRadio.getModel()) {
            s += "INTERVAL=1;";
        } else {
            s += "INTERVAL=" + intervalField.getText().trim() + ";";
        }
        s += "BYDAY=";

        for (int i = 0; i < dayBoxes.length; i++) {
            if (dayBoxes[i].isSelected()) {
                s += dayBoxes[i].getActionCommand().substring(0, 2)
                        .toUpperCase()
                        + ",";
            }
        }
        return s;
    }

    /**
     * The panel and each of its four row panels share a 360-pixel width: weekly option, interval
     * option with its field, repeat-on label, and day boxes.
     */
    private void initComponents() {
        weeklyPanel = new JPanel();
        weeklyRadio = new JRadioButton();
        intervalPanel = new JPanel();
        intervalRadio = new JRadioButton();
        intervalField = new FilteredTextField(new RestrictedDocumentFilter(2,
                "0123456789"));
        weeksLabel = new JLabel();
        repeatOnPanel = new JPanel();
        repeatOnLabel = new JLabel();
        dayPanel = new JPanel();
        mondayBox = new JCheckBox();
        tuesdayBox = new JCheckBox();
        wednesdayBox = new JCheckBox();
        thursdayBox = new JCheckBox();
        fridayBox = new JCheckBox();
        saturdayBox = new JCheckBox();
        sundayBox = new JCheckBox();

        setMaximumSize(new Dimension(360, 100));
        setMinimumSize(new Dimension(360, 100));
        setPreferredSize(new Dimension(360, 100));
        setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));

        weeklyPanel.setMaximumSize(new Dimension(360, 25));
        weeklyPanel.setMinimumSize(new Dimension(360, 25));
        weeklyPanel.setPreferredSize(new Dimension(360, 25));
        weeklyPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        weeklyRadio.setFont(new Font("Dialog", Font.PLAIN, 12));
        weeklyRadio.setText(labels.getString("EVERY_WEEK_LABEL"));
        weeklyRadio.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0,
                0, 0));
        weeklyPanel.add(weeklyRadio);

        add(weeklyPanel);

        intervalPanel.setMaximumSize(new Dimension(360, 25));
        intervalPanel.setMinimumSize(new Dimension(360, 25));
        intervalPanel.setPreferredSize(new Dimension(360, 25));
        intervalPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        intervalRadio.setFont(new Font("Dialog", Font.PLAIN, 12));
        intervalRadio.setText(labels.getString("EVERY_LABEL"));
        // Left empty because the frequency is read by comparing button models, not action
        // commands.
        intervalRadio.setActionCommand("");
        intervalRadio.setBorder(javax.swing.BorderFactory.createEmptyBorder(0,
                0, 0, 0));
        intervalPanel.add(intervalRadio);

        intervalField.setMaximumSize(new Dimension(30, 20));
        intervalField.setMinimumSize(new Dimension(30, 20));
        intervalField.setPreferredSize(new Dimension(30, 20));
        intervalField.setAutoAdvance(false);
        // Focusing the field selects the interval option, so typing a number implies every N
        // weeks.
        intervalField.addFocusListener(new IntervalFocusListener(this));
        intervalPanel.add(intervalField);

        weeksLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        weeksLabel.setText(labels.getString("WEEKS_LABEL"));
        intervalPanel.add(weeksLabel);

        add(intervalPanel);

        repeatOnPanel.setMaximumSize(new Dimension(360, 25));
        repeatOnPanel.setMinimumSize(new Dimension(360, 25));
        repeatOnPanel.setPreferredSize(new Dimension(360, 25));
        repeatOnPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        repeatOnLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        repeatOnLabel.setText(labels
                .getString("REPEAT_ON_LABEL"));
        repeatOnPanel.add(repeatOnLabel);

        add(repeatOnPanel);

        dayPanel.setMaximumSize(new Dimension(360, 25));
        dayPanel.setMinimumSize(new Dimension(360, 25));
        dayPanel.setPreferredSize(new Dimension(360, 25));
        dayPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        mondayBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        mondayBox.setText(labels.getString("MON_LABEL"));
        // The first two letters of the command, "Mo", become the BYDAY code in getPattern and are
        // matched in setPattern, so changing these commands changes the pattern text.
        mondayBox.setActionCommand("Mon");
        mondayBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0,
                0));
        dayPanel.add(mondayBox);

        tuesdayBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        tuesdayBox.setText(labels.getString("TUE_LABEL"));
        tuesdayBox.setActionCommand("Tue");
        tuesdayBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0,
                0, 0));
        dayPanel.add(tuesdayBox);

        wednesdayBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        wednesdayBox.setText(labels.getString("WED_LABEL"));
        wednesdayBox.setActionCommand("Wed");
        wednesdayBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0,
                0, 0, 0));
        dayPanel.add(wednesdayBox);

        thursdayBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        thursdayBox.setText(labels.getString("THU_LABEL"));
        thursdayBox.setActionCommand("Thu");
        thursdayBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0,
                0, 0));
        dayPanel.add(thursdayBox);

        fridayBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        fridayBox.setText(labels.getString("FRI_LABEL"));
        fridayBox.setActionCommand("Fri");
        fridayBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0,
                0));
        dayPanel.add(fridayBox);

        saturdayBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        saturdayBox.setText(labels.getString("SAT_LABEL"));
        saturdayBox.setActionCommand("Sat");
        saturdayBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0,
                0, 0));
        dayPanel.add(saturdayBox);

        sundayBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        sundayBox.setText(labels.getString("SUN_LABEL"));
        sundayBox.setActionCommand("Sun");
        sundayBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0,
                0));
        dayPanel.add(sundayBox);

        add(dayPanel);
    }

    /**
     * Called by IntervalFocusListener; selecting through the group also deselects the weekly
     * option.
     */
    void onIntervalFocusGained(FocusEvent e) {
        frequencyGroup.setSelected(intervalRadio.getModel(), true);
    }

    private void onIntervalFocusLost(FocusEvent e) {
        frequencyGroup.setSelected(intervalRadio.getModel(), true);
    }
}
