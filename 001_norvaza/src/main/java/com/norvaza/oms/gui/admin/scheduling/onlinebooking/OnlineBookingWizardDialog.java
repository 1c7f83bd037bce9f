/*
 * Runs a seven-step online booking setup wizard, one CardLayout card per step constant, whose
 * panels work on the lists of trips, scheduling locations, event types and provider users held in
 * itemsByType. The Next and Back listeners call onNext and onBack, which move the step field and
 * the visible card together, skipping the availability step when availabilityPanel has no location
 * without availability. Changes from the panels come back through propertyChange to recompute
 * whether Next is allowed. Finish passes the items to configService.showSendingEmail with this
 * dialog as callback, and a null handleSuccess result then reports to the caller and closes.
 */
package com.norvaza.oms.gui.admin.scheduling.onlinebooking;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.SendingEmail;
import com.norvaza.oms.common.redis.RedisItem;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.EmailAddressPanel;
import com.norvaza.oms.gui.admin.common.WelcomeWizardPanel;
import com.norvaza.oms.gui.admin.email.SendingEmailComboBoxPanel;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.common.SchedulingCalendar;
import com.norvaza.scheduling.common.SchedulingEventType;
import com.norvaza.scheduling.common.SchedulingLocation;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * Wizard dialog for setting up online booking
 */
public class OnlineBookingWizardDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {
    /**
     * Step numbers double as card names and as the title counter; they run consecutively from 0
     * because onNext and onBack move by one and CardLayout next/previous follow the order the
     * cards were added.
     */
    public static final int STEP_WELCOME            = 0;
    public static final int STEP_CONFIRMATION_EMAIL = 1;
    public static final int STEP_NOTIFICATION_EMAIL = 2;
    public static final int STEP_LOCATION           = 3;
    public static final int STEP_PROVIDER           = 4;
    public static final int STEP_AVAILABILITY       = 5;
    public static final int STEP_EVENT_TYPE         = 6;

    public static final String WIZARD_ID = "onlineBookingWizard";

    public static final ImageIcon INFO_ICON = OMSClient.loadIcon("BANNER_INFORMATION_ICON");
    /**
     * Added to the card size in showStep to get the dialog's preferred size, e.g. an 830x400 card
     * gives an 880x520 dialog.
     */
    private static final int EXTRA_HEIGHT = 120;
    private static final int EXTRA_WIDTH = 50;

    private ResultCallback callback;
    private MainWindowActions configService;

    /**
     * showStep sizes the dialog from this field, so callers update it before calling showStep.
     */
    private int step              = STEP_WELCOME;
    /**
     * Static flag read through isOpen; set true when a wizard is constructed and cleared when
     * Finish is pressed.
     */
    static boolean open = false;

    /**
     * Raw map from Class to the sorted list for that type; passed to each step panel, read by
     * updateNextEnabled and handed to showSendingEmail on Finish.
     */
    private Map itemsByType;

    private WelcomeWizardPanel welcomePanel;
    private SendingEmailComboBoxPanel confirmationEmailPanel;
    private EmailAddressPanel notificationEmailPanel;
    
    private LocationWizardPanel locationPanel;
    private ProviderWizardPanel providerPanel;
    private LocationAvailabilityWizardPanel availabilityPanel;
    private EventTypeWizardPanel eventTypePanel;

    private JButton backButton;
    private JButton nextButton;
    private JButton cancelButton;
    private JPanel cardPanel;
    private JPanel buttonPanel;


    /** Creates new form */
    public OnlineBookingWizardDialog(Frame parent, boolean modal, MainWindowActions configService, ResultCallback callback) {
        super(parent, modal);

        this.callback = callback;
        this.configService = configService;

        open = true;

        // Must run first: it creates cardPanel, which addCard needs, and nextButton, set as the
        // default button so Enter presses Next.
        initComponents();

        getRootPane().setDefaultButton(nextButton);

        // Loaded before the panels are built because each step panel receives itemsByType in its
        // constructor.
        loadSchedulingData();

        createStepPanels();

        // Requested after the panels exist because a Map result in handleSuccess writes into
        // notificationEmailPanel.
        configService.loadConfig("onlineBookingConfig:", null, this);

        showStep(false, false, STEP_WELCOME);
    }

