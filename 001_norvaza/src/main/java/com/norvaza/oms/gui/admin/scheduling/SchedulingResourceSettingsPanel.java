/*
 * Offers a form panel for a scheduling resource's type, location, colour, abbreviation and
 * double-booking flag. The constructor builds the widgets and fills both combo boxes, each with a
 * "please select" placeholder at index 0. If a resource was given, it then copies that resource's
 * values into the widgets and calls markEdited to set the first validity state. Validity needs
 * real selections in both combos, a non-null colour and an abbreviation of at most seven
 * characters. Changing a combo or confirming a colour recomputes it. The double-booking checkbox
 * writes straight into the edited resource instead of affecting validity.
 */
package com.norvaza.oms.gui.admin.scheduling;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.TextInputFilter;
import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.scheduling.common.SchedulingColor;
import com.norvaza.scheduling.common.SchedulingLocation;
import com.norvaza.scheduling.common.SchedulingResource;
import com.norvaza.scheduling.common.SchedulingResourceType;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

public class SchedulingResourceSettingsPanel extends OMSEntryPanel {

    protected SchedulingResource resource;
    /**
     * Used only to preselect the location combo; if a resource is given, its own location replaces
     * that choice right after.
     */
    protected Integer locationId;
    /**
     * White until a resource's colour code or a colour picked in the chooser replaces it.
     */
    protected Color color = Color.WHITE;
    protected JButton chooseColorButton;
    protected JPanel colorPreviewPanel;
    /**
     * Recreated each time the chooser opens; applyChosenColor reads its value as the alpha of the
     * chosen colour.
     */
    protected JSlider alphaSlider;
    protected JCheckBox doubleBookingCheckBox;
    protected JComboBox resourceTypeComboBox;
    protected JComboBox locationComboBox;
    protected JLabel resourceTypeLabel;
    protected JLabel tripLabel;
    protected JLabel colorLabel;
    protected JLabel abbreviationLabel;
    protected JTextField abbreviationField;


    public SchedulingResourceSettingsPanel(SchedulingResource resource, Integer locationId) {
        super(new MigLayout("fill, insets 5","[fill, grow]unrel[fill, grow]","[]unrel[]unrel[]unrel[]unrel[]"));
        this.resource = resource;
        this.locationId = locationId;
        
        initComponents();
        // Both loaders replace the combo models, so they run after initComponents and before the
        // select calls below, which search those models. loadResourceTypes also reads the resource
        // field, which is assigned above.
        loadResourceTypes();
        loadLocations();
        if (this.resource != null) {
            setDoubleBookingAllowed(this.resource.isDoubleBookingAllowed());
            selectResourceType(this.resource.getResourceTypeId());
            selectLocation(this.resource.getLocationId());
            setColorFromCode(this.resource.getSchedulingColor().getColorCode());
            if(this.resource.getAbbreviation()!= null){
                setAbbreviation(this.resource.getAbbreviation());
            }
        }
        // Without web-app components the label and field are hidden; their "hidemode 3" constraint
        // makes hidden ones take no layout space.
        abbreviationLabel.setVisible(OMSClient.isWebAppComponentsVisible());
        abbreviationField.setVisible(OMSClient.isWebAppComponentsVisible());
        // Sets the first validity state from whatever the constructor selected and filled in.
        markEdited();
    }
    
