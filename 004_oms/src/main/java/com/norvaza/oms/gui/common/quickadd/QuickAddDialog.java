/*
 * Builds a dialog for creating a new quick-add client or editing a given one, around a details
 * panel whose class can be chosen by name. The panel class is loaded reflectively through a fixed
 * seven-argument constructor, and the default class is used if that fails. The dialog reacts to
 * the panel's property changes. Validity enables Create, while referrer and grouping clicks call
 * abstract methods that subclasses implement along with Create and Cancel. An alternate-contact
 * button shows or hides the panel's alternate contact section, and the grouping field shows the
 * client's group descriptions or a gray prompt.
 */
package com.norvaza.oms.gui.common.quickadd;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.Country;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.marketing.ClientGroup;
import com.norvaza.oms.common.marketing.ClientGroupingClient;
import com.norvaza.oms.gui.common.OMSDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.lang.reflect.ConstructorUtils;
import org.apache.log4j.Logger;

public abstract class QuickAddDialog extends OMSDialog implements PropertyChangeListener {
    /**
     * These icons are loaded once, when the class loads, and shared by all instances.
     */
    protected static ImageIcon saveIcon = OMSUtil.loadIcon("BUTTON_SAVE_ICON");
    protected static ImageIcon cancelIcon = OMSUtil.loadIcon("BUTTON_CANCEL_ICON");
    protected static ImageIcon informationIcon = OMSUtil.loadIcon("DIALOG_INFORMATION_ICON");
    protected static ImageIcon promptIcon = OMSUtil.loadIcon("DIALOG_PROMPT_ICON");

    private static final Logger logger = Logger.getLogger(QuickAddDialog.class);

    /**
     * Used when no panel class name is given, and as the fallback when the named class cannot be
     * built.
     */
    private static final String QUICK_ADD_DETAILS_PANEL_CLASS_NAME_DEFAULT = "com.norvaza.oms.gui.common.quickadd.QuickAddDetailsPanel";

    protected QuickAddDetailsPanel quickAddDetailsPanel;
    /**
     * The client being created or edited; the details panel is given this same object.
     */
    protected Client quickAdd;
    protected JButton createButton;
    protected JButton alternateContactButton;
    protected long defaultLocationId;
        
    private String quickAddDetailsPanelClassName;

    
    /**
     * A null aQuickAdd starts a new client flagged as a quick add; otherwise the given client is
     * edited. A null class name selects the default panel class. quickAdd and guiLabels must be
     * set before initComponents, which uses both for the title and the panel.
     */
    public QuickAddDialog(Frame parent, boolean modal, Client aQuickAdd, long defaultLocationId, 
            boolean isEmailAddressRequired, boolean isDoNotMail, boolean isDoNotSendCommercialMessages, 
            boolean isDefaultCreatePatientLocationPleaseSelect, ResourceBundle guiLabels, Set<Integer> userLocationIds, 
            String quickAddDetailsPanelClassName) {
        super(parent, modal);

        this.defaultLocationId = defaultLocationId;
        this.guiLabels = guiLabels;
        this.quickAddDetailsPanelClassName = quickAddDetailsPanelClassName != null ? quickAddDetailsPanelClassName : QUICK_ADD_DETAILS_PANEL_CLASS_NAME_DEFAULT;

        if (aQuickAdd == null) {
            quickAdd = new Client();
            quickAdd.setQuickAdd(true);
        }
        else {
            quickAdd = aQuickAdd;
        }

        initComponents(userLocationIds, isDefaultCreatePatientLocationPleaseSelect);

        // The panel receives the client and the three flags only after it has been built.
        quickAddDetailsPanel.setQuickAdd(quickAdd);
        quickAddDetailsPanel.setEmailAddressRequired(isEmailAddressRequired);
        quickAddDetailsPanel.setDoNotMail(isDoNotMail);
        quickAddDetailsPanel.setDoNotSendCommercialMessages(isDoNotSendCommercialMessages);
        
        // The label follows the alternate contact section's visibility after setup: Remove if it
        // is visible, Add otherwise.
        alternateContactButton.setText(quickAddDetailsPanel.getAltContactPanel().isVisible() ? guiLabels.getString("REMOVE_ALTERNATE_CONTACT_BUTTON") : guiLabels.getString("ADD_ALTERNATE_CONTACT_BUTTON"));
        pack();
        // Grouping text is filled in after pack, from the client's current groups.
        setGroupingText();
    }