    /** Initialize the Dialog Components. */
    private void initComponents() {
        setLayout(new MigLayout("flowy, insets 10 10 0 10, fill"));

        cardPanel = new JPanel(new CardLayout());
        add(cardPanel, "grow");

        buttonPanel = new JPanel(new MigLayout("center", "[]rel*2[]unrel*4[]"));

        backButton = new javax.swing.JButton();
        backButton.setText(guiLabels.getString("BACK_BUTTON"));
        backButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_BACK_ICON"))));
        // Disabled because the wizard opens on the welcome step; onBack and updateNextEnabled
        // enable it once step is past welcome.
        backButton.setEnabled(false);
        backButton.addActionListener(new BackListener(this));
        buttonPanel.add(backButton);

        nextButton = new javax.swing.JButton();
        nextButton.setText(guiLabels.getString("NEXT_BUTTON"));
        nextButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_FORWARD_ICON"))));
        nextButton.addActionListener(new NextListener(this));
        buttonPanel.add(nextButton);

        cancelButton = new JButton();
        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_CANCEL_ICON"))));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new WizardActionForwarder(this));
        buttonPanel.add(cancelButton);

        add(buttonPanel, "dock south");

        // availabilityPanel is still null here; the branch that uses it is skipped because step is
        // STEP_WELCOME at this point.
        updateHeader();
    }

    /**
     * Builds four sorted lists: active trips other than those with item id 2, every scheduling
     * location, active event types, and active branch users whose scheduling calendar exists and
     * is active.
     */
    private void loadSchedulingData() {
        try {
            List<Trip> trips = new ArrayList<Trip>();
            for (Trip t : gs.getTrips()) {
                if (t.isActive() && t.getItemId() != 2L)
                    trips.add(t.cloneTrip());
            }
            Collections.sort(trips);

            List<SchedulingLocation> locations = new ArrayList<SchedulingLocation>();
            for (SchedulingLocation l : gs.getSchedulingLocations()) {
                locations.add(l.cloneSchedulingLocation());
            }
            Collections.sort(locations);

            List<SchedulingEventType> eventTypes = new ArrayList<SchedulingEventType>();
            for (SchedulingEventType t : gs.getSchedulingEventTypes()) {
                if (t.isActive())
                    eventTypes.add(t.cloneSchedulingEventType());
            }
            Collections.sort(eventTypes);

            List<User> providers = new ArrayList<User>();
            for (User u : gs.getBranchUsers()) {
                if (u.isActive() && u.getSchedulingCalendar() != null && u.getSchedulingCalendar().isActive())
                    providers.add(u.cloneUser());
            }
            Collections.sort(providers);

            itemsByType = new HashMap();

            itemsByType.put(Trip.class, trips);
            itemsByType.put(SchedulingLocation.class, locations);
            itemsByType.put(SchedulingEventType.class, eventTypes);
            itemsByType.put(User.class, providers);
        }
        catch(CloneNotSupportedException cnse) {
            //this should never happen
        }
    }

