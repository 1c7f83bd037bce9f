/*
 * Paints fills and outlines on a MiG calendar DateGrid for one date range, or for every range a
 * Recurrence derives from it. doPaint works on a copy of the Graphics2D, optionally rounds each
 * range, and skips ranges that do not overlap the grid's current range. For each remaining range
 * it makes a fill pass and then an outline pass, each only when its paint is set. paintDateRange
 * picks the geometry by outline shape mode (polygon, one rectangle, or per-cell rectangles), and
 * paintText draws a label from the string provider during the fill pass. In shape modes 102 and
 * 103 a decorator fills only its own vertical slice of each cell, so several decorators can share
 * a cell side by side.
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
 * This decorator paints outlines and fill colors in the DateGrid. A number of display
 * properties can be set which determine how the outline is painted.
 * <p>
 * To paint a range without recurrence, set the {@link #setRange} property and leave the
 * {@link #setRecurrence} property null. To paint a recurring range, set the range property
 * and the recurrence property as well.
 */
public class DateGridOutlineDecorator extends AbstractDateGridDecorator {

    /**
	 * Cell outline mode: none.
	 */
    public static final int CELL_OUTLINE_NONE = 0;

    /**
	 * Cell outline mode: cell.
	 */
    public static final int CELL_OUTLINE_CELL = 1;

    /**
	 * Cell outline mode: row.
	 */
    public static final int CELL_OUTLINE_ROW = 2;

    /**
	 * Cell outline mode: column.
	 */
    public static final int CELL_OUTLINE_COLUMN = 3;

    /**
     * When null, doPaint paints a range built from the current time instead.
     */
    private ImmutableDateRange range = null;

    /**
     * When null, the fill pass, and with it all text, is skipped.
     */
    private Paint fillPaint = null;

    /**
     * Never null: the setter swaps null for a 1-pixel stroke.
     */
    private Stroke outlineStroke = new BasicStroke(1f);

    /**
     * When null, the outline pass is skipped.
     */
    private Paint outlinePaint = null;

    /**
     * Kept within CELL_OUTLINE_NONE to CELL_OUTLINE_COLUMN (0 to 3) by its setter, and passed on
     * to the grid's geometry calls.
     */
    private int cellOutlineMode;

    // 100 = polygon, 101 = rectangle, 102 = cells, 103 = columns
    private int outlineShapeMode;

    /**
     * Optional; when set, every range is rounded before the overlap test in doPaint.
     */
    private DateRangeRounder rounder = null;

    /**
     * Optional; when set, it reshapes each computed rectangle before it is painted.
     */
    private PlaceRect placeRect = null;

    /**
     * When null, only the single range is painted; otherwise the recurrence supplies the list of
     * ranges.
     */
    private Recurrence recurrence = null;

    /**
     * When null, no text is drawn and doPaint does not set the font.
     */
    private DateStringProvider stringProvider = null;

    private Paint textPaint = Color.BLACK;

    private Font font = GfxUtil.DEFAULT_FONT;

    private AtRefRangeNumber horizontalAlign = AtFraction.CENTER;

    private AtRefRangeNumber verticalAlign = AtFraction.CENTER;

    private int textMargin = 0;

    /**
     * Limited to 0 to 9 by its setter and passed to every GfxUtil text call.
     */
    private int antiAliasHint = 2;

    private boolean textWrap = false;

    private int textLineGap = 0;

    /**
     * Selects the text call in paintText; limited to 0 to 3 by its setter.
     */
    private int textDrawMode = 1;

    private Point shadowOffset = null;

    /**
     * Applied to the graphics only when shadowOffset is set.
     */
    private Color backgroundColor = Color.GRAY;

    /**
     * Optional; reshapes the text rectangle separately from placeRect.
     */
    private PlaceRect textPlaceRect = null;
    
    /**
     * Select which horizontal slice of each cell is painted in shape modes 102 and 103 (one
     * column, the whole cell, until set).
     */
    private int columnCount = 1;
    /**
     * Zero-based slice of the cell this decorator fills in shape modes 102 and 103; it should stay
     * below columnCount for the slice to fall inside the cell.
     */
    private int columnIndex;
    /**
     * Only stored and returned; painting does not use it.
     */
    private String label;
    
