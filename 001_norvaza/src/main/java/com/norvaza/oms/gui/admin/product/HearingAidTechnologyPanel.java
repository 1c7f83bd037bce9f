/*
 * Shows a technology chooser, a style chooser and a has-side checkbox in one fixed-size row, and
 * lets callers read and set them. loadOptions fills both choosers with the active entries from the
 * global settings. The setters then select a value, appending it first when it is inactive,
 * because loadOptions skips inactive entries. setFromModel copies all three values from a
 * HearingAidModel. loadOptions has to run before any setter, since it replaces both combo models
 * and would drop an earlier selection.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.HearingAidStyle;
import com.norvaza.oms.common.product.HearingAidTechnology;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSEntryPanel;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;

public class HearingAidTechnologyPanel extends OMSEntryPanel {
    private JCheckBox hasSideCheckBox;
    private JComboBox technologyCombo;
    private JComboBox styleCombo;
    private JLabel technologyLabel;
    private JLabel styleLabel;
    private JLabel sideLabel;

    public HearingAidTechnologyPanel() {
        validProperty = "namePanel";
        initComponents();
        // The font is set after initComponents because the checkbox is created there.
        hasSideCheckBox.setFont(GuiConstants.plainFont);
    }

    @Override
    public void markEdited() {

    }

    private void initComponents() {
        technologyLabel = new JLabel();
        technologyCombo = new JComboBox();
        styleLabel = new JLabel();
        styleCombo = new JComboBox();
        sideLabel = new JLabel();
        hasSideCheckBox = new JCheckBox();

        // Minimum, preferred and maximum sizes are all 480 by 39, so a layout can neither stretch
        // nor shrink the panel.
        setMaximumSize(new java.awt.Dimension(480, 39));
        setMinimumSize(new java.awt.Dimension(480, 39));
        setPreferredSize(new java.awt.Dimension(480, 39));
        // The GridBag grid has three columns and two rows: labels sit in row 0 and the matching
        // inputs in row 1, in the order technology, style, side.
        setLayout(new java.awt.GridBagLayout());

        technologyLabel.setText(labels.getString("HEARING_AID_TECHNOLOGY_LABEL"));
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 10);
        add(technologyLabel, gridBagConstraints);

        technologyCombo.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        // A null minimum and maximum let the combo compute its own limits; only the preferred size
        // is fixed.
        technologyCombo.setMaximumSize(null);
        technologyCombo.setMinimumSize(null);
        technologyCombo.setPreferredSize(new java.awt.Dimension(250, 23));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 10);
        add(technologyCombo, gridBagConstraints);

        styleLabel.setText(labels.getString("HEARING_AID_STYLE_LABEL"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 5, 0);
        add(styleLabel, gridBagConstraints);

        styleCombo.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        styleCombo.setMaximumSize(null);
        styleCombo.setMinimumSize(null);
        styleCombo.setPreferredSize(new java.awt.Dimension(200, 23));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 10);
        add(styleCombo, gridBagConstraints);

        // This label gets no text and only takes up space in the top row of column 2.
        sideLabel.setPreferredSize(new java.awt.Dimension(100, 15));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 5, 0);
        add(sideLabel, gridBagConstraints);

        // The checkbox starts checked until setHasSide or setFromModel changes it.
        hasSideCheckBox.setSelected(true);
        hasSideCheckBox.setText(labels.getString("HAS_SIDE_LABEL"));
        hasSideCheckBox.setPreferredSize(new java.awt.Dimension(92, 24));
        hasSideCheckBox.setRolloverEnabled(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 17, 0, 0);
        add(hasSideCheckBox, gridBagConstraints);
    }

    public void loadOptions() {
        // The entries are collected into sets, so an entry equal to one already added appears only
        // once.
        Set<HearingAidTechnology> technologies = new HashSet<HearingAidTechnology>();
        Set<HearingAidStyle> styles = new HashSet<HearingAidStyle>();
        for (HearingAidTechnology technology : OMSClient.getGlobalSettings().getHearingAidTechnologies()) {
            if (technology.isActive()) 
                technologies.add(technology);
        }
        for (HearingAidStyle style : OMSClient.getGlobalSettings().getHearingAidStyles()) {
            if (style.isActive()) 
                styles.add(style);
        }
        Object[] technologyArray = technologies.toArray();
        Object[] styleArray = styles.toArray();
        // Only the styles are sorted, which needs the HearingAidStyle values to be Comparable with
        // each other. The technologies keep the set's iteration order.
        Arrays.sort(styleArray);
        DefaultComboBoxModel comboModel = new DefaultComboBoxModel(technologyArray);
        technologyCombo.setModel(comboModel);
        comboModel = new DefaultComboBoxModel(styleArray);
        styleCombo.setModel(comboModel);
    }

    public HearingAidTechnology getSelectedTechnology() {
        // Returns null when nothing is selected, for instance when no active technology was
        // loaded.
        return (HearingAidTechnology) technologyCombo.getSelectedItem();
    }

    public void setSelectedTechnology(HearingAidTechnology technology) {
        // A non-editable JComboBox selects an item only when an equal element is in its list, so
        // an inactive technology, which loadOptions skipped, is appended first. The argument must
        // not be null, since isActive is called on it.
        if (!technology.isActive())
            ((DefaultComboBoxModel) technologyCombo.getModel()).addElement(technology);
        technologyCombo.setSelectedItem(technology);
    }

    public HearingAidStyle getSelectedStyle() {
        return (HearingAidStyle) styleCombo.getSelectedItem();
    }

    public void setSelectedStyle(HearingAidStyle style) {
        // Follows the same rule as setSelectedTechnology, applied to styles.
        if (!style.isActive())
            ((DefaultComboBoxModel) styleCombo.getModel()).addElement(style);
        styleCombo.setSelectedItem(style);
    }

    public boolean isHasSide() {
        return hasSideCheckBox.isSelected();
    }

    public void setHasSide(boolean hasSide) {
        hasSideCheckBox.setSelected(hasSide);
    }

    public void setSideVisible(boolean visible) {
        // This hides only the checkbox; its selected state is still what isHasSide returns.
        hasSideCheckBox.setVisible(visible);
    }

    public void setFromModel(HearingAidModel model) {
        // The model's technology and style must be non-null, because both setters call isActive on
        // them.
        setSelectedTechnology(model.getTechnology());
        setSelectedStyle(model.getStyle());
        setHasSide(model.isHasSide());
    }
}
