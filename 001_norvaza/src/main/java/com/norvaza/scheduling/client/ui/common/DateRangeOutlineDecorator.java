/*
 * Paints fills, outlines and optional text for a date range on a calendar date grid, optionally
 * repeated by a recurrence. doPaint works on a copy of the graphics context and expands the range
 * into occurrences. It skips occurrences that do not overlap the grid's range and calls
 * paintDateRange for the rest: fill first, outline second. paintDateRange turns each occurrence
 * into one polygon, one rectangle or a set of rectangles, depending on the outline shape mode. On
 * the fill pass it hands each shape's bounds to paintText. All settings are plain fields read at
 * paint time; setters check mode ranges and replace some nulls with defaults.
 */
package com.norvaza.scheduling.client.ui.common;

import com.miginfocom.calendar.activity.recurrence.Recurrence;
import com.miginfocom.calendar.decorators.AbstractDateGridDecorator;
import com.miginfocom.calendar.grid.DateGrid;
import com.miginfocom.calendar.grid.DateGridContainer;
import com.miginfocom.util.dates.DateRange;
import com.miginfocom.util.dates.DateRangeI;
import com.miginfocom.util.dates.DateRangeRounder;
import com.miginfocom.util.dates.DateStringProvider;
import com.miginfocom.util.dates.ImmutableDateRange;
import com.miginfocom.util.dates.MutableDateRange;
import com.miginfocom.util.gfx.GfxUtil;
import com.miginfocom.util.gfx.geometry.PlaceRect;
import com.miginfocom.util.gfx.geometry.numbers.AtFraction;
import com.miginfocom.util.gfx.geometry.numbers.AtRefRangeNumber;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;

/**
 * A decorator that can draw outlines and/or labels for a supplied date range.<br>
 * For recurring appointments etc., a recurring pattern is also allowed.<br>
 * <p/>
 * NOTE: This decorator will reuse the same rounder on all occurrences.
 */
public class DateRangeOutlineDecorator extends AbstractDateGridDecorator {

    // ===============================================================================================================
    //  STATIC VARIABLES
    // ===============================================================================================================

    public static final int CELL_OUTLINE_MODE_0 = 0;
    public static final int CELL_OUTLINE_MODE_1 = 1;
    public static final int CELL_OUTLINE_MODE_2 = 2;
    public static final int CELL_OUTLINE_MODE_3 = 3;

    /**
     * The shape mode picks the branch in paintDateRange: 100 paints one polygon, 101 one
     * rectangle, and 102 and 103 a list of rectangles that differ only in a boolean passed to the
     * grid.
     */
    public static final int OUTLINE_SHAPE_0 = 100;
    public static final int OUTLINE_SHAPE_1 = 101;
    public static final int OUTLINE_SHAPE_2 = 102;
    public static final int OUTLINE_SHAPE_3 = 103;


    // ===============================================================================================================
    //  INSTANCE VARIABLES
    // ===============================================================================================================

    // Globals
    private ImmutableDateRange range;
    /**
     * When null, the fill pass is skipped, and with it all text, because text is drawn only on the
     * fill pass.
     */
    private Paint fillPaint;
    /**
     * Defaults to a stroke of width 1; setOutlineStroke restores that stroke when given null.
     */
    private Stroke outlineStroke = new BasicStroke(1);
    /**
     * When null, the outline pass is skipped.
     */
    private Paint outlinePaint;
    private int cellOutlineMode;
    private int outlineShapeMode;
    /**
     * When set, this single instance rounds every occurrence before the overlap test.
     */
    private DateRangeRounder rounder = null;
    /**
     * Reshapes the painted rectangles in shape modes 101 to 103; the polygon mode ignores it.
     */
    private PlaceRect areaPlacement = null;
    // recurrence
    private Recurrence recurrence = null;
    // Text rendering
    private DateStringProvider stringProvider = null;
    /**
     * Set on the graphics just before each text draw, after the fill paint was used for the shape.
     */
    private Paint textPaint = Color.BLACK;
    private Font font = GfxUtil.DEFAULT_FONT;
    private AtRefRangeNumber horizontalAlignment = AtFraction.CENTER;
    private AtRefRangeNumber verticalAlignment = AtFraction.CENTER;
    private int textInset = 0;
    /**
     * Passed to each GfxUtil text call; setAntiAliasHint accepts 0 to 9.
     */
    private int antiAliasHint = 2;
    private boolean wrapText = false;
    private int textLineGap = 0;
    /**
     * Selects the branch in paintText; the default of 1 draws a fitting string.
     */
    private int textDrawMode = 1;
    /**
     * Passed to every text draw; when non-null, paintText also sets the graphics background to
     * backgroundColor.
     */
    private Point textOffset = null;
    private Color backgroundColor = Color.GRAY;
    /**
     * Reshapes the text area after any areaPlacement has been applied to the shape.
     */
    private PlaceRect textPlacement = null;


