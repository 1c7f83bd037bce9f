package com.norvaza.oms.gui.common;

import java.awt.Graphics;
import java.awt.Insets;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JTextField;
import javax.swing.border.Border;

/**
 * The <code>SearchTextField</code> extends a JTextField so that it will display a search
 * icon in the left side of the field and also will display a little x in the right side
 * of the field, allowing the user to clear out the text in the field.
 */
public class SearchTextField extends JTextField
{
    /** The searchIcon that is displayed in the leading edge of the field.*/
    private ImageIcon leadingIcon = null;

    /** The icon that is displayed in the trailing edge of the field. */
    private ImageIcon trailingIcon = null;

    /** The insets of the border, taken when painting. */
    private Insets iconInsets = null;

    /** The Border that will be painted around this text field. */
    private Border border;

    /**
     * The <code>changeSupport</code> handles firing events to the
     * listeners of this class.
     */
    protected PropertyChangeSupport changeSupport;

    /** Fired when user types a character in the filter. */
    public static final String SEARCH_TEXT_CHANGED = "SearchTextChanged";

    /**
     * Pixel gap between each icon and the field content or edge.
     */
    private static final int ICON_PADDING = 4;



    /**
     * Allow instances of this class to be constructed without specifying an icon for the search.
     */
    public SearchTextField()
    {
        super();
    }

    /**
     * Constructs an instance of SearchTextField with the search icon and the trailing icon which is used to clear the text.
     *
     * @param searchIcon The ImageIcon to display as the search icon.
     * @param trailingIcon the trailing icon to display to clear the text field.
     */
    public SearchTextField(ImageIcon searchIcon, ImageIcon trailingIcon)
    {
        super();
        this.leadingIcon = searchIcon;
        this.trailingIcon = trailingIcon;
        setMargin(GuiConstants.buttonInsets);
        getDocument().addDocumentListener(new SearchTextDocumentListener(this));
        addMouseMotionListener(new SearchIconCursorListener(this));
        addMouseListener(new ClearTextClickListener(this));
        // The look and feel sets its border during super(), before leadingIcon is assigned. It is
        // set again here so the icon gap is added.
        installBorder();
    }

    /**
     * Keeps the given border and, when there is a leading icon, adds
     * empty space for it inside the border.
     *
     * @see javax.swing.JComponent#setBorder(javax.swing.border.Border)
     */
    @Override
    public void setBorder(Border border)
    {
        // Only the outer border is stored, so paintComponent reads insets without the icon gap. A
        // 16-pixel icon adds a 20-pixel empty left border.
        this.border = border;
        if (leadingIcon == null) {
            super.setBorder(border);
        } else {
            super.setBorder(
                BorderFactory.createCompoundBorder(
                    border,
                    BorderFactory.createEmptyBorder(0, leadingIcon.getIconWidth() + ICON_PADDING, 0, 0)));
        }
    }

    @Override
    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        // Needs a non-null border.
        iconInsets = border.getBorderInsets(this);

        if (leadingIcon != null) {
            leadingIcon.paintIcon(this, g, iconInsets.left, iconInsets.top);
        }

        if (trailingIcon != null) {
            // Right-aligned, ICON_PADDING from the edge. In a 200-pixel field a 16-pixel icon is
            // drawn at x 180.
            trailingIcon.paintIcon(
                this, g, getWidth() - trailingIcon.getIconWidth() - ICON_PADDING, iconInsets.top);

            // Stores the clear-icon box for the mouse listeners (x 180 to 196 in that example).
            // These values stay 0 until a trailing icon has been painted.
            clearBoxMinX = getWidth() - (trailingIcon.getIconWidth() + ICON_PADDING);
            clearBoxMaxX = getWidth() - ICON_PADDING;
            clearBoxMinY = iconInsets.top;
            clearBoxMaxY = iconInsets.top + trailingIcon.getIconHeight();
        }
    }

    /**
     * Add a change listener to this field.
     *
     * @param listener The listener to be added.
     */
    public void addSearchTextListener(PropertyChangeListener listener)
    {
        // Created on first use, so fireSearchTextChanged does nothing until a listener is added.
        if (changeSupport == null) {
            changeSupport = new PropertyChangeSupport(this);
        }
        changeSupport.addPropertyChangeListener(listener);
    }


    /* Bounds of the clear icon, updated when painting and read by the mouse listeners. */
    int clearBoxMinX, clearBoxMaxX, clearBoxMinY, clearBoxMaxY;

    /**
     * Re-applies the current border so that room for the leading icon is added.
     */
    private void installBorder()
    {
        setBorder(border);
    }

    /**
     * Called internally when this search text is changed in one way or
     * another - re-fire our own event.
     */
    public void fireSearchTextChanged()
    {
        if (changeSupport != null) {
            // A null old value makes PropertyChangeSupport fire every time instead of suppressing
            // it as unchanged.
            changeSupport.firePropertyChange(SEARCH_TEXT_CHANGED, null, this);
        }
    }

}
