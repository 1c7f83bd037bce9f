package com.norvaza.oms.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.address.Logo;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.Audiometer;
import com.norvaza.oms.common.client.SendingEmail;
import com.norvaza.oms.common.form.FormsRequestTablet;
import com.norvaza.oms.common.user.Role;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.scheduling.onlinebooking.EventTypeWizardPanel;
import com.norvaza.oms.gui.common.SelectableItem;
import com.norvaza.oms.gui.common.SelectionDialog;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;
import com.norvaza.oms.gui.login.ReauthenticateDialog;
import com.norvaza.oms.gui.preferences.AppPreferences;
import com.norvaza.oms.gui.preferences.PreferencesDialog;
import com.norvaza.scheduling.common.SchedulingEventType;
import com.norvaza.scheduling.common.SchedulingLocation;
import com.norvaza.scheduling.common.SchedulingResourceType;

import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.junit.Test;

/**
 * Setup jobs in the running client, through the controller calls their screens make, checked by
 * the screen's next load: ADM-41 (a user created as EditDetailsDialog creates one, listed by the
 * user list under its name), ADM-22 (a location edited as TripLocationDialog saves it, its telephone
 * and abbreviation in the next login's settings), ADM-23 (a logo saved by LogoDialog for a location,
 * listed with that location and taken as the location's logo), ADM-24 (a sending e-mail address
 * added by SendingEmailDialog, listed) and ADM-25 (an audiometer of a location with its calibration
 * date, as AudiometerEditDialog saves it, listed), ADM-35 (an appointment type saved by
 * SchedulingEventTypeDialog, in the event type list's next load with its acronym and length) and
 * ADM-34 (a location's calendar hours saved by SchedulingLocationTimeDialog, in the scheduling
 * settings' next load) and ADM-43 (the security settings saved by SecuritySettingsPanel, in the
 * panel's next load), ADM-33 (two forms-request tablets of a location saved by
 * FormsRequestTabletDialog, listed at the location, each with its own number for its link), ADM-46
 * (the Heidi Health integration switched on and off again, as the next login's settings show),
 * ADM-44 (staff chat switched off and on again by ChatConfigurationPanel, as its next load and the
 * next login's settings show), ADM-31 (the forms request setup's link days, as the next login's
 * settings show), ADM-27 (a second address made the documents' sender by DocumentSettingsPanel
 * takes over from the first in the next login's settings), ADM-38 (the online booking wizard's
 * location and appointment type choices in the next login's settings, its notification addresses
 * in the online booking panel's next load); SES-5: the theme and patient-arrival pop-up chosen
 * in PreferencesDialog, shown when it opens again, the System Theme taken at the next start (the user's configuration goes to the server at
 * logoff, which ends the client, also after a notes screen opened, and the compact toolbar with them,
 * a report's Fit Width leaving them as saved); SES-3: after the inactivity timer goes off the main window's content is
 * hidden behind the re-authentication dialog until the user's password, sent as the dialog's
 * Continue sends it, logs on again; ADM-1: Setup clicked again selects its one tab.
 */
@SuppressWarnings("unchecked")
public class SetupJobsTest
{
    @Test
    public void aNewUserIsListedUnderItsName() throws Exception
    {
        GUIController controller = ClientSession.controller();
        GlobalSettings settings = OMSClient.getGlobalSettings();
        User user = new User();
        user.setBranchId(OMSClient.getCurrentUser().getBranchId());
        user.setUsername("user" + System.nanoTime());
        user.setPassword("secret1");
        user.setActive(true);
        user.setFirstname("Dana");
        user.setLastname("Reyes");
        user.setEmailAddress(user.getUsername() + "@clinic.example");
        user.setRoles(new LinkedHashSet<Role>(List.of((Role) settings.getRoles().iterator().next())));
        ClientSession.Result created = new ClientSession.Result();
        controller.showUserCallback(user, created);
        created.await();

        ClientSession.Result listed = new ClientSession.Result();
        controller.showUserPage(listed);
        User found = null;
        for (Object u : (Collection<?>) listed.await())
        {
            found = user.getUsername().equals(((User) u).getUsername()) ? (User) u : found;
        }
        assertNotNull("user not listed", found);
        assertEquals("Dana Reyes", found.getDescription());
        assertEquals(1, found.getRoles().size());
    }

    @Test
    public void anEditedLocationKeepsItsTelephoneAndAbbreviation() throws Exception
    {
        GUIController controller = ClientSession.controller();
        GlobalSettings settings = OMSClient.getGlobalSettings();
        Trip trip = SmsJobsTest.location(controller).cloneTrip();
        SchedulingLocation location = settings.getSchedulingLocationByTripId(trip.getItemId());
        String telephone = "555" + (System.nanoTime() % 10000000);
        trip.setTelephoneNo(telephone);
        trip.setTripAbbreviation("NTH");
        ClientSession.Result saved = new ClientSession.Result();
        controller.showTripLocation(trip, location == null ? null : location.cloneSchedulingLocation(), saved);
        saved.await();

        Trip reloaded = null;
        for (Trip t : controller.omsService.getGlobalSettings().getTrips())
        {
            reloaded = t.getItemId() == trip.getItemId() ? t : reloaded;
        }
        assertNotNull("location gone", reloaded);
        assertEquals(telephone, reloaded.getTelephoneNo());
        assertEquals("NTH", reloaded.getTripAbbreviation());
    }

