/*
 * Renders a table cell from a map with a Boolean "notForResale" and a String "notes": a blue demo
 * badge first when the flag is true, then the notes in 12-point plain Dialog. A new panel is built
 * on every call, and values that are not maps give an empty panel.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.banner.ColoredLabel;

import java.awt.Component;
import java.awt.Font;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

public class NotesCellRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
                                   boolean isSelected, boolean hasFocus, int row, int column) {
        JPanel component = new JPanel(new MigLayout("aligny center", "2[]0[]", "[]"));
        
        if(value != null && value instanceof HashMap){
            @SuppressWarnings("unchecked")
            HashMap<String, Object> valueMap = (HashMap<String, Object>) value; 
            Font font = new Font("Dialog", Font.PLAIN, 12);
            
            // Add Demo label only if not for resale
            if ((Boolean) valueMap.get("notForResale")) {
                ColoredLabel demoLabel =
                        new ColoredLabel( GuiConstants.panelBlueB, OMSClient.loadLabels().getString("DEMO_LABEL"), font, 7, 10 );
                // Min, preferred and max width are all the label's preferred width plus 10; a
                // 40-pixel label gives "w 50.0:50.0:50.0", with height fixed at 22.
                double width = demoLabel.getPreferredSize().getWidth() + 10;
                component.add(demoLabel, "w " + width + ":" + width + ":" + width + ", h 22:22:22" );
            }
            
            // Add notes
            String notes = (String) valueMap.get("notes");
            JLabel notesLabel = new JLabel(notes);
            notesLabel.setFont(font);
            component.add(notesLabel);
        }
        
        return component;
    }
}
