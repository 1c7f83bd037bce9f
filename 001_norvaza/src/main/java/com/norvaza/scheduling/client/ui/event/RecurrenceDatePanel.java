/*
 * Edits the start date and time of a scheduling activity with five spinners (year, month, day,
 * hour, minute) tied together in one DateSpinnerGroup, plus a popup calendar button, shown above a
 * duration panel. When the spinners change, a 500 ms Swing timer restarts. When the timer fires,
 * the grouped date and the duration panel's value are written back to the activity as its new date
 * range. Changes the other way arrive as "activityDuration" property events from the activity,
 * which reset the spinners and hide the time fields for all-day activities. Only the TimeZone
 * constructor builds the spinners and the timer, and bindActivity must run before any of these
 * updates can reach the activity.
 */
package com.norvaza.scheduling.client.ui.event;

import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.norvaza.scheduling.client.ui.common.CalendarPopupButton;
import com.norvaza.scheduling.client.ui.common.LocalizedPanel;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.miginfocom.calendar.spinner.DateSpinnerGroup;
import com.miginfocom.calendar.spinner.SlimDateSpinner;
import com.miginfocom.util.dates.DateChangeEvent;
import com.miginfocom.util.dates.DateChangeListener;
import com.miginfocom.util.dates.ImmutableDateRange;
import com.sun.comclient.calendar.RecurrencePattern;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.Beans;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.text.JTextComponent;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Serves as three listeners at once: the spinner group's date-change listener (registered in
 * bindActivity), the update timer's action listener and the bound activity's property listener.
 */
public class RecurrenceDatePanel extends LocalizedPanel implements DateChangeListener, ActionListener, PropertyChangeListener {
    protected SchedulingActivity activity;
    protected DateSpinnerGroup spinnerGroup;
    protected TimeZone timeZone;
    protected RecurrencePattern recurrencePattern;
    protected JLabel startTimeLabel;
    protected SlimDateSpinner yearSpinner;
    protected SlimDateSpinner monthSpinner;
    protected SlimDateSpinner daySpinner;
    protected SlimDateSpinner hourSpinner;
    protected SlimDateSpinner minuteSpinner;
    protected CalendarPopupButton dateChooser;
    /**
     * Debounces spinner edits. Each date change restarts it, so a quick run of clicks leads to a
     * single write to the activity after the last one.
     */
    protected Timer updateTimer;
    public boolean dirty = false;
    private static final int SPINNER_STEP = 10;
    private static final int TIMER_DELAY_MS = 500;
    private ActivityTimePanel durationPanel;
    private JLabel dateLabel;
    private JPanel datePanel;
    private JPanel layoutPanel;

    /**
     * Builds the layout only, in the JVM default zone. The spinners, spinner group, date chooser
     * and timer stay null with this constructor.
     */
    public RecurrenceDatePanel() {
        timeZone = TimeZone.getDefault();
        initLayout();
    }

    public RecurrenceDatePanel(TimeZone timeZone) {
        this.timeZone = timeZone;
        // The layout must come first because initSpinners adds its components to the datePanel
        // that initLayout creates.
        initLayout();
        initSpinners();
        // The timer reports to this panel's actionPerformed. It is kept stopped until the first
        // date change restarts it.
        updateTimer = new Timer(TIMER_DELAY_MS, this);
        updateTimer.stop();
    }
    