    // ===============================================================================================================
    //  CONSTRUCTORS
    // ===============================================================================================================

    /**
     * Creates a new decorator with cell outline mode 1 and outline shape mode 102. Fill paint
     * and/or outline paint must be set for anything to be visible when used.
     *
     * @param grid  the date grid this decorator should decorate
     * @param layer layer the position of this decorator in the list of decorators
     * @see AbstractDateGridDecorator
     */
    public DateRangeOutlineDecorator(DateGridContainer grid, int layer)
    {
        // Both paints start null.
        this(grid, layer, null, null, null, null, CELL_OUTLINE_MODE_1, OUTLINE_SHAPE_2);
    }

    /**
     * Creates a new decorator with the specified fill paint.
     *
     * @param grid             the date grid this decorator should decorate
     * @param layer            layer the position of this decorator in the list of decorators
     * @param range            the range that should be painted
     */
    public DateRangeOutlineDecorator(DateGridContainer grid, int layer,
                                     ImmutableDateRange range, Paint fillPaint,
                                     int cellOutlineMode, int outlineShapeMode)
    {
        // Leaves the outline paint null, so only the fill, and any text, is painted.
        this(grid, layer, range, fillPaint, null, null, cellOutlineMode, outlineShapeMode);
    }

    /**
     * Creates a new decorator with the specified outline and fill paints.
     *
     * @param grid             the date grid this decorator should decorate
     * @param layer            layer the position of this decorator in the list of decorators
     * @param range            the range that should be painted. If null, the current time is used.
     */
    public DateRangeOutlineDecorator(DateGridContainer grid, int layer,
                                     ImmutableDateRange range,
                                     Paint fillPaint,
                                     Stroke outlineStroke, Paint outlinePaint,
                                     int cellOutlineMode, int outlineShapeMode)
    {
        // The settings go through the setters, so the mode checks and the stroke default apply to
        // constructor arguments too.
        super(grid, layer);
        setFillPaint(fillPaint);
        setRange(range);
        setOutlineStroke(outlineStroke);
        setOutlinePaint(outlinePaint);
        setCellOutlineMode(cellOutlineMode);
        setOutlineShapeMode(outlineShapeMode);
    }


    // ===============================================================================================================
    //  PAINTING
    // ===============================================================================================================

    public final void doPaint(Graphics2D g2d, Rectangle clipBounds)
    {
        DateGrid grid = getDateGrid();
        // Without a grid nothing can be positioned, so nothing is painted.
        if (grid == null)
            return;

        // Paint, stroke and font are changed freely below; working on a copy keeps those changes
        // out of the caller's graphics, and the copy is disposed at the end.
        g2d = (Graphics2D) g2d.create();
        // The font only matters when text will be drawn.
        if (stringProvider != null)
            g2d.setFont(font);

        // The grid's own range bounds the recurrence expansion below and serves as the overlap
        // test.
        ImmutableDateRange dateGridRange = grid.getDateRange();
        DateRangeI range = (this.range != null ? this.range : new DateRange(System.currentTimeMillis(), null, null));

        DateRangeI[] ranges;
        if (recurrence == null) {
            ranges = new DateRangeI[]{range};
        } else {
            // The recurrence expands the base range into the occurrences that fall within the
            // grid's range.
            ArrayList list = recurrence.getDateRanges(range, dateGridRange, true);
            ranges = (DateRangeI[]) list.toArray(new DateRangeI[list.size()]);
        }

        for (int i = 0; i < ranges.length; i++) {
            // Rounding works on a MutableDateRange; any other range type is first copied into a
            // new DateRange.
            DateRangeI rangeI = ranges[i];

            // if rounder, round..
            if (rounder != null)
                rangeI = rounder.round(rangeI instanceof MutableDateRange ? (MutableDateRange) rangeI : new DateRange(rangeI));

            // The overlap test uses the possibly rounded range. Fill is painted before outline, so
            // the outline lies on top of the fill.
            if (dateGridRange.isOverlapping(rangeI)) {
                if (fillPaint != null)
                    paintDateRange(g2d, grid, ranges[i], false);

                if (outlinePaint != null)
                    paintDateRange(g2d, grid, ranges[i], true);
            }
        }

        // Releases the copy made at the start.
        g2d.dispose();
    }

