/*
 * Provides a wizard page where the user picks the marketing automation platform from a combo box
 * whose first entry is a please-select placeholder. The platform type is the combo index shifted
 * down by one, so the placeholder maps to -1. Property change listeners are kept in this panel's
 * own PropertyChangeSupport, which is created on first registration.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import net.miginfocom.swing.MigLayout;

public class MarketingAutomationPlatformTypePanel extends ResultPanel {

    private JComboBox platformComboBox;
    PropertyChangeSupport propertyChangeSupport;

    public MarketingAutomationPlatformTypePanel() {
        super(new MigLayout("insets 0, fillx", "", "[]10[]"));
        this.buildLayout();
        populatePlatformOptions();
    }

    private void buildLayout() {
        this.add(new HtmlBannerPanel(null, this.labels.getString("MARKETING_AUTOMATION_SETUP_WIZARD_PLATFORM_LABEL"),
                MarketingAutomationSetupWizardDialog.bannerInformationIcon, 7, GuiConstants.titledPaddedBorder,
                GuiConstants.whiteG), "growx, span 2, wrap");

        JLabel platformLabel = new JLabel(labels.getString("PLATFORM_LABEL"));
        platformLabel.setFont(GuiConstants.plainFont);
        this.add(platformLabel);

        platformComboBox = new JComboBox<>();
        platformComboBox.setFont(GuiConstants.plainFont);
        platformComboBox.addActionListener(new PlatformTypePanelListener(this));
        this.add(platformComboBox, "pushx, growx");
    }

    private void populatePlatformOptions() {
        List<String> platformOptions = new ArrayList<String>();
        platformOptions.add(this.labels.getString("PLEASE_SELECT_LABEL"));
        platformOptions.add(this.labels.getString("MARKETING_AUTOMATION_PLATFORM_TYPE_0"));
        this.platformComboBox.setModel(new DefaultComboBoxModel(platformOptions.toArray()));
        // The page starts on the placeholder, so getPlatformType returns -1 until a platform is
        // chosen.
        this.platformComboBox.setSelectedIndex(0);
    }

    public int getPlatformType() {
        // Index 0 gives -1, and index 1 gives platform type 0.
        return platformComboBox.getSelectedIndex() - 1;
    }

    public void setPlatformType(Integer platformType) {
        if (platformType != null) {
            // For example, setPlatformType(0) selects index 1; a null value leaves the current
            // selection unchanged.
            platformComboBox.setSelectedIndex(platformType + 1);
        }
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // The support is created lazily on the first listener. Listeners added here hear only
        // events fired through this support, not through the component's built-in listener list.
        if (this.propertyChangeSupport == null) {
            this.propertyChangeSupport = new PropertyChangeSupport(this);
        }
        this.propertyChangeSupport.addPropertyChangeListener(listener);
    }


    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        this.propertyChangeSupport.removePropertyChangeListener(listener);
    }
}
