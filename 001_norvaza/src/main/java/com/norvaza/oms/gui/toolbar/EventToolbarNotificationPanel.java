/*
 * Builds a toolbar panel that lists events needing action in a filterable table and, when pinning
 * is on and the panel is not minimized, one pinned event in a second table above it. The
 * constructor lays out the widgets, and each table's data model is created lazily on the first
 * call to filterEvents or showPinnedEvent. Toggle buttons in the status filter box hide events by
 * status code, and each toggle re-runs filterEvents on the last list passed in. Right-clicking a
 * row builds a context menu for the selected event and stores a SchedulingActivity in
 * scheduledEventModel, which handleSuccess later passes to the event dialog.
 */
package com.norvaza.oms.gui.toolbar;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.common.form.FormsRequestForm;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.scheduling.client.activity.ActivityFactory;
import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.norvaza.scheduling.common.EventInformation;
import com.norvaza.scheduling.common.notification.EventNotification;
import com.sun.comclient.calendar.RecurrencePattern;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.LinearGradientPaint;
import java.awt.MultipleGradientPaint;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JToggleButton;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.JXLabel;
import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.painter.AbstractAreaPainter;
import org.jdesktop.swingx.painter.RectanglePainter;
import org.jdesktop.swingx.table.TableUtilities;
import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;

/**
 * Notification panel contained by Event Toolbar, which shows pinned or
 * needs action events
 */
public class EventToolbarNotificationPanel extends ResultPanel implements ResultCallback {
    /* Constants */
    public static final String MINIMIZE_TOOLBAR = "minimizeToolbar";

    /* State */
    MainWindowActions omsSession;
    /**
     * Always this panel itself, set in the constructor.
     */
    ResultPanel owner;
    /**
     * Stays false until the first filterEvents call replaces the placeholder model and builds the
     * status buttons; this lazy setup happens only once.
     */
    protected boolean needsActionLoaded = false;
    /**
     * Stays false until the first non-null showPinnedEvent call creates pinnedModel; pinnedModel
     * stays null while this is false.
     */
    protected boolean pinnedLoaded = false;

    /**
     * Fixed at construction; it decides whether the pinned section is built and which header the
     * needs-action section gets.
     */
    protected boolean minimized;
    /**
     * Passed to the create/update dialog in handleSuccess; nothing in this class sets it to true.
     */
    protected boolean silentMode = false;
    /**
     * Null until the first filterEvents call.
     */
    protected EventInformationTableModel needsActionModel;
    /**
     * Event a needs-action menu is built for; showNeedsActionMenu opens a menu only when this is
     * non-null.
     */
    protected EventInformation selectedEvent;
    /**
     * Event that buildPinnedMenu reads when it builds the pinned menu and its client item.
     */
    protected EventInformation selectedPinnedEvent;
    protected ResourceBundle labels4;
    protected JCheckBoxMenuItem[] statusMenuItems;
    /**
     * Activity built from the selected event each time a context menu is rebuilt; later read by
     * handleSuccess and the menu listeners.
     */
    protected SchedulingActivity scheduledEventModel;

    /**
     * Unfiltered list from the last filterEvents call, kept so a filter toggle can re-filter it
     * without reloading.
     */
    protected List<EventInformation> needsActionEvents;
    /**
     * Currently pinned event, or null; showPinnedMenu opens a menu only when this is non-null.
     */
    protected EventInformation pinnedEvent;
    protected EventInformationTableModel pinnedModel;

    // Widgets
    protected JPanel pinnedSection;

    /**
     * Not a row count in this class: it is the value the unverified button adds to the
     * hidden-status set, and filterEvents checks that value for unverified online bookings.
     */
    private final int ROW_LIMIT = 101;

    /* Widgets */
    protected JPanel statusFilterPanel;
    /**
     * Holds the header, the optional pinned section and the status filter box, and is placed at
     * PAGE_START; the needs-action scroll pane takes BorderLayout.CENTER.
     */
    protected JPanel contentPanel;
    protected JPopupMenu needsActionMenu;
    protected JPopupMenu pinnedMenu;
    protected JScrollPane needsActionScroll;
    protected JScrollPane pinnedScroll;
    protected DataGridTable needsActionTable;
    protected DataGridTable pinnedTable;
    protected JToggleButton tentativeButton;
    protected JToggleButton noShowButton;
    protected JToggleButton cancelledButton;
    protected JToggleButton leftMessageButton;
    protected JToggleButton incompleteButton;
    protected JToggleButton noAnswerButton;
    protected JToggleButton unverifiedButton;
    protected JPanel statusButtonPanel;


    /**
     * Widgets must exist before listeners are attached, so initComponents runs first.
     * needsActionTable always exists after it, while pinnedTable may not.
     */
    public EventToolbarNotificationPanel(boolean isMinimized) {
        minimized = isMinimized;
        labels4 = SchedulingMainPanel.getLabels();
        omsSession = OMSClient.getGuiController();
        owner = this;
        initComponents();

        needsActionTable.getSelectionModel().addListSelectionListener(new EventSelectionListener(this));

        // The pinned table only exists when the pinned section is shown
        if (pinnedTable != null) {
            pinnedTable.getSelectionModel().addListSelectionListener(new EventFormSelectionListener(this));
        }
    }

