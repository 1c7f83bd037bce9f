/*
 * Welcome step of the merge-clients wizard: shows the fixed primary client (name, id, birth date)
 * and lets the user pick a secondary client to merge into it. submitSelection asks the controller
 * for merge candidates, with this panel as the callback. handleSuccess then takes one of three
 * routes. A list opens a ClientMergeDialog listing the candidates other than the primary. A single
 * client with a different id becomes the secondary. Anything else shows a client-not-found
 * warning. Choosing a secondary client fills its fields and marks the panel edited.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import hirondelle.date4j.DateTime;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

public class MergeClientsWizardWelcomePanel extends OMSEntryPanel {

    // Icons
    private static final ImageIcon warningIcon = OMSClient.loadIcon("DIALOG_WARNING_ICON");

    /**
     * Used to fetch merge candidates and individual clients; results return through handleSuccess.
     */
    private MainWindowActions controller;

    /*== UI elements for merge ==*/

    // Basic identifying info for selected client 1 and 2
    private JTextField primaryClientField;
    private JTextField secondaryClientField;

    // DOB for client 1 and 2
    private JTextField primaryDobField;
    private JTextField secondaryDobField;

    // Primary and secondary client
    private TargetedClientInformation primaryClient;
    private TargetedClientInformation secondaryClient;

    /**
     * Pattern read from the bundle and upper-cased at each use before it is passed to date4j's
     * DateTime.format.
     */
    private String dateFormat;

    /**
     * The sorted candidate list from the most recent list result.
     */
    private List<TargetedClientInformation> matches;


    private JButton selectButton;
    /* === End UI elements for merge === */

    /**
     * Creates a new <code>MergeClientsWizardWelcomePanel</code> instance.
     *
     * @param controller    app controller
     * @param primaryClient the targeted client
     */
    public MergeClientsWizardWelcomePanel(MainWindowActions controller, TargetedClientInformation primaryClient) {

        this.controller = controller;
        dateFormat = labels.getString("AID_ORDER_DATE_FORMAT");
        buildUi();
        // buildUi has to come first, because setPrimaryClient writes into the text fields it
        // creates.
        setPrimaryClient(primaryClient);
    }

    /**
     * Build the welcome panel.
     */
    private void buildUi() {

        // Four columns (client 1, arrow, client 2, select button) and rows for banner, labels,
        // client names and birth dates.
        setLayout(new MigLayout("insets 0", "[]unrel*4[center]unrel*4[]unrel[]", "[]unrel*2[]unrel[]"));

        add(new HtmlBannerPanel(
            null,
            labels.getString("MERGE_CLIENTS_WELCOME_LABEL"),
            MergeClientsDialog.INFORMATION_ICON,
                7,
                GuiConstants.titledPaddedBorder,
                GuiConstants.whiteK
        ), "cell 0 0 4 1, grow, wrap"
        );

        add(new JLabel(labels.getString("CLIENT_1_LABEL")), "");
        add(new JLabel(labels.getString("MERGE_INTO_LABEL")), "");
        add(new JLabel(labels.getString("CLIENT_2_LABEL")), "span 2, wrap");

        // Create the primary client JTextField
        primaryClientField = new JTextField();
        primaryClientField.setMinimumSize(new Dimension(200, 20));
        primaryClientField.setPreferredSize(new Dimension(200, 20));
        primaryClientField.setEditable(false);
        add(primaryClientField);


        ImageIcon icon = OMSClient.loadIcon("LABEL_RIGHT_ARROW_ICON");
        add(new JLabel(icon));

        // Create the secondary client JTextField
        secondaryClientField = new JTextField();
        secondaryClientField.setMinimumSize(new Dimension(200, 20));
        secondaryClientField.setPreferredSize(new Dimension(200, 20));
        secondaryClientField.setEditable(false);
        // The secondary name field and the secondary DOB field each get their own mouse listener,
        // of different classes.
        secondaryClientField.addMouseListener(new WelcomePanelMouseListener(this));
        add(secondaryClientField);


        selectButton = new JButton();
        selectButton.setText(labels.getString("SELECT_CLIENT_LABEL"));
        // The select button's listener receives this panel, giving it the way to start the
        // candidate lookup.
        selectButton.addActionListener(new WelcomeNextActionListener(this));
        add(selectButton, "wrap");


        // Create the primary client DOB field
        primaryDobField = new JTextField();
        primaryDobField.setMinimumSize(new Dimension(200, 20));
        primaryDobField.setPreferredSize(new Dimension(200, 20));
        primaryDobField.setEditable(false);
        add(primaryDobField, "cell 0 3 1 1");

        // Create the secondary client DOB field
        secondaryDobField = new JTextField();
        secondaryDobField.setMinimumSize(new Dimension(200, 20));
        secondaryDobField.setPreferredSize(new Dimension(200, 20));
        secondaryDobField.setEditable(false);
        secondaryDobField.addMouseListener(new WelcomePanelClickListener(this));
        add(secondaryDobField, "cell 2 3 1 1");
    }

    public void setPrimaryClient(TargetedClientInformation primaryClient) {
        this.primaryClient = primaryClient;

        // With null, the field is stored but the display fields keep whatever they showed before.
        if (primaryClient != null) {
            // Set display values
            primaryClientField.setText(primaryClient.getSurname() + ", " + primaryClient.getGivenName() + " (" + primaryClient.getId()
                    + ")");
            DateTime birthdate = primaryClient.getBirthdate();
            if (birthdate != null) {
                primaryDobField.setText(labels.getString("MERGE_DOB_LABEL") + " " + birthdate.format(dateFormat.toUpperCase()));
            } else {
                primaryDobField.setText(labels.getString("MERGE_DOB_LABEL"));
            }

        }
    }

    public TargetedClientInformation getPrimaryClient() {
        return primaryClient;
    }

    public TargetedClientInformation getSecondaryClient() {
        return secondaryClient;
    }



    final void submitSelection() {
        // The reply arrives later in handleSuccess, with either a list of candidates or a single
        // client.
        controller.retrieveMergeCandidates(primaryClient, (ResultCallback) this);
    }

    private void setSecondaryClient(TargetedClientInformation secondaryClient) {

        this.secondaryClient = secondaryClient;
        // The argument must be non-null, because it is dereferenced at once.
        secondaryClientField.setText(this.secondaryClient.getSurname() + ", " + this.secondaryClient.getGivenName() + " (" + this.secondaryClient.getId() + ")");
        DateTime birthdate = this.secondaryClient.getBirthdate();
        if (birthdate != null) {
            secondaryDobField.setText(labels.getString("MERGE_DOB_LABEL") + " " + birthdate.format(dateFormat.toUpperCase()));
        } else {
            secondaryDobField.setText(labels.getString("MERGE_DOB_LABEL"));
        }
        // Choosing a secondary client is what marks the entry panel as edited.
        setEdited(true);
    }

    @Override
    public void handleSuccess(Object value) {

        // The result is either a single client or a list of clients
        if (value instanceof List) {

            List temp = (List) value;

            // Sorts the controller's list in place using natural ordering.
            Collections.sort(temp);
            matches = (List<TargetedClientInformation>) temp;

            List<TargetedClientInformation> others = new ArrayList<>();
            others.addAll(matches);
            // The copy drops the first element equal to the primary client, so the dialog never
            // offers the client being merged into.
            others.remove(primaryClient);

            ClientMergeDialog mergeDialog = new ClientMergeDialog(
                GUIUtil.getOMSParentFrame(),
                    true,
                    others);

            mergeDialog.addWindowListenerToBringDialogToFront();
            mergeDialog.setVisible(true);

            // Unless the dialog reports confirmation, typed id text takes precedence. It is looked
            // up through the controller with this panel as callback, so the answer comes back
            // through the single-client branch below. Otherwise, a client chosen in the list
            // becomes the secondary client directly.
            if (!ClientMergeDialog.isConfirmed()) {
                if (mergeDialog.getClientIdText() != null) {
                    controller.retrieveClient(Long.valueOf(mergeDialog.getClientIdText()), false, this);
                } else if (mergeDialog.getSelectedClient() != null) {
                    setSecondaryClient(mergeDialog.getSelectedClient());
                }
            }

        } else if (value instanceof TargetedClientInformation && primaryClient.getId() != ((TargetedClientInformation) value).getId()) {

            TargetedClientInformation clientInfo = (TargetedClientInformation) value;
            if (clientInfo != null) {
                setSecondaryClient(clientInfo);
            }

        } else {

            // Reached for a result that is neither a list nor another client, such as null.
            GUIUtil.showOMSMessageDialog(
                GUIUtil.getOMSParentFrame(),
                    labels.getString("CLIENT_ID_NOT_FOUND_MESSAGE"),
                    labels.getString("CLIENT_NOT_FOUND_ERROR_TITLE"),
                    JOptionPane.WARNING_MESSAGE
            );
        }
    }
}
