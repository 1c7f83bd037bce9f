// Stand-in for the calendar component library's date range decorator (com.miginfocom.calendar.decorators.DateRangeDecorator).
package com.miginfocom.calendar.decorators;

import com.miginfocom.calendar.grid.DateGrid;
import com.miginfocom.calendar.grid.DateGridContainer;
import com.miginfocom.util.dates.DateRange;
import com.miginfocom.util.dates.DateRangeI;
import com.miginfocom.util.dates.DateRangeRounder;
import com.miginfocom.util.dates.DateStringProvider;
import com.miginfocom.util.dates.ImmutableDateRange;
import com.miginfocom.util.gfx.GfxUtil;
import com.miginfocom.util.gfx.geometry.numbers.AtFraction;

import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Polygon;
import java.awt.Rectangle;

/**
 * Fills a date range of the grid (e.g. the unavailable part of a day), optionally rounded first
 * and labelled.
 */
public class DateRangeDecorator extends AbstractDateGridDecorator
{
  private ImmutableDateRange dateRange;
  private DateRangeRounder dateRangeRounder;
  private DateStringProvider dateStringProvider;
  private Paint fillPaint;
  private Paint textPaint;
  private int cellOutlineMode;
  private int outlineShapeMode = 102;

  public DateRangeDecorator(DateGridContainer container, int layerIndex)
  {
    super(container, layerIndex);
  }

  public void setDateRange(ImmutableDateRange dateRange)
  {
    this.dateRange = dateRange;
  }

  public void setDateRangeRounder(DateRangeRounder rounder)
  {
    this.dateRangeRounder = rounder;
  }

  public void setDateStringProvider(DateStringProvider provider)
  {
    this.dateStringProvider = provider;
  }

  public void setFillPaint(Paint paint)
  {
    this.fillPaint = paint;
  }

  public void setTextPaint(Paint paint)
  {
    this.textPaint = paint;
  }

  public void setCellOutlineMode(int mode)
  {
    this.cellOutlineMode = mode;
  }

  /**
   * @param mode 100 one outline polygon, 101 or 102 one rectangle per wrap.
   */
  public void setOutlineShapeMode(int mode)
  {
    this.outlineShapeMode = mode;
  }

  @Override
  public void doPaint(Graphics2D g, Rectangle clip)
  {
    DateGrid grid = getDateGrid();
    if(grid == null || dateRange == null || fillPaint == null)
    {
      return;
    }
    DateRangeI range = dateRange;
    if(dateRangeRounder != null)
    {
      range = dateRangeRounder.round(new DateRange(dateRange));
    }
    if(!grid.getDateRange().isOverlapping(range))
    {
      return;
    }
    Graphics2D g2 = (Graphics2D) g.create();
    g2.setPaint(fillPaint);
    if(outlineShapeMode == 100)
    {
      Polygon poly = grid.getOutlineForDateRange(range, cellOutlineMode, false);
      if(poly != null)
      {
        g2.fillPolygon(poly);
      }
    }
    else
    {
      for(Rectangle r : grid.getBoundsForDateRange(range, cellOutlineMode, true, false))
      {
        g2.fillRect(r.x, r.y, r.width, r.height);
        if(dateStringProvider != null && textPaint != null)
        {
          g2.setPaint(textPaint);
          dateStringProvider.setDateRange(range);
          GfxUtil.drawFittingStringInRect(g2, dateStringProvider, r, AtFraction.CENTER, AtFraction.CENTER, 2, null,
            true, 3);
          g2.setPaint(fillPaint);
        }
      }
    }
    g2.dispose();
  }
}
