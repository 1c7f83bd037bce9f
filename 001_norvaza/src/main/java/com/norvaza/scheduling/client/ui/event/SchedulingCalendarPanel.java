/*
 * Shows a one-day calendar for a single activity being edited. It filters the view down to that
 * activity's calendar and resources, and can shade the day gray with white outlines for matching
 * availabilities. It listens for property changes from the activity and from the main panel. Each
 * change updates the filter, the decorators or the loaded state as needed, then calls showDate.
 * showDate asks the scheduling controller for events or availabilities only when the day leaves
 * the visible range or nothing has been loaded yet. bindActivities must run before any other
 * public use, because showDate, propertyChange and the move listener installed by the time-zone
 * constructor all read the activity field.
 */
package com.norvaza.scheduling.client.ui.event;

import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.norvaza.scheduling.client.ui.common.DateRangeOutlineDecorator;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.norvaza.scheduling.common.SchedulingAvailability;
import com.norvaza.scheduling.common.SchedulingLocation;
import com.miginfocom.calendar.activity.ActivityDepository;
import com.miginfocom.calendar.category.Category;
import com.miginfocom.calendar.category.CategoryDepository;
import com.miginfocom.calendar.category.CategoryFilter;
import com.miginfocom.calendar.decorators.DateRangeDecorator;
import com.miginfocom.calendar.decorators.Decorator;
import com.miginfocom.calendar.header.CellDecorationRow;
import com.miginfocom.util.dates.BoundaryRounder;
import com.miginfocom.util.dates.DateFormatList;
import com.miginfocom.util.dates.DateRange;
import com.miginfocom.util.dates.DateStringProvider;
import com.miginfocom.util.dates.ImmutableDateRange;
import com.miginfocom.util.filter.AndFilter;
import com.miginfocom.util.gfx.GfxUtil;
import com.miginfocom.util.gfx.geometry.AbsRect;
import com.miginfocom.util.gfx.geometry.numbers.AtEnd;
import com.miginfocom.util.gfx.geometry.numbers.AtFixed;
import com.miginfocom.util.gfx.geometry.numbers.AtFraction;
import com.miginfocom.util.gfx.geometry.numbers.AtStart;
import com.miginfocom.util.repetition.DefaultRepetition;

import java.awt.Color;
import java.awt.Font;
import java.awt.Paint;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.Timer;

public class SchedulingCalendarPanel extends javax.swing.JPanel implements PropertyChangeListener
{
    /**
     * Context given to the date area when the activity has no location or no calendar id, instead
     * of the null context that ties the view to the depository's root activities.
     */
    private static final String NO_ACTIVITIES_CONTEXT = "noActivities";
    private static final int DEFAULT_CAPACITY =  1000;

    /**
     * The activity being edited; the move listener compares every moved activity's ID against this
     * one and resets any other to its base range.
     */
    protected SchedulingActivity activity;
    /**
     * Dropped from the depository's broken activities at the end of every showDate call; may be
     * null.
     */
    protected SchedulingActivity pendingActivity;
    protected TimeZone timeZone;
    /**
     * True once a retrieval was requested for the current day; setting it false makes the next
     * showDate request data again even if the day is still visible.
     */
    protected boolean dataLoaded = false;
    
    protected Timer refreshTimer;
    /**
     * The day currently shown, rebuilt by each showDate call; refreshDecorators uses it for the
     * gray fill and for matching availabilities to the day.
     */
    protected DateRange dayRange;

    /**
     * Replaced by each availabilityDecorator event; stays null until the first one arrives, which
     * refreshDecorators tolerates.
     */
    protected Set<SchedulingAvailability> availabilities;
    
    /** Creates the panel with its date area and headers. */
    public SchedulingCalendarPanel() 
    {
        // initComponents must come first, since configureTimeHeader replaces the east header rows
        // and row ranges that it creates.
        initComponents();
        configureTimeHeader();
    }

    public SchedulingCalendarPanel(TimeZone timeZone)
    {
        // The no-argument constructor leaves timeZone null and installs no move listener, so only
        // this one keeps other activities from being dragged.
        this();
        this.timeZone = timeZone;
        dateArea.getDateArea().addActivityMoveListener(new ActivityMoveHandler(this));
    }

