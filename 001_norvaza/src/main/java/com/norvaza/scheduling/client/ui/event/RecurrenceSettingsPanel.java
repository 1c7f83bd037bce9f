/*
 * Builds and edits an iCalendar-style RRULE string through Swing controls. Construction runs
 * initComponents to create the widgets, then initialize, which adds one editor card per frequency,
 * wires the frequency and end radio groups, and loads an existing RecurrencePattern into them when
 * one is given. getPattern and validateRecurrence both go through buildRecurrenceString, which
 * reads the selected frequency, the chosen end condition and the selected frequency card's own
 * rule text. Listeners on the end-date spinners, the count field and the frequency buttons move
 * the radio selections and the visible card as the user edits, so the controls must exist before
 * any of them fire.
 */
package com.norvaza.scheduling.client.ui.event;

import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.norvaza.scheduling.client.ui.common.CalendarPopupButton;
import com.norvaza.scheduling.client.ui.common.FilteredTextField;
import com.norvaza.scheduling.client.ui.common.LocalizedPanel;
import com.norvaza.scheduling.client.ui.common.RestrictedDocumentFilter;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.miginfocom.calendar.spinner.DateSpinnerGroup;
import com.miginfocom.calendar.spinner.SlimDateSpinner;
import com.miginfocom.util.dates.DateChangeEvent;
import com.miginfocom.util.dates.DateChangeListener;
import com.sun.comclient.calendar.DateTime;
import com.sun.comclient.calendar.RecurrencePattern;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;
import org.jdesktop.layout.GroupLayout;

/**
 * Panel for editing RRULE strings for Recurrence Rules.
 * A radio button set chooses the repeat frequency and a card panel
 * displays the matching pattern editor. The recurrence can end on a date,
 * after a number of events, or have no end date.
 */