    protected void initComponents() {
        resourceTypeLabel = new JLabel();
        resourceTypeLabel.setText(labels.getString("SCHEDULING_EVENT_RESOURCE_TYPE_LABEL"));
        add(resourceTypeLabel);

        tripLabel = new JLabel();
        tripLabel.setText(labels.getString("TRIP_LABEL"));
        add(tripLabel, "wrap");

        resourceTypeComboBox = new JComboBox();
        resourceTypeComboBox.setFont(GuiConstants.plainFont);
        resourceTypeComboBox.setPreferredSize(new Dimension(190,24));
        // A new resource-type selection recomputes validity; the location combo below does the
        // same.
        resourceTypeComboBox.addActionListener(this::onResourceTypeChanged);
        add(resourceTypeComboBox);

        locationComboBox = new JComboBox();
        locationComboBox.setFont(GuiConstants.plainFont);
        locationComboBox.setPreferredSize(new Dimension(190,24));
        locationComboBox.addActionListener(this::onLocationChanged);
        add(locationComboBox, "wrap");

        colorLabel = new JLabel(labels.getString("EVENT_TYPE_COLOR_LABEL"));
        add(colorLabel, "wrap");

        colorPreviewPanel = new ColorPreviewPanel(this);
        colorPreviewPanel.setOpaque(false);
        colorPreviewPanel.setBorder(BorderFactory.createLineBorder(Color.GRAY));
        // "split 2" puts the fixed 48x24 preview and the choose button on one row.
        add(colorPreviewPanel, "split 2, growx, height 24!, width 48!");

        chooseColorButton = new JButton();
        chooseColorButton.setIcon(OMSClient.loadIcon("BUTTON_CHOOSE_COLOR_ICON"));
        chooseColorButton.setText(labels.getString("CHOOSE_COLOR_BUTTON_LABEL"));
        chooseColorButton.addActionListener(this::onChooseColor);
        add(chooseColorButton, "wrap");

        abbreviationLabel = new JLabel();
        abbreviationLabel.setText(labels.getString("SCHEDULING_EVENT_RESOURCE_ABBREVIATION_LABEL"));
        add(abbreviationLabel, "wrap, hidemode 3");

        // markEdited separately requires the text to be at most seven characters.
        abbreviationField = new FilteredTextField(new TextInputFilter(7));
        abbreviationField.setFont(GuiConstants.plainFont);
        abbreviationField.setPreferredSize(GuiConstants.size190x24);
        add(abbreviationField, "hidemode 3");

        doubleBookingCheckBox = new JCheckBox() ;
        doubleBookingCheckBox.setText(labels.getString("DOUBLE_BOOKING_ALLOWED_LABEL"));
        // A null preferred size makes the checkbox size itself from its text and font.
        doubleBookingCheckBox.setPreferredSize(null);
        doubleBookingCheckBox.setFont(GuiConstants.plainFont);
        doubleBookingCheckBox.addActionListener(this::onDoubleBookingChanged);
        add(doubleBookingCheckBox);

        add(new JLabel());
    }

    /**
     * Lists the active resource types from global settings, plus an inactive one only in the case
     * the inline comment names. They are sorted by their natural ordering, and an id-0 "please
     * select" entry is placed first and selected. For example, if the resource uses inactive type
     * 5, then type 5 is listed, while another inactive type 6 is left out.
     */
    public void loadResourceTypes() {
        Set<SchedulingResourceType> allTypes = OMSClient.getGlobalSettings().getSchedulingResourceTypes();
        Set<SchedulingResourceType> typesSet = new HashSet<>();
        for (SchedulingResourceType type : allTypes) {
            // an inactive type is only listed when it is the resource's own, still inactive type
            if (!type.isActive()) {
                if (resource == null || type.getResourceTypeId() != resource.getResourceTypeId()
                        || settings.getSchedulingResourceTypeById(resource.getResourceTypeId()).isActive()) {
                    continue;
                }
            }
            typesSet.add(type);
        }
        Object[] types = typesSet.toArray();
        Arrays.sort(types);
        DefaultComboBoxModel model = new DefaultComboBoxModel(types);
        resourceTypeComboBox.setModel(model);
        // The placeholder sits at index 0, which getSelectedResourceType maps to null and
        // markEdited treats as no choice.
        resourceTypeComboBox.insertItemAt(new SchedulingResourceType(0L, labels.getString("PLEASE_SELECT_LABEL"), true),0);
        resourceTypeComboBox.setSelectedIndex(0);
    }
    
    /**
     * Lists only the locations whose ids are among the current user's monitored ids, sorts them,
     * adds the placeholder at index 0, then selects the entry global settings return for
     * locationId.
     */
    public void loadLocations() {
        Set<SchedulingLocation> allLocations = settings.getSchedulingLocations();
        List<SchedulingLocation> locations = new ArrayList<>();
        for (SchedulingLocation location : allLocations) {
            if (OMSClient.getCurrentUser().getMonitoredSchedulingLocationIds().contains(location.getLocationId())) {
                locations.add(location);
            }
        }
        Object[] locs = locations.toArray();
        Arrays.sort(locs);
        DefaultComboBoxModel model = new DefaultComboBoxModel(locs);
        locationComboBox.setModel(model);
        locationComboBox.insertItemAt(new SchedulingLocation(0, labels.getString("PLEASE_SELECT_LABEL"), null, null, null),0);
        locationComboBox.setSelectedItem(OMSClient.getGlobalSettings().getSchedulingLocation(locationId));
    }
    
