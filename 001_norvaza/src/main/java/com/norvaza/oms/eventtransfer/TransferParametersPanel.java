/*
 * Lets the user pick a location and then a source and a target provider from that location's
 * active calendars, each through a single-select dialog opened from a button or a click on its
 * field. The chosen ids live in tripId, fromProviderId and toProviderId. Each choice fires a
 * parameterChanged property event with null values, which the owning dialog uses to recheck its
 * Next button. The provider buttons stay disabled until a location is chosen, and picking a
 * different location clears both providers; isComplete reports when all three are set and the two
 * providers differ.
 */
package com.norvaza.oms.eventtransfer;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.scheduling.client.ui.common.LocalizedPanel;
import com.norvaza.scheduling.client.ui.common.ObjectListTableModel;
import com.norvaza.scheduling.client.ui.common.SingleSelectDialog;
import com.norvaza.scheduling.common.SchedulingCalendar;
import com.norvaza.scheduling.common.SchedulingLocation;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

public class TransferParametersPanel extends LocalizedPanel implements PropertyChangeListener {

    /**
     * Property name the owning dialog listens for; it is fired through changeSupport, not the
     * component's own listener support.
     */
    public static final String PARAMETER_CHANGED_EVENT = "parameterChanged";
    /**
     * Preferred size in pixels of each of the three text fields; the growx constraints still let
     * them widen.
     */
    protected final int FIELD_WIDTH = 69;
    protected final int FIELD_HEIGHT = 24;
    protected MainWindowActions transferService;
    protected Frame ownerFrame;
    protected Window parentWindow;
    protected TimeZone timeZone;
    protected PropertyChangeSupport changeSupport;
    protected GlobalSettings globalSettings;
    protected ResourceBundle messages;
    /**
     * Set together with tripId in applyTrip, so the two are equal once a location is chosen.
     */
    protected Long lastTripId = null;
    protected Long tripId = null;
    /**
     * User ids of the chosen providers within the location's branch; null until picked and reset
     * to null when the location changes.
     */
    protected Long fromProviderId = null;
    protected Long toProviderId = null;
    protected JButton locationButton;
    protected JLabel locationLabel;
    protected JTextField locationField;
    protected JLabel fromLabel;
    protected JTextField fromField;
    protected JButton fromButton;
    protected JLabel toLabel;
    protected JTextField toField;
    protected JButton toButton;

    public TransferParametersPanel(Frame frame, MainWindowActions transferService) {
        this.transferService = transferService;
        this.ownerFrame = frame;
        globalSettings = OMSUtil.getGlobalSettings();
        changeSupport = new PropertyChangeSupport(this);
        buildTripComponents();
    }

    protected void buildTripComponents() {
        messages = OMSUtil.getGuiLabels();
        this.locationLabel = new JLabel();
        locationLabel.setText(messages.getString("LOCATION_LABEL") + "*");
        this.locationField = new JTextField();
        locationField.setText("");
        this.locationButton = new JButton();
        // The fields are read-only, so their text changes only through the chooser dialogs.
        locationField.setEditable(false);
        locationField.setPreferredSize(new Dimension(FIELD_WIDTH, FIELD_HEIGHT));
        // Unlike the provider fields, a click here always opens the chooser, with no check on
        // existing text.
        locationField.addMouseListener(new TripFieldMouseListener(this));
        locationButton.setText("...");
        locationButton.addActionListener(new TripButtonListener(this));
        buildProviderComponents();
        this.setLayout(new MigLayout("fill"));
        add(locationLabel);
        add(locationField, "growx, push, split");
        add(locationButton, "wrap");
        add(fromLabel);
        add(fromField, "growx, push, split");
        add(fromButton, "wrap");
        add(toLabel);
        add(toField, "growx, push, split");
        add(toButton, "wrap");
        setBorder(BorderFactory.createTitledBorder(messages.getString("PARAMETERS_PANEL_LABEL")));
    }

