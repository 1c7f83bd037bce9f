/*
 * Lets an administrator attach a video-conference platform and meeting URL to one provider: in
 * create mode a provider with an active scheduling calendar and no platform is picked, and in edit
 * mode a given provider is fixed. The constructor builds the form, fills both combo boxes with a
 * placeholder at index 0, then preselects stored values or the default platform. The small
 * listener classes send combo, text and button events back here. Edits call propertyChange to
 * decide whether saving is allowed, and saveUser hands a User to MainWindowActions with this
 * dialog as the ResultCallback, whose handleSuccess or handleError then closes the dialog or
 * re-enables save.
 */
package com.norvaza.oms.gui.admin.telehealth;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.telehealth.VideoConferencePlatform;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.LinkLabel;
import com.norvaza.oms.gui.common.HtmlToolTip;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.SearchableHelper;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentListener;

public class UserPlatformDialog extends OMSDialog implements ResultCallback, PropertyChangeListener
{
    /**
     * Loaded once for the class and shared by both information links.
     */
    public static final ImageIcon informationIcon = OMSClient.loadIcon("INFORMATION_ICON");

    // Managers
    protected DocumentListener documentListener;
    protected MainWindowActions mainWindowActions;

    // Callback
    protected ResultCallback callback;

    // Edited provider
    protected User editedUser;

    // Components
    protected JButton saveButton;
    protected JButton cancelButton;
    /**
     * Holds the placeholder user at index 0 followed by eligible providers; it is disabled in edit
     * mode so the provider cannot change.
     */
    protected JComboBox providerBox;
    /**
     * Holds a placeholder platform at index 0 followed by the active platforms that require a URL.
     */
    protected JComboBox platformBox;
    protected JLabel providerLabel;
    protected JLabel platformLabel;
    protected JLabel platformInfoLink;
    protected JLabel urlLabel;
    protected JLabel urlInfoLink;
    protected JTextField urlField;

    /** Creates new form */
    public UserPlatformDialog(Frame parent, boolean modal, User editedUser, MainWindowActions mainWindowActions, ResultCallback callback)
    {
        // Call parent/initialize components
        super(parent, modal);
        this.editedUser = editedUser;
        this.mainWindowActions = mainWindowActions;
        this.callback = callback;
        // Must run first: the populate methods, the selections below and every listener assume the
        // combo boxes, URL field and save button already exist.
        initComponents();
        
        // Initialize stuff
        populateProviders(editedUser);
        populatePlatforms();

        // Set default button
        getRootPane().setDefaultButton(saveButton);
        
        // User edit?
        if(editedUser != null)
        {
            // Set title and lock the provider
            this.setTitle(guiLabels.getString("EDIT_PROVIDER_VIDEOCONFERENCE_URL_DIALOG_TITLE"));
            // Enabled for now, but propertyChange(null) at the end of the constructor recomputes
            // it, so it stays enabled only if the loaded values pass validation.
            saveButton.setEnabled(true);
            saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));
            // populateProviders already listed this user even though it has a platform, so it can
            // be selected and then locked.
            providerBox.setEnabled(false);            
            
