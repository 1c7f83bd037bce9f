package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.gui.common.GuiConstants;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Converts the given value into styled text and 
 * displays it in the table cell.
 */
public class StyledTextRenderer extends DefaultTableCellRenderer {
    
    /**
     * Non-null values must be Strings or the cast throws. Null renders empty without setting font
     * or colour, so the component keeps the styling from its last call.
     */
    @Override
    protected void setValue(Object val) {
        String s = "";
        
        if (val != null) {
            s = (String)val;
            this.setFont(GuiConstants.boldItalicFont);
            super.setForeground(GuiConstants.grayOverlay);
        }
        
        this.setText(s);                
    }
    
}
