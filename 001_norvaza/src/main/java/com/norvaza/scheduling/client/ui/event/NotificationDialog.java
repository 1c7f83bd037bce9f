/*
 * Shows a scheduling notification about an event and lets the user answer it. The constructor
 * takes the first event of the notification and builds the Swing layout. It then asks the
 * scheduling controller for in-clinic events, passing the current time, the event's location and
 * this dialog as the callback, and fills in the labels. Callback results land in calendarEvents,
 * which hasArrivedEvent reads when buildConversation decides whether to name the patient in the
 * reply. Package-private listener classes forward close, reply and client-details clicks into this
 * dialog, and a document listener enables the reply button only while the reply text is non-blank.
 */
package com.norvaza.scheduling.client.ui.event;

import com.norvaza.common.GlobalConstants;
import com.norvaza.oms.chatcontroller.BlueprintChatController;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.chat.ChatConversation;
import com.norvaza.oms.common.chat.ChatConversationMessage;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.scheduling.client.ui.common.SchedulingDialog;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.norvaza.scheduling.common.EventInformation;
import com.norvaza.scheduling.common.notification.EventNotificationResponse;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.font.TextAttribute;
import java.awt.image.BufferedImage;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.sql.rowset.serial.SerialBlob;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/**
 * Dialog built on SchedulingDialog; as a ResultCallback it receives the in-clinic event list
 * requested in the constructor.
 */
public class NotificationDialog extends SchedulingDialog implements ResultCallback {
    private static final int SMALL_SIZE = 200;
    private static final int LARGE_SIZE = 600;
    /**
     * Used as both the minimum and maximum size of the message and reply scroll panes, pinning
     * each at 365 by 100.
     */
    private static final int SCROLL_HEIGHT = 100;
    private static final int SCROLL_WIDTH = 365;
    /**
     * Initial column and row counts given to both the message and the reply text areas.
     */
    private static final int TEXT_COLUMNS = 20;
    private static final int TEXT_ROWS = 5;

    protected static Logger logger = Logger.getLogger(NotificationDialog.class);

    protected JButton closeButton;
    protected JButton replyButton;
    protected JLabel titleLabel;
    protected JLabel messageFromLabel;
    protected JLabel replyToLabel;
    protected JLabel eventInfoLabel;
    protected JLabel photoLabel;
    protected JLabel clientDetailsLabel;
    protected JLabel reLabel;
    protected JLabel hiddenLabel;
    protected JLabel detailsLabel;
    protected JPanel contentPanel;
    protected JPanel buttonPanel;
    protected JPanel replyPanel;
    protected JScrollPane messageScroll;
    protected JScrollPane replyScroll;
    protected JTextArea messageArea;
    protected JTextArea replyArea;
    /**
     * First event of the notification; it supplies the title, time text, photo, type, status and
     * the location used for the in-clinic lookup.
     */
    protected EventInformation event;
    protected byte[] photo;
    /**
     * Set only by handleSuccess; while it is null, hasArrivedEvent reports false.
     */
    protected List<EventInformation> calendarEvents;
    protected EventNotificationResponse notification;
    protected String patientId;
    /**
     * Formatted start and end time, kept so buildConversation can reuse it in the reply header.
     */
    protected String eventTimeText;
    /**
     * When true, sendReply hands the conversation to observers instead of sending a reply
     * notification.
     */
    protected boolean addToConversation;
    /**
     * Kept so closeDialog can re-enable and refocus it.
     */
    protected Frame parentFrame;

    /**
     * Stores the parent frame only; no UI is built and notification stays null.
     */
    public NotificationDialog(Frame parent, boolean modal) {
        super(parent, modal);
        this.parentFrame = parent;
    }

