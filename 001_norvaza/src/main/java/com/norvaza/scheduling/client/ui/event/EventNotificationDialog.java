/*
 * Shows a notice about a scheduled patient event and lets the user answer the sender with a
 * preset, configured or typed message. The constructor takes the first event of the notification
 * and builds the components. It then requests in-clinic events for the current time and that
 * event's location, passing the dialog itself as ResultCallback, and fills in the status, time,
 * notes, patient-note tooltip, forms and button labels. When the in-clinic list arrives,
 * handleSuccess passes it to applyArrivalBehavior, which collapses or expands the details
 * according to the user's arrival preference. Listener classes route clicks to package-private
 * handlers, which build an EventNotificationResponse and send it through the scheduling
 * controller, again with this dialog as callback.
 */
package com.norvaza.scheduling.client.ui.event;

import com.norvaza.common.GlobalConstants;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.common.form.FormsRequestForm;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.banner.ColoredLabel;
import com.norvaza.oms.gui.common.banner.GradientButton;
import com.norvaza.oms.gui.common.banner.HoverBorderButton;
import com.norvaza.oms.gui.common.forms.FormListCellRenderer;
import com.norvaza.scheduling.client.ui.common.SchedulingConstants2;
import com.norvaza.scheduling.client.ui.common.SchedulingDialog;
import com.norvaza.scheduling.client.ui.common.TextInputDialog;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.norvaza.scheduling.common.EventInformation;
import com.norvaza.scheduling.common.notification.EventNotification;
import com.norvaza.scheduling.common.notification.EventNotificationResponse;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import javax.imageio.ImageIO;
import javax.sql.rowset.serial.SerialBlob;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

public class EventNotificationDialog extends SchedulingDialog implements ResultCallback
{
    /**
     * Owner frame; closeDialog re-enables and refocuses it, and the custom reply prompt uses it as
     * parent.
     */
    protected Frame parentFrame;
    /**
     * Patient identifier copied from the notification; openPatient does nothing while it is null.
     */
    protected String patientIdString;
    protected EventNotification notification;
    /**
     * The three preset reply buttons in display order; loadResponseLabels maps configured
     * responses onto them by index, so customButton is never relabelled.
     */
    protected JButton[] buttons;

    /**
     * True while details are collapsed to shortText; only applyArrivalBehavior assigns it.
     */
    protected boolean summaryShown;
    /**
     * Collapsed heading: the localized your-patient label, a space, then the status sentence.
     */
    protected String shortText;
    /**
     * Expanded heading: the event title, a space, then the same status sentence as shortText.
     */
    protected String fullText;

    protected ColoredLabel statusLabel;

    /**
     * In-clinic events delivered to handleSuccess; null until then, and hasActiveCalendarEvent
     * treats null or empty as no match.
     */
    protected List<EventInformation> inClinicEvents;
    /**
     * Raw image bytes from the event, decoded into photoLabel only when applyArrivalBehavior
     * expands the details and photoEnabled is set.
     */
    protected byte[] photo;
    protected static Logger logger = Logger.getLogger(EventNotificationDialog.class);
    /**
     * Client-photo setting, read once when the dialog is constructed.
     */
    protected boolean photoEnabled;
    /**
     * Selects the quick-add icon over the client icon for patientButton.
     */
    protected boolean quickAdd;

    public EventNotificationDialog(final Frame parent, final boolean modal)
    {
        super(parent, modal);
        parentFrame = parent;
        photoEnabled = SchedulingMainPanel.getInstance().isEnableClientPhoto();
    }

