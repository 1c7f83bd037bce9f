package com.norvaza.oms.gui.reporting.prompting.us;

import com.norvaza.oms.common.us.client.ClientInsuranceInformation;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.common.OMSDialog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 *
 * <p>Description: Displays viable Insurers for a patient, with a compact display.</p>
 */
public class InsurersSelectionDialog extends OMSDialog implements PropertyChangeListener {
    private MainWindowActions context;
    private List<ClientInsuranceInformation> insurers;
    private List<ClientInsuranceInformation> selectedInsurers;
    /**
     * Starts true, so closing the window or pressing Cancel reports cancelled. Only onOk clears
     * it.
     */
    private boolean cancelled = true;
    private JButton okButton;
    private JButton cancelButton;
    private JPanel buttonPanel;
    private InsurersPanel_US primaryPanel;
    private InsurersPanel_US otherPanel;

    /**
     * Constructs the dialog.
     * @param parent Parent window
     * @param modal If true, disables the calling parent window
     * @param context Main window actions
     * @param insurers Insurance information.
     */
    public InsurersSelectionDialog(Frame parent, boolean modal, MainWindowActions context, List<ClientInsuranceInformation> insurers) {
        super(parent, modal);
        this.context = context;
        this.insurers = insurers;

        buildComponents();
        // Enter triggers OK.
        getRootPane().setDefaultButton(okButton);

        this.setTitle(guiLabels.getString("SELECT_INSURER_DIALOG_TITLE"));
        // Listeners are registered before the preselection below, so the simulated clicks also
        // update the other panel and the OK button.
        primaryPanel.addPropertyChangeListener(this);
        otherPanel.addPropertyChangeListener(this);
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        // Preselects the first insurer as primary and the second as other. onListClicked accepts a
        // null event.
        primaryPanel.list.setSelectedIndex(0);
        primaryPanel.onListClicked(null);
        otherPanel.list.setSelectedIndex(1);
        otherPanel.onListClicked(null);
    }

    /**
     * Assembles the dialog components.
     */
    private void buildComponents() {
        setLayout(new MigLayout("flowy"));

        // Both panels get the same list, so the same index means the same insurer in each.
        // propertyChange depends on this.
        primaryPanel = new InsurersPanel_US(insurers, true);
        primaryPanel.getTitleLabel().setText(guiLabels.getString("PRIMARY_INSURED_PANEL_TITLE"));
        add(primaryPanel);

        otherPanel = new InsurersPanel_US(insurers, false);
        otherPanel.getTitleLabel().setText(guiLabels.getString("OTHER_INSURED_PANEL_TITLE"));
        add(otherPanel);

        buttonPanel = new JPanel(new MigLayout("center, insets 0"));
        okButton = new JButton();
        okButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_SAVE_ICON"))));
        // Stays disabled until propertyChange finds both panels valid.
        okButton.setEnabled(false);
        okButton.setText(guiLabels.getString("OK_BUTTON"));
        okButton.addActionListener(new OkButtonListener(this));
        buttonPanel.add(okButton);

        cancelButton = new JButton();
        cancelButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_CANCEL_ICON"))));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new CancelButtonListener(this));
        buttonPanel.add(cancelButton);

        add(buttonPanel, "dock south, gapbottom 8");

        setPreferredSize(new Dimension(500, 400));
        pack();
    }

    /**
     * If a user elected to cancel, closes the dialog.
     * @param e Button-push event
     */
    void onCancel(ActionEvent e) {
        closeDialog(null);
    }

    /**
     * Accepts user selection for future use by the caller.
     * @param e Button-push event
     */
    final void onOk(ActionEvent e) {
        cancelled = false;
        okButton.setEnabled(false);
        // The primary choice is always first, and a second entry is added only if one was chosen.
        // OK is enabled only while the primary panel is valid, which needs a checked item.
        selectedInsurers = new ArrayList<ClientInsuranceInformation>();
        selectedInsurers.add((ClientInsuranceInformation) primaryPanel.getSelectedItem().getValue());
        if (otherPanel.getSelectedItem() != null) {
            selectedInsurers.add((ClientInsuranceInformation) otherPanel.getSelectedItem().getValue());
        }
        closeDialog(null);
    }

    /**
     * Re-enables the parent window, then hides and disposes this dialog.
     * @param whatever Event
     */
    private void closeDialog(WindowEvent whatever) {
        // Re-enables and refocuses the parent before this dialog is hidden and disposed.
        parent.setEnabled(true);
        parent.requestFocus();
        this.setVisible(false);
        dispose();
    }

    /**
     * An insurer checked in one panel is disabled in the other, so it cannot be both primary and
     * other. Unchecking re-enables it. Example: primary checks index 0, so index 0 is disabled in
     * the other panel and the rest are enabled.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        if (primaryPanel.getSelectedItem() != null) {
            otherPanel.disableOthersExcept(primaryPanel.list.getSelectedIndex());
        } else if (primaryPanel.list.getSelectedIndex() > -1) {
            otherPanel.enableItem(primaryPanel.list.getSelectedIndex());
        }
        if (otherPanel.getSelectedItem() != null) {
            primaryPanel.disableOthersExcept(otherPanel.list.getSelectedIndex());
        } else if (otherPanel.list.getSelectedIndex() > -1) {
            primaryPanel.enableItem(otherPanel.list.getSelectedIndex());
        }
        // OK requires both panels to be valid.
        okButton.setEnabled(primaryPanel.getValid() && otherPanel.getValid());
    }

    /**
     * Controls processing by caller - if true, user exited the dialog without selecting anything.
     * @return True if the user elected to cancel, false otherwise
     */
    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Null until OK is pressed; holds one or two insurers after that.
     */
    public List<ClientInsuranceInformation> getSelectedInsurers() {
        return selectedInsurers;
    }
}