    /**
     * Applies Image Icons to Event Table to render Status/Reminder
     * icons.
     *
     * @param table table to configure
     */
    private void applyStatusIcons(DataGridTable table) {

        // The same icon sets go to both tables, so pinned and needs-action rows show status and
        // reminder icons the same way.
        table.setUpArrowIcon(SchedulingMainPanel.onlineBookingUnverifiedIcon);
        table.setDownArrowIcon(SchedulingMainPanel.onlineBookingVerifiedIcon);
        table.setUpArrowFrames(SchedulingMainPanel.quickAddReminderStatusIcons);
        table.setSortIcons(SchedulingMainPanel.quickAddStatusIcons);
        table.setDownArrowFrames(SchedulingMainPanel.reminderStatusIcons);
        table.setFilterIcons(SchedulingMainPanel.statusIcons);
    }

    /**
     * Updates pinned event on toolbar
     *
     * @param pinned event to pin, or null to clear
     */
    public void showPinnedEvent(final EventInformation pinned) {
        // The reference is stored first so a later showPinnedMenu call sees the new value, even
        // when it is null.
        pinnedEvent = pinned;

        if (pinned != null) {
            // The model is created only on the first non-null pin. Because showPinnedEvent
            // dereferences pinnedTable, it needs the pinned section, which is built only when
            // pinning is enabled and the panel is not minimized.
            if (!pinnedLoaded) {
                pinnedModel = new EventInformationTableModel(OMSClient.loadLabels(), true);
                pinnedTable.setModel(pinnedModel);
                applyStatusIcons(pinnedTable);

                pinnedLoaded = true;
            }

            // The pinned model is given a one-element list, so the pinned table always shows at
            // most one row.
            List<EventInformation> events = new ArrayList<EventInformation>();
            events.add(pinned);

            pinnedModel.setEvents(events);

            // The table is sized to the fixed 218-pixel toolbar width and to the height of its
            // single row.
            int height = TableUtilities.getPreferredRowHeight(pinnedTable, 0);
            pinnedTable.setPreferredSize(new Dimension(218, height));

            TableUtilities.setPreferredRowHeights(pinnedTable);
        } else {
            // Clearing before any pin was ever shown does nothing because there is no model yet.
            // Otherwise the rows are cleared and the height drops to 0, which collapses the table.
            if (pinnedModel != null) {
                pinnedModel.setEvents(null);
                pinnedTable.setPreferredSize(new Dimension(218, 0));
            }
        }
    }

    /**
     * Re-filters events against the selected status buttons and pushes the result into the
     * needs-action table. On the first call it creates the real model and the filter buttons. When
     * no button is selected or the list is null, the list is passed through as is, so the model
     * may receive null.
     */
    public void filterEvents(List<EventInformation> events) {
        needsActionEvents = events;

        if (!needsActionLoaded) {
            needsActionModel = new EventInformationTableModel(OMSClient.loadLabels(), false);
            needsActionTable.setModel(needsActionModel);

            initStatusButtons();
            applyStatusIcons(needsActionTable);

            needsActionLoaded = true;
        }

        // Selected buttons map to codes: cancelled 3, left message 4, no show 1, tentative 2, no
        // answer 8, unverified ROW_LIMIT, and incomplete 0, 5, 6 and 9.
        Set hiddenStatuses = getHiddenStatuses();
        List<EventInformation> filteredList = new ArrayList<EventInformation>();
        if (needsActionEvents != null && hiddenStatuses.size() > 0) {
            for (EventInformation nextEvent : needsActionEvents) {
                // With incomplete grouping set to 2, status-2 events are split by date. An event
                // that started in the past counts as incomplete and only the incomplete button
                // hides it. An event starting today or later is hidden only by the tentative
                // button (status 2). incompleteButton is created under this same setting in
                // initStatusButtons.
                if (nextEvent.getStatus() == 2 &&
                        SchedulingMainPanel.getInstance().getShowIncompleteAppointmentsGroup() == 2) {
                    LocalDate eventDate = new LocalDate(nextEvent.getStartDate());
                    LocalDate today = new LocalDate();

                    // Counts whole days from the event date to today. For an event that started 3
                    // days ago the result is 3, which is above 0, so the event is incomplete. For
                    // an event today or in the future the result is 0 or negative, so it is not.
                    Period p = new Period(eventDate, today, PeriodType.days());
                    boolean needsActionFlag = p.getDays() > 0;
                    if ((needsActionFlag && !incompleteButton.isSelected()) || (!needsActionFlag && !hiddenStatuses.contains(2))) {
                        filteredList.add(nextEvent);
                    }
                } else if (nextEvent.getStatus() == 2 && OMSUtil.getGlobalSettings().isOnlineBookingEnabled()
                        && nextEvent.isOnlineBooking() && nextEvent.isContactVerified() == false) {

                    if (!hiddenStatuses.contains(ROW_LIMIT)) {
                        filteredList.add(nextEvent);
                    }
                } else {
                    // Every other event is hidden only if its own status code is in the set. For
                    // example, with cancelled and no show selected the set is {3, 1}, so a
                    // status-4 event stays visible.
                    if (!hiddenStatuses.contains(nextEvent.getStatus())) {
                        filteredList.add(nextEvent);
                    }
                }
            }
        } else {
            filteredList = needsActionEvents;
        }
        needsActionModel.setEvents(filteredList);
        // Rows are resized after every refresh because the row height depends on the content.
        TableUtilities.setPreferredRowHeights(needsActionTable);
    }