    public EventNotificationDialog(final Frame frame, final boolean modal,
            final EventNotification notification)
    {
        // The base constructor stores the parent and reads the photo setting before anything below
        // uses them.
        this(frame, modal);
        // The notification must carry at least one event: only the first element of its events is
        // read, here and in hasActiveCalendarEvent, and an empty collection fails with an index
        // error.
        this.notification = notification;
        // get event information from notification
        final EventInformation event = notification
                .getEvents()
                .toArray(new EventInformation[0])[0];
        // The icon choice in initComponents reads quickAdd.
        quickAdd = event.isQuickAdd();

        // Components are built before the in-clinic request is issued because the result callback
        // updates summaryLabel, summaryScrollPane and photoLabel.
        initComponents();

        // The reply to this request reaches handleSuccess carrying the event list.
        SchedulingMainPanel.getInstance().getSchedulingController()
                .retrieveInClinicEvents(Calendar.getInstance(),
                        event.getLocationID(), this);

        // set style of primary label based on notification
        final String status = SchedulingMainPanel
                .getInstance()
                .getEventStatus(event.getStatus())
                .getEventStatusName();

        String statusText = "";

        // The label shows the status name in upper case, while the sentence below uses it in lower
        // case.
        statusLabel.setText(status.toUpperCase());
        statusLabel.setPreferredSize(new Dimension(75, 40));
        statusLabel.setFont(GuiConstants.boldTitleFont);
        // Three status codes get a coloured status label; every other case hides the label. The
        // status checks come before the upcoming flag, so an upcoming notification with one of
        // these statuses still takes the status branch. For example, a status named Ready yields
        // the label READY and a statusText of the HAS_LABEL string, a space and ready.
        if (event.getStatus() == 5)
        {
            statusText = SchedulingMainPanel.getLabels().getString(
                    "HAS_LABEL") + " " + status.toLowerCase();
            statusLabel.setColor(Color.yellow);
        }
        else if (event.getStatus() == 9)
        {
            statusText = SchedulingMainPanel.getLabels().getString(
                    "IS_LABEL") + " " + status.toLowerCase();
            statusLabel.setColor(SchedulingConstants2.GREEN_COLOR);
            statusLabel.setForeground(Color.white);
        }
        else if (event.getStatus() == 3)
        {
            statusText = SchedulingMainPanel.getLabels().getString(
                    "HAS_LABEL") + " " + status.toLowerCase();
            statusLabel.setColor(Color.red);
        }
        else if (notification.isUpcomingRecentlyBookedEvent())
        {
            statusText = SchedulingMainPanel.getLabels().getString(
                    "HAS_RECENTLY_BOOKED_AN_UPCOMING_EVENT_LABEL");
            statusLabel.setVisible(false);
        }
        else
        {
            statusText = SchedulingMainPanel.getLabels().getString(
                    "HAS_LABEL") + " " + status.toLowerCase();
            statusLabel.setVisible(false);
        }

        // Built before loadResponseLabels, which indexes into it; configured responses are applied
        // in this order.
        buttons = new JButton[] { beRightUpButton, beThereInFiveButton,
                runningLateButton };

        shortText = SchedulingMainPanel.getLabels().getString(
                "YOUR_PATIENT_LABEL")
                + " " + statusText;
        fullText = event.getEventTitle() + " " + statusText;

        // set date & time details
        final SimpleDateFormat sdf = new SimpleDateFormat("h:mm a");
        // Both times use a 12-hour clock, so an event from 9:05 to 9:35 in the morning shows 9:05
        // AM - 9:35 AM, followed by two spaces and the event type name.
        final String dateText = sdf.format(event.getStartDate().getTime())
                + " " + "-" + " " + sdf.format(event.getEndDate().getTime());
        timeLabel.setText(dateText
                + "  "
                + SchedulingMainPanel.getInstance().getEventType(
                        event.getEventTypeId()));

        // set notes
        notesArea.setText(event.getEventNotes());

        patientIdString = notification.getPatientIDString();
        photo = event.getPhoto();
        quickAdd = event.isQuickAdd();
        // Patient notes appear only as the note icon's tooltip. Newlines become <br> inside an
        // html wrapper, so a two-line note renders on two lines. Without notes the icon is hidden.
        if (notification.getPatientNotes() != null)
        {
            patientNoteLabel.setVisible(true);
            patientNoteLabel
                    .setToolTipText("<html>"
                            + notification.getPatientNotes().replace("\n",
                                    "<br>") + "</html>");
        }
        else
        {
            patientNoteLabel.setVisible(false);
        }
        // Show the generated forms if forms request is enabled and the event has forms requests.
        if( OMSUtil.getGlobalSettings().isFormsRequestEnabled() && event.getFormsRequests() != null && !event.getFormsRequests().isEmpty() )
        {
        	DefaultListModel listModel = new DefaultListModel();
        	if( event.getFormsRequests() != null && !event.getFormsRequests().isEmpty() )
        		for( FormsRequest frequest : (List<FormsRequest>) (List) event.getFormsRequests() )
        		{
        			List<FormsRequestForm> frfs = frequest.getGeneratedFormsRequestForms(true);
        			if( frfs != null && !frfs.isEmpty() )
        				for( FormsRequestForm frf: frfs )
        				{
        					listModel.addElement(frf);
        				}
        		}
        	formsList.setModel(listModel);
        	formsLabel.setVisible(true);
        	formsScrollPane.setVisible(true);
        }
        // Runs after buttons is built and before the block below, so the OK text set there
        // overrides any configured label on the first button.
        loadResponseLabels();

        // Only the first button, and possibly customButton, remain visible. The first button then
        // sends the OK label as its reply, unless the notification is an upcoming booked one, in
        // which case handlePrimaryAction just closes the dialog.
        if (event.getStatus() == 3
                || notification.isUpcomingRecentlyBookedEvent())
        {
            // Set acknowledge labels if arrived or this is an upcoming booked event
            // notification.
            beRightUpButton.setText(labels.getString("OK_BUTTON_LABEL"));

            beThereInFiveButton.setVisible(false);
            runningLateButton.setVisible(false);

            // Hide custom button if notification is an upcoming booked event or if the
            // event has status 3 and was sent by sender 499.
            if (notification.isUpcomingRecentlyBookedEvent()
                    || (event.getStatus() == 3 && notification
                            .getSenderId() == 499))
            {
                customButton.setVisible(false);
            }
        }

        this.setLocationRelativeTo(frame); // Center dialog on parent
    }