    /**
     * Paints one occurrence either as a fill, which also draws its text, or as an outline. The
     * shape comes from the grid according to outlineShapeMode, and paintOutline is also passed to
     * the grid when it computes shapes.
     */
    private void paintDateRange(Graphics2D g2d, DateGrid grid, DateRangeI dateRange,
                                boolean paintOutline)
    {
        Rectangle[] rects;
        Rectangle area = null, rect;
        Point[] cells;

        switch (outlineShapeMode) {
            case OUTLINE_SHAPE_0:
                // A null polygon paints nothing for this occurrence, not even text.
                Polygon poly = grid.getOutlineForDateRange(dateRange, cellOutlineMode, paintOutline);
                if (poly != null) {
                    if (paintOutline) {
                        g2d.setPaint(outlinePaint);
                        g2d.setStroke(outlineStroke);
                        g2d.drawPolygon(poly);
                    } else {
                        g2d.setPaint(fillPaint);
                        g2d.fillPolygon(poly);
                    }
                }
                if (!paintOutline && stringProvider != null && poly != null) {
                    g2d.setPaint(textPaint);
                    // The text area is the polygon's bounding box; areaPlacement is not applied in
                    // this mode.
                    area = poly.getBounds();
                    paintText(g2d, area, dateRange);
                }
                break;

            case OUTLINE_SHAPE_1:
                // Pixel positions of the occurrence's start and end along the grid's primary
                // dimension.
                int startPos = grid.getPrimaryDimensionPosition(dateRange.getStartMillis(), dateRange.getTimeZone(), null);
                int endPos = grid.getPrimaryDimensionPosition(dateRange.getEndMillis(false), dateRange.getTimeZone(), null);
                // The first two entries of the returned array bound the rectangle, so it must hold
                // at least two points. Each point's y is passed before its x.
                cells = grid.getCellsForDateRange(dateRange);

                Rectangle cell0 = grid.getBoundsOfCell(cells[0].y, cells[0].x, cellOutlineMode, paintOutline);
                Rectangle cell1 = grid.getBoundsOfCell(cells[1].y, cells[1].x, cellOutlineMode, paintOutline);

                // For primary dimension 0, the x span comes from the start and end positions and
                // the y span runs from the top of the first cell to the bottom of the second. For
                // example, startPos 40, endPos 160, cell0.y 20, cell1.y 60 and cell1.height 20
                // give Rectangle(40, 20, 120, 60). The other branch swaps the axes.
                if (grid.getPrimaryDimension() == 0) {
                    area = new Rectangle(startPos, cell0.y, endPos - startPos,
                            cell1.y + cell1.height - cell0.y);
                } else {
                    area = new Rectangle(cell0.x, startPos, cell1.x + cell1.width - cell0.x,
                            endPos - startPos);
                }

                if (areaPlacement != null)
                    area = areaPlacement.getRect(area);

                if (paintOutline) {
                    g2d.setPaint(outlinePaint);
                    g2d.setStroke(outlineStroke);
                    g2d.drawRect(area.x, area.y, area.width, area.height);
                } else {
                    g2d.setPaint(fillPaint);
                    g2d.fillRect(area.x, area.y, area.width, area.height);
                }
                if (!paintOutline && stringProvider != null) {
                    g2d.setPaint(textPaint);
                    paintText(g2d, area, dateRange);
                }
                break;

            case OUTLINE_SHAPE_2:
            case OUTLINE_SHAPE_3:
                // The boolean passed is true for shape mode 102 and false for 103.
                rects = grid.getBoundsForDateRange(dateRange, cellOutlineMode, outlineShapeMode == OUTLINE_SHAPE_2, paintOutline);

                // Each rectangle is filled or outlined on its own and gets its own copy of the
                // text; an empty array paints nothing.
                for (int i = 0; i < rects.length; i++) {
                    rect = rects[i];

                    if (areaPlacement != null)
                        rect = areaPlacement.getRect(rect);

                    if (paintOutline) {
                        g2d.setPaint(outlinePaint);
                        g2d.setStroke(outlineStroke);
                        g2d.drawRect(rect.x, rect.y, rect.width, rect.height);
                    } else {
                        g2d.setPaint(fillPaint);
                        g2d.fillRect(rect.x, rect.y, rect.width, rect.height);
                    }

                    if (!paintOutline && stringProvider != null) {
                        g2d.setPaint(textPaint);
                        paintText(g2d, rect, dateRange);
                    }
                }
                break;
        }
    }