    /**
     * Cards are added in step order so the CardLayout sequence matches the step numbers.
     */
    private void createStepPanels() {
        welcomePanel = new WelcomeWizardPanel(guiLabels.getString("ONLINE_BOOKING_SETUP_WIZARD_WELCOME_LABEL"));

        confirmationEmailPanel = new SendingEmailComboBoxPanel(guiLabels.getString("ONLINE_BOOKING_SETUP_WIZARD_CONFIRM_BOOKING_EMAIL_LABEL"), guiLabels.getString("SENDER_EMAIL_ADDRESS_LABEL").replace("*", "").trim());
        confirmationEmailPanel.selectByType(1);
        notificationEmailPanel = new EmailAddressPanel(guiLabels.getString("ONLINE_BOOKING_SETUP_WIZARD_ONLINE_BOOKING_NOTIFICATION_EMAIL_LABEL"), guiLabels.getString("ONLINE_BOOKING_NOTIFICATION_EMAIL_ADDRESSES_LABEL").trim()+":", false, true);

        locationPanel = new LocationWizardPanel(itemsByType, this);
        providerPanel = new ProviderWizardPanel(itemsByType);
        availabilityPanel = new LocationAvailabilityWizardPanel(itemsByType);
        eventTypePanel = new EventTypeWizardPanel(itemsByType, (Frame)parent);

        addCard(STEP_WELCOME,              welcomePanel);
        addCard(STEP_CONFIRMATION_EMAIL,   confirmationEmailPanel);
        addCard(STEP_NOTIFICATION_EMAIL,   notificationEmailPanel);

        addCard(STEP_LOCATION,             locationPanel);
        addCard(STEP_PROVIDER,             providerPanel);
        addCard(STEP_AVAILABILITY,         availabilityPanel);
        addCard(STEP_EVENT_TYPE,           eventTypePanel);

        // Every panel except the welcome panel reports edits back to this dialog, so
        // updateNextEnabled re-runs on each change.
        confirmationEmailPanel.addPropertyChangeListener(this);
        notificationEmailPanel.addPropertyChangeListener(this);
        locationPanel.getLocationModel().addPropertyChangeListener(this);
        providerPanel.getProviderModel().addChangeListener(this);
        availabilityPanel.getLocationModel().addPropertyChangeListener(this);
        eventTypePanel.getEventTypeModel().addPropertyChangeListener(this);
    }

    /**
     * The card name is the step number as a string, matching the String.valueOf(n) lookup in
     * showStep.
     */
    private void addCard(Integer step, Component panel) {
        cardPanel.add(step.toString(), panel);
    }

    /**
     * This method is called when the next button is pressed
     * @param evt the ActionEvent
     */
    final void onNext(ActionEvent evt) {
        if (step < STEP_EVENT_TYPE) {
            step++;
            // Called each time Next reaches the location step; moving back into it with Back does
            // not refresh it.
            if (step == STEP_LOCATION) //refresh data on the location panel when it is first shown
                locationPanel.refresh();

            // When every location already has availability, step goes from 5 to 6 and card "6" is
            // shown by name, since layout.next would land on the availability card; Next on
            // provider (4) thus jumps to event types (6).
            if (step == STEP_AVAILABILITY && !availabilityPanel.hasLocationWithoutAvailability()) {
                step++;
                showStep(false, false, STEP_EVENT_TYPE);
            }
            else
                showStep(true, false, null);

            updateHeader();
            updateNextEnabled();
        }
        else {  // Last step: Finish saves the settings
            // Buttons stay disabled while the save runs; handleError re-enables them, and a null
            // success result closes the dialog.
            backButton.setEnabled(false);
            nextButton.setEnabled(false);
            cancelButton.setEnabled(false);

            open = false;

            // Trips whose confirmation sending email id (non-null, non-zero) points to an email
            // with the chosen confirmation address, compared ignoring case, get that id set to
            // null.
            List<Trip> trips = (List<Trip>)itemsByType.get(Trip.class);
            for (Trip t : trips) {
                if (t != null && t.getOnlineBookingConfirmationSendingEmailId() != null && t.getOnlineBookingConfirmationSendingEmailId() != 0) {
                    SendingEmail email = OMSClient.getGlobalSettings().getSendingEmailById(t.getOnlineBookingConfirmationSendingEmailId());
                    if (email.getEmailAddress().equalsIgnoreCase(getConfirmationEmail().getEmailAddress()))
                        t.setOnlineBookingConfirmationSendingEmailId(null);
                }
            }

            // The chosen email is flagged as the online booking sending email, then sent with the
            // items and the trimmed notification addresses to showSendingEmail.
            confirmationEmailPanel.getSelectedEmail().setIsOnlineBookingSendingEmail(true);
            configService.showSendingEmail(itemsByType, confirmationEmailPanel.getSelectedEmail(), getNotificationEmails(), this);
        }
    }