    /**
     * Sets the response button labels from the configured responses.
     */
    private void loadResponseLabels()
    {
        // Set custom labels if available
        if (SchedulingMainPanel.getInstance().getEventNotificationResponses() != null)
        {
            // Responses are a comma-separated string applied by position. With Coming,Soon the
            // first two buttons read Coming and Soon and the third keeps its default; entries past
            // the third are ignored, and spaces after commas stay in the labels.
            final String[] messageList = SchedulingMainPanel.getInstance()
                    .getEventNotificationResponses().split(",");
            for (int i = 0; i < buttons.length; i++)
            {
                if (i < messageList.length)
                {
                    buttons[i].setText(messageList[i]);
                }
            }
        }
    }

    /**
     * Determines which information should be shown and hidden based on preferences and
     * in-clinic events.
     */
    private void applyArrivalBehavior()
    {

        // Get the arrival notification preference
        String behavior = SchedulingMainPanel.getInstance().getLoggedOnUser()
                .getConfiguration("arrivalNotificationBehavior",
                        GlobalConstants.NOTIFICATION_MODES);
        // A missing preference behaves as Smart.
        if (behavior == null)
        {
            behavior = "Smart";
        }

        // Default collapsed state; it stays in place for any preference other than Smart or
        // Enabled.
        summaryShown = true;
        summaryLabel.setText(shortText);
        summaryScrollPane.setVisible(false);

        if (behavior.equals("Smart"))
        {

            // Smart keeps the details collapsed when the patient's calendar already has an
            // in-clinic event with status 6, and otherwise expands them and shows the photo.
            if (hasActiveCalendarEvent())
            {
                summaryShown = true;
                summaryLabel.setText(shortText);
                summaryScrollPane.setVisible(false);
            }
            else
            {
                summaryShown = false;
                summaryLabel.setText(fullText);
                summaryScrollPane.setVisible(true);
                if (photoEnabled)
                {
                    try
                    {
                        // The bytes are wrapped in a SerialBlob to get a stream for ImageIO, then
                        // the image's corners are rounded with arguments 50 and 50. Any exception
                        // is logged and the photo label stays hidden.
                        final BufferedImage bimg = GUIUtil.roundImageCorners(
                                ImageIO.read(new SerialBlob(photo)
                                        .getBinaryStream()), 50, 50);
                        photoLabel.setIcon(new ImageIcon(bimg));
                        photoLabel.setVisible(true);
                    }
                    catch (final SQLException e)
                    {
                        logger.error("Unable to convert photo to BLOB", e);
                    }
                    catch (final Exception e)
                    {
                        logger.error("Unable to convert BLOB to image", e);
                    }
                }
            }
        }
        else if (behavior.equals("Enabled"))
        {
            // Enabled always expands the details and, when the setting allows, shows the photo,
            // whatever the in-clinic events are.
            summaryShown = false;
            summaryLabel.setText(fullText);
            summaryScrollPane.setVisible(true);
            if (photoEnabled)
            {
                try
                {
                    final BufferedImage bimg = GUIUtil.roundImageCorners(
                            ImageIO.read(new SerialBlob(photo)
                                    .getBinaryStream()), 50, 50);
                    photoLabel.setIcon(new ImageIcon(bimg));
                    photoLabel.setVisible(true);
                }
                catch (final SQLException e)
                {
                    logger.error("Unable to convert photo to BLOB", e);
                }
                catch (final Exception e)
                {
                    logger.error("Unable to convert BLOB to image", e);
                }
            }
        }
    }

