/*
 * Renders a client cell as its text followed by its id in parentheses, adds an icon for quick-add
 * clients or clients in a mapped entity category, and bolds clients whose surname and birthdate
 * match the target client held by a ClientTableModel.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.TargetedClientInformation;

import java.awt.Component;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

public class ClientCellRenderer extends DefaultTableCellRenderer
{
    protected static ImageIcon quickAddIcon = OMSUtil.loadIcon("QUICKADD_ICON");
    protected static ImageIcon schedulingIcon = OMSUtil.loadIcon("SCHEDULING_ICON");
    /**
     * Static, so every instance uses the map given to the most recently constructed renderer.
     */
    protected static Map entityCategoryMap;

    public ClientCellRenderer(Map entityCatMap) {
        entityCategoryMap = entityCatMap;
    }
    
    @Override
    protected void setValue(Object obj)
    {
        if(obj != null)
        {
            TargetedClientInformation clientInformation = (TargetedClientInformation)obj;
            // Example: a client whose toString gives Client A and whose id is 42 shows as Client A
            // (42).
            setText(clientInformation.toString() + " (" + clientInformation.getId() + ")");
        }
    }
    
    @Override
    public Component getTableCellRendererComponent(JTable table,
            Object value, boolean isSelected, boolean hasFocus, int row,
            int column)
    {
        Component component = super.getTableCellRendererComponent(
                table, 
                value, 
                isSelected, 
                hasFocus, 
                row, 
                column);
        
        TableModel tableModel = table.getModel();
        // Icon and font are set only for a ClientTableModel; other models keep the default look.
        if (tableModel instanceof ClientTableModel) {
            ClientTableModel model = (ClientTableModel) tableModel;
        
            TargetedClientInformation targetedClientInformation = model.getTargetInfo();
            TargetedClientInformation client = (TargetedClientInformation)value;
            // Quick-add takes precedence; the scheduling icon needs a non-null map entry for the
            // client's entity category.
            if (client != null && client.isQuickAdd()) {
                setIcon(quickAddIcon);
            } else if (client != null && entityCategoryMap.get(client.getEntityCategory()) != null) {
                setIcon(schedulingIcon);
            } else {
                setIcon(null);
            }

            // Bold only when both surnames are non-null and equal ignoring case and both
            // birthdates are non-null and equal; any null falls back to plain.
            if(targetedClientInformation == null
                    || client == null
                    || targetedClientInformation.getSurname() == null
                    || client.getSurname() == null
                    || targetedClientInformation.getBirthdate() == null
                    || client.getBirthdate() == null
                    || !targetedClientInformation.getSurname().equalsIgnoreCase(client.getSurname())
                    || !targetedClientInformation.getBirthdate().equals(client.getBirthdate()))
            {
                    setFont(GuiConstants.plainFont);
            }
            else
            {
                setFont(GuiConstants.boldFont);
            }
        }
        return component;
    }

}