    /**
     * Builds and shows right-click context menu
     *
     * @param event generated by component
     */
    protected void showNeedsActionMenu(MouseEvent event) {
        // Only pop up context menu if its a popup trigger (right-click)
        if (event.isPopupTrigger()) {
            Point p = new Point(event.getX(), event.getY());
            // rowAtPoint returns -1 when the click falls below the last row; that index is still
            // applied to the selection model.
            int index = needsActionTable.rowAtPoint(p);
            needsActionTable.getSelectionModel().setAnchorSelectionIndex(index);
            needsActionTable.getSelectionModel().setLeadSelectionIndex(index);

            if (selectedEvent != null) {
                buildNeedsActionMenu();
                needsActionMenu.show(event.getComponent(), event.getX(), event.getY());
            }
        }
    }

    /**
     * Opens the pinned-table menu the same way as showNeedsActionMenu. It only opens when an event
     * is pinned, but buildPinnedMenu builds its items from selectedPinnedEvent.
     */
    protected void showPinnedMenu(MouseEvent event) {
        // Only pop up context menu if its a popup trigger (right-click)
        if (event.isPopupTrigger()) {
            Point p = new Point(event.getX(), event.getY());
            int index = pinnedTable.rowAtPoint(p);
            pinnedTable.getSelectionModel().setAnchorSelectionIndex(index);
            pinnedTable.getSelectionModel().setLeadSelectionIndex(index);

            if (pinnedEvent != null) {
                buildPinnedMenu();

                pinnedMenu.show(event.getComponent(), event.getX(), event.getY());
            }
        }
    }

    /**
     * Builds popup menu item for links on pinned table
     */
    protected void buildPinnedMenu() {
        // The menu object is reused, so it is cleared before each rebuild to avoid stacking items
        // from earlier right-clicks.
        pinnedMenu.removeAll();

        // Any exception while building is logged and the menu is left with whatever items were
        // added before it failed; it is still shown.
        try {
            // Create event model for the selected event
            scheduledEventModel = ActivityFactory.createActivity(selectedPinnedEvent, OMSClient.getGlobalSettings().getClinicTimeZone());

            JMenuItem unpinItem = new JMenuItem(labels4.getString("UNPIN_EVENT_MENU_ITEM"));
            unpinItem.addActionListener(new EventPinActionListener(this));
            pinnedMenu.add(unpinItem);

            JMenuItem deleteItem = new JMenuItem(labels4.getString("DELETE_EVENT_MENU_ITEM"));
            deleteItem.addActionListener(new DeleteEventListener(this));

            JMenuItem editItem = new JMenuItem(labels4.getString("EDIT_EVENT_DETAILS_MENU_ITEM"));
            editItem.addActionListener(new ToolbarEditEventListener(this));

            // Items are added in the order unpin, edit, delete, history, then a separator and the
            // client item. Edit is added before delete even though delete is built first.
            pinnedMenu.add(editItem);
            pinnedMenu.add(deleteItem);

            JMenuItem eventHistoryItem = new JMenuItem(labels4.getString("EVENT_HISTORY_MENU_ITEM"));
            eventHistoryItem.addActionListener(new ToolbarEventHistoryListener(this));
            pinnedMenu.add(eventHistoryItem);

            // show different labels and icons based on whether the client is a regular client or quick add client
            boolean clientLinked = selectedPinnedEvent.getClientId() != null;
            JMenuItem clientItem = null;

            // A linked client gets a details item whose label and icon depend on whether the
            // client record is a quick add. It is enabled only with privilege 31. If the client
            // lookup returns null, it is treated as a regular client. An unlinked event gets a
            // link-to-client item instead.
            if (clientLinked) {
                TargetedClientInformation aInfo = omsSession.getTargetedClientById(selectedPinnedEvent.getClientId());
                boolean isQuickAdd = (aInfo != null) && aInfo.isQuickAdd();
                clientItem = new JMenuItem(labels4.getString(isQuickAdd ? "QUICKADD_DETAILS_MENU_ITEM" : "CLIENT_DETAILS_MENU_ITEM"));
                clientItem.setIcon(SchedulingMainPanel.loadIcon(isQuickAdd ? "QUICKADD_ICON" : "CLIENT_ICON"));
                clientItem.setEnabled(omsSession.getCurrentUser().hasPrivilege(31L));
            } else {
                clientItem = new JMenuItem(labels4.getString("LINK_TO_CLIENT_MENU_ITEM"));
            }
            // The listener receives clientLinked so it can choose between opening the client and
            // linking one.
            clientItem.addActionListener(new ToolbarLinkEventListener(this, clientLinked));

            pinnedMenu.add(new JSeparator());
            pinnedMenu.add(clientItem);
        } catch (Exception ex) {
            OMSClient.logError("Error populating action menu on EventToolbarNotificationPanel", ex);
        }
    }

