// Stand-in for the calendar component library's drawing helpers (com.miginfocom.util.gfx.GfxUtil).
package com.miginfocom.util.gfx;

import com.miginfocom.util.dates.DateStringProvider;
import com.miginfocom.util.gfx.geometry.numbers.AtRefRangeNumber;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Text and colour helpers used when painting grids, headers and decorators.
 */
public final class GfxUtil
{
  public static final Font DEFAULT_FONT = new Font("SansSerif", Font.PLAIN, 11);

  private GfxUtil()
  {
  }

  /**
   * @return the colour with the given alpha (0 transparent .. 255 opaque).
   */
  public static Color alphaColor(Color color, int alpha)
  {
    return new Color(color.getRed(), color.getGreen(), color.getBlue(), Math.max(0, Math.min(255, alpha)));
  }

  /**
   * Sets anti-aliasing on the graphics.
   *
   * @param text true for text anti-aliasing, false for shapes.
   * @param hint 0 or 1 turns it off, higher values on.
   */
  public static void confAntiAliasingHint(Graphics2D g, boolean text, int hint)
  {
    if(text)
    {
      g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
        hint > 1 ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
    }
    else
    {
      g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
        hint > 1 ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
    }
  }

  /**
   * @return the rectangle with its edges rounded to whole pixels; outward when expand is true.
   */
  public static Rectangle getRoundedRect(Rectangle2D r, boolean expand)
  {
    int x1 = (int) (expand ? Math.floor(r.getMinX()) : Math.ceil(r.getMinX()));
    int y1 = (int) (expand ? Math.floor(r.getMinY()) : Math.ceil(r.getMinY()));
    int x2 = (int) (expand ? Math.ceil(r.getMaxX()) : Math.floor(r.getMaxX()));
    int y2 = (int) (expand ? Math.ceil(r.getMaxY()) : Math.floor(r.getMaxY()));
    return new Rectangle(x1, y1, Math.max(0, x2 - x1), Math.max(0, y2 - y1));
  }

  /**
   * Draws one line of text aligned inside the rectangle.
   *
   * @param clip true to keep the text inside the rectangle.
   */
  public static void drawStringInRect(Graphics2D g, String text, Rectangle rect, AtRefRangeNumber hAlign,
                                      AtRefRangeNumber vAlign, int inset, boolean clip, int antiAliasHint)
  {
    if(text == null)
    {
      return;
    }
    List<String> lines = new ArrayList<>();
    lines.add(text);
    drawLines(g, lines, rect, inset, hAlign, vAlign, 0, null, clip, antiAliasHint);
  }

  /**
   * Draws the longest text of the provider that fits the width of the rectangle (the shortest one
   * if none fits).
   */
  public static void drawFittingStringInRect(Graphics2D g, DateStringProvider texts, Rectangle rect,
                                             AtRefRangeNumber hAlign, AtRefRangeNumber vAlign, int inset,
                                             Point offset, boolean clip, int antiAliasHint)
  {
    String text = fitting(g, texts, rect.width - 2 * inset);
    if(text != null)
    {
      List<String> lines = new ArrayList<>();
      lines.add(text);
      drawLines(g, lines, rect, inset, hAlign, vAlign, 0, offset, clip, antiAliasHint);
    }
  }

  /**
   * As drawFittingStringInRect, with the text turned a quarter: counter-clockwise when ccw is
   * true, clockwise otherwise.
   */
  public static void drawFittingStringRot90(Graphics2D g, DateStringProvider texts, boolean ccw, Rectangle rect,
                                            AtRefRangeNumber hAlign, AtRefRangeNumber vAlign, int inset,
                                            Point offset, boolean clip, int antiAliasHint)
  {
    String text = fitting(g, texts, rect.height - 2 * inset);
    if(text == null)
    {
      return;
    }
    Graphics2D g2 = (Graphics2D) g.create();
    AffineTransform turn = new AffineTransform();
    if(ccw)
    {
      turn.translate(rect.x, rect.y + rect.height);
      turn.rotate(-Math.PI / 2);
    }
    else
    {
      turn.translate(rect.x + rect.width, rect.y);
      turn.rotate(Math.PI / 2);
    }
    g2.transform(turn);
    List<String> lines = new ArrayList<>();
    lines.add(text);
    drawLines(g2, lines, new Rectangle(0, 0, rect.height, rect.width), inset, hAlign, vAlign, 0, offset, clip,
      antiAliasHint);
    g2.dispose();
  }

  /**
   * Draws text that may hold line breaks, wrapping long lines at spaces when wrap is true.
   */
  public static void drawTextLinesInRect(Graphics2D g, String text, Rectangle rect, int inset, AtRefRangeNumber hAlign,
                                         AtRefRangeNumber vAlign, int lineGap, Point offset, boolean wrap,
                                         boolean clip, int antiAliasHint)
  {
    if(text == null)
    {
      return;
    }
    FontMetrics fm = g.getFontMetrics();
    int width = rect.width - 2 * inset;
    List<String> lines = new ArrayList<>();
    for(String line : text.split("\n"))
    {
      if(!wrap || fm.stringWidth(line) <= width)
      {
        lines.add(line);
        continue;
      }
      StringBuilder current = new StringBuilder();
      for(String word : line.split(" "))
      {
        String next = current.length() == 0 ? word : current + " " + word;
        if(current.length() > 0 && fm.stringWidth(next) > width)
        {
          lines.add(current.toString());
          current = new StringBuilder(word);
        }
        else
        {
          current = new StringBuilder(next);
        }
      }
      lines.add(current.toString());
    }
    drawLines(g, lines, rect, inset, hAlign, vAlign, lineGap, offset, clip, antiAliasHint);
  }

  private static String fitting(Graphics2D g, DateStringProvider texts, int width)
  {
    int count = texts.getStringCount();
    if(count == 0)
    {
      return null;
    }
    FontMetrics fm = g.getFontMetrics();
    for(int i = 0; i < count; i++)
    {
      String s = texts.getString(i);
      if(fm.stringWidth(s) <= width)
      {
        return s;
      }
    }
    return texts.getString(count - 1);
  }

  private static void drawLines(Graphics2D g, List<String> lines, Rectangle rect, int inset, AtRefRangeNumber hAlign,
                                AtRefRangeNumber vAlign, int lineGap, Point offset, boolean clip, int antiAliasHint)
  {
    Shape oldClip = g.getClip();
    if(clip)
    {
      g.clip(rect);
    }
    confAntiAliasingHint(g, true, antiAliasHint);
    FontMetrics fm = g.getFontMetrics();
    int lineHeight = fm.getHeight() + lineGap;
    int blockHeight = lines.size() * fm.getHeight() + (lines.size() - 1) * lineGap;
    int left = rect.x + inset;
    int top = rect.y + inset;
    int innerW = rect.width - 2 * inset;
    int innerH = rect.height - 2 * inset;
    int dx = offset != null ? offset.x : 0;
    int dy = offset != null ? offset.y : 0;
    float ySpace = innerH - blockHeight;
    int y = top + (vAlign != null ? Math.round(vAlign.getValue(0, ySpace)) : 0);
    for(String line : lines)
    {
      float xSpace = innerW - fm.stringWidth(line);
      int x = left + (hAlign != null ? Math.round(hAlign.getValue(0, xSpace)) : 0);
      g.drawString(line, x + dx, y + fm.getAscent() + dy);
      y += lineHeight;
    }
    g.setClip(oldClip);
  }
}
