/*
 * Renders audiogram table cells centred in the default font. Integer values go through marker
 * handling and AudiogramShape values show their description. BigDecimal values are shown as
 * decimals, with marker handling for 999 only.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.client.AudiogramShape;
import com.norvaza.oms.gui.common.UIConstants;

import java.awt.Component;
import java.math.BigDecimal;
import java.util.ResourceBundle;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class AudiogramCellRenderer extends DefaultTableCellRenderer
{
    private ResourceBundle guiLabels;
    
    public AudiogramCellRenderer(ResourceBundle guiLabels)
    {
        this.guiLabels = guiLabels;
    }
    
    private void processIntegerOrTextData(Object value)
    {
        // The cast Integer is unboxed into the int marker check.
        setIntegerIfValid((Integer)value);
    }
    
    private void processShapeData(Object value)
    {
        AudiogramShape shape = (AudiogramShape)value;
        
        setText(shape.getDescription());
    }
    
    // 999, 1019 and 1009 are marker values for no response, unmeasured and blank
    private void setIntegerIfValid(int intValue)
    {
        if (intValue == 999)
        {
            setText(guiLabels.getString("AUDIOGRAM_NR_LABEL"));
        }
        else if (intValue == 1019)
        {
            setText(guiLabels.getString("AUDIOGRAM_UNM_LABEL"));
        }
        else if (intValue == 1009)
        {
            setText("");
        }
        else
        {
            // Any other value, negatives included, shows as its plain number.
            setText(String.valueOf(intValue));
        }
    }
    
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean cellHasFocus, int row, int column)
    {
        // Clears text left from the previous cell. Any other value type stays blank, and null also
        // skips the font and alignment settings.
        setText("");
        if (value != null)
        {
            if (value instanceof Integer)
            {
                processIntegerOrTextData(value);
            }
            else if (value instanceof AudiogramShape)
            {
                processShapeData(value);
            }          
            else if (value instanceof BigDecimal)
            {
                // Fallback for BigDecimals
                if (((BigDecimal)value).intValue() == 999)
                {
                    // intValue truncates, so 999.5 also shows the NR label. Otherwise the
                    // start-anchored pattern turns 0.5 into .5, while 10.5 and -0.5 keep their
                    // leading digits.
                    setText(guiLabels.getString("AUDIOGRAM_NR_LABEL"));
                }
                else
                {
                    // Remove the leading 0 so .5 is shown instead of 0.5
                    setText(String.valueOf(value).replaceFirst("^0\\.", "."));
                }
            }

            setFont(UIConstants.DEFAULT_FONT);
            setHorizontalAlignment(SwingConstants.CENTER);
        }

        return this;
    }
}