public class RecurrenceSettingsPanel extends LocalizedPanel implements DateChangeListener,
        ActionListener {

    protected SchedulingActivity event;
    /**
     * Year, month and day spinner groups for the start and end rows; they are created in
     * initEndButtons, so they are null until initialize has run.
     */
    protected DateSpinnerGroup startDateGroup;
    protected DateSpinnerGroup endDateGroup;
    /**
     * Zone used by every spinner and date formatter; it must be set before initialize, because
     * createDateSpinners reads it.
     */
    protected TimeZone timeZone;
    /**
     * Pattern loaded into the controls at start-up; null for a new rule, in which case Daily and
     * No end date are preselected. Edits do not update it, because getPattern builds a new pattern
     * each time.
     */
    protected RecurrencePattern pattern;
    protected ButtonGroup frequencyGroup;
    protected ButtonGroup endGroup;
    /**
     * Frequency buttons in the order daily, weekly, monthly, yearly, filled by
     * initFrequencyButtons.
     */
    protected JRadioButton[] frequencyButtons;
    /**
     * Start date of the activity being edited; when null the start spinners keep their own initial
     * date and no month day is preselected in the monthly card.
     */
    protected Date startDate;
    /**
     * Shared by all instances and assigned at the end of each constructor, so it is null until the
     * first panel finishes construction; buildRecurrenceString logs through it and therefore must
     * not be reached during construction.
     */
    private static Logger log;
    /* Recurring Event Panels */

    /**
     * Daily recurrence panel
     */
    protected RecurrenceWeekPanel dailyPanel;
    /**
     * Weekly recurrence pattern panel
     */
    protected RecurrencePanel weeklyPanel;

    /**
     * Monthly recurrence pattern panel
     */
    protected RecurrenceEditPanel monthlyPanel;
    /**
     * Yearly recurrence pattern panel
     */
    protected MonthlyRecurrencePanel yearlyPanel;
    private static final int MAX_VISIBLE_ITEMS = 10;
    private static final int FREQUENCY_COUNT = 4;

    /**
     * Names of RRULE parts that validateRecurrence checks; each must match the text left of = in
     * the built string exactly, case included.
     */
    private final String INTERVAL_KEY = "INTERVAL";
    private final String COUNT_KEY = "COUNT";
    private final String BYDAY_KEY = "BYDAY";

    /**
     * Messages returned by validateRecurrence for the matching key above; only the first failing
     * part is reported.
     */
    private final String INTERVAL_MESSAGE = "Please specify an interval greater than 0.";
    private final String COUNT_MESSAGE = "Please specify how many events to create.";
    private final String BYDAY_MESSAGE = "Pleaes select a day to repeat on.";

    private JLabel repeatLabel;
    private JLabel startLabel;
    private JLabel endLabel;
    private JLabel noticeDetailLabel;
    private JLabel createLabel;
    private JLabel eventsLabel;
    private JLabel noEndDateLabel;
    private JLabel noticeLabel;
    private JPanel cardPanel;
    private JPanel startPanel;
    private JPanel startRow;
    private JPanel endRow;
    private JPanel endDatePanel;
    private JPanel countPanel;
    private JPanel repeatPanel;
    private JPanel noEndPanel;
    private JPanel noticePanel;
    private JRadioButton dailyButton;
    private JRadioButton weeklyButton;
    private JRadioButton monthlyButton;
    private JRadioButton yearlyButton;
    private JRadioButton endDateButton;
    private JRadioButton countButton;
    private JRadioButton noEndButton;
    private JSeparator topSeparator;
    private JSeparator bottomSeparator;
    /**
     * Text from this field is copied unchanged into the COUNT part, and focusing it selects the
     * count end option through CountFocusListener.
     */
    private FilteredTextField countField;

    /**
     * Initialize a new panel with default values and time zone
     */
    public RecurrenceSettingsPanel() {
        // Uses the JVM default zone and leaves pattern and startDate null, so initialize shows a
        // blank daily rule with no end date.
        timeZone = TimeZone.getDefault();
        initComponents();
        initialize();
        log = Logger.getLogger(getClass());
    }

    /** Builds a recurrence pattern from the panel's current state. */
    public RecurrencePattern getPattern() {
        // Each call builds a fresh pattern from the current controls; the text is not checked
        // here, and validateRecurrence applies the basic checks separately.
        return new RecurrencePattern(buildRecurrenceString());
    }

    /**
     * Construct an RRULE string that represents the current panel's state.
     *
     * @return an RRULE string
     */
    private String buildRecurrenceString() {
        String pattern;
        // Parts are joined in a fixed order: FREQ, then at most one of UNTIL and COUNT because the
        // end buttons share one group, then the text from the selected frequency's card. For a
        // weekly rule ending after 5 events the string begins RRULE:FREQ=WEEKLY;COUNT=5; followed
        // by the weekly panel's text.
        pattern = "RRULE:"; //$NON-NLS-1$

        //frequency
        pattern = pattern + "FREQ=" + frequencyGroup.getSelection().getActionCommand().toUpperCase() + ";"; //$NON-NLS-1$ //$NON-NLS-2$

        //date time range
        if (endGroup.isSelected(endDateButton.getModel())) {
            DateTime endDate = new DateTime();
            endDate.setTime(endDateGroup.getDate());
            // Moves the until time to 23:59:59 on the chosen day, so an occurrence later on that
            // day still falls before UNTIL.
            endDate.setTime(23, 59, 59);
            pattern += "UNTIL=" + endDate.toISO8601() + ";"; //$NON-NLS-1$ //$NON-NLS-2$
        }

        //count range
        if (endGroup.isSelected(countButton.getModel())) {
            pattern += "COUNT=" + countField.getText() + ";"; //$NON-NLS-1$ //$NON-NLS-2$
        }

        // Only the card for the selected frequency contributes; the other cards keep their state
        // but are ignored. Any selection other than the first three, yearly included, falls to the
        // final branch.
        if (frequencyGroup.getSelection() == dailyButton.getModel()) {
            pattern += dailyPanel.getRecurrenceRule();
        } else if (frequencyGroup.getSelection() == weeklyButton.getModel()) {
            pattern += weeklyPanel.getPattern();
        } else if (frequencyGroup.getSelection() == monthlyButton.getModel()) {
            pattern += monthlyPanel.toRule();
        } else {
            pattern += yearlyPanel.toRuleString();
        }

        log.debug("Recurrence pattern string: " + pattern); //$NON-NLS-1$
        return pattern;
    }

    /**
     * Validate the current state of the recurrence rule editor. Only the basic
     * fields are validated.
     *
     * @return a message string if errors exist, null otherwise.
     */
    public String validateRecurrence() {
        // Checks the same string getPattern would wrap, so what passes here is exactly what would
        // be saved.
        String pattern = buildRecurrenceString();
        // Splitting on ; and then on = gives name and value pairs; the first piece is RRULE:FREQ,
        // which matches no key. Java's split drops trailing empty strings, so COUNT= becomes the
        // single piece COUNT and parts.length is 1.
        String[] children = pattern.split(";"); //$NON-NLS-1$
        for (int i = 0; i < children.length; i++) {
            String[] parts = children[i].split("="); //$NON-NLS-1$
            String name = parts[0];
            if (name.equals(INTERVAL_KEY)) {
                // INTERVAL=0 returns the interval message and INTERVAL=2 passes; a value that is
                // present but not an integer makes parseInt throw NumberFormatException instead of
                // returning a message.
                if (parts.length < 2 || Integer.parseInt(parts[1]) < 1) {
                    return INTERVAL_MESSAGE;
                }
            }
            if (name.equals(COUNT_KEY)) {
                if (parts.length < 2 || Integer.parseInt(parts[1]) < 1) {
                    return COUNT_MESSAGE;
                }
            }
            if (name.equals(BYDAY_KEY)) {
                // BYDAY is only checked for having some value; its day codes are not examined.
                if (parts.length < 2) {
                    return BYDAY_MESSAGE;
                }
            }
        }
        // Null means every checked part passed, which is also the result when none of the three
        // keys appears.
        return null;
    }

    public RecurrenceSettingsPanel(RecurrencePattern pattern,
            SchedulingActivity master, TimeZone timeZone) {
        // Widgets are built before the fields are set, and initialize then reads pattern,
        // startDate and timeZone, so these assignments must stay between the two calls. master
        // must be non-null because its start date is read.
        initComponents();
        this.timeZone = timeZone;
        this.pattern = pattern;
        // A null start date leaves startDate null, giving the same start-up for that field as the
        // default constructor.
        if (master.getStartDate() != null) {
            this.startDate = master.getStartDate();
        }
        initialize();
        log = Logger.getLogger(getClass());
    }

    /**
     * Initialize the panel, set up the pattern chooser panels and show one if
     * necessary.
     */
    public void initialize() {
        // Cards must exist before initFrequencyButtons loads the pattern into them and shows one;
        // the end controls are set up last.
        initPatternPanels();
        initFrequencyButtons();
        initEndButtons();
        // Every occurrence of 60 in the localized notice text is replaced by the limit from
        // SchedulingMainPanel; text containing no 60 is left as it is.
        noticeDetailLabel.setText(noticeDetailLabel.getText().replace("60", String.valueOf(SchedulingMainPanel.getInstance().getMaxRecurringInstances()))); //$NON-NLS-1$
    }

    private void initFrequencyButtons() {
        frequencyGroup = new ButtonGroup();
        frequencyButtons = new JRadioButton[FREQUENCY_COUNT];
        frequencyButtons[0] = dailyButton;
        frequencyButtons[1] = weeklyButton;
        frequencyButtons[2] = monthlyButton;
        frequencyButtons[3] = yearlyButton;

        for (int i = 0; i < frequencyButtons.length; i++) {
            frequencyGroup.add(frequencyButtons[i]);
            // This panel is added as an ActionListener only here, on the frequency buttons, which
            // is why actionPerformed can cast its source to JRadioButton.
            frequencyButtons[i].addActionListener(this);
            // The match is case-insensitive against the action commands. Selecting through the
            // group fires no action event, so the card has to be shown explicitly.
            if ((pattern != null)
                    && pattern.getFrequency().equalsIgnoreCase(frequencyButtons[i].getActionCommand())) {
                frequencyGroup.setSelected(frequencyButtons[i].getModel(), true);
                showCard(cardPanel, frequencyButtons[i].getActionCommand());
            }
        }
        // Hands the pattern to the card for its frequency; any frequency other than daily, weekly
        // and monthly goes to the yearly panel.
        if (pattern != null) {
            if (pattern.getFrequency().equalsIgnoreCase("DAILY")) //$NON-NLS-1$
            {
                dailyPanel.setRecurrencePattern(pattern);
            } else if (pattern.getFrequency().equalsIgnoreCase("WEEKLY")) //$NON-NLS-1$
            {
                weeklyPanel.setPattern(pattern);
            } else if (pattern.getFrequency().equalsIgnoreCase("MONTHLY")) //$NON-NLS-1$
            {
                monthlyPanel.applyPattern(pattern);
            } else {
                yearlyPanel.showPattern(pattern);
            }
        } else {
            // No card is shown explicitly here; CardLayout displays the first card added, which
            // initPatternPanels makes the daily one.
            frequencyGroup.setSelected(dailyButton.getModel(), true);
        }
    }

    private void initEndButtons() {
        endGroup = new ButtonGroup();
        endGroup.add(endDateButton);
        endGroup.add(countButton);
        endGroup.add(noEndButton);

        // Only the end row gets a calendar popup; the start date is shown read-only.
        startDateGroup = createDateSpinners(startPanel, false);
        endDateGroup = createDateSpinners(endDatePanel, true);

        // This panel listens to both groups, but dateRangeChanged acts only on changes from the
        // end group.
        startDateGroup.addDateChangeListener(this);
        endDateGroup.addDateChangeListener(this);

        // Skipped when the spinners already show the start date, so the start group is not sent a
        // redundant change.
        if ((startDate != null) && !startDate.equals(startDateGroup.getDate())) {
            startDateGroup.setDate(startDate);
        }

        // The cast holds because createDateSpinners builds every group from three SlimDateSpinner
        // instances; disabling them keeps the start date fixed to the activity's.
        for (int n = 0; n < startDateGroup.getSpinners().length; n++) {
            ((SlimDateSpinner) startDateGroup.getSpinners()[n]).setEnabled(false);
        }

        // No end date is the default; the checks below override it, and when a pattern carries
        // both an until date and a count, the count selection wins because it runs last.
        endGroup.setSelected(noEndButton.getModel(), true);

        if (pattern != null) {
            if (pattern.getUntilDate() != null) {
                // The end-date radio is selected explicitly afterwards, so the result does not
                // depend on whether setDate fires a change event.
                endDateGroup.setDate(pattern.getUntilDate().getTime());
                endGroup.setSelected(endDateButton.getModel(), true);
            }
            // A count of zero or below is treated as no count and leaves the field empty.
            if (pattern.getCount() > 0) {
                countField.setText(Integer.toString(pattern.getCount()));
                endGroup.setSelected(countButton.getModel(), true);
            }
        }
    }

    private void initPatternPanels() {

        dailyPanel = new RecurrenceWeekPanel();
        weeklyPanel = new RecurrencePanel();
        monthlyPanel = new RecurrenceEditPanel();
        yearlyPanel = new MonthlyRecurrencePanel();
        // Each card is keyed by its button's action command, the same string that
        // initFrequencyButtons and actionPerformed pass to showCard.
        cardPanel.add(dailyButton.getActionCommand(), dailyPanel);
        cardPanel.add(weeklyButton.getActionCommand(), weeklyPanel);
        cardPanel.add(monthlyButton.getActionCommand(), monthlyPanel);
        cardPanel.add(yearlyButton.getActionCommand(), yearlyPanel);
        if (startDate != null) {
            // Date.getDate gives the day of month, 1 to 31, in the JVM default zone rather than
            // the panel's timeZone; a start on the 15th preselects day 15 in the monthly card.
            monthlyPanel.selectMonthDay(startDate.getDate());
        }
    }

    private DateSpinnerGroup createDateSpinners(JPanel panel,
            boolean addCalendar) {
        // Each spinner shows one field, a four-digit year, the full month name and a two-digit
        // day, all formatted in the panel's zone so the displayed fields agree with the group's
        // date.
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy"); //$NON-NLS-1$
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM"); //$NON-NLS-1$
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd"); //$NON-NLS-1$

        yearFormat.setTimeZone(timeZone);
        monthFormat.setTimeZone(timeZone);
        dayFormat.setTimeZone(timeZone);

        SlimDateSpinner year =
                new SlimDateSpinner(
                timeZone, null, 2,
                1, yearFormat, Color.BLACK, Color.LIGHT_GRAY, 10, -10, 0);
        SlimDateSpinner month =
                new SlimDateSpinner(
                timeZone, null, 2, 2, monthFormat, Color.BLACK, Color.LIGHT_GRAY, 10, -10, 0);
        SlimDateSpinner day =
                new SlimDateSpinner(
                timeZone, null, 2, 5, dayFormat, Color.BLACK, Color.LIGHT_GRAY, 10, -10, 0);
        panel.add(year);
        panel.add(month);
        panel.add(day);
        // The group combines the three spinners in year, month, day order into one date;
        // initEndButtons relies on every member being a SlimDateSpinner.
        DateSpinnerGroup spinners =
                new DateSpinnerGroup(new JComponent[]{year, month, day},
                timeZone, null);
        if (addCalendar) {
            // The popup starts at the current time and is then kept in step both ways: a pick in
            // its month view writes to the spinners, and spinner changes write back to the popup.
            CalendarPopupButton popupButton = new CalendarPopupButton(new Date(), timeZone);
            popupButton.getMonthView().addActionListener(new PopupDateSelectListener(this, popupButton, spinners));
            panel.add(popupButton);
            spinners.addDateChangeListener(new PopupDateChangeListener(this, popupButton, spinners));
        }
        panel.setVisible(true);
        return spinners;
    }

    private void showCard(JPanel panel, String name) {
        // The cast requires a CardLayout, which holds for cardPanel, the only panel passed here.
        CardLayout c = (CardLayout) panel.getLayout();
        c.show(panel, name);
    }

    public void dateRangeChanged(DateChangeEvent event) {
        // Any change reported by the end spinners selects the end-date option, so editing the end
        // date also chooses that way of ending.
        if (event.getSource().equals(endDateGroup)) {
            endGroup.setSelected(endDateButton.getModel(), true);
        }
    }

    public void actionPerformed(ActionEvent evt) {
        JRadioButton button = (JRadioButton) evt.getSource();

        // Switches only the visible card; buildRecurrenceString reads the selected button, not the
        // card on show.
        showCard(cardPanel, button.getActionCommand());
    }

    /**
     * Returns true without comparing whenever the end is a count or no end date.
     */
    public boolean isEndAfterStart() {
        boolean valid = true;
        if (endGroup.isSelected(endDateButton.getModel())) {
            // Both dates are cloned so truncating them leaves the spinners' values alone, then cut
            // to midnight in the JVM default zone. The test is strictly after: for a start on day
            // 10 at 14:30, an end on day 10 at 09:00 gives false and an end on day 11 gives true.
            Date start = (Date)startDateGroup.getDate().clone();
            Date end = (Date)endDateGroup.getDate().clone();
            start.setHours(0);
            start.setMinutes(0);
            start.setSeconds(0);
            // Integer division by 1000 and back drops the milliseconds, which setSeconds leaves in
            // place.
            start.setTime(start.getTime() / 1000 * 1000);
            end.setHours(0);
            end.setMinutes(0);
            end.setSeconds(0);
            end.setTime(end.getTime() / 1000 * 1000);
            valid = end.after(start);
        }
        return valid;
    }

    /*
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        repeatPanel = new JPanel();
        repeatLabel = new JLabel();
        dailyButton = new JRadioButton();
        weeklyButton = new JRadioButton();
        monthlyButton = new JRadioButton();
        yearlyButton = new JRadioButton();
        cardPanel = new JPanel();
        topSeparator = new JSeparator();
        startRow = new JPanel();
        startLabel = new JLabel();
        startPanel = new JPanel();
        endRow = new JPanel();
        endLabel = new JLabel();
        endDatePanel = new JPanel();
        endDateButton = new JRadioButton();
        countPanel = new JPanel();
        countButton = new JRadioButton();
        createLabel = new JLabel();
        countField = new FilteredTextField(
                new RestrictedDocumentFilter(3, "0123456789")); //$NON-NLS-1$
        eventsLabel = new JLabel();
        noEndPanel = new JPanel();
        noEndButton = new JRadioButton();
        noEndDateLabel = new JLabel();
        noticePanel = new JPanel();
        noticeLabel = new JLabel();
        noticeDetailLabel = new JLabel();
        bottomSeparator = new JSeparator();

        // Equal minimum, maximum and preferred sizes fix the panel at 500 by 350 under any parent
        // layout.
        setMaximumSize(new Dimension(500, 350));
        setMinimumSize(new Dimension(500, 350));
        setPreferredSize(new Dimension(500, 350));
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        repeatPanel.setMaximumSize(new java.awt.Dimension(480, 175));
        repeatPanel.setMinimumSize(new java.awt.Dimension(480, 175));
        // labels is inherited from LocalizedPanel and supplies the visible button and label texts.
        repeatLabel.setText(labels.getString("REPEAT_PATTERN_LABEL"));

        dailyButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        dailyButton.setText(labels.getString("REPEAT_PATTERN_DAILY_LABEL"));
        // Action commands are the RRULE frequency names; buildRecurrenceString writes them into
        // FREQ and initPatternPanels uses them as card keys.
        dailyButton.setActionCommand("DAILY");
        dailyButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        dailyButton.setMaximumSize(new java.awt.Dimension(45, 22));
        dailyButton.setMinimumSize(new java.awt.Dimension(45, 20));
        // Component names are read from this separately loaded bundle rather than from labels;
        // getBundle throws MissingResourceException if the bundle cannot be found.
        ResourceBundle bundle = ResourceBundle.getBundle("com/blueprint/scheduling/client/ui/resources/i18n/OMSSchedulingLabels"); //$NON-NLS-1$
        dailyButton.setName(bundle.getString("REPEAT_PATTERN_DAILY_LABEL")); //$NON-NLS-1$
        dailyButton.setPreferredSize(new java.awt.Dimension(45, 20));
        weeklyButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        weeklyButton.setText(labels.getString("REPEAT_PATTERN_WEEKLY_LABEL"));
        weeklyButton.setActionCommand("WEEKLY");
        weeklyButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        weeklyButton.setMaximumSize(new java.awt.Dimension(45, 20));
        weeklyButton.setMinimumSize(new java.awt.Dimension(45, 20));
        weeklyButton.setName(bundle.getString("REPEAT_PATTERN_WEEKLY_LABEL")); //$NON-NLS-1$
        weeklyButton.setPreferredSize(new java.awt.Dimension(45, 20));
        monthlyButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        monthlyButton.setText(labels.getString("REPEAT_PATTERN_MONTHLY_LABEL"));
        monthlyButton.setActionCommand("MONTHLY");
        monthlyButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        monthlyButton.setMaximumSize(new java.awt.Dimension(45, 20));
        monthlyButton.setMinimumSize(new java.awt.Dimension(45, 20));
        monthlyButton.setName(bundle.getString("REPEAT_PATTERN_MONTHLY_LABEL")); //$NON-NLS-1$
        monthlyButton.setPreferredSize(new java.awt.Dimension(45, 20));
        yearlyButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        yearlyButton.setText(labels.getString("REPEAT_PATTERN_YEARLY_LABEL"));
        yearlyButton.setActionCommand("YEARLY");
        yearlyButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        yearlyButton.setMaximumSize(new java.awt.Dimension(45, 20));
        yearlyButton.setMinimumSize(new java.awt.Dimension(45, 20));
        yearlyButton.setName(bundle.getString("REPEAT_PATTERN_YEARLY_LABEL")); //$NON-NLS-1$
        yearlyButton.setPreferredSize(new java.awt.Dimension(45, 20));
        cardPanel.setBorder(BorderFactory.createEtchedBorder());
        cardPanel.setMinimumSize(new java.awt.Dimension(368, 150));
        cardPanel.setRequestFocusEnabled(false);
        // CardLayout is required here because showCard casts cardPanel's layout to it.
        cardPanel.setLayout(new CardLayout());
        GroupLayout repeatPanelLayout = new GroupLayout(repeatPanel);
        repeatPanel.setLayout(repeatPanelLayout);
        // The four buttons share one column 20 pixels in, with cardPanel fixed at 368 wide to
        // their right, and the repeat label has its own row above.
        repeatPanelLayout.setHorizontalGroup(
                repeatPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(repeatPanelLayout.createSequentialGroup().add(20, 20, 20).add(repeatPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING).add(yearlyButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(monthlyButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(weeklyButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(dailyButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(cardPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 368, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).add(repeatPanelLayout.createSequentialGroup().add(repeatLabel).addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        repeatPanelLayout.setVerticalGroup(
                repeatPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(repeatPanelLayout.createSequentialGroup().add(repeatLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 22, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(7, 7, 7).add(repeatPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(repeatPanelLayout.createSequentialGroup().add(dailyButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 28, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(weeklyButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 28, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(monthlyButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 28, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(0, 0, 0).add(yearlyButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).add(cardPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));

        add(repeatPanel);

        topSeparator.setMaximumSize(new java.awt.Dimension(480, 5));
        topSeparator.setMinimumSize(new java.awt.Dimension(480, 5));
        topSeparator.setPreferredSize(new java.awt.Dimension(480, 5));
        add(topSeparator);

        startRow.setMaximumSize(new java.awt.Dimension(480, 35));
        startRow.setMinimumSize(new java.awt.Dimension(480, 35));
        startRow.setPreferredSize(new java.awt.Dimension(480, 35));
        startRow.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 5));

        startLabel.setText(labels.getString("START_LABEL"));
        startLabel.setMaximumSize(new java.awt.Dimension(68, 14));
        startLabel.setMinimumSize(new java.awt.Dimension(68, 14));
        startLabel.setPreferredSize(new java.awt.Dimension(68, 14));
        startRow.add(startLabel);

        startPanel.setMaximumSize(new java.awt.Dimension(400, 25));
        startPanel.setMinimumSize(new java.awt.Dimension(400, 25));
        startPanel.setPreferredSize(new java.awt.Dimension(400, 25));
        startPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 0));
        startRow.add(startPanel);

        add(startRow);

        endRow.setMaximumSize(new java.awt.Dimension(480, 120));
        endRow.setMinimumSize(new java.awt.Dimension(480, 120));
        endRow.setPreferredSize(new java.awt.Dimension(480, 120));
        endLabel.setText(labels.getString("END_LABEL"));
        endDatePanel.setMaximumSize(new java.awt.Dimension(320, 25));
        endDatePanel.setMinimumSize(new java.awt.Dimension(320, 25));
        endDatePanel.setPreferredSize(new java.awt.Dimension(320, 25));
        endDatePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 0));
        endDateButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        endDatePanel.add(endDateButton);

        countPanel.setMaximumSize(new java.awt.Dimension(320, 25));
        countPanel.setMinimumSize(new java.awt.Dimension(320, 25));
        countPanel.setPreferredSize(new java.awt.Dimension(320, 25));
        countPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 0));
        countButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        countPanel.add(countButton);

        createLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        createLabel.setText(labels.getString("CREATE_LABEL"));
        countPanel.add(createLabel);

        countField.setMaximumSize(new java.awt.Dimension(30, 20));
        countField.setMinimumSize(new java.awt.Dimension(30, 20));
        countField.setPreferredSize(new java.awt.Dimension(30, 20));
        countField.setAutoAdvance(false);
        // Focusing the count field selects the count option, so entering a number also chooses
        // that way of ending.
        countField.addFocusListener(new CountFocusListener(this));

        countPanel.add(countField);

        eventsLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        eventsLabel.setText(labels.getString("EVENTS_LABEL"));
        countPanel.add(eventsLabel);

        noEndPanel.setMaximumSize(new java.awt.Dimension(435, 25));
        noEndPanel.setMinimumSize(new java.awt.Dimension(435, 25));
        noEndPanel.setPreferredSize(new java.awt.Dimension(435, 25));
        noEndPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 0));
        noEndButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        noEndPanel.add(noEndButton);

        noEndDateLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        noEndDateLabel.setText(labels.getString("REPEAT_PATTERN_NO_END_DATE_LABEL"));
        noEndPanel.add(noEndDateLabel);

        noticePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        noticeLabel.setText(labels.getString("REPEAT_PATTERN_NOTICE_LABEL"));
        noticeLabel.setVerticalAlignment(SwingConstants.TOP);
        noticeLabel.setMaximumSize(new java.awt.Dimension(150, 14));
        noticeLabel.setMinimumSize(new java.awt.Dimension(150, 14));
        noticeLabel.setPreferredSize(new java.awt.Dimension(150, 14));
        noticePanel.add(noticeLabel);

        noticeDetailLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        // initialize later replaces any 60 in this text with the instance limit.
        noticeDetailLabel.setText(labels.getString("REPEAT_PATTERN_NOTICE_DETAIL_LABEL"));
        noticeDetailLabel.setVerticalAlignment(SwingConstants.TOP);
        noticeDetailLabel.setMaximumSize(new java.awt.Dimension(150, 125));
        noticeDetailLabel.setMinimumSize(new java.awt.Dimension(150, 125));
        noticeDetailLabel.setPreferredSize(new java.awt.Dimension(150, 125));
        noticePanel.add(noticeDetailLabel);


        bottomSeparator.setMaximumSize(new java.awt.Dimension(480, 10));
        bottomSeparator.setMinimumSize(new java.awt.Dimension(480, 10));
        bottomSeparator.setPreferredSize(new java.awt.Dimension(480, 10));
        bottomSeparator.setRequestFocusEnabled(false);
        GroupLayout endRowLayout = new GroupLayout(endRow);
        endRow.setLayout(endRowLayout);
        // bottomSeparator sits at the top of endRow, above the end label, dividing the start row
        // from the end options, with noticePanel 156 wide to their right.
        endRowLayout.setHorizontalGroup(
                endRowLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(endRowLayout.createSequentialGroup().add(endRowLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING).add(endRowLayout.createSequentialGroup().add(endRowLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(org.jdesktop.layout.GroupLayout.TRAILING, endRowLayout.createSequentialGroup().add(endLabel).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(endDatePanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 273, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).add(endRowLayout.createSequentialGroup().add(45, 45, 45).add(endRowLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(noEndPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE).add(countPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)))).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(noticePanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 156, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).add(org.jdesktop.layout.GroupLayout.LEADING, bottomSeparator, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 480, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).addContainerGap()));
        endRowLayout.setVerticalGroup(
                endRowLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(endRowLayout.createSequentialGroup().add(bottomSeparator, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(endRowLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING).add(endRowLayout.createSequentialGroup().add(endRowLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(endLabel).add(endDatePanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(countPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(noEndPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).add(noticePanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 92, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).add(12, 12, 12)));


        add(endRow);

    }

    final void onCountFocusGained(FocusEvent evt) {
        // Runs on every focus gain, including focus reached by keyboard, and replaces whichever
        // end option was selected.
        endGroup.setSelected(countButton.getModel(), true);
    }
}
