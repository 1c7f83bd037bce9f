/*
 * A dialog that creates a new patient type, stored as a ClientTypeGrouping, or edits an existing
 * one, using one name panel and a Save and a Cancel button. The constructor chooses the mode by
 * whether a grouping was passed. In edit mode it fills the panel from that grouping; in create
 * mode it forces the type active. Save disables itself, builds a grouping from the trimmed name
 * and active flag, and sends it to the MainWindowActions create or update call with this dialog as
 * the callback. handleError re-enables Save, and handleSuccess with a non-null result hands the
 * result to the caller's callback and closes.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.client.ClientTypeGrouping;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.admin.common.GenericListItemNamePanel;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class PatientTypeDialog extends OMSDialog implements ResultCallback,
        PropertyChangeListener
{
    /**
     * Caller's callback; it receives the saved result just before the dialog closes.
     */
    private ResultCallback clientTypeResultCallback;

    private GenericListItemNamePanel clientTypeNamePanel;

    /**
     * Receives the create or update request, with this dialog as its result callback.
     */
    private MainWindowActions clientTypeService;

    private JButton cancelButton;

    /**
     * Grouping being edited, or null in create mode; onSave changes only a clone of it, never this
     * object.
     */
    private ClientTypeGrouping clientTypeGrouping;

    private JPanel buttonPanel;

    private JButton saveButton;

    public PatientTypeDialog(java.awt.Frame parent, boolean modal,
                             MainWindowActions clientTypeService,
                             ResultCallback resultCallback,
                             ClientTypeGrouping clientTypeGrouping)
    {
        super(parent, modal);

        //store arguments
        this.clientTypeResultCallback = resultCallback;

        this.clientTypeService = clientTypeService;

        this.clientTypeGrouping = clientTypeGrouping;

        // initialize the layout
        initLayout();

        // Pressing Enter anywhere in the dialog triggers Save.
        getRootPane().setDefaultButton(saveButton);

        clientTypeNamePanel.setTrackInventoryVisible(false);

        if (this.clientTypeGrouping != null) //edit patient type
        {
            setTitle(guiLabels.getString("EDIT_PATIENT_TYPE_DIALOG_TITLE"));

            // The loaded values count as savable, so Save is enabled at once; in create mode it
            // stays disabled from initLayout until the name panel reports valid input.
            saveButton.setEnabled(true);

            saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));

            loadGrouping();
        } else
        {
            setTitle(guiLabels.getString("CREATE_PATIENT_TYPE_DIALOG_TITLE"));

            saveButton.setText(guiLabels.getString("CREATE_BUTTON"));

            // A new type always starts active, and the user cannot switch that off.
            clientTypeNamePanel.setActive(true);
            clientTypeNamePanel.setActiveEnabled(false);
        }

        // Registered after loadGrouping, so changes fired while the panel is being filled do not
        // reach propertyChange.
        clientTypeNamePanel.addPropertyChangeListener(this);
    }

    private GenericListItemNamePanel createNamePanel()
    {
        return new GenericListItemNamePanel(0, guiLabels, false);
    }

    private void initLayout()
    {
        // A single fill column with three rows, the middle one growing.
        setLayout(new MigLayout("flowy, fill, insets 10",
                "[fill]", "[][grow,fill][]5"));

        clientTypeNamePanel = createNamePanel();
        buttonPanel = new JPanel();
        saveButton = new JButton();
        cancelButton = new JButton();

        add(clientTypeNamePanel);

        buttonPanel = new JPanel(new MigLayout("center, insets 0"));

        buttonPanel = new JPanel();

        saveButton = new JButton();
        saveButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_SAVE_ICON"))));
        // Starts disabled; the constructor enables it in edit mode, and propertyChange enables it
        // otherwise.
        saveButton.setEnabled(false);
        saveButton.addActionListener(new ForwardingActionListener(this));

        buttonPanel.add(saveButton);

        cancelButton = new JButton();
        cancelButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_CANCEL_ICON"))));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new DelegatingActionListener(this));

        buttonPanel.add(cancelButton);

        add(buttonPanel, "dock south");

        pack();
    }

    void onCancel(java.awt.event.ActionEvent evt)
    {
        close(null);
    }

    final void onSave(java.awt.event.ActionEvent evt)
    {
        // Blocks a second submit while a request is pending; only handleError turns it back on.
        saveButton.setEnabled(false);

        ClientTypeGrouping clientTypeGrouping = new ClientTypeGrouping();

        if (this.clientTypeGrouping != null)
        {
            try
            {
                // Working on a clone leaves the held grouping, and the caller's object, at their
                // old values.
                clientTypeGrouping = (ClientTypeGrouping) this.clientTypeGrouping.cloneListItem();

                clientTypeGrouping.setDescription(clientTypeNamePanel
                        .getName().trim());
                clientTypeGrouping.setActive(clientTypeNamePanel.isActive());

                clientTypeService.updateClientTypeGrouping(clientTypeGrouping, this);

            } catch (CloneNotSupportedException cnse)
            {
            }
        } else
        {
            clientTypeGrouping.setDescription(clientTypeNamePanel.getName().trim());
            clientTypeGrouping.setActive(clientTypeNamePanel.isActive());

            clientTypeService.createClientTypeGrouping(clientTypeGrouping, this);
        }
    }

    /**
     * The event argument is unused; the parent is re-enabled and focused before this dialog is
     * hidden and disposed.
     */
    private void close(WindowEvent evt)
    {
        parent.setEnabled(true);
        parent.requestFocus();

        setVisible(false);
        dispose();
    }

    /**
     * Only called in edit mode, where clientTypeGrouping is non-null.
     */
    private void loadGrouping()
    {
        clientTypeNamePanel.setName(clientTypeGrouping.getDescription());
        clientTypeNamePanel.setActive(clientTypeGrouping.isActive());
    }
    @Override
    public void handleError()
    {
        // Lets the user correct the input and try again.
        saveButton.setEnabled(true);
    }

    @Override
    public void handleSuccess(Object result)
    {
        // A null result neither closes the dialog nor re-enables Save.
        if (result != null)
        {
            clientTypeResultCallback.handleSuccess(result);

            close(null);
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Any property change from the name panel re-evaluates Save against the panel's current
        // validity.
        saveButton.setEnabled(clientTypeNamePanel.getValid());
    }

    // gives the cancel button listener access to the private cancel handler
    static void cancel(PatientTypeDialog dialog, ActionEvent evt)
    {
        dialog.onCancel(evt);
    }

}