    /**
     * Checks whether an in-clinic event on the notification's calendar has status 6.
     *
     * @return true if such an event exists
     */
    private boolean hasActiveCalendarEvent()
    {
        boolean result = false;
        // A null or empty in-clinic list means no active event.
        if (!(inClinicEvents == null || inClinicEvents.isEmpty()))
        {
            // The value compared is the calendar id of the notification's first event.
            final Long patientId = notification
                    .getEvents()
                    .toArray(new EventInformation[0])[0]
                    .getCalendarId();

            for (final EventInformation event : inClinicEvents)
            {
                // Stops at the first match. With calendar id 12, an in-clinic event on calendar 12
                // with status 6 gives true, while one on calendar 12 with status 5 does not.
                if (event.getCalendarId().equals(patientId)
                        && event.getStatus() == 6)
                {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Sends this dialog's response.
     */
    public void sendResponse(final String message)
    {
        // The reply goes back to the notification's sender and repeats its events, provider and
        // patient id, with the reply flag set false.
        final EventNotificationResponse response = new EventNotificationResponse();
        response.setRecipientId(notification.getSenderId());
        response.setMessage(message);
        response.setEvents(notification.getEvents());
        response.setProviderId(notification.getProviderId());
        response.setPatientIDString(notification.getPatientIDString());
        response.setReply(false);
        // This dialog is the callback, so a null result closes it through handleSuccess.
        SchedulingMainPanel.getInstance().getSchedulingController()
                .sendNotificationResponse(response, this);
    }

    /**
     * Closes dialog
     */
    @Override public void closeDialog()
    {
        // Re-enables and focuses the parent before hiding and disposing, whatever its previous
        // enabled state was.
        parentFrame.setEnabled(true);
        parentFrame.requestFocus();
        setVisible(false);
        dispose();
    }

    @Override public void handleSuccess(final Object event)
    {
        // Serves both the in-clinic request and sendResponse: any non-null result is cast to the
        // in-clinic list and re-applies the arrival behaviour, and a null result closes the
        // dialog.
        if (event != null)
        {
            inClinicEvents = (List<EventInformation>) event;
            applyArrivalBehavior();
        }
        else
        {
            closeDialog();
        }
    }

    @Override public void handleError()
    {
    }

    private void initComponents()
    {

        contentPanel = new JPanel();
        detailsLabel = new JLabel();
        notesLabel = new JLabel();
        timeLabel = new JLabel();
        patientButton = new HoverBorderButton();
        detailsButton = new HoverBorderButton();
        summaryLabel = new JLabel();
        patientNoteLabel = new JLabel();
        photoLabel = new JLabel();
        summaryScrollPane = new JScrollPane();
        notesArea = new JTextArea();
        statusLabel = new ColoredLabel(false);
        formsLabel = new JLabel();
        formsScrollPane = new JScrollPane();
        formsList = new JList();

        buttonPanel = new JPanel();
        beRightUpButton = new GradientButton(GuiConstants.greenTranslucent128,
                labels.getString("BE_RIGHT_UP_BUTTON_LABEL"), null);
        beThereInFiveButton = new GradientButton(GuiConstants.yellowTranslucent160,
                labels.getString("BE_THERE_IN_FIVE_BUTTON_LABEL"), null);
        runningLateButton = new GradientButton(GuiConstants.redTranslucent128,
                labels.getString("RUNNING_LATE_BUTTON_LABEL"), null);
        customButton = new GradientButton(GuiConstants.grayOverlay,
                labels.getString("CUSTOM_BUTTON_LABEL"), null);

        setTitle(labels
                .getString("NOTIFICATION_DIALOG_TITLE"));
        // Preferred size is set before pack. Rows in order: buttons with heading, details line,
        // notes, then forms when shown; the photo sits beside them.
        setPreferredSize(new Dimension(610, 370));
        getContentPane(). // Content panel
                setLayout(new BorderLayout(5, 5));

        // Only three rows are constrained; the forms row added later falls back to MigLayout
        // defaults.
        contentPanel.setLayout(new MigLayout("", "", "[][][]"));

        patientButton.setIcon(SchedulingMainPanel
                .loadIcon(quickAdd ? "QUICKADD_ICON"
                        : "CLIENT_ICON"));
        patientButton.setPreferredSize(new Dimension(26, 26));
        patientButton.setMaximumSize(new Dimension(26, 26));
        patientButton.addActionListener(new PatientButtonListener(this));
        contentPanel.add(patientButton, "top");

        detailsButton.setIcon(SchedulingMainPanel
                .loadIcon("INFORMATION_ICON"));
        detailsButton.setPreferredSize(new Dimension(26, 26));
        detailsButton.setMaximumSize(new Dimension(26, 26));
        detailsButton.addActionListener(new DetailsButtonListener(this));
        contentPanel.add(detailsButton, "top");

        summaryLabel.setFont(GuiConstants.boldFont);
        summaryLabel.setPreferredSize(new Dimension(377, 26));
        contentPanel.add(summaryLabel, "growx, pushx, top");

        patientNoteLabel.setIcon(SchedulingMainPanel
                .loadIcon("PATIENT_NOTE_ICON"));
        patientNoteLabel.setText(" ");
        contentPanel.add(patientNoteLabel, "top, right");

        // spany lets the photo span all rows; hidemode 1 gives it zero size while hidden but keeps
        // its gaps.
        contentPanel.add(photoLabel, "top, hidemode 1, spany");
        photoLabel.setVisible(false);

        detailsLabel.setFont(GuiConstants.boldFont);
        detailsLabel.setText(labels.getString("DETAILS_LABEL"));
        contentPanel.add(detailsLabel, "newline, span 2");

        timeLabel.setFont(GuiConstants.plainFont);
        // split 2 places the time text and the status label in one cell.
        contentPanel.add(timeLabel, "split 2");

        contentPanel.add(statusLabel, "top");

        notesLabel.setFont(GuiConstants.boldFont);
        notesLabel.setText(labels.getString("NOTES_LABEL"));
        contentPanel.add(notesLabel, "newline, top, span 2");

        notesArea.setEditable(false);
        notesArea.setColumns(20);
        notesArea.setRows(5);
        summaryScrollPane.setViewportView(notesArea);

        contentPanel.add(summaryScrollPane, "grow, pushy, span 2");

        formsLabel.setFont(GuiConstants.boldFont);
        formsLabel.setText(labels.getString("FORMS_LABEL"));
        formsLabel.setVisible(false);
        // hidemode 3 removes the hidden forms label and list from the layout, so they take no
        // space until forms are shown.
        contentPanel.add(formsLabel, "newline, top, span 2, hidemode 3");

        formsList.setFont(GuiConstants.plainFont);
        formsList.setCellRenderer(new FormListCellRenderer());
        formsList.setLayoutOrientation(JList.VERTICAL_WRAP);
        // With VERTICAL_WRAP, a row count of -1 makes the list fill its visible height before
        // wrapping into further columns.
        formsList.setVisibleRowCount(-1);
        // Matching the notes area's preferred size gives both scroll areas the same starting size.
        formsList.setPreferredSize( notesArea.getPreferredSize() );
        formsList.addMouseListener( new FormsDoubleClickListener(this)
        );
        formsScrollPane.setViewportView(formsList);
        formsScrollPane.setVisible(false);
        contentPanel.add(formsScrollPane , "grow, pushy, span 2, hidemode 3");

        getContentPane().add(contentPanel, java.awt.BorderLayout.CENTER);

        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));
        buttonPanel.setMaximumSize(new Dimension(189, 40));
        buttonPanel.setMinimumSize(new Dimension(189, 40));
        buttonPanel.setPreferredSize(new Dimension(189, 40));
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 0));

        beRightUpButton.setFont(GuiConstants.boldFont);
        beRightUpButton.setText(labels
                .getString("BE_RIGHT_UP_BUTTON_LABEL"));
        beRightUpButton.addActionListener(new BeRightUpButtonListener(this));

        buttonPanel.add(beRightUpButton);

        beThereInFiveButton.setFont(GuiConstants.boldFont);
        beThereInFiveButton.setText(labels
                .getString("BE_THERE_IN_FIVE_BUTTON_LABEL"));
        beThereInFiveButton.addActionListener(new BeThereInFiveButtonListener(this));

        buttonPanel.add(beThereInFiveButton);

        runningLateButton.setFont(GuiConstants.boldFont);
        runningLateButton.setText(labels
                .getString("RUNNING_LATE_BUTTON_LABEL"));
        runningLateButton.addActionListener(new RunningLateButtonListener(this));

        buttonPanel.add(runningLateButton);

        customButton.setFont(GuiConstants.boldFont);
        customButton.setText(labels.getString("CUSTOM_BUTTON_LABEL"));
        customButton.addActionListener(new CustomButtonListener(this));

        buttonPanel.add(customButton);

        getContentPane().add(buttonPanel, java.awt.BorderLayout.SOUTH);

        // pack sizes the window from these layouts; the constructor centres it on the parent only
        // afterwards.
        pack();
    }