    // configure the hour header and the compressed row ranges
    private void configureTimeHeader()
    {
        // START and END are placeholders filled in below to compress the hours outside the working
        // range.
        String defaultRanges = "00:00-START:59,END:00-23:59";
        // Fallback hours used at design time, when the main panel singleton is not consulted.
        int start = 9;
        int end = 5;
        if (!java.beans.Beans.isDesignTime()) {
            // Reads the hour before the colon on each side of the dash; for example, "08:00-18:00"
            // gives start 8 and end 18. A value without a dash or with a non-numeric hour throws
            // here.
            start = Integer.parseInt(SchedulingMainPanel.getInstance().getStartEndTimeRange().split("-")[0].split(":")[0]);
            end = Integer.parseInt(SchedulingMainPanel.getInstance().getStartEndTimeRange().split("-")[1].split(":")[0]);
        }
        String timePattern = "h";
        if (!java.beans.Beans.isDesignTime())
        {
            // Keeps only the part before the first colon, so a format such as "h:mm a" becomes "h"
            // and the header shows whole hours.
            timePattern = SchedulingMainPanel.getInstance().getSchedulerTimeFormat().split(":")[0];
        }

        // Replaces the header row set in initComponents, repeating in steps of 2 from start * 2 to
        // end * 2; with start 8 and end 18 that is 16 to 36.
        eastHeader.setHeaderRows(new CellDecorationRow[]
        {
            new CellDecorationRow(45, new DateFormatList(timePattern), new AtFixed(19), new AbsRect(new AtStart(0), new AtStart(0), new AtEnd(0), new AtEnd(0), null, null, null), null, new Paint[]{new Color(0, 0, 0)}, new DefaultRepetition(0, 2, new AtStart(start * 2), new AtStart(end * 2)), new Font[]{new Font("Lucida Sans", Font.PLAIN, 12)}, new Integer[]{null}, new AtFraction(.5f), new AtFraction(0.0f))
        }
        );

        // With start 8 and end 18 this gives "00:00-7:59,18:00-23:59", leaving the hours from
        // start to end at normal row size.
        String ranges = defaultRanges.replace("START", String.valueOf(start - 1)).replace("END", String.valueOf(end));

        // Overrides the fixed "00:00-07:59,19:00-23:59" set in initComponents.
        rowLayout.setCompressRowsRanges(ranges);
    }

    /**
     * Binds the panel to the edited activity and its pending copy.
     */
    public void bindActivities(SchedulingActivity activity, SchedulingActivity pendingActivity)
    {
        // Both fields must be set before showDate, which reads the activity's location and
        // calendar and removes the pending activity from the depository.
        this.activity = activity;
        this.pendingActivity = pendingActivity;

        // this will set the center calendar on the start date
        showDate(this.activity.getDateRangeForReading().getStart());

        // Registration happens after showDate has built dayRange, so refreshDecorators, which is
        // only reached from propertyChange, never runs with dayRange unset.
        this.activity.addPropertyChangeListener2(this);
        this.activity.setPropertySilent(SchedulingActivity.IS_EDITING_KEY, Boolean.TRUE, false);
        // A cancelled activity gets no main panel events, so it never receives
        // availabilityDecorator updates; addNotify follows the same rule.
        if (!this.activity.isCancelled())
        {
            SchedulingMainPanel.getInstance().addPropertyChangeListener(this);
        }
        applyActivityFilter();
    }

