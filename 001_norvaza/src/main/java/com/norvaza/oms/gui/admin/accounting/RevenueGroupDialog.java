/*
 * Shows a form for one revenue group, blank when creating and pre-filled from the passed group
 * when editing. On Save it builds a fresh RevenueGroup from the fields and hands it to the
 * service's showRevenueGroup, with the dialog itself as the callback. The Save button is disabled
 * while a request is pending and otherwise follows the name panel's validity, which the dialog
 * tracks by listening to the panel's property changes. A successful result is passed on to the
 * caller's callback before the dialog closes, while an error only re-enables Save so the user can
 * retry.
 */
package com.norvaza.oms.gui.admin.accounting;

import com.norvaza.oms.common.accounting.RevenueGroup;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.GenericListItemNamePanel;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * Modal dialog box for create / edit for Revenue groups
 * 
 * 
 */
public class RevenueGroupDialog extends OMSDialog implements ResultCallback, PropertyChangeListener
{

    /**
     * Caller's callback, which receives the data of a successful save just before the dialog
     * closes.
     */
    private ResultCallback callback;
    private MainWindowActions service;
    /**
     * Group being edited, or null when creating; on save only its item id is reused, and every
     * other value comes from the form.
     */
    private RevenueGroup group;

    private JButton saveButton;
    private JButton cancelButton;
    private JCheckBox insurerDefaultBox;
    /**
     * Built hidden, so the user cannot change it. It stays false for a new group, keeps the edited
     * group's value when editing, and that value is saved back unchanged.
     */
    private JCheckBox patientDefaultBox;
    private GenericListItemNamePanel namePanel;

    /**
     * Constructor
     * 
     * @param parent
     * @param modal
     * @param svc
     * @param groupToEdit
     */
    public RevenueGroupDialog( final Frame parent, final boolean modal, final MainWindowActions svc,
            final RevenueGroup groupToEdit, final ResultCallback cb )
    {
        super( parent, modal );
        callback = cb;
        service = svc;
        group = groupToEdit;
        buildUi();

        // Fields are filled here, after buildUi, because the components do not exist before it.
        // Whatever Save state either branch sets is overridden below by the name panel's validity,
        // so an invalid pre-filled name still leaves Save disabled.
        if ( groupToEdit != null )
        {
            setTitle( guiLabels.getString( "EDIT_REVENUE_GROUP_DIALOG_TITLE" ) );
            saveButton.setEnabled( true );
            saveButton.setText( guiLabels.getString( "UPDATE_BUTTON" ) );
            // populate the fields with existing group data
            namePanel.populate( groupToEdit );
            insurerDefaultBox.setSelected( groupToEdit.isInsurerDefault() );
            patientDefaultBox.setSelected( groupToEdit.isPatientDefault() );
        } else
        {
            setTitle( guiLabels.getString( "CREATE_REVENUE_GROUP_DIALOG_TITLE" ) );
            saveButton.setText( guiLabels.getString( "CREATE_BUTTON" ) );
            // new revenue group has to be active. The active field should be disabled
            namePanel.setActive( true );
            namePanel.setActiveEnabled( false );
        }
        // set save button enablement
        saveButton.setEnabled( namePanel.getValid() );
        // add property change listener
        namePanel.addPropertyChangeListener( this );
        // set default button
        getRootPane().setDefaultButton( saveButton );
    }

