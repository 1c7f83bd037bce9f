// Stand-in for the calendar component library's theme loader (com.miginfocom.theme.Themes).
package com.miginfocom.theme;

import com.miginfocom.calendar.grid.GridSegment;
import com.miginfocom.calendar.header.CellDecorationRow;
import com.miginfocom.util.dates.DateFormatList;
import com.miginfocom.util.gfx.geometry.AbsRect;
import com.miginfocom.util.gfx.geometry.numbers.AtFixed;
import com.miginfocom.util.gfx.geometry.numbers.AtFraction;
import com.miginfocom.util.gfx.geometry.numbers.AtStart;
import com.miginfocom.util.repetition.DefaultRepetition;

import java.awt.Color;
import java.awt.Font;
import java.awt.Paint;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Loads themes and finds them by name.
 * <p>
 * The stand-in reads a theme file as Java properties of plain values, whole numbers being read as
 * Integers. The keys a theme date area reads, with the value used when a key is missing:
 * <ul>
 * <li>DateArea/PrimaryDimension (1: time runs top to bottom; 0: left to right)</li>
 * <li>DateArea/WrapBoundary (44: a new column or row each day), DateArea/CellType (46 minutes)
 * and DateArea/CellTypeCount (30), DateArea/ActivitiesSupported (1)</li>
 * <li>DateArea/LabelDateFormat: the date pattern each cell is labelled with (unset: none)</li>
 * <li>Grid/WorkStartCell (16) and Grid/WorkEndCell (36): the cells of a day shown at
 * Grid/WorkCellSize (34 pixels); the others get Grid/OtherCellSize (8)</li>
 * <li>Feel/Selection/boundary: the range type a click selects (unset: one cell)</li>
 * </ul>
 * From these the loader makes the lists the callers read: "Grid/Segments/PrimaryDim#" (the three
 * segments before, in and after the working cells), "Headers/West/CellDecorationRows#" (time labels
 * on the working cells, each hour and each half hour) and "Headers/North/CellDecorationRows#" (day
 * labels), or for a horizontal theme week day names north and week numbers west.
 */
public final class Themes
{
  private static final Map<String, Theme> THEMES = new HashMap<>();

  private Themes()
  {
  }

  /**
   * @return the theme loaded under that name, or null.
   */
  public static synchronized Theme getTheme(String name)
  {
    return THEMES.get(name);
  }

  /**
   * Reads a theme and registers it under the name.
   *
   * @param in        the theme file; null gives a theme of the default values.
   * @param name      the name the theme is found by.
   * @param replace   true to replace a theme of that name; false keeps one already loaded.
   * @param closeIn   not needed by the stand-in: the caller closes the stream.
   * @return the theme registered under the name.
   * @throws IOException if the stream cannot be read.
   */
  public static synchronized Theme loadTheme(InputStream in, String name, boolean replace, boolean closeIn)
    throws IOException
  {
    if(!replace && THEMES.containsKey(name))
    {
      return THEMES.get(name);
    }
    Theme theme = new Theme(name);
    if(in != null)
    {
      Properties p = new Properties();
      p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
      for(String key : p.stringPropertyNames())
      {
        String v = p.getProperty(key).trim();
        try
        {
          theme.putValue(key, Integer.valueOf(v));
        }
        catch(NumberFormatException e)
        {
          theme.putValue(key, v);
        }
      }
    }
    addDefaultLists(theme);
    THEMES.put(name, theme);
    return theme;
  }

  private static void addDefaultLists(Theme t)
  {
    Font font = new Font("SansSerif", Font.PLAIN, 11);
    Paint[] black = {Color.BLACK};
    AbsRect fill = AbsRect.FILL;
    if(t.getInt("DateArea/PrimaryDimension", 1) == 1)
    {
      int cellsPerHour = Math.max(1, 60 / Math.max(1, t.getInt("DateArea/CellTypeCount", 30)));
      int cellsPerDay = 24 * cellsPerHour;
      int start = t.getInt("Grid/WorkStartCell", 8 * cellsPerHour);
      int end = Math.max(start, t.getInt("Grid/WorkEndCell", 18 * cellsPerHour));
      AtFixed other = new AtFixed(t.getInt("Grid/OtherCellSize", 8));
      t.addToList("Grid/Segments/PrimaryDim#", 0, new GridSegment(start, other, null, null));
      t.addToList("Grid/Segments/PrimaryDim#", 1,
        new GridSegment(end - start, new AtFixed(t.getInt("Grid/WorkCellSize", 34)), null, null));
      t.addToList("Grid/Segments/PrimaryDim#", 2, new GridSegment(cellsPerDay - end, other, null, null));
      t.addToList("Headers/West/CellDecorationRows#", 0, new CellDecorationRow(45, new DateFormatList("HH:mm"),
        new AtFixed(40), fill, null, black, new DefaultRepetition(0, cellsPerHour, new AtStart(start), new AtStart(end)),
        new Font[] {font}, new Integer[] {null}, new AtFraction(0.9f), new AtFraction(0f)));
      t.addToList("Headers/West/CellDecorationRows#", 1, new CellDecorationRow(46, new DateFormatList("mm"),
        new AtFixed(18), fill, null, new Paint[] {Color.GRAY}, new DefaultRepetition(cellsPerHour / 2, cellsPerHour,
        new AtStart(start), new AtStart(end)), new Font[] {font.deriveFont(9f)}, new Integer[] {null},
        new AtFraction(0.5f), new AtFraction(0f)));
      t.addToList("Headers/North/CellDecorationRows#", 0, new CellDecorationRow(44,
        new DateFormatList("EEEE d MMMM|EEE d MMM|EEE d|d"), new AtFixed(20), fill, null, black, null,
        new Font[] {font.deriveFont(Font.BOLD)}, new Integer[] {null}, AtFraction.CENTER, AtFraction.CENTER));
    }
    else
    {
      t.addToList("Headers/North/CellDecorationRows#", 0, new CellDecorationRow(44, new DateFormatList("EEEE|EEE|1E"),
        new AtFixed(20), fill, null, black, null, new Font[] {font.deriveFont(Font.BOLD)}, new Integer[] {null},
        AtFraction.CENTER, AtFraction.CENTER));
      t.addToList("Headers/West/CellDecorationRows#", 0, new CellDecorationRow(43, new DateFormatList("w"),
        new AtFixed(24), fill, null, black, null, new Font[] {font}, new Integer[] {null}, AtFraction.CENTER,
        AtFraction.CENTER));
    }
  }
}
