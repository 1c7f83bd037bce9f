/*
 * Renders audiogram values in a table and also acts as a plain list renderer. On the table path,
 * the base class prepares the cell and calls setValue, which maps Integer, AudiogramShape and
 * BigDecimal values to text. The codes 999 and 1019 become bundle labels, and 1009 is shown blank.
 * Afterwards, column 0 of rows 0 and 1 gets the left or right icon. That cell's text is then
 * replaced with the model value's toString, which skips the code mapping. The list path only shows
 * toString.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.client.AudiogramShape;

import java.awt.Component;
import java.math.BigDecimal;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.DefaultTableCellRenderer;

public class ClientSummaryAudiogramCellRenderer extends DefaultTableCellRenderer implements ListCellRenderer
{
    /**
     * Both icons are loaded once per class from the classpath root, using SaleableNameRenderer's
     * class to find the resources.
     */
    protected static ImageIcon leftIcon = new ImageIcon(SaleableNameRenderer.class.getResource("/l.png"));
    protected static ImageIcon rightIcon = new ImageIcon(SaleableNameRenderer.class.getResource("/r.png"));
    
    private ResourceBundle _guiLabels = null;
    
    public ClientSummaryAudiogramCellRenderer(ResourceBundle guiLabels) {
        super();
        _guiLabels = guiLabels;
    }
    
    /**
     * @see javax.swing.table.DefaultTableCellRenderer#setValue(java.lang.Object)
     */
    @Override
    protected void setValue(Object value) {
        // Cleared first, so a null value or any type not handled below renders as an empty cell.
        setText("");
        if (value != null) {
            if (value instanceof Integer) {
                processIntegerOrTextData(value);
            } else if (value instanceof AudiogramShape) {
                processShapeData(value);
            } else if (value instanceof BigDecimal) {
                // intValue drops the fraction, so any value whose integer part is 999 shows the
                // label.
                if (((BigDecimal)value).intValue() == 999) {
                    setText(_guiLabels.getString("AUDIOGRAM_NR_LABEL"));
                } else
                    setText(String.valueOf(value).replaceFirst("^0\\.", "."));
            }
        }
    }
    
    private void processIntegerOrTextData(Object value) {
        setIntegerIfValid((Integer) value);
    }
    
    private void processShapeData(Object value) {
        AudiogramShape shape = (AudiogramShape) value;
        setText(shape.getDescription());
    }
    
    /**
     * Takes the Integer unboxed; setValue has already excluded null.
     */
    private void setIntegerIfValid(int intValue) {
        if (intValue == 999) {
            setText(_guiLabels.getString("AUDIOGRAM_NR_LABEL"));
        } else if (intValue == 1019) {
            setText(_guiLabels.getString("AUDIOGRAM_UNM_LABEL"));
        } else if (intValue == 1009) {
            setText("");
        } else {
            setText(String.valueOf(intValue));
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
        // Selection and focus are ignored here, so list items get no highlight colors from this
        // renderer.
        setText(value == null ? "" : value.toString());
        return this;
    }


    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean cellHasFocus, int row, int column) {
        
        Component retValue = super.getTableCellRendererComponent(table, value, isSelected, cellHasFocus, row, column);
        // The icon is reset for every cell because the component is reused and only two cells set
        // an icon.
        setIcon(null);
        
        switch (row) {
            case 0: {
                if (column == 0) {
                    setIcon(leftIcon);
                    // The model value at this cell must be non-null. Its toString overwrites the
                    // text setValue produced.
                    setText(table.getModel().getValueAt(row, column).toString());
                }
                break;
            }
            case 1: {
                if (column == 0) {
                    setIcon(rightIcon);
                    setText(table.getModel().getValueAt(row, column).toString());
                }
                break;
            }
        }
        
        return retValue;
    }


}
