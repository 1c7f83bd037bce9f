/*
 * Lets an administrator group one location's interactive SMS under another location (trip).
 * buildLayout fills a combo box with a "none" entry plus the eligible trips and preselects the
 * location's current parent. Save hands the choice to the client controller through
 * setSmsParentLocation, with the parent panel as callback. The back button goes through confirm
 * and returns to the panel's number editor, and cancel just closes. Every exit path runs
 * closeDialog.
 */
package com.norvaza.oms.gui.admin.sms;

import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.SortedComboBoxModel;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import net.miginfocom.swing.MigLayout;

public class GroupParentLocationDialog extends OMSDialog {

    /**
     * Item id of the synthetic "none" entry; save compares the selection against it to tell a real
     * parent from no grouping.
     */
    protected final int noSelectionId = -1;

    protected static final ImageIcon bannerIcon = OMSClient.loadIcon("BANNER_INFORMATION_ICON");

    /**
     * The location being configured. Its description fills the title and prompt, and its id and
     * current parent id drive filtering and preselection, so it must be non-null before
     * buildLayout runs in the constructor.
     */
    protected Trip location;
    protected boolean confirmed = false;
    protected MainWindowActions client;
    /**
     * Passed to setSmsParentLocation; confirm also casts it to SmsMessagingConfigurationPanel, so
     * the back path needs a panel of that type.
     */
    protected ResultCallback parentPanel;
    protected JButton backButton;
    protected JButton saveButton;
    protected JButton cancelButton;
    protected JPanel buttonPanel;

    protected JComboBox tripCombo;

    public GroupParentLocationDialog(Frame parent, boolean modal, ResultCallback parentPanel, Trip location) {
        super(parent, modal);
        this.parentPanel = parentPanel;
        client = OMSClient.getGuiController();
        this.location = location;
        buildLayout();
    }


    public void buildLayout() {
        setMinimumSize(new Dimension(550, 300));
        setPreferredSize(new Dimension(550, 300));
        setLayout(new MigLayout("fill, insets dialog", "[]", "[]"));

        setTitle(guiLabels.getString("ENABLE_INTERACTIVE_SMS_MESSAGING_GROUP_WITH_PARENT_LOCATION_LABEL")+" - "+location.getDescription());
        add(new HtmlBannerPanel(null, guiLabels.getString("GROUP_WITH_PARENT_LOCATION_BANNER_LABEL"), bannerIcon, SwingConstants.WEST, GuiConstants.titledPaddedBorder, GuiConstants.whiteE), "wrap");

        JLabel promptLabel = new JLabel(guiLabels.getString("GROUP_WITH_PARENT_LOCATION_PROMPT_LABEL").replace("[LOCATION_NAME]",location.getDescription()));
        add(promptLabel, "wrap");

        tripCombo = new JComboBox();
        tripCombo.setFont(GuiConstants.plainFont);

        Iterator trips = gs.getTrips().iterator();

        Trip defaultTrip = null;
        List tripList = new ArrayList();
        // Sentinel entry for no parent, with the -1 id and a localized label; it is selected when
        // no eligible trip matches the current parent.
        Trip noSelection = new Trip();
        noSelection.setItemId(Long.valueOf(noSelectionId));
        noSelection.setDescription(guiLabels.getString("INTERACTIVE_SMS_PROMPT_NONE_LABEL"));
        tripList.add(noSelection);

        // only ungrouped trips other than this location and trip 2 can be chosen as parent
        while(trips.hasNext()) {
            Trip t = (Trip) trips.next();
            boolean smsGroupingEnabled = t.getSmsParentTripId() != t.getItemId();
            boolean oppositeLocations = t.getItemId() == location.getItemId();
            boolean isDefaultTrip = t.getItemId() == 2;
            if(!(smsGroupingEnabled || oppositeLocations || isDefaultTrip)) {
                tripList.add(t);
                // Preselection only looks at trips that passed the filter, so a current parent
                // that is itself grouped falls back to the none entry.
                if(t.getItemId() == location.getSmsParentTripId()) {
                    defaultTrip = t;
                }
            }
        }

        Trip tripArray[] = (Trip[]) tripList.toArray(new Trip[tripList.size()]);
        SortedComboBoxModel tripModel = new SortedComboBoxModel<Trip>(tripArray);
        tripCombo.setModel(tripModel);

        if (defaultTrip != null) {
            tripCombo.setSelectedItem(defaultTrip);
        } else {
          tripCombo.setSelectedItem(noSelection);
        }


        add(tripCombo, "grow, wrap");


        buttonPanel = new JPanel(new MigLayout("center"));

        backButton = new JButton(guiLabels.getString("BACK_BUTTON"),OMSClient.loadIcon("BUTTON_BACK_ICON"));
        // The back button is wired to ConfirmListener, which calls confirm rather than save, so
        // leaving this way discards the combo selection.
        backButton.addActionListener(new ConfirmListener(this));

        cancelButton = new JButton(guiLabels.getString("CANCEL_BUTTON"), OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
        cancelButton.addActionListener(new CancelListener(this));

        saveButton = new JButton(guiLabels.getString("SAVE_BUTTON"), OMSClient.loadIcon("BUTTON_SAVE_ICON"));
        saveButton.addActionListener(new SaveListener(this));

        buttonPanel.add(backButton);
        buttonPanel.add(saveButton);
        buttonPanel.add(cancelButton);
        add(buttonPanel, "grow");
        pack();
    }

    public void cancel() {
        confirmed = true;
        closeDialog();
    }

    /**
     * The parent frame is re-enabled and focused before the dialog is hidden and disposed, so
     * control returns to the main window on every exit path.
     */
    private void closeDialog() {
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    /**
     * Closes first and then reopens the panel's SMS number editor with a null event, which returns
     * the user to the previous step without saving.
     */
    public void confirm() {
        confirmed = true;
        closeDialog();
        ((SmsMessagingConfigurationPanel)parentPanel).editLocationSmsNumber((ActionEvent) null);
    }

    public void save() {
        Trip trip = (Trip)tripCombo.getSelectedItem();
        // Choosing none makes the location its own parent, which TripTableModel treats as
        // ungrouped. For example, location 7 with none selected gets parent 7, and with trip 4
        // selected it gets parent 4.
        Long parentTripId = trip.getItemId() == noSelectionId ? location.getItemId() : trip.getItemId();
        Long smsSendingNumberId = trip.getSmsSendingNumberId() == null ? null :new Long(trip.getSmsSendingNumberId().intValue());
        // An unmanaged number id is passed only when none is chosen, taken from the selected
        // entry's sending number; grouping under a real parent always passes null.
        Long unManagedNumberId = trip.getItemId() != noSelectionId ? null : smsSendingNumberId;
        client.setSmsParentLocation(location, unManagedNumberId, parentTripId, parentPanel);
        closeDialog();
    }

}
