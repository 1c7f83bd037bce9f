/*
 * Lets the user pick a color with transparency for a claim status, keeps it in selectedColor and
 * shows it in a preview swatch. The constructor builds the components, then takes selectedColor
 * from the status's stored color code, or white when there is no status, and validates. The choose
 * button opens a color chooser tied to a fresh alpha slider. When the user confirms, the chooser
 * color and the slider value are combined into selectedColor. getColorCode turns selectedColor
 * back into a hex code.
 */
package com.norvaza.oms.gui.admin.us.billing;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.us.claim.InsuranceClaimStatus;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.OMSEntryPanel;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

import net.miginfocom.swing.MigLayout;

public class InsuranceClaimStatusColorPanel extends OMSEntryPanel {


    /////////////////////////
    // Members / Fields / Properties
    //////////////////////////////

    private Color selectedColor;
    protected JPanel colorPreview;
    /**
     * Replaced on each chooseColor call, so applyChosenColor always reads the slider that belonged
     * to the dialog just shown.
     */
    protected JSlider alphaSlider;

    /////////////////////////
    // Components
    //////////////////////////////

    private JLabel colorLabel;
    protected JButton chooseButton;


    ////////////////////////////
    // Constructors
    ////////////////////////////

    public InsuranceClaimStatusColorPanel(InsuranceClaimStatus status) {
        super(new MigLayout("insets 0, fillx"));
        buildComponents();

        if (status != null) {
            // The stored code becomes a Color here, and getColorCode converts it back when the
            // value is read for saving.
            selectedColor = OMSUtil.convertColorCodeToColor(status.getColor());
        } else {
            selectedColor = Color.WHITE;
        }

        // The preview is painted from selectedColor here and again in applyChosenColor, so the
        // swatch always matches the value getColorCode returns.
        colorPreview.setBackground(selectedColor);
        markEdited();
    }


    ////////////////////////////
    // EntryPanel Methods
    ////////////////////////////

    /**
     * Marks the panel data as edited and updates components that are enabled based on data.
     */
    @Override
    public void markEdited() {
        // The panel is valid exactly when a color is held, whatever its alpha.
        setValid(selectedColor != null);
    }


    ////////////////////////////
    // Exposed Methods
    ////////////////////////////

    /**
     * Gets the currently selected color as a hex color code.
     *
     * @return The currently selected color code.
     */
    public String getColorCode() {
        return OMSUtil.convertColorToHexColorCode(selectedColor, true);
    }

    private void chooseColor(ActionEvent e) {
        // A new slider is built from the current color for every dialog and kept in the field for
        // applyChosenColor to read.
        alphaSlider = GUIUtil.createAlphaSlider(selectedColor);
        JColorChooser colorChooser = GUIUtil.createColorChooserWithAlpha(selectedColor, alphaSlider);
        GUIUtil.configureSwatchesPanel(colorChooser, alphaSlider);

        // Show the chooser dialog and handle selections.
        if (GUIUtil.showColorChooserDialog(this, colorChooser, labels.getString("CHOOSE_RESOURCE_COLOR_BUTTON_LABEL"))) {
            // Only a confirmed dialog changes the color. A cancelled one leaves selectedColor and
            // the preview as they were.
            applyChosenColor(colorChooser);
            markEdited();
        }
    }

    private void applyChosenColor(JColorChooser colorChooser) {
        // The chooser's color supplies the base, and the slider value supplies the alpha of the
        // stored color.
        selectedColor = GUIUtil.createColorWithAlpha(colorChooser.getColor(), alphaSlider.getValue());
        colorPreview.setBackground(selectedColor);
    }

    ////////////////////////////
    // GUI Methods
    ////////////////////////////

    private void buildComponents() {
        // Initialize each component

        colorLabel = new JLabel(labels.getString("EVENT_TYPE_COLOR_LABEL") + "*");
        add(colorLabel, "wrap");

        // COLOR PANEL //
        colorPreview = new ColorPreviewPanel(this);
        colorPreview.setOpaque(false);
        colorPreview.setBorder(BorderFactory.createLineBorder(Color.GRAY));
        // "split 2" keeps the swatch and the choose button on one row, and "height 24!" and "width
        // 48!" fix the swatch size.
        add(colorPreview, "split 2, growx, height 24!, width 48!");

        // CHOOSE COLOR BUTTON //
        chooseButton = new JButton();
        chooseButton.setIcon(OMSClient.loadIcon("BUTTON_CHOOSE_COLOR_ICON"));
        chooseButton.setText(labels.getString("CHOOSE_COLOR_BUTTON_LABEL"));
        chooseButton.addActionListener(this::chooseColor);
        add(chooseButton, "wrap");
    }
}