    public NotificationDialog(Frame parent, boolean modal, EventNotificationResponse notification, boolean addToConversation) {
        this(parent, modal);
        // notification and photo must be set before buildUi runs, because it reads
        // notification.isReply() and photo.
        this.notification = notification;
        this.patientId = notification.getPatientIDString();
        this.addToConversation = addToConversation;

        // Converts the events collection to an array and takes element 0; an empty collection
        // throws ArrayIndexOutOfBoundsException here.
        event = notification.getEvents().toArray(new EventInformation[0])[0];
        photo = event.getPhoto();

        buildUi();

        //retrieve in clinic events to see if event is arrived
        SchedulingMainPanel.getInstance().getSchedulingController().retrieveInClinicEvents(Calendar.getInstance(), event.getLocationID(), this);

        titleLabel.setText(event.getEventTitle());

        // With the pattern h:mm a, an event from 9:00 to 9:30 in the morning gives "9:00 AM - 9:30
        // AM"; the text is kept for the reply header.
        SimpleDateFormat sdf = new SimpleDateFormat("h:mm a");
        eventTimeText = sdf.format(event.getStartDate().getTime()) + " - " + sdf.format(event.getEndDate().getTime());
        eventInfoLabel.setText(eventTimeText + "  " + SchedulingMainPanel.getInstance().getEventType(event.getEventTypeId()));

        messageArea.setText(notification.getMessage());

        // Looks the sender up in the logged-on user's branch, keyed by the notification's provider
        // ID.
        User sendingUser = OMSUtil.getGlobalSettings().getUser(
                new UserID(SchedulingMainPanel.getInstance().getLoggedOnUser().getBranchId(), this.notification.getProviderId()));

        String userName = sendingUser.getFirstname() + " " + sendingUser.getLastname();

        // Appends the sender's first and last name and a colon to the label text that buildUi set,
        // so buildUi must have run first.
        messageFromLabel.setText(messageFromLabel.getText() + " " + userName + ":");
        replyToLabel.setText(replyToLabel.getText() + " " + userName + ":");

        // The client details link is shown only when the notification carries a patient ID.
        clientDetailsLabel.setVisible(notification.getPatientIDString() != null);
        hiddenLabel.setVisible(false);

        // Quick-add events only change the link text; a click still opens the same patient ID.
        if (event.isQuickAdd()) {
            clientDetailsLabel.setText(labels.getString("QUICKADD_DETAILS_MENU_ITEM"));
        }

        setLocationRelativeTo(parent);
    }

    /**
     * Creates and lays out every component and ends with pack() at a non-resizable size; it
     * depends on notification and photo already being set.
     */
    @SuppressWarnings("serial")
    private void buildUi() {
        // One filling column; two rows separated by an unrelated gap hold the content panel and
        // the button panel.
        setLayout(new MigLayout("insets dialog, fillx",             // Layout Constraints
                "[grow, fill]",                                     // Column constraints
                "[grow, fill]unrel[grow, fill]"));                  // Row constraints

        setTitle(labels.getString("NOTIFICATION_DIALOG_TITLE"));

        buttonPanel = new JPanel(new MigLayout("center, insets 0"));
        closeButton = new JButton();
        replyButton = new JButton();
        contentPanel = new JPanel();
        replyPanel = new JPanel();
        titleLabel = new JLabel();
        detailsLabel = new JLabel();
        messageScroll = new JScrollPane();
        replyScroll = new JScrollPane();
        messageArea = new JTextArea();
        replyArea = new JTextArea();
        messageFromLabel = new JLabel();
        eventInfoLabel = new JLabel();
        clientDetailsLabel = new JLabel();
        hiddenLabel = new JLabel();
        reLabel = new JLabel();
        replyToLabel = new JLabel();

        closeButton.setText(labels.getString("CLOSE_BUTTON_LABEL"));
        closeButton.addActionListener(new NotificationCloseButtonListener(this));
        buttonPanel.add(closeButton, "gapright rel");

        replyButton.setText(labels.getString("REPLY_BUTTON_LABEL"));
        // Starts disabled; ReplyTextListener enables it once the reply text has non-whitespace
        // content.
        replyButton.setEnabled(false);
        // A notification that is itself a reply hides this button and, below, the reply panel, so
        // a reply cannot be answered from here.
        replyButton.setVisible(!notification.isReply());
        replyButton.addActionListener(new ReplyButtonListener(this));
        buttonPanel.add(replyButton, "hidemode 3");

        // Rows hold the title line, the details line, a 20-pixel gap, then the message-from label,
        // the message pane and the reply panel.
        contentPanel.setLayout(new MigLayout("insets 0", "",
                "[][]20[][][]"));                    // Row constraints

        reLabel.setFont(GuiConstants.boldFont);
        reLabel.setText(labels.getString("RE_LABEL"));
        contentPanel.add(reLabel);

        titleLabel.setFont(GuiConstants.boldFont);
        contentPanel.add(titleLabel);

        clientDetailsLabel.setFont(GuiConstants.plainFont);
        clientDetailsLabel.setText(labels.getString("CLIENT_DETAILS_BUTTON_LABEL"));
        // Derives an underlined font from the plain one and colours it blue so the label reads as
        // a link.
        Font font = clientDetailsLabel.getFont();
        Map<TextAttribute, Object> attributes = (Map<TextAttribute, Object>) font.getAttributes();
        attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
        clientDetailsLabel.setFont(font.deriveFont(attributes));
        clientDetailsLabel.setForeground(new Color(0, 0, 255));
        clientDetailsLabel.addMouseListener(new ClientDetailsListener(this));
        contentPanel.add(clientDetailsLabel, "gapleft push, top");

        // add the client photo if enabled
        if (SchedulingMainPanel.getInstance().isEnableClientPhoto() && photo != null) {
            // Runs only when client photos are enabled and the event has photo bytes; the bytes
            // are wrapped in a SerialBlob to get a stream for ImageIO, then scaled to 50 by 50
            // with rounded corners.
            try {
                SerialBlob photoBlob = new SerialBlob(photo);
                BufferedImage image = ImageIO.read(photoBlob.getBinaryStream());
                int width = 50;
                int height = 50;
                image = GUIUtil.roundImageCorners(image, width, height);
                photoLabel = new JLabel(new ImageIcon(image));
                photoLabel.setVisible(true);
                // Spans four rows to the right of the title, details and message lines.
                contentPanel.add(photoLabel, "hidemode 1, spany 4");
            } catch (SQLException e) {
                // Any failure is logged and the dialog is shown without a photo.
                logger.error("Unable to convert photo to BLOB", e);
            } catch (Exception ex) {
                logger.error("Unable to convert BLOB to image", ex);
            }
        }

        detailsLabel.setFont(GuiConstants.boldFont);
        detailsLabel.setText(labels.getString("DETAILS_LABEL"));
        contentPanel.add(detailsLabel, "newline");

        eventInfoLabel.setFont(GuiConstants.plainFont);
        contentPanel.add(eventInfoLabel, "pushx, spanx 2");

        messageFromLabel.setFont(GuiConstants.boldFont);
        messageFromLabel.setText(labels.getString("MESSAGE_FROM_LABEL"));
        contentPanel.add(messageFromLabel, "newline, spanx 3");

        messageArea.setColumns(TEXT_COLUMNS);
        messageArea.setEditable(false);
        messageArea.setRows(TEXT_ROWS);
        messageScroll.setViewportView(messageArea);
        messageScroll.setMinimumSize(new Dimension(SCROLL_WIDTH, SCROLL_HEIGHT));
        messageScroll.setMaximumSize(new Dimension(SCROLL_WIDTH, SCROLL_HEIGHT));
        contentPanel.add(messageScroll, "newline, grow, pushy, span 3");

        replyPanel.setLayout(new MigLayout("insets 0"));
        // Hidden for replies; hidemode 3 on its cell makes the hidden panel take no space.
        replyPanel.setVisible(!notification.isReply());

        replyToLabel.setFont(GuiConstants.boldFont);
        replyToLabel.setText(labels.getString("REPLY_TO_LABEL"));
        replyPanel.add(replyToLabel, "wrap");

        replyArea.setColumns(TEXT_COLUMNS);
        replyArea.setEditable(true);
        replyArea.setRows(TEXT_ROWS);
        replyArea.setLineWrap(true);
        replyArea.setWrapStyleWord(true);
        // Re-evaluates the reply button after each insertion into or removal from the reply text.
        replyArea.getDocument().addDocumentListener(new ReplyTextListener(this));
        replyScroll.setViewportView(replyArea);
        replyScroll.setMinimumSize(new Dimension(SCROLL_WIDTH, SCROLL_HEIGHT));
        replyScroll.setMaximumSize(new Dimension(SCROLL_WIDTH, SCROLL_HEIGHT));

        replyPanel.add(replyScroll, "grow, pushx");

        contentPanel.add(replyPanel, "newline, grow, spanx 3, pushy, hidemode 3");
        add(contentPanel, "wrap");

        add(buttonPanel);

        setResizable(false);
        pack();
    }