    private void buildUi()
    {
        // One growing column, with three rows (name panel, default checkboxes, button row)
        // separated by unrelated-component gaps.
        final MigLayout layout = new MigLayout(
                "fill, insets dialog",
                "[fill, grow]",
                "[grow]unrel[grow]unrel[]" );

        setLayout( layout );

        namePanel = new GenericListItemNamePanel();
        add( namePanel, "wrap" );

        JPanel defaultPanel = new JPanel( new MigLayout( "insets 0" ) );
        insurerDefaultBox = new JCheckBox();
        insurerDefaultBox.setText( guiLabels.getString( "IS_DEFAULT_LABEL" ) );
        insurerDefaultBox.setFont( GuiConstants.plainFont );
        insurerDefaultBox.setSelected( false );

        // Both checkboxes share one row: split keeps the next box on the same line and the later
        // wrap ends it.
        defaultPanel.add( insurerDefaultBox, "split, left" );

        patientDefaultBox = new JCheckBox();
        patientDefaultBox.setText( guiLabels.getString( "IS_PATIENT_DEFAULT_LABEL" ) );
        patientDefaultBox.setFont( GuiConstants.plainFont );
        patientDefaultBox.setSelected( false );
        patientDefaultBox.setVisible( false );

        defaultPanel.add( patientDefaultBox, "left, wrap" );

        add( defaultPanel, "spanx" );

        // save button
        saveButton = new JButton();
        saveButton.setIcon( OMSClient.loadIcon( "BUTTON_SAVE_ICON" ) );
        // Starts disabled; the constructor then sets it from the name panel's validity.
        saveButton.setEnabled( false );
        saveButton.addActionListener( new SaveButtonListener( this ) );

        cancelButton = new JButton();
        cancelButton.setIcon( OMSClient.loadIcon( "BUTTON_CANCEL_ICON" ) );
        cancelButton.setText( guiLabels.getString( "CANCEL_BUTTON" ) );
        cancelButton.addActionListener( new CancelButtonListener( this ) );

        // Push gaps on both outer sides center the Save/Cancel pair in the last row.
        add( saveButton, "split, gapleft push, gapright unrel" );
        add( cancelButton, "gapright push" );

        // pack sizes the dialog to its laid-out components before resizing is switched off, so the
        // fixed size is the preferred size.
        pack();
        setResizable( false );
    }

    /**
     * Save button click
     * 
     * @param evt
     */
    void onSave( final ActionEvent evt )
    {
        // Stays disabled until the service answers, which blocks duplicate submissions;
        // handleError turns it back on and handleSuccess closes the dialog.
        saveButton.setEnabled( false );
        final RevenueGroup newGroup = new RevenueGroup();

        // A new object is always built, so the dialog never modifies the passed group. Its id is 0
        // when no group was given, otherwise the edited group's id.
        if ( group == null )
        {
            newGroup.setItemId( 0L );
        } else
        {
            newGroup.setItemId( group.getItemId() );
        }
        newGroup.setActive( namePanel.isActive() );
        newGroup.setDescription( namePanel.getName() );
        newGroup.setInsurerDefault( insurerDefaultBox.isSelected() );
        newGroup.setPatientDefault( patientDefaultBox.isSelected() );
        // The dialog is its own callback, so the outcome comes back through handleError or
        // handleSuccess.
        service.showRevenueGroup( newGroup, this );
    }

    /**
     * Cancel button click
     * 
     * @param evt
     */
    final void onCancel( final ActionEvent evt )
    {
        // Nothing is reported to the caller's callback on cancel.
        closeDialog( null );
    }

    /**
     * Handles window closing event
     * 
     * @param evt
     */
    private void closeDialog( final WindowEvent evt )
    {
        // The parent frame is re-enabled and refocused before the dialog is hidden and disposed.
        parent.setEnabled( true );
        parent.requestFocus();
        setVisible( false );
        dispose();
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
     */
    @Override
    public void propertyChange( final PropertyChangeEvent evt )
    {
        // Every property change reported by the name panel re-evaluates validity, so Save follows
        // each reported edit.
        saveButton.setEnabled( namePanel.getValid() );
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norvaza.oms.gui.common.ResultCallback#handleError()
     */
    @Override
    public void handleError()
    {
        // enable the save button when error occurs
        saveButton.setEnabled( true );
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norvaza.oms.gui.common.ResultCallback#handleSuccess(java.lang.Object)
     */
    @Override
    public void handleSuccess( final Object data )
    {
        // The caller is notified first, then the dialog closes.
        callback.handleSuccess( data );
        closeDialog( null );
    }

}
