/*
 * Shows and validates a location's daily start and end time using separate hour and minute
 * spinners. The constructor reads the scheduler time format, then parses the location's start and
 * end strings into hour and minute fields with defaults and range limits. It then builds the
 * spinners from those fields and computes validity. Validity needs a start hour of 1–11 and an end
 * hour of 12–23, minutes of 0 or 30, and no empty editor. In 12-hour format it also needs "AM" on
 * the start and "PM" on the end. getStartTime and getEndTime read the times back as "hour:minutes"
 * strings, and setLocation reloads all four spinners.
 */
package com.norvaza.oms.gui.admin.scheduling;

import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.scheduling.common.SchedulingLocation;
import com.miginfocom.calendar.spinner.SlimDateSpinner;
import com.miginfocom.util.gfx.BackgroundTextField;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import javax.swing.JLabel;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.miginfocom.swing.MigLayout;

/**
 * A JPanel for displaying the Start and End times for an office.
 * The times can be hh:mm a or HH:mm depending on the global setting for
 * the <code>timeFormat</code>.
 */
public class StartEndTimeRangeDetailsPanel extends OMSEntryPanel implements ActionListener, PropertyChangeListener, ChangeListener {
    /**
     * The JVM default zone, applied to the spinners and their formatters.
     */
    protected TimeZone timeZone;
    /**
     * Only checked for "HH", which selects 24-hour display; otherwise hours show as "h a".
     */
    protected String timeFormat;
    protected SchedulingLocation location;

    protected Calendar startCalendar;
    protected Calendar endCalendar;

    /**
     * Filled by parseTimeRange and always within its limits, since out-of-range values are
     * replaced by defaults.
     */
    protected int startHour;
    protected int startMinute;
    protected int endHour;
    protected int endMinute;

    private JLabel startLabel;
    private JLabel endLabel;
    protected SlimDateSpinner startHourSpinner;
    protected SlimDateSpinner endHourSpinner;
    protected SlimDateSpinner startMinuteSpinner;
    protected SlimDateSpinner endMinuteSpinner;
    protected Timer timer;

    private static final int spinnerMaxStep = 10;
    /**
     * The timer's delay, half a second.
     */
    private static final int timerDelayMillis = 500;


    public StartEndTimeRangeDetailsPanel(SchedulingLocation loc) {
        super(new MigLayout("insets 0", "[]unrel[]rel[]", "[grow]rel[grow]"));
        this.location = loc;
        timeFormat =  OMSClient.getGlobalSettings().getSchedulerTimeFormat();
        parseTimeRange(this.location.getStartTime(), this.location.getEndTime());
        // Set after parsing but before initSpinners, whose formatters and spinners need it;
        // timeFormat must likewise be set before initSpinners.
        timeZone = TimeZone.getDefault();
        initSpinners();
        timer = new Timer(timerDelayMillis, this);
        timer.stop();
        // Runs after the spinners exist, because it reads their dates and editor text.
        markEdited();
    }

