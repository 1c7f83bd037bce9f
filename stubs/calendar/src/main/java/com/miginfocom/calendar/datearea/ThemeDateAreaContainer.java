// Stand-in for the calendar component library's themed date area container (com.miginfocom.calendar.datearea.ThemeDateAreaContainer).
package com.miginfocom.calendar.datearea;

import com.miginfocom.beans.PrintSpecificationBean;
import com.miginfocom.calendar.grid.DateGrid;
import com.miginfocom.calendar.grid.DateGridContainer;
import com.miginfocom.calendar.header.CellDecorationRow;
import com.miginfocom.calendar.header.DateGridHeader;
import com.miginfocom.theme.Theme;
import com.miginfocom.theme.Themes;
import com.miginfocom.util.dates.DateRange;
import com.miginfocom.util.print.PrintPainter;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A theme date area in a scroll pane with the theme's north and west date headers; more headers
 * can be set beside them (e.g. a sub row header under the day header). The same date area and
 * headers stay when the theme context changes, so listeners on them are kept. It prints the
 * headers and the area onto the pages of its print specification.
 */
public class ThemeDateAreaContainer extends JPanel implements Printable, DateGridContainer
{
  private String themeContext;
  private final ThemeDateArea dateArea;
  private final Map<String, List<DateGridHeader>> headers = new LinkedHashMap<>();
  private final JScrollPane scrollPane;
  private PrintSpecificationBean printSpecification = new PrintSpecificationBean();

  /**
   * @param themeContext the name of a loaded theme (one of default values is made if none is).
   */
  public ThemeDateAreaContainer(String themeContext)
  {
    super(new BorderLayout());
    this.themeContext = themeContext;
    dateArea = new ThemeDateArea(theme(themeContext));
    scrollPane = new JScrollPane(dateArea);
    scrollPane.setBorder(null);
    add(scrollPane, BorderLayout.CENTER);
    List<DateGridHeader> north = new ArrayList<>();
    north.add(new DateGridHeader(dateArea, "North"));
    headers.put("North", north);
    List<DateGridHeader> west = new ArrayList<>();
    west.add(new DateGridHeader(dateArea, "West"));
    headers.put("West", west);
    applyHeaders();
  }

  private static Theme theme(String name)
  {
    Theme t = Themes.getTheme(name);
    if(t == null)
    {
      try
      {
        t = Themes.loadTheme(null, name, false, true);
      }
      catch(IOException e)
      {
        throw new UncheckedIOException(e);
      }
    }
    return t;
  }

  private void applyHeaders()
  {
    Theme t = dateArea.getTheme();
    headers.get("North").get(0).setHeaderRows(rows(t, "Headers/North/CellDecorationRows#"));
    headers.get("West").get(0).setHeaderRows(rows(t, "Headers/West/CellDecorationRows#"));
    scrollPane.setColumnHeaderView(stack(headers.get("North"), BoxLayout.Y_AXIS));
    scrollPane.setRowHeaderView(stack(headers.get("West"), BoxLayout.X_AXIS));
    revalidate();
    repaint();
  }

  private static CellDecorationRow[] rows(Theme t, String key)
  {
    List<CellDecorationRow> rows = new ArrayList<>();
    for(Object o : t.getList(key))
    {
      if(o instanceof CellDecorationRow)
      {
        rows.add((CellDecorationRow) o);
      }
    }
    return rows.toArray(new CellDecorationRow[0]);
  }

  private static JPanel stack(List<DateGridHeader> list, int axis)
  {
    JPanel p = new JPanel();
    p.setLayout(new BoxLayout(p, axis));
    for(DateGridHeader h : list)
    {
      if(h != null)
      {
        p.add(h);
      }
    }
    return p;
  }

  /**
   * @return the date area (a ThemeDateArea).
   */
  public DefaultDateArea getDateArea()
  {
    return dateArea;
  }

  /**
   * @return the scroll pane the date area lies in.
   */
  public JScrollPane getDateAreaScrollPane()
  {
    return scrollPane;
  }

  @Override
  public DateGrid getDateGrid()
  {
    return dateArea.getDateGrid();
  }

  public String getThemeContext()
  {
    return themeContext;
  }

  /**
   * Lays the area and headers out from another loaded theme.
   */
  public void setThemeContext(String context)
  {
    this.themeContext = context;
    recreateAll();
  }

  /**
   * Reads the theme again (e.g. after it was changed) and lays everything out anew.
   */
  public void recreateAll()
  {
    dateArea.setTheme(theme(themeContext));
    applyHeaders();
  }

