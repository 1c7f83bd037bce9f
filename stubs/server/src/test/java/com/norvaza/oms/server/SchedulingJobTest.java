package com.norvaza.oms.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.miginfocom.ashape.AShapeUtil;
import com.miginfocom.ashape.interaction.StaticOverride;
import com.miginfocom.ashape.shapes.AShape;
import com.miginfocom.calendar.activity.ActivityDepository;
import com.miginfocom.calendar.activity.ActivityInteractor;
import com.miginfocom.calendar.activity.view.ActivityView;
import com.miginfocom.calendar.category.Category;
import com.miginfocom.calendar.datearea.DefaultDateArea;
import com.miginfocom.calendar.grid.DateGrid;
import com.miginfocom.util.dates.DateRange;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.marketing.ReferralSource;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.scheduling.client.activity.ActivityFactory;
import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.norvaza.scheduling.client.controller.SchedulingController;
import com.norvaza.scheduling.client.ui.event.AvailabilityDialog;
import com.norvaza.scheduling.client.ui.filter.SchedulingFilterPanel;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.norvaza.scheduling.common.CategoryDisplay;
import com.norvaza.scheduling.common.EventInformation;
import com.norvaza.scheduling.common.SchedulingAvailability;
import com.norvaza.scheduling.common.SchedulingCalendar;
import com.norvaza.scheduling.common.SchedulingLocation;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * SCH-2 then SCH-1 in the running client: an appointment booked the way CreateOrUpdateEventDialog
 * books it (the scheduling controller's createEvent with the dialog as callback), then the
 * calendar's load of its day (the controller's retrieveEvents, as SchedulingMainPanel refreshes)
 * puts it in the calendar's activities. SCH-9: a new quick-add's appointment is booked under the
 * referral source the quick-add came by. SCH-5: a deleted appointment listed in its client's journal
 * and restored from there. Color By Type paints an appointment in its type's legend colour; an
 * appointment's right-click menu, once its click reaches the calendar, still offers Change Status,
 * ticking its status, its edit and journal notes (SCH-4); SCH-6's availability dialog
 * offers Create only with a calendar picked.
 */
public class SchedulingJobTest
{
    /**
     * CLI-6: the calendar's quick add (CreateQuickAddDialog, as its New Quickadd button builds it):
     * clicking Grouping offers the clinic's client groups.
     */
    @Test
    public void theCalendarsQuickAddOffersTheClinicsGroups() throws Exception
    {
        ClientSession.controller();
        SwingUtilities.invokeAndWait(() ->
        {
            try
            {
                Client client = new Client();
                client.setQuickAdd(true);
                com.norvaza.scheduling.client.ui.common.CreateQuickAddDialog dialog = new com.norvaza.scheduling.client.ui.common.CreateQuickAddDialog(
                        null, true, client, SchedulingMainPanel.getSelectedLocation().getTripId(), SchedulingMainPanel.isQaEmailAddressRequired(),
                        SchedulingMainPanel.isCreateClientDoNotMailDefault(), SchedulingMainPanel.isCreateClientDoNotSendCommercialMessagesDefault(), SchedulingMainPanel.getLabels(), null);
                java.lang.reflect.Field details = com.norvaza.oms.gui.common.quickadd.QuickAddDialog.class.getDeclaredField("detailsPanel");
                details.setAccessible(true);
                java.lang.reflect.Field grouping = com.norvaza.oms.gui.common.quickadd.QuickAddDetailsPanel.class.getDeclaredField("groupingField");
                grouping.setAccessible(true);
                java.awt.Component field = (java.awt.Component) grouping.get(details.get(dialog));
                SwingUtilities.invokeLater(() -> field.dispatchEvent(new java.awt.event.MouseEvent(field, java.awt.event.MouseEvent.MOUSE_CLICKED,
                        System.currentTimeMillis(), 0, 5, 5, 1, false, java.awt.event.MouseEvent.BUTTON1)));
            } catch (ReflectiveOperationException e)
            {
                throw new IllegalStateException(e);
            }
        });
        com.norvaza.scheduling.client.ui.common.MultiSelectDialog offered = null;
        long until = System.currentTimeMillis() + 20000;
        while (offered == null && System.currentTimeMillis() < until)
        {
            Thread.sleep(100);
            for (java.awt.Window window : java.awt.Window.getWindows())
            {
                if (window instanceof com.norvaza.scheduling.client.ui.common.MultiSelectDialog && window.isShowing())
                {
                    offered = (com.norvaza.scheduling.client.ui.common.MultiSelectDialog) window;
                }
            }
        }
        assertNotNull("no grouping dialog", offered);
        final com.norvaza.scheduling.client.ui.common.MultiSelectDialog shown = offered;
        final List<Object> items = new java.util.ArrayList<>();
        SwingUtilities.invokeAndWait(() ->
        {
            for (java.awt.Component c : ClientSession.all(shown))
            {
                if (c instanceof javax.swing.JList)
                {
                    for (int i = 0; i < ((javax.swing.JList) c).getModel().getSize(); i++)
                    {
                        items.add(((javax.swing.JList) c).getModel().getElementAt(i));
                    }
                }
            }
            shown.dispose();
        });
        assertTrue(items.toString(), items.containsAll(OMSClient.getGlobalSettings().getClientGroups()));
    }

    @Test
    public void aBookedAppointmentIsInTheCalendarsLoadOfItsDay() throws Exception
    {
        SchedulingMainPanel panel = ClientSession.controller().getSchedulingMainPanel();
        bookAndLoad(panel.getSchedulingController(), SchedulingMainPanel.getSelectedLocation(), 10);
    }

    /**
     * SCH-2 at the clinic's second location: picked in the calendar's location list, it offers its
     * providers' calendars, and an appointment booked on one is in its calendar's load of its day.
     */
    @Test
    public void anAppointmentBookedAtTheSecondLocationIsInItsCalendar() throws Exception
    {
        SchedulingMainPanel panel = ClientSession.controller().getSchedulingMainPanel();
        SchedulingLocation first = SchedulingMainPanel.getSelectedLocation();
        JComboBox<?> locations = (JComboBox<?>) ClientSession.all(panel).stream()
                .filter(c -> c instanceof JComboBox && ((JComboBox<?>) c).getSelectedItem() instanceof SchedulingLocation).findFirst().get();
        Object second = null;
        for (int i = 0; i < locations.getItemCount(); i++)
        {
            if (!((SchedulingLocation) locations.getItemAt(i)).getLocationId().equals(first.getLocationId()))
            {
                second = locations.getItemAt(i);
            }
        }
        assertNotNull("no second location", second);
        final Object picked = second;
        try
        {
            SwingUtilities.invokeAndWait(() -> locations.setSelectedItem(picked));
            assertEquals(((SchedulingLocation) picked).getLocationId(), SchedulingMainPanel.getSelectedLocation().getLocationId());
            // not the hour the first location's booking takes on the same calendar
            bookAndLoad(panel.getSchedulingController(), SchedulingMainPanel.getSelectedLocation(), 13);
        } finally
        {
            SwingUtilities.invokeAndWait(() -> locations.setSelectedItem(first));
        }
    }

