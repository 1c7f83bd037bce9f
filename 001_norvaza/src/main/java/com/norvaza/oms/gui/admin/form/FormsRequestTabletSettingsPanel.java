/*
 * Entry panel for choosing the trip of a forms request tablet. The trip combo lists, in sorted
 * order, the trips of scheduling locations the current user monitors, behind a placeholder entry
 * at index 0. A fixed trip id locks the combo to that trip. setTablet selects the tablet's trip
 * and reveals the copy-URL button and help tip. markEdited reports the panel valid only when a
 * real trip is chosen.
 */
package com.norvaza.oms.gui.admin.form;

import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.form.FormsRequestTablet;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.HtmlToolTip;
import com.norvaza.oms.gui.common.LinkLabel;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.scheduling.common.SchedulingLocation;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.Timer;

import net.miginfocom.swing.MigLayout;

public class FormsRequestTabletSettingsPanel extends OMSEntryPanel {
    /* UI constants. */
    private static final ImageIcon infoIcon = OMSClient.loadIcon("INFORMATION_ICON");
    /* Persistent members. */
    FormsRequestTablet tablet = null;
    /* Convenience members. */
    private MainWindowActions client;
    private JDialog dialog;
    /**
     * When non-null, the combo is preselected to this trip and disabled. Null leaves the choice
     * open.
     */
    private Integer tripId;
    /* UI component members. */
    protected JComboBox tripCombo;
    protected JButton copyUrlButton;
    protected LinkLabel helpTip;

    public FormsRequestTabletSettingsPanel(MainWindowActions client, JDialog dialog, Integer tripId) {
        super(new MigLayout("insets 0, fill"));
        this.client = client;
        this.dialog = dialog;
        this.tripId = tripId;
        // buildUi must run first because populateTrips fills the combo that buildUi creates.
        // markEdited runs last so validity matches the initial selection.
        buildUi();
        populateTrips();    // Populate the combo box with the relevant trips.
        markEdited();
    }

    private void buildUi() {
        // Trip label.
        final JLabel tripLabel = new JLabel();
        tripLabel.setText(labels.getString("TRIP_LABEL"));
        add(tripLabel, "wrap");

        // Trip combo box.
        tripCombo = new JComboBox();
        tripCombo.setFont(GuiConstants.plainFont);
        tripCombo.setPreferredSize(new Dimension(190, 24));
        // The listener is attached before the model is filled, so selection changes made in
        // populateTrips can already reach it.
        tripCombo.addActionListener(new TabletSettingsTripListener(this));
        add(tripCombo);

        // URL button.
        copyUrlButton = new JButton(labels.getString("COPY_URL_BUTTON_LABEL"), OMSClient.loadIcon("COPY_ICON"));
        // Stays hidden until setTablet supplies a tablet, so a new tablet shows no copy option.
        copyUrlButton.setVisible(false);
        copyUrlButton.addActionListener(new CopyTabletSettingsUrlListener(this));

        // Icon for opening user guide link.
        helpTip = new LinkLabel(infoIcon, new HtmlToolTip(
                labels.getString("COPY_FORMS_REQUEST_TABLET_URL_TOOL_TIP_LABEL").replace
                        ("USER_GUIDE_URL_MANAGING_FORMS_REQUEST_TABLETS",
                                labels.getString("USER_GUIDE_URL_MANAGING_FORMS_REQUEST_TABLETS"))),
                GuiConstants.handCursor, labels.getString("USER_GUIDE_URL_MANAGING_FORMS_REQUEST_TABLETS"));
        helpTip.setVisible(false);

        // Add copy URL button and help tip.
        add(copyUrlButton, "split 3");
        add(helpTip, "wrap, gapright push");
    }
    
    private void populateTrips() {
        ArrayList<Trip> trips = new ArrayList<Trip>();
        for (SchedulingLocation location : settings.getSchedulingLocations()) {
            if (OMSClient.getCurrentUser().getMonitoredSchedulingLocationIds().contains(location.getLocationId())) {
                // A trip shared by several monitored locations is added once for each of those
                // locations.
                trips.add(settings.getTrip(location.getTripId()));
            }
        }
        
        Object[] tripsArray = trips.toArray();
        // Arrays.sort on Object elements uses natural ordering, so Trip must implement Comparable
        // or this throws ClassCastException.
        Arrays.sort(tripsArray);
        final DefaultComboBoxModel dcm = new DefaultComboBoxModel(tripsArray);
        tripCombo.setModel(dcm);
        // A placeholder Trip with id 0 heads the list. markEdited and getSelectedTrip treat index
        // 0 as no selection.
        tripCombo.insertItemAt(new Trip(0, null, labels.getString("PLEASE_SELECT_LABEL"), null, null, null, null, null,
                null, null, null, null), 0);
        tripCombo.setSelectedIndex(0);
        if (tripId != null) {
            // setSelectedItem matches this trip against the combo's items by equals.
            tripCombo.setSelectedItem(settings.getTrip(tripId));
            tripCombo.setEnabled(false);
        }
    }

    final void showCopiedFeedback(JButton button, String oldText) {
        button.setText(labels.getString("COPIED_LABEL"));

        // One-shot five-second timer whose listener receives the button and oldText. Swing fires
        // it on the event dispatch thread.
        Timer timer = new Timer(5000, new SetButtonTextListener(this, button, oldText));
        timer.setRepeats(false);
        timer.start();
    }
    
    public void setTablet(FormsRequestTablet tablet) {
        this.tablet = tablet;
        if (this.tablet != null) {
            selectTrip(this.tablet.getTripId());
            copyUrlButton.setVisible(true);
            helpTip.setVisible(true);
        }
        markEdited();
    }

    @Override
    public void markEdited() {
        // Valid only past the placeholder at index 0.
        setValid(tripCombo.getSelectedIndex() > 0);
    }
    
    public Trip getSelectedTrip() {
        if (tripCombo.getSelectedIndex() == 0) {
            return null;
        } else {
            return (Trip) tripCombo.getSelectedItem();
        }
    }

    /**
     * Selects the trip with the given id in the combo box.
     *
     * @param tripId The id of the trip to select in the combo box.
     */
    public void selectTrip(long tripId) {
        for (int i = 0; i < tripCombo.getModel().getSize(); i++) {
            // Scans every entry without breaking, so the last match wins. An id that matches
            // nothing leaves the selection unchanged.
            if (((Trip) tripCombo.getModel().getElementAt(i)).getItemId() == tripId) {
                tripCombo.setSelectedIndex(i);
            }
        }
    }
}
