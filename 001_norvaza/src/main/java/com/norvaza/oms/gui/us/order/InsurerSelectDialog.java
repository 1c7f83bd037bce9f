/*
 * Asks the user to choose an insurer, or none, where an original insurer may already be set. The
 * dialog lists the given insurers, sorted and with the original added if missing, behind a leading
 * none entry. OK is enabled only while the choice differs from the original. OK and Cancel each
 * set their flag and close the dialog, re-enabling the parent, after which callers read
 * isConfirmed, isCancelled and getSelectedInsurer.
 */
package com.norvaza.oms.gui.us.order;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.us.insurer.Insurer_US;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSDialog;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;

import net.miginfocom.swing.MigLayout;

public class InsurerSelectDialog extends OMSDialog implements PropertyChangeListener
{
    /** Insurer selected when the dialog was opened */
    protected Insurer_US originalInsurer;
    protected List<Insurer_US> insurers;
    /**
     * Both flags stay false unless OK or Cancel is clicked.
     */
    protected boolean cancelled = false;
    protected boolean confirmed = false;

    /** Creates new form InsurerSelectDialog */
    public InsurerSelectDialog(Frame parent, boolean modal, List<Insurer_US> insurers, Insurer_US originalInsurer)
    {
        super(parent, modal);
        // The list is kept by reference, so loadInsurers adds to and sorts the caller's own list.
        this.insurers = insurers;
        this.originalInsurer = originalInsurer;

        // Components must exist before loadInsurers fills the combo and before propertyChange
        // reads it.
        initComponents ();
        loadInsurers();

        // Pressing Enter triggers Cancel rather than OK.
        getRootPane().setDefaultButton(cancelButton);
        // Sets the starting OK state for the preselected entry; the event argument is not read.
        propertyChange(null);

    }

    /**
     * Configure components
     */
    private void initComponents()
    {
        setLayout(new MigLayout("fill, insets dialog", "[fill, grow]", "[fill, grow]unrel[]"));
        setTitle(guiLabels.getString("SELECT_INSURER_DIALOG_TITLE"));

        insurerCombo = new JComboBox();
        insurerCombo.setFont(GuiConstants.plainFont);
        insurerCombo.addActionListener(new PropertyChangeActionListener(this));
        add(insurerCombo, "growx, wrap, height 24!, width 300!");

        okButton = new JButton ();
        okButton.setIcon(OMSUtil.loadIcon("BUTTON_SAVE_ICON"));
        okButton.setText(guiLabels.getString("OK_BUTTON"));
        // Starts disabled; propertyChange decides when it becomes usable.
        okButton.setEnabled(false);
        okButton.addActionListener(new InsurerSelectOkListener(this));
        add(okButton, "gapleft push, split 2");


        cancelButton = new JButton ();
        cancelButton.setIcon(OMSUtil.loadIcon("BUTTON_CANCEL_ICON"));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new InsurerSelectCancelListener(this));
        add(cancelButton, "gapright push");

        pack();
    }

    /**
     * Loads the insurers into the combobox, adding the original insurer if missing
     */
    private void loadInsurers()
    {
        // contains uses equals, so an insurer equal to one already listed is not added again.
        if ((originalInsurer != null) && (!insurers.contains(originalInsurer)))
        {
            insurers.add(originalInsurer);
        }

        // The insurers are sorted by the natural ordering of Insurer_US.
        Collections.sort(insurers);

        DefaultComboBoxModel model = new DefaultComboBoxModel(insurers.toArray());
        // The none label sits at index 0, which getSelectedInsurer maps to null.
        model.insertElementAt(guiLabels.getString("NONE_LABEL"), 0);

        insurerCombo.setModel(model);

        if(originalInsurer != null)
        {
            // The original is matched against the combo entries by equals.
            insurerCombo.setSelectedItem(originalInsurer);
        }
        else
        {
            insurerCombo.setSelectedIndex(0);
        }
    }

    /**
     * Closed the dialog because OK was clicked
     */
    void onOk (ActionEvent evt)
    {
        confirmed = true;
        close ((WindowEvent) null);
    }

    /**
     * Closed the dialog because Cancel was clicked
     */
    final void onCancel (ActionEvent evt)
    {
        cancelled = true;
        close ((WindowEvent) null);
    }

    /**
     * Handles closing the dialog box
     */
    private void close (WindowEvent evt)
    {
        // parent comes from OMSDialog; it is re-enabled and refocused before this dialog is hidden
        // and disposed.
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible (false);
        dispose ();
    }

    /**
     * @return Returns the selected insurer, or null if none is selected.
     */
    public Insurer_US getSelectedInsurer()
    {
        // Index 0 (none) and -1 (no selection) both give null; any higher index holds an
        // Insurer_US.
        return (insurerCombo.getSelectedIndex() > 0 ? (Insurer_US)insurerCombo.getSelectedItem() : null);
    }

    /**
     * @return Returns the confirmed.
     */
    public boolean isConfirmed()
    {
        return confirmed;
    }

    /**
     * @return Returns the cancelled.
     */
    public boolean isCancelled()
    {
        return cancelled;
    }

    /**
     * Enables OK only when the selection differs from the original insurer
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        // OK is enabled exactly when the choice differs from the original. With original A,
        // choosing none or B enables it and choosing A does not. With no original, any insurer
        // enables it and none does not.
        okButton.setEnabled(((getSelectedInsurer() != null) && (originalInsurer != null) && (!getSelectedInsurer().equals(originalInsurer)))
            || ((getSelectedInsurer() == null) && (originalInsurer != null))
            || ((getSelectedInsurer() != null) && (originalInsurer == null)));
    }

    // Variables declaration - do not modify
    protected JButton cancelButton;
    protected JButton okButton;
    protected JComboBox insurerCombo;
    // End of variables declaration

}
