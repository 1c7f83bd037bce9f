/*
 * Shows a year-wide calendar loaded from a theme resource, under a header with a year label and
 * previous/next buttons, and keeps it in step with the shared CalendarState. Selection-model
 * events drive showYear, which resets the visible range and queues a scroll to the month. Header
 * buttons step the year, and date-area changes are written back to the model through
 * CalendarDateListener. The followSelection flag suppresses the scroll when the change began in
 * the calendar itself.
 */
package com.norvaza.scheduling.client.ui.main;

import com.norvaza.oms.gui.common.banner.HoverBorderButton;
import com.norvaza.scheduling.client.ui.calendarstate.CalendarState;
import com.miginfocom.calendar.datearea.ThemeDateAreaContainer;
import com.miginfocom.theme.Theme;
import com.miginfocom.theme.Themes;
import com.miginfocom.util.dates.DateRange;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.InputStream;
import java.util.Calendar;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

/**
 * Panel for displaying the month names of an entire year.
 *
 */
public class YearPanel extends JPanel implements PropertyChangeListener {

    private final static String THEME_NAME = "YearTheme";

    protected ThemeDateAreaContainer calendarContainer;

    protected CalendarState selectionModel;

    protected int year;

    //current month to display
    protected int month;

    /**
     * When true, showYear queues a scroll to the month; CalendarDateListener clears it, and a
     * selectedDate event sets it back.
     */
    protected boolean followSelection;

    protected TimeZone timeZone;

    protected Theme theme;

    private HoverBorderButton nextButton;

    private HoverBorderButton previousButton;

    private JButton button;

    private JLabel yearLabel;

    private JPanel headerPanel;

    /**
     * Builds only the header; the calendar, time zone, selection model and listeners stay unset.
     */
    public YearPanel() {
        initComponents();
    }

    public YearPanel(TimeZone timeZone) {
        this.timeZone = timeZone;
        followSelection = true;
        selectionModel = CalendarState.getInstance();
        selectionModel.addPropertyChangeListener(this);
        initComponents();
        initCalendar();

        theme = Themes.getTheme(THEME_NAME);

        // Must follow initCalendar, since addListeners reaches into calendarContainer.
        addListeners();

    }

    protected void addListeners() {

        //hook up a listener on the calendar that will update the selection model
        // when the calendar's selection has changed
        calendarContainer.getDateArea().addDateChangeListener(new CalendarDateListener(this), false);
    }

    private void initCalendar() {
        try {
            // The theme must be loaded and registered before the container is created under its
            // name.
            InputStream is = getClass().getResourceAsStream("/com/norvaza/scheduling/client/ui/resources/themes/YearTheme.tme");
            Themes.loadTheme(is, THEME_NAME, true, true);
            is.close();
            calendarContainer = new ThemeDateAreaContainer(THEME_NAME);
            calendarContainer.setBorder(new LineBorder(Color.LIGHT_GRAY, 1));
            add(calendarContainer, BorderLayout.CENTER);
        } catch (Throwable ex) {
            // Rethrows any failure unchanged, including the checked IOException that close can
            // raise, instead of wrapping it.
            throw sneakyThrow(ex);
        }

    }

    /**
     * Show the year
     *
     * @param year
     * @param month current month
     */
    public void showYear(int year, int month) {
        // Skips all work when neither value changed; on a fresh panel year and month are 0, so
        // showYear(0, 0) does nothing.
        if (this.year != year || this.month != month) {
            this.year = year;
            this.month = month;

            float min = 5.0F;
            float max = 52.0F;

            yearLabel.setText(String.valueOf(year));
            Calendar cal = Calendar.getInstance(timeZone);

            //set the cal obj to the year about to be displayed
            cal.set(year, month, 1, 0, 0);
            // The month argument is zero-based as in Calendar, so month 0 starts the range on
            // January 1.
            final DateRange vr = new DateRange(cal, timeZone, null);
            //set the dates in the calendar
            calendarContainer.getDateArea().setVisibleDateRange(vr.setSize(41, 1, 1004));

            // The scroll runs on a later event-thread turn, after this call and the revalidate
            // below have finished.
            if (followSelection) {
                //scroll to the current month
                SwingUtilities.invokeLater(new ScrollToRangeTask(this, vr, month));
            }
            calendarContainer.revalidate();
            calendarContainer.repaint();
        }

    }

    /**
     * Ensure that the current visible range matches the range of the selection.
     */
    public void refreshSelection() {
        //the corresponding start date
        DateRange visibleRange = new DateRange(selectionModel.getViewStartDate(), timeZone, null);
        // The start comes from the model's view start date and the length from its daysToDisplay
        // count.
        calendarContainer.getDateArea().setDateRangeSelection(visibleRange.setSize(44, selectionModel.getDaysToDisplay(), 1004), 2, false);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {

        //change the theme to indicate what subsection of the year is currently selected
        if (evt.getPropertyName().equals("selectedDate")) {
            // If this event came from CalendarDateListener, followSelection is false here, so no
            // scroll is queued; it is set back to true only after showYear returns.
            showYear(selectionModel.getSelectedDate().get(Calendar.YEAR), selectionModel.getSelectedDate().get(Calendar.MONTH));
            followSelection = true;
        } else if (evt.getPropertyName().equals("daysToDisplay")) {
            int days = (Integer) evt.getNewValue();
            // Only 1, 2 to 7, and 31 days change the boundary; any other count, such as 14, leaves
            // the previous theme value in place.
            if (days == 1) {
                theme.putValue("Feel/Selection/boundary", 44);
            } else if (days > 1 && days <= 7) { //more than one day, up to one week
                theme.putValue("Feel/Selection/boundary", 43);
            } else if (days == 31) {
                theme.putValue("Feel/Selection/boundary", 42);
            }
        }
    }

    /**
     * Builds the header only; the calendar in the centre is added separately by initCalendar.
     */
    private void initComponents() {
        headerPanel = new JPanel();
        yearLabel = new JLabel();
        nextButton = new HoverBorderButton();
        previousButton = new HoverBorderButton();
        setLayout(new BorderLayout());
        headerPanel.setLayout(new BorderLayout());
        yearLabel.setHorizontalAlignment(SwingConstants.CENTER);
        headerPanel.add(yearLabel, BorderLayout.CENTER);
        nextButton.setText(">");
        nextButton.addActionListener(new NextButtonListener(this));
        headerPanel.add(nextButton, BorderLayout.EAST);
        previousButton.setText("<");
        previousButton.addActionListener(new PreviousButtonListener(this));
        headerPanel.add(previousButton, BorderLayout.WEST);
        add(headerPanel, BorderLayout.NORTH);
    }

    final void onPrevious(ActionEvent e) {
        // The year always differs here, so showYear redraws; the month index carries over
        // unchanged.
        showYear(year - 1, month);
    }

    final void onNext(ActionEvent e) {
        showYear(year + 1, month);
    }

    //rethrows the original exception unchanged, checked or not
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable leaves as it is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(ex).
        throw (T) thrown;
    }
}