    /**
     * Opens the patient in the external entity view when a patient ID exists, and closes the
     * dialog in either case.
     */
    void onClientDetailsClicked(MouseEvent arg0) {
        if (patientId != null) {
            SchedulingMainPanel.getInstance().getSchedulingController().showExternalEntity(patientId);
        }

        closeDialog();
    }

    /**
     * Called by ReplyButtonListener. Builds and sends the chat conversation, then either passes it
     * to observers under "addToConversationPanel" or sends an EventNotificationResponse back; the
     * dialog closes in both cases.
     */
    void sendReply(ActionEvent evt) {
        // Disabled first so the same reply cannot be triggered again before the dialog closes.
        replyButton.setEnabled(false);

        ChatConversation conversation = buildConversation();

        SchedulingMainPanel.getInstance().getChatController().sendConversation(conversation);

        if (addToConversation) {
            SchedulingMainPanel.getInstance().notifyObservers("addToConversationPanel", null, conversation);
        } else {
            // Swaps the roles: a notification from provider 7 to recipient 12 yields a response to
            // 7 from provider 12, with the same events and patient, flagged as a reply, which in
            // this dialog hides the reply button and panel.
            EventNotificationResponse response = new EventNotificationResponse();
            response.setRecipientId(notification.getProviderId());
            response.setMessage(replyArea.getText().trim());
            response.setEvents(notification.getEvents());
            response.setProviderId(notification.getRecipientId());
            response.setPatientIDString(notification.getPatientIDString());
            response.setReply(true);

            SchedulingMainPanel.getInstance().getSchedulingController().sendNotificationResponse(response, null);
        }

        closeDialog();
    }