    /**
     * Closes the dialog for an upcoming recently booked event notification; otherwise
     * sends the primary button's text as the response.
     */
    void handlePrimaryAction(final java.awt.event.ActionEvent event)
    {

        // An upcoming recently booked notification is acknowledged locally only: nothing is sent
        // and the dialog closes.
        if (notification.isUpcomingRecentlyBookedEvent())
        {
            closeDialog();
        }
        else
        {
            // Sends whatever the button shows, which may be the default label, a configured
            // response or OK.
            sendResponse(beRightUpButton.getText());
        }
    }

    /**
     * Action for the "Be there in five" button.
     */
    final void handleBeThereInFiveAction(
            @SuppressWarnings("unused") final java.awt.event.ActionEvent event)
    {
        sendResponse(beThereInFiveButton.getText());
    }

    /**
     * Action for the "Running late" button.
     */
    final void handleRunningLateAction(
            @SuppressWarnings("unused") final java.awt.event.ActionEvent event)
    {
        sendResponse(runningLateButton.getText());
    }

    /**
     * Action for the "Custom" button.
     */
    final void handleCustomAction(
            @SuppressWarnings("unused") final java.awt.event.ActionEvent event)
    {
        // The prompt is modal, so setVisible below blocks until it closes. The text is then read
        // from a static result, and a null result sends nothing.
        final TextInputDialog dialog = new TextInputDialog(parentFrame, true,
                labels.getString("RESPONSE_MESSAGE_DIALOG_TITLE"), labels
                        .getString("SEND_BUTTON_LABEL"));

        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
        if (TextInputDialog.getResult() != null)
        {
            sendResponse(TextInputDialog.getResult());
        }
    }

