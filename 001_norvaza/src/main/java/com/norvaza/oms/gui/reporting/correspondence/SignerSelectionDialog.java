/*
 * Asks only for a signer, using a banner, a signer combo and Continue and Cancel buttons. The
 * constructor builds the widgets and fills the combo with the same filter
 * CorrespondenceDetailsDialog uses. It then runs updateSelectedSigner so Continue starts in step
 * with the preselected user. Combo events keep the static selectedSigner current; Continue closes
 * with it unchanged, while Cancel or the window close button null it first, and callers read it
 * through the static getter.
 */
package com.norvaza.oms.gui.reporting.correspondence;

import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class SignerSelectionDialog extends OMSDialog
{
    /**
     * Shared by all instances; null while the prompt entry shows, and after Cancel or a window
     * close.
     */
    protected static User selectedSigner = null;
    /**
     * Loaded once when the class initializes and shared by every instance.
     */
    public static final ImageIcon bannerIcon = OMSClient.loadIcon("BANNER_INFORMATION_ICON");


    private JButton continueButton;
    private JButton cancelButton;

    private JLabel signerLabel;

    private JComboBox signerComboBox;

    private JPanel buttonPanel;

    public SignerSelectionDialog(Frame frame, boolean modal)
    {
        super(frame, modal);
        initComponents();

        populateSigners();
        updateSelectedSigner();
    }

    private void initComponents()
    {
        setTitle(guiLabels.getString("SIGNER_SELECTION_DIALOG_TITLE"));
        addWindowListener(new SignerSelectionCloseListener(this));

        // Two columns, a left-aligned label and a growing combo, over three rows: banner, signer
        // row, buttons.
        setLayout(new MigLayout("insets dialog, fill", "[left][grow]", "[]rel[]unrel[]"));

        setResizable(false);

        // The banner spans both columns and wraps, so the signer label starts the next row.
        add(new HtmlBannerPanel(null,
                guiLabels.getString("SIGNER_SELECTION_LABEL"),
                bannerIcon, 7, GuiConstants.titledPaddedBorder, GuiConstants.whiteK), "span 2, grow, wrap");

        signerLabel = new JLabel();
        signerLabel.setText(guiLabels.getString("CORRESPONDENCE_SIGNER_LABEL"));
        add(signerLabel);

        signerComboBox = new JComboBox();
        signerComboBox.setFont(GuiConstants.plainFont);
        signerComboBox.setMinimumSize(new Dimension(200, 24));
        signerComboBox.setPreferredSize(new Dimension(200, 24));
        signerComboBox.addActionListener(new SignerSelectionComboListener(this));
        add(signerComboBox, "growx, wrap");

        buttonPanel = new JPanel();
        buttonPanel.setLayout(new MigLayout("center, insets 0", "[]rel[]"));

        continueButton = new JButton();
        continueButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_PRINT_PREVIEW_ICON"))));
        continueButton.setText(guiLabels.getString("CONTINUE_BUTTON"));
        continueButton.addActionListener(new SignerSelectionContinueListener(this));
        buttonPanel.add(continueButton);

        cancelButton = new JButton();
        cancelButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_CANCEL_ICON"))));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new SignerSelectionCancelListener(this));
        buttonPanel.add(cancelButton);

        add(buttonPanel, "span 2, grow");

    	pack();
    }

    /**
     * Uses the same filter and order as the other dialog: active branch users without role id 5,
     * sorted, behind a prompt at index 0. The current user is preselected when JComboBox finds an
     * equal entry.
     */
    protected void populateSigners()
    {
        List<User> alphabeticUsers = new ArrayList<User>();

        Set<User> branchUsers = OMSClient.getGlobalSettings().getBranchUsers();
        for(User user: branchUsers)
        {
            if ( user.isActive() && !user.getRoleIds().contains(5) )
            {
            	alphabeticUsers.add(user);
            }
        }

        Collections.sort(alphabeticUsers);

        DefaultComboBoxModel signerModel = new DefaultComboBoxModel(alphabeticUsers.toArray());

        // Add Please Select
        signerModel.insertElementAt(guiLabels.getString("PLEASE_SELECT_LABEL"), 0);

        signerComboBox.setModel(signerModel);

        signerComboBox.setSelectedItem(OMSClient.getCurrentUser());
    }

    /**
     * Index 0 is the prompt and -1 means no selection, so only indexes above 0 yield a signer;
     * Continue is enabled exactly when one is set.
     */
    protected void updateSelectedSigner()
    {
        // Save selected signer
        if (signerComboBox.getSelectedIndex() > 0)
        {
            selectedSigner = (User) signerComboBox.getSelectedItem();
        }
        else
        {
            selectedSigner = null;
        }

        // Update button enabling
        continueButton.setEnabled(selectedSigner != null);
    }

    public static User getSelectedSigner()
    {
        return selectedSigner;
    }

    void onSignerChanged(ActionEvent evt)
    {
    	updateSelectedSigner();
    }

    /**
     * Closes without touching selectedSigner, so the caller gets the signer that
     * updateSelectedSigner stored last.
     */
    final void onContinue(ActionEvent evt)
    {
        closeDialog((WindowEvent)null);
    }

    /**
     * Nulls the signer first so a caller reading getSelectedSigner after Cancel sees no choice.
     */
    final void onCancel(ActionEvent evt)
    {
        selectedSigner = null;

        closeDialog((WindowEvent)null);
    }

    /**
     * Re-enables and focuses the parent before hiding and disposing; evt is ignored.
     */
    void closeDialog(WindowEvent evt)
    {
        parent.setEnabled(true);
        parent.requestFocus();
        this.setVisible(false);
        this.dispose();

    }
}