    /**
     * Draws the provider's text for one occurrence inside the given area using the current text
     * settings; the caller has already set the text paint.
     */
    private void paintText(Graphics2D g2d, Rectangle area, DateRangeI range)
    {
        // The provider is shared across occurrences, so it is given this occurrence's range before
        // each draw to make its strings match.
        stringProvider.setDateRange(range);

        if (textOffset != null)
            g2d.setBackground(backgroundColor);

        if (textPlacement != null)
            area = textPlacement.getRect(area);

        // Mode 1 fits a string into the area, mode 0 draws lines of the first string, and modes 2
        // and 3 draw rotated text.
        switch (textDrawMode) {
            case 1:
                GfxUtil.drawFittingStringInRect(g2d, stringProvider, area,
                        horizontalAlignment, verticalAlignment,
                        textInset, textOffset, true, antiAliasHint);
                break;

            case 0:
                // Only the first string is drawn, and nothing when the provider has no strings.
                // wrapText and textLineGap take effect only in this mode.
                if (stringProvider.getStringCount() > 0)
                    GfxUtil.drawTextLinesInRect(g2d, stringProvider.getString(0),
                            area, textInset, horizontalAlignment, verticalAlignment, textLineGap, textOffset,
                            wrapText, true, antiAliasHint);
                break;

            case 2:
            case 3:
                // Modes 2 and 3 differ only in the boolean passed, which is true for mode 2.
                GfxUtil.drawFittingStringRot90(g2d, stringProvider, textDrawMode == 2,
                        area, horizontalAlignment, verticalAlignment, textInset, textOffset,
                        true, antiAliasHint);
                break;
        }
    }

    /**
     * No reaction is needed: every shape is recomputed from the grid on each paint.
     */
    public void gridChanged(PropertyChangeEvent pe)
    {
    }

    // ===============================================================================================================
    //  GETTERS & SETTERS
    // ===============================================================================================================

    public ImmutableDateRange getRange()
    {
        return range;
    }

    /**
     * Only stores the reference; the new range shows on the next paint.
     */
    public void setRange(ImmutableDateRange range)
    {
        this.range = range;
    }

    public Paint getFillPaint()
    {
        return fillPaint;
    }

    public void setFillPaint(Paint fillPaint)
    {
        this.fillPaint = fillPaint;
    }

    public Stroke getOutlineStroke()
    {
        return outlineStroke;
    }

    public void setOutlineStroke(Stroke outlineStroke)
    {
        // Null restores a stroke of width 1, so painting never meets a null stroke.
        this.outlineStroke = outlineStroke != null ? outlineStroke : new BasicStroke(1);
    }

    public Paint getOutlinePaint()
    {
        return outlinePaint;
    }

    public void setOutlinePaint(Paint outlinePaint)
    {
        this.outlinePaint = outlinePaint;
    }

    public int getCellOutlineMode()
    {
        return cellOutlineMode;
    }

    public void setCellOutlineMode(int cellOutlineMode)
    {
        // Accepts 0 to 3, the four CELL_OUTLINE_MODE values; the value is passed unchanged to the
        // grid.
        if (cellOutlineMode < 0 || cellOutlineMode > 3)
            throw new IllegalArgumentException("Unknown CellOutlineMode: " + cellOutlineMode);
        this.cellOutlineMode = cellOutlineMode;
    }

    public int getOutlineShapeMode()
    {
        return outlineShapeMode;
    }