    protected void buildProviderComponents() {
        this.fromLabel = new JLabel();
        fromLabel.setText(messages.getString("FROM_LABEL_TRANSFER"));
        this.fromField = new JTextField();
        this.fromButton = new JButton();
        fromField.setEditable(false);
        fromField.setPreferredSize(new Dimension(FIELD_WIDTH, FIELD_HEIGHT));
        fromField.addMouseListener(new FromFieldMouseListener(this));
        fromButton.setText("...");
        // Disabled until applyTrip enables them, since the provider lists depend on the chosen
        // location.
        fromButton.setEnabled(false);
        fromButton.addActionListener(new FromButtonListener(this));
        this.toLabel = new JLabel();
        toLabel.setText(messages.getString("TO_LABEL_TRANSFER"));
        this.toField = new JTextField();
        this.toButton = new JButton();
        toField.setEditable(false);
        toField.setPreferredSize(new Dimension(FIELD_WIDTH, FIELD_HEIGHT));
        toField.addMouseListener(new ToFieldMouseListener(this));
        toButton.setText("...");
        toButton.setEnabled(false);
        toButton.addActionListener(new ToButtonListener(this));
    }

    protected void onTripButton(ActionEvent event) {
        selectTrip(false);
    }

    protected void onTripFieldClick(MouseEvent event) {
        selectTrip(false);
    }

    protected void onFromButton(ActionEvent event) {
        // The source chooser receives tripId explicitly, while the target chooser passes null and
        // selectProvider reads this.tripId instead; both end up with the same location.
        selectProvider(this.tripId, true);
    }

    protected void onFromFieldClick(MouseEvent event) {
        selectProvider(this.tripId, true);
    }

    protected void onToButton(ActionEvent event) {
        selectProvider((Long) null, false);
    }

    protected void onToFieldClick(MouseEvent event) {
        selectProvider((Long) null, false);
    }

    /**
     * Lists every trip except those with item id 2, sorted by the trips' natural order, and
     * applies the one chosen; a cancelled choice changes nothing. Any exception, such as one while
     * building the dialog, is logged and not rethrown.
     */
    protected void selectTrip(boolean simpleSelect) {
        SingleSelectDialog selectDialog;
        try {
            selectDialog = new SingleSelectDialog(this.ownerFrame,
                    messages.getString("SELECT_LOCATION_DIALOG_TITLE"), true, true);
            ObjectListTableModel tostModel = new ObjectListTableModel();
            Set<Trip> services = globalSettings.getTrips();
            services.removeIf(o1 -> o1.getItemId() == 2L);
            ArrayList<Trip> servicesArray = new ArrayList<Trip>(services);
            Collections.sort(servicesArray);
            tostModel.setItems(servicesArray);
            selectDialog.setTableModel(tostModel, 0);
            selectDialog.addWindowListenerToBringDialogToFront();
            selectDialog.setLocationRelativeTo(this.parentWindow);
            selectDialog.setVisible(true);
            if (!selectDialog.isActionCancelled()) {
                applyTrip((Trip) selectDialog.getSelectedItem(), simpleSelect);
            }
        } catch (Exception ex) {
            OMSClient.logErrorWithCause("Unable to instantiate selectTripDialog item", ex);
        }
    }