    final void onCloseClicked(ActionEvent evt) {
        closeDialog();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void closeDialog() {
        // Re-enables and refocuses the parent frame before hiding and disposing this dialog.
        parentFrame.setEnabled(true);
        parentFrame.requestFocus();
        setVisible(false);
        dispose();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("unchecked")
    public void handleSuccess(Object result) {
        // A non-null result is cast to the event list and stored; a null result closes the dialog.
        if (result != null) {
            calendarEvents = (List<EventInformation>) result;
        } else {
            closeDialog();
        }
    }

    /**
     * Errors leave calendarEvents unchanged, so hasArrivedEvent then treats the event as not
     * arrived.
     */
    @Override
    public void handleError() {

    }

    /**
     * Returns true when the in-clinic list holds an entry with the same calendar ID as the
     * notification's first event and a status of 6; a null or empty list gives false.
     */
    private boolean hasArrivedEvent() {
        boolean arrived = false;

        if (calendarEvents != null && !calendarEvents.isEmpty()) {
            Long calendarId = notification.getEvents().toArray(new EventInformation[0])[0].getCalendarId();

            for (EventInformation candidate : calendarEvents) {
                if (candidate.getCalendarId().equals(calendarId) && (candidate.getStatus() == 6)) {
                    arrived = true;
                    break;
                }
            }
        }

        return arrived;
    }

    /**
     * Builds the outgoing conversation with the notification's recipient as sender and its
     * provider as receiver.
     */
    private ChatConversation buildConversation() {
        long senderId;
        long recipientId;
        ChatConversation chatConversation;

        senderId = notification.getRecipientId();
        recipientId = notification.getProviderId();

        ChatConversation tempChatConversation = SchedulingMainPanel.getInstance().getChatController().retrieveConversationWithParticipant(
                senderId, recipientId);
        // An existing conversation between the two is copied into a new object with its ID,
        // description, owner and participants. Otherwise a new ID is generated from a two-member
        // participant set, and the sender becomes the owner.
        if (tempChatConversation != null) {
            // Reuse the conversation
            chatConversation = new ChatConversation(tempChatConversation.getConversationId(), tempChatConversation.getDescription(),
                    tempChatConversation.getOwnerId(), tempChatConversation.getParticipantIds());
        } else {
            // If both IDs are equal, the set holds a single entry.
            Set<Long> participantIds = new HashSet<Long>();
            participantIds.add(recipientId);
            participantIds.add(senderId);

            String conversationId = BlueprintChatController.generateConversationId(participantIds, null);
            chatConversation = new ChatConversation(conversationId, null, senderId, participantIds);
        }

        String patientString = event.getEventTitle();
        // A missing setting falls back to Smart. Disabled always replaces the event title with the
        // generic patient label, Smart does so only when the event has arrived, and any other
        // value keeps the title.
        String behavior = SchedulingMainPanel.getInstance().getLoggedOnUser().getConfiguration("arrivalNotificationBehavior",
                GlobalConstants.NOTIFICATION_MODES);
        if (behavior == null) {
            behavior = "Smart";
        }

        if (behavior.equals("Disabled")
                || (behavior.equals("Smart") && hasArrivedEvent())) {
            patientString = labels.getString("YOUR_PATIENT_LABEL");
        }

        // For example: the title, "9:00 AM - 9:30 AM", the event type name, a period, then the
        // status name.
        String groupStatus = patientString + " " + eventTimeText + " "
                + SchedulingMainPanel.getInstance().getEventType(event.getEventTypeId()) + ". "
                + SchedulingMainPanel.getInstance().getEventStatus(event.getStatus());

        String forwardedMessage = notification.getMessage().trim();

        // The forwarded text gets a bold RE header line with the group status, separated from it
        // by an HTML line break.
        String message = "<b>" + labels.getString("RE_LABEL") + " " + groupStatus + "</b><br>" + forwardedMessage;
        String reply = replyArea.getText().trim();

        // Two messages in order: first the original note attributed to the notification's
        // provider, then the trimmed reply attributed to the sender, both stamped with the current
        // time in the computer's time zone.
        ChatConversationMessage forwardMessage = new ChatConversationMessage(chatConversation.getConversationId(), recipientId, Calendar
                .getInstance(SchedulingMainPanel.getInstance().getComputerTimeZone()), message);
        ChatConversationMessage replyMessage = new ChatConversationMessage(chatConversation.getConversationId(), senderId, Calendar
                .getInstance(SchedulingMainPanel.getInstance().getComputerTimeZone()), reply);
        chatConversation.getMessages().add(forwardMessage);
        chatConversation.getMessages().add(replyMessage);

        return chatConversation;
    }
}