    /**
     * The only thing equals compares.
     */
    private long identityKey;
    
    /**
     * Only stored and returned; painting does not use it.
     */
    private int sortOrder;
    
    /**
     * Builds a column-slice decorator with shape mode 102 and cell outline mode CELL_OUTLINE_CELL.
     * Range, fill and outline paint all start null, so it paints nothing until a fill or outline
     * paint is set, and with no range it paints the current time.
     */
    public DateGridOutlineDecorator(DateGridContainer container, int paintLayer, int columnCount, int columnIndex, String label, long identityKey,  int sortOrder) {
        this(container, paintLayer, null, null, null, null,CELL_OUTLINE_CELL, 102);
        this.columnCount = columnCount;
        this.columnIndex = columnIndex;
        this.label = label;
        this.identityKey = identityKey;
        this.sortOrder = sortOrder;
    }
    

    /**
     * Passes null stroke and outline paint, which leaves the default 1-pixel stroke and no outline
     * pass.
     */
    public DateGridOutlineDecorator(DateGridContainer theContainer, int thePaintLayer, ImmutableDateRange theDateRange, Paint theFillPaint, int theCellOutlineMode, int theOutlineShapeMode) {
        this(theContainer, thePaintLayer, theDateRange, theFillPaint, null, null, theCellOutlineMode, theOutlineShapeMode);
    }

    /**
     * Everything goes through the setters, so null stroke becomes the default, and an out-of-range
     * cell outline or shape mode throws IllegalArgumentException.
     */
    public DateGridOutlineDecorator(DateGridContainer theContainer, int thePaintLayer, ImmutableDateRange theDateRange, Paint theFillPaint, Stroke theOutlineStroke, Paint theOutlinePaint, int theCellOutlineMode, int theOutlineShapeMode) {
        super(theContainer, thePaintLayer);
        setFillPaint(theFillPaint);
        setRange(theDateRange);
        setOutlineStroke(theOutlineStroke);
        setOutlinePaint(theOutlinePaint);
        setCellOutlineMode(theCellOutlineMode);
        setOutlineShapeMode(theOutlineShapeMode);
    }
    
    /**
     * Two decorators are equal whenever their identityKey matches, however their ranges, paints or
     * modes differ.
     */
    @Override
    public boolean equals(Object obj) {
    	if (obj instanceof DateGridOutlineDecorator){
    		return ((DateGridOutlineDecorator)obj).identityKey == identityKey;
    	}
    	return false;
    }

    /**
	 * Paints the fill and the outline of every range that overlaps the grid's date range.
	 *
	 * @param g2d the graphics to paint on
	 * @param gridClip the grid clip
	 */
    public final void doPaint(Graphics2D g2d, Rectangle gridClip) {

        DateGrid grid = getDateGrid();
        // A decorator that is not yet attached to a grid paints nothing.
        if (grid == null) return;

        // Works on a copy so the font, paint and stroke set below do not leak into the caller's
        // graphics; the copy is released at the end.
        g2d = (Graphics2D) g2d.create();

        if (stringProvider != null)
            g2d.setFont(font);

        ImmutableDateRange currentGridDateRange = grid.getDateRange();

        DateRangeI paintRange = range != null ? range : new DateRange(System.currentTimeMillis(), null, null);

        DateRangeI[] rangesToPaint;
        if (recurrence == null) {
            rangesToPaint = new DateRangeI[]{paintRange};
        } else {
            // The recurrence is given the base range and the grid's current range, and its list
            // becomes the array of ranges to paint.
            ArrayList aList = recurrence.getDateRanges(paintRange, currentGridDateRange, true);
            rangesToPaint = (DateRangeI[]) aList.toArray(new DateRangeI[aList.size()]);
        }

        for (int i = 0; i < rangesToPaint.length; i++) {
            DateRangeI range = rangesToPaint[i];

            if (rounder != null) {
                // The rounder takes a MutableDateRange, so any other kind of range is first copied
                // into a new DateRange.
                range = rounder.round(range instanceof MutableDateRange ? (MutableDateRange) range : (MutableDateRange) new DateRange(range));
            }

            // Ranges entirely outside the grid's current range are skipped.
            if (currentGridDateRange.isOverlapping(range)) {
                // The fill runs before the outline so the outline is drawn on top of it.
                if (fillPaint != null) {
                    paintDateRange(g2d, grid, rangesToPaint[i], false);
                }

                if (outlinePaint != null) {
                    paintDateRange(g2d, grid, rangesToPaint[i], true);
                }
            }
        }

        g2d.dispose();
    }