    /**
     * Builds popup menu item for needs action table
     */
    protected void buildNeedsActionMenu() {
        needsActionMenu.removeAll();

        try {
            // Create event model for the selected event
            scheduledEventModel = ActivityFactory.createActivity(selectedEvent, OMSClient.getGlobalSettings().getClinicTimeZone());

            // Verify and reject appear only when online booking is enabled and the activity is
            // printed with the comment "unverified". The same test later decides whether the
            // send-forms item is offered.
            if (OMSClient.getGlobalSettings().isOnlineBookingEnabled() && scheduledEventModel.isPrinted() && scheduledEventModel.getComment().equals("unverified")) {
                JMenuItem confirm = new JMenuItem(labels4.getString("VERIFY_BOOKING_MENU_ITEM"));
                JMenuItem reject = new JMenuItem(labels4.getString("REJECT_BOOKING_MENU_ITEM"));
                final JSeparator sep = new JSeparator();

                confirm.addActionListener(new ToolbarVerifyBookingListener(this));
                reject.addActionListener(new ToolbarRejectBookingListener(this));

                needsActionMenu.add(confirm);
                needsActionMenu.add(reject);
                needsActionMenu.add(sep);
            }

            // Add confirm menu item if we're at any of the tentative/left message/no answer statuses
            if (selectedEvent.getStatus() == 2 ||
                    selectedEvent.getStatus() == 4 ||
                    selectedEvent.getStatus() == 8) {
                JMenuItem confirm = new JMenuItem(labels4.getString("CONFIRM_MENU_ITEM"));
                confirm.addActionListener(new EventConfirmActionListener(this));
                needsActionMenu.add(confirm);

                JMenuItem cancel = new JMenuItem(labels4.getString("CANCEL_MENU_ITEM"));
                cancel.addActionListener(new EventCancelActionListener(this));
                needsActionMenu.add(cancel);
            }

            // Add left message menu item if we're at either the tentative or no answer statuses
            if (selectedEvent.getStatus() == 2 ||
                    selectedEvent.getStatus() == 8) {
                JMenuItem leftMessage = new JMenuItem(labels4.getString("LEFT_MESSAGE_MENU_ITEM"));
                leftMessage.addActionListener(new EventLeftMessageActionListener(this));
                needsActionMenu.add(leftMessage);
            }

            // No answer is offered only from status 2.
            if (selectedEvent.getStatus() == 2) {
                JMenuItem noAnswer = new JMenuItem(labels4.getString("NO_ANSWER_MENU_ITEM"));
                noAnswer.addActionListener(new EventNoAnswerActionListener(this));
                needsActionMenu.add(noAnswer);
            }

            // The rescheduling submenu appears only for events flagged as needing rescheduling. It
            // offers either a reschedule or clearing the flag.
            if (selectedEvent.isNeedsRescheduling()) {
                JMenu rescheduling = new JMenu(labels4.getString("RESCHEDULING_MENU"));
                rescheduling.setFont(new Font("Dialog", Font.PLAIN, 12));
                JMenuItem reschedule = new JMenuItem(labels4.getString("RESCHEDULE_MENU_ITEM"));
                JMenuItem notRequired = new JMenuItem(labels4.getString("NOT_REQUIRED_MENU_ITEM"));

                reschedule.addActionListener(new EventRescheduleActionListener(this));
                notRequired.addActionListener(new EventReschedulingFlagActionListener(this));
                rescheduling.add(reschedule);
                rescheduling.add(notRequired);
                needsActionMenu.add(rescheduling);
            }

            JSeparator sep = new JSeparator();
            needsActionMenu.add(sep);

            JMenuItem deleteItem = new JMenuItem(labels4.getString("DELETE_EVENT_MENU_ITEM"));
            deleteItem.addActionListener(new EventDeleteActionListener(this));
            // Delete is enabled only when the activity's sort index is -1; otherwise it is shown
            // greyed out.
            deleteItem.setEnabled(scheduledEventModel.getSortIndex() == -1);

            JMenuItem editItem = new JMenuItem(labels4.getString("EDIT_EVENT_DETAILS_MENU_ITEM"));
            editItem.addActionListener(new EventBrokenActivityActionListener(this));

            needsActionMenu.add(editItem);
            needsActionMenu.add(deleteItem);

            JMenuItem historyItem = new JMenuItem(labels4.getString("EVENT_HISTORY_MENU_ITEM"));
            historyItem.addActionListener(new EventHistoryActionListener(this));
            needsActionMenu.add(historyItem);


            // The forms section is built only when forms requests are enabled globally. Sending
            // needs privilege 57.
            if (OMSClient.getGlobalSettings().isFormsRequestEnabled()) {
                JMenuItem formsRequestItem = new JMenuItem(labels.getString("SEND_FORMS_REQUEST_MENU_ITEM"), SchedulingMainPanel.loadIcon("FORMS_REQUEST_ICON"));
                formsRequestItem.setEnabled(SchedulingMainPanel.getInstance().getLoggedOnUser().hasPrivilege(57L));
                formsRequestItem.addActionListener(new EventSendFormsActionListener(this));

                boolean isOnlineBookingEnabled = OMSClient.getGlobalSettings().isOnlineBookingEnabled();
                boolean isOnlineBookingContactUnverified = isOnlineBookingEnabled && scheduledEventModel.isPrinted() && scheduledEventModel.getComment().equals("unverified");
                JMenu viewFormsRequestMenu = new JMenu(labels.getString("VIEW_FORMS_MENU_ITEM"));
                viewFormsRequestMenu.setFont(GuiConstants.plainFont);
                boolean show = false;

                if (selectedEvent.getFormsRequests() != null && !selectedEvent.getFormsRequests().isEmpty()) {
                    // The raw double cast turns the returned list into a List of FormsRequest.
                    // Each generated form gets its own item under the view submenu, and show
                    // records whether at least one item was added.
                    for (final FormsRequest request : (List<FormsRequest>) (List) selectedEvent.getFormsRequests()) {
                        List<FormsRequestForm> forms = request.getGeneratedFormsRequestForms(true);

                        if (forms != null && !forms.isEmpty()) {
                            for (FormsRequestForm form : forms) {
                                JMenuItem formItem = new JMenuItem(form.getTitle(), SchedulingMainPanel.loadIcon(form.getIcon()));
                                formItem.addActionListener(new FormsRequestDisplayActionListener(this, form, request));
                                viewFormsRequestMenu.add(formItem);
                                show = true;
                            }
                        }
                    }
                }

                // The separator is added only if something follows it. For example, an unverified
                // booking with no generated forms gets neither the separator nor the send item.
                if (!isOnlineBookingContactUnverified || show) {
                    sep = new JSeparator();
                    needsActionMenu.add(sep);
                }

                if (!isOnlineBookingContactUnverified) {
                    needsActionMenu.add(formsRequestItem);
                }

                if (show) {
                    needsActionMenu.add(viewFormsRequestMenu);
                }
            }

            // show different labels and icons based on whether the client is a regular client or quick add client
            boolean clientLinked = selectedEvent.getClientId() != null;
            JMenuItem clientItem = null;

            if (clientLinked) {
                TargetedClientInformation aInfo = omsSession.getTargetedClientById(selectedEvent.getClientId());
                boolean isQuickAdd = (aInfo != null) && aInfo.isQuickAdd();
                clientItem = new JMenuItem(labels4.getString(isQuickAdd ? "QUICKADD_DETAILS_MENU_ITEM" : "CLIENT_DETAILS_MENU_ITEM"));
                clientItem.setIcon(SchedulingMainPanel.loadIcon(isQuickAdd ? "QUICKADD_ICON" : "CLIENT_ICON"));
                clientItem.setEnabled(omsSession.getCurrentUser().hasPrivilege(31L));
            } else {
                clientItem = new JMenuItem(labels4.getString("LINK_TO_CLIENT_MENU_ITEM"));
            }
            clientItem.addActionListener(new ExternalEntityActionListener(this, clientLinked));

            sep = new JSeparator();
            needsActionMenu.add(sep);
            needsActionMenu.add(clientItem);
        } catch (Exception ex) {
            OMSClient.logError("Error populating action menu on EventToolbarNotificationPanel", ex);
        }
    }

