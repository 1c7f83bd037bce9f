/*
 * Edits a monthly recurrence: every month or every N months, repeating on a day of the month or on
 * an Nth weekday of the month. Two button groups hold these choices, and focusing a combo box or
 * the interval field selects the radio button it belongs to. applyPattern copies a
 * RecurrencePattern into the controls, and toRule reads them back as an RRULE fragment. Combo
 * indices map to text through the SchedulingConstants arrays WEEKDAYS, WEEKDAY_NUMBERS and
 * WEEKDAY_NAMES, so each combo's item order must match its array.
 */
package com.norvaza.scheduling.client.ui.event;

import com.norvaza.scheduling.client.ui.common.FilteredTextField;
import com.norvaza.scheduling.client.ui.common.LocalizedPanel;
import com.norvaza.scheduling.client.ui.common.RestrictedDocumentFilter;
import com.norvaza.scheduling.common.SchedulingConstants;
import com.sun.comclient.calendar.RecurrencePattern;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class RecurrenceEditPanel extends LocalizedPanel
{

    /**
     * Constructor.
     */
    public RecurrenceEditPanel()
    {
        // initGroups needs the buttons and combos that initComponents creates, so the order
        // matters. The constructor then defaults to every month on a day of the month. The
        // constants declared at the bottom are instance field initializers, which run before this
        // body, so they are already set here.
        initComponents();
        initGroups();
        intervalGroup.setSelected(everyMonthRadio.getModel(), true);
        typeGroup.setSelected(monthDayRadio.getModel(), true);
    }

    /**
     * Apply a recurrence pattern.
     *
     * @param pattern the pattern to be applied
     */
    public void applyPattern(RecurrencePattern pattern)
    {
        // An interval of 1 selects every month and leaves intervalField as it was; any other
        // interval selects the interval radio and writes the number, so 3 puts the text 3 in the
        // field.
        if(pattern.getInterval()==1)
        {
            intervalGroup.setSelected(everyMonthRadio.getModel(), true);
        }
        else
        {
            intervalGroup.setSelected(intervalRadio.getModel(), true);
            intervalField.setText(Integer.toString(pattern.getInterval()));
        }
        // A BYMONTHDAY value means day-of-month mode, and BYSETPOS=-1 alongside it is read as the
        // last-day item, which is what toRule writes for that item:
        // BYMONTHDAY=28,29,30,31;BYSETPOS=-1.
        if(pattern.getByMonthDay()!=null)
        {
            typeGroup.setSelected(monthDayRadio.getModel(), true);
            if(pattern.getByInstancePos()!=null && Integer.parseInt(pattern.getByInstancePos())==-1)
            {
                monthDayCombo.setSelectedIndex(monthDayCombo.getItemCount()-1);
            }
            else
            {
                // Otherwise the item whose WEEKDAYS entry, minus its last two characters, equals
                // the BYMONTHDAY text is selected, and with no match the previous selection stays;
                // the loop covers every combo item, so WEEKDAYS needs at least that many entries.
                for(int i=0; i<monthDayCombo.getItemCount(); i++)
                {
                    String s = SchedulingConstants.WEEKDAYS[i];
                    if(pattern.getByMonthDay().equals(s.substring(0, s.length()-2)))
                    {
                        monthDayCombo.setSelectedIndex(i);
                    }
                }
            }
        }
        else
        {
            // Without BYMONTHDAY the pattern is taken as weekday mode, which needs
            // getByInstancePos to be a number and getByDay to be present, since both are used with
            // no null check.
            typeGroup.setSelected(weekNumberRadio.getModel(), true);
            if(Integer.parseInt(pattern.getByInstancePos())==-1)
            {
                weekNumberCombo.setSelectedIndex(weekNumberCombo.getItemCount()-1);
            }
            else
            {
                // Position -1 picks the last week-number item; other positions are matched against
                // every item but the last, by the WEEKDAY_NUMBERS entry minus its last two
                // characters.
                for(int i=0; i<weekNumberCombo.getItemCount()-1; i++)
                {
                    String s = SchedulingConstants.WEEKDAY_NUMBERS[i];
                    if(pattern.getByInstancePos().equals(s.substring(0, s.length()-2)))
                    {
                        weekNumberCombo.setSelectedIndex(i);
                    }
                }
            }
            // The day is matched case-insensitively against the first two characters of each
            // WEEKDAY_NAMES entry, the same form toRule writes into BYDAY.
            for(int i=0; i<weekdayCombo.getItemCount(); i++)
            {
                String s = SchedulingConstants.WEEKDAY_NAMES[i];
                if(pattern.getByDay().equalsIgnoreCase(s.substring(0, 2)))
                {
                    weekdayCombo.setSelectedIndex(i);
                }
            }
        }
    }

    /**
     * Initialize button groups and combobox items.
     */
    private void initGroups()
    {
        // Each group makes its two radio buttons mutually exclusive, and toRule compares each
        // group's selection against the button models to decide which branch applies.
        intervalGroup = new ButtonGroup();
        intervalGroup.add(everyMonthRadio);
        intervalGroup.add(intervalRadio);
        
        typeGroup = new ButtonGroup();
        typeGroup.add(weekNumberRadio);
        typeGroup.add(monthDayRadio);
        
        // The day combo gets MAX_MONTH_DAYS numbered labels at indices 0 to 29, plus the last-day
        // label at index 30, for 31 items in all.
        for(int i=0; i<MAX_MONTH_DAYS; i++)
        {
            monthDayCombo.addItem(labels.getString("MONTHDAY_LABEL_" + i));
        }
        monthDayCombo.addItem(labels.getString("MONTHDAY_LABEL_LAST"));
        // The weekday and week-number combos get one label per entry of their constants array, so
        // index i in either combo means entry i of that array.
        for(int i=0; i<SchedulingConstants.WEEKDAY_NAMES.length; i++)
        {
            weekdayCombo.addItem(labels.getString("WEEKDAY_NAME_LABEL_" + i));
        }
        for(int i=0; i<SchedulingConstants.WEEKDAY_NUMBERS.length; i++)
        {
            weekNumberCombo.addItem(labels.getString("WEEK_NUMBER_LABEL_" + i));
        }
    }

    /**
     * Accessor method for the RRULE value.
     *
     * @return the RRULE value
     */
    public String toRule()
    {
        // The rule is built by concatenation. Example: every 2 months on the last day gives
        // INTERVAL=2;BYMONTHDAY=28,29,30,31;BYSETPOS=-1;. In that rule BYSETPOS=-1 takes the last
        // of those days that exists in each month. The interval text is trimmed but not checked,
        // so an empty field yields INTERVAL=;.
        String rule = "";
        if (intervalGroup.getSelection() == everyMonthRadio.getModel())
        {
            //One month is default interval
            rule += "INTERVAL=1;";
        }
        else
        {
            rule += "INTERVAL=" + intervalField.getText().trim() + ";";
        }
        if (typeGroup.getSelection() == monthDayRadio.getModel())
        {
            // The last-day item is recognized by its WEEKDAYS entry equalling last, ignoring case;
            // any other entry contributes itself minus its last two characters, with no semicolon
            // after it.
            String monthDay = SchedulingConstants.WEEKDAYS[monthDayCombo.getSelectedIndex()];
            if (monthDay.equalsIgnoreCase(LAST_KEYWORD))
            {
                rule += LAST_DAYS_RULE;
                rule += "BYSETPOS=-1;";
            }
            else
            {
                rule += "BYMONTHDAY=" + monthDay.substring(0, monthDay.length() - 2);
            }

        }
        else
        {
            String weekday = SchedulingConstants.WEEKDAY_NUMBERS[weekNumberCombo.getSelectedIndex()];
            // The loop finds the selected entry by value; the final WEEKDAY_NUMBERS entry becomes
            // BYSETPOS=-1, and any other contributes its first character as the position.
            for (int i = 0; i < SchedulingConstants.WEEKDAY_NUMBERS.length; i++)
            {
                if (weekday.equals(SchedulingConstants.WEEKDAY_NUMBERS[i]))
                {
                    if (i == SchedulingConstants.WEEKDAY_NUMBERS.length - 1)
                    {
                        rule += "BYSETPOS=-1;";
                    }
                    else
                    {
                        rule += "BYSETPOS=" + weekday.substring(0, 1) + ";";
                        //Extract the number from the string label
                    }
                }
            }
            // BYDAY takes the first two characters of the chosen WEEKDAY_NAMES entry in upper
            // case, the two-letter day form that iCalendar rules use.
            String day = SchedulingConstants.WEEKDAY_NAMES[weekdayCombo.getSelectedIndex()];
            for (int i = 0; i < SchedulingConstants.WEEKDAY_NAMES.length; i++)
            {
                if (day.equals(SchedulingConstants.WEEKDAY_NAMES[i]))
                {
                    rule += "BYDAY=" + day.substring(0, 2).toUpperCase() + ";";
                }
            }
        }
        return rule;
    }

    /**
     * Select a day of month.
     * @param i the index of day in month
     */
    public void selectMonthDay(int i)
    {
        // Days are 1-based: 15 selects index 14, and 31 or more selects the last-day item at index
        // 30; 0 gives index -1, which JComboBox treats as no selection.
        monthDayCombo.setSelectedIndex(i < 31 ? i - 1 : monthDayCombo.getItemCount() - 1);
    }

    private void initComponents()
    {
        everyMonthPanel = new JPanel();
        everyMonthRadio = new JRadioButton();
        intervalPanel = new JPanel();
        intervalRadio = new JRadioButton();
        intervalField = new FilteredTextField( new RestrictedDocumentFilter(2, "0123456789")  );
        monthsLabel = new JLabel();
        repeatOnPanel = new JPanel();
        repeatOnLabel = new JLabel();
        monthDayPanel = new JPanel();
        monthDayRadio = new JRadioButton();
        monthDayCombo = new JComboBox<String>();
        dayOfMonthLabel = new JLabel();
        weekNumberPanel = new JPanel();
        weekNumberRadio = new JRadioButton();
        weekNumberCombo = new JComboBox<String>();
        weekdayCombo = new JComboBox<String>();
        ofTheMonthLabel = new JLabel();

        // Passing null lets Swing compute the maximum size from the layout again, while the
        // minimum keeps room for the 360-pixel rows.
        setMaximumSize(null);
        setMinimumSize(new Dimension(360, 100));
        setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));

        // Each row panel is fixed at 360 pixels wide for minimum, preferred and maximum size, so
        // all rows share one width and keep their contents left-aligned.
        everyMonthPanel.setMaximumSize(new Dimension(360, 25));
        everyMonthPanel.setMinimumSize(new Dimension(360, 25));
        everyMonthPanel.setPreferredSize(new Dimension(360, 25));
        everyMonthPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        everyMonthRadio.setFont(new Font("Dialog", Font.PLAIN, 12));
        everyMonthRadio.setText(labels.getString("EVERY_MONTH_LABEL"));
        everyMonthRadio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        everyMonthPanel.add(everyMonthRadio);
        add(everyMonthPanel);

        intervalPanel.setMaximumSize(new Dimension(360, 25));
        intervalPanel.setMinimumSize(new Dimension(360, 25));
        intervalPanel.setPreferredSize(new Dimension(360, 25));
        intervalPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        intervalRadio.setFont(new Font("Dialog", Font.PLAIN, 12));
        intervalRadio.setText(labels.getString("EVERY_LABEL"));
        intervalRadio.setActionCommand("");
        intervalRadio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        intervalPanel.add(intervalRadio);
        intervalField.setMaximumSize(new Dimension(30, 20));
        intervalField.setMinimumSize(new Dimension(30, 20));
        intervalField.setPreferredSize(new Dimension(30, 20));
        intervalField.setAutoAdvance(false);
        // Focusing the interval field selects the interval radio, so typing a number is enough for
        // toRule to use it.
        intervalField.addFocusListener(new FocusAdapter()
        {

            public void focusGained(FocusEvent evt)
            {
                onIntervalFocus(evt);
            }
        });
        intervalPanel.add(intervalField);
        monthsLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        monthsLabel.setText(labels.getString("MONTHS_LABEL"));
        intervalPanel.add(monthsLabel);
        add(intervalPanel);
        repeatOnPanel.setMaximumSize(new Dimension(360, 23));
        repeatOnPanel.setMinimumSize(new Dimension(360, 23));
        repeatOnPanel.setPreferredSize(new Dimension(360, 23));
        repeatOnPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        repeatOnLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        repeatOnLabel.setText(labels.getString("REPEAT_ON_LABEL"));
        repeatOnPanel.add(repeatOnLabel);
        add(repeatOnPanel);

        monthDayPanel.setMaximumSize(new Dimension(360, 27));
        monthDayPanel.setMinimumSize(new Dimension(360, 27));
        monthDayPanel.setPreferredSize(new Dimension(360, 27));
        monthDayPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        monthDayRadio.setFont(new Font("Dialog", Font.PLAIN, 12));
        monthDayRadio.setText(labels.getString("THE_LABEL"));
        monthDayRadio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        monthDayPanel.add(monthDayRadio);

        monthDayCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
        monthDayCombo.setMaximumSize(new Dimension(60, 20));
        monthDayCombo.setMinimumSize(new Dimension(60, 20));
        monthDayCombo.setPreferredSize(new Dimension(60, 20));
        // Focusing the day combo switches the type group to day-of-month mode, so picking a day
        // there is what toRule reads.
        monthDayCombo.addFocusListener(new FocusAdapter()
        {

            public void focusGained(FocusEvent evt)
            {
                onMonthDayFocus(evt);
            }
        });
        monthDayPanel.add(monthDayCombo);
        dayOfMonthLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        dayOfMonthLabel.setText(labels.getString("DAY_OF_THE_MONTH_LABEL"));
        monthDayPanel.add(dayOfMonthLabel);
        add(monthDayPanel);

        weekNumberPanel.setMaximumSize(new Dimension(360, 25));
        weekNumberPanel.setMinimumSize(new Dimension(360, 25));
        weekNumberPanel.setPreferredSize(new Dimension(360, 25));
        weekNumberPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 3));
        weekNumberRadio.setFont(new Font("Dialog", Font.PLAIN, 12));
        weekNumberRadio.setText(labels.getString("THE_LABEL"));
        // The week-number radio's action command is read from a resource bundle loaded here by
        // path, not from the inherited labels.
        ResourceBundle b1 = ResourceBundle.getBundle("com/blueprint/scheduling/client/ui/resources/i18n/OMSSchedulingLabels");
        weekNumberRadio.setActionCommand(b1.getString("BY_WEEKNUMBER_ACTION_COMMAND"));
        weekNumberRadio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        weekNumberPanel.add(weekNumberRadio);
        weekNumberCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
        weekNumberCombo.setMaximumSize(new Dimension(60, 20));
        weekNumberCombo.setMinimumSize(new Dimension(60, 20));
        weekNumberCombo.setPreferredSize(new Dimension(60, 20));
        // Focusing either the week-number combo or the weekday combo selects the week-number
        // radio, because both feed the same branch of toRule.
        weekNumberCombo.addFocusListener(new FocusAdapter()
        {

            public void focusGained(FocusEvent evt)
            {
                onWeekNumberFocus(evt);
            }
        });
        weekNumberPanel.add(weekNumberCombo);

        weekdayCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
        weekdayCombo.setMaximumSize(new Dimension(100, 20));
        weekdayCombo.setMinimumSize(new Dimension(100, 20));
        weekdayCombo.setPreferredSize(new Dimension(100, 20));
        weekdayCombo.addFocusListener(new FocusAdapter()
        {

            public void focusGained(FocusEvent evt)
            {
                onWeekdayFocus(evt);
            }
        });
        weekNumberPanel.add(weekdayCombo);
        ofTheMonthLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        ofTheMonthLabel.setText(labels.getString("OF_THE_MONTH_LABEL"));
        weekNumberPanel.add(ofTheMonthLabel);
        add(weekNumberPanel);
    }

    private void onMonthDayFocus(FocusEvent evt)
    {
        typeGroup.setSelected(monthDayRadio.getModel(), true);
    }

    void onWeekdayFocus(FocusEvent evt)
    {
        typeGroup.setSelected(weekNumberRadio.getModel(), true);
    }

    void onWeekNumberFocus(FocusEvent evt)
    {
        typeGroup.setSelected(weekNumberRadio.getModel(), true);
    }

    void onIntervalFocus(FocusEvent evt)
    {
        intervalGroup.setSelected(intervalRadio.getModel(), true);
    }

    private void onEveryFocus(FocusEvent evt)
    {
        intervalGroup.setSelected(intervalRadio.getModel(), true);
    }

    /**
     * MAX_MONTH_DAYS counts the numbered day items; LAST_KEYWORD marks the WEEKDAYS entry for the
     * last day; and LAST_DAYS_RULE lists the days from which BYSETPOS=-1 takes the last one
     * present in the month.
     */
    private final int MAX_MONTH_DAYS = 30;
    private final String LAST_KEYWORD = "last";
    private final String LAST_DAYS_RULE = "BYMONTHDAY=28,29,30,31;";
    protected ButtonGroup intervalGroup;
    protected ButtonGroup typeGroup;
    private JComboBox monthDayCombo;
    private JComboBox weekNumberCombo;
    private JComboBox weekdayCombo;
    private JLabel monthsLabel;
    private JLabel repeatOnLabel;
    private JLabel ofTheMonthLabel;
    private JLabel dayOfMonthLabel;
    private JPanel everyMonthPanel;
    private JPanel intervalPanel;
    private JPanel repeatOnPanel;
    private JPanel monthDayPanel;
    private JPanel weekNumberPanel;
    private JRadioButton everyMonthRadio;
    private JRadioButton intervalRadio;
    private JRadioButton weekNumberRadio;
    private JRadioButton monthDayRadio;
    private FilteredTextField intervalField;
}