    /**
     * ADM-22: with the web app's components hidden (and the abbreviation with them), a location
     * that has no abbreviation is saved by its Edit Details' Update once its telephone is typed.
     */
    @Test
    public void aLocationWithNoAbbreviationIsUpdatedWhileTheAbbreviationIsHidden() throws Exception
    {
        GUIController controller = ClientSession.controller();
        GlobalSettings settings = OMSClient.getGlobalSettings();
        assertFalse(OMSClient.isWebAppComponentsVisible());
        Trip trip = null;
        for (Trip t : settings.getTrips())
        {
            trip = t.getItemId() != 2L && t.getItemId() != SmsJobsTest.location(controller).getItemId() ? t : trip;
        }
        String abbreviation = trip.getTripAbbreviation();
        // the location as the clinic keeps it: its address, and no abbreviation
        Trip kept = trip.cloneTrip();
        kept.setStreetNo("40");
        kept.setStreetName("Oak Avenue");
        kept.setCity("Springfield");
        kept.setProvince("ON");
        kept.setPostalCode("K1A 0B1");
        kept.setTripAbbreviation(null);
        SchedulingLocation location = settings.getSchedulingLocationByTripId(trip.getItemId());
        ClientSession.Result saved = new ClientSession.Result();
        controller.showTripLocation(kept, location == null ? null : location.cloneSchedulingLocation(), saved);
        saved.await();
        long tripId = trip.getItemId();
        com.norvaza.oms.gui.admin.trip.TripLocationPanel[] panel = new com.norvaza.oms.gui.admin.trip.TripLocationPanel[1];
        try
        {
            SwingUtilities.invokeAndWait(() ->
            {
                panel[0] = new com.norvaza.oms.gui.admin.trip.TripLocationPanel(controller);
                JTable table = panel[0].table;
                for (int row = 0; row < table.getRowCount(); row++)
                {
                    if (((Trip) ((com.norvaza.oms.gui.admin.common.AbstractItemTableModel) table.getModel()).getItemAt(table.convertRowIndexToModel(row))).getItemId() == tripId)
                    {
                        table.setRowSelectionInterval(row, row);
                    }
                }
            });
            JButton edit = find(panel[0], JButton.class, controller.labels.getString("EDIT_DETAILS_BUTTON"));
            SwingUtilities.invokeLater(edit::doClick);
            com.norvaza.oms.gui.admin.trip.TripLocationDialog dialog = await(() -> (com.norvaza.oms.gui.admin.trip.TripLocationDialog) java.util.Arrays.stream(Window.getWindows())
                    .filter(w -> w instanceof com.norvaza.oms.gui.admin.trip.TripLocationDialog && w.isShowing()).findFirst().orElse(null));
            assertNotNull("Edit Details did not open the location", dialog);
            String telephone = "555" + (System.nanoTime() % 10000000);
            JButton update = (JButton) field(dialog, "saveButton");
            boolean[] enabled = new boolean[1];
            SwingUtilities.invokeAndWait(() ->
            {
                ((javax.swing.JTextField) field(field(dialog, "detailsPanel"), "telephoneField")).setText(telephone);
                enabled[0] = update.isEnabled();
            });
            if (!enabled[0])
            {
                SwingUtilities.invokeAndWait(dialog::dispose);
            }
            assertTrue("Update stays off for the location with no abbreviation", enabled[0]);
            SwingUtilities.invokeAndWait(update::doClick);
            Trip reloaded = await(() ->
            {
                for (Trip t : OMSClient.getGlobalSettings().getTrips())
                {
                    if (t.getItemId() == tripId && telephone.equals(t.getTelephoneNo()))
                    {
                        return t;
                    }
                }
                return null;
            });
            assertNotNull("the location is not saved with its telephone", reloaded);
            assertFalse("the location's dialog is still open", dialog.isShowing());
        } finally
        {
            Trip restored = settings.getTrip(tripId).cloneTrip();
            restored.setTripAbbreviation(abbreviation);
            SchedulingLocation current = settings.getSchedulingLocationByTripId(tripId);
            ClientSession.Result back = new ClientSession.Result();
            controller.showTripLocation(restored, current == null ? null : current.cloneSchedulingLocation(), back);
            back.await();
        }
    }