    /**
     * Updates event status to new status
     *
     * @param selectedEvent selected event
     * @param newStatus     new status to apply to event
     */
    final void modifyEventStatus(SchedulingActivity selectedEvent, int newStatus) {
        // Calendar positioned at the event's start
        Calendar cal = Calendar.getInstance();

        // The notification is given a calendar set to the activity's start date.
        cal.setTime(selectedEvent.getStartDate());

        String category = null;
        // Only the first category in the collection's iteration order is sent. Without categories
        // the value is null.
        if (selectedEvent.getCategories().size() > 0) {
            category = (String) selectedEvent.getCategories().toArray()[0];
        }

        // The notification is built before the activity is changed, so it is built from the
        // activity's instance, series and type values before the change, plus the new status.
        EventNotification eventNotification = SchedulingMainPanel.getInstance().getEventNotification(
                selectedEvent.getInstanceId(), selectedEvent.getSeriesId(), selectedEvent.getType(), newStatus,
                cal, selectedEvent.getCalendarId(), category);

        // The recurrence pattern is cleared before saving.
        selectedEvent.setRecurrencePattern((RecurrencePattern) null);

        // The type is set to newStatus, so the getType() passed to modifyEvent below equals
        // newStatus.
        selectedEvent.setType(newStatus);
        SchedulingMainPanel.getInstance().modifyEvent(selectedEvent, false, eventNotification, selectedEvent.getType(),
                false, false, false, null, null);
    }

