/*
 * Renders a client group cell as a fresh MigLayout panel holding the group description and, where
 * needed, a tag on the right. The value may be a ClientGroupingClient, whose group is looked up by
 * id in the shared settings, a CheckBoxItem wrapping a ClientGroup, which adds a check or blank
 * icon, or a ClientGroup itself. The tag shows the client's group notes, or a "note required"
 * label when the group needs an id and no notes exist.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.marketing.ClientGroup;
import com.norvaza.oms.common.marketing.ClientGroupingClient;
import com.norvaza.oms.gui.common.CheckBoxItem;
import com.norvaza.oms.gui.common.UIConstants;
import com.norvaza.oms.gui.common.styled.PlainTagLabel;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

/**
 * Renderer for clients in the group
 */
@SuppressWarnings("serial")
public class ClientGroupingClientCellRenderer extends DefaultTableCellRenderer
{
    /**
     * These static fields are filled once when the class loads, so every instance shares the
     * settings, icons and labels read at that time.
     */
    protected static GlobalSettings gs = OMSUtil.getGlobalSettings();
    protected static ImageIcon blankIcon = OMSUtil.loadIcon("BLANK_ICON");
    protected static ImageIcon selectionIcon = OMSUtil.loadIcon("CHECK_ITEM_ICON");
    protected static ResourceBundle guiLabels = OMSUtil.getGuiLabels();

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean cellHasFocus, int row, int column)
    {
        JPanel clientGroupingPanel = new JPanel(new MigLayout("insets 0, fillx"));

        if (value != null)
        {
            CheckBoxItem item = null;
            ClientGroupingClient clientGroupingClient = null;
            ClientGroup clientGroup = null;


            if (value instanceof ClientGroupingClient)
            {
                clientGroupingClient = (ClientGroupingClient) value;
                clientGroup = gs.getClientGroup(clientGroupingClient.getGroupId());
            }
            else if (value instanceof CheckBoxItem)
            {
                item = (CheckBoxItem) value;
                clientGroup = (ClientGroup) item.getObject();
            }
            else
            {
                // Any value that is not a ClientGroup here fails the cast with a
                // ClassCastException.
                clientGroup = (ClientGroup) value;
            }

            String width = "";
            String height = "";

            // Add the client group description

            JLabel clientGroupDescLabel = new JLabel();
            clientGroupDescLabel.setFont(UIConstants.DEFAULT_FONT);
            clientGroupDescLabel.setText(clientGroup.getDescription());

            if (value instanceof CheckBoxItem)
            {
                // An unselected item gets the blank icon, which keeps its text lined up with the
                // selected items that show the check icon.
                clientGroupDescLabel.setIcon((item.isSelected()) ? selectionIcon : blankIcon);
            }

            // Pads the preferred size by 20 on each axis; a 120 by 16 label gives the constraint
            // "w 140.0, h 36.0".
            width = Double.toString(clientGroupDescLabel.getPreferredSize().getWidth() + 20);
            height = Double.toString(clientGroupDescLabel.getPreferredSize().getHeight() + 20);

            clientGroupingPanel.add(clientGroupDescLabel, "w " + width + ", h " + height   + ", left, gapleft 5, grow");


            PlainTagLabel groupNotesLabel = null;

            // Only a ClientGroupingClient value can supply notes, and a notes string that is empty
            // counts as no notes, so the required label can take over.
            if ((clientGroupingClient != null) && (clientGroupingClient.getGroupNotes() != null) && !clientGroupingClient.getGroupNotes().isEmpty())
            {
                groupNotesLabel = new PlainTagLabel(UIConstants.CLIENT_GROUP_TAG_COLOR, clientGroupingClient.getGroupNotes());
            }
            else if (clientGroup.isIdRequired())
            {
                groupNotesLabel = new PlainTagLabel(UIConstants.CLIENT_GROUP_TAG_COLOR, guiLabels.getString("GROUP_NOTE_REQUIRED_LABEL"));
            }

            // With no notes and no id requirement, the cell shows only the description.
            if (groupNotesLabel != null)
            {
                groupNotesLabel.setFont(UIConstants.DEFAULT_FONT);

                width = Double.toString(groupNotesLabel.getPreferredSize().getWidth() + 20);
                height = Double.toString(groupNotesLabel.getPreferredSize().getHeight() + 20);

                clientGroupingPanel.add(groupNotesLabel, "w " + width + ", h " + height   + ", right, gapright 5");
            }
        }

        // A null value returns an empty panel.
        return clientGroupingPanel;
    }
}