    /** Books an appointment at the hour tomorrow on the location's first calendar and finds it in the calendar's load of its day. */
    private static void bookAndLoad(SchedulingController scheduling, SchedulingLocation location, int hour) throws Exception
    {
        assertNotNull("no scheduling location", location);
        assertTrue("no calendar", !location.getActiveCalendars().isEmpty());

        String title = "Fitting " + System.nanoTime();
        EventInformation event = new EventInformation();
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, 1);
        start.set(Calendar.HOUR_OF_DAY, hour);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.HOUR_OF_DAY, 1);
        event.setStartDate(start);
        event.setEndDate(end);
        event.setCalendarId(location.getActiveCalendars().iterator().next().getCalendarId());
        event.setLocationID(location.getLocationId());
        event.setEventTypeId(SchedulingMainPanel.getInstance().getActiveEventTypes().iterator().next().getEventTypeId());
        event.setStatus(2);
        event.setTitle(title);
        ClientSession.Result booked = new ClientSession.Result();
        scheduling.createEvent(event, booked, false, null, false, null, 0, null, null);
        // null is a booking; a BookingOutsideAvailabilityException would come here as the result.
        assertNull(booked.await());

        // The booking's own notification may put it in the calendar already: take it out, so that
        // only the load can bring it back.
        long until = System.currentTimeMillis() + 3000;
        SchedulingActivity notified = null;
        while (notified == null && System.currentTimeMillis() < until)
        {
            notified = activity(title);
            Thread.sleep(100);
        }
        if (notified != null)
        {
            final SchedulingActivity taken = notified;
            SwingUtilities.invokeAndWait(() -> ActivityDepository.getInstance().removeBrokedActivity(taken));
        }

        Calendar dayStart = (Calendar) start.clone();
        dayStart.set(Calendar.HOUR_OF_DAY, 0);
        Calendar dayEnd = (Calendar) dayStart.clone();
        dayEnd.add(Calendar.DAY_OF_MONTH, 1);
        scheduling.retrieveEvents(dayStart, dayEnd, location.getActiveCalendars(), false, true, true, location.getLocationId());
        // The load runs on the event thread and queues its merge there: let both run.
        for (int i = 0; i < 3; i++)
        {
            SwingUtilities.invokeAndWait(() -> { });
        }
        boolean shown = activity(title) != null;
        assertTrue("the booked appointment is not in the calendar", shown);
    }

    @Test
    public void aQuickAddsAppointmentIsBookedUnderTheReferralSourceItCameBy() throws Exception
    {
        GUIController controller = ClientSession.controller();
        SchedulingController scheduling = controller.getSchedulingMainPanel().getSchedulingController();
        ReferralSource source = OMSClient.getGlobalSettings().getReferrerTypes().get(0).getReferralSources().get(0);
        // as CreateQuickAddDialog's Create sends it, with the referrer picked
        Client quickAdd = ClientSession.newClient();
        quickAdd.setSurname("Ref" + System.nanoTime());
        quickAdd.setGivenName("Quinn");
        quickAdd.getTelephones().add(new com.norvaza.oms.common.client.TelephoneDetails("4165550142", null, "home", true, true));
        quickAdd.setQuickAdd(true);
        quickAdd.setStatus(1);
        quickAdd.setReferrerTypeId(source.getGenericReferrerTypeId());
        quickAdd.setReferralSourceId(source.getGenericReferralSourceId());
        ClientSession.Result created = new ClientSession.Result();
        scheduling.createQuickAdd(quickAdd, created, false);
        long id = ((Client) created.await()).getId();

        // what the booking dialog fills its referrer from (showCreateOrUpdateEventDialog)
        TargetedClientInformation client = (TargetedClientInformation) scheduling.getClientEventReferralData(id, false)
                .get(TargetedClientInformation.class);
        assertEquals(Long.valueOf(source.getGenericReferrerTypeId()), client.getCurrentReferrerTypeId());
        assertEquals(Long.valueOf(source.getGenericReferralSourceId()), client.getCurrentReferralSourceId());
    }

    @Test
    public void aDeletedAppointmentIsRestoredFromTheClientsJournal() throws Exception
    {
        GUIController controller = ClientSession.controller();
        SchedulingController scheduling = controller.getSchedulingMainPanel().getSchedulingController();
        SchedulingLocation location = SchedulingMainPanel.getSelectedLocation();
        Client client = DocumentJobsTest.newClient(controller, "Rst");
        String title = "Follow-up " + System.nanoTime();
        EventInformation event = new EventInformation();
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, 2);
        start.set(Calendar.HOUR_OF_DAY, 7);
        start.set(Calendar.MINUTE, 0);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MINUTE, 30);
        event.setStartDate(start);
        event.setEndDate(end);
        event.setCalendarId(location.getActiveCalendars().iterator().next().getCalendarId());
        event.setLocationID(location.getLocationId());
        event.setEventTypeId(SchedulingMainPanel.getInstance().getActiveEventTypes().iterator().next().getEventTypeId());
        event.setClientId((int) client.getId());
        event.setStatus(2);
        event.setTitle(title);
        ClientSession.Result booked = new ClientSession.Result();
        scheduling.createEvent(event, booked, false, null, false, null, 0, null, null);
        assertNull(booked.await());
        Calendar dayStart = (Calendar) start.clone();
        dayStart.set(Calendar.HOUR_OF_DAY, 0);
        Calendar dayEnd = (Calendar) dayStart.clone();
        dayEnd.add(Calendar.DAY_OF_MONTH, 1);
        scheduling.retrieveEvents(dayStart, dayEnd, location.getActiveCalendars(), false, true, true, location.getLocationId());
        for (int i = 0; i < 3; i++)
        {
            SwingUtilities.invokeAndWait(() -> { });
        }

        // the calendar's Delete Event, then the journal's Restore Deleted Event (ClientJournalPanel)
        ClientSession.Result deleted = new ClientSession.Result();
        scheduling.deleteEvent(activity(title), null, null, 0, false, deleted);
        deleted.await();
        EventInformation listed = journalEvent(controller, client, title);
        assertTrue("the deleted appointment is not in the journal", listed.isDeleted());
        ClientSession.Result restored = new ClientSession.Result();
        controller.showEventInformation(listed, restored);
        restored.await();
        assertTrue("the appointment is not restored", !journalEvent(controller, client, title).isDeleted());
    }

    @Test
    public void theMonthViewsGridStartsOnTheFirstDayOfTheWeekHoldingTheFirst() throws Exception
    {
        SchedulingMainPanel panel = ClientSession.controller().getSchedulingMainPanel();
        // the calendar toolbar's Month button, on the Scheduling tab
        SwingUtilities.invokeAndWait(() ->
        {
            OMSClient.mainFrame.getTabbedPane().setSelectedComponent(panel);
            com.norvaza.scheduling.client.ui.calendarstate.CalendarState.getInstance().setDaysToDisplay(31);
        });
        DateGrid[] grid = new DateGrid[1];
        long until = System.currentTimeMillis() + 10000;
        while (grid[0] == null && System.currentTimeMillis() < until)
        {
            Thread.sleep(200);
            SwingUtilities.invokeAndWait(() ->
            {
                DefaultDateArea month = (DefaultDateArea) CampaignMailingJobTest.find(panel, DefaultDateArea.class, a ->
                {
                    long days = (((DefaultDateArea) a).getVisibleDateRange().getEndMillis(true) - ((DefaultDateArea) a).getVisibleDateRange().getStartMillis()) / 86400000L;
                    return days > 20 && days < 40 && ((DefaultDateArea) a).getDateGrid() != null;
                });
                grid[0] = month == null ? null : month.getDateGrid();
            });
        }
        assertNotNull("no month view", grid[0]);
        Calendar first = Calendar.getInstance(SchedulingMainPanel.getInstance().getTimezone());
        first.setTimeInMillis(grid[0].getCellStart(0, 0));
        assertEquals("the month's first row does not start on a week's first day", first.getFirstDayOfWeek(), first.get(Calendar.DAY_OF_WEEK));
        assertTrue(first.get(Calendar.DAY_OF_MONTH) == 1 || first.get(Calendar.DAY_OF_MONTH) > 20);
        SwingUtilities.invokeAndWait(() -> com.norvaza.scheduling.client.ui.calendarstate.CalendarState.getInstance().setDaysToDisplay(panel.getDaysInWorkWeek()));
    }

    @Test
    public void theMonthViewsNextFromTheLastOfJanuaryShowsFebruary() throws Exception
    {
        SchedulingMainPanel panel = ClientSession.controller().getSchedulingMainPanel();
        com.norvaza.scheduling.client.ui.calendarstate.CalendarState state = com.norvaza.scheduling.client.ui.calendarstate.CalendarState.getInstance();
        int[] month = new int[1];
        // the 31st of January picked, the toolbar's Month button, then its Next arrow
        SwingUtilities.invokeAndWait(() ->
        {
            OMSClient.mainFrame.getTabbedPane().setSelectedComponent(panel);
            Calendar last = Calendar.getInstance(panel.getTimezone());
            last.set(2027, Calendar.JANUARY, 31);
            state.setSelectedDate(last);
            state.setDaysToDisplay(31);
            ((JButton) CampaignMailingJobTest.find(panel, JButton.class, b -> ((JButton) b).getIcon() instanceof javax.swing.ImageIcon
                    && String.valueOf(((javax.swing.ImageIcon) ((JButton) b).getIcon()).getDescription()).endsWith("1rightarrow.png"))).doClick();
            month[0] = state.getSelectedDate().get(Calendar.MONTH);
            state.setSelectedDate(Calendar.getInstance(panel.getTimezone()));
            state.setDaysToDisplay(panel.getDaysInWorkWeek());
        });
        assertEquals("Next skips a month", Calendar.FEBRUARY, month[0]);
    }

    @Test
    public void aPickedStatusIsReleasedSoTheNextPickChangesOnlyItsOwn() throws Exception
    {
        GUIController controller = ClientSession.controller();
        SchedulingMainPanel panel = controller.getSchedulingMainPanel();
        SchedulingController scheduling = panel.getSchedulingController();
        SchedulingLocation location = SchedulingMainPanel.getSelectedLocation();
        String title = "Status " + System.nanoTime();
        EventInformation event = new EventInformation();
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, 1);
        start.set(Calendar.HOUR_OF_DAY, 6);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MINUTE, 30);
        event.setStartDate(start);
        event.setEndDate(end);
        event.setCalendarId(location.getActiveCalendars().iterator().next().getCalendarId());
        event.setLocationID(location.getLocationId());
        event.setEventTypeId(SchedulingMainPanel.getInstance().getActiveEventTypes().iterator().next().getEventTypeId());
        event.setStatus(0);
        event.setTitle(title);
        ClientSession.Result booked = new ClientSession.Result();
        scheduling.createEvent(event, booked, false, null, false, null, 0, null, null);
        assertNull(booked.await());
        long until = System.currentTimeMillis() + 5000;
        while (activity(title) == null && System.currentTimeMillis() < until)
        {
            Thread.sleep(100);
        }
        java.lang.reflect.Method interacted = SchedulingMainPanel.class.getDeclaredMethod("setInteractedActivity", SchedulingActivity.class);
        interacted.setAccessible(true);
        interacted.invoke(panel, activity(title));
        // the status menu's items, as the panel's listener handles a pick: the picked one greyed while it is applied
        for (String picked : new String[] { "No Show", "Left Message" })
        {
            javax.swing.JCheckBoxMenuItem item = java.util.Arrays.stream(panel.getStatusCheckBoxes())
                    .filter(i -> picked.equals(i.getActionCommand())).findFirst().get();
            item.setEnabled(false);
            scheduling.setSchedulingEventStatusActiveFlag(controller.getCurrentUser(), panel, start.getTimeInMillis(), location);
            assertTrue("the picked status " + picked + " stays greyed and is applied again with the next pick", item.isEnabled());
        }
    }

    @Test
    public void anAvailabilityBlockPaintsThoughItHasNoEventType() throws Exception
    {
        ClientSession.controller();
        SchedulingLocation location = SchedulingMainPanel.getSelectedLocation();
        SchedulingAvailability availability = new SchedulingAvailability();
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, 1);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.HOUR_OF_DAY, 4);
        availability.setStartDate(start);
        availability.setEndDate(end);
        availability.setCalendarId(location.getActiveCalendars().iterator().next().getCalendarId());
        availability.setLocationID(location.getLocationId());
        SchedulingActivity block = ActivityFactory.createAvailabilityActivity(availability, SchedulingMainPanel.getInstance().getTimezone());
        assertNull(block.getEventType2());
        // the calendar's paint of an activity's background (the scheduling panel's override)
        ((StaticOverride) ActivityInteractor.getStaticOverride("defaultBackground", AShape.A_PAINT)).getValue(block, null);
    }

    @Test
    public void colorByTypePaintsAnAppointmentInItsTypesLegendColour() throws Exception
    {
        ClientSession.controller();
        SchedulingMainPanel panel = SchedulingMainPanel.getInstance();
        SchedulingFilterPanel filter = (SchedulingFilterPanel) CampaignMailingJobTest.find(panel, SchedulingFilterPanel.class, c -> true);
        JCheckBox colorByType = (JCheckBox) CampaignMailingJobTest.find(filter, JCheckBox.class,
                c -> SchedulingMainPanel.getLabels().getString("COLOR_BY_TYPE_LABEL").equals(((JCheckBox) c).getText()));
        CategoryDisplay type = filter.getEventTypeDisplays().get(0);
        EventInformation event = event("Type " + System.nanoTime(), 11, 2);
        event.setEventTypeId((Long) ((Category) type.getCategoryID()).getId());
        ActivityView appointment = new ActivityView(ActivityFactory.createActivity(event, panel.getTimezone()), new Rectangle[0]);
        AShape background = AShapeUtil.createDefault(1).getSubShapeDeep("defaultBackground");
        assertNotEquals(type.getColor(), background.getAttribute(AShape.A_PAINT, appointment));
        SwingUtilities.invokeAndWait(colorByType::doClick);
        try
        {
            assertEquals("not the type's legend colour", type.getColor(), background.getAttribute(AShape.A_PAINT, appointment));
        }
        finally
        {
            SwingUtilities.invokeAndWait(colorByType::doClick);
        }
    }

    @Test
    public void anAppointmentsChangeStatusMenuTicksItsStatus() throws Exception
    {
        SchedulingMainPanel panel = ClientSession.controller().getSchedulingMainPanel();
        String title = "Ticked " + System.nanoTime();
        EventInformation event = event(title, 12, 4);
        Client client = DocumentJobsTest.newClient(ClientSession.controller(), "Menu");
        event.setClientId((int) client.getId());
        // a journal note linked to the appointment, which View Journal Notes shows
        com.norvaza.oms.common.client.ClientJournalEntry note = new com.norvaza.oms.common.client.ClientJournalEntry();
        note.setClientJournalEntryID(0L);
        note.setEntryTime(new java.util.Date());
        note.setClientID(new ClientID(client.getBranchId(), client.getId()));
        note.setEntryType(1);
        note.setUserID(new com.norvaza.oms.common.user.UserID(ClientSession.controller().getCurrentUser().getBranchId(), ClientSession.controller().getCurrentUser().getUserId()));
        note.setEntryText("Linked " + title);
        ClientSession.Result written = new ClientSession.Result();
        ClientSession.controller().saveJournalEntry(note, written);
        event.setJournalEntryIds(new java.util.ArrayList<>(List.of(((com.norvaza.oms.common.client.ClientJournalEntry) written.await()).getClientJournalEntryID())));
        ClientSession.Result booked = new ClientSession.Result();
        panel.getSchedulingController().createEvent(event, booked, false, null, false, null, 0, null, null);
        assertNull(booked.await());
        // the calendar's right click on the appointment, on the Scheduling tab, opens its menu
        ActivityView[] view = new ActivityView[1];
        DefaultDateArea[] area = new DefaultDateArea[1];
        showOnCalendar(panel, event, title, view, area);
        // its title is the short start and end time, with no date in front
        String shown = ((com.miginfocom.ashape.shapes.TextAShape) ((com.miginfocom.calendar.activity.renderer.AShapeRenderer) area[0].getActivityViewRenderer())
                .getShapeProvider().getShape(null).getSubShapeDeep("defaultTitleText")).resolveText(view[0]);
        assertTrue(shown, shown.startsWith(java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT).format(event.getStartDate().getTime()) + " - "));
        Rectangle at = view[0].getBounds()[0];
        SwingUtilities.invokeAndWait(() -> area[0].dispatchEvent(new MouseEvent(area[0], MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                InputEvent.BUTTON3_DOWN_MASK, at.x + at.width / 2, at.y + at.height / 2, 1, true, MouseEvent.BUTTON3)));
        // the release and the click reach the calendar too when the menu opens outside the window
        for (int id : new int[] { MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED })
        {
            SwingUtilities.invokeAndWait(() -> area[0].dispatchEvent(new MouseEvent(area[0], id, System.currentTimeMillis(), 0,
                    at.x + at.width / 2, at.y + at.height / 2, 1, false, MouseEvent.BUTTON3)));
        }
        List<String> offered = new java.util.ArrayList<>();
        SwingUtilities.invokeAndWait(() ->
        {
            for (java.awt.Component item : ((java.awt.Container) javax.swing.MenuSelectionManager.defaultManager().getSelectedPath()[0]).getComponents())
            {
                if (item.isVisible() && item instanceof javax.swing.AbstractButton)
                {
                    offered.add(((javax.swing.AbstractButton) item).getText());
                }
            }
        });
        assertTrue("the menu offers " + offered, offered.containsAll(List.of(SchedulingMainPanel.getLabels().getString("CHANGE_STATUS_MENU_ITEM"),
                SchedulingMainPanel.getLabels().getString("EDIT_EVENT_DETAILS_MENU_ITEM"), SchedulingMainPanel.getLabels().getString("CREATE_NEW_JOURNAL_NOTE_MENU_ITEM"))));
        String ticked = null;
        for (javax.swing.JCheckBoxMenuItem item : panel.getStatusCheckBoxes())
        {
            ticked = item.isSelected() ? item.getActionCommand() : ticked;
        }
        assertEquals(panel.getEventStatus(4).getEventStatusName(), ticked);
        // View Journal Notes (SCH-4) lists the appointment's linked note, not the client's whole journal
        SwingUtilities.invokeLater(() ->
        {
            for (java.awt.Component item : ((java.awt.Container) javax.swing.MenuSelectionManager.defaultManager().getSelectedPath()[0]).getComponents())
            {
                if (item instanceof javax.swing.JMenuItem && SchedulingMainPanel.getLabels().getString("VIEW_JOURNAL_NOTES_MENU_ITEM").equals(((javax.swing.JMenuItem) item).getText()))
                {
                    ((javax.swing.JMenuItem) item).doClick();
                }
            }
        });
        javax.swing.JTable[] linked = new javax.swing.JTable[1];
        long until = System.currentTimeMillis() + 10000;
        while (linked[0] == null && System.currentTimeMillis() < until)
        {
            Thread.sleep(200);
            SwingUtilities.invokeAndWait(() ->
            {
                for (java.awt.Window w : java.awt.Window.getWindows())
                {
                    if (w.isShowing() && w instanceof com.norvaza.oms.gui.common.journal.JournalEntriesDialog)
                    {
                        CampaignMailingJobTest.find(w, javax.swing.JTable.class, t -> (linked[0] = (javax.swing.JTable) t) != null);
                    }
                }
            });
        }
        assertNotNull("View Journal Notes shows no dialog", linked[0]);
        SwingUtilities.invokeAndWait(() -> javax.swing.SwingUtilities.getWindowAncestor(linked[0]).dispose());
        assertEquals(1, linked[0].getRowCount());
    }

    /** JRN-3: an appointment with a linked note, saved again from the calendar as its notification brought it, links the note by its Long id. */
    @Test
    public void anAppointmentSavedFromItsNotificationKeepsItsLinkedNoteIds() throws Exception
    {
        GUIController controller = ClientSession.controller();
        SchedulingController scheduling = controller.getSchedulingMainPanel().getSchedulingController();
        String title = "Linked " + System.nanoTime();
        EventInformation event = event(title, 8, 2);
        Client client = DocumentJobsTest.newClient(controller, "Jrn");
        event.setClientId((int) client.getId());
        com.norvaza.oms.common.client.ClientJournalEntry note = new com.norvaza.oms.common.client.ClientJournalEntry();
        note.setEntryTime(new java.util.Date());
        note.setClientID(new ClientID(client.getBranchId(), client.getId()));
        note.setEntryType(3);
        note.setEntryText("Note of " + title);
        ClientSession.Result written = new ClientSession.Result();
        controller.saveJournalEntry(note, written);
        long noteId = ((com.norvaza.oms.common.client.ClientJournalEntry) written.await()).getClientJournalEntryID();
        event.setJournalEntryIds(new java.util.ArrayList<>(List.of(noteId)));
        ClientSession.Result booked = new ClientSession.Result();
        scheduling.createEvent(event, booked, false, null, false, null, 0, null, null);
        assertNull(booked.await());
        SchedulingActivity notified = null;
        for (long until = System.currentTimeMillis() + 10000; notified == null && System.currentTimeMillis() < until; Thread.sleep(100))
        {
            notified = activity(title);
        }
        // the calendar saves the appointment moved on it
        ClientSession.Result saved = new ClientSession.Result();
        scheduling.modifyEvent(notified, null, false, saved, false, null, 0, false, false, false, null);
        saved.await();
        assertEquals(List.of(noteId), journalEvent(controller, client, title).getJournalEntryIds());
    }

    /**
     * JRN-3 / SCH-3: a client's online booking, with a note linked by the calendar's Link Journal
     * Notes after its week was loaded, saved from the calendar as loaded (a drag's or Confirm's save)
     * and then by Edit Event Details' Update Event, keeps the note, the client's name beside its
     * title, and its online booking with the contact still unverified.
     */
    @Test
    public void anAppointmentMovedThenUpdatedKeepsItsLinkedNoteAndClientsName() throws Exception
    {
        GUIController controller = ClientSession.controller();
        SchedulingController scheduling = controller.getSchedulingMainPanel().getSchedulingController();
        String title = "Kept " + System.nanoTime();
        EventInformation event = event(title, 21, 2);
        Client client = DocumentJobsTest.newClient(controller, "Keep");
        event.setClientId((int) client.getId());
        // the client's category, name and referrer as the create screen books it, and an online booking's flags
        event.setExternalEntityId(client.getBranchId() + "_" + client.getId());
        ReferralSource source = OMSClient.getGlobalSettings().getReferrerTypes().get(0).getReferralSources().get(0);
        event.setReferrerTypeId(source.getGenericReferrerTypeId());
        event.setReferralSourceId(source.getGenericReferralSourceId());
        event.setSurname(client.getSurname());
        event.setGivenName(client.getGivenName());
        event.setOnlineBooking(true);
        event.setBookingState("verified");
        ClientSession.Result booked = new ClientSession.Result();
        scheduling.createEvent(event, booked, false, null, false, null, 0, null, null);
        assertNull(booked.await());
        SchedulingActivity loaded = null;
        for (long until = System.currentTimeMillis() + 10000; loaded == null && System.currentTimeMillis() < until; Thread.sleep(100))
        {
            loaded = activity(title);
        }
        assertNotNull("the appointment is not on the calendar", loaded);
        com.norvaza.oms.common.client.ClientJournalEntry note = new com.norvaza.oms.common.client.ClientJournalEntry();
        note.setEntryTime(new java.util.Date());
        note.setClientID(new ClientID(client.getBranchId(), client.getId()));
        note.setEntryType(3);
        note.setEntryText("Fitting notes of " + title);
        ClientSession.Result written = new ClientSession.Result();
        controller.saveJournalEntry(note, written);
        long noteId = ((com.norvaza.oms.common.client.ClientJournalEntry) written.await()).getClientJournalEntryID();
        ClientSession.Result linked = new ClientSession.Result();
        scheduling.linkOrUnlinkJournalNote(new ClientID(client.getBranchId(), client.getId()), journalEvent(controller, client, title),
                new java.util.ArrayList<>(List.of(noteId)), new java.util.ArrayList<>(), null, linked);
        linked.await();

        ClientSession.Result moved = new ClientSession.Result();
        scheduling.modifyEvent(loaded, null, false, moved, false, null, 0, false, false, false, null);
        moved.await();
        EventInformation saved = journalEvent(controller, client, title);
        assertEquals(List.of(noteId), saved.getJournalEntryIds());
        assertEquals(client.getSurname() + ", " + client.getGivenName(), saved.getSurname() + ", " + saved.getGivenName());
        assertTrue("no longer an online booking", saved.isOnlineBooking());
        assertFalse("the contact became verified", saved.isContactVerified());

        // Edit Event Details on the calendar's appointment, a note typed, Update Event
        SchedulingActivity shown = activity(title);
        SwingUtilities.invokeLater(() -> scheduling.showCreateOrUpdateEventDialog(GUIUtil.getOMSParentFrame(), shown, false, null, null));
        java.awt.Component[] found = new java.awt.Component[2];
        for (long until = System.currentTimeMillis() + 10000; found[1] == null && System.currentTimeMillis() < until; Thread.sleep(100))
        {
            SwingUtilities.invokeAndWait(() ->
            {
                for (java.awt.Window w : java.awt.Window.getWindows())
                {
                    if (w.isShowing() && w instanceof com.norvaza.scheduling.client.ui.event.CreateOrUpdateEventDialog)
                    {
                        found[0] = CampaignMailingJobTest.find(w, javax.swing.JTextArea.class, a -> true);
                        found[1] = CampaignMailingJobTest.find(w, JButton.class, b -> SchedulingMainPanel.getLabels()
                                .getString("UPDATE_EVENT_BUTTON_LABEL").equals(((JButton) b).getText()));
                    }
                }
            });
        }
        assertNotNull("Edit Event Details shows no Update Event", found[1]);
        SwingUtilities.invokeAndWait(() -> ((javax.swing.JTextArea) found[0]).setText("Bring both aids"));
        JButton pressed = (JButton) found[1];
        SwingUtilities.invokeLater(pressed::doClick);
        for (long until = System.currentTimeMillis() + 10000; !"Bring both aids".equals(saved.getNotes()) && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            saved = journalEvent(controller, client, title);
        }
        assertEquals("Bring both aids", saved.getNotes());
        assertEquals(List.of(noteId), saved.getJournalEntryIds());
        assertEquals(client.getSurname() + ", " + client.getGivenName(), saved.getSurname() + ", " + saved.getGivenName());
    }

    /** SCH-1: a provider unticked in the calendar's People filter list is filtered out, and in again once ticked. */
    @Test
    public void aProviderUntickedInTheFilterListIsFilteredOut() throws Exception
    {
        SchedulingMainPanel panel = ClientSession.controller().getSchedulingMainPanel();
        SwingUtilities.invokeAndWait(() -> OMSClient.mainFrame.getTabbedPane().setSelectedComponent(panel));
        SchedulingFilterPanel filter = (SchedulingFilterPanel) CampaignMailingJobTest.find(panel, SchedulingFilterPanel.class, c -> true);
        javax.swing.JTable people = (javax.swing.JTable) CampaignMailingJobTest.find(filter,
                com.norvaza.scheduling.client.ui.filter.CategoryTable.class, java.awt.Component::isShowing);
        CategoryDisplay provider = ((com.norvaza.scheduling.client.ui.filter.CategoryTableModel) people.getModel()).getDisplayAt(0);
        Rectangle box = people.getCellRect(0, people.getColumnCount() - 1, true);
        java.awt.Point tick = new java.awt.Point(box.x + box.width / 2, box.y + box.height / 2);
        ClientSession.click(people, tick, InputEvent.BUTTON1_DOWN_MASK);
        boolean shown = List.of(filter.getCategoryFilter().getCategories()).contains(provider.getCategoryID());
        ClientSession.click(people, tick, InputEvent.BUTTON1_DOWN_MASK);
        assertFalse("the unticked provider is still shown", shown);
        assertTrue("the ticked provider is not shown", List.of(filter.getCategoryFilter().getCategories()).contains(provider.getCategoryID()));
    }

    /**
     * SCH-1: the filter's Status combo (statuses are no filter type of their own) lists the clinic's
     * statuses, and the status picked lets that status's appointments alone through.
     */
    @Test
    public void aStatusPickedInTheFilterLetsItsAppointmentsAloneThrough() throws Exception
    {
        SchedulingMainPanel panel = ClientSession.controller().getSchedulingMainPanel();
        String title = "Filtered " + System.nanoTime();
        for (int status : new int[] { 2, 4 })
        {
            ClientSession.Result booked = new ClientSession.Result();
            panel.getSchedulingController().createEvent(event(title + status, 12 + status, status), booked, false, null, false, null, 0, null, null);
            assertNull(booked.await());
        }
        SwingUtilities.invokeAndWait(() ->
        {
            OMSClient.mainFrame.getTabbedPane().setSelectedComponent(panel);
            com.norvaza.scheduling.client.ui.calendarstate.CalendarState.getInstance().setSelectedDate(event(title, 14, 2).getStartDate());
        });
        SchedulingFilterPanel filter = (SchedulingFilterPanel) CampaignMailingJobTest.find(panel, SchedulingFilterPanel.class, c -> true);
        JComboBox<?> statuses = (JComboBox<?>) CampaignMailingJobTest.find(filter, JComboBox.class, c -> ((JComboBox<?>) c).getItemAt(0) instanceof CategoryDisplay);
        Object picked = null;
        for (int i = 0; i < statuses.getItemCount(); i++)
        {
            picked = statuses.getItemAt(i).toString().equals(panel.getEventStatus(4).getEventStatusName()) ? statuses.getItemAt(i) : picked;
        }
        assertNotNull("the status is not listed", picked);
        final Object status = picked;
        SwingUtilities.invokeAndWait(() -> statuses.setSelectedItem(status));
        // the date change reloads the calendar in the background, once for each scheduling panel
        // the session's clinics started (after the regional tests, some 25 at once): the filter
        // is read again until the appointments are in and those reloads are done
        boolean its = false;
        boolean other = true;
        for (long until = System.currentTimeMillis() + 10000; !its && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            its = filter.getSchedulingFilter().accept(activity(title + 4));
            other = filter.getSchedulingFilter().accept(activity(title + 2));
        }
        // every filter type picked lists what it filters
        JComboBox<?> types = (JComboBox<?>) CampaignMailingJobTest.find(filter, JComboBox.class, c -> ((JComboBox<?>) c).getItemAt(0) instanceof String);
        List<Object> empty = new java.util.ArrayList<>();
        for (int i = 0; i < types.getItemCount(); i++)
        {
            final int type = i;
            SwingUtilities.invokeAndWait(() -> types.setSelectedIndex(type));
            // (the location may hold no resources: their list may be empty)
            if (i != 1 && ((javax.swing.JTable) CampaignMailingJobTest.find(filter, com.norvaza.scheduling.client.ui.filter.CategoryTable.class, java.awt.Component::isShowing)).getRowCount() == 0)
            {
                empty.add(types.getItemAt(i));
            }
        }
        SwingUtilities.invokeAndWait(() ->
        {
            types.setSelectedIndex(0);
            statuses.setSelectedIndex(0);
        });
        assertTrue("the picked status's appointment is filtered out", its);
        assertFalse("another status's appointment is let through", other);
        assertTrue("filter types listing nothing: " + empty, empty.isEmpty());
    }

    @Test
    public void anAvailabilityWithoutACalendarCannotBeCreated() throws Exception
    {
        SchedulingMainPanel panel = ClientSession.controller().getSchedulingMainPanel();
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, 1);
        start.set(Calendar.HOUR_OF_DAY, 9);
        SwingUtilities.invokeLater(() -> panel.getSchedulingController().showCreateOrUpdateAvailabilityDialog(GUIUtil.getOMSParentFrame(), null,
                new DateRange(start, panel.getTimezone(), null)));
        java.awt.Window dialog = CampaignMailingJobTest.await(w -> w instanceof AvailabilityDialog);
        assertNotNull("no availability dialog", dialog);
        JComboBox<?> calendar = (JComboBox<?>) CampaignMailingJobTest.find((Container) dialog, JComboBox.class,
                c -> ((JComboBox<?>) c).getItemCount() > 1 && ((JComboBox<?>) c).getItemAt(1) instanceof SchedulingCalendar);
        JButton create = (JButton) CampaignMailingJobTest.find((Container) dialog, JButton.class,
                c -> SchedulingMainPanel.getLabels().getString("CREATE_AVAILABILITY_BUTTON_LABEL").equals(((JButton) c).getText()));
        boolean[] enabled = new boolean[2];
        SwingUtilities.invokeAndWait(() ->
        {
            calendar.setSelectedIndex(0);
            enabled[0] = create.isEnabled();
            calendar.setSelectedIndex(1);
            enabled[1] = create.isEnabled();
            ((JButton) CampaignMailingJobTest.find((Container) dialog, JButton.class,
                    c -> SchedulingMainPanel.getLabels().getString("CANCEL_BUTTON_LABEL").equals(((JButton) c).getText()))).doClick();
        });
        assertFalse("Create is offered with Calendar at Please Select", enabled[0]);
        assertTrue("Create is not offered once a calendar is picked", enabled[1]);
    }

    /** SCH-6: an availability started after the calendar's last hour, in the evening, opens its dialog. */
    @Test
    public void anEveningAvailabilityOpensItsDialog() throws Exception
    {
        SchedulingMainPanel panel = ClientSession.controller().getSchedulingMainPanel();
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, 1);
        start.set(Calendar.HOUR_OF_DAY, 19);
        SwingUtilities.invokeLater(() -> panel.getSchedulingController().showCreateOrUpdateAvailabilityDialog(GUIUtil.getOMSParentFrame(), null,
                new DateRange(start, panel.getTimezone(), null)));
        java.awt.Window dialog = CampaignMailingJobTest.await(w -> w instanceof AvailabilityDialog);
        assertNotNull("no availability dialog for an evening start", dialog);
        SwingUtilities.invokeAndWait(() -> ((JButton) CampaignMailingJobTest.find((Container) dialog, JButton.class,
                c -> SchedulingMainPanel.getLabels().getString("CANCEL_BUTTON_LABEL").equals(((JButton) c).getText()))).doClick());
    }

    /** Shows the event's day on the Scheduling tab and finds the appointment titled so in its view and date area. */
    static void showOnCalendar(SchedulingMainPanel panel, EventInformation event, String title, ActivityView[] view, DefaultDateArea[] area) throws Exception
    {
        SwingUtilities.invokeAndWait(() ->
        {
            OMSClient.mainFrame.getTabbedPane().setSelectedComponent(panel);
            com.norvaza.scheduling.client.ui.calendarstate.CalendarState.getInstance().setSelectedDate(event.getStartDate());
        });
        long until = System.currentTimeMillis() + 10000;
        while (view[0] == null && System.currentTimeMillis() < until)
        {
            Thread.sleep(200);
            SwingUtilities.invokeAndWait(() -> CampaignMailingJobTest.find(panel, DefaultDateArea.class, a ->
            {
                java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(Math.max(1, a.getWidth()), Math.max(1, a.getHeight()), 1);
                a.paint(image.getGraphics());
                for (ActivityView v : ((DefaultDateArea) a).getActivityViews())
                {
                    if (title.equals(((SchedulingActivity) v.getModel()).getSummary()) && v.getBounds().length > 0)
                    {
                        view[0] = v;
                        area[0] = (DefaultDateArea) a;
                    }
                }
                return view[0] != null;
            }));
        }
        assertNotNull("the appointment is not on the calendar", view[0]);
    }

    /**
     * An appointment pinned by its right-click Pin Event is listed in the toolbar's Pinned list, and
     * the list is cleared once it is unpinned.
     */
    @Test
    public void anAppointmentPinnedInTheCalendarIsShownOnTheToolbar() throws Exception
    {
        SchedulingMainPanel panel = ClientSession.controller().getSchedulingMainPanel();
        String title = "Pinned " + System.nanoTime();
        javax.swing.JTable pinned = pin(panel, event(title, 18, 2), title);
        Object[] listed = new Object[2];
        SwingUtilities.invokeAndWait(() ->
        {
            listed[0] = pinned.getRowCount() == 1 ? ((EventInformation) pinned.getValueAt(0, 0)).getTitle() : pinned.getRowCount();
            panel.setPinnedActivity(null);
            listed[1] = pinned.getRowCount();
        });
        assertEquals(java.util.Arrays.asList(title, 0), java.util.Arrays.asList(listed));
    }

    /**
     * A client's appointment pinned, its Pinned row in the list the toolbar's Scheduling badge opens
     * right-clicked: Edit Event Details opens the appointment's event dialog.
     */
    @Test
    public void aPinnedAppointmentsEditEventDetailsOpensItsEventDialog() throws Exception
    {
        SchedulingMainPanel panel = ClientSession.controller().getSchedulingMainPanel();
        String title = "Edited " + System.nanoTime();
        EventInformation event = event(title, 19, 2);
        Client client = DocumentJobsTest.newClient(ClientSession.controller(), "Pin");
        // the client as the create screen books it
        event.setClientId((int) client.getId());
        event.setExternalEntityId(client.getBranchId() + "_" + client.getId());
        javax.swing.JTable pinned = pin(panel, event, title);
        java.awt.Component badge = CampaignMailingJobTest.find((Container) CampaignMailingJobTest.find(OMSClient.mainFrame.getContentPane(),
                com.norvaza.oms.gui.toolbar.SchedulingNotificationToolbarButtonPanel.class, p -> true), com.norvaza.oms.gui.navigation.BorderedGradientLabel.class, l -> true);
        SwingUtilities.invokeAndWait(() -> badge.dispatchEvent(new MouseEvent(badge, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
        for (long until = System.currentTimeMillis() + 10000; !pinned.isShowing() && System.currentTimeMillis() < until; Thread.sleep(100));
        Rectangle row = pinned.getCellRect(0, 0, true);
        SwingUtilities.invokeAndWait(() -> pinned.dispatchEvent(new MouseEvent(pinned, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                InputEvent.BUTTON3_DOWN_MASK, row.x + 5, row.y + 5, 1, true, MouseEvent.BUTTON3)));
        SwingUtilities.invokeAndWait(() -> ((javax.swing.AbstractButton) CampaignMailingJobTest.find((Container) javax.swing.MenuSelectionManager.defaultManager().getSelectedPath()[0],
                javax.swing.JMenuItem.class, i -> SchedulingMainPanel.getLabels().getString("EDIT_EVENT_DETAILS_MENU_ITEM").equals(((javax.swing.JMenuItem) i).getText()))).doClick());
        java.awt.Window[] dialog = new java.awt.Window[1];
        for (long until = System.currentTimeMillis() + 15000; dialog[0] == null && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            SwingUtilities.invokeAndWait(() ->
            {
                for (java.awt.Window w : java.awt.Window.getWindows())
                {
                    dialog[0] = w.isShowing() && w instanceof com.norvaza.scheduling.client.ui.event.CreateOrUpdateEventDialog ? w : dialog[0];
                }
            });
        }
        assertNotNull("Edit Event Details opens no event dialog", dialog[0]);
        boolean[] titled = new boolean[1];
        SwingUtilities.invokeAndWait(() ->
        {
            titled[0] = CampaignMailingJobTest.find(dialog[0], javax.swing.text.JTextComponent.class, t -> title.equals(((javax.swing.text.JTextComponent) t).getText())) != null;
            dialog[0].dispose();
            badge.dispatchEvent(new MouseEvent(badge, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
            panel.setPinnedActivity(null);
        });
        assertTrue("the dialog is not the pinned appointment's", titled[0]);
    }

    /**
     * A client's appointment pinned, then pasted by a free slot's Paste Pinned Event: the event
     * dialog opens for the client, titled with the client's name as Edit Event Details titles it.
     */
    @Test
    public void aPastedAppointmentsEventDialogNamesItsClient() throws Exception
    {
        SchedulingMainPanel panel = ClientSession.controller().getSchedulingMainPanel();
        String title = "Pasted " + System.nanoTime();
        EventInformation event = event(title, 20, 2);
        Client client = DocumentJobsTest.newClient(ClientSession.controller(), "Paste");
        // the client as the create screen books it
        event.setClientId((int) client.getId());
        event.setExternalEntityId(client.getBranchId() + "_" + client.getId());
        pin(panel, event, title);
        ActivityView[] view = new ActivityView[1];
        DefaultDateArea[] area = new DefaultDateArea[1];
        showOnCalendar(panel, event, title, view, area);
        // the free slot beside it, in the next calendar's column
        Rectangle at = view[0].getBounds()[0];
        for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED })
        {
            SwingUtilities.invokeAndWait(() -> area[0].dispatchEvent(new MouseEvent(area[0], id, System.currentTimeMillis(),
                    id == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON3_DOWN_MASK : 0, at.x + at.width + 5, at.y + at.height / 2, 1, id == MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON3)));
        }
        SwingUtilities.invokeAndWait(() ->
        {
            javax.swing.JMenu quarter = (javax.swing.JMenu) CampaignMailingJobTest.find((Container) javax.swing.MenuSelectionManager.defaultManager().getSelectedPath()[0],
                    javax.swing.JMenu.class, m -> "00".equals(((javax.swing.JMenu) m).getText()));
            ((javax.swing.AbstractButton) CampaignMailingJobTest.find(quarter.getPopupMenu(), javax.swing.JMenuItem.class,
                    i -> SchedulingMainPanel.getLabels().getString("PASTE_PINNED_EVENT_MENU_ITEM").equals(((javax.swing.JMenuItem) i).getText()))).doClick();
        });
        java.awt.Window dialog = CampaignMailingJobTest.await(w -> w instanceof com.norvaza.scheduling.client.ui.event.CreateOrUpdateEventDialog);
        assertNotNull("Paste Pinned Event opens no event dialog", dialog);
        String[] titled = new String[1];
        SwingUtilities.invokeAndWait(() ->
        {
            titled[0] = ((java.awt.Dialog) dialog).getTitle();
            ((javax.swing.AbstractButton) CampaignMailingJobTest.find(dialog, JButton.class,
                    b -> SchedulingMainPanel.getLabels().getString("CANCEL_BUTTON_LABEL").equals(((JButton) b).getText()))).doClick();
            panel.setPinnedActivity(null);
        });
        assertTrue("the pasted appointment's dialog does not name its client: " + titled[0], titled[0].contains(client.getSurname()));
    }

    /** Books the appointment, pins it by its right-click Pin Event on the calendar and answers the toolbar's Pinned list. */
    private static javax.swing.JTable pin(SchedulingMainPanel panel, EventInformation event, String title) throws Exception
    {
        ClientSession.Result booked = new ClientSession.Result();
        panel.getSchedulingController().createEvent(event, booked, false, null, false, null, 0, null, null);
        assertNull(booked.await());
        ActivityView[] view = new ActivityView[1];
        DefaultDateArea[] area = new DefaultDateArea[1];
        showOnCalendar(panel, event, title, view, area);
        Rectangle at = view[0].getBounds()[0];
        for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED })
        {
            SwingUtilities.invokeAndWait(() -> area[0].dispatchEvent(new MouseEvent(area[0], id, System.currentTimeMillis(),
                    id == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON3_DOWN_MASK : 0, at.x + at.width / 2, at.y + at.height / 2, 1, id == MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON3)));
        }
        SwingUtilities.invokeAndWait(() -> ((javax.swing.AbstractButton) CampaignMailingJobTest.find((java.awt.Container) javax.swing.MenuSelectionManager.defaultManager().getSelectedPath()[0],
                javax.swing.JMenuItem.class, i -> SchedulingMainPanel.getLabels().getString("PIN_EVENT_MENU_ITEM").equals(((javax.swing.JMenuItem) i).getText()))).doClick());
        return (javax.swing.JTable) SetupJobsTest.field(CampaignMailingJobTest.find(OMSClient.mainFrame.getContentPane(),
                com.norvaza.oms.gui.toolbar.EventToolbarNotificationPanel.class, p -> SetupJobsTest.field(p, "pinnedTable") != null), "pinnedTable");
    }

    /** An appointment tomorrow at the hour, half an hour long, on the location's first calendar. */
    static EventInformation event(String title, int hour, int status)
    {
        SchedulingLocation location = SchedulingMainPanel.getSelectedLocation();
        // the next working day: the calendar's week shows no weekend
        Calendar start = Calendar.getInstance();
        do
        {
            start.add(Calendar.DAY_OF_MONTH, 1);
        }
        while (start.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || start.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
        start.set(Calendar.HOUR_OF_DAY, hour);
        start.set(Calendar.MINUTE, 0);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MINUTE, 30);
        EventInformation event = new EventInformation();
        event.setStartDate(start);
        event.setEndDate(end);
        event.setCalendarId(location.getActiveCalendars().iterator().next().getCalendarId());
        event.setLocationID(location.getLocationId());
        event.setEventTypeId(SchedulingMainPanel.getInstance().getActiveEventTypes().iterator().next().getEventTypeId());
        event.setStatus(status);
        event.setTitle(title);
        return event;
    }

    private static EventInformation journalEvent(GUIController controller, Client client, String title) throws Exception
    {
        ClientSession.Result journal = new ClientSession.Result();
        controller.retrieveJournalEntries(new ClientID(client.getBranchId(), client.getId()), true, false, false, journal);
        for (Object item : (List<?>) journal.await())
        {
            if (item instanceof EventInformation && title.equals(((EventInformation) item).getTitle()))
            {
                return (EventInformation) item;
            }
        }
        throw new AssertionError("the appointment is not in the client's journal");
    }

    static SchedulingActivity activity(String title)
    {
        for (Object activity : ActivityDepository.getInstance().getBrokedActivities())
        {
            if (activity instanceof SchedulingActivity && title.equals(((SchedulingActivity) activity).getSummary()))
            {
                return (SchedulingActivity) activity;
            }
        }
        return null;
    }
}
