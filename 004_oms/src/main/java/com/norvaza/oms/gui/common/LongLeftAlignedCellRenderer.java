package com.norvaza.oms.gui.common;

import java.awt.Color;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Align long left in a table
 */
public class LongLeftAlignedCellRenderer
    extends DefaultTableCellRenderer
{
    // Objects
    protected Color validColor = new Color( 255, 255, 255 );
    protected Color invalidColor = new Color( 204, 204, 255 );

    /**
     * Default constructor, sets up GUI.
     */
    public LongLeftAlignedCellRenderer()
    {
        setHorizontalAlignment( DefaultTableCellRenderer.LEFT );
    }

    /**
     * Constructor, sets up GUI.
     *
     * @param showZeros not used.
     * @param backgroundColor that background color.
     */
    public LongLeftAlignedCellRenderer( boolean showZeros, Color backgroundColor )
    {
        // A null background keeps the default white valid color.
        if ( backgroundColor != null )
        {
            validColor = backgroundColor;
        }

        setHorizontalAlignment( DefaultTableCellRenderer.LEFT );
    }

    /**
     * Set the cell text from the value
     *
     * @param value the cell value
     */
    protected void setValue( Object value )
    {
        String cellText = "";

        // Null renders as an empty cell. Any other value uses its toString, so 1234567 shows with
        // no grouping.
        if ( value != null )
        {
            cellText = value.toString();
        }

        setText( cellText );
    }
}