    // refresh calendar decorators for an activity
    private void refreshDecorators()
    {
        // remove date range decorators
        for (Object d : dateArea.getDateArea().getDecorators())
        {
            // These are the only two decorator kinds this method adds, so removing them first
            // makes each refresh replace the shading instead of stacking it.
            if ((d instanceof com.miginfocom.calendar.decorators.DateRangeDecorator) ||
                (d instanceof com.norvaza.scheduling.client.ui.common.DateRangeOutlineDecorator))
            {
                dateArea.getDateArea().removeDecorator((Decorator) d);
            }
        }

        // use scheduling location to determine if availability decorators should be drawn
        if (!activity.isCancelled() &&
            activity.getSchedulingLocation()!=null &&
            SchedulingMainPanel.getInstance().getLocation(activity.getSchedulingLocation()).hasAvailability() &&
            activity.getCalendarId()!=null)
        {
            // add a decorator that will set the default date range cell color (for unavailable time)
            DateRangeDecorator dateRangeDec = new DateRangeDecorator(dateArea.getDateArea(), 55);
            // A null provider draws the gray fill without any date text.
            dateRangeDec.setDateStringProvider(null);
            // The same alpha level is used for text and fill, so the unavailable shading follows
            // the main panel's setting.
            dateRangeDec.setTextPaint(GfxUtil.alphaColor(Color.gray, SchedulingMainPanel.getInstance().getUnavailableColorAlphaLevel()));
            dateRangeDec.setOutlineShapeMode(102);
            dateRangeDec.setCellOutlineMode(0);
            dateRangeDec.setFillPaint(GfxUtil.alphaColor(Color.gray, SchedulingMainPanel.getInstance().getUnavailableColorAlphaLevel()));
            dateRangeDec.setDateRangeRounder(new BoundaryRounder(44));
            // Covers the whole shown day; the white outlines added below mark the available parts
            // within it.
            dateRangeDec.setDateRange(new ImmutableDateRange(dayRange.getStartMillis(), dayRange.getEndMillis(), false, timeZone, null));

            dateArea.getDateArea().addDecorator(dateRangeDec);

            // Matching outlines are gathered so they can be added in one call.
            Set decSet = new HashSet();
            if (availabilities != null && availabilities.size() > 0)
            {
                for (SchedulingAvailability avail : availabilities)
                {
                    // Availability times are reinterpreted in the panel's time zone, matching the
                    // zone of dayRange.
                    ImmutableDateRange availDateRange = new ImmutableDateRange(avail.getStartDate().getTimeInMillis(),
                                                                               avail.getEndDate().getTimeInMillis(),
                                                                               false,
                                                                               timeZone, null);
                    // An availability counts only if its location and calendar id equal the
                    // activity's and its start falls on the same year, month and day as the shown
                    // day.
                    if (avail.getLocationID().intValue() == activity.getSchedulingLocation().intValue() &&
                        avail.getCalendarId().equals(activity.getCalendarId()) &&
                        availDateRange.getStartTime().getYear() == dayRange.getStartTime().getYear() &&
                        availDateRange.getStartTime().getMonth() == dayRange.getStartTime().getMonth() &&
                        availDateRange.getStartTime().getDate() == dayRange.getStartTime().getDate())
                    {
                        DateRangeOutlineDecorator dec = new DateRangeOutlineDecorator(dateArea.getDateArea(),
                                                                                      60,
                                                                                      availDateRange, Color.white, 0, 102);
                        dec.setRounder(new BoundaryRounder(44));
                        dec.setStringProvider((DateStringProvider)null);
                        dec.setTextPaint(Color.white);

                        decSet.add(dec);
                    }
                }
            }

            // The addDecorators call is skipped when nothing matched, leaving only the gray fill.
            if (decSet.size() > 0)
            {
                dateArea.getDateArea().addDecorators(decSet);
            }
        }
    }
    