    private void initSpinners() {
        SimpleDateFormat formatHour;
        SimpleDateFormat formatMinute = new SimpleDateFormat("mm");

        // In 12-hour mode the hour editor shows text such as "8 AM", and markEdited looks for the
        // " AM" and " PM" suffixes.
        if (timeFormat.contains("HH")) {
            formatHour = new SimpleDateFormat("HH");
        } else {
            formatHour = new SimpleDateFormat("h a");
        }

        formatHour.setTimeZone(timeZone);
        formatMinute.setTimeZone(timeZone);

        // Today's date in the default zone, with only hour and minute changed from the current
        // time.
        startCalendar = Calendar.getInstance();
        startCalendar.set(Calendar.HOUR_OF_DAY, startHour);
        startCalendar.set(Calendar.MINUTE, startMinute);

        startHourSpinner = new SlimDateSpinner(
                timeZone,                       //TimeZone
                null,                           //Min Date
                2,                              //Mode
                Calendar.HOUR_OF_DAY,           //Spinner Field
                formatHour,                     //Format
                Color.BLACK,                    //Foreground
                Color.LIGHT_GRAY,               //Disabled FG
                spinnerMaxStep,
                -10,
                0
        );

        startMinuteSpinner = new SlimDateSpinner(
                timeZone,                       //TimeZone
                null,                           //Min Date
                2,                              //Mode
                Calendar.MINUTE,                //Spinner Field
                formatMinute,                   //Format
                Color.BLACK,                    //Foreground
                Color.LIGHT_GRAY,               //Disabled FG
                spinnerMaxStep,
                -10,
                0
        );

        startHourSpinner.setDate(startCalendar);
        startMinuteSpinner.setDate(startCalendar);

        endCalendar = Calendar.getInstance();
        endCalendar.set(Calendar.HOUR_OF_DAY, endHour);
        endCalendar.set(Calendar.MINUTE, endMinute);

        endHourSpinner = new SlimDateSpinner(
                timeZone,                       //TimeZone
                null,                           //Min Date
                2,                              //Mode
                Calendar.HOUR_OF_DAY,           //Spinner Field
                formatHour,                     //Format
                Color.BLACK,                    //Foreground
                Color.LIGHT_GRAY,               //Disabled FG
                spinnerMaxStep,
                -10,
                0
        );

        endMinuteSpinner = new SlimDateSpinner(
                timeZone,                       //TimeZone
                null,                           //Min Date
                2,                              //Mode
                Calendar.MINUTE,                //Spinner Field
                formatMinute,                   //Format
                Color.BLACK,                    //Foreground
                Color.LIGHT_GRAY,               //Disabled FG
                spinnerMaxStep,
                -10,
                0
        );

        endHourSpinner.setDate(endCalendar);
        endMinuteSpinner.setDate(endCalendar);

        // A step count of 30 matches the rule in parseTimeRange and markEdited that minutes be 0
        // or 30.
        startMinuteSpinner.setSpinStepCount(30);
        endMinuteSpinner.setSpinStepCount(30);

        // The asterisk marks both times as required.
        startLabel = new JLabel(labels.getString("SCHEDULING_START_TIME_LABEL") + ": *");
        endLabel = new JLabel(labels.getString("SCHEDULING_END_TIME_LABEL") + ": *");
        add(startLabel, "split, gapleft push");
        add(startHourSpinner);
        add(startMinuteSpinner, "wrap");
        add(endLabel, "split, gapleft push");
        add(endHourSpinner);
        add(endMinuteSpinner);

        attachDocumentListener(startHourSpinner);
        attachDocumentListener(endHourSpinner);
        attachDocumentListener(startMinuteSpinner);
        attachDocumentListener(endMinuteSpinner);
    }

    /**
     * Starts from defaults of 8:00 and 18:00 and accepts "H:mm" or a bare hour. For example,
     * "9:30" gives 9 and 30, and "17" gives 17 and 0. Fields parsed before an exception keep their
     * values: "9:" splits to just "9", so the hour becomes 9 and the minute stays 0.
     */
    private void parseTimeRange(String startTime, String endTime) {
        startHour = 8;
        startMinute = 00;
        endHour = 18;
        endMinute = 00;

        //If corrupt time, default times set above.
        try {
            startHour = (startTime.contains(":")) ? Integer.parseInt(startTime.split(":")[0]): Integer.parseInt(startTime);
            startMinute = (startTime.contains(":")) ? Integer.parseInt(startTime.split(":")[1]) : 0;
            endHour = (endTime.contains(":")) ? Integer.parseInt(endTime.split(":")[0]) : Integer.parseInt(endTime);
            endMinute = (endTime.contains(":")) ? Integer.parseInt(endTime.split(":")[1]) : 0;

        } catch (NumberFormatException | NullPointerException | ArrayIndexOutOfBoundsException numEx) {
            //default values have already been set, don't change them.
        }

        // Start must be 1–11 and end 12–23, or each reverts to its default. For example, a start
        // of "13:15" becomes 8:00, since hour 13 is reset and minute 15 becomes 0.
        if (startHour >= 12 || startHour <= 0) {
            startHour = 8;
        }
        if (endHour < 12  || endHour >= 24) {
            endHour = 18;
        }
        // Minutes other than 0 or 30 drop to 0, so "7:45" becomes 7:00.
        if (startMinute != 0 && startMinute != 30) {
            startMinute = 0;
        }
        if (endMinute != 0 && endMinute != 30) {
            endMinute = 0;
        }
    }