            // Select platform and set URL
            if(editedUser.getVideoConferencePlatformId() != null)
            {
                VideoConferencePlatform selectedPlatform = OMSUtil.getGlobalSettings().getVideoConferencePlatformById(editedUser.getVideoConferencePlatformId());
                // JComboBox.setSelectedItem leaves the selection unchanged when the object is not
                // in the list, so a stored platform that is inactive or not URL-required leaves
                // the placeholder selected.
                this.platformBox.setSelectedItem(selectedPlatform);
                this.urlField.setText(editedUser.getVideoConferenceUrl());
            }
        }
        else
        {
            // Set title
            this.setTitle(guiLabels.getString("CREATE_PROVIDER_VIDEOCONFERENCE_URL_DIALOG_TITLE"));
            saveButton.setText(guiLabels.getString("CREATE_BUTTON"));            
            // Create mode starts on the configured default platform when there is one that
            // requires a URL.
            this.selectDefaultPlatform();
        }
        
        // Add a listener
        documentListener = new UserDialogDocumentListener(this);
        // Attached after the edit-mode setText so that call does not trigger it; the explicit call
        // below sets the initial button state instead.
        this.urlField.getDocument().addDocumentListener(documentListener);
        propertyChange(null);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        // One growing column and seven rows: each label, each input line and the button row;
        // "split" keeps an input and its info link on one row.
        setLayout(new net.miginfocom.swing.MigLayout("fill, insets dialog", "[fill, grow]", "[]unrel[grow]unrel[]unrel[grow]unrel[]unrel[grow]unrel[]"));
        setResizable(false);

        providerLabel = new JLabel();
        providerLabel.setText(guiLabels.getString("PROVIDER_LABEL"));
        add(providerLabel, "wrap");

        providerBox = new JComboBox();
        providerBox.setFont(GuiConstants.plainFont);
        providerBox.addActionListener(new UserDialogProviderListener(this));
        add(providerBox, "grow, wrap");

        platformLabel = new JLabel();
        platformLabel.setText(guiLabels.getString("VIDEOCONFERENCE_PLATFORM_LABEL"));
        add(platformLabel, "wrap");

        platformBox = new JComboBox();
        platformBox.setFont(GuiConstants.plainFont);
        platformBox.addActionListener(new UserDialogPlatformListener(this));
        add(platformBox, "grow, split");
        
        // The tooltip's USER_GUIDE_URL_TELEHEALTH token is replaced by the localized guide value,
        // which is also passed to LinkLabel as its last argument.
        platformInfoLink = new LinkLabel(informationIcon, new HtmlToolTip(guiLabels.getString("VIDEOCONFERENCE_PLATFORM_INFO_LABEL").replace("USER_GUIDE_URL_TELEHEALTH", guiLabels.getString("USER_GUIDE_URL_TELEHEALTH"))), GuiConstants.handCursor, guiLabels.getString("USER_GUIDE_URL_TELEHEALTH"));
        add(platformInfoLink, "wrap");

        urlLabel = new JLabel();
        urlLabel.setText(guiLabels.getString("VIDEOCONFERENCE_URL_LABEL"));
        add(urlLabel, "wrap");

        urlField = new JTextField();
        urlField.addActionListener(new UserDialogUrlListener(this));
        add(urlField, "grow, split, height 24! , width  300!");
        
        urlInfoLink = new LinkLabel(informationIcon, new HtmlToolTip(guiLabels.getString("VIDEOCONFERENCE_URL_INFO_LABEL").replace("USER_GUIDE_URL_TELEHEALTH", guiLabels.getString("USER_GUIDE_URL_TELEHEALTH"))), GuiConstants.handCursor, guiLabels.getString("USER_GUIDE_URL_TELEHEALTH"));
        add(urlInfoLink, "wrap");

        saveButton = new JButton();
        saveButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));
        saveButton.setEnabled(false);
        saveButton.addActionListener(new UserDialogSaveListener(this));
        
        cancelButton = new JButton();
        cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new UserDialogCancelListener(this));

        add(saveButton, "split, gapleft push, gapright unrel");
        add(cancelButton, "gapright push");

        pack();
    }

    /**
     * Builds providerBox from the active branch users who have an active scheduling calendar and
     * no platform yet, plus editedUser when given, sorted by User's natural ordering. Example:
     * three branch users with no user being edited, one of whom already has a platform, give the
     * placeholder plus two entries.
     */
    private void populateProviders(User editedUser)
    {
        // Get users
        Collection<User> branchUsers = OMSClient.getGlobalSettings().getActiveBranchUsers();
        
        // Create a new filtered list of users with an active scheduling calendar and no platform yet
        List<User> users = new ArrayList<>();
        for(User branchUser : branchUsers)
        {
            // Can include
            if((branchUser.getSchedulingCalendar() != null && branchUser.getSchedulingCalendar().isActive() && branchUser.getVideoConferencePlatformId() == null) || (editedUser != null && branchUser.equals(editedUser)))
            {
                // The editedUser clause, matched by equals, keeps the provider being edited listed
                // even though it already has a platform.
                users.add(branchUser);
            }
        }
        // Sorted before the placeholder is inserted, so the placeholder stays first whatever it
        // would compare to.
        Collections.sort(users);

        // Setup the combo box model and add a dummy entry
        DefaultComboBoxModel providerModel = new DefaultComboBoxModel(users.toArray());
        this.providerBox.setModel(providerModel);
        User dummyUser = new User();
        // propertyChange rejects this placeholder by its position at index 0, not by this id.
        dummyUser.setUserId(0L);
        dummyUser.setLastname(guiLabels.getString("PLEASE_SELECT_LABEL"));
        dummyUser.setUsername(guiLabels.getString("PLEASE_SELECT_LABEL"));
        providerModel.insertElementAt(dummyUser, 0);

        // Select the user if specified
        if(editedUser != null)
        {
            this.providerBox.setSelectedItem(editedUser);
        }
        else
        {
            // Create mode starts on the placeholder, so save stays disabled until a provider is
            // chosen.
            this.providerBox.setSelectedIndex(0);
        }

        // Make it searchable
        SearchableHelper.createComboBoxSearchable(this.providerBox);
    }
    
    /**
     * Fills platformBox with only the active platforms whose URL is required, in their natural
     * order, and then puts a selected placeholder at index 0; platforms that need no URL can't be
     * assigned here.
     */
    private void populatePlatforms()
    {
        // Get all active platforms that require URLs
        List<VideoConferencePlatform> platforms = new ArrayList<>();
        Collection<VideoConferencePlatform> systemPlatforms = OMSUtil.getGlobalSettings().getActiveVideoConferencePlatforms();
        for(VideoConferencePlatform platform : systemPlatforms)
        {
            if(platform.isUrlRequired())
            {
                platforms.add(platform);
            }
        }

        // Sort them
        Object[] platformArray = platforms.toArray();
        Arrays.sort(platformArray);
        
        // Setup the combo box model and add a dummy entry
        DefaultComboBoxModel platformModel = new DefaultComboBoxModel(platformArray);
        this.platformBox.setModel(platformModel);
        // Inserted after sorting so it is always index 0, which propertyChange treats as no
        // platform chosen.
        platformBox.insertItemAt(new VideoConferencePlatform(0L, guiLabels.getString("PLEASE_SELECT_LABEL"), null, null, null, false, true, false), 0);

        // Set default selection
        this.platformBox.setSelectedIndex(0);
    }

    /**
     * Scans the active platforms for the first one flagged as default and selects it only if it
     * requires a URL, since only those are in platformBox; with no such platform the placeholder
     * stays selected.
     */
    private void selectDefaultPlatform()
    {
        VideoConferencePlatform defaultPlatform = null;
        boolean found = false;
        Collection<VideoConferencePlatform> platforms = OMSUtil.getGlobalSettings().getActiveVideoConferencePlatforms();
        // The found flag ends the loop at the first default, so when several are flagged the
        // earliest in iteration order wins.
        for(Iterator<VideoConferencePlatform> iter = platforms.iterator(); iter.hasNext() && found == false; )
        {
            VideoConferencePlatform platform = iter.next();
            if(platform.isDefaultPlatform())
            {
                defaultPlatform = platform;
                found = true;
            }
        }
        if(defaultPlatform != null && defaultPlatform.isUrlRequired())
        {
            this.platformBox.setSelectedItem(defaultPlatform);
        }
    }

    /**
     * Builds the User to save from the current selections and passes it to mainWindowActions with
     * this dialog as callback; the result arrives later in handleSuccess or handleError.
     */
    void saveUser(ActionEvent evt)
    {
        // Disable the button
        this.saveButton.setEnabled(false);
        
        // Declare an object
        User user = null;
        
        // See if it is edit mode or not
        if(editedUser != null)
        {
            // Clone the user for editing
            try 
            {
                // Edit mode writes into a clone, so editedUser itself is not changed by this
                // method.
                user = editedUser.cloneUser();

                // Update the video conference info
                VideoConferencePlatform platform = (VideoConferencePlatform)this.platformBox.getSelectedItem();
                user.setVideoConferencePlatformId(platform.getPlatformId());
                user.setVideoConferenceUrl(this.urlField.getText());
                
                // Send the save
                this.mainWindowActions.save(user, this, false);
            } 
            catch (CloneNotSupportedException ex)
            {
            
            }            
        }
        else
        {
            // This is the user that was selected
            user = (User)this.providerBox.getSelectedItem();

            // Update the video conference info
            VideoConferencePlatform platform = (VideoConferencePlatform)this.platformBox.getSelectedItem();
            // Create mode sets the fields directly on the entry selected in providerBox, not on a
            // clone.
            user.setVideoConferencePlatformId(platform.getPlatformId());
            user.setVideoConferenceUrl(this.urlField.getText());
        
            // Send the save
            this.mainWindowActions.save(user, this, false);
        }
    }

    /**
     * Closes without saving; neither mainWindowActions nor callback is called.
     */
    final void cancel(ActionEvent evt)
    {
        this.closeDialog((WindowEvent)null);
    }
    
    private void closeDialog(WindowEvent evt)
    {
        // Re-enables and focuses the parent frame inherited from OMSDialog before hiding and
        // disposing this dialog.
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }
    
    /**
     * Save is allowed only with a real provider and platform (index above the placeholder's 0) and
     * URL text that is non-empty and passes OMSUtil.isValidURL. Example: provider at index 2,
     * platform at 1 and an empty URL leave it disabled, and typing a valid URL enables it. The
     * event is unused, so every caller passes null.
     */
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Enable/disable the save button
        this.saveButton.setEnabled(this.providerBox.getSelectedIndex() > 0
                && this.platformBox.getSelectedIndex() > 0
                && !this.urlField.getText().isEmpty()
                && OMSUtil.isValidURL(this.urlField.getText()));
    }
    
    /**
     * ResultCallback method - called when the save fails
     */
    @Override
    public void handleError()
    {
        // saveUser disabled the button before sending; re-enabling it lets the user correct the
        // input and retry.
        this.saveButton.setEnabled(true);
    }
    
    /**
     * The saved object goes to the caller's callback first, which must not be null, and the dialog
     * closes after that.
     */
    @Override
    public void handleSuccess(Object object)
    {
        // Pass on
        this.callback.handleSuccess(object);
        
        // Close the dialog on success
        this.closeDialog((WindowEvent)null);
    }
}