    /**
     * Sets the visible dates in calendar.
     */
    public void showDate(Calendar date)
    {
        // The new range is built in the panel's time zone; a null timeZone here is passed on as it
        // stands.
        dayRange = new DateRange(date, timeZone, null);
        dayRange.setSize(44, 1, 1004);

        // The check uses the previous visible range, which is why setVisibleDateRange comes after
        // it. For example, a second call for a day already shown, with dataLoaded true, skips
        // retrieval.
        if (!(dateArea.getDateArea().getVisibleDateRange().isContaining(dayRange.getStartInstant())) ||
            !dataLoaded)
        {
            // Without a location and a calendar id there is nothing to load, so dataLoaded is
            // cleared and the next call checks again.
            if (activity.getSchedulingLocation()!=null  &&
                activity.getCalendarId()!=null)
            {
                // The main panel's availability setting picks which kind of data is requested for
                // the day.
                if (SchedulingMainPanel.getInstance().isAvailabilityShowing())
                {
                    SchedulingMainPanel.getInstance().getSchedulingController().retrieveAvailabilities(dayRange.getStart(),
                                                                    dayRange.getEnd(),
                                                                    SchedulingMainPanel.getInstance().getLocation(activity.getSchedulingLocation()).getActiveCalendars());
                }
                else
                {
                    // Events are requested for the location's active calendars; the boolean flags
                    // and the 0L argument are passed as they stand.
                    SchedulingLocation location = SchedulingMainPanel.getInstance().getLocation(activity.getSchedulingLocation());
                    SchedulingMainPanel.getInstance().getSchedulingController().retrieveEvents(dayRange.getStart(),
                                                    dayRange.getEnd(),
                                                    location.getActiveCalendars(),
                                                    location.hasAvailability(),
                                                    false,
                                                    false,
                                                    0L);
                }

                // Set once the request has been issued, not when its results arrive.
                dataLoaded = true;
            }
            else
            {
                dataLoaded = false;
            }
        }

        // Always applied, even when no retrieval was needed, so the view follows the requested
        // date.
        dateArea.getDateArea().setVisibleDateRange(dayRange);
        // drop the pending activity from the depository's broken activities
        if (pendingActivity != null)
        {
            ActivityDepository.getInstance().removeBrokedActivity(pendingActivity);
        }
    }
    
    /**
     * Apply a filter for the current activity so that all other activities are filtered out.
     */
    protected void applyActivityFilter()
    {
        // The filter needs both values; otherwise the date area is switched to the no-activities
        // context.
        if (activity.getSchedulingLocation() != null && activity.getCalendarId()!=null)
        {
            // associate the dateArea to the root activities of the activity depository
            dateArea.setActivityDepositoryContext(null);
            // create an array of categories to filter by
            Vector v = new Vector();
            // The calendar's category is added only if the depository knows it.
            Category category = CategoryDepository.getCategory("people" + activity.getCalendarId());
            if (category != null)
            {
                v.add(category);
            }

            // One category per resource ID, each looked up by the "resource" prefix.
            for (Long rId : activity.getResourceIdSet())
            {
                category = CategoryDepository.getCategory("resource" + rId);
                v.add(category);
            }
            // An empty array is passed to toArray only to give the result its Category type.
            Category[] categories = new Category[]{};
            Category activeCat = new Category("ACTIVE",SchedulingMainPanel.getLabels().getString("STATUS_LABEL_ACTIVE"));
            CategoryFilter activeCatFilter = new CategoryFilter(activeCat,false,false);
            // Shown activities must pass both the category filter over the collected categories
            // and the filter on the ACTIVE category.
            AndFilter catFilters = new AndFilter(new CategoryFilter("previewFilter", (Category[]) v.toArray(categories), true, false),activeCatFilter);
            

            // The repaint makes the new filter take effect at once.
            dateArea.getDateArea().setActivityViewFilter(catFilters);
            dateArea.getDateArea().repaint();
        }
        else
            dateArea.setActivityDepositoryContext(NO_ACTIVITIES_CONTEXT);
    }
    