    private void paintDateRange(Graphics2D g2d, DateGrid grid, DateRangeI dateRange, boolean asLine) {

        // Only 100 to 103 can reach here, because setOutlineShapeMode rejects every other value.
        switch (outlineShapeMode) {
            case 101: {

                // Pixel positions of the range's start and end along the grid's primary dimension;
                // they give the rectangle's extent along that axis.
                int start = grid.getPrimaryDimensionPosition(dateRange.getStartMillis(), dateRange.getTimeZone(), null);
                int end = grid.getPrimaryDimensionPosition(dateRange.getEndMillis(false), dateRange.getTimeZone(), null);

                // Index 0 is used as the start cell and index 1 as the end cell; each Point's y
                // and x are passed in that order.
                Point[] cells = grid.getCellsForDateRange(dateRange);

                Rectangle startR = grid.getBoundsOfCell(cells[0].y, cells[0].x, cellOutlineMode, asLine);
                Rectangle endR = grid.getBoundsOfCell(cells[1].y, cells[1].x, cellOutlineMode, asLine);

                Rectangle bounds;
                // With primary dimension 0, x and width come from the start and end positions and
                // y and height span from the top of the start cell to the bottom of the end cell.
                // For example, start 40, end 120, startR.y 10, endR.y 50 and endR.height 20 give
                // Rectangle(40, 10, 80, 60).
                if (grid.getPrimaryDimension() == 0) {
                    bounds = new Rectangle(start, startR.y, end - start, endR.y + endR.height - startR.y);
                } else {
                    bounds = new Rectangle(startR.x, start, endR.x + endR.width - startR.x, end - start);
                }

                if (placeRect != null)
                    bounds = placeRect.getRect(bounds);
                if (asLine) {
                    g2d.setPaint(outlinePaint);
                    g2d.setStroke(outlineStroke);
                    g2d.drawRect(bounds.x, bounds.y, bounds.width, bounds.height);
                } else {
                    g2d.setPaint(fillPaint);
                    g2d.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
                }

                // Text is drawn only in the fill pass, so it appears once per range, and the
                // outline pass that follows paints over it.
                if (!asLine && stringProvider != null) {
                    g2d.setPaint(textPaint);
                    paintText(g2d, bounds, dateRange);
                }
                break;
            }

            case 100: {

                // A null polygon paints nothing and draws no text.
                Polygon borderPoly = grid.getOutlineForDateRange(dateRange, cellOutlineMode, asLine);
                if (borderPoly != null) {
                    if (asLine) {
                        g2d.setPaint(outlinePaint);
                        g2d.setStroke(outlineStroke);
                        g2d.drawPolygon(borderPoly);
                    } else {
                        g2d.setPaint(fillPaint);
                        g2d.fillPolygon(borderPoly);
                    }
                }

                if (!asLine && stringProvider != null && borderPoly != null) {
                    g2d.setPaint(textPaint);
                    paintText(g2d, borderPoly.getBounds(), dateRange);
                }

                break;
            }

            case 102:
            case 103: {
                // Mode 102 asks the grid for the borders inside cells; mode 103 does not.
                boolean showInsideCellBorder = outlineShapeMode == 102;

                Rectangle[] rects = grid.getBoundsForDateRange(dateRange, cellOutlineMode, showInsideCellBorder, asLine);
                for (int i = 0; i < rects.length; i++) {
                    Rectangle rect = rects[i];
                    if (placeRect != null)
                        rect = placeRect.getRect(rect);

                    // each decorator paints only its own column slice of the cell
                    if (asLine) {
                        g2d.setPaint(outlinePaint);
                        g2d.setStroke(outlineStroke);
                        // The slice width is the rect width divided by columnCount using integer
                        // division, offset by columnIndex slices. For example, width 100,
                        // columnCount 3 and columnIndex 2 give a 33-pixel slice starting 66 pixels
                        // in, so one pixel at the right edge is left uncovered. columnCount must
                        // not be zero here.
                        g2d.drawRect(rect.x + (rect.width / getColumnCount() * getColumnIndex()), rect.y, rect.width / getColumnCount(), rect.height);
                    } else {
                    	g2d.setPaint(fillPaint);
                        g2d.fillRect(rect.x + (rect.width / getColumnCount() * getColumnIndex()), rect.y, rect.width / getColumnCount(), rect.height);
                    }

                    if (!asLine && stringProvider != null) {
                    }
                }

                break;
            }
        }
    }