  /**
   * @return the first header of a side ("North", "West", ...), or null.
   */
  public DateGridHeader getHeader(String side)
  {
    List<DateGridHeader> list = headers.get(side);
    return list != null && !list.isEmpty() ? list.get(0) : null;
  }

  /**
   * Sets header number index of a side; null removes it. Index 0 is the theme's date header.
   */
  public void setHeader(DateGridHeader header, String side, int index)
  {
    List<DateGridHeader> list = headers.computeIfAbsent(side, k -> new ArrayList<>());
    while(list.size() <= index)
    {
      list.add(null);
    }
    list.set(index, header);
    while(!list.isEmpty() && list.get(list.size() - 1) == null)
    {
      list.remove(list.size() - 1);
    }
    applyHeaders();
  }

  /**
   * Scrolls so the start of the range lies at the given fractions of the visible part.
   */
  public void scrollToShowRange(DateRange range, float xFraction, float yFraction)
  {
    DateGrid grid = dateArea.getDateGrid();
    if(grid == null)
    {
      return;
    }
    Rectangle[] rects = grid.getBoundsForDateRange(range, 0, true, false);
    if(rects.length == 0)
    {
      return;
    }
    JViewport vp = scrollPane.getViewport();
    Dimension view = vp.getViewSize();
    Dimension ext = vp.getExtentSize();
    int x = Math.round(rects[0].x - xFraction * ext.width);
    int y = Math.round(rects[0].y - yFraction * ext.height);
    x = Math.max(0, Math.min(x, view.width - ext.width));
    y = Math.max(0, Math.min(y, view.height - ext.height));
    vp.setViewPosition(new Point(x, y));
  }

  public void setPrintSpecification(PrintSpecificationBean spec)
  {
    this.printSpecification = spec != null ? spec : new PrintSpecificationBean();
  }

  /**
   * Prints the headers and the whole area, scaled into the place rectangle of the imageable
   * area over pageCountX by pageCountY pages, then the print painters on each page.
   */
  @Override
  public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
  {
    int cols = Math.max(1, printSpecification.getPageCountX());
    int rowsY = Math.max(1, printSpecification.getPageCountY());
    if(pageIndex >= cols * rowsY)
    {
      return NO_SUCH_PAGE;
    }
    Graphics2D g = (Graphics2D) graphics.create();
    Rectangle imageable = new Rectangle((int) pageFormat.getImageableX(), (int) pageFormat.getImageableY(),
      (int) pageFormat.getImageableWidth(), (int) pageFormat.getImageableHeight());
    Rectangle place = printSpecification.getPlaceRectangle() != null
      ? printSpecification.getPlaceRectangle().getRect(imageable) : imageable;
    Point page = new Point(pageIndex % cols, pageIndex / cols);

    JPanel north = (JPanel) scrollPane.getColumnHeader().getView();
    JPanel west = (JPanel) scrollPane.getRowHeader().getView();
    int westW = west != null ? west.getPreferredSize().width : 0;
    int northH = north != null ? north.getPreferredSize().height : 0;
    Dimension area = dateArea.getSize();
    if(area.width == 0 || area.height == 0)
    {
      area = dateArea.getPreferredSize();
      dateArea.setSize(area);
    }
    double contentW = westW + area.width;
    double contentH = northH + area.height;
    double sx = place.width * cols / contentW;
    double sy = place.height * rowsY / contentH;
    if(!printSpecification.isStretchToFit())
    {
      sx = sy = Math.min(sx, sy);
    }
    Graphics2D c = (Graphics2D) g.create();
    c.clip(place);
    c.translate(place.x - page.x * place.width, place.y - page.y * place.height);
    c.scale(sx, sy);
    if(north != null)
    {
      Graphics2D h = (Graphics2D) c.create();
      h.translate(westW, 0);
      north.setSize(area.width, northH);
      north.doLayout();
      north.printAll(h);
      h.dispose();
    }
    if(west != null)
    {
      Graphics2D h = (Graphics2D) c.create();
      h.translate(0, northH);
      west.setSize(westW, area.height);
      west.doLayout();
      west.printAll(h);
      h.dispose();
    }
    Graphics2D a = (Graphics2D) c.create();
    a.translate(westW, northH);
    dateArea.printAll(a);
    a.dispose();
    c.dispose();
    for(Object o : printSpecification.getPrintPainters())
    {
      if(o instanceof PrintPainter)
      {
        ((PrintPainter) o).paint(g, pageFormat, new Rectangle2D.Double(place.x, place.y, place.width, place.height), page,
          new Dimension(cols, rowsY));
      }
    }
    g.dispose();
    return PAGE_EXISTS;
  }
}