    /**
     * This method is called when the back button is pressed
     * @param evt the ActionEvent
     */
    final void onBack(ActionEvent evt) {
        // Mirrors the skip in onNext: from event types, when no location lacks availability, step
        // drops by 2 and card "4" (provider) is shown by name.
        if (step == STEP_EVENT_TYPE && !availabilityPanel.hasLocationWithoutAvailability()) {
            step -= 2;
            showStep(false, false, STEP_PROVIDER);
        }
        else {
            step--;
            showStep(false, true, null);
        }
        updateHeader();
        nextButton.setEnabled(true);
        backButton.setEnabled(step > STEP_WELCOME);
    }

    /**
     * Shows card n by name when given, else the next or previous card, then sizes from step:
     * welcome and email steps use a 570x90 card (dialog 620x210), all others 830x400 (dialog
     * 880x520).
     */
    private void showStep(boolean next, boolean back, Integer n) {
        int width = 0;
        int height = 0;

        CardLayout layout = (CardLayout)cardPanel.getLayout();

        if (n != null) {
            layout.show(cardPanel, String.valueOf(n));
        }
        else {
            if (next)
                layout.next(cardPanel);
            else if (back)
                layout.previous(cardPanel);
        }

        if (step == STEP_WELCOME || step == STEP_CONFIRMATION_EMAIL || step == STEP_NOTIFICATION_EMAIL) {
            width  = 570;
            height = 90;
        }
        else {
            width  = 830;
            height = 400;
        }

        cardPanel.setMinimumSize(new Dimension(width, height));
        cardPanel.setPreferredSize(new Dimension(width, height));

        setPreferredSize(new Dimension(width + EXTRA_WIDTH, height + EXTRA_HEIGHT));

        pack();
    }

    /**
     * The counter starts after welcome and leaves out the availability step when it is skipped:
     * with it skipped, STEP_EVENT_TYPE (6) shows as 5 of 5; with it needed, STEP_LOCATION shows as
     * 3 of 6.
     */
    private void updateHeader() {
        StringBuilder title = new StringBuilder();
        title.append(guiLabels.getString("ONLINE_BOOKING_SETUP_WIZARD_DIALOG_TITLE"));
        if (step != STEP_WELCOME) {
            int maxStep = availabilityPanel.hasLocationWithoutAvailability() ? STEP_EVENT_TYPE : (STEP_EVENT_TYPE - 1);
            int currentStep = availabilityPanel.hasLocationWithoutAvailability() || step <= STEP_PROVIDER ? step : (step - 1);
            title.append(" (").append(currentStep).append(" ").append(guiLabels.getString("OF_LABEL")).append(" ").append(maxStep).append(")");
        }
        setTitle(title.toString());

        // Restoring the Next label matters when Back leaves the last step, which shows Finish.
        if (step == STEP_EVENT_TYPE) {
            nextButton.setText(guiLabels.getString("FINISH_BUTTON"));
            nextButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_SAVE_ICON"))));
        }
        else {
            nextButton.setText(guiLabels.getString("NEXT_BUTTON"));
            nextButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_FORWARD_ICON"))));
        }
    }

    /**
     * This method is called when the cancel button is pressed
     * @param evt the ActionEvent
     */
    final void onCancel(ActionEvent evt) {
        // Calls neither configService nor callback, so nothing done in the wizard is saved.
        closeDialog(null);
    }

    private void closeDialog(WindowEvent evt) {
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        updateNextEnabled();
    }

    public SendingEmail getConfirmationEmail() {
        return confirmationEmailPanel != null ? confirmationEmailPanel.getSelectedEmail() : null;
    }

    private String getNotificationEmails() {
        return notificationEmailPanel != null ? notificationEmailPanel.getEmail().trim() : null;
    }

