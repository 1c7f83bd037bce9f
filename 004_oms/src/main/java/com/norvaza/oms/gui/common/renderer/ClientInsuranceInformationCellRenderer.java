/*
 * Renders an insurance cell as a fresh MigLayout panel painted with the background color given at
 * construction. A ClientInsuranceInformation value shows the insurer name looked up in the global
 * settings, a warning icon when it is inactive, and one card icon for each card photo present. Its
 * tooltip joins the insured notes with image previews of those photos. A String value shows as a
 * plain label, and any other value leaves the panel empty.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.us.client.ClientInsuranceInformation;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.UIConstants;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

/**
 * Renderer for client insurance information list
 */

@SuppressWarnings("serial")
public class ClientInsuranceInformationCellRenderer extends DefaultTableCellRenderer
{
    /**
     * Loaded once for the class and shared by all instances.
     */
    protected static ImageIcon warningIcon = OMSUtil.loadIcon("GENERIC_LIST_ITEM_INACTIVE_ICON");

    protected Color validColor;

    /**
     * A null color leaves validColor null, and setBackground(null) then lets the panel take its
     * parent's background.
     */
    public ClientInsuranceInformationCellRenderer(Color backgroundColor)
    {
        super();

        if (backgroundColor != null)
        {
            this.validColor = backgroundColor;
        }
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean cellHasFocus, int row, int column)
    {
        JPanel clientInsuranceInformationPanel = new JPanel(new MigLayout("insets 0, filly"));

        clientInsuranceInformationPanel.setBackground(validColor);

        if (value != null && value instanceof ClientInsuranceInformation)
        {
            ClientInsuranceInformation clientInsuranceInformation = (ClientInsuranceInformation) value;
            String toolTipText = "";

            // Add insurer name
            JLabel insurerNameLabel = new JLabel(OMSUtil.getGlobalSettings().getInsurer(new InsurerID(clientInsuranceInformation.getInsuredInsurerId(), 1, "", true)).getName());

            insurerNameLabel.setFont(UIConstants.DEFAULT_FONT);
            insurerNameLabel.setForeground(Color.BLACK);
            // Inactive insurance is marked with the warning icon next to the insurer name rather
            // than hidden.
            if (!clientInsuranceInformation.isActive())
            {
                insurerNameLabel.setIcon(warningIcon);
            }

            if (clientInsuranceInformation.getInsuredNotes() != null && !clientInsuranceInformation.getInsuredNotes().trim().isEmpty())
            {
                // Each CR or LF becomes <br>, so "A\r\nB" turns into "A<br><br>B"; when a card
                // photo is available, two more breaks separate the notes from the image previews
                // added below.
                toolTipText = clientInsuranceInformation.getInsuredNotes().replaceAll("[\r\n]", "<br>") + ((clientInsuranceInformation.isInsuranceCardPhotoAvailable()) ? "<br><br>" : "");
            }

            // Pads the preferred size by 20 on each axis, as in the other renderers, and passes it
            // as the MigLayout width and height.
            String width = Double.toString(insurerNameLabel.getPreferredSize().getWidth() + 20);
            String height = Double.toString(insurerNameLabel.getPreferredSize().getHeight() + 20);

            clientInsuranceInformationPanel.add(insurerNameLabel, "gapleft 5, w " + width + ", h " + height);


            // Each photo side adds its own icon and appends its own preview, so two photos give
            // two icons and two previews in order, front then back.
            if (clientInsuranceInformation.getInsuranceCardPhotoFront() != null)
            {
                JLabel insuranceCardPhotoFrontLabel = new JLabel();
                insuranceCardPhotoFrontLabel.setIcon(OMSUtil.loadIcon("INSURANCE_CARD_MENU_ICON"));
                clientInsuranceInformationPanel.add(insuranceCardPhotoFrontLabel);
                toolTipText += GUIUtil.generateImageToolTipText(clientInsuranceInformation.getInsuranceCardPhotoFront(), 330, 200);
            }

            if (clientInsuranceInformation.getInsuranceCardPhotoBack() != null)
            {
                JLabel insuranceCardPhotoBackLabel = new JLabel();
                insuranceCardPhotoBackLabel.setIcon(OMSUtil.loadIcon("INSURANCE_CARD_MENU_ICON"));
                clientInsuranceInformationPanel.add(insuranceCardPhotoBackLabel);
                toolTipText += GUIUtil.generateImageToolTipText(clientInsuranceInformation.getInsuranceCardPhotoBack(), 330, 200);
            }

            // Add the tool tip
            if (!toolTipText.isEmpty())
            {
                // Wrapping the text in html makes Swing render the br tags and images, and the
                // empty check avoids a blank tooltip.
                clientInsuranceInformationPanel.setToolTipText("<html>" + toolTipText + "</html>");
            }
        }
        else if (value != null && value instanceof String)
        {
            // Unlike the insurer label above, this plain string label has no left gap.
            JLabel insurerNameLabel = new JLabel((String) value);

            insurerNameLabel.setFont(UIConstants.DEFAULT_FONT);
            insurerNameLabel.setForeground(Color.BLACK);

            String width = Double.toString(insurerNameLabel.getPreferredSize().getWidth() + 20);
            String height = Double.toString(insurerNameLabel.getPreferredSize().getHeight() + 20);

            clientInsuranceInformationPanel.add(insurerNameLabel, "w " + width + ", h " + height);
        }


        // The panel is never reused, so nothing from an earlier cell carries over.
        return clientInsuranceInformationPanel;
    }
}
