// Stand-in for the calendar component library's date header bean (com.miginfocom.beans.DateHeaderBean).
package com.miginfocom.beans;

import com.miginfocom.calendar.datearea.DefaultDateArea;
import com.miginfocom.calendar.header.CellDecorationRow;
import com.miginfocom.calendar.header.DateGridHeader;

import javax.swing.border.Border;
import java.awt.Paint;

/**
 * The settings of a date header; a DateAreaBean makes the header from them.
 */
public class DateHeaderBean
{
  private Paint backgroundPaint;
  private int expandToCorner;
  private CellDecorationRow[] headerRows = new CellDecorationRow[0];
  private Border outerBorder;
  private int textAntiAlias = 3;

  public void setBackgroundPaint(Paint paint)
  {
    this.backgroundPaint = paint;
  }

  public Paint getBackgroundPaint()
  {
    return backgroundPaint;
  }

  /**
   * @param corners non zero to fill the corner next to the header with its background.
   */
  public void setExpandToCorner(int corners)
  {
    this.expandToCorner = corners;
  }

  public int getExpandToCorner()
  {
    return expandToCorner;
  }

  public void setHeaderRows(CellDecorationRow[] rows)
  {
    this.headerRows = rows != null ? rows.clone() : new CellDecorationRow[0];
  }

  public void setOuterBorder(Border border)
  {
    this.outerBorder = border;
  }

  public void setTextAntiAlias(int hint)
  {
    this.textAntiAlias = hint;
  }

  /**
   * @return a header on one side ("North", "East", ...) of the area, with these settings.
   */
  public DateGridHeader createHeader(DefaultDateArea area, String side)
  {
    DateGridHeader h = new DateGridHeader(area, side);
    h.setHeaderRows(headerRows);
    if(backgroundPaint != null)
    {
      h.setBackgroundPaint(backgroundPaint);
    }
    h.setTextAntiAlias(textAntiAlias);
    h.setBorder(outerBorder);
    return h;
  }
}