    /**
     * Builds the filter toggles into statusFilterPanel, which initNeedsActionSection must already
     * have created. Each toggle's tooltip is the configured name of the status code it hides,
     * except unverified and incomplete, which use labels4 text. Buttons are laid out in rows of
     * three: no show, tentative, cancelled, then left message, no answer, unverified.
     */
    private void initStatusButtons() {
        statusButtonPanel = new JPanel(new MigLayout("insets 0"));

        tentativeButton = new JToggleButton();
        tentativeButton.setIcon(SchedulingMainPanel.loadIcon("STATUS_TENTATIVE_ICON"));
        tentativeButton.setBackground(GuiConstants.greenOverlay);
        tentativeButton.setFocusable(false);
        tentativeButton.setOpaque(true);
        tentativeButton.setToolTipText(OMSClient.getGlobalSettings().getSchedulingEventStatus(2).getEventStatusName());
        tentativeButton.addActionListener(new TentativeFilterActionListener(this));

        noShowButton = new JToggleButton();
        noShowButton.setIcon(SchedulingMainPanel.loadIcon("STATUS_NO_SHOW_ICON"));
        noShowButton.setBackground(GuiConstants.yellowOverlay);
        noShowButton.setFocusable(false);
        noShowButton.setOpaque(true);
        noShowButton.setToolTipText(OMSClient.getGlobalSettings().getSchedulingEventStatus(1).getEventStatusName());
        noShowButton.addActionListener(new NoShowFilterActionListener(this));


        cancelledButton = new JToggleButton();
        cancelledButton.setIcon(SchedulingMainPanel.loadIcon("STATUS_CANCELLED_ICON"));
        cancelledButton.setBackground(GuiConstants.redOverlay);
        cancelledButton.setFocusable(false);
        cancelledButton.setOpaque(true);
        cancelledButton.setToolTipText(OMSClient.getGlobalSettings().getSchedulingEventStatus(3).getEventStatusName());
        cancelledButton.addActionListener(new CancelledFilterActionListener(this));

        leftMessageButton = new JToggleButton();
        leftMessageButton.setIcon(SchedulingMainPanel.loadIcon("STATUS_LEFT_MESSAGE_ICON"));
        leftMessageButton.setBackground(GuiConstants.blueOverlay);
        leftMessageButton.setFocusable(false);
        leftMessageButton.setOpaque(true);
        leftMessageButton.setToolTipText(OMSClient.getGlobalSettings().getSchedulingEventStatus(4).getEventStatusName());
        leftMessageButton.addActionListener(new LeftMessageFilterActionListener(this));

        noAnswerButton = new JToggleButton();
        noAnswerButton.setIcon(SchedulingMainPanel.loadIcon("STATUS_NO_ANSWER_ICON"));
        noAnswerButton.setBackground(GuiConstants.orangeOverlay);
        noAnswerButton.setFocusable(false);
        noAnswerButton.setOpaque(true);
        noAnswerButton.setToolTipText(OMSClient.getGlobalSettings().getSchedulingEventStatus(8).getEventStatusName());
        noAnswerButton.addActionListener(new NoAnswerFilterActionListener(this));

        unverifiedButton = new JToggleButton();
        unverifiedButton.setIcon(SchedulingMainPanel.loadIcon("STATUS_ONLINE_BOOKING_UNVERIFIED_ICON"));
        unverifiedButton.setBackground(GuiConstants.pinkOverlay);
        unverifiedButton.setFocusable(false);
        unverifiedButton.setOpaque(true);
        unverifiedButton.setToolTipText(labels4.getString("UNVERIFIED_ONLINE_BOOKING_LABEL"));
        unverifiedButton.addActionListener(new UnverifiedFilterActionListener(this));


        statusButtonPanel.add(noShowButton);
        statusButtonPanel.add(tentativeButton);
        statusButtonPanel.add(cancelledButton, "wrap");
        statusButtonPanel.add(leftMessageButton);
        statusButtonPanel.add(noAnswerButton);
        // When incomplete grouping is 2, the unverified button ends the second row and an
        // incomplete toggle takes a centered third row. The filter box grows from 114 to 130
        // pixels high to fit it. Under any other setting incompleteButton stays null.
        if (SchedulingMainPanel.getInstance().getShowIncompleteAppointmentsGroup() != 2) {

            statusButtonPanel.add(unverifiedButton);
        } else {
            statusFilterPanel.setMinimumSize(new Dimension(218, 130));
            statusFilterPanel.setMaximumSize(new Dimension(218, 130));
            statusFilterPanel.setPreferredSize(new Dimension(218, 130));
            statusButtonPanel.add(unverifiedButton, "wrap");
            incompleteButton = new JToggleButton();
            incompleteButton.setIcon(SchedulingMainPanel.loadIcon("STATUS_INCOMPLETE_ICON"));
            incompleteButton.setBackground(GuiConstants.lavenderOverlay);
            incompleteButton.setFocusable(false);
            incompleteButton.setOpaque(true);
            incompleteButton.setToolTipText(labels4.getString("STATUS_LABEL_INCOMPLETE"));
            incompleteButton.addActionListener(new IncompleteFilterActionListener(this));
            statusButtonPanel.add(incompleteButton, "alignx center, span 3");
        }

        statusFilterPanel.add(statusButtonPanel);


    }

    /**
     * Re-filters the stored unfiltered list and repaints the buttons so their selected state
     * shows.
     */
    private void refreshFilter(ActionEvent event) {
        filterEvents(needsActionEvents);
        statusButtonPanel.repaint();
    }

    /**
     * Collects the statuses hidden by the selected filter buttons
     *
     * @return Set with the statuses of all selected filter buttons
     */
    public Set getHiddenStatuses() {
        Set hiddenStatuses = new HashSet();

        if (cancelledButton.isSelected()) {
            hiddenStatuses.add(3);
        }
        if (leftMessageButton.isSelected()) {
            hiddenStatuses.add(4);
        }
        if (noShowButton.isSelected()) {
            hiddenStatuses.add(1);
        }
        if (tentativeButton.isSelected()) {
            hiddenStatuses.add(2);
        }
        if (noAnswerButton.isSelected()) {
            hiddenStatuses.add(8);
        }

        if (unverifiedButton.isSelected()) {
            hiddenStatuses.add(ROW_LIMIT);
        }
        if (incompleteButton != null && incompleteButton.isSelected()) {
            hiddenStatuses.add(0);
            hiddenStatuses.add(6);
            hiddenStatuses.add(5);
            hiddenStatuses.add(9);
        }

        return hiddenStatuses;
    }

