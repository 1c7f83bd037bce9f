/*
 * Builds the name row of an admin editor: a label, a text field limited in length and characters,
 * an active check box, and a track-inventory check box that starts hidden. Both full constructors
 * resolve the allowed-characters key through the given bundle, build the widgets, register the
 * inherited document listener on the field, and then call markEdited. markEdited keeps the panel
 * invalid until the trimmed name is non-empty. populate copies a list item or scheduling calendar
 * into the controls, and getName/setName read and write the text field rather than the component's
 * name property.
 */
package com.norvaza.oms.gui.admin.common;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.product.Product;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.scheduling.common.SchedulingCalendar;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.beans.Beans;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class GenericListItemNamePanel extends OMSEntryPanel {
    /**
     * Maximum length handed to the input filter. initComponents reads it, so each constructor must
     * set it before that call.
     */
    protected int maxLength;
    /**
     * Holds the resolved allowed-characters string from the bundle, not the key itself. A null or
     * empty key is stored unchanged, and at design time it stays null.
     */
    protected String validCharsKey;
    boolean filterFlag;
    
    /**
     * Read by initComponents when the label text is set. Only the five-argument constructor
     * assigns it, and it does so before initComponents; otherwise it stays false.
     */
    boolean showRequiredMark;
    
    public JCheckBox activeCheckBox;
    private JCheckBox trackInventoryCheckBox;
    public JLabel nameLabel;
    public FilteredTextField nameField;
    
    /** Creates a new instance of GenericListItemNamePanel */
    public GenericListItemNamePanel(int maxLength, ResourceBundle globalLabels, boolean filterFlag, String validCharsKey) {
        this.maxLength = maxLength;
        labels = OMSClient.loadLabels();
        if(!Beans.isDesignTime()) {
            // A null or empty key goes to the filter as is. Any other key is looked up, and
            // ResourceBundle.getString throws MissingResourceException if the bundle lacks it.
            if(validCharsKey==null||validCharsKey.isEmpty()) {this.validCharsKey = validCharsKey;
            } else {this.validCharsKey =  globalLabels.getString(validCharsKey);}
        }
        this.filterFlag = filterFlag;
        validProperty = "namePanel";
        initComponents();
        // The inventory box is created in every instance but stays hidden until
        // setTrackInventoryVisible(true) is called.
        trackInventoryCheckBox.setVisible(false);
        nameField.setAutoAdvance(false);
        nameField.getDocument().addDocumentListener(documentListener);
        // Force validation.
        markEdited();
    }
    public GenericListItemNamePanel(int maxLength, ResourceBundle globalLabels, boolean filterFlag) {
        // Defaults the allowed-characters key to the hearing-aid model name key.
        this(maxLength,globalLabels, filterFlag,"HEARING_AID_MODEL_NAME_VALID_CHARS");
    }
    public GenericListItemNamePanel() {
        // Because `labels` is read inside this(...) before any instance code runs, the bundle
        // passed is whatever the shared field holds at that moment.
        this(OMSClient.getMaxAccountingLength(), labels, false,"HEARING_AID_MODEL_NAME_VALID_CHARS");
    }
        
    /**
     * Same steps as the first constructor, but it sets showRequiredMark before initComponents so
     * the label can get its spaced asterisk.
     */
    public GenericListItemNamePanel(int maxLength, ResourceBundle globalLabels, boolean filterFlag, String validCharsKey, boolean showRequiredMark) {
        this.maxLength = maxLength;
        labels = OMSClient.loadLabels();
        if(!Beans.isDesignTime()) {
            if(validCharsKey==null||validCharsKey.isEmpty()) {this.validCharsKey = validCharsKey;
            } else {this.validCharsKey =  globalLabels.getString(validCharsKey);}
        }
        this.filterFlag = filterFlag;
        this.showRequiredMark = showRequiredMark;
        validProperty = "namePanel";
        initComponents();
        trackInventoryCheckBox.setVisible(false);
        nameField.setAutoAdvance(false);
        nameField.getDocument().addDocumentListener(documentListener);
        // Force validation.
        markEdited();
    }
    
    private void initComponents() {
        nameLabel = new JLabel();
        // The filter is built from maxLength, validCharsKey and filterFlag, so constructors must
        // assign all three before calling this method.
        nameField = new FilteredTextField(new InputValidatingFilter(maxLength, validCharsKey, filterFlag));
        activeCheckBox = new JCheckBox();
        trackInventoryCheckBox = new JCheckBox();
        
        setPreferredSize(new Dimension(420, 42));
        setLayout(new java.awt.GridBagLayout());
        
        nameLabel.setHorizontalAlignment(SwingConstants.LEFT);
        // With showRequiredMark, a trailing asterisk gets a space before it, so "Name*" becomes
        // "Name *". A label without a trailing asterisk is left unchanged.
        nameLabel.setText(!showRequiredMark ? labels.getString("LIST_ITEM_NAME_LABEL") : labels.getString("LIST_ITEM_NAME_LABEL").replaceAll("\\*$", " *"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 10);
        add(nameLabel, gridBagConstraints);
        
        nameField.setMinimumSize(new Dimension(250, 24));
        nameField.setPreferredSize(new Dimension(250, 24));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // The field has weight 1.0 and each check box 0.1, so most spare width goes to the field.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 10);
        add(nameField, gridBagConstraints);
        
        activeCheckBox.setText(labels.getString("LIST_ITEM_ACTIVE_LABEL"));
        activeCheckBox.setFont(GuiConstants.plainFont);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new Insets(0, 10, 0, 10);
        add(activeCheckBox, gridBagConstraints);
        
        trackInventoryCheckBox.setText(labels.getString("TRACK_INVENTORY_LABEL"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        add(trackInventoryCheckBox, gridBagConstraints);
    }
    
    @Override
    public void markEdited() {
        // Valid only when the trimmed text has at least one character: "  " is invalid and " a "
        // is valid. The constructors call this once, so a new empty panel starts invalid.
        setValid(nameField.getText().trim().length() > 0);
    }
    
    @Override
    public String getName() {
        // nameField is null until initComponents runs, so this guard returns null in that case
        // rather than throwing. Blank text also maps to null through nullIfBlank.
        String name = nameField!=null && nameField.getText()!=null ? nameField.getText().trim() : null;
        return OMSUtil.nullIfBlank(name);
    }
    
    @Override
    public void setName(String val) {
        // Overrides the component name property: the value goes into the text field, and the
        // resulting document change reaches the listener registered in the constructor.
        nameField.setText(val);
    }
    
    public boolean isActive() {
        return activeCheckBox.isSelected();
    }
    
    public void setActive(boolean val) {
        activeCheckBox.setSelected(val);
    }
    
    public void setActiveEnabled(boolean val) {
        activeCheckBox.setEnabled(val);
    }
    
    /**
     * Reads the inventory box whether or not it is visible.
     */
    public boolean isTrackInventory2() {
        return trackInventoryCheckBox.isSelected();
    }
    
    public void setTrackInventory(boolean val) {
        trackInventoryCheckBox.setSelected(val);
    }
    
    public void setActiveVisible(boolean val) {
        activeCheckBox.setVisible(val);
    }
    
    public void setTrackInventoryVisible(boolean val) {
        trackInventoryCheckBox.setVisible(val);
    }
    
    public void setActiveShown(boolean val) {
        activeCheckBox.setVisible(val);
    }
    
    public void populate(GenericListItem itemValue) {
        // Items that are not Products leave the inventory box as it was.
        setName(itemValue.getDescription());
        setActive(itemValue.isActive());
        if(itemValue instanceof Product) {
            setTrackInventory(((Product)itemValue).isTrackInventory());
            // For a Product the inventory flag is shown read-only. Nothing in this class
            // re-enables the box, so it stays disabled for later populate calls.
            trackInventoryCheckBox.setEnabled(false);
        }
    }
    
    /**
     * The name comes from the calendar's display name, the one a save writes back.
     */
    public void populate(SchedulingCalendar calendar) {
        setName(calendar.getDisplayName());
        setActive(calendar.isActive());
    }

    public void setNameEditable(boolean val) {
        nameField.setEditable(val);
    }

    
}