    /**
     * Builds the provider list from the active calendars of the chosen location, looking up each
     * calendar's user in the location's branch. The source list includes inactive users, the
     * target list only active ones. Users are sorted by natural order, which needs User to be
     * Comparable, and the choice goes to applyFromProvider or applyToProvider; cancelling leaves
     * everything as it was.
     */
    protected void selectProvider(Long tripId, boolean applyToSource) {
        SingleSelectDialog selectDialog;
        try {
            SchedulingLocation location;
            if (applyToSource) {
                selectDialog = new SingleSelectDialog(this.ownerFrame,
                        messages.getString("SELECT_FROM_PROVIDER_DIALOG_TITLE"), true, true);
                location = globalSettings.getSchedulingLocationByTripId(tripId);
            } else {
                selectDialog = new SingleSelectDialog(this.ownerFrame,
                        messages.getString("SELECT_TO_PROVIDER_DIALOG_TITLE"), true, true);
                location = globalSettings.getSchedulingLocationByTripId(this.tripId);
            }
            Collection<SchedulingCalendar> schedulingCals = location.getActiveCalendars();
            Iterator<SchedulingCalendar> cursor = schedulingCals.iterator();
            ArrayList providers = new ArrayList();
            while (cursor.hasNext()) {
                SchedulingCalendar sc = cursor.next();
                User user = globalSettings.getUser(new UserID(location.getBranchId(), sc.getUserId()));
                // inactive users may only be chosen as the source provider
                if (applyToSource || user.isActive()) {
                    providers.add(user);
                }
            }
            Collections.sort(providers);
            ObjectListTableModel tostModel = new ObjectListTableModel();
            tostModel.setItems(providers);
            selectDialog.setTableModel(tostModel, 0);
            selectDialog.addWindowListenerToBringDialogToFront();
            selectDialog.setLocationRelativeTo(this.parentWindow);
            selectDialog.setVisible(true);
            Object selected;
            if (!selectDialog.isActionCancelled()) {
                selected = selectDialog.getSelectedItem();
                if (applyToSource) {
                    applyFromProvider((User) selected);
                } else {
                    applyToProvider((User) selected);
                }
            }
        } catch (Exception ex) {
            // Failures are only logged, so the caller sees no error.
            OMSClient.logErrorWithCause("Unable to instantiate selectProviderDialog item", ex);
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
    }

    public void setParentWindow(Window parent) {
        this.parentWindow = parent;
    }

    protected void applyTrip(Trip trip, boolean simpleSelect) {
        // Only a change of location resets state: choosing location 5 twice keeps both providers,
        // while switching from 5 to 8 clears them, enables both provider buttons and stores 8 in
        // tripId and lastTripId.
        if (this.tripId == null || this.tripId.longValue() != trip.getItemId()) {
            this.fromProviderId = null;
            this.fromField.setText("");
            this.fromButton.setEnabled(true);
            this.toProviderId = null;
            this.toField.setText("");
            this.toButton.setEnabled(true);
            this.tripId = trip.getItemId();
            this.lastTripId = this.tripId;
            this.locationField.setText(trip.getDescription());
        }
        // With null old and new values PropertyChangeSupport does not suppress the event as
        // unchanged, so listeners get it even when the same location was chosen again.
        changeSupport.firePropertyChange(PARAMETER_CHANGED_EVENT, null, null);
    }

    protected void applyFromProvider(User user) {
        // Choosing the same user again still fires the event, so the dialog rechecks Next either
        // way.
        this.fromProviderId = user.getUserId();
        this.fromField.setText(user.toString());
        changeSupport.firePropertyChange(PARAMETER_CHANGED_EVENT, null, null);
    }

    protected void applyToProvider(User user) {
        this.toProviderId = user.getUserId();
        this.toField.setText(user.toString());
        changeSupport.firePropertyChange(PARAMETER_CHANGED_EVENT, null, null);
    }

    public boolean isComplete() {
        // The same user as source and target leaves the panel incomplete; for example from 12 and
        // to 12 gives false.
        return this.tripId != null && this.fromProviderId != null
                && this.toProviderId != null
                && !this.fromProviderId.equals(this.toProviderId);
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // Listeners go to changeSupport, which is where applyTrip and the provider setters fire
        // parameterChanged.
        changeSupport.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public Long getTripId() {
        // The ids are boxed and null until chosen; callers that unbox them with longValue must
        // wait until isComplete holds.
        return this.tripId;
    }

    public Long getLastTripId() {
        return this.lastTripId;
    }

    public Long getFromProviderId() {
        return this.fromProviderId;
    }

    public Long getToProviderId() {
        return this.toProviderId;
    }
}