    /**
     * The provider is pointed at the range before any string is read, so the text always matches
     * the range being painted.
     */
    private void paintText(Graphics2D g2d, Rectangle cellRect, DateRangeI dateRange) {

        stringProvider.setDateRange(dateRange);

        if (shadowOffset != null)
            g2d.setBackground(backgroundColor);

        if (textPlaceRect != null)
            cellRect = textPlaceRect.getRect(cellRect);

        switch (textDrawMode) {

            // Mode 0 draws only the first string as wrapped lines, and draws nothing when the
            // provider has no strings.
            case 0:
                if (stringProvider.getStringCount() > 0)
                    GfxUtil.drawTextLinesInRect(g2d, stringProvider.getString(0), cellRect, textMargin, horizontalAlign, verticalAlign, textLineGap, shadowOffset, textWrap, true, antiAliasHint);
                break;

            // Mode 1 lets GfxUtil fit a string from the provider into the rectangle.
            case 1:
                GfxUtil.drawFittingStringInRect(g2d, stringProvider, cellRect, horizontalAlign, verticalAlign, textMargin, shadowOffset, true, antiAliasHint);
                break;

            case 2:
            // Modes 2 and 3 draw rotated by 90 degrees, and the flag is true only for mode 2.
            case 3:
                GfxUtil.drawFittingStringRot90(g2d, stringProvider, textDrawMode == 2, cellRect, horizontalAlign, verticalAlign, textMargin, shadowOffset, true, antiAliasHint);
                break;
        }
    }

    /**
     * Grid changes are ignored; doPaint reads the grid and its date range anew on every paint.
     */
    public void gridChanged(PropertyChangeEvent event) {
    }

    public ImmutableDateRange getRange() {
        return range;
    }

    public void setRange(ImmutableDateRange range) {
        this.range = range;
    }

    public Paint getFillPaint() {
        return fillPaint;
    }

    public void setFillPaint(Paint fillPaint) {
        this.fillPaint = fillPaint;
    }

    public Stroke getOutlineStroke() {
        return outlineStroke;
    }

    public void setOutlineStroke(Stroke outlineStroke) {
        // A null stroke becomes a fresh 1-pixel stroke, so the outline pass always has a stroke.
        this.outlineStroke = outlineStroke != null ? outlineStroke : new BasicStroke(1f);
    }

    public Paint getOutlinePaint() {
        return outlinePaint;
    }

    public void setOutlinePaint(Paint outlinePaint) {
        this.outlinePaint = outlinePaint;
    }

    public int getCellOutlineMode() {
        return cellOutlineMode;
    }

    public void setCellOutlineMode(int cellOutlineMode) {
        // Values outside 0 to 3 are rejected before they are stored.
        if (cellOutlineMode < 0 || cellOutlineMode > 3)
            throw new IllegalArgumentException("Unknown CellOutlineMode: " + cellOutlineMode);
        this.cellOutlineMode = cellOutlineMode;
    }

    public int getOutlineShapeMode() {
        return outlineShapeMode;
    }

    public void setOutlineShapeMode(int outlineShapeMode) {
        // Values outside 100 to 103 are rejected, which keeps the switch in paintDateRange
        // exhaustive.
        if (outlineShapeMode < 100 || outlineShapeMode > 103)
            throw new IllegalArgumentException("Unknown OutlineShapeMode: " + outlineShapeMode);
        this.outlineShapeMode = outlineShapeMode;
    }