    /** ADM-22: Setup's location list shows every location the user works at (the calendar's and the Inventory's), leaving out only the reserved entry with id 2. */
    @Test
    public void theLocationSetupListsEveryMonitoredLocation() throws Exception
    {
        GUIController controller = ClientSession.controller();
        GlobalSettings settings = OMSClient.getGlobalSettings();
        List<Long> listed = new java.util.ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            javax.swing.JTable table = new com.norvaza.oms.gui.admin.trip.TripLocationPanel(controller).table;
            for (int row = 0; row < table.getRowCount(); row++)
            {
                listed.add(((Trip) ((com.norvaza.oms.gui.admin.common.AbstractItemTableModel) table.getModel()).getItemAt(row)).getItemId());
            }
        });
        for (SchedulingLocation location : settings.getMonitoredLocations(OMSClient.getCurrentUser().getMonitoredSchedulingLocationIds()))
        {
            assertTrue(location.getLocationName() + " not listed", listed.contains((long) location.getTripId()));
        }
        assertFalse(listed.contains(2L));
    }

    @Test
    public void aLogoIsListedWithItsLocation() throws Exception
    {
        GUIController controller = ClientSession.controller();
        GlobalSettings settings = OMSClient.getGlobalSettings();
        // the logo dialog lists every location but the one with id 2
        Trip trip = null;
        for (Trip t : settings.getTrips())
        {
            trip = t.getItemId() != 2L ? t : trip;
        }
        Logo logo = new Logo();
        logo.setDescription("Logo " + System.nanoTime());
        logo.setActive(true);
        logo.setLogoImage(new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        ClientSession.Result saved = new ClientSession.Result();
        controller.showLogo(logo, List.of(trip.getItemId()), saved);
        saved.await();

        ClientSession.Result listed = new ClientSession.Result();
        controller.showLogoPage(listed);
        Logo found = null;
        for (Object l : (Collection<?>) listed.await())
        {
            found = logo.getDescription().equals(((Logo) l).getDescription()) ? (Logo) l : found;
        }
        assertNotNull("logo not listed", found);
        assertEquals(new LinkedHashSet<>(List.of(trip.getItemId())), found.getTripIds());
        assertEquals(logo.getDescription(), settings.getTripLogo(trip.getItemId()).getDescription());
    }

    @Test
    public void aSendingEmailIsListed() throws Exception
    {
        GUIController controller = ClientSession.controller();
        SendingEmail email = new SendingEmail();
        email.setActive(true);
        email.setEmailAddress("front" + System.nanoTime() + "@clinic.example");
        ClientSession.Result saved = new ClientSession.Result();
        controller.showSendingEmailPage(email, saved);
        saved.await();

        ClientSession.Result listed = new ClientSession.Result();
        controller.showSendingEmailListPage(listed);
        boolean found = false;
        for (Object e : (Collection<?>) listed.await())
        {
            found |= email.getEmailAddress().equals(((SendingEmail) e).getEmailAddress());
        }
        assertTrue("sending e-mail not listed", found);
    }

    @Test
    public void anAudiometerIsListedWithItsLocationAndCalibration() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Trip trip = SmsJobsTest.location(controller);
        Audiometer audiometer = new Audiometer();
        audiometer.setDescription("Audiometer " + System.nanoTime());
        audiometer.setActive(true);
        audiometer.setTripId(trip.getItemId());
        audiometer.setIsDefault(true);
        Timestamp calibrated = new Timestamp(System.currentTimeMillis() - 86400000L);
        audiometer.setLastCalibrationTime(calibrated);
        ClientSession.Result saved = new ClientSession.Result();
        controller.showAudiometer(audiometer, saved);
        saved.await();

        ClientSession.Result listed = new ClientSession.Result();
        controller.showAudiometerPage(listed);
        Audiometer found = null;
        for (Object a : (Collection<?>) listed.await())
        {
            found = audiometer.getDescription().equals(((Audiometer) a).getDescription()) ? (Audiometer) a : found;
        }
        assertNotNull("audiometer not listed", found);
        assertEquals(Long.valueOf(trip.getItemId()), found.getTripId());
        assertEquals(calibrated.getTime(), found.getLastCalibrationTime().getTime());
    }

    @Test
    public void aNewAppointmentTypeIsListedWithItsLength() throws Exception
    {
        GUIController controller = ClientSession.controller();
        SchedulingEventType type = new SchedulingEventType();
        type.setEventTypeId(0L);
        type.setActive(true);
        type.setEventTypeName("Fitting " + System.nanoTime());
        type.setEventTypeAcronym("FIT");
        type.setDefaultDuration(45);
        ClientSession.Result saved = new ClientSession.Result();
        controller.showSchedulingEventType(type, saved);
        saved.await();

        SchedulingEventType found = null;
        for (Object t : (Collection<?>) controller.omsService.retrieveSchedulingEventTypes())
        {
            found = type.getEventTypeName().equals(((SchedulingEventType) t).getEventTypeName()) ? (SchedulingEventType) t : found;
        }
        assertNotNull("appointment type not listed", found);
        assertEquals("FIT", found.getEventTypeAcronym());
        assertEquals(45, found.getDefaultDuration());
    }

    @Test
    public void aLocationsCalendarHoursAreKept() throws Exception
    {
        GUIController controller = ClientSession.controller();
        ClientSession.Result loaded = new ClientSession.Result();
        controller.loadSchedulingSettings(loaded);
        SchedulingLocation location = ((Collection<SchedulingLocation>) ((Map<?, ?>) loaded.await()).get(SchedulingLocation.class.toString())).iterator().next().cloneSchedulingLocation();
        location.setStartTime("07:30");
        location.setEndTime("18:00");
        ClientSession.Result saved = new ClientSession.Result();
        controller.showSchedulingLocation(location, saved);
        saved.await();

        ClientSession.Result reloaded = new ClientSession.Result();
        controller.loadSchedulingSettings(reloaded);
        SchedulingLocation found = null;
        for (SchedulingLocation l : (Collection<SchedulingLocation>) ((Map<?, ?>) reloaded.await()).get(SchedulingLocation.class.toString()))
        {
            found = l.getLocationId().equals(location.getLocationId()) ? l : found;
        }
        assertNotNull("location gone", found);
        assertEquals("07:30", found.getStartTime());
        assertEquals("18:00", found.getEndTime());
    }

    @Test
    public void theSecuritySettingsAreKept() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Map<String, String> map = new HashMap<>();
        map.put("passwordMinimumLength", "10");
        map.put("passwordNumberRequired", "true");
        map.put("alertFailedLoginAttemptsEnabled", "true");
        map.put("alertFailedLoginAttemptsLimit", "4");
        map.put("inactivityInterval", "15");
        ClientSession.Result saved = new ClientSession.Result();
        controller.sendRequest("securityConfig:", null, map, true, saved);
        saved.await();

        ClientSession.Result loaded = new ClientSession.Result();
        controller.sendRequest("securityConfig:", (String) null, loaded);
        Map<?, ?> held = (Map<?, ?>) loaded.await();
        assertEquals("10", String.valueOf(held.get("passwordMinimumLength")));
        assertEquals("4", String.valueOf(held.get("alertFailedLoginAttemptsLimit")));
        assertEquals("15", String.valueOf(held.get("inactivityInterval")));
    }

    @Test
    public void newTabletsAreListedAtTheirLocationEachWithItsOwnLink() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Trip trip = SmsJobsTest.location(controller);
        String name = "Front desk " + System.nanoTime();
        for (String n : new String[] {name + " A", name + " B"})
        {
            FormsRequestTablet tablet = new FormsRequestTablet();
            tablet.setDescription(n);
            tablet.setActive(true);
            tablet.setTripId(trip.getItemId());
            ClientSession.Result saved = new ClientSession.Result();
            controller.showTabletForms(tablet, saved);
            saved.await();
        }

        ClientSession.Result listed = new ClientSession.Result();
        controller.loadFormsRequestTablets(listed);
        List<Long> numbers = new java.util.ArrayList<>();
        for (Object o : (Collection<?>) listed.await())
        {
            FormsRequestTablet t = (FormsRequestTablet) o;
            if (t.getDescription().startsWith(name))
            {
                assertEquals(trip.getItemId(), t.getTripId());
                assertNotEquals("no tablet number", 0L, t.getTabletUUID());
                numbers.add(t.getTabletUUID());
            }
        }
        assertEquals(2, numbers.size());
        assertNotEquals("two tablets share one link", numbers.get(0), numbers.get(1));
    }

    @Test
    public void theHeidiHealthIntegrationIsSwitchedOnAndOff() throws Exception
    {
        GUIController controller = ClientSession.controller();
        for (boolean enabled : new boolean[] {true, false})
        {
            Map<String, String> params = new HashMap<>();
            params.put("enabled", String.valueOf(enabled));
            ClientSession.Result saved = new ClientSession.Result();
            controller.updateHeidiHealthSettings(params, saved);
            saved.await();
            assertEquals(enabled, controller.omsService.getGlobalSettings().isHeidiHealthEnabled());
        }
    }

    @Test
    public void staffChatIsSwitchedOffAndOn() throws Exception
    {
        GUIController controller = ClientSession.controller();
        for (boolean enabled : new boolean[] {false, true})
        {
            Map<String, String> settings = new HashMap<>();
            settings.put("chatEnabled", Boolean.toString(enabled));
            ClientSession.Result saved = new ClientSession.Result();
            controller.saveSettings("clinic:", null, settings, false, saved);
            saved.await();
            ClientSession.Result loaded = new ClientSession.Result();
            controller.loadSettings("clinic:", (String) null, loaded);
            assertEquals(Boolean.toString(enabled), String.valueOf(((Map<?, ?>) loaded.await()).get("chatEnabled")));
            assertEquals(enabled, controller.omsService.getGlobalSettings().isChatEnabled());
        }
    }

    @Test
    public void theFormsRequestLinkDaysAreKept() throws Exception
    {
        GUIController controller = ClientSession.controller();
        for (int days : new int[] {21, 30})
        {
            Map<String, String> config = new HashMap<>();
            config.put("defaultExpirationDays", String.valueOf(days));
            ClientSession.Result saved = new ClientSession.Result();
            controller.saveSettings("formsRequestConfig:", null, config, true, saved);
            saved.await();
            assertEquals(days, controller.omsService.getGlobalSettings().getFormsRequestDefaultExpirationDays());
        }
    }

    /**
     * ADM-31: a sender made while the forms request panel is open, picked in the panel's setup
     * wizard, shows on the panel, whose Save it enables, as a sender picked on the panel does; the quick add choices show by name.
     */
    @Test
    public void theFormsRequestWizardsSenderShowsOnThePanel() throws Exception
    {
        GUIController controller = ClientSession.controller();
        // forms requests off, so the panel's button opens the setup wizard
        ClientSession.Result off = new ClientSession.Result();
        controller.saveSettings("formsRequestConfig:", null, new HashMap<>(Map.of("enabled", "false")), true, off);
        off.await();
        com.norvaza.oms.gui.admin.form.FormsRequestConfigurationPanel[] panel = new com.norvaza.oms.gui.admin.form.FormsRequestConfigurationPanel[1];
        SwingUtilities.invokeAndWait(() -> panel[0] = new com.norvaza.oms.gui.admin.form.FormsRequestConfigurationPanel(controller));
        SendingEmail email = new SendingEmail();
        email.setActive(true);
        email.setEmailAddress("forms" + System.nanoTime() + "@clinic.example");
        ClientSession.Result created = new ClientSession.Result();
        controller.showSendingEmailPage(email, created);
        created.await();
        JButton enable = await(() -> find(panel[0], JButton.class, controller.labels.getString("ENABLE_FORMS_REQUEST_LABEL")));
        SwingUtilities.invokeLater(enable::doClick);
        Window wizard = await(() -> java.util.Arrays.stream(Window.getWindows())
                .filter(w -> w instanceof com.norvaza.oms.gui.admin.form.FormsRequestSetupDialog && w.isShowing()).findFirst().orElse(null));
        SwingUtilities.invokeAndWait(() ->
        {
            find(wizard, JButton.class, controller.labels.getString("NEXT_BUTTON")).doClick();
            JComboBox<?> senders = find(wizard, com.norvaza.oms.gui.admin.email.SendingEmailComboBox.class, null);
            for (int i = 0; i < senders.getItemCount(); i++)
            {
                if (email.getEmailAddress().equals(((SendingEmail) senders.getItemAt(i)).getEmailAddress()))
                {
                    senders.setSelectedIndex(i);
                }
            }
            find(wizard, JButton.class, controller.labels.getString("FINISH_BUTTON")).doClick();
        });
        JComboBox<?> sender = find(panel[0], com.norvaza.oms.gui.admin.email.SendingEmailComboBox.class, null);
        JButton save = (JButton) field(panel[0], "saveButton");
        assertNotNull("the wizard's sender is not on the panel", await(() -> sender.getSelectedItem() != null
                && email.getEmailAddress().equals(((SendingEmail) sender.getSelectedItem()).getEmailAddress()) && save.isEnabled() ? sender : null));
        // with no sender Save is off; picking the sender in the panel turns it on again
        Object picked = sender.getSelectedItem();
        SwingUtilities.invokeAndWait(() -> sender.setSelectedIndex(-1));
        assertFalse(save.isEnabled());
        SwingUtilities.invokeAndWait(() -> sender.setSelectedItem(picked));
        assertTrue("picking the sender does not enable Save", save.isEnabled());
        JComboBox<?> convert = (JComboBox<?>) field(panel[0], "convertBehaviorCombo");
        SwingUtilities.invokeAndWait(() -> assertEquals(controller.labels.getString("CONVERT_QA_BEHAVIOR_ALWAYS"), ((javax.swing.JLabel) ((javax.swing.ListCellRenderer) convert.getRenderer())
                .getListCellRendererComponent(new javax.swing.JList<>(), "ALWAYS", 1, false, false)).getText()));
    }

    /**
     * ADM-31: a new sender picked on the forms request panel, saved with new link days, is what
     * the panel's Refresh shows and what the next forms request takes, not the sender and days before.
     */
    @Test
    public void theFormsRequestPanelsSavedSenderAndDaysAreKept() throws Exception
    {
        GUIController controller = ClientSession.controller();
        com.norvaza.oms.gui.admin.form.FormsRequestConfigurationPanel[] panel = new com.norvaza.oms.gui.admin.form.FormsRequestConfigurationPanel[1];
        SwingUtilities.invokeAndWait(() -> panel[0] = new com.norvaza.oms.gui.admin.form.FormsRequestConfigurationPanel(controller));
        JComboBox<?> sender = find(panel[0], com.norvaza.oms.gui.admin.email.SendingEmailComboBox.class, null);
        JButton refresh = find(panel[0], JButton.class, controller.labels.getString("REFRESH_BUTTON"));
        String stamp = String.valueOf(System.nanoTime());
        for (String[] step : new String[][] {{"forms-a", "45"}, {"forms-b", "30"}})
        {
            SendingEmail email = new SendingEmail();
            email.setActive(true);
            email.setEmailAddress(step[0] + stamp + "@clinic.example");
            ClientSession.Result created = new ClientSession.Result();
            controller.showSendingEmailPage(email, created);
            created.await();
            SwingUtilities.invokeAndWait(refresh::doClick);
            assertNotNull(await(() -> sender.getItemCount() > 0 && java.util.stream.IntStream.range(0, sender.getItemCount())
                    .anyMatch(i -> email.getEmailAddress().equals(((SendingEmail) sender.getItemAt(i)).getEmailAddress())) ? sender : null));
            SwingUtilities.invokeAndWait(() ->
            {
                for (int i = 0; i < sender.getItemCount(); i++)
                {
                    if (email.getEmailAddress().equals(((SendingEmail) sender.getItemAt(i)).getEmailAddress()))
                    {
                        sender.setSelectedIndex(i);
                    }
                }
                ((javax.swing.JTextField) field(panel[0], "expirationDaysField")).setText(step[1]);
                ((JButton) field(panel[0], "saveButton")).doClick();
            });
            Thread.sleep(500);
            SwingUtilities.invokeAndWait(refresh::doClick);
            assertNotNull("Refresh does not show the saved sender and days", await(() -> sender.getSelectedItem() != null && email.getEmailAddress().equals(((SendingEmail) sender.getSelectedItem()).getEmailAddress())
                    && OMSClient.getGlobalSettings().getFormsRequestDefaultExpirationDays() == Integer.parseInt(step[1]) ? sender : null));
        }
    }

    /** The component the supplier finds, waited for up to 20 seconds on the event thread. */
    private static <T> T await(java.util.function.Supplier<T> found) throws Exception
    {
        Object[] value = { null };
        long until = System.currentTimeMillis() + 20000;
        while (value[0] == null && System.currentTimeMillis() < until)
        {
            Thread.sleep(200);
            SwingUtilities.invokeAndWait(() -> value[0] = found.get());
        }
        return (T) value[0];
    }

    @Test
    public void aNewDocumentSenderTakesOverFromTheOldOne() throws Exception
    {
        GUIController controller = ClientSession.controller();
        String address = null;
        for (String n : new String[] {"docs-a", "docs-b"})
        {
            SendingEmail email = new SendingEmail();
            email.setActive(true);
            email.setEmailAddress(n + System.nanoTime() + "@clinic.example");
            ClientSession.Result created = new ClientSession.Result();
            controller.showSendingEmailPage(email, created);
            created.await();
            // DocumentSettingsPanel's save: the chosen address becomes the documents' sender
            email.setIsDocumentSendingEmail(true);
            ClientSession.Result saved = new ClientSession.Result();
            controller.updateSendingEmail(email, saved);
            saved.await();
            address = email.getEmailAddress();
        }
        assertEquals(address, controller.omsService.getGlobalSettings().getSendingEmailByType(5).getEmailAddress());
    }

    @Test
    public void theOnlineBookingWizardsChoicesAreKept() throws Exception
    {
        GUIController controller = ClientSession.controller();
        GlobalSettings settings = OMSClient.getGlobalSettings();
        // the wizard's lists, as OnlineBookingWizardDialog fills them: copies of the settings' items
        Trip trip = SmsJobsTest.location(controller).cloneTrip();
        trip.setOnlineBookingEnabled(true);
        trip.setOnlineTripName("North clinic");
        SchedulingEventType type = settings.getSchedulingEventTypes().iterator().next().cloneSchedulingEventType();
        type.setOnlineBookingEnabled(true);
        type.setOnlineEventTypeName("Hearing check");
        Map<Class<?>, List<?>> itemsByType = new HashMap<>();
        itemsByType.put(Trip.class, List.of(trip));
        itemsByType.put(SchedulingLocation.class, List.of());
        itemsByType.put(SchedulingEventType.class, List.of(type));
        itemsByType.put(User.class, List.of());
        SendingEmail email = new SendingEmail();
        email.setActive(true);
        email.setEmailAddress("booking" + System.nanoTime() + "@clinic.example");
        ClientSession.Result created = new ClientSession.Result();
        controller.showSendingEmailPage(email, created);
        created.await();
        email.setIsOnlineBookingSendingEmail(true);
        ClientSession.Result saved = new ClientSession.Result();
        controller.showSendingEmail(itemsByType, email, "desk@clinic.example", saved);
        saved.await();

        GlobalSettings reloaded = controller.omsService.getGlobalSettings();
        Trip t = (Trip) reloaded.getTrips().stream().filter(x -> x.getItemId() == trip.getItemId()).findFirst().get();
        assertTrue(t.isOnlineBookingEnabled());
        assertEquals("North clinic", t.getOnlineTripName());
        SchedulingEventType e = (SchedulingEventType) reloaded.getSchedulingEventTypes().stream()
                .filter(x -> x.getEventTypeId() == type.getEventTypeId()).findFirst().get();
        assertEquals("Hearing check", e.getOnlineEventTypeName());
        // the online booking panel's next load
        ClientSession.Result loaded = new ClientSession.Result();
        controller.request("onlineBookingConfig:", (String) null, loaded);
        assertEquals("desk@clinic.example", ((Map<?, ?>) loaded.await()).get("onlineBookingNotificationEmailAddresses"));
    }

    /** The online booking wizard's Event Types page: a resource type ticked in a row's Required Resource Types, then OK, kept on the row. */
    @Test
    public void theOnlineBookingWizardKeepsTheResourceTypeTickedForAnEventType() throws Exception
    {
        GUIController controller = ClientSession.controller();
        SchedulingResourceType booth = new SchedulingResourceType();
        booth.setDescription("Booth " + System.nanoTime());
        booth.setActive(true);
        ClientSession.Result typeSaved = new ClientSession.Result();
        controller.showSchedulingResourceType(booth, typeSaved);
        long boothId = ((SchedulingResourceType) typeSaved.await()).getResourceTypeId();
        SchedulingEventType type = OMSClient.getGlobalSettings().getSchedulingEventTypes().iterator().next().cloneSchedulingEventType();
        EventTypeWizardPanel[] page = new EventTypeWizardPanel[1];
        SwingUtilities.invokeAndWait(() -> page[0] = new EventTypeWizardPanel(Map.of(SchedulingEventType.class, List.of(type)), OMSClient.mainFrame));
        JTable table = (JTable) CampaignMailingJobTest.find(page[0], JTable.class, c -> true);
        SwingUtilities.invokeLater(() ->
        {
            table.setRowSelectionInterval(0, 0);
            java.awt.Rectangle cell = table.getCellRect(0, 2, true);
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK,
                    cell.x + 2, cell.y + 2, 1, false, MouseEvent.BUTTON1));
        });
        SelectionDialog[] dialog = new SelectionDialog[1];
        long until = System.currentTimeMillis() + 20000;
        while (dialog[0] == null && System.currentTimeMillis() < until)
        {
            Thread.sleep(100);
            for (Window w : Window.getWindows())
            {
                dialog[0] = w instanceof SelectionDialog && w.isShowing() ? (SelectionDialog) w : dialog[0];
            }
        }
        assertNotNull("Required Resource Types did not open", dialog[0]);
        SwingUtilities.invokeAndWait(() ->
        {
            JTable types = (JTable) CampaignMailingJobTest.find(dialog[0].getContentPane(), JTable.class, c -> true);
            for (int row = 0; row < types.getRowCount(); row++)
            {
                if (booth.getDescription().equals(((SelectableItem<?>) types.getValueAt(row, 0)).getDisplayText()))
                {
                    types.setRowSelectionInterval(row, row);
                    types.dispatchEvent(new MouseEvent(types, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 2, 2, 1, false, MouseEvent.BUTTON1));
                }
            }
            ((JButton) CampaignMailingJobTest.find(dialog[0].getContentPane(), JButton.class,
                    c -> OMSClient.loadLabels().getString("OK_BUTTON").equals(((JButton) c).getText()))).doClick();
        });
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue("the ticked resource type is not kept", ((SchedulingEventType) page[0].getEventTypeModel().getItemAt(0)).getEventTypeResourceTypes()
                .stream().anyMatch(t -> t.getResourceTypeId() == boothId));
    }

    @Test
    public void anInactiveSessionGoesOnOnceThePasswordIsTypedAgain() throws Exception
    {
        GUIController controller = ClientSession.controller();
        SwingUtilities.invokeLater(() -> controller.actionPerformed(null));
        long until = System.currentTimeMillis() + 20000;
        while (reauthenticateDialog() == null && System.currentTimeMillis() < until)
        {
            Thread.sleep(100);
        }
        assertNotNull("no re-authentication dialog", reauthenticateDialog());
        assertTrue(controller.isReauthenticationRequired());
        assertFalse("main window content still shown", OMSClient.mainFrame.getTabbedPane().isVisible());

        SwingUtilities.invokeAndWait(() -> controller.authenticate("admin"));
        while (reauthenticateDialog() != null && System.currentTimeMillis() < until)
        {
            Thread.sleep(100);
        }
        assertTrue("dialog still shown", reauthenticateDialog() == null);
        assertFalse(controller.isReauthenticationRequired());
        assertTrue("main window content hidden", OMSClient.mainFrame.getTabbedPane().isVisible());
    }

    /** ADM-1: the toolbar's Setup clicked again, after another tab was picked, selects the one Setup tab. */
    @Test
    public void setupClickedAgainSelectsItsOneTab() throws Exception
    {
        GUIController controller = ClientSession.controller();
        javax.swing.JTabbedPane tabs = OMSClient.mainFrame.getTabbedPane();
        String title = controller.labels.getString("SETUP_PANEL_TITLE");
        SwingUtilities.invokeAndWait(() -> controller.showSetup(0));
        SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(0));
        SwingUtilities.invokeAndWait(() -> controller.showSetup(0));
        int count = 0;
        for (int i = 0; i < tabs.getTabCount(); i++)
        {
            count += title.equals(tabs.getTitleAt(i).trim()) ? 1 : 0;
        }
        assertEquals(1, count);
        assertEquals(title, tabs.getTitleAt(tabs.getSelectedIndex()).trim());
    }

    /**
     * SES-7: the toolbar's Recalls, Forms Request, Marketing and Reports, and Setup's Pricing Update
     * badge, each pressed again after another tab was picked, select their one tab.
     */
    @Test
    public void theToolbarsScreensPressedAgainSelectTheirOneTab() throws Exception
    {
        GUIController controller = ClientSession.controller();
        javax.swing.JTabbedPane tabs = OMSClient.mainFrame.getTabbedPane();
        // the Reports button is enabled once the report service has named the user's reports
        long until = System.currentTimeMillis() + 30000;
        while (controller.getReportUser() == null && System.currentTimeMillis() < until)
        {
            Thread.sleep(100);
        }
        Map<String, Runnable> presses = new java.util.LinkedHashMap<>();
        for (String[] keys : new String[][] { { "RECALLS_TOOLBAR_BUTTON", "RECALLS_PANEL_TITLE" }, { "FORMS_REQUEST_PANEL_TITLE", "FORMS_REQUEST_TAB_TITLE" },
                { "MARKETING_TOOLBAR_BUTTON", "MARKETING_PANEL_TITLE" }, { "REPORTS_BUTTON", "REPORTING_TAB_TITLE" } })
        {
            presses.put(controller.labels.getString(keys[1]), toolbarButton(controller, keys[0])::doClick);
        }
        java.awt.Component badge = (java.awt.Component) field(find(OMSClient.mainFrame.getContentPane(),
                com.norvaza.oms.gui.pricingupdate.PricingUpdateNotificationToolbarButtonPanel.class, null), "countButton");
        presses.put(controller.labels.getString("PRICING_UPDATE_TAB_TITLE"), () -> badge.dispatchEvent(new java.awt.event.MouseEvent(badge,
                java.awt.event.MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false, java.awt.event.MouseEvent.BUTTON1)));
        for (Map.Entry<String, Runnable> press : presses.entrySet())
        {
            List<Integer> shown = new java.util.ArrayList<>();
            SwingUtilities.invokeAndWait(() ->
            {
                press.getValue().run();
                tabs.setSelectedIndex(0);
                press.getValue().run();
                for (int i = 0; i < tabs.getTabCount(); i++)
                {
                    if (press.getKey().equals(tabs.getTitleAt(i).trim()))
                    {
                        shown.add(i);
                    }
                }
            });
            assertEquals(press.getKey(), List.of(tabs.getSelectedIndex()), shown);
            SwingUtilities.invokeAndWait(() -> tabs.removeTabAt(shown.get(0)));
        }
    }

    /**
     * ADM-20: the setup tree offers Note Types; ADM-6: the service plans' Insurers Excluded button
     * saves the insurers picked as the clinic setting the billing confirmation reads.
     */
    @Test
    public void noteTypesAndTheInsurersExcludedFromServicePlansAreInTheSetup() throws Exception
    {
        GUIController controller = ClientSession.controller();
        SwingUtilities.invokeAndWait(() -> controller.showSetup(0));
        javax.swing.JTabbedPane tabs = OMSClient.mainFrame.getTabbedPane();
        java.awt.Container setup = (java.awt.Container) tabs.getSelectedComponent();
        javax.swing.JTree tree = find(setup, javax.swing.JTree.class, null);
        boolean noteTypes = false;
        for (java.util.Enumeration<?> e = ((javax.swing.tree.DefaultMutableTreeNode) tree.getModel().getRoot()).depthFirstEnumeration(); e.hasMoreElements();)
        {
            noteTypes |= ((javax.swing.tree.DefaultMutableTreeNode) e.nextElement()).getUserObject() instanceof com.norvaza.oms.gui.admin.product.NoteTypePanel;
        }
        assertTrue("no Note Types node", noteTypes);

        String label = controller.labels.getString("INSURERS_EXCLUDED_ACTION_LABEL");
        JButton excluded = find(find(setup, com.norvaza.oms.gui.admin.marketing.ServicePlanPanel.class, null), JButton.class, label);
        SwingUtilities.invokeLater(excluded::doClick);
        javax.swing.JList<?> list = null;
        long until = System.currentTimeMillis() + 20000;
        while (list == null && System.currentTimeMillis() < until)
        {
            Thread.sleep(100);
            for (Window w : Window.getWindows())
            {
                list = w.isShowing() && w instanceof java.awt.Dialog && label.equals(((java.awt.Dialog) w).getTitle()) ? find(w, javax.swing.JList.class, null) : list;
            }
        }
        assertNotNull("no insurers to pick", list);
        javax.swing.JList<?> insurers = list;
        SwingUtilities.invokeAndWait(() ->
        {
            insurers.setSelectedIndex(0);
            find(SwingUtilities.getWindowAncestor(insurers), JButton.class, javax.swing.UIManager.getString("OptionPane.okButtonText")).doClick();
        });
        String picked = String.valueOf(((com.norvaza.oms.common.insurer.Insurer) insurers.getSelectedValue()).getItemId());
        Object saved = null;
        until = System.currentTimeMillis() + 20000;
        while (!picked.equals(saved) && System.currentTimeMillis() < until)
        {
            Thread.sleep(200);
            ClientSession.Result stored = new ClientSession.Result();
            controller.requestData(OMSClient.getPendingText(), null, stored);
            saved = ((Map<?, ?>) stored.await()).get("INSURERS_EXCLUDED_FROM_SERVICE_PLAN");
        }
        assertEquals(picked, saved);
        assertEquals(picked, OMSClient.getInsurersExcludedFromServicePlan());
    }

    /**
     * ADM-20: a note type created as the default, as NoteTypeDialog creates it, is listed by the
     * Note Types panel painted in its colour, and the old default is no longer ticked.
     */
    @Test
    public void aNewDefaultNoteTypeShowsItsColourAndIsTheOnlyDefault() throws Exception
    {
        GUIController controller = ClientSession.controller();
        SwingUtilities.invokeAndWait(() -> controller.showSetup(0));
        java.awt.Container setup = (java.awt.Container) OMSClient.mainFrame.getTabbedPane().getSelectedComponent();
        com.norvaza.oms.gui.admin.product.NoteTypePanel panel = find(setup, com.norvaza.oms.gui.admin.product.NoteTypePanel.class, null);
        javax.swing.JTable table = find(panel, javax.swing.JTable.class, null);
        com.norvaza.oms.common.client.NoteType type = new com.norvaza.oms.common.client.NoteType();
        type.setDescription("Billing " + System.nanoTime());
        type.setActive(true);
        type.setColor(java.awt.Color.GREEN);
        type.setDefaultType(true);
        controller.createNoteType(type, panel);
        int[] row = { -1 };
        long until = System.currentTimeMillis() + 20000;
        while (row[0] < 0 && System.currentTimeMillis() < until)
        {
            Thread.sleep(200);
            SwingUtilities.invokeAndWait(() ->
            {
                for (int i = 0; i < table.getRowCount(); i++)
                {
                    row[0] = type.getDescription().equals(String.valueOf(table.getValueAt(i, 0))) ? i : row[0];
                }
            });
        }
        assertTrue("the new note type is not listed", row[0] >= 0);
        SwingUtilities.invokeAndWait(() ->
        {
            assertEquals(java.awt.Color.GREEN, table.prepareRenderer(table.getCellRenderer(row[0], 1), row[0], 1).getBackground());
            for (int i = 0; i < table.getRowCount(); i++)
            {
                assertEquals(i == row[0], table.getValueAt(i, 2));
            }
        });
    }

    /** ADM-15: a card payment set-up saved with one account drops the accounts by location, so the wizard opens on one account again. */
    @Test
    public void aCardPaymentSetupWithOneAccountHasNoAccountsByLocation() throws Exception
    {
        GUIController controller = ClientSession.controller();
        for (String single : new String[] { null, "{\"accountID\":\"A1\"}" })
        {
            // as WorldPayAccountSettingsPanel.setValues fills the wizard's answer: one kind set, the other null
            Map<Object, Object> config = new HashMap<Object, Object>();
            config.put("type", "2");
            config.put("worldPayAccountSettings", single);
            config.put("worldPayAccountsMap", single == null ? "{\"1\":\"{}\"}" : null);
            ClientSession.Result saved = new ClientSession.Result();
            controller.submitData("paymentServiceConfig:", null, config, false, saved);
            saved.await();
        }
        ClientSession.Result loaded = new ClientSession.Result();
        controller.requestData("paymentServiceConfig:", null, loaded);
        Map<?, ?> config = (Map<?, ?>) loaded.await();
        assertFalse(config.containsKey("worldPayAccountsMap"));
        assertEquals("{\"accountID\":\"A1\"}", config.get("worldPayAccountSettings"));
    }

    /** The main toolbar's button labelled by the key (its text, or its tooltip in the compact toolbar). */
    static javax.swing.AbstractButton toolbarButton(GUIController controller, String key)
    {
        String text = controller.labels.getString(key);
        return (javax.swing.AbstractButton) CampaignMailingJobTest.find(OMSClient.mainFrame.getContentPane(), com.norvaza.oms.gui.toolbar.PrivilegedToolbarButton.class,
                b -> text.equals(((javax.swing.AbstractButton) b).getText()) || text.equals(((javax.swing.AbstractButton) b).getToolTipText()));
    }

    /** The first component of the type (with the text, when given) within the container. */
    static <T extends java.awt.Component> T find(java.awt.Container container, Class<T> type, String text)
    {
        for (java.awt.Component c : container.getComponents())
        {
            if (type.isInstance(c) && (text == null || c instanceof javax.swing.AbstractButton && text.equals(((javax.swing.AbstractButton) c).getText())))
            {
                return type.cast(c);
            }
            T found = c instanceof java.awt.Container ? find((java.awt.Container) c, type, text) : null;
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }

    @Test
    public void thePreferencesSavedAreShownWhenTheDialogOpensAgain() throws Exception
    {
        GUIController controller = ClientSession.controller();
        PreferencesDialog[] dialog = new PreferencesDialog[1];
        SwingUtilities.invokeAndWait(() ->
        {
            dialog[0] = new PreferencesDialog(OMSClient.mainFrame, false);
            ((JComboBox<?>) field(dialog[0], "themeCombo")).setSelectedIndex(1);
            ((JComboBox<?>) field(dialog[0], "arrivalNotificationCombo")).setSelectedIndex(2);
        });
        // Save ends with a message the user closes
        SwingUtilities.invokeLater(() -> ((JButton) field(dialog[0], "saveButton")).doClick());
        String title = OMSClient.loadLabels().getString("SAVE_PREFERENCES_DIALOG_TITLE");
        long until = System.currentTimeMillis() + 20000;
        Window message = null;
        while (message == null && System.currentTimeMillis() < until)
        {
            Thread.sleep(100);
            for (Window w : Window.getWindows())
            {
                message = w instanceof java.awt.Dialog && w.isShowing() && title.equals(((java.awt.Dialog) w).getTitle()) ? w : message;
            }
        }
        assertNotNull("no message after saving", message);
        Window shown = message;
        SwingUtilities.invokeAndWait(shown::dispose);
        assertTrue(controller.getCurrentUser().isConfigurationChanged());
        // a notes screen opened after saving (SMS Messaging's snippets) leaves them to be written at logoff
        javax.swing.JTabbedPane tabs = OMSClient.mainFrame.getTabbedPane();
        SwingUtilities.invokeAndWait(toolbarButton(controller, "SMS_MESSAGING_PANEL_TITLE")::doClick);
        assertTrue("the save is no longer kept for logoff", controller.getCurrentUser().isConfigurationChanged());
        SwingUtilities.invokeAndWait(() -> tabs.removeTabAt(tabs.getSelectedIndex()));
        // Hidden is stored as the mode the arrival pop-ups read as never naming the client
        assertEquals("Disabled", controller.getCurrentUser().getConfiguration().get("arrivalNotificationBehavior"));

        SwingUtilities.invokeAndWait(() ->
        {
            dialog[0] = new PreferencesDialog(OMSClient.mainFrame, false);
            assertEquals(1, ((JComboBox<?>) field(dialog[0], "themeCombo")).getSelectedIndex());
            assertEquals(2, ((JComboBox<?>) field(dialog[0], "arrivalNotificationCombo")).getSelectedIndex());
            dialog[0].dispose();
        });
        // the next start takes the platform's look before its first window (here one named for the try)
        System.setProperty("swing.systemlaf", SystemLook.class.getName());
        try
        {
            ClientSession.restarted();
            assertTrue(UIManager.getLookAndFeel().getName(), UIManager.getLookAndFeel() instanceof SystemLook);
        } finally
        {
            System.clearProperty("swing.systemlaf");
            AppPreferences.getNode(OMSClient.getServerNames().get(0)).putBoolean("APPLICATION_THEME_PREFERENCE", true);
            UIManager.setLookAndFeel(new MetalLookAndFeel());
        }
    }

    /** The platform's look as swing.systemlaf names it: a Metal one, as the tabs' JIDE extension takes no other off Windows. */
    public static class SystemLook extends MetalLookAndFeel
    {
    }

    @Test
    public void theCompactToolbarIsKeptForLogoffAndAReportsFitWidthKeepsTheSavedPreferences() throws Exception
    {
        GUIController controller = ClientSession.controller();
        // as a log-on hands them: the chat sound saved off, nothing changed yet
        controller.getCurrentUser().getConfiguration().put("chatSoundEnabled", "false");
        controller.getCurrentUser().setConfigurationChanged(false);
        Object toolbar = find(OMSClient.mainFrame.getContentPane(), com.norvaza.oms.gui.toolbar.CollapsibleSectionPanel.class, null);
        for (String label : new String[] { "collapseLabel", "expandLabel" })
        {
            java.awt.Component pressed = (java.awt.Component) field(toolbar, label);
            SwingUtilities.invokeAndWait(() -> pressed.dispatchEvent(new java.awt.event.MouseEvent(pressed,
                    java.awt.event.MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false, java.awt.event.MouseEvent.BUTTON1)));
            assertTrue("the toolbar's view is not written at logoff", controller.getCurrentUser().isConfigurationChanged());
        }
        // a report's Fit Width
        javax.swing.JTabbedPane tabs = OMSClient.mainFrame.getTabbedPane();
        int before = tabs.getTabCount();
        SwingUtilities.invokeAndWait(() -> controller.printRecalls(new java.util.ArrayList<Object>()));
        Object[] viewer = new Object[1];
        for (long until = System.currentTimeMillis() + 30000; viewer[0] == null && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            SwingUtilities.invokeAndWait(() -> viewer[0] = tabs.getTabCount() > before ? find((java.awt.Container) tabs.getComponentAt(before),
                    com.norvaza.oms.gui.reporting.viewer.jasper.ReportViewer.class, null) : null);
        }
        assertNotNull("no report shown", viewer[0]);
        java.lang.reflect.Field fitWidth = net.sf.jasperreports.view.JRViewer.class.getDeclaredField("btnFitWidth");
        fitWidth.setAccessible(true);
        SwingUtilities.invokeAndWait(((javax.swing.AbstractButton) fitWidth.get(viewer[0]))::doClick);
        SwingUtilities.invokeAndWait(() -> tabs.removeTabAt(before));
        SwingUtilities.invokeAndWait(() ->
        {
            PreferencesDialog dialog = new PreferencesDialog(OMSClient.mainFrame, false);
            assertFalse("Options forgot the saved chat sound", ((javax.swing.JCheckBox) field(dialog, "chatSoundCheck")).isSelected());
            dialog.dispose();
        });
    }

    /**
     * ADM-1 and SES-5: Setup's banners say what their screens are for, their markup shown as
     * formatting (the Hearing Aids banner's user-guide link as a link) and none only its key in
     * words; the preferences' chat preview choices neither.
     */
    @Test
    public void setupsBannersAndTheChatPreviewChoicesSayWhatTheyAreFor() throws Exception
    {
        GUIController controller = ClientSession.controller();
        SwingUtilities.invokeAndWait(() -> controller.showSetup(0));
        java.awt.Container setup = (java.awt.Container) OMSClient.mainFrame.getTabbedPane().getSelectedComponent();
        List<String> shown = new java.util.ArrayList<String>();
        SwingUtilities.invokeAndWait(() ->
        {
            for (HtmlBannerPanel banner : HearingAidOptionJobTest.all(setup, HtmlBannerPanel.class))
            {
                javax.swing.text.Document text = find(banner, javax.swing.JEditorPane.class, null).getDocument();
                try
                {
                    shown.add(text.getText(0, text.getLength()).trim());
                } catch (javax.swing.text.BadLocationException e)
                {
                    throw new IllegalStateException(e);
                }
            }
        });
        for (String text : shown)
        {
            assertFalse(text, text.contains("Banner") || text.contains("<a") || text.contains("http"));
        }
        assertTrue(shown.contains("The hearing aid models sold, with their prices and options. See the user guide."));
        SwingUtilities.invokeAndWait(() ->
        {
            PreferencesDialog dialog = new PreferencesDialog(OMSClient.mainFrame, false);
            JComboBox<?> preview = (JComboBox<?>) field(dialog, "chatPreviewCombo");
            for (int i = 0; i < preview.getItemCount(); i++)
            {
                assertFalse(String.valueOf(preview.getItemAt(i)), String.valueOf(preview.getItemAt(i)).endsWith(" Option"));
            }
            // nor the Enter key's choices
            String enterKey = ((javax.swing.border.TitledBorder) ((javax.swing.JPanel) field(dialog, "chatPanel")).getBorder()).getTitle();
            String newLine = ((javax.swing.JRadioButton) field(dialog, "enterNewLineRadio")).getText();
            assertFalse(enterKey + " / " + newLine, enterKey.startsWith("Chat ") || newLine.startsWith("Chat "));
            dialog.dispose();
        });
    }

    static Object field(Object owner, String name)
    {
        try
        {
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
    }

    private static Window reauthenticateDialog()
    {
        for (Window w : Window.getWindows())
        {
            if (w instanceof ReauthenticateDialog && w.isShowing())
            {
                return w;
            }
        }
        return null;
    }
}
