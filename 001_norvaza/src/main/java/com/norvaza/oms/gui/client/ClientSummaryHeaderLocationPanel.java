/*
 * Shows the active patient's provider and location as two rounded gradient labels, both hidden
 * until setInformation fills them. The constructor's orientation value picks a vertical or
 * horizontal MigLayout flow before the labels are added with hidemode 3, so a hidden label takes
 * no space.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.navigation.GradientLabel;

import java.awt.Color;

import javax.swing.ImageIcon;

import net.miginfocom.swing.MigLayout;

/**
 * Displays labels containing provider and location information for the active patient.
 */
public class ClientSummaryHeaderLocationPanel extends ResultPanel {

    private GradientLabel providerLabel;
    private GradientLabel locationLabel;
    private ImageIcon locationIcon;
    private ImageIcon providerIcon;

    /**
     * Creates a client summary header location panel, laid out vertically (1)
     * or horizontally (0), and initializes other member variables.
     */
    public ClientSummaryHeaderLocationPanel(int orientation) {
        super();

        // Any value other than 1 or 0 leaves the layout set by the superclass constructor.
        if (orientation == 1) {
            super.setLayout(new MigLayout("flowy, fillx", "[fill]"));
        } else if (orientation == 0) {
            super.setLayout(new MigLayout("flowx"));
        }

        // A zero alpha makes the background fully transparent, so the header behind it shows
        // through.
        setBackground(new Color(0f, 0f, 0f, 0f));

        locationIcon = OMSClient.loadIcon("CLIENT_SUMMARY_HEADER_LOCATION_ICON");
        providerIcon = OMSClient.loadIcon("CLIENT_SUMMARY_HEADER_PROVIDER_ICON");
        initComponents();
    }

    /**
     * The provider text is only refreshed when a practitioner id is present; otherwise the label
     * is hidden below and its old text is kept. The location text is always set, but that label is
     * visible only when input field 3 reports a required status of 2.
     */
    public void setInformation(TargetedClientInformation information) {

        if (information.getPractitionerId() != null) {
            User user = settings.getUser(new UserID(information.getBranchId(), information.getPractitionerId()));
            providerLabel.setText(user.getLastname() + ", " + user.getFirstname());
        }
        locationLabel.setText(settings.getTrip(information.getTripId()).toString());

        providerLabel.setVisible(information.getPractitionerId() != null);
        locationLabel.setVisible(settings.getInputField(3L).getRequiredStatus() == 2L);
    }

    private void initComponents() {
        providerLabel = new GradientLabel(GuiConstants.blueLinkC, "Provider");
        providerLabel.setIcon(providerIcon);
        providerLabel.setFont(GuiConstants.boldMediumFont);
        providerLabel.setRoundness(10);
        providerLabel.setVisible(false);

        locationLabel = new GradientLabel(GuiConstants.blueLinkC, "Location");
        locationLabel.setIcon(locationIcon);
        locationLabel.setFont(GuiConstants.boldMediumFont);
        locationLabel.setRoundness(10);
        locationLabel.setVisible(false);

        // With hidemode 3, an invisible label takes no space in the layout.
        add(providerLabel, "hidemode 3, gapbottom rel");
        add(locationLabel, "hidemode 3, gapbottom rel");
    }
}
