/*
 * Lets the user pick a default hearing loss type, audiogram shape and provider, each in a combo
 * box filled from gs when the dialog is built. The constructor builds the layout first and fills
 * the combos after, since each fill method sets a model on a combo that the layout creates. Save
 * flags the three chosen items as Noah defaults and hands them to the controller, with this dialog
 * as the callback. The controller answers through handleError, which re-enables Save, or
 * handleSuccess, which closes the dialog. Cancel closes the dialog at once.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.AudiogramShape;
import com.norvaza.oms.common.client.HearingLossType;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class HearingLossDefaultsDialog
    extends OMSDialog
    implements ResultCallback
{
    private ResultCallback listener;
    private MainWindowActions controller;

    /**
     * When set, these let an inactive type or shape whose item ID matches the default stay in its
     * list.
     */
    private HearingLossType hearingLossDefault;
    private AudiogramShape audiogramDefault;

    /**
     * These are preselected while the combos are filled, then replaced in save by what the user
     * chose.
     */
    private HearingLossType selectedHearingLoss;
    private AudiogramShape selectedShape;
    private User selectedUser = null;

    private JComboBox hearingLossCombo;
    private JComboBox shapeCombo;
    private JComboBox userCombo;

    private JButton saveButton;
    private JButton cancelButton;

    public HearingLossDefaultsDialog(
        Frame parent,
        boolean modal, String title, MainWindowActions controller, ResultCallback listener)
    {
        super(parent, modal);

        this.listener = listener;
        this.controller = controller;

        this.setTitle(title);

        // MigLayout is built in code
        buildLayout();

        // populate custom lists...
        populateHearingLossTypes();
        // Like the hearing loss fill above, this needs the combo made in buildLayout; called any
        // earlier, shapeCombo would still be null.
        populateAudiogramShapes();

        populateUsers();
    }

    private void buildLayout()
    {
        // Five rows: the banner, three label and combo rows, then the button row, with unrelated
        // gaps between rows and a larger gap before the buttons.
        setLayout(new MigLayout("fill, insets dialog", "[fill, grow]",
                                "[grow]unrel[grow]unrel[grow]unrel[grow]unrel*2[]"));
        // The USER_GUIDE_URL_NOAH_IMPORT_SETTINGS placeholder in the banner text is replaced by
        // the resource string of the same key, so the guide link also comes from the bundle.
        add(new HtmlBannerPanel(null,
                                guiLabels.getString("NOAH_IMPORT_SETTINGS_BANNER_PANEL").replace(
                                    "USER_GUIDE_URL_NOAH_IMPORT_SETTINGS",
                                    guiLabels.getString("USER_GUIDE_URL_NOAH_IMPORT_SETTINGS")),
                                OMSClient.loadIcon("BANNER_INFORMATION_ICON"), 7,
                                GuiConstants.titledPaddedBorder,
                                GuiConstants.whiteH),
            "growx, span, wrap");

        JLabel hearingLossLabel = new JLabel();
        hearingLossLabel.setText(guiLabels.getString("DEFAULT_HEARING_LOSS_TYPE_LABEL"));
        add(hearingLossLabel);

        hearingLossCombo = new JComboBox();
        hearingLossCombo.setFont(GuiConstants.plainFont);
        hearingLossCombo.setPreferredSize(new Dimension(200, 24));
        add(hearingLossCombo, "wrap");

        JLabel shapeLabel = new JLabel();
        shapeLabel.setText(guiLabels.getString("DEFAULT_AUDIOGRAM_SHAPE_LABEL"));
        add(shapeLabel);

        shapeCombo = new JComboBox();
        shapeCombo.setFont(GuiConstants.plainFont);
        shapeCombo.setPreferredSize(new Dimension(200, 24));
        add(shapeCombo, "wrap");

        JLabel providerLabel = new JLabel();
        providerLabel.setText(guiLabels.getString("DEFAULT_PROVIDER_LABEL"));
        add(providerLabel);

        userCombo = new JComboBox();
        userCombo.setFont(GuiConstants.plainFont);
        userCombo.setPreferredSize(new Dimension(200, 24));
        add(userCombo, "wrap");

        // Save is also made the root pane's default button, so pressing Enter in the dialog runs
        // the same save as a click.
        saveButton = new JButton();
        saveButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));
        saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));
        saveButton.setEnabled(true);

        // set the save as the default button..
        this.getRootPane().setDefaultButton(saveButton);
        saveButton.addActionListener(
            new DefaultsSaveListener(this));

        cancelButton = new JButton();
        cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(
            new DefaultsCancelListener(this));

        // Buttons Panel
        JPanel buttonsPanel = new JPanel(new MigLayout("center, insets 0"));
        // The push gaps on both outer sides center the two buttons, with an unrelated gap between
        // them.
        buttonsPanel.add(saveButton, "gapleft push, gapright unrel");
        buttonsPanel.add(cancelButton, "gapright push");

        add(buttonsPanel, "span");

        pack();
    }

    /**
     * Keeps the active types, plus the inactive default type if one is set. The first kept type
     * flagged as Noah default becomes the selection, judged in gs order before sorting. For
     * example, if gs returns active types A and B and only B is flagged, B is selected even if
     * sorting puts it second.
     */
    private void populateHearingLossTypes()
    {
        List<HearingLossType> hearingList = new ArrayList<HearingLossType>();

        for (HearingLossType hearingType : (List<HearingLossType>) gs.getHearingLossTypes())
        {
            if (hearingType.isActive() ||
                    ((hearingLossDefault != null) &&
                         (hearingType.getItemId() == hearingLossDefault.getItemId()) &&
                         !gs.getHearingLossType(hearingLossDefault.getItemId()).isActive()))
            {
                hearingList.add(hearingType);
            }
        }

        Iterator hearingIter = hearingList.iterator();
        boolean done = false;

        // The done flag ends the scan at the first Noah default, so any later flagged type is
        // ignored.
        while (hearingIter.hasNext() && !done)
        {
            HearingLossType nextLoss = (HearingLossType) hearingIter.next();

            if (nextLoss.isNoahDefault())
            {
                selectedHearingLoss = nextLoss;
                done = true;
            }
        }

        Object[] hearingTypeArray = hearingList.toArray();
        // Arrays.sort on an Object array uses natural ordering, so the types must be Comparable.
        Arrays.sort(hearingTypeArray);

        DefaultComboBoxModel hearingTypeModel = new DefaultComboBoxModel(hearingTypeArray);
        hearingLossCombo.setModel(hearingTypeModel);

        if (selectedHearingLoss != null)
        {
            hearingLossCombo.setSelectedItem(selectedHearingLoss);
        }

        // Falls back to the first sorted entry when no Noah default was found.
        if (hearingLossCombo.getSelectedIndex() < 0)
        {
            hearingLossCombo.setSelectedIndex(0);
        }
    }

    /**
     * Uses the same filter, first-default pick, sort and index-0 fallback as the hearing loss
     * list, applied to audiogram shapes and shapeCombo.
     */
    private void populateAudiogramShapes()
    {
        List<AudiogramShape> shapesList = new ArrayList<AudiogramShape>();

        for (AudiogramShape shape : (List<AudiogramShape>) gs.getAudiogramShapes())
        {
            if (shape.isActive() ||
                    ((audiogramDefault != null) && (shape.getItemId() == audiogramDefault.getItemId()) &&
                         !gs.getAudiogramShape(audiogramDefault.getItemId()).isActive()))
            {
                shapesList.add(shape);
            }
        }

        Iterator shapesIter = shapesList.iterator();
        boolean done = false;

        while (shapesIter.hasNext() && !done)
        {
            AudiogramShape nextShape = (AudiogramShape) shapesIter.next();

            if (nextShape.isNoahDefault())
            {
                selectedShape = nextShape;
                done = true;
            }
        }

        Object[] shapesArray = shapesList.toArray();
        Arrays.sort(shapesArray);

        DefaultComboBoxModel shapesModel = new DefaultComboBoxModel(shapesArray);
        shapeCombo.setModel(shapesModel);

        if (selectedShape != null)
        {
            shapeCombo.setSelectedItem(selectedShape);
        }

        if (shapeCombo.getSelectedIndex() < 0)
        {
            shapeCombo.setSelectedIndex(0);
        }
    }

    /**
     * Keeps branch users who are active prescribers, plus any Noah default user whatever its
     * state. If several users are flagged, the last one met in the set's iteration order is
     * selected.
     */
    private void populateUsers()
    {
        // populate users who are prescribers
        ArrayList<User> userList = new ArrayList<User>();

        for (User provider : (Set<User>) (Set) gs.getBranchUsers())
        {
            if ((provider.isActive() && provider.isPrescriber()) || provider.isNoahDefault())
            {
                userList.add(provider);

                if (provider.isNoahDefault())
                {
                    selectedUser = provider;
                }
            }
        }

        //want to sort the list
        Collections.sort(userList);

        DefaultComboBoxModel userModel = new DefaultComboBoxModel(userList.toArray());
        userCombo.setModel(userModel);

        // This user is fetched by the fixed ID 494 in the current user's branch and inserted after
        // sorting, so it sits at the top. The index-0 fallback below therefore selects this user,
        // not the first sorted one.
        userModel.insertElementAt(gs.getUser(new UserID(this.controller.getCurrentUser().getBranchId(), 494L)), 0);

        if (selectedUser != null)
        {
            userCombo.setSelectedItem(selectedUser);
        }
        else
        {
            userCombo.setSelectedIndex(0);
        }
    }

    void save(ActionEvent e)
    {
        // Save stays disabled until the controller answers, so repeated clicks cannot resend;
        // handleError enables it again.
        saveButton.setEnabled(false);

        // Each chosen item is flagged as the Noah default before all three go, with this dialog as
        // callback, to showHearingLossType.
        selectedHearingLoss = (HearingLossType) hearingLossCombo.getSelectedItem();
        selectedHearingLoss.setNoahDefault(true);

        selectedShape = (AudiogramShape) shapeCombo.getSelectedItem();
        selectedShape.setNoahDefault(true);

        this.selectedUser = (User) userCombo.getSelectedItem();
        selectedUser.setNoahDefault(true);

        this.controller.showHearingLossType(selectedHearingLoss, selectedShape, this.selectedUser, this);
    }

    final void cancel(ActionEvent e)
    {
        // Closes without saving and without notifying the controller.
        close(null);
    }

    private void close(WindowEvent event)
    {
        // Re-enables and refocuses the parent before hiding and disposing, so the parent window
        // takes input again.
        parent.setEnabled(true);
        parent.requestFocus();

        setVisible(false);
        dispose();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleError()
    {
        // Re-enables Save so the user can retry; the dialog stays open with its selections.
        saveButton.setEnabled(true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleSuccess(Object result)
    {
        // The dialog closes only once the controller reports success.
        close(null);
    }
}