    private void initSpinners() {

        // Used at design time, and also when the scheduler format yields a bare "h".
        String timeFormatGot = "h a";
        //get the locale time format
        if (!Beans.isDesignTime()) {
        	// Keeps only the hour part in front of the first colon. For example, "HH:mm" gives
        	// "HH", and "h:mm a" gives "h", which the next check turns into "h a".
        	timeFormatGot = SchedulingMainPanel.getInstance().getSchedulerTimeFormat().split(":")[0];
        	if (timeFormatGot.equals("h")) {
        		timeFormatGot = "h a"; // 12-hour format gets an AM/PM marker
        	}
        }
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM");
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
        SimpleDateFormat hourFormat = new SimpleDateFormat(timeFormatGot);
        SimpleDateFormat minuteFormat = new SimpleDateFormat("mm");

        // Each formatter gets the panel's zone so the displayed fields match the zone the spinner
        // group works in, not the JVM default.
        yearFormat.setTimeZone(timeZone);
        monthFormat.setTimeZone(timeZone);
        dayFormat.setTimeZone(timeZone);
        hourFormat.setTimeZone(timeZone);
        minuteFormat.setTimeZone(timeZone);

        yearSpinner = new SlimDateSpinner(timeZone, null, 2, 1, yearFormat, Color.BLACK, Color.LIGHT_GRAY, SPINNER_STEP, -10, 0);
        monthSpinner = new SlimDateSpinner(timeZone, null, 2, 2, monthFormat, Color.BLACK, Color.LIGHT_GRAY, SPINNER_STEP, -10, 0);
        daySpinner = new SlimDateSpinner(timeZone, null, 2, 5, dayFormat, Color.BLACK, Color.LIGHT_GRAY, SPINNER_STEP, -10, 0);
        hourSpinner = new SlimDateSpinner(timeZone, null, 2, 11, hourFormat, Color.BLACK, Color.LIGHT_GRAY, SPINNER_STEP, -10, 0);
        minuteSpinner = new SlimDateSpinner(timeZone, null, 2, 12, minuteFormat, Color.BLACK, Color.LIGHT_GRAY, SPINNER_STEP, -10, 0);

        yearSpinner.setSpinInitialDelay(-1);
        monthSpinner.setSpinInitialDelay(-1);
        daySpinner.setSpinInitialDelay(-1);
        hourSpinner.setSpinInitialDelay(-1);
        minuteSpinner.setSpinInitialDelay(-1);

        // FlowLayout shows components in the order they are added: the date label from initLayout,
        // then year, month, day, the calendar button, the start-time label, hour and minute.
        datePanel.add(yearSpinner);
        datePanel.add(monthSpinner);
        datePanel.add(daySpinner);

        // Starts at the current time. Picking a day in its month view closes the popup and copies
        // only the year, month and day into the spinners.
        dateChooser = new CalendarPopupButton(new Date(), timeZone);
        dateChooser.getMonthView().addActionListener(new ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent event) {
                dateChooser.getPopupMenu().setVisible(false);
                applyDate(dateChooser.getDate());
            }
        });

        datePanel.add(dateChooser);

        startTimeLabel = new JLabel("  " + labels.getString("START_TIME_LABEL"));
        datePanel.add(startTimeLabel);
        datePanel.add(hourSpinner);
        datePanel.add(minuteSpinner);

        // Combines the five spinners into one Date in timeZone. It is the single source for
        // getCalendar and for the range written to the activity.
        spinnerGroup = new DateSpinnerGroup(new JComponent[] {
                yearSpinner,
                monthSpinner,
                daySpinner,
                hourSpinner,
                minuteSpinner
            }, timeZone, null);
        // Keeps the calendar button in step with the spinners. Together with applyDate this makes
        // a two-way link between the spinners and the button.
        spinnerGroup.addDateChangeListener(new DateChangeListener() {
            public void dateRangeChanged(DateChangeEvent e) {
                dateChooser.setDate(spinnerGroup.getDate());
            }
        });

        // On each key release, if the year text is longer than 4 characters, its last character is
        // dropped. For example, "20245" becomes "2024". Only one character is removed per release.
        final JTextComponent yearEditor = yearSpinner.getEditor();
        yearEditor.addKeyListener(new KeyListener() {
            public void keyPressed(KeyEvent ev) {}
                
            public void keyReleased(KeyEvent ev) {
            	if (yearEditor.getText().length() > 4) {
                    yearEditor.setText(yearEditor.getText().substring(0, yearEditor.getText().length() - 1)); 
            	}
            }

            public void keyTyped(KeyEvent ev) {}
        });

        // Same trimming as the year field, with a limit of 2 characters. For example, "123"
        // becomes "12".
        final JTextComponent dayEditor = daySpinner.getEditor();
        dayEditor.addKeyListener(new KeyListener() {
            public void keyPressed(KeyEvent ev) {}
                
            public void keyReleased(KeyEvent ev) {
            	if (dayEditor.getText().length() > 2) {
            		dayEditor.setText(dayEditor.getText().substring(0, dayEditor.getText().length() - 1)); 
            	}
            }

            public void keyTyped(KeyEvent ev) {}
        });

        // Does not trim. It saves the caret and restores it after the text is set again, because
        // setting the text moves the caret.
        final JTextComponent hourEditor = hourSpinner.getEditor();
        hourEditor.addKeyListener(new KeyListener() {
            public void keyPressed(KeyEvent ev) {}
                
            public void keyReleased(KeyEvent ev) {
            	int position = hourEditor.getCaretPosition();
            	if (hourEditor.getText().length() > 2) {
            		hourEditor.setText(hourEditor.getText()); 
            	}
            	hourEditor.setCaretPosition(position);
            }

            public void keyTyped(KeyEvent ev) {}
        });

        // Same trimming as the day field, with a limit of 2 characters.
        final JTextComponent minuteEditor = minuteSpinner.getEditor();
        minuteEditor.addKeyListener(new KeyListener() {
            public void keyPressed(KeyEvent ev) {}
                
            public void keyReleased(KeyEvent ev) {
            	if (minuteEditor.getText().length() > 2) {
            		minuteEditor.setText(minuteEditor.getText().substring(0, minuteEditor.getText().length() - 1)); 
            	}
            }

            public void keyTyped(KeyEvent ev) {}
        });
    }

    /**
     * Year, month and day are read and set in timeZone.
     */
    private void applyDate(Date sel) {
        Calendar selCal = Calendar.getInstance(timeZone);
        selCal.setTime(sel);
        // Starts from the spinner date, so the hour and minute are kept. For example, spinners at
        // 14:30 on 3 March plus a pick of 10 May give 10 May 14:30.
        Calendar cal = Calendar.getInstance(timeZone);
        cal.setTime(spinnerGroup.getDate());
        cal.set(selCal.get(Calendar.YEAR), selCal.get(Calendar.MONTH), selCal.get(Calendar.DAY_OF_MONTH));
        spinnerGroup.setDate(cal.getTime());
    }

    /**
     * Puts datePanel on top and durationPanel below it, inside a titled border. The spinners are
     * added to datePanel later by initSpinners.
     */
    private void initLayout() {
        layoutPanel = new JPanel();
        datePanel = new JPanel();
        dateLabel = new JLabel();
        durationPanel = new ActivityTimePanel();

        GroupLayout layoutPanelLayout = new GroupLayout(layoutPanel);

        layoutPanel.setLayout(layoutPanelLayout);

        layoutPanelLayout.setHorizontalGroup(layoutPanelLayout.createParallelGroup(GroupLayout.LEADING).add(0, 100, Short.MAX_VALUE));

        layoutPanelLayout.setVerticalGroup(layoutPanelLayout.createParallelGroup(GroupLayout.LEADING).add(0, 100, Short.MAX_VALUE));

        setBorder(BorderFactory.createTitledBorder(labels.getString("DATE_TIME_DURATION_LABEL")));

        datePanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        dateLabel.setText(labels.getString("DATE_LABEL"));

        datePanel.add(dateLabel);

        GroupLayout layout = new GroupLayout(this);

        this.setLayout(layout);

        // Horizontally, durationPanel spans the full width, while datePanel gets container gaps on
        // both sides.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(durationPanel, GroupLayout.DEFAULT_SIZE, 448, Short.MAX_VALUE).add(layout.createSequentialGroup().addContainerGap().add(datePanel, GroupLayout.DEFAULT_SIZE, 428, Short.MAX_VALUE).addContainerGap()));

        // Vertically, datePanel takes any extra height and durationPanel stays at its preferred
        // height, below a related gap.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, layout.createSequentialGroup().add(datePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(durationPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
    }

    /**
     * Hides the start-time label and the hour and minute spinners for all-day activities. It reads
     * activity, so it must only run after bindActivity has set it.
     */
    private void updateVisibility() {
        startTimeLabel.setVisible(!activity.isAllDay());
        hourSpinner.setVisible(!activity.isAllDay());
        minuteSpinner.setVisible(!activity.isAllDay());
    }

    public void propertyChange(PropertyChangeEvent e) {
        // Only "activityDuration" changes are handled. The spinners are moved only when the
        // activity's start differs from their current date.
        if (e.getPropertyName().equals("activityDuration")) {
            Date d = new Date(activity.getBaseDateRange().getStartMillis());
            if (!spinnerGroup.getDate().equals(d))
                spinnerGroup.setDate(d);
            updateVisibility();
        }
    }

    /**
     * Returns a new Calendar in the panel's zone at the spinners' instant, so callers can change
     * it without affecting the panel.
     */
    public Calendar getCalendar() {
        Calendar cal = Calendar.getInstance(timeZone);
        cal.setTimeInMillis(spinnerGroup.getDate().getTime());
        return cal;
    }

    public int getDurationValue() {
        return durationPanel.getDuration();
    }

    /**
     * Sets the spinner date before registering this panel as a date-change listener, so loading
     * the activity's start does not start the timer and write the same value back. The activity is
     * assigned before updateVisibility, which reads it.
     */
    void bindActivity(SchedulingActivity act) {
    	Date date = new Date(act.getBaseDateRange().getStartMillis());
    	spinnerGroup.setDate(date);
        durationPanel.setActivity(act);
        activity = act;
        updateVisibility();
        // Passes whether the activity already carries a recurrence pattern.
        durationPanel.updateRepeatControls(activity.getRecurrencePattern() != null);
        activity.addPropertyChangeListener2(this);
        spinnerGroup.addDateChangeListener(this);

        // For a tentative activity, every date and time control and the repeat option are
        // disabled, so none of them can start the timer.
        if (act.isTentative()) {
            yearSpinner.setEnabled(false);
            monthSpinner.setEnabled(false);
            daySpinner.setEnabled(false);
            dateChooser.setEnabled(false);
            hourSpinner.setEnabled(false);
            minuteSpinner.setEnabled(false);
            durationPanel.setRepeatEnabled(false);
        }
    }

    public void dateRangeChanged(DateChangeEvent e) {
        updateTimer.restart();
    }

    /**
     * Only timer events are handled. A Swing Timer repeats by default, so stopping it here limits
     * each burst of edits to one write.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == updateTimer) {
            updateTimer.stop();
            // A veto is only printed. The spinners keep the value the activity rejected.
            ImmutableDateRange rng = new ImmutableDateRange(spinnerGroup.getDate().getTime(), timeZone, null);
            try {
                activity.setDateRangeAndDuration(rng, getDurationValue());
            } catch (PropertyVetoException exp) {
                exp.printStackTrace();
            }
        }
    }
    /**
     * Reads from the bound activity, not from this panel's recurrencePattern field.
     */
    public RecurrencePattern getRecurrencePattern() {
        return activity.getRecurrencePattern();
    }

    /**
     * The argument is handed to the duration panel as an index.
     */
    public void setDurationValue(int value) {
        durationPanel.setDurationIndex(value);
    }

}