    /**
     * Next requires resultFound, meaning at least one item on the current list step is enabled for
     * online booking (or the email panel is valid), and enabled, meaning each online-enabled item
     * has a non-blank public name; e.g. one enabled trip with a blank online name disables Next.
     */
    public void updateNextEnabled() {
        boolean enabled = true;
        boolean resultFound = false;
        if (step != STEP_WELCOME && step != STEP_AVAILABILITY) {
            if (step == STEP_LOCATION) {
                List<Trip> trips = (List<Trip>)itemsByType.get(Trip.class);
                Iterator<Trip> it = trips.iterator();
                while(it.hasNext() && !resultFound) {
                    if (it.next().isOnlineBookingEnabled())
                        resultFound = true;
                }

                //make sure all location records have a public name
                it = trips.iterator();
                while(it.hasNext() && enabled) {
                    Trip l = it.next();
                    if (l.isOnlineBookingEnabled() && OMSUtil.nullIfBlank(l.getOnlineTripName()) == null)
                        enabled = false;
                }
            }
            else if (step == STEP_PROVIDER) {
                List<User> providers = (List<User>)itemsByType.get(User.class);
                Iterator<User> it = providers.iterator();
                while(it.hasNext() && !resultFound) {
                    User u = it.next();
                    if (u.getSchedulingCalendar() != null && u.getSchedulingCalendar().isOnlineBookingEnabled())
                        resultFound = true;
                }

                //make sure all provider calendars have a public name
                it = providers.iterator();
                while(it.hasNext() && enabled) {
                    SchedulingCalendar cal = it.next().getSchedulingCalendar();
                    if (cal != null && cal.isOnlineBookingEnabled() && OMSUtil.nullIfBlank(cal.getOnlineDisplayName()) == null)
                        enabled = false;
                }
            }
            else if (step == STEP_EVENT_TYPE) {
                // On the last step this also gates Finish.
                List<SchedulingEventType> items = (List<SchedulingEventType>)itemsByType.get(SchedulingEventType.class);
                Iterator<SchedulingEventType> it = items.iterator();
                while(it.hasNext() && !resultFound) {
                    if (it.next().isOnlineBookingEnabled())
                        resultFound = true;
                }

                //make sure all event type records have a public name
                it = items.iterator();
                while(it.hasNext() && enabled) {
                    SchedulingEventType t = it.next();
                    if (t.isOnlineBookingEnabled() && OMSUtil.nullIfBlank(t.getOnlineEventTypeName()) == null)
                        enabled = false;
                }
            }
            else if (step == STEP_CONFIRMATION_EMAIL) {
                // Email steps leave enabled true and depend only on the panel's getValid.
                resultFound = confirmationEmailPanel.getValid();
            }
            else if (step == STEP_NOTIFICATION_EMAIL) {
                resultFound = notificationEmailPanel.getValid();
            }
        }
        else
            resultFound = true;

        nextButton.setEnabled(enabled && resultFound);
        backButton.setEnabled(step > STEP_WELCOME);
    }

    /**
     * Restores the buttons the Finish branch disabled, so the user can retry or cancel after a
     * failed request.
     */
    @Override
    public void handleError() {
        //re-enable buttons
        backButton.setEnabled(step > STEP_WELCOME);
        nextButton.setEnabled(true);
        cancelButton.setEnabled(true);
    }

    /**
     * A Map result comes from the constructor's loadConfig and prefills the notification
     * addresses; a null result comes from the Finish save; any other result is ignored.
     */
    @Override
    public void handleSuccess(Object result) {
        if (result instanceof Map) {
            Map settings = (Map)result;
            if (settings.containsKey("onlineBookingNotificationEmailAddresses"))
                notificationEmailPanel.setEmail(settings.get("onlineBookingNotificationEmailAddresses").toString());
        }
        else if (result == null) {
            // The caller's callback gets two calls: the chosen sending email, then a RedisItem
            // with the trimmed notification addresses.
            callback.handleSuccess(confirmationEmailPanel.getSelectedEmail());
            callback.handleSuccess(new RedisItem("onlineBookingConfig:", "onlineBookingNotificationEmailAddresses", getNotificationEmails()));
            closeDialog(null);
        }
    }

    public static boolean isOpen() {
        return open;
    }

}
