/*
 * Shows a client's appointments in a sortable single-selection table, with a right-click menu
 * whose items depend on the selected event: event history, video-conference actions, and creating,
 * linking or viewing journal notes. Server requests go through the MainWindowActions controller
 * with this panel as callback, and every reply arrives in handleSuccess. pendingAction and
 * previousAction record which request is outstanding so each reply can be read correctly. Viewing
 * or linking notes takes two round trips, first the event's linked entries and then the whole
 * client journal, before a JournalEntriesDialog opens. Dialogs opened here report edits through
 * propertyChange, which starts further requests.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.common.client.ClientJournalEntryID;
import com.norvaza.oms.common.client.ClientJournalEntrySet;
import com.norvaza.oms.common.client.ClientSummaryInformation;
import com.norvaza.oms.common.client.HeidiHealthClientJournalEntry;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.document.medicalreporting.TextSnippet;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.journal.HeidiHealthSessionDialog;
import com.norvaza.oms.gui.common.journal.JournalEntriesDialog;
import com.norvaza.oms.gui.common.journal.JournalEntryDialog;
import com.norvaza.oms.gui.common.telehealth.SendVideoConferenceDialog;
import com.norvaza.scheduling.client.activity.ActivityFactory;
import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.norvaza.scheduling.common.EventInformation;
import com.norvaza.scheduling.common.VideoConferenceSession;
import com.norvaza.scheduling.common.exception.CalendarServerException;
import com.norvaza.scheduling.common.notification.EventNotification;

import java.awt.Desktop;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

public class ClientSummaryAppointmentsPanel extends OMSEntryPanel
        implements PropertyChangeListener {
    /**
     * Request states held in pendingAction and previousAction; handleSuccess decides what a reply
     * means by comparing against these values, so adding a state means adding a branch there.
     */
    private static final int stateIdle = 0;
    private static final int stateLoadJournal = 1;
    private static final int stateLoadLinkedJournal = 2;
    private static final int stateCreateLinkedEntry = 3;
    private static final int stateLinkJournalEntries = 4;
    private static final int stateLoadSnippetCategories = 5;
    private static final int stateSaveTextSnippet = 6;
    private static final int stateRefreshSummary = 7;

    /**
     * Last non-empty appointment collection handed to setAppointments; a null or empty update
     * leaves it and the table unchanged.
     */
    protected Collection appointments;
    /**
     * The client's whole journal as last loaded in the stateLoadJournal step, filtered by
     * findLinkableJournalEntries into notes that could still be linked to the selected event.
     */
    protected Collection candidateJournalEntries;
    /**
     * Most recent note editor; handleSuccess forwards snippet-category and snippet-save replies to
     * it, and only when this is not null.
     */
    protected JournalEntryDialog journalEntryDialog = null;
    protected HeidiHealthSessionDialog eventJournalDialog;
    protected AppointmentTableModel appointmentsModel;
    protected EventInformation selectedEvent;
    /**
     * pendingAction names the request now awaiting a reply; previousAction keeps the first step of
     * a two-step journal load so the second reply knows which dialog mode to open.
     */
    protected int pendingAction = stateIdle;
    protected int previousAction = stateIdle;
    /**
     * selectedEvent and selectedRow are read here but not assigned in this class; -1 means no row,
     * and handleSuccess restores the lead selection to this index after each reply.
     */
    protected int selectedRow = -1;
    /**
     * Entries already linked to the selected event, from the first fetch of the two-step load;
     * they are shown as existing entries and excluded from the linkable list.
     */
    protected List<ClientJournalEntry> journalEntries = new ArrayList<>();
    /**
     * Taken once when the panel is created, so every request from this panel goes through the same
     * controller instance.
     */
    protected MainWindowActions clientController = OMSClient.getGuiController();
    protected TableRowSorter<AppointmentTableModel> rowSorter;
    protected TargetedClientInformation targetedClient;

    private JMenuItem viewHistoryMenuItem;
    private JMenuItem linkJournalNotesMenuItem;
    private JMenuItem viewJournalNotesMenuItem;
    private JMenuItem createJournalNoteMenuItem;
    private JPanel appointmentsPanel;
    private JPopupMenu popupMenu;
    private JScrollPane tableScrollPane;
    private JPopupMenu.Separator popupSeparator;
    private JTable appointmentsTable;

    /**
     * initComponents must run first because it creates appointmentsTable, which the following
     * lines configure.
     */
    public ClientSummaryAppointmentsPanel() {
        initComponents();

        appointmentsTable.getSelectionModel().setSelectionMode(
                ListSelectionModel.SINGLE_SELECTION);

        // Replaces the four-row placeholder model set in initComponents; the sorter is then built
        // on this final model, since a sorter bound to the placeholder would not match the real
        // rows.
        appointmentsModel = new AppointmentTableModel(labels);
        appointmentsTable.setModel(appointmentsModel);
        rowSorter = new TableRowSorter<>(appointmentsModel);
        appointmentsTable.setRowSorter(rowSorter);
        appointmentsTable.getSelectionModel().addListSelectionListener(new ClientSummaryAppointmentsSelectionListener(this));
    }

    /**
     * Ignores null or empty input, so passing an empty list after a refresh keeps the previously
     * shown rows instead of clearing the table.
     */
    public void setAppointments(Collection appointments) {
        if (appointments != null && !appointments.isEmpty()) {
            this.appointments = appointments;
            appointmentsModel.setAppointments(this.appointments);
        }
    }

    public void setTargetedClient(TargetedClientInformation clientInfo) {
        targetedClient = clientInfo;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        // Builds the popup items once and wires each to its listener; rebuildPopupMenu later
        // removes everything and re-adds only the items that fit the selected event, so the
        // separator added here is dropped on the first right click.
        popupMenu = new JPopupMenu();
        viewHistoryMenuItem = new JMenuItem();
        popupSeparator = new JPopupMenu.Separator();
        createJournalNoteMenuItem = new JMenuItem();
        linkJournalNotesMenuItem = new JMenuItem();
        viewJournalNotesMenuItem = new JMenuItem();
        appointmentsPanel = new JPanel();
        tableScrollPane = new JScrollPane();
        appointmentsTable = new DataGridTable();

        viewHistoryMenuItem.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        viewHistoryMenuItem.setText(labels.getString("EVENT_HISTORY_MENU_ITEM"));
        viewHistoryMenuItem.addActionListener(new EventHistoryActionListener(this));
        popupMenu.add(viewHistoryMenuItem);

        popupMenu.add(popupSeparator);

        createJournalNoteMenuItem.setFont(com.norvaza.oms.gui.common.GuiConstants.plainFont);
        createJournalNoteMenuItem.setText(labels.getString("CREATE_NEW_JOURNAL_NOTE_MENU_ITEM")); // NOI18N
        createJournalNoteMenuItem.addActionListener(new AppointmentsCreateJournalEntryListener(this));
        popupMenu.add(createJournalNoteMenuItem);

        linkJournalNotesMenuItem.setFont(GuiConstants.plainFont);
        linkJournalNotesMenuItem.setText(labels.getString("LINK_JOURNAL_NOTES_MENU_ITEM")); // NOI18N
        linkJournalNotesMenuItem.addActionListener(new AppointmentsLoadLinkedJournalEntriesListener(this));
        popupMenu.add(linkJournalNotesMenuItem);

        viewJournalNotesMenuItem.setFont(GuiConstants.plainFont);
        viewJournalNotesMenuItem.setText(labels.getString("VIEW_JOURNAL_NOTES_MENU_ITEM")); // NOI18N
        viewJournalNotesMenuItem.addActionListener(new AppointmentsLoadJournalEntriesListener(this));
        popupMenu.add(viewJournalNotesMenuItem);

        setLayout(new GridBagLayout());

        appointmentsPanel.setBorder(BorderFactory.createTitledBorder(labels.getString("APPOINTMENTS_PANEL_TITLE"))); // NOI18N
        appointmentsPanel.setLayout(new GridBagLayout());

        tableScrollPane.setPreferredSize(new java.awt.Dimension(500, 75));

        // Placeholder four-by-four model that the constructor replaces straight after this method
        // returns.
        appointmentsTable.setModel(new DefaultTableModel(
                new Object [][] {
                        {null, null, null, null},
                        {null, null, null, null},
                        {null, null, null, null},
                        {null, null, null, null}
                },
                new String [] {
                        "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        appointmentsTable.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
        // Popup handling runs from this mouse listener, which reaches handleTablePopup through the
        // panel.
        appointmentsTable.addMouseListener(new AppointmentsMouseReleaseListener(this));
        tableScrollPane.setViewportView(appointmentsTable);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        appointmentsPanel.add(tableScrollPane, gridBagConstraints);

        // A fresh constraints object avoids carrying settings from the scroll pane; weighty 0.4
        // lets the bordered panel take part of any extra vertical space in this panel's grid.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.4;
        add(appointmentsPanel, gridBagConstraints);
    }

    /**
     * Needs selectedEvent to be set; the history item is only added to the menu when it is, and
     * the event is identified by its event id plus recurrence id so a single occurrence of a
     * repeating event can be shown.
     */
    final void viewEventDetails(final ActionEvent evt) {
        this.clientController.showEventDetails(
                this.selectedEvent.getEventId(),
                this.selectedEvent.getRecurrenceId());
    }

    /**
     * Runs the action of the popup menu item the event comes from.
     */
    final void popupMenuItemActionPerformed(final ActionEvent evt) {
        // Matches by object identity against the menu items created in initComponents; items built
        // in rebuildPopupMenu have their own listeners and never reach this method.
        if (evt.getSource() == viewHistoryMenuItem) {
            viewEventDetails(evt);
        } else if (evt.getSource() == createJournalNoteMenuItem) {
            createJournalEntry(evt);
        } else if (evt.getSource() == linkJournalNotesMenuItem) {
            loadLinkedJournalEntries(evt);
        } else if (evt.getSource() == viewJournalNotesMenuItem) {
            loadJournalEntries(evt);
        }
    }

    protected void handleTablePopup(final MouseEvent evt) {
        // isPopupTrigger is platform dependent, so the listener must call this on the mouse events
        // it receives; non-trigger events do nothing.
        if (evt.isPopupTrigger()) {
            // rowAtPoint gives -1 when the click falls below the last row; that value is still
            // passed on as the anchor and lead index.
            final int currentRow = this.appointmentsTable.rowAtPoint(new Point(
                    evt.getX(),
                    evt.getY()));

            this.appointmentsTable.getSelectionModel().setAnchorSelectionIndex(currentRow);
            this.appointmentsTable.getSelectionModel().setLeadSelectionIndex(currentRow);
            // The menu is rebuilt on every right click so its items reflect the event selected at
            // that moment rather than when the panel was built.
            this.rebuildPopupMenu();

            this.popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
        }
    }

    private void rebuildPopupMenu() {
        this.popupMenu.removeAll();

        // With no selected event, or with other than exactly one selected row, the menu is left
        // empty after removeAll.
        if (this.selectedEvent != null && this.appointmentsTable.getSelectedRowCount() == 1) {
            this.popupMenu.add(this.viewHistoryMenuItem);

            // Join and send are offered only for a telehealth event that already has a session and
            // is not deleted; these items are created anew on each rebuild, each with its own
            // listener.
            if (this.selectedEvent.isTelehealth() && this.selectedEvent.getVideoConferenceSession() != null
                    && !this.selectedEvent.isDeleted()) {
                // Check whether the event is telehealth or blueprint only, and if there's an associated session
                JMenuItem joinVideoconferenceMenuItem = new JMenuItem();
                joinVideoconferenceMenuItem.setFont(com.norvaza.oms.gui.common.GuiConstants.plainFont);
                joinVideoconferenceMenuItem.setIcon(OMSClient.loadIcon("JOIN_VIDEOCONFERENCE_MENU_ICON"));
                joinVideoconferenceMenuItem.setText(OMSClient.loadLabels().getString("JOIN_VIDEOCONFERENCE_MENU_ITEM"));
                joinVideoconferenceMenuItem.addActionListener(new JoinVideoConferenceActionListener(this));
                this.popupMenu.add(joinVideoconferenceMenuItem);

                JMenuItem sendVideoconferenceMenuItem = new JMenuItem();
                sendVideoconferenceMenuItem.setFont(com.norvaza.oms.gui.common.GuiConstants.plainFont);
                sendVideoconferenceMenuItem.setIcon(OMSClient.loadIcon("SEND_VIDEOCONFERENCE_INSTRUCTIONS_MENU_ICON"));
                sendVideoconferenceMenuItem.setText(OMSClient.loadLabels().getString("SEND_VIDEOCONFERENCE_INSTRUCTIONS_MENU_ITEM"));
                sendVideoconferenceMenuItem.addActionListener(new AppointmentsSendVideoConferenceInstructionsListener(this));
                this.popupMenu.add(sendVideoconferenceMenuItem);
            }

            // Initiate is offered for a non-telehealth event with no session, not deleted, whose
            // start is now or later; an appointment that started five minutes ago does not
            // qualify, and this case never overlaps the join case because isTelehealth differs.
            if (!this.selectedEvent.isTelehealth() && this.selectedEvent.getVideoConferenceSession() == null
                    && !this.selectedEvent.isDeleted()
                    && this.selectedEvent.getStartDate().getTime().getTime() >= Calendar.getInstance().getTimeInMillis()) {
                // Check whether the event is telehealth or blueprint only, and if there's an associated session
                JMenuItem initiateVideoconferenceMenuItem = new JMenuItem();
                initiateVideoconferenceMenuItem.setFont(com.norvaza.oms.gui.common.GuiConstants.plainFont);
                initiateVideoconferenceMenuItem.setIcon(OMSClient.loadIcon("INITIATE_VIDEOCONFERENCE_MENU_ICON"));
                initiateVideoconferenceMenuItem.setText(OMSClient.loadLabels().getString("INITIATE_VIDEOCONFERENCE_MENU_ITEM"));
                initiateVideoconferenceMenuItem.addActionListener(new AppointmentsInitiateVideoConferenceListener(this));
                this.popupMenu.add(initiateVideoconferenceMenuItem);
            }

            // Journal items appear only when linking journals to events is switched on globally;
            // the session-recording item additionally needs the feature enabled in settings and a
            // current user valid for it.
            if (OMSClient.isLinkJournalToEvent()) {
                this.popupMenu.addSeparator();
                this.popupMenu.add(this.createJournalNoteMenuItem);
                if (this.settings.isHeidiHealthEnabled() && OMSClient.getCurrentUser().isValidHeidiHealthUser()) {
                    JMenuItem startHeidiHealthRecordingItem = new JMenuItem(labels.getString("HEIDI_HEALTH_CREATE_LINKED_JOURNAL_ENTRY_MENU_ITEM"));
                    startHeidiHealthRecordingItem.addActionListener(new HeidiHealthEntryActionListener(this));
                    this.popupMenu.add(startHeidiHealthRecordingItem);
                }
                this.popupMenu.add(this.linkJournalNotesMenuItem);
                this.popupMenu.add(this.viewJournalNotesMenuItem);
            }
        }
    }

    final void joinVideoConference(final ActionEvent evt) {
        openVideoConferenceOrNoah();
    }

    /**
     * Requires selectedEvent to have a video session. A non-empty URL with desktop support opens
     * the browser; otherwise, when the local application is installed, the client's file is opened
     * there instead, and if neither holds nothing happens.
     */
    private void openVideoConferenceOrNoah() {
        if (Desktop.isDesktopSupported() && this.selectedEvent.getVideoConferenceSession().getVideoConferenceUrl() != null &&
                !this.selectedEvent.getVideoConferenceSession().getVideoConferenceUrl().isEmpty()) {
            GUIUtil.openURLInBrowser(this.selectedEvent.getVideoConferenceSession().getVideoConferenceUrl());
        } else if (OMSUtil.isNoahInstalledOnLocalComputer()) {
            GUIUtil.openClientFileInNoah(this.selectedEvent.getClientId());
        }
    }

    final void sendVideoConferenceInstructions(final ActionEvent evt) {
        // Without a targeted client nothing is shown. The event's user is looked up by the
        // logged-on scheduling user's branch and the user who owns the event's calendar.
        if (this.targetedClient != null) {
            final User eventUser = OMSUtil.getGlobalSettings().getUser(new UserID(
                    SchedulingMainPanel.getInstance().getLoggedOnUser().getBranchId(),
                    OMSUtil.getGlobalSettings().getSchedulingCalendar(this.selectedEvent.getCalendarId()).getUserId()));

            SendVideoConferenceDialog videoConferenceDialog = new SendVideoConferenceDialog(GUIUtil.getOMSParentFrame(),
                    true,
                    labels.getString("SEND_VIDEOCONFERENCE_INSTRUCTIONS_DIALOG_TITLE"),
                    this.labels.getString("SEND_BUTTON"),
                    labels.getString("CANCEL_BUTTON"),
                    this.targetedClient,
                    eventUser,
                    this.selectedEvent.getVideoConferenceSession(),
                    false);

            // The dialog is modal, so setVisible returns only after it closes; the result is acted
            // on only if it is closed and was confirmed.
            videoConferenceDialog.setVisible(true);
            if (!videoConferenceDialog.getOpen() && videoConferenceDialog.getConfirmed()) {
                VideoConferenceSession session = videoConferenceDialog.getSession();

                // Session and recipients are stored on selectedEvent before the notification call
                // because that call receives the event itself.
                this.selectedEvent.setVideoConferenceSession(session);
                this.selectedEvent.setPersonsToSendNotificationsTo(videoConferenceDialog.getAllRecipients());

                // Handle the notifications, based on the selections.
                if (!videoConferenceDialog.getEmailRecipients().isEmpty() && videoConferenceDialog.getTextRecipients().isEmpty()) {
                    // Send an email only notification.
                    SchedulingMainPanel.getInstance().getSchedulingController().sendEmailNotification(this.selectedEvent, 6, this);
                } else if (videoConferenceDialog.getEmailRecipients().isEmpty() && !videoConferenceDialog.getTextRecipients().isEmpty()) {
                    // Text recipients only; any other mix, including both lists empty, falls
                    // through to the combined email-and-SMS call.
                    SchedulingMainPanel.getInstance().getSchedulingController().sendSMSNotification(this.selectedEvent, 6, this);
                } else {
                    SchedulingMainPanel.getInstance().getSchedulingController().sendEmailAndSMSNotification(this.selectedEvent, 6, this);
                }
            }
        }
    }

    final void initiateVideoConference(final ActionEvent evt) {
        // Convert the EventInformation to an Blueprint SchedulingActivity for the SchedulingMainPanel
        SchedulingActivity schedulingActivity = null;
        // A CalendarServerException is logged and leaves schedulingActivity null, which the check
        // below turns into doing nothing.
        try {
            schedulingActivity = ActivityFactory.createActivity(this.selectedEvent,
                    SchedulingMainPanel.getInstance().getTimezone());
        } catch (CalendarServerException e) {
            OMSClient.logErrorWithCause("Unable to convert EventInformation into BlueprintActivity", e);
        }

        if (this.targetedClient != null && schedulingActivity != null) {
            // Unlike sendVideoConferenceInstructions, the branch comes from the controller's
            // current user and the calendar id from the converted activity.
            final User eventUser = this.settings.getUser(new UserID(
                    this.clientController.getCurrentUser().getBranchId(),
                    this.settings.getSchedulingCalendar(schedulingActivity.getCalendarId()).getUserId()));

            SendVideoConferenceDialog videoConferenceDialog = new SendVideoConferenceDialog(GUIUtil.getOMSParentFrame(),
                    true,
                    this.labels.getString("INITIATE_VIDEOCONFERENCE_DIALOG_TITLE"),
                    this.labels.getString("START_LABEL"),
                    labels.getString("CANCEL_BUTTON"),
                    this.targetedClient,
                    eventUser,
                    null,
                    false);

            // Modal dialog opened with no session; the dialog creates one and returns it through
            // getSession on confirmation.
            videoConferenceDialog.setVisible(true);
            if (!videoConferenceDialog.getOpen() && videoConferenceDialog.getConfirmed()) {
                // Proceed with things, as someone had pressed "Start" on the meeting info dialog.
                VideoConferenceSession session = videoConferenceDialog.getSession();

                schedulingActivity.setRecurring(true);
                schedulingActivity.setVideoSession(session);
                schedulingActivity.setExtraData(videoConferenceDialog.getAllRecipients());

                // Create an event notification to process everything.
                Calendar tempFromCal = Calendar.getInstance();
                tempFromCal.setTime(schedulingActivity.getStartDate());

                String eventCategory = null;
                // Only the first category is passed on, in the iteration order of the categories
                // collection; with none, the category stays null.
                if (schedulingActivity.getCategories().size() > 0) {
                    eventCategory = (String) schedulingActivity.getCategories().toArray()[0];
                }
                // The notification is built from the original event's ids, status and calendar,
                // while the start time comes from the converted activity.
                EventNotification eventNotification = SchedulingMainPanel.getInstance().getEventNotification(this.selectedEvent.getEventId(),
                        this.selectedEvent.getRecurrenceId(),
                        this.selectedEvent.getStatus(),
                        9,
                        tempFromCal,
                        this.selectedEvent.getCalendarId(),
                        eventCategory);

                // Need to pass along who the notifications need to be sent to.
                int notificationType = 0;
                // Encodes the recipient choice: 0 when both lists are empty, 1 for email only, 2
                // for text only, 3 for both; for example two email addresses and no phone numbers
                // give 1.
                if (!videoConferenceDialog.getEmailRecipients().isEmpty() && videoConferenceDialog.getTextRecipients().isEmpty()) {
                    notificationType = 1;
                } else if (videoConferenceDialog.getEmailRecipients().isEmpty() && !videoConferenceDialog.getTextRecipients().isEmpty()) {
                    notificationType = 2;
                } else if (!videoConferenceDialog.getEmailRecipients().isEmpty() && !videoConferenceDialog.getTextRecipients().isEmpty()) {
                    notificationType = 3;
                }

                // The activity carries the new session and recipients, so the update saves them
                // together with the notification built above.
                SchedulingMainPanel.getInstance().modifyEvent(  schedulingActivity,
                        false,
                        eventNotification,
                        null,
                        false,
                        false,
                        false,
                        notificationType,
                        6);

                // Open the video conference, or the client in Noah.
                openVideoConferenceOrNoah();

                // The state must be set before the call, because the reply comes back through
                // handleSuccess and is read as the client summary whose scheduling events refresh
                // the table.
                this.pendingAction = stateRefreshSummary;
                this.clientController.showLongBooleanPanel(this.targetedClient.getId(), false, this, null);
            }
        }
    }

    private void handleTableMouse(final MouseEvent evt) {
        this.handleTablePopup(evt);
    }

    /**
     * Starts the two-step load in the stateLoadLinkedJournal state; when both replies arrive,
     * handleSuccess opens JournalEntriesDialog in mode 1. Needs selectedEvent to be set.
     */
    final void loadJournalEntries(final ActionEvent evt) {
        this.pendingAction = stateLoadLinkedJournal;
        this.clientController.fetchJournalEntries(
                selectedEvent.getEventId(),
                selectedEvent.getRecurrenceId(),
                selectedEvent.isDeleted(),
                this);
    }

    /**
     * Same fetch as loadJournalEntries, but the stateCreateLinkedEntry state makes handleSuccess
     * open JournalEntriesDialog in mode 0 instead.
     */
    final void loadLinkedJournalEntries(final ActionEvent evt) {
        this.pendingAction = stateCreateLinkedEntry;
        this.clientController.fetchJournalEntries(
                selectedEvent.getEventId(),
                selectedEvent.getRecurrenceId(),
                selectedEvent.isDeleted(),
                this);
    }

    final void createJournalEntry(final ActionEvent evt) {
        this.openJournalEntryDialog(null, true);
    }

    /**
     * Returns notes from candidateJournalEntries whose entry type is linkable to events and that
     * are not already among existingEntries, dropping repeats. For example, candidates A, B, C
     * with B not linkable and C already linked give just A. The result comes from a HashSet, so
     * its order is unspecified, and it is empty when no journal has been loaded yet.
     */
    public List<ClientJournalEntry> findLinkableJournalEntries(final List<ClientJournalEntry> existingEntries) {
        Set<ClientJournalEntry> foundEntries = new HashSet<>();

        if (this.candidateJournalEntries != null) {
            // the client's journal also lists its appointments and forms requests: only notes are linked
            for (Object item : (Collection<?>) this.candidateJournalEntries) {
                if (!(item instanceof ClientJournalEntry)) {
                    continue;
                }
                ClientJournalEntry entry = (ClientJournalEntry) item;
                if (this.settings.getClientJournalEntryType(entry.getEntryType()).isLinkableToEvent()) {
                    // We can link this entry type, but has it already been loaded onscreen?
                    if (existingEntries.stream().noneMatch(e -> e.getClientJournalEntryID() == entry.getClientJournalEntryID())) {
                        if (foundEntries.stream().noneMatch(e -> e.getClientJournalEntryID() == entry.getClientJournalEntryID())) {
                            // Not found in either already shown entries, or linked entries.  Process.
                            foundEntries.add(entry);
                        }
                    }
                }
            }
        }

        return new ArrayList<>(foundEntries);
    }

    /**
     * Passing null creates a new entry; passing an entry edits it. The panel listens before the
     * dialog is shown because the modal dialog reports saves and snippet requests while setVisible
     * is still blocking.
     */
    protected void openJournalEntryDialog(final ClientJournalEntry entry, final boolean canLinkSelection) {
        // True means can we create a linked Entry or not
        this.journalEntryDialog = new JournalEntryDialog(
                GUIUtil.getOMSParentFrame(),
                true,
                this.targetedClient,
                entry,
                OMSClient.getCurrentUser(),
                OMSClient.getClientLocale(),
                canLinkSelection,
                false,
                0L,
                this);
        this.journalEntryDialog.addPropertyChangeListener(this);
        this.journalEntryDialog.initTextFeatures();
        this.journalEntryDialog.setVisible(true);
    }

    /**
     * Reduces the added and removed entries to their ids and sets stateLinkJournalEntries so the
     * reply triggers a reload of the client journal.
     */
    private void saveLinkedJournalEntries(
            final EventInformation info,
            final List<ClientJournalEntry> addedEntries,
            final List<ClientJournalEntry> removedEntries,
            final ClientJournalEntry linkedEntry) {
        List<Long> addedIds = new ArrayList<>();
        for (ClientJournalEntry entry : addedEntries) {
            addedIds.add(entry.getClientJournalEntryID());
        }

        List<Long> removedIds = new ArrayList<>();
        for (ClientJournalEntry entry : removedEntries) {
            removedIds.add(entry.getClientJournalEntryID());
        }

        this.pendingAction = stateLinkJournalEntries;
        this.clientController.linkJournalEntries(this.targetedClient, info, addedIds, removedIds, linkedEntry, this);
    }

    /**
     * Saves a journal entry describing the event itself followed by the given advisory entries, as
     * one set.
     */
    private void saveEventJournalEntry(final EventInformation info, final List<ClientJournalEntry> advisoryEntries) {
        LinkedList<ClientJournalEntry> entriesToSave = new LinkedList<>();

        // First, need to create an entry for the event itself
        ClientID clientId = new ClientID(
                Integer.parseInt(Long.toString(OMSClient.getCurrentUser().getBranchId())),
                Long.parseLong(Integer.toString(info.getClientId().intValue())));
        // The entry is attributed to the user who owns the event's calendar, not to the person
        // saving it.
        UserID userId = new UserID(
                OMSClient.getCurrentUser().getBranchId(),
                this.settings.getSchedulingCalendar(info.getCalendarId()).getUserId());
        // Notes are appended only when not blank: a title of "Follow-up" with notes "Check fit"
        // gives "Follow-up.  Check fit", and blank notes give just "Follow-up".
        String entryDescription = info.getEventTitle() + (OMSUtil.nullIfBlank(info.getNotes()) != null
                ? ".  " + info.getNotes() : "");

        Timestamp tempTs = new Timestamp(info.getStartDate().getTimeInMillis());
        // The id 0 marks a new entry, and the entry is dated at the event's start rather than at
        // the time of saving.
        entriesToSave.add(new ClientJournalEntry(Long.valueOf(0),
                clientId,
                userId,
                tempTs,
                -1,
                this.settings.getSchedulingEventType(info.getEventTypeId()).getEventTypeName(),
                entryDescription));

        entriesToSave.addAll(advisoryEntries);
        if (entriesToSave.size() > 0) {
            ClientJournalEntrySet entrySet = new ClientJournalEntrySet(entriesToSave);
            this.clientController.saveJournalEntries(entrySet);
        }
    }

    /**
     * Opens the recording-session dialog for the selected event's occurrence; the ActionEvent is
     * not used, so callers pass null. The panel listens for the session's property events before
     * the modal dialog blocks.
     */
    final void openEventJournalDialog(final ActionEvent evt) {
        this.eventJournalDialog = new HeidiHealthSessionDialog(GUIUtil.getOMSParentFrame(),
                true,
                OMSClient.getCurrentUser(),
                this.targetedClient,
                this.selectedEvent.getEventId(),
                this.selectedEvent.getRecurrenceId(),
                null,
                false);
        this.eventJournalDialog.addPropertyChangeListener(this);
        this.eventJournalDialog.setVisible(true);
    }

    @Override
    public void handleSuccess(final Object source) {
        // List replies are read by pendingAction; non-list replies are handled below by state or
        // by type.
        if (source instanceof List) {
            // Second step of a journal load: stores the whole client journal, then opens a dialog
            // only if previousAction records a first step, which each branch clears before showing
            // it.
            if (this.pendingAction == stateLoadJournal) {
                // The client's journal entries fetched from the server.
                this.candidateJournalEntries = (List<ClientJournalEntry>) source;

                if (previousAction == stateLoadLinkedJournal) {
                    previousAction = stateIdle;
                    // Mode 1 dialog: the event's linked entries, the linkable remainder of the
                    // journal, and a lock period read from the general setting, where -1 is used
                    // when the setting is absent.
                    JournalEntriesDialog dialog = new JournalEntriesDialog(GUIUtil.getOMSParentFrame(),
                            true,
                            1,
                            this.journalEntries,
                            this.findLinkableJournalEntries(this.journalEntries),
                            this.selectedEvent,
                            true, // Can edit.
                            true, // Can create.
                            OMSClient.getCurrentUser().hasPrivilege(87L),
                            OMSClient.getCurrentUser(),
                            Integer.parseInt(OMSClient.getGeneralSetting("HOURS_TO_LOCK_JOURNAL", "-1")));
                    dialog.setVisible(true);
                    // The dialog reports a single chosen action; the branches are tried in this
                    // order and only the first requested one runs.
                    if (!dialog.getDiscardRequested()) {
                        if (dialog.getCreateRequested()) {
                            this.openJournalEntryDialog(null, true);
                        } else if (dialog.getHeidiEntryRequested()) {
                            this.openEventJournalDialog(null);
                        } else if (dialog.getEditRequested()) {
                            this.openJournalEntryDialog(dialog.getSelectedEntry(), true);
                        } else if (dialog.getPrintRequested()) {
                            // The print choice saves a journal entry describing the event together
                            // with the entries the dialog returns.
                            this.saveEventJournalEntry(dialog.getEventInformation(), dialog.getSavedEntries());
                        } else if (dialog.getSaveRequested()) {
                            this.saveLinkedJournalEntries(dialog.getEventInformation(),
                                    dialog.getAddedEntries(),
                                    dialog.getRemovedEntries(),
                                    null);
                        }
                    }
                } else if (previousAction == stateCreateLinkedEntry) {
                    previousAction = stateIdle;
                    // Mode 0 dialog, otherwise built and handled exactly as the mode 1 dialog
                    // above.
                    JournalEntriesDialog dialog = new JournalEntriesDialog(GUIUtil.getOMSParentFrame(),
                            true,
                            0,
                            this.journalEntries,
                            this.findLinkableJournalEntries(this.journalEntries),
                            this.selectedEvent,
                            true, // Can edit.
                            true, // Can create.
                            OMSClient.getCurrentUser().hasPrivilege(87L),
                            OMSClient.getCurrentUser(),
                            Integer.parseInt(OMSClient.getGeneralSetting("HOURS_TO_LOCK_JOURNAL", "-1")));
                    dialog.setVisible(true);

                    if (!dialog.getDiscardRequested()) {
                        if (dialog.getCreateRequested()) {
                            this.openJournalEntryDialog(null, true);
                        } else if (dialog.getHeidiEntryRequested()) {
                            this.openEventJournalDialog(null);
                        } else if (dialog.getEditRequested()) {
                            this.openJournalEntryDialog(dialog.getSelectedEntry(), true);
                        } else if (dialog.getPrintRequested()) {
                            this.saveEventJournalEntry(dialog.getEventInformation(), dialog.getSavedEntries());
                        } else if (dialog.getSaveRequested()) {
                            this.saveLinkedJournalEntries(dialog.getEventInformation(),
                                    dialog.getAddedEntries(),
                                    dialog.getRemovedEntries(),
                                    null);
                        }
                    }
                }
            } else if (this.pendingAction == stateLoadLinkedJournal || this.pendingAction == stateCreateLinkedEntry) {
                // First step done: keep the event's linked entries, remember which menu action
                // started the load, then fetch the full client journal so the second reply lands
                // in the stateLoadJournal branch.
                this.journalEntries = (List<ClientJournalEntry>) source;
                this.previousAction = this.pendingAction;
                this.pendingAction = stateLoadJournal;
                this.clientController.loadClientJournalEntries(this.targetedClient, false, false, false, this);
            } else if (this.pendingAction == stateLinkJournalEntries) {
                // After a link save the journal is reloaded; previousAction is idle at this point,
                // so the reply only updates candidateJournalEntries and no dialog reopens.
                this.pendingAction = stateLoadJournal;
                this.clientController.loadClientJournalEntries(this.targetedClient, false, false, false, this);
            } else if (this.pendingAction == stateLoadSnippetCategories && this.journalEntryDialog != null) {
                this.journalEntryDialog.handleSuccess(source);
            }
        } else if (this.pendingAction == stateSaveTextSnippet && this.journalEntryDialog != null) {
            this.journalEntryDialog.handleSuccess(source);
        } else if (source instanceof ClientJournalEntryID) {
            // A journal entry has been saved, need to requery.
            this.pendingAction = stateLoadJournal;
            this.clientController.loadClientJournalEntries(this.targetedClient, false, false, false, this);
        } else if (this.pendingAction == stateRefreshSummary) {
            // Update the appointments for this client.
            ClientSummaryInformation summaryInfo = (ClientSummaryInformation) source;
            this.setAppointments(summaryInfo.getSchedulingEvents());
        }

        // Reset mouse focus to the originally selectd item.
        if (this.selectedEvent != null) {
            this.appointmentsTable.getSelectionModel().setLeadSelectionIndex(this.selectedRow);
        } else {
            this.appointmentsTable.getSelectionModel().clearSelection();
        }
        this.appointmentsTable.requestFocusInWindow();
    }

    @Override
    public void handleError() {
    }

    @Override
    public void propertyChange(PropertyChangeEvent pce) {
        // Property names come from the dialogs this panel listens to; a save passes this panel as
        // callback, and its ClientJournalEntryID reply triggers a journal reload in handleSuccess.
        if (pce.getPropertyName().equals("createJournalEntry") || pce.getPropertyName().equals("updateJournalEntry")) {
            this.clientController.saveJournalEntry((ClientJournalEntry) pce.getNewValue(), this);
        } else if (pce.getPropertyName().equals("createLinkedJournalEntry")) {
            // Link a new journal entry to the selected event given.
            this.pendingAction = stateLinkJournalEntries;
            this.clientController.linkJournalEntries(this.targetedClient,
                    this.selectedEvent,
                    new ArrayList<>(),
                    new ArrayList<>(),
                    (ClientJournalEntry) pce.getNewValue(),
                    this);
        } else if (pce.getPropertyName().equals("addSpellCheckerToComponent")) {
            this.clientController.attachSpellChecker((JTextPane) pce.getNewValue());
        } else if (pce.getPropertyName().equals("retrieveTextSnippetCategories")) {
            // Setting the state first makes handleSuccess pass the returned category list on to
            // the note editor.
            this.pendingAction = stateLoadSnippetCategories;
            this.clientController.loadSnippetCategories(true, this);
        } else if (pce.getPropertyName().equals("createOrUpdateTextSnippet")) {
            // The snippet reply is not a list, so handleSuccess routes it to the note editor
            // through the stateSaveTextSnippet check.
            this.pendingAction = stateSaveTextSnippet;
            this.clientController.showTextSnippet((TextSnippet) pce.getNewValue(), this);
        } else if (pce.getPropertyName().equals("startHeidiHealth")) {
            this.clientController.startHeidiHealth((HeidiHealthClientJournalEntry) pce.getNewValue());
        }
    }
}