    /**
     * Builds the plain needs-action header, used when the panel is not minimized. It is a fixed
     * 218 by 24 label with white bold text on a dark gradient.
     */
    private JXLabel createHeaderLabel(String text) {
        // Create basic layout for header
        JXLabel headerLabel = new JXLabel();
        headerLabel.setMinimumSize(new Dimension(218, 24));
        headerLabel.setMaximumSize(new Dimension(218, 24));
        headerLabel.setPreferredSize(new Dimension(218, 24));
        headerLabel.setForeground(GuiConstants.whiteB);
        headerLabel.setHorizontalAlignment(JLabel.CENTER);
        headerLabel.setText(text);
        headerLabel.setFont(GuiConstants.boldFont);

        RectanglePainter rPainter = new RectanglePainter();
        rPainter.setPaintStretched(true);
        rPainter.setStyle(AbstractAreaPainter.Style.FILLED);
        rPainter.setInsets(new Insets(0, 0, 0, 0));
        // With stretched painting the gradient runs from the top to the bottom of the label. It
        // goes from 35% to 55% black, reaches full darkness at 70% of the height, and NO_CYCLE
        // keeps the rest at 55%.
        float[] fractions = {0f, 0.7f};
        Color[] colors = {new Color(0.0f, 0.0f, 0.0f, 0.35f),
                new Color(0.0f, 0.0f, 0.0f, 0.55f)};
        rPainter.setFillPaint(new LinearGradientPaint(0.0f, 0.0f, 0.0f, 1.0f, fractions, colors, MultipleGradientPaint.CycleMethod.NO_CYCLE));
        headerLabel.setBackgroundPainter(rPainter);

        return headerLabel;
    }

    /**
     * Builds a header with the same gradient as createHeaderLabel plus a minimize button on the
     * right. The 35-pixel left gap roughly balances the button so the text looks centered.
     */
    private JXPanel createMinimizableHeader(String text) {
        // Create basic layout for header
        JXPanel headerLabel = new JXPanel(new MigLayout("insets 0, gapy 0, fillx", "[grow, fill, center]unrel[right]", "[grow, fill]"));
        headerLabel.setMinimumSize(new Dimension(218, 24));
        headerLabel.setMaximumSize(new Dimension(218, 24));
        headerLabel.setPreferredSize(new Dimension(218, 24));

        // Configure background
        RectanglePainter rPainter = new RectanglePainter();
        rPainter.setPaintStretched(true);
        rPainter.setStyle(AbstractAreaPainter.Style.FILLED);
        rPainter.setInsets(new Insets(0, 0, 0, 0));
        float[] fractions = {0f, 0.7f};
        Color[] colors = {new Color(0.0f, 0.0f, 0.0f, 0.35f),
                new Color(0.0f, 0.0f, 0.0f, 0.55f)};
        rPainter.setFillPaint(new LinearGradientPaint(0.0f, 0.0f, 0.0f, 1.0f, fractions, colors, MultipleGradientPaint.CycleMethod.NO_CYCLE));
        headerLabel.setBackgroundPainter(rPainter);

        // Configure text
        JLabel textLabel = new JLabel(text);
        textLabel.setFont(GuiConstants.boldFont);
        textLabel.setForeground(GuiConstants.whiteB);
        textLabel.setHorizontalAlignment(JLabel.CENTER);

        headerLabel.add(textLabel, "gapleft 35, growx, pushx");


        // Configure widget (minimize or restore widget)
        String icon = "MINIMIZE_WINDOW_ICON";

        JButton minimizeWidget = new JButton(OMSClient.loadIcon(icon));
        minimizeWidget.setBorder(null);
        minimizeWidget.setBackground(Color.darkGray);
        minimizeWidget.setFocusPainted(false);
        minimizeWidget.setContentAreaFilled(false);
        minimizeWidget.setToolTipText(OMSClient.loadLabels().getString("MINIMIZE_LABEL"));
        minimizeWidget.setHorizontalAlignment(JButton.CENTER);
        // The button's listener handles the click. This method does not change the minimized
        // field.
        minimizeWidget.addActionListener(new EventMinimizeActionListener(this));

        headerLabel.add(minimizeWidget, "alignx right, aligny center, wrap");
        return headerLabel;
    }

    /**
     * contentPanel must exist before either section is built, because both add to it. The pinned
     * section is built only when pinning is enabled and the panel is not minimized, so pinnedTable
     * and pinnedMenu stay null otherwise.
     */
    private void initLayout() {

        contentPanel = new JPanel(new MigLayout("Insets 0 0 0 0"));

        // Only show pinned table if pinning is enabled and we're not minimized
        if (OMSClient.isPinningEnabled() && !minimized) {
            // Show toggleable pinned section
            initPinnedSection();
        }

        initNeedsActionSection();
        add(contentPanel, BorderLayout.PAGE_START);
    }

