package com.norvaza.oms.gui.common;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JToolTip;

/**
 * Label which uses an image icon with a tool tip associated with it.
 */
public class IconToolTipLabel
    extends JLabel
{
    /** The tool tip. */
    private JToolTip toolTip;

    /** The icon to use. */
    private final ImageIcon icon;

    /** The user guide URL to point users to. */
    private String userGuideURL;

    /**
     * Create an image label
     *
     * @param icon the icon to use as the label
     * @param toolTip the tool tip to use on the label
     * @param cursor the cursor to use
     * @param aUserGuideURL the user guide URL
     */
    public IconToolTipLabel( ImageIcon icon, JToolTip toolTip, Cursor cursor, String aUserGuideURL )
    {
        super( icon );
        this.icon = icon;
        this.toolTip = toolTip;
        userGuideURL = aUserGuideURL;
        // A non-null text registers the label with the tool tip manager, which is what leads to
        // createToolTip being called.
        setToolTipText( "" );

        if ( cursor != null )
        {
            setCursor( cursor );
        }

        if ( userGuideURL != null )
        {
            // The listener reads the field on each click, so setUserGuideURL changes the target.
            // The listener exists only when a URL was given here.
            this.addMouseListener( new MouseAdapter()
            {
                public void mouseClicked( MouseEvent evt )
                {
                    GUIUtil.openURLInBrowser( userGuideURL );
                }
            } );
        }
    }

    public JToolTip createToolTip()
    {
        // Falls back to a standard tool tip when none is set.
        return toolTip != null ? toolTip : super.createToolTip();
    }

    public Point getToolTipLocation( MouseEvent event )
    {
        // Places the tip at the icon's right edge, level with the top of the label.
        return new Point( icon.getIconWidth(), 0 );
    }

    public void setToolTip( JToolTip toolTip )
    {
        this.toolTip = toolTip;
    }

    public void setUserGuideURL( String userGuideURL )
    {
        this.userGuideURL = userGuideURL;
    }
}