    /**
     * Action which is performed when the preview details button is clicked.
     */
    final void toggleDetails(
            @SuppressWarnings("unused") final java.awt.event.ActionEvent event)
    {
        // The notes pane's visibility serves as the state. Expanding shows the photo only when the
        // setting is on and bytes exist.
        if (summaryScrollPane.isVisible())
        {
            summaryLabel.setText(shortText);
            summaryScrollPane.setVisible(false);
            photoLabel.setVisible(false);
        }
        else
        {
            summaryLabel.setText(fullText);
            summaryScrollPane.setVisible(true);
            photoLabel.setVisible(photoEnabled && photo != null);
        }
    }

    /**
     * Shows the external entity for the notification's patient ID.
     */
    final void openPatient(
            @SuppressWarnings("unused") final java.awt.event.ActionEvent event)
    {
        if (patientIdString != null)
        {
            // The controller shows the entity for this id.
            SchedulingMainPanel.getInstance().getSchedulingController()
                    .showExternalEntity(patientIdString);
        }
    }

    // Variables for this panel

    private HoverBorderButton patientButton;
    private HoverBorderButton detailsButton;
    private JButton beRightUpButton;
    private JButton beThereInFiveButton;
    private JButton runningLateButton;
    private JButton customButton;
    private JLabel summaryLabel;
    private JLabel detailsLabel;
    private JLabel notesLabel;
    private JLabel patientNoteLabel;
    private JLabel timeLabel;
    private JPanel contentPanel;
    private JPanel buttonPanel;
    private JScrollPane summaryScrollPane;
    private JTextArea notesArea;
    private JLabel photoLabel;
    private JLabel formsLabel;
    private JScrollPane formsScrollPane;
    /**
     * Package-private so FormsDoubleClickListener can read the selection and the model.
     */
    JList formsList;

}
