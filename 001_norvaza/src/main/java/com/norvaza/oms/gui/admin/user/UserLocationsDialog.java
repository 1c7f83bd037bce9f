/*
 * Edits two sets of location ids for a user, one for access and one for scheduling, each in its
 * own LocationsPanel. The save button is enabled only while both panels report valid, and this is
 * rechecked on every property change from either panel. When the dialog is opened for creating,
 * pressing save just closes it, and the caller reads the selections through the getters and uses
 * isCancelled to tell a cancel from a confirm. Otherwise an edited clone of the user goes to
 * MainWindowActions.showUserWithFlag with this dialog as the callback, and handleSuccess or
 * handleError reports the outcome.
 */
package com.norvaza.oms.gui.admin.user;

import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class UserLocationsDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {

    private ResultCallback callback;
    private MainWindowActions userSaver;
    private User user;
    private User editedUser;
    /**
     * True when the dialog collects locations for a user not yet saved; it changes the save button
     * label and what save does.
     */
    private boolean creating;
    /**
     * Set only by onCancel, so closing after a save or a success leaves it false.
     */
    private boolean cancelled = false;

    private JButton saveButton;
    private JButton cancelButton;
    
    private JPanel buttonPanel;
    
    private LocationsPanel accessLocationsPanel;
    private LocationsPanel schedulingLocationsPanel;
    
    public UserLocationsDialog(java.awt.Frame parent, boolean modal, MainWindowActions userSaver, ResultCallback callback, User user, boolean creating) {        
        super(parent, modal);
        
        this.callback = callback;
        this.userSaver = userSaver;
        this.user = user;
        this.creating = creating;
        
        initComponents();
        
        this.getRootPane().setDefaultButton(saveButton);
        if (creating) {
            saveButton.setText(guiLabels.getString("CREATE_BUTTON"));
        }
        
        // Computed here once because the property listeners are only added below and would not
        // fire for the initial state.
        saveButton.setEnabled(accessLocationsPanel.getValid() && schedulingLocationsPanel.getValid());

        this.setTitle(guiLabels.getString("EDIT_USER_LOCATIONS_DIALOG_TITLE"));
        accessLocationsPanel.addPropertyChangeListener(this);
        schedulingLocationsPanel.addPropertyChangeListener(this);
    }
    
    private void initComponents() {
        setLayout(new MigLayout("flowy"));

        // The access panel starts from the user's monitored scheduling location ids and the user's
        // default scheduling location.
        accessLocationsPanel = new LocationsPanel(user.getMonitoredSchedulingLocationIds(),
                true, creating, user.getDefaultSchedulingLocation());
        accessLocationsPanel.getTitleLabel().setText(guiLabels.getString("USER_ACCESS_LOCATIONS_LABEL"));
        add(accessLocationsPanel);

        schedulingLocationsPanel = new LocationsPanel(user.getCalendarSchedulingLocationIds(),
                user.getSchedulingCalendar().isActive(),
                false, null);
        schedulingLocationsPanel.getTitleLabel().setText(guiLabels.getString("USER_SCHEDULING_LOCATIONS_LABEL"));
        add(schedulingLocationsPanel);

        buttonPanel = new JPanel(new MigLayout("center, insets 0"));

        saveButton = new JButton();
        saveButton.setIcon( new ImageIcon(getClass().getResource( guiLabels.getString("BUTTON_SAVE_ICON"))));
        // Starts disabled; the constructor sets the real state once both panels exist.
        saveButton.setEnabled(false);
        saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));
        saveButton.addActionListener(new UserLocationsSaveListener(this));
        buttonPanel.add(saveButton);

        cancelButton = new JButton();
        cancelButton.setIcon( new ImageIcon(getClass().getResource( guiLabels.getString("BUTTON_CANCEL_ICON"))));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new UserLocationsCancelListener(this));
        buttonPanel.add(cancelButton);

        add(buttonPanel, "dock south, gapbottom 8");
        
        this.setPreferredSize(new Dimension(500, 400));
        pack();
    }

    void onCancel(ActionEvent e) {
        // The flag is set before closing so a caller checking isCancelled after the dialog returns
        // sees it.
        cancelled = true;
        closeDialog(null);
    }

    final void save(ActionEvent e) {
        saveButton.setEnabled(false);
        try {
            // if creating, just close the dialog with fields populated
            if (creating) { 
                // No callback is called in this branch; the selections stay in the panels for the
                // getters.
                closeDialog(null);
            }
            else {
                // The selections are applied to the clone returned by cloneUser, not to user
                // itself.
                editedUser = user.cloneUser();
                editedUser.setMonitoredSchedulingLocationIds(accessLocationsPanel.getSelectedIds());
                editedUser.setCalendarSchedulingLocationIds(schedulingLocationsPanel.getSelectedIds());
                    
                // Passing this routes the outcome to handleSuccess or handleError.
                userSaver.showUserWithFlag(editedUser, this, false);
            }
        } catch (CloneNotSupportedException ex) {
        }
    }
       
    private void closeDialog(WindowEvent evt) {
        parent.setEnabled(true);
        parent.requestFocus();
        this.setVisible(false);
        this.dispose();
    }

    // NOTE: only handles errors from user:save, which is the only operation here that can fail
    @Override
    public void handleError() {
        saveButton.setEnabled(true);
    }    
    
    @Override
    public void handleSuccess(Object result) {
        // A null result leaves the dialog open and is not forwarded to the outer callback.
        if (result != null) {
            callback.handleSuccess(result);
            closeDialog(null);
        }
    }
    
    @Override
    public void propertyChange(PropertyChangeEvent evt) {        
        saveButton.setEnabled(accessLocationsPanel.getValid() && schedulingLocationsPanel.getValid());
    }
    
    /**
     * Read by the caller in creating mode once save has closed the dialog.
     */
    public Set<Integer> getAccessLocationIds() {
        return accessLocationsPanel.getSelectedIds();
    }
    
    public Set<Integer> getSchedulingLocationIds() {
        return schedulingLocationsPanel.getSelectedIds();
    }

    public boolean isCancelled() {
        return this.cancelled;
    }
}