    private void onChooseColor(final ActionEvent event) {
        // The slider is seeded with the current colour so the chooser opens on it.
        alphaSlider = GUIUtil.createAlphaSlider(color);
        JColorChooser colorChooser = GUIUtil.createColorChooserWithAlpha(color, alphaSlider);
        GUIUtil.configureSwatchesPanel(colorChooser, alphaSlider);
        String colorLabel = labels.getString("CHOOSE_RESOURCE_COLOR_BUTTON_LABEL");

        // The colour changes and validity is recomputed only when the dialog is confirmed;
        // cancelling keeps the old colour.
        if (GUIUtil.showColorChooserDialog(this, colorChooser, colorLabel)) {
            applyChosenColor(colorChooser);
            markEdited();
        }
    }

    private void applyChosenColor(JColorChooser colorChooser) {
        // Combines the chooser's RGB with the slider's alpha value.
        color = GUIUtil.createColorWithAlpha(colorChooser.getColor(), alphaSlider.getValue());
        colorPreviewPanel.setBackground(color);
    }
    
    @Override
    public void markEdited() {
        // "> 0" rejects both the placeholder (index 0) and no selection (-1).
        setValid(
                resourceTypeComboBox.getSelectedIndex() > 0 &&
                locationComboBox.getSelectedIndex() > 0 &&
                color != null &&
                abbreviationField.getText().length()<=7
        );
    }
    
    /**
     * Returns null for the placeholder, so callers get either a real type or null.
     */
    public SchedulingResourceType getSelectedResourceType() {
        if (resourceTypeComboBox.getSelectedIndex() == 0) {
            return null;
        }
        return (SchedulingResourceType) resourceTypeComboBox.getSelectedItem();
    }
    
    /**
     * Scans the whole model and selects each match, so the last match wins; with no match, the
     * selection is left unchanged.
     */
    public void selectResourceType(int typeId) {
        for (int i=0; i<resourceTypeComboBox.getModel().getSize(); i++) {
            if (((SchedulingResourceType) resourceTypeComboBox.getModel().getElementAt(i)).getResourceTypeId() == typeId) {
                resourceTypeComboBox.setSelectedIndex(i);
            }
        }
    }
   
    public boolean isDoubleBookingAllowed() {
        return doubleBookingCheckBox.isSelected();
    }

    public void setDoubleBookingAllowed(boolean doubleBookingAllowed) {
        doubleBookingCheckBox.setSelected(doubleBookingAllowed);
    }

    public SchedulingLocation getSelectedLocation() {
        if (locationComboBox.getSelectedIndex() == 0) {
            return null;
        }
        return (SchedulingLocation) locationComboBox.getSelectedItem();
    }

    /**
     * Same linear search as selectResourceType, applied to the location model.
     */
    public void selectLocation(int locationId) {
        for (int i=0; i<locationComboBox.getModel().getSize(); i++) {
            if (((SchedulingLocation) locationComboBox.getModel().getElementAt(i)).getLocationId() == locationId) {
                locationComboBox.setSelectedIndex(i);
            }
        }
    }

    /**
     * Only the colour code is filled in; the other three SchedulingColor arguments are null.
     */
    public SchedulingColor getSchedulingColor(){
        String colorCode = OMSUtil.convertColorToHexColorCode(color, true);
        return new SchedulingColor(null, null,null, colorCode);
    }
    
    /**
     * Updates both the stored colour and the preview, so getSchedulingColor and the display stay
     * in step.
     */
    public void setColorFromCode(String colorCode){
        color = OMSUtil.convertColorCodeToColor(colorCode);
        colorPreviewPanel.setBackground(color);
    }
    
    private void onResourceTypeChanged(ActionEvent event) {
        markEdited();
    }

    private void onLocationChanged(ActionEvent event) {
        markEdited();
    }

    /**
     * When editing, the flag is written into the given resource object at once. For a new
     * resource, it lives only in the checkbox and is read through isDoubleBookingAllowed.
     */
    private void onDoubleBookingChanged(ActionEvent event) {
        if (resource != null) {
            resource.setDoubleBookingAllowed(doubleBookingCheckBox.isSelected());
        }
    }

    private void setAbbreviation(String abbreviation){
        abbreviationField.setText(abbreviation);
    }

    public String getAbbreviation(){
        return abbreviationField.getText();
    }
}