    /**
     * Listens to the activity and the main panel; refreshes the filter,
     * the decorators and the shown day on relevant property changes.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Both ranges are read before showDate runs at the end, so the containment test sees the
        // view as it was when the event arrived.
        DateRange activityDateRange = new DateRange(activity.getDateRangeForReading().getStart(), timeZone, null);
        ImmutableDateRange visibleDateRange = dateArea.getDateArea().getVisibleDateRange();

        // A new start date forces a reload only when the activity's day is no longer visible; a
        // move within the shown day keeps the loaded data.
        if (evt.getPropertyName().equals("activityStartDate"))
        {
            if (!visibleDateRange.isContaining(activityDateRange))
            {
                dataLoaded = false;
            }
        }
        else if (evt.getPropertyName().equals("schedulingLocation"))
        {
            // A location change always forces a reload and redraws the shading, because both
            // depend on the location.
            dataLoaded = false;
            refreshDecorators();
        }
        else if (evt.getPropertyName().equals("calendarId") ||
                 evt.getPropertyName().equals("resourceIds"))
        {
            // Resource changes only affect the filter; availability matching uses the calendar id
            // but not the resources, so only calendarId also redraws the decorators.
            applyActivityFilter();
            if (evt.getPropertyName().equals("calendarId"))
                refreshDecorators();
        }
        else if (evt.getPropertyName().equals("availabilityDecorator") )
        {
            // The event's new value replaces the stored set; a null value clears the outlines on
            // the next refresh.
            availabilities = (Set)evt.getNewValue();
            refreshDecorators();
        }

        // Every event, including names not handled above, ends here; showDate only retrieves again
        // if a branch cleared dataLoaded or the day is out of view.
        showDate(activity.getDateRangeForReading().getStart());
    }

    /**
     * Only ranges built later use the new zone; dayRange keeps the old one until the next showDate
     * call.
     */
    public void setTimeZone(TimeZone timeZone)
    {
        this.timeZone = timeZone;
    }

    @Override
    public void addNotify()
    {
        // Re-registers with the main panel when the panel is shown again, under the same
        // not-cancelled rule as bindActivities.
        super.addNotify();
        // Listen to the main panel again when shown after removeNotify.
        if (activity != null && !activity.isCancelled())
        {
            // Removing before adding stops the panel from being registered twice when it is still
            // listening.
            SchedulingMainPanel.getInstance().removePropertyChangeListener(this);
            SchedulingMainPanel.getInstance().addPropertyChangeListener(this);
        }
    }

