/*
 * Collects a date range and, through the parameters panel, a location plus a source and a target
 * provider. It then asks the transfer service for the source provider's events in that range and
 * opens a bulk transfer dialog on the results. Next stays disabled until both dates are set, the
 * range is not reversed and the panel is complete; property change events from the date fields and
 * the panel drive that check. The dialog is the callback for each service call it makes, so the
 * stage field tells handleSuccess whether a result answers the search or the target provider
 * check.
 */
package com.norvaza.oms.eventtransfer;

import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;
import com.norvaza.oms.gui.reporting.prompting.DateParameterEntryPanel;
import com.norvaza.scheduling.client.ui.common.SchedulingDialog;
import com.norvaza.scheduling.common.EventInformation;
import com.norvaza.scheduling.common.SchedulingCalendar;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

/**
 * First dialog of the event transfer sequence. It collects the transfer
 * parameters: the location, the providers to transfer events from and to,
 * and the date range of the events to be transferred.
 * <p>
 * Once the client calls out to the backend and receives a response then a new
 * dialog will be opened displaying the results of the event search.
 */
public class TransferEventsDialog extends SchedulingDialog
        implements ResultCallback, PropertyChangeListener {

    /**
     * Preset value for the end date field, set in buildLayout before any user input.
     */
    public static final String CURRENT_DATE_PARAMETER = "CURRENT_DATE";
    /**
     * Parameter names handed to the two date entry panels.
     */
    public static final String START_PERIOD_PARAMETER = "StartPeriodParameter";
    public static final String END_PERIOD_PARAMETER = "EndPeriodParameter";
    protected MainWindowActions transferService;
    protected PropertyChangeSupport changeSupport;
    protected ResourceBundle messages;
    protected Frame ownerFrame;
    protected TimeZone timeZone;
    protected Log log;
    /**
     * Date strings in the ISO form that Joda LocalDate.parse reads, taken from the date fields in
     * propertyChange; null until a field reports a value, which keeps Next disabled.
     */
    protected String startDate = null;
    protected String endDate = null;
    /**
     * Events found by the search; performTransfer removes the excluded ones from this same set
     * before sending it.
     */
    protected Set<EventInformation> events;
    /**
     * Result of the target provider check, or an empty set when source and target are the same
     * provider.
     */
    protected Set<EventInformation> confirmedEvents;
    /**
     * Set through setExcludedEvents and needed before performTransfer runs.
     */
    protected Set<EventInformation> excludedEvents;
    /**
     * Values of stage: requestEvents sets FETCHING, and handleSuccess moves to CONFIRMING when it
     * starts the provider check.
     */
    protected final int STATE_FETCHING = 0;
    protected final int STATE_CONFIRMING = 1;
    protected int stage;
    protected TransferParametersPanel parametersPanel;
    protected JButton nextButton;
    protected JButton cancelButton;
    protected JPanel buttonPanel;
    protected DateParameterEntryPanel startPeriodField;
    protected DateParameterEntryPanel endPeriodField;
    protected HtmlBannerPanel bannerPanel;

    public TransferEventsDialog(Frame frame, boolean modal,
                                MainWindowActions transferService,
                                TimeZone timeZone) {
        super(frame, modal);
        changeSupport = new PropertyChangeSupport(this);
        this.timeZone = timeZone;
        ownerFrame = frame;
        this.transferService = transferService;
        messages = OMSClient.loadLabels();
        buildLayout();
        setMinimumSize(new Dimension(600, 450));
        setTitle(messages.getString("TRANSFER_EVENTS_DIALOG_TITLE"));
        // Replaces the placeholder text set in buildLayout; Next starts disabled because startDate
        // is still null.
        nextButton.setText(messages.getString("NEXT_LABEL"));
        nextButton.setEnabled(false);
    }

    /**
     * Enables Next only when both dates are known, the panel holds a location and two different
     * providers, and the end is on or after the start. The null checks come first, so
     * isPeriodValid is never reached with a null string.
     */
    protected void updateNextButton() {
        nextButton.setEnabled(startDate != null && endDate != null
                && parametersPanel.isComplete() && isPeriodValid());
    }

    /**
     * Compares the two values as calendar days, so an equal start and end (a one-day range) counts
     * as valid while an end one day before the start does not.
     */
    protected boolean isPeriodValid() {
        LocalDate startLocalDate = LocalDate.parse(startDate);
        LocalDate endLocalDate = LocalDate.parse(endDate);
        return (startLocalDate != null && endLocalDate != null
                && ((endLocalDate.isAfter(startLocalDate) || (endLocalDate.isEqual(startLocalDate)))));
    }

    // --------------------------------------------------
    // GUI Methods
    // --------------------------------------------------

    protected void buildLayout() {
        log = LogFactory.getLog(TransferEventsDialog.class);
        bannerPanel = new HtmlBannerPanel(null,
                messages.getString("TRANSFER_EVENTS_BANNER_TEXT"),
                OMSClient.loadIcon("BANNER_INFORMATION_ICON"),
                7,
                GuiConstants.titledPaddedBorder, GuiConstants.whiteH);

        // Both date panels report changes to this dialog, whose propertyChange rereads their
        // values.
        startPeriodField = new DateParameterEntryPanel(messages.getString("PERIOD_START_LABEL"), START_PERIOD_PARAMETER, gs, messages);
        startPeriodField.addPropertyChangeListener(this);
        endPeriodField = new DateParameterEntryPanel(messages.getString("PERIOD_END_LABEL"), END_PERIOD_PARAMETER, gs, messages);
        endPeriodField.addPropertyChangeListener(this);
        // The end field is preset after its listener is attached, so a change event it fires for
        // this value reaches propertyChange.
        endPeriodField.setValue(CURRENT_DATE_PARAMETER);

        // The panel's parameterChanged events also go to propertyChange; this dialog becomes its
        // parent window so its choosers are placed relative to it.
        parametersPanel = new TransferParametersPanel(ownerFrame, transferService);
        parametersPanel.setParentWindow(this);
        parametersPanel.addPropertyChangeListener(this);
        buttonPanel = new JPanel();
        nextButton = new JButton();
        cancelButton = new JButton();

        // Even with dispose on close, the window listener routes the close through closeDialog so
        // the owner is re-enabled.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        addWindowListener(new DialogWindowListener(this));
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));
        nextButton.setIcon(new ImageIcon(getClass().getResource(messages.getString("BUTTON_FORWARD_ICON"))));
        // Placeholder text; the constructor sets the real label after buildLayout returns.
        nextButton.setText("jButton1");
        nextButton.addActionListener(event -> onNext(event));
        cancelButton.setIcon(new ImageIcon(getClass().getResource(messages.getString("CANCEL_BUTTON_BULK_EVENT_TRANSFER_ICON"))));
        cancelButton.setText(labels.getString("CANCEL_BUTTON_LABEL"));
        cancelButton.addActionListener(event -> onCancel(event));
        buttonPanel.add(nextButton);
        buttonPanel.add(cancelButton);

        setLayout(new MigLayout("fill, insets dialog"));
        add(bannerPanel, "growx, wrap");
        add(startPeriodField, "wrap");
        add(endPeriodField, "wrap");
        add(parametersPanel, "span, growx, wrap");
        add(buttonPanel, "span, align center");
        pack();
    }

    // --------------------------------------------------
    // GUI Event-Driven Methods
    // --------------------------------------------------

    protected void onWindowClosing(WindowEvent event) {
        closeDialog();
    }

    protected void onCancel(ActionEvent event) {
        closeDialog();
    }

    protected void onNext(ActionEvent event) {
        // The whole dialog is disabled so a second Next cannot start another search while one is
        // pending; handleSuccess or handleError re-enables it.
        setEnabled(false);
        requestEvents();
    }

    protected void requestEvents() {
        // Each bound is midnight at the start of its day in the dialog's time zone, converted
        // through Joda to epoch milliseconds and then into a java.util.Calendar for the service
        // call.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(Date.from(Instant.ofEpochMilli(LocalDate.parse(startDate).toDateTimeAtStartOfDay(
                DateTimeZone.forTimeZone(timeZone)).toInstant().getMillis())));

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(Date.from(Instant.ofEpochMilli(LocalDate.parse(endDate).toDateTimeAtStartOfDay(
                DateTimeZone.forTimeZone(timeZone)).toInstant().getMillis())));

        // The source provider's user is found by the branch of the chosen location and the from
        // provider id; only that user's scheduling calendar is searched.
        User schedulingUser = gs.getUser(new UserID(gs.getSchedulingLocationByTripId(
                parametersPanel.getTripId()).getBranchId(), parametersPanel.getFromProviderId()));
        SchedulingCalendar schedulingCalendar = schedulingUser.getSchedulingCalendar();
        Collection<SchedulingCalendar> scheduledItems = new ArrayList<>();
        scheduledItems.add(schedulingCalendar);
        // Set before the call so handleSuccess treats the coming result as the search result.
        this.stage = STATE_FETCHING;
        // The location id comes from lastTripId, which applyTrip always sets together with tripId,
        // so both name the same location.
        transferService.findEventsInPeriod(calendar, calendar2, scheduledItems,
                false, false, gs.getSchedulingLocationByTripId(parametersPanel
                        .getLastTripId().longValue()).getLocationId(), this);
    }

    @Override
    public void closeDialog() {
        // Re-enables and focuses the owner before hiding and disposing this dialog; Cancel, window
        // close and any unmatched callback result all end here.
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    // --------------------------------------------------
    // CallBack Methods
    // --------------------------------------------------

    @Override
    public void handleSuccess(Object result) {
        // Fetch stage: a Set here is the search result.
        if (result instanceof Set && stage == STATE_FETCHING) {
            events = (Set<EventInformation>) result;
            // Same source and target provider: the provider check is skipped and the bulk dialog
            // opens with an empty confirmed set.
            if (parametersPanel.getFromProviderId().equals(
                    parametersPanel.getToProviderId())) {
                confirmedEvents = new HashSet<>();
                setVisible(false);
                BulkEventTransferDialog bulkDialog = new BulkEventTransferDialog(
                        ownerFrame, this, true, events, confirmedEvents, timeZone, messages);
                bulkDialog.addWindowListenerToBringDialogToFront();
                bulkDialog.setEnabled(true);
                bulkDialog.setLocationRelativeTo(this);
                bulkDialog.requestFocus();
                bulkDialog.setVisible(true);
            } else {
                // A non-empty result moves to CONFIRMING and asks the service to check the events
                // against the target provider; that answer comes back through this method.
                if (events != null && events.size() > 0) {
                    stage = STATE_CONFIRMING;
                    transferService.checkEventsForProvider(parametersPanel
                                    .getToProviderId().longValue(), new ArrayList<>(events),
                            this);
                } else {
                    // No events found: the user is told, and this dialog is re-enabled so the
                    // parameters can be changed and Next pressed again.
                    GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                            messages.getString("NO_EVENTS_TO_TRANSFER_TEXT"),
                            messages.getString("NO_EVENTS_TO_TRANSFER_TITLE"),
                            JOptionPane.INFORMATION_MESSAGE);
                    setEnabled(true);
                    requestFocus();
                    return;
                }
            }
        } else if (result instanceof Set && stage == STATE_CONFIRMING) {
            // Confirm stage: the Set holds the checked events, and the bulk dialog receives both
            // this set and the full found set.
            confirmedEvents = (Set<EventInformation>) result;
            // The test is on events, not confirmedEvents, so an empty check result still opens the
            // bulk dialog as long as events were found.
            if (events != null && events.size() > 0) {
                setVisible(false);
                BulkEventTransferDialog bulkDialog = new BulkEventTransferDialog(
                        ownerFrame, this, true, events, confirmedEvents, timeZone, messages);
                bulkDialog.addWindowListenerToBringDialogToFront();
                bulkDialog.setEnabled(true);
                bulkDialog.setLocationRelativeTo(this);
                bulkDialog.requestFocus();
                bulkDialog.setVisible(true);
            } else {
                GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                        messages.getString("NO_EVENTS_TO_TRANSFER_TEXT"),
                        messages.getString("NO_EVENTS_TO_TRANSFER_TITLE"),
                        JOptionPane.INFORMATION_MESSAGE);
                setEnabled(true);
                requestFocus();
                return;
            }
        } else {
            // Any other result, including one that is not a Set, closes the dialog.
            closeDialog();
        }
    }

    public void performTransfer(Object result) {
        // Sends the found events, minus those passed to setExcludedEvents, to the target provider
        // in the chosen location's branch; removeAll changes the events set itself. The service
        // reports back through this dialog's handleSuccess or handleError.
        long branchId = gs.getSchedulingLocationByTripId(parametersPanel
                .getTripId()).getBranchId();
        events.removeAll(excludedEvents);
        transferService.transferEvents(events, branchId,
                parametersPanel.getToProviderId().longValue(), false, this);
    }

    @Override
    public void handleError() {
        // Restores input after a failed call; updateNextButton then sets Next from the current
        // fields, overriding the enable on the line before.
        setEnabled(true);
        nextButton.setEnabled(true);
        updateNextButton();
    }

    // --------------------------------------------------
    // PropertyChangeListener Methods
    // --------------------------------------------------

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        // parameterChanged comes from the parameters panel and needs only a recheck; any other
        // event is treated as coming from a date field, so both date values are reread.
        if (event != null && event.getPropertyName() != null && event.getPropertyName().equals("parameterChanged")) {
            updateNextButton();
        } else {
            // The casts require the date panels to hold their values as Strings.
            startDate = (String) startPeriodField.getValue();
            endDate = (String) endPeriodField.getValue();
            updateNextButton();
        }
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // changeSupport can still be null if this runs during superclass construction, before this
        // class's constructor assigns it, so it is created on demand.
        if (changeSupport == null) {
            changeSupport = new PropertyChangeSupport(this);
        }
        changeSupport.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Must be called with the events to leave out before performTransfer, which removes them from
     * events.
     */
    public void setExcludedEvents(Set<EventInformation> excluded) {
        this.excludedEvents = excluded;
    }

    /**
     * Lets other windows re-enable this dialog after onNext has disabled it.
     */
    public void reenableDialog() {
        setEnabled(true);
    }
}