    private void initComponents(Set<Integer> userLocationIds, boolean isDefaultCreatePatientLocationPleaseSelect) {
        // A client whose id is 0 gets the create title, and any other id gets the edit title.
        setTitle(quickAdd.getId() == 0 ? guiLabels.getString("CREATE_QUICKADD_DIALOG_TITLE") : guiLabels.getString("EDIT_QUICKADD_DIALOG_TITLE"));
        
        JPanel mainPanel = new JPanel(new MigLayout("center, gap 0, ins 0"));
        
        // the location is required when input field 3 has required status 2
        boolean locationRequired = gs.getInputField(3L).getRequiredStatus() == 2L;
        boolean defaultLocationIsPleaseSelect = isDefaultCreatePatientLocationPleaseSelect;
        
        Set<Trip> someTrips = new HashSet<Trip>();
        // Each Integer id is unboxed, so a null entry throws NullPointerException. The set
        // collects the trip of each id's scheduling location.
        for (int ulId : userLocationIds) {
            someTrips.add(gs.getTrip(gs.getSchedulingLocation(ulId).getTripId()));
        }
        
        // The two arrays must match position by position. invokeExactConstructor only finds a
        // constructor whose declared parameter types are exactly these, so a panel class must
        // declare Collection (not Set) and primitive long and boolean. The location id is boxed
        // here and matched against long.class.
        Object constructorArgs[] = { guiLabels, locationRequired, Long.valueOf(defaultLocationId), gs.getDefaultCountry(), someTrips, quickAdd, defaultLocationIsPleaseSelect };
        Class paramTypes[] = { ResourceBundle.class, boolean.class, long.class, Country.class, Collection.class, Client.class, boolean.class };
        
        try {
            // Any failure, including a class that is not a QuickAddDetailsPanel, is logged and the
            // default panel class is used instead.
            quickAddDetailsPanel = (QuickAddDetailsPanel) ConstructorUtils.invokeExactConstructor(Class.forName(quickAddDetailsPanelClassName), constructorArgs, paramTypes);
        } catch (Exception e) {
            logger.error("Unable to instantiate QuickAddDetailsPanel", e);
            try {
                quickAddDetailsPanel = (QuickAddDetailsPanel) ConstructorUtils.invokeExactConstructor(Class.forName(QUICK_ADD_DETAILS_PANEL_CLASS_NAME_DEFAULT), constructorArgs, paramTypes);
            } catch (Exception defaultException) {
                // If even the default class cannot be built, constructing the dialog fails with
                // this exception.
                throw new IllegalStateException("Unable to instantiate QuickAddDetailsPanel", defaultException);
            }
        }
        
        // Registered so that the panel's validity, referrer and grouping events reach
        // propertyChange.
        quickAddDetailsPanel.addPropertyChangeListener(this);
        mainPanel.add(quickAddDetailsPanel, "grow, wrap");

        JPanel buttonsPanel = new JPanel(new MigLayout("center, ins 5 n 10 n"));

        JButton cancelButton = new JButton(guiLabels.getString("CANCEL_BUTTON"), cancelIcon);

        alternateContactButton = new JButton();
        // Height is raised by the save icon's height so this icon-less button matches the height
        // of the icon buttons.
        alternateContactButton.setPreferredSize(new Dimension((int)alternateContactButton.getPreferredSize().getWidth(), (int)alternateContactButton.getPreferredSize().getHeight() + saveIcon.getIconHeight()));

        createButton = new JButton(guiLabels.getString("CREATE_BUTTON"), saveIcon);
        // Stays disabled until the panel reports a valid state through QUICKADD_VALID_PROPERTY.
        createButton.setEnabled(false);

        createButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                createButtonActionPerformed();
            }
        });

        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed();
            }
        });

        alternateContactButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                alternateContactButtonActionPerformed();
            }
        });

        buttonsPanel.add(createButton);
        buttonsPanel.add(cancelButton, "gapleft 1");
        buttonsPanel.add(alternateContactButton, "gapleft 10");

        mainPanel.add(buttonsPanel, "grow");

        add(mainPanel);
    } 

    protected abstract void createButtonActionPerformed();
    protected abstract void cancelButtonActionPerformed();
    protected abstract void showReferrerDialog();
    protected abstract void showClientGroupSelectionDialog();

    /**
     * Toggles the alternate contact section and the button label together. It then packs so the
     * dialog resizes to the section, and revalidates with the section in its new state.
     */
    private void alternateContactButtonActionPerformed() {
        if (quickAddDetailsPanel.getAltContactPanel().isVisible()) {
            quickAddDetailsPanel.getAltContactPanel().setVisible(false);
            alternateContactButton.setText(guiLabels.getString("ADD_ALTERNATE_CONTACT_BUTTON"));
        }
        else {
            quickAddDetailsPanel.getAltContactPanel().setVisible(true);
            alternateContactButton.setText(guiLabels.getString("REMOVE_ALTERNATE_CONTACT_BUTTON"));
        }

        pack();
        quickAddDetailsPanel.validateEntries();
    }

    /**
     * Other property names are ignored; the valid property's new value must be a Boolean.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals(QuickAddDetailsPanel.QUICKADD_VALID_PROPERTY)) {
            boolean isValid = ((Boolean)evt.getNewValue()).booleanValue();
            createButton.setEnabled(isValid);
        }
        else if (evt.getPropertyName().equals(QuickAddDetailsPanel.QUICKADD_REFERRER_CLICKED_PROPERTY)) {
            // The referrer dialog runs first, then the panel is revalidated so validity reflects
            // whatever that dialog changed.
            showReferrerDialog();
            quickAddDetailsPanel.validateEntries();
        }
        else if (evt.getPropertyName().equals(QuickAddDetailsPanel.QUICKADD_GROUPING_CLICKED_PROPERTY)) {
            // Unlike the referrer case, no revalidation follows here.
            showClientGroupSelectionDialog();
        }
    }

    /**
     * With no groups, the field shows a gray click-to-select prompt. Otherwise descriptions are
     * joined in list order, so groups A and B give "A, B". Group ids that resolve to null are
     * skipped, so if none resolve the field is empty but black.
     */
    protected void setGroupingText() {
        if (quickAdd.getClientGroupingClients() == null || quickAdd.getClientGroupingClients().isEmpty()) {
            quickAddDetailsPanel.setGrouping(guiLabels.getString("CLICK_TO_SELECT_LABEL"));
            quickAddDetailsPanel.setGroupingTextColor(Color.gray);
        }
        else {
            StringBuilder groups = new StringBuilder("");
            ClientGroup group;
            for (ClientGroupingClient clientGroupingClient : quickAdd.getClientGroupingClients()) {
                group = gs.getClientGroup(clientGroupingClient.getGroupId());
                if (group != null) {
                    // The separator is added only once text exists, so no leading comma appears
                    // even after skipped groups.
                    groups.append(groups.length() > 0 ? ", " : "").append(group.getDescription());
                }
            }

            quickAddDetailsPanel.setGrouping(groups.toString());
            quickAddDetailsPanel.setGroupingTextColor(Color.black);
        }
    }

    /**
     * These setters write straight into the panel's text fields, for example to prefill a new
     * client.
     */
    public void setGivenName(String givenName) {
        quickAddDetailsPanel.getGivenName().setText(givenName);
    }

    public void setSurname(String surname) {
        quickAddDetailsPanel.getSurname().setText(surname);
    }

    public void setEmailAddress(String emailAddress) {
        quickAddDetailsPanel.getEmailAddress().setText(emailAddress);
    }

    /**
     * The parent is re-enabled and refocused before this dialog is hidden and disposed.
     */
    protected void closeDialog() {
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }
}
