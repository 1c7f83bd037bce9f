/*
 * Edits which scheduling event types have the CareCredit quick screen enabled, through a settings
 * panel built for one clinic, and saves them through the settings store. The Save button follows
 * the panel's validity through property-change events. Clicking Save disables the button and
 * rewrites the enabled flag on every scheduling event type from the panel's checked set. It then
 * passes the whole set to saveSchedulingEventTypes, with this dialog as the ResultCallback.
 * Success pushes the panel's pre-approval period to the configuration panel and closes the dialog;
 * an error only re-enables Save so the user can retry.
 */
package com.norvaza.oms.gui.carecredit;

import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.scheduling.common.SchedulingEventType;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JButton;

import net.miginfocom.swing.MigLayout;

public class CareCreditQuickScreenSettingsDialog
    extends OMSDialog
    implements ResultCallback, PropertyChangeListener
{
    protected MainWindowActions settingsStore;
    protected ResultCallback parentCallback;
    protected Integer clinicId;
    protected CareCreditConfigurationPanel configPanel;
    protected JButton saveButton;
    protected JButton cancelButton;
    protected CareCreditQuickScreenSettingsPanel quickScreenPanel;

    public CareCreditQuickScreenSettingsDialog(java.awt.Frame parent, boolean modal, MainWindowActions settings, ResultCallback callback, CareCreditConfigurationPanel panel, Integer clinicId)
    {
        super(parent, modal);

        settingsStore = settings;
        parentCallback = callback;
        this.clinicId = clinicId;
        configPanel = panel;

        // Must run before the lines below, which use saveButton and quickScreenPanel created
        // there.
        initComponents();

        setTitle(guiLabels.getString("QUICKSCREEN_SETUP_DIALOG_TITLE"));

        saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));

        // Starts from the panel's current validity, because the listener added next only reacts to
        // later changes.
        saveButton.setEnabled(quickScreenPanel.getValid());

        quickScreenPanel.addPropertyChangeListener(this);

    }

    private void initComponents()
    {
        this.setLayout(new MigLayout("fill, insets dialog"));

        quickScreenPanel = new CareCreditQuickScreenSettingsPanel(clinicId);
        add(quickScreenPanel, "grow, pushy, wrap");

        saveButton = new JButton();
        saveButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));
        saveButton.setEnabled(false);
        saveButton.addActionListener( new QuickScreenSaveListener(this));

        cancelButton = new JButton();
        cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener( new QuickScreenCancelListener(this) );

        add(saveButton, "split, gapleft push, gapright unrel, growy 0");
        add(cancelButton, "gapright push, growy 0");

        Dimension dialogSize = new Dimension(500, 400);
        this.setMinimumSize(dialogSize);
        this.setPreferredSize(dialogSize);
        pack();
    }

    void saveSettings(ActionEvent event)
    {
        // Kept off while the save is pending so a second click cannot start another save;
        // handleError turns it back on.
        saveButton.setEnabled(false);

        // Get selected event types
        Set checkedTypes = quickScreenPanel.getEventTypes();

        Set allSchedulingTypes = gs.getSchedulingEventTypes();
        Iterator all = allSchedulingTypes.iterator();
        // Each known type is reset, then enabled only if some checked type has the same event type
        // id. For example, with types 1, 2 and 3 and only 2 checked, 1 and 3 end up disabled and 2
        // enabled.
        while (all.hasNext())
        {
            SchedulingEventType nextType = (SchedulingEventType)all.next();

            nextType.setCareCreditQuickScreenEnabled(false); // reset all

            // check if this type was selected
            Iterator selected = checkedTypes.iterator();
            while (selected.hasNext())
            {
                SchedulingEventType nextCheckedType = (SchedulingEventType)selected.next();

                if (nextType.getEventTypeId() == nextCheckedType.getEventTypeId())
                {
                    nextType.setCareCreditQuickScreenEnabled(true); // use selection
                }
            }
        }
        // Sends every type, changed or not, and passes this dialog as the callback for the
        // outcome.
        settingsStore.saveSchedulingEventTypes(allSchedulingTypes, this);

    }

    /**
     * Reads the pre-approval period from the panel at the moment of success and hands it to the
     * configuration panel before closing.
     */
    @Override
    public void handleSuccess(Object result)
    {
        //  update CareCreditConfigurationPanel
        configPanel.handleSuccess(quickScreenPanel.getPreApprovalPeriod());
        // Close the dialog after saving.
        closeDialog((WindowEvent)null);
    }

    @Override
    public void handleError()
    {
        // Re-enables Save, which saveSettings turned off, so the same selections can be submitted
        // again.
        saveButton.setEnabled(true);
    }

    /** Closes the dialog */
    final void onCancel(ActionEvent event)
    {
        closeDialog((WindowEvent) null);
    }

    /** Closes the dialog */
    private void closeDialog(WindowEvent evt)
    {
        // Re-enables and refocuses the owner window before hiding and disposing this dialog; both
        // Cancel and a successful save end here.
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    @Override
    public void propertyChange(PropertyChangeEvent e)
    {
        // Fired by the quick screen panel, so Save stays enabled only while the panel reports
        // valid input.
        saveButton.setEnabled(quickScreenPanel.getValid());
    }

}
