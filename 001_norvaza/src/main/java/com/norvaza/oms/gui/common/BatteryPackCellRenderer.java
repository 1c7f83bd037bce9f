package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.product.BatteryPack;
import com.norvaza.oms.gui.common.renderer.SaleableRenderer;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * A cell renderer for BatteryPack objects.
 */
public class BatteryPackCellRenderer extends DefaultTableCellRenderer {

    /**
     * The background color.
     */
    protected Color background;

    /**
     * The batteries size id to display the left icon (when applicable).
     */
    protected Integer leftSizeId;

    /**
     * The batteries size id to display the right icon (when applicable).
     */
    protected Integer rightSizeId;

    /**
     * The batteries size id to display the outer icon (when applicable).
     */
    protected Integer outerSizeId;

    /**
     * Constructor.
     * 
     * @param background
     *            the background color of the cells to render.
     * @param leftSizeId
     *            the batteries size id to display the left icon (when
     *            applicable).
     * @param rightSizeId
     *            the batteries size id to display the right icon (when
     *            applicable).
     * @param outerSizeId
     *            the batteries size id to display the outer icon (when
     *            applicable).
     */
    public BatteryPackCellRenderer(final Color background,
                                   final Integer leftSizeId,
                                   final Integer rightSizeId,
                                   final Integer outerSizeId) {

        // The constructor takes no action beyond storing its arguments. The size ids may each be
        // null, which disables that icon letter.
        super();

        this.leftSizeId = leftSizeId;
        this.rightSizeId = rightSizeId;
        this.outerSizeId = outerSizeId;

        // A null background leaves the field unset, so setValue later passes null to
        // setBackground.
        if (background != null) {
            this.background = background;
        }
    }

    /**
     * @see javax.swing.table.DefaultTableCellRenderer#setValue(Object)
     */
    @Override
    protected void setValue(final Object value) {

        // This runs on every cell, so the colour given at construction replaces whatever
        // background was set for this cell before setValue was called.
        setBackground(background);

        // A null value renders as empty text with no icon change.
        String name = "";
        if (value != null) {
            // Any non-null value must be a BatteryPack, or this cast throws ClassCastException.
            final BatteryPack pack = (BatteryPack) value;
            name = pack.getName();

            // Decode the suffix of the icon being used to denote the sizes
            // being supported.

            String suffix = new String("/");

            // More than one size id can match the same cell size, so the letters combine in the
            // fixed order l, r, o. If the left and outer ids both match, the suffix is "/lo".
            if (leftSizeId != null && leftSizeId.intValue() == pack.getCellSizeId()) {
                suffix += "l";
            }
            if (rightSizeId != null && rightSizeId.intValue() == pack.getCellSizeId()) {
                suffix += "r";
            }

            if (outerSizeId != null && outerSizeId.intValue() == pack.getCellSizeId()) {
                suffix += "o";
            }

            // If a suffix was created, then an icon will be produced.

            if (!suffix.equals("/")) {

                // Taking the "/lo" example, the file name becomes "/lo.png".
                final String iconFile = suffix + ".png";
                // The leading "/" makes Class.getResource resolve from the classpath root rather
                // than from SaleableRenderer's package.
                final Icon batterySizeIcon = new ImageIcon(SaleableRenderer.class.getResource(iconFile));

                setIcon(batterySizeIcon);

            } else {
                setIcon(null);
            }
        }

        setText(name);
    }
}