    /**
     * Any spinner change re-runs validation.
     */
    public void stateChanged(ChangeEvent event) {
        markEdited();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {

    }

    @Override
    public void actionPerformed(ActionEvent e) {
    }

    private void attachDocumentListener(SlimDateSpinner timeSpinner) {
        //This allows the panel to respond to text typed into the spinner's editor.
        ((BackgroundTextField) (Object) timeSpinner.getEditor()).getDocument().addDocumentListener(documentListener);
    }

    /**
     * The hour comes from the spinner date (local time) and the minutes from the editor text as
     * shown. A single-digit hour gets a leading zero, so 8 and "30" give "08:30".
     */
    public String getStartTime () {
        String time = startHourSpinner.getDate().getTime().getHours() + ":" + startMinuteSpinner.getEditor().getText();
        if (String.valueOf(startHourSpinner.getDate().getTime().getHours()).length() < 2){
            time = 0 + time;
        }
        return time;
    }

    public String getEndTime () {
       // No padding is applied; end hours are 12–23 while the panel is valid, so they already have
       // two digits.
       return endHourSpinner.getDate().getTime().getHours() + ":" + endMinuteSpinner.getEditor().getText();
    }

    /**
     * Re-parses the new location's times and resets the existing spinners to them, using the same
     * steps as the constructor but without building new spinners.
     */
    public void setLocation(SchedulingLocation loc) {
        this.location = loc;
        parseTimeRange(this.location.getStartTime(), this.location.getEndTime());

        startCalendar = Calendar.getInstance();
        startCalendar.set(Calendar.HOUR_OF_DAY, startHour);
        startCalendar.set(Calendar.MINUTE, startMinute);

        startHourSpinner.setDate(startCalendar);
        startMinuteSpinner.setDate(startCalendar);

        endCalendar = Calendar.getInstance();
        endCalendar.set(Calendar.HOUR_OF_DAY, endHour);
        endCalendar.set(Calendar.MINUTE, endMinute);

        endHourSpinner.setDate(endCalendar);
        endMinuteSpinner.setDate(endCalendar);
    }

    @Override
    public void markEdited() {
        // Hours and minutes come from the spinner dates, while emptiness and the AM/PM suffix are
        // judged from the editor text.
        int startSpinnerHour = startHourSpinner.getDate().getTime().getHours();
        int endSpinnerHour = endHourSpinner.getDate().getTime().getHours();
        int startSpinnerMinute = startMinuteSpinner.getDate().getTime().getMinutes();
        int endSpinnerMinute = endMinuteSpinner.getDate().getTime().getMinutes();
        String startSpinnerHourEditorText = startHourSpinner.getEditor().getText() ;
        String startSpinnerMinutesEditorText = startMinuteSpinner.getEditor().getText();
        String endSpinnerHourEditorText = endHourSpinner.getEditor().getText();
        String endSpinnerMinutesEditorText = endMinuteSpinner.getEditor().getText();

        boolean amPmValid = true;
        boolean allFilled = (!startSpinnerHourEditorText.isEmpty() && !startSpinnerMinutesEditorText.isEmpty() && !endSpinnerHourEditorText.isEmpty() && !endSpinnerMinutesEditorText.isEmpty());
        boolean minVal = (startSpinnerMinute == 0 || startSpinnerMinute == 30) && (endSpinnerMinute == 0 || endSpinnerMinute == 30);
        // For example, in 12-hour format a start of "8 AM" and end of "6 PM" give hours 8 and 18,
        // which passes, while an end of "11 AM" fails on both the hour and the PM check.
        boolean correctHours = (startSpinnerHour > 0 && startSpinnerHour < 12 && endSpinnerHour >= 12 && endSpinnerHour < 24);

        // In 24-hour format amPmValid stays true, so only hours, minutes and emptiness matter.
        if (!timeFormat.contains("HH")) {
            amPmValid = (startSpinnerHourEditorText.contains(" AM") && endSpinnerHourEditorText.contains(" PM"));
        }

        if (amPmValid && minVal && correctHours && allFilled) {
            this.setValid(true);
        } else {
            this.setValid(false);
        }
    }
}
