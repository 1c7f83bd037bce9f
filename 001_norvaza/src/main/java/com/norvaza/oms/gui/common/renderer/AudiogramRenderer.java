/*
 * Renders audiogram table cells and list entries as text, and adds ear icons to the first column
 * of the first two rows. For tables, the base renderer call passes the cell value to setValue,
 * which turns integers, shape objects and decimals into display text.
 * getTableCellRendererComponent then replaces the icon and text for two specific cells. The static
 * icons and this single label component are reused for every cell, so each call clears the icon
 * before deciding whether to set one.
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

public class AudiogramRenderer extends DefaultTableCellRenderer implements ListCellRenderer{

    protected static ImageIcon leftEarIcon   = new ImageIcon(SaleableRenderer.class.getResource("/l.png"));
    protected static ImageIcon rightEarIcon  = new ImageIcon(SaleableRenderer.class.getResource("/r.png"));

    private ResourceBundle labels;

    public AudiogramRenderer(ResourceBundle labels)
    {
        this.labels = labels;
    }

    @Override
    protected void setValue(Object value){

        // Clearing first means that null, or a value of any other type, shows as an empty cell
        // rather than the previous cell's text.
        setText("");
        // For decimals, intValue truncates, so 999.4 also shows the AUDIOGRAM_NR_LABEL text. Other
        // decimals lose a leading zero: 0.25 displays as .25, while 10.25 is unchanged because the
        // pattern is anchored to the start.
        if(value != null) {

            if(value instanceof Integer)
                unboxIntegerValue(value);

            else if(value instanceof AudiogramShape)
                showShapeDescription(value);

            else if(value instanceof BigDecimal)
                if(((BigDecimal) value).intValue() == 999) setText(labels.getString("AUDIOGRAM_NR_LABEL"));
                else setText(String.valueOf(value).replaceFirst("^0\\.", "."));

        }

    }

    private void unboxIntegerValue(Object value)
    {
        int valueINT = ((Integer) value).intValue();
        formatIntegerValue(valueINT);
    }

    private void showShapeDescription(Object value)
    {
        setText(((AudiogramShape) value).getDescription());
    }

    private void formatIntegerValue(int value)
    {
        // 999 and 1019 map to bundle texts and 1009 to an empty cell. Any other integer prints as
        // its decimal digits.
        if(value == 999) setText(labels.getString("AUDIOGRAM_NR_LABEL"));
        else if(value == 1019)setText(labels.getString("AUDIOGRAM_UNM_LABEL"));
        else if(value == 1009)setText("");
        else setText(String.valueOf(value));
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

        // Only the text is set: icon, colors and selection state are left as they were, and the
        // renderer itself is returned.
        this.setText(value == null ? "" : value.toString());
        return this;
    }

    @Override
    public Component getTableCellRendererComponent(final JTable    table,
                                                   final Object    value,
                                                   final boolean   isSelected,
                                                   final boolean   hasFocus,
                                                   final int       row,
                                                   final int       column)
    {
        // The base call applies selection colors, calls setValue and returns this renderer. The
        // setIcon and setText calls below therefore change the returned component.
        Component result = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        setIcon(null);

        // Only column 0 is changed, in row 0 with the left ear icon and in row 1 with the right
        // ear icon. All other cells keep the text from setValue.
        switch (row){
            case 0:
                if (column != 0) {
                    return result;
                }
                setIcon(leftEarIcon);
                // The text comes from the model value's toString and replaces the setValue
                // formatting, so this cell's value must be non-null.
                setText(table.getModel().getValueAt(row, column).toString());
                break;
            case 1:
                if (column != 0) {
                    return result;
                }
                setIcon(rightEarIcon);
                setText(table.getModel().getValueAt(row, column).toString());
                break;
            default:
                return result;
        }

        return result;
    }


}