    public DateRangeRounder getRounder() {
        return rounder;
    }

    public void setRounder(DateRangeRounder rounder) {
        this.rounder = rounder;
    }

    public PlaceRect getPlaceRect() {
        return placeRect;
    }

    public void setPlaceRect(PlaceRect placeRect) {
        this.placeRect = placeRect;
    }

    public DateStringProvider getStringProvider() {
        return stringProvider;
    }

    public void setStringProvider(DateStringProvider stringProvider) {
        this.stringProvider = stringProvider;
    }

    public Recurrence getRecurrence() {
        return recurrence;
    }

    public void setRecurrence(Recurrence recurrence) {
        this.recurrence = recurrence;
    }

    public Paint getTextPaint() {
        return textPaint;
    }

    public void setTextPaint(Paint textPaint) {
        this.textPaint = textPaint != null ? textPaint : Color.BLACK;
    }

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        this.font = font != null ? font : GfxUtil.DEFAULT_FONT;
    }

    public int getAntiAliasHint() {
        return antiAliasHint;
    }

    /**
     * Values outside 0 to 9 are rejected before they reach GfxUtil.
     */
    public void setAntiAliasHint(int antiAliasHint) {
        if (antiAliasHint < 0 || antiAliasHint > 9)
            throw new IllegalArgumentException("Unknown AntiAliasHint: " + antiAliasHint);
        this.antiAliasHint = antiAliasHint;
    }

    public int getTextMargin() {
        return textMargin;
    }

    public void setTextMargin(int textMargin) {
        this.textMargin = textMargin;
    }

    public AtRefRangeNumber getHorizontalAlign() {
        return horizontalAlign;
    }

    public void setHorizontalAlign(AtRefRangeNumber horizontalAlign) {
        this.horizontalAlign = horizontalAlign != null ? horizontalAlign : AtFraction.CENTER;
    }

    public AtRefRangeNumber getVerticalAlign() {
        return verticalAlign;
    }

    public void setVerticalAlign(AtRefRangeNumber verticalAlign) {
        this.verticalAlign = verticalAlign != null ? verticalAlign : AtFraction.CENTER;
    }

    public boolean isTextWrap() {
        return textWrap;
    }

    public void setTextWrap(boolean textWrap) {
        this.textWrap = textWrap;
    }

    public int getTextLineGap() {
        return textLineGap;
    }

    public void setTextLineGap(int textLineGap) {
        this.textLineGap = textLineGap;
    }

    public int getTextDrawMode() {
        return textDrawMode;
    }

    /**
     * Values outside 0 to 3 are rejected, which keeps the switch in paintText exhaustive.
     */
    public void setTextDrawMode(int textDrawMode) {
        if (textDrawMode < 0 || textDrawMode > 3) {
            throw new IllegalArgumentException("Unknown TextDrawMode: " + textDrawMode);
        }
        this.textDrawMode = textDrawMode;
    }

    public Point getShadowOffset() {
        return shadowOffset;
    }

    public void setShadowOffset(Point shadowOffset) {
        this.shadowOffset = shadowOffset;
    }

    public Color getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(Color backgroundColor) {
        // Null falls back to gray, so a shadowed paint always has a background color.
        this.backgroundColor = backgroundColor != null ? backgroundColor : Color.GRAY;
    }

    public PlaceRect getTextPlaceRect() {
        return textPlaceRect;
    }

    public void setTextPlaceRect(PlaceRect textPlaceRect) {
        this.textPlaceRect = textPlaceRect;
    }

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getColumnCount() {
		return columnCount;
	}

	/**
	 * Used as a divisor in shape modes 102 and 103, so it must not be zero when those modes paint.
	 */
	public void setColumnCount(int columnCount) {
		this.columnCount = columnCount;
	}

	public int getColumnIndex() {
		return columnIndex;
	}

	public void setColumnIndex(int columnIndex) {
		this.columnIndex = columnIndex;
	}

	public long getIdentityKey() {
		return identityKey;
	}


	public void setIdentityKey(long identityKey) {
		this.identityKey = identityKey;
	}


	public int getSortOrder() {
		return sortOrder;
	}


	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}
	
}
