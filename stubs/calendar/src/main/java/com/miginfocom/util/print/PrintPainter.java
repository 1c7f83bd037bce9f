// Stand-in for the calendar component library's print page painter (com.miginfocom.util.print.PrintPainter).
package com.miginfocom.util.print;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;

/**
 * Paints extra content (e.g. a title) on each printed page.
 */
public abstract class PrintPainter
{
  /**
   * @param bounds    the area the calendar is printed in.
   * @param page      the page's column and row in the page grid.
   * @param pageCount the number of page columns and rows.
   */
  public abstract void paint(Graphics2D g, PageFormat pageFormat, Rectangle2D bounds, Point page, Dimension pageCount);
}