    @Override
    public void removeNotify()
    {
        // Only the main panel listener is dropped here; the listener on the activity stays in
        // place.
        if (activity != null)
        {
            SchedulingMainPanel.getInstance().removePropertyChangeListener(this);
        }
        super.removeNotify();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // The four beans are created first because the configuration below links the headers and
        // row layout to the date area.
        northHeader = new com.miginfocom.beans.DateHeaderBean();
        eastHeader = new com.miginfocom.beans.DateHeaderBean();
        rowLayout = new com.miginfocom.beans.GridDimensionLayoutBean();
        dateArea = new com.miginfocom.beans.DateAreaBean();

        northHeader.setBackgroundPaint(new java.awt.Color(230, 230, 230));
        northHeader.setExpandToCorner(3);
        northHeader.setHeaderRows(new com.miginfocom.calendar.header.CellDecorationRow[] {
            new com.miginfocom.calendar.header.CellDecorationRow(44, new com.miginfocom.util.dates.DateFormatList("E dd MMM yyyy", null), new com.miginfocom.util.gfx.geometry.numbers.AtFixed(19), new com.miginfocom.util.gfx.geometry.AbsRect(new com.miginfocom.util.gfx.geometry.numbers.AtStart(0), new com.miginfocom.util.gfx.geometry.numbers.AtStart(0), new com.miginfocom.util.gfx.geometry.numbers.AtEnd(0), new com.miginfocom.util.gfx.geometry.numbers.AtEnd(0), null, null, null), null, new java.awt.Paint[] {new java.awt.Color(0, 0, 0)}, new com.miginfocom.util.repetition.DefaultRepetition(0, 1, null, null), new java.awt.Font[] {new java.awt.Font("Lucida Sans", java.awt.Font.PLAIN, 12)}, new Integer[] {null}, new com.miginfocom.util.gfx.geometry.numbers.AtFraction(.5f), new com.miginfocom.util.gfx.geometry.numbers.AtFraction(0.5f))
        });
        northHeader.setOuterBorder(javax.swing.BorderFactory.createEtchedBorder());
        northHeader.setTextAntiAlias(3);
        eastHeader.setBackgroundPaint(new java.awt.Color(230, 230, 230));
        eastHeader.setHeaderRows(new com.miginfocom.calendar.header.CellDecorationRow[] {
            new com.miginfocom.calendar.header.CellDecorationRow(46, new com.miginfocom.util.dates.DateFormatList("k", null), new com.miginfocom.util.gfx.geometry.numbers.AtFixed(19), new com.miginfocom.util.gfx.geometry.AbsRect(new com.miginfocom.util.gfx.geometry.numbers.AtStart(0), new com.miginfocom.util.gfx.geometry.numbers.AtStart(0), new com.miginfocom.util.gfx.geometry.numbers.AtEnd(0), new com.miginfocom.util.gfx.geometry.numbers.AtEnd(0), null, null, null), null, new java.awt.Paint[] {new java.awt.Color(0, 0, 0)}, new com.miginfocom.util.repetition.DefaultRepetition(0, 2, new com.miginfocom.util.gfx.geometry.numbers.AtStart(16), new com.miginfocom.util.gfx.geometry.numbers.AtStart(37)), new java.awt.Font[] {new java.awt.Font("Lucida Sans", java.awt.Font.PLAIN, 12)}, new Integer[] {null}, new com.miginfocom.util.gfx.geometry.numbers.AtFraction(.5f), new com.miginfocom.util.gfx.geometry.numbers.AtFraction(0.0f))
        });
        eastHeader.setOuterBorder(javax.swing.BorderFactory.createEtchedBorder());
        eastHeader.setTextAntiAlias(3);
        // Compressed rows get a fixed size of 1 and normal rows a fixed size of 20, so hours
        // outside the compressed ranges take up most of the height.
        rowLayout.setCompressRowsFormat(1);
        rowLayout.setCompressRowsRanges("00:00-07:59,19:00-23:59");
        rowLayout.setRowSizeCompressed(new com.miginfocom.util.gfx.geometry.SizeSpec(null, null, new com.miginfocom.util.gfx.geometry.numbers.AtFixed(1)));
        rowLayout.setRowSizeNormal(new com.miginfocom.util.gfx.geometry.SizeSpec(new com.miginfocom.util.gfx.geometry.numbers.AtFixed(20), new com.miginfocom.util.gfx.geometry.numbers.AtFixed(20), null));
        setLayout(new java.awt.BorderLayout());

        dateArea.setActivityLayouts(new com.miginfocom.calendar.layout.ActivityLayout[] {
            new com.miginfocom.calendar.layout.TimeBoundsLayout(new com.miginfocom.util.gfx.geometry.numbers.AtFixed(2), new com.miginfocom.util.gfx.geometry.numbers.AtStart(2), new com.miginfocom.util.gfx.geometry.numbers.AtEnd(-2), 2, null, null, null, new String[] {"TimeBounds"}, null)
        });
        dateArea.setDateAreaInnerBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(230, 230, 230)));
        // Both headers are attached to the date area here, not added to the panel directly; only
        // the date area is placed in the layout.
        dateArea.setEastDateHeader(eastHeader);
        dateArea.setHorizontalGridLinePaintEven(new java.awt.Color(230, 230, 230));
        dateArea.setHorizontalGridLinePaintOdd(new java.awt.Color(250, 250, 250));
        dateArea.setNorthDateHeader(northHeader);
        dateArea.setPrimaryDimension(1);
        dateArea.setPrimaryDimensionCellType(46);
        dateArea.setPrimaryDimensionCellTypeCount(30);
        dateArea.setPrimaryDimensionLayout(rowLayout);
        // A placeholder range that stays visible only until the first showDate call replaces it.
        dateArea.setVisibleDateRangeString("20060903T000000000-20060903T235959999");
        dateArea.setWrapBoundary(new Integer(44));
        add(dateArea, java.awt.BorderLayout.CENTER);

    }

    /**
     * The date area and its two headers; configureTimeHeader later replaces the east header's
     * rows.
     */
    private com.miginfocom.beans.DateAreaBean dateArea;
    private com.miginfocom.beans.DateHeaderBean eastHeader;
    private com.miginfocom.beans.DateHeaderBean northHeader;
    /**
     * Row layout whose compressed ranges configureTimeHeader overwrites with the configured
     * working hours.
     */
    private com.miginfocom.beans.GridDimensionLayoutBean rowLayout;

}
