/*
 * A tooltip whose body is a read-only HTML editor pane, so links in the tooltip can be clicked.
 * The constructor builds the pane and routes activated hyperlinks to the browser helper.
 * getPreferredSize sizes the tooltip from the pane's HTML content plus a small padding, and
 * setEditorPaneBackground recolours the pane independently of the tooltip.
 */
package com.norvaza.oms.gui.common;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;

import javax.swing.JEditorPane;
import javax.swing.JToolTip;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * A JEditorPaneToolTip can be used to have a clickable url with a tooltip.
 */
public class JEditorPaneToolTip
    extends JToolTip
{
    /** The editor pane. */
    private final JEditorPane editorPane;

    /** The width padding. */
    private static final double WIDTH_PADDING = 2.0;

    /** The height padding. */
    private static final double HEIGHT_PADDING = 2.0;

    /**
     * Create an editor pane.
     *
     * @param text the text to display
     */
    public JEditorPaneToolTip( final String text )
    {
        setLayout( new BorderLayout() );
        editorPane = new JEditorPane( "text/html", text );
        // The pane takes the tooltip's background and font so it looks like a normal tooltip.
        editorPane.setBackground( getBackground() );
        // JEditorPane reports hyperlink activation only when it is not editable, so this line is
        // needed for the link listener to fire.
        editorPane.setEditable( false );
        editorPane.setSize( 300, Integer.MAX_VALUE );
        // This client property makes the pane render HTML with the font set just below rather than
        // the HTML default font.
        editorPane.putClientProperty( "JEditorPane.honorDisplayProperties",
                                      Boolean.TRUE );
        editorPane.setFont( getFont() );
        editorPane.addHyperlinkListener( new HyperlinkListener()
        {
            @Override
            public void hyperlinkUpdate( HyperlinkEvent e )
            {
                // Only clicks (ACTIVATED) open a link; hover events are ignored. Nothing happens
                // when the Desktop API is unsupported.
                if ( e.getEventType() == HyperlinkEvent.EventType.ACTIVATED )
                {
                    if ( Desktop.isDesktopSupported() )
                    {
                        GUIUtil.openURLInBrowser( e.getURL().toString() );
                    }
                }
            }
        } );
        add( editorPane );
    }

    public Dimension getPreferredSize()
    {
        // Shrinking the pane to zero before reading its preferred size lets the HTML layout report
        // the size its content needs. For example, content measuring 180 by 40 gives a tooltip of
        // 182 by 42.
        editorPane.setSize( 0, 0 );
        Dimension preferredDimension = new Dimension( editorPane.getPreferredSize() );

        preferredDimension.setSize( preferredDimension.getWidth() + WIDTH_PADDING,
                                    preferredDimension.getHeight() + HEIGHT_PADDING );

        return preferredDimension;
    }

    public void setEditorPaneBackground( final Color background )
    {
        editorPane.setBackground( background );
    }
}