    private void initPinnedSection() {
        // The section is kept at least 125 pixels high even when no event is pinned, while the
        // table inside collapses to height 0.
        pinnedSection = new JPanel(new MigLayout("insets 0, gapy 0"));
        pinnedSection.setMinimumSize(new Dimension(218, 125));


        JXPanel pinnedLabel = createMinimizableHeader(OMSClient.loadLabels().getString("PINNED_LABEL"));
        pinnedSection.add(pinnedLabel, "aligny center, spanx, wrap");

        pinnedMenu = new JPopupMenu();

        pinnedTable = new DataGridTable();
        pinnedTable.setFocusable(false);
        pinnedTable.setGridColor(Color.DARK_GRAY);
        // Row selection is turned off, so any row highlighting comes from the table's renderer and
        // not from the selection model.
        pinnedTable.setRowSelectionAllowed(false);
        pinnedTable.setShowHorizontalLines(false);
        pinnedTable.setShowVerticalLines(false);
        pinnedTable.setTableHeader(null);
        pinnedTable.setMinimumSize(new Dimension(218, 0));

        // Icons are applied here and again when showPinnedEvent creates the model.
        applyStatusIcons(pinnedTable);
        pinnedTable.addMouseListener(new EventToolbarMouseListener(this));

        pinnedSection.add(pinnedTable, "wrap");

        contentPanel.add(pinnedSection, "wrap");
    }

    // Notifies listeners of a minimize request with the current minimized state
    final void fireMinimizeToggle() {
        firePropertyChange(MINIMIZE_TOOLBAR, null, minimized);
    }

    private void initNeedsActionSection() {
        // Build basic layout for needs action header section
        if (minimized) {
            JXPanel needsActionHeader = createMinimizableHeader(OMSClient.loadLabels().getString("NEEDS_ACTION_LABEL"));
            contentPanel.add(needsActionHeader, "alignx center, aligny center, spanx, wrap");
        } else {
            JXLabel needsActionHeader = createHeaderLabel(OMSClient.loadLabels().getString("NEEDS_ACTION_LABEL"));
            contentPanel.add(needsActionHeader, "alignx center, aligny center, spanx, wrap");
        }

        // The filter box starts empty at 218 by 114 pixels and is filled by initStatusButtons on
        // the first filterEvents call.
        statusFilterPanel = new JPanel(new MigLayout("Insets 10 23 10 10"));
        statusFilterPanel.setBorder(BorderFactory.createTitledBorder(OMSClient.loadLabels().getString("STATUS_FILTER_LABEL")));
        statusFilterPanel.setMinimumSize(new Dimension(218, 114));
        statusFilterPanel.setMaximumSize(new Dimension(218, 114));
        statusFilterPanel.setPreferredSize(new Dimension(218, 114));


        contentPanel.add(statusFilterPanel);

        needsActionMenu = new JPopupMenu();

        // Build additional layout for needs action table section
        needsActionScroll = new JScrollPane();
        needsActionTable = new DataGridTable();
        // Placeholder 4 by 4 model with empty cells, shown until filterEvents installs the real
        // model.
        needsActionTable.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                        {null, null, null, null},
                        {null, null, null, null},
                        {null, null, null, null},
                        {null, null, null, null}
                },
                new String[]{
                        "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        needsActionTable.setFocusable(false);
        needsActionTable.setGridColor(GuiConstants.darkGrayA);
        needsActionTable.setMinimumSize(new Dimension(200, 200));
        needsActionTable.setPreferredScrollableViewportSize(new Dimension(200, 200));
        needsActionTable.setRowSelectionAllowed(false);
        needsActionTable.setShowHorizontalLines(false);
        needsActionTable.setShowVerticalLines(false);
        needsActionTable.setTableHeader(null);
        // Right-clicks reach showNeedsActionMenu through this listener.
        needsActionTable.addMouseListener(new PanelMouseListener(this));
        needsActionScroll.setViewportView(needsActionTable);

        // Assemble layout
        add(needsActionScroll, BorderLayout.CENTER);
    }

    /**
     * The BorderLayout must be set before initLayout adds to PAGE_START and CENTER.
     */
    private void initComponents() {
        setLayout(new BorderLayout());
        initLayout();
    }

    final void onNeedsActionMousePressed(java.awt.event.MouseEvent evt) {
        showNeedsActionMenu(evt);
    }

    final void onNeedsActionMouseReleased(java.awt.event.MouseEvent evt) {
        showNeedsActionMenu(evt);
    }

    final void onPinnedMousePressed(java.awt.event.MouseEvent evt) {
        showPinnedMenu(evt);
    }

    final void onPinnedMouseReleased(java.awt.event.MouseEvent evt) {
        showPinnedMenu(evt);
    }

    /**
     * Runs when an asynchronous request reports success. Only a List result opens the
     * create/update dialog, built from the activity of the last context menu. Other result types
     * are ignored.
     */
    @Override
    public void handleSuccess(Object resultObject) {
        if (resultObject instanceof List) {
            SchedulingMainPanel.getInstance().getSchedulingController().showCreateOrUpdateEventDialog(
                    GUIUtil.getOMSParentFrame(), scheduledEventModel, silentMode, (List) resultObject, null);
        }
    }

    @Override
    public void handleError() {
    }

    // Lets the status filter button listeners re-apply the filter
    static void onFilterButtonAction(EventToolbarNotificationPanel panel, ActionEvent event) {
        panel.refreshFilter(event);
    }

}