    public void setOutlineShapeMode(int outlineShapeMode)
    {
        // Accepts 100 to 103, the four OUTLINE_SHAPE values that paintDateRange switches on.
        if (outlineShapeMode < 100 || outlineShapeMode > 103)
            throw new IllegalArgumentException("Unknown OutlineShapeMode: " + outlineShapeMode);

        this.outlineShapeMode = outlineShapeMode;
    }

    public DateRangeRounder getRounder()
    {
        return rounder;
    }

    /**
     * Null disables rounding.
     */
    public void setRounder(DateRangeRounder rounder)
    {
        this.rounder = rounder;
    }

    public PlaceRect getAreaPlacement()
    {
        return areaPlacement;
    }

    /**
     * Null paints the grid's rectangles unchanged.
     */
    public void setAreaPlacement(PlaceRect areaPlacement)
    {
        this.areaPlacement = areaPlacement;
    }

    public DateStringProvider getStringProvider()
    {
        return stringProvider;
    }

    /**
     * A non-null provider turns text on and makes doPaint apply the font; null turns text off.
     */
    public void setStringProvider(DateStringProvider stringProvider)
    {
        this.stringProvider = stringProvider;
    }

    public Recurrence getRecurrence()
    {
        return recurrence;
    }

    /**
     * Null paints the base range once; otherwise the base range is expanded into occurrences on
     * each paint.
     */
    public void setRecurrence(Recurrence recurrence)
    {
        this.recurrence = recurrence;
    }

    public Paint getTextPaint()
    {
        return textPaint;
    }

    public void setTextPaint(Paint textPaint)
    {
        // Null falls back to black.
        this.textPaint = textPaint != null ? textPaint : Color.BLACK;
    }

    public Font getFont()
    {
        return font;
    }

    public void setFont(Font font)
    {
        this.font = font != null ? font : GfxUtil.DEFAULT_FONT;
    }

    public int getAntiAliasHint()
    {
        return antiAliasHint;
    }

    public void setAntiAliasHint(int antiAliasHint)
    {
        // Values outside 0 to 9 are rejected before they can reach GfxUtil.
        if (antiAliasHint < 0 || antiAliasHint > 9)
            throw new IllegalArgumentException("Unknown AntiAliasHint: " + antiAliasHint);
        this.antiAliasHint = antiAliasHint;
    }

    public int getTextInset()
    {
        return textInset;
    }

    public void setTextInset(int textInset)
    {
        this.textInset = textInset;
    }

    public AtRefRangeNumber getHorizontalAlignment()
    {
        return horizontalAlignment;
    }

    public void setHorizontalAlignment(AtRefRangeNumber horizontalAlignment)
    {
        this.horizontalAlignment = horizontalAlignment != null ? horizontalAlignment : AtFraction.CENTER;
    }

    public AtRefRangeNumber getVerticalAlignment()
    {
        return verticalAlignment;
    }

    public void setVerticalAlignment(AtRefRangeNumber verticalAlignment)
    {
        this.verticalAlignment = verticalAlignment != null ? verticalAlignment : AtFraction.CENTER;
    }

    public boolean isWrapText()
    {
        return wrapText;
    }

    public void setWrapText(boolean wrapText)
    {
        this.wrapText = wrapText;
    }

    public int getTextLineGap()
    {
        return textLineGap;
    }

    public void setTextLineGap(int textLineGap)
    {
        this.textLineGap = textLineGap;
    }

    public int getTextDrawMode()
    {
        return textDrawMode;
    }

    public void setTextDrawMode(int textDrawMode)
    {
        // Accepts 0 to 3, the cases handled in paintText.
        if (textDrawMode < 0 || textDrawMode > 3)
            throw new IllegalArgumentException("Unknown TextDrawMode: " + textDrawMode);
        this.textDrawMode = textDrawMode;
    }

    public Point getTextOffset()
    {
        return textOffset;
    }

    public void setTextOffset(Point textOffset)
    {
        // A non-null offset also makes paintText set the background colour on the graphics.
        this.textOffset = textOffset;
    }

    public Color getBackgroundColor()
    {
        return backgroundColor;
    }

    public void setBackgroundColor(Color backgroundColor)
    {
        // Null falls back to gray.
        this.backgroundColor = backgroundColor != null ? backgroundColor : Color.GRAY;
    }

    public PlaceRect getTextPlacement()
    {
        return textPlacement;
    }

    public void setTextPlacement(PlaceRect textPlacement)
    {
        this.textPlacement = textPlacement;
    }
}
