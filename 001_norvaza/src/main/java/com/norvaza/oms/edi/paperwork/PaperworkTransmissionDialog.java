/*
 * Lets the user pick how paperwork is transmitted and turns the chosen combo-box index into a
 * two-letter code. The constructor builds the widgets, fills the combo box and then syncs the OK
 * button, which stays disabled while the leading please-select entry is chosen. OK, Cancel and
 * closing the window each set the cancelled and confirmed flags, re-enable the parent frame and
 * dispose the dialog. Callers then read isConfirmed, isCancelled and getTransmissionCode.
 * PaperworkWindowListener resets the selection before cancelling, so a closed window yields a null
 * code.
 */
package com.norvaza.oms.edi.paperwork;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSDialog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import net.miginfocom.swing.MigLayout;

public class PaperworkTransmissionDialog extends OMSDialog {

    /**
     * Each constant is both the position at which populateTypes inserts a label and the index
     * getTransmissionCode switches on, so the two methods must keep the same order.
     */
    private static final int PLEASE_SELECT = 0;
    private static final int UPON_REQUEST = 1;
    private static final int BY_MAIL = 2;
    private static final int BY_EMAIL = 3;
    private static final int BY_FAX = 4;
    private static final int ELECTRONICALLY = 5;
    private static final int FILE_TRANSFER = 6;

    /**
     * Both flags stay false until OK, Cancel or a window close sets them, and no path sets both to
     * true.
     */
    protected boolean cancelled = false;
    protected boolean confirmed = false;
    /**
     * Package-private so PaperworkWindowListener can reset the selection to the please-select
     * entry.
     */
    JComboBox transmissionTypeBox;
    private JButton cancelButton;
    private JButton okButton;
    private JLabel typeLabel;

    public PaperworkTransmissionDialog(Frame frame, boolean modal) {
        super(frame, modal);
        initComponents();
        populateTypes();
        // Runs after populateTypes so the initial please-select selection leaves OK disabled.
        updateOkState();
    }

    private void initComponents() {
        // Set the title
        setTitle(guiLabels.getString("PAPERWORK_TRANSMISSION_TYPE_SELECTION_DIALOG_TITLE"));

        // With nogrid the components flow in one row until the wrap on the combo box, which puts
        // the two buttons on a second row.
        setLayout(new MigLayout("insets dialog, nogrid, fill", "[grow, fill]", "[grow, fill]unrel[grow, fill]"));
        setResizable(false);

        // Closing the window resets the selection and cancels the dialog
        addWindowListener(new PaperworkWindowListener(this));

        //The combobox of transmission types
        typeLabel = new JLabel();
        typeLabel.setText(guiLabels.getString("PAPERWORK_TRANSMISSION_TYPE_LABEL"));
        add(typeLabel);

        transmissionTypeBox = new JComboBox();
        transmissionTypeBox.setFont(GuiConstants.plainFont);
        transmissionTypeBox.setMinimumSize(new Dimension(200, 24));
        transmissionTypeBox.setPreferredSize(new Dimension(200, 24));
        transmissionTypeBox.addActionListener((ActionEvent event) -> {
            onTypeChanged(event);
        });

        add(transmissionTypeBox, "growx, wrap");

        // Add the OK Button
        okButton = new JButton();
        okButton.setIcon(OMSUtil.loadIcon("BUTTON_SAVE_ICON"));
        okButton.setText(guiLabels.getString("OK_BUTTON"));
        okButton.addActionListener((ActionEvent event) -> {
            onOk(event);
        });
        // The push gaps left of OK and right of Cancel split the spare width, which centers the
        // pair.
        this.add(okButton, "gapleft push, gapright unrel");

        // Add the Cancel Button
        cancelButton = new JButton();
        cancelButton.setIcon(OMSUtil.loadIcon("BUTTON_CANCEL_ICON"));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener((ActionEvent event) -> {
            onCancel(event);
        });
        this.add(cancelButton, "gapright push");

        //Final dialog setup
        pack();
    }

    private void populateTypes() {
        ArrayList elements = new ArrayList();
        // Each add lands at the end of the list, because every constant equals the list size at
        // that point; an index larger than the size would throw IndexOutOfBoundsException.
        elements.add(PLEASE_SELECT, guiLabels.getString("PLEASE_SELECT_LABEL"));
        elements.add(UPON_REQUEST, guiLabels.getString("PAPERWORK_TRANSMISSION_TYPE_UPON_REQUEST_LABEL"));
        elements.add(BY_MAIL, guiLabels.getString("PAPERWORK_TRANSMISSION_TYPE_BY_MAIL_LABEL"));
        elements.add(BY_EMAIL, guiLabels.getString("PAPERWORK_TRANSMISSION_TYPE_BY_EMAIL_LABEL"));
        elements.add(BY_FAX, guiLabels.getString("PAPERWORK_TRANSMISSION_TYPE_BY_FAX_LABEL"));
        elements.add(ELECTRONICALLY, guiLabels.getString("PAPERWORK_TRANSMISSION_TYPE_ELECTRONICALLY_LABEL"));
        elements.add(FILE_TRANSFER, guiLabels.getString("PAPERWORK_TRANSMISSION_TYPE_FILE_TRANSFER_LABEL"));
        DefaultComboBoxModel model = new DefaultComboBoxModel(elements.toArray());
        transmissionTypeBox.setModel(model);
        transmissionTypeBox.setSelectedIndex(0);
    }

    private void onTypeChanged(ActionEvent event) {
        updateOkState();
    }

    private void onOk(ActionEvent event) {
        cancelled = false;
        confirmed = true;
        releaseParent(null);
    }

    // Package-private so that PaperworkWindowListener can cancel the dialog
    final void onCancel(ActionEvent event) {
        cancelled = true;
        confirmed = false;
        releaseParent(null);
    }

    /**
     * Shared close path for OK and Cancel: the parent frame is re-enabled and focused before this
     * dialog is hidden and disposed, and the flags and selection can still be read afterwards.
     */
    private void releaseParent(WindowEvent event) {
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    private void updateOkState() {
        // Index 0 is the please-select entry and -1 means no selection, so only a real
        // transmission type enables OK.
        okButton.setEnabled(transmissionTypeBox.getSelectedIndex() > 0);
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    /**
     * Maps the selected index to its code; for example BY_FAX at index 4 gives "FX". The
     * please-select entry or no selection reaches the default and returns null.
     */
    public String getTransmissionCode() {
        String code;
        switch (transmissionTypeBox.getSelectedIndex()) {
            case UPON_REQUEST:
                code = "AA";
                break;
            case BY_MAIL:
                code = "BM";
                break;
            case BY_EMAIL:
                code = "EM";
                break;
            case BY_FAX:
                code = "FX";
                break;
            case ELECTRONICALLY:
                code = "EL";
                break;
            case FILE_TRANSFER:
                code = "FT";
                break;
            default:
                code = null;
                break;
        }
        return code;
    }
}
