// Stand-in for the calendar component library's text shape (com.miginfocom.ashape.shapes.TextAShape).
package com.miginfocom.ashape.shapes;

import com.miginfocom.ashape.interaction.OverrideFilter;
import com.miginfocom.ashape.interaction.StaticOverride;
import com.miginfocom.calendar.activity.ActivityInteractor;
import com.miginfocom.calendar.activity.view.ActivityView;
import com.miginfocom.util.PropertyKey;
import com.miginfocom.util.gfx.GfxUtil;
import com.miginfocom.util.gfx.geometry.PlaceRect;
import com.miginfocom.util.gfx.geometry.numbers.AtRefRangeNumber;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Paints a text template: each $key$ part is replaced by the value of that key for the activity
 * (a static override registered for this shape's name and the key wins). Lines wrap at spaces.
 */
public class TextAShape extends AShape
{
  private static final Pattern TOKEN = Pattern.compile("\\$[^$\\s]+\\$");

  private final int inset;
  private final AtRefRangeNumber hAlign;
  private final AtRefRangeNumber vAlign;
  private final int antiAliasHint;

  /**
   * @param text          the template.
   * @param inset         pixels kept free around the text.
   * @param hAlign        horizontal place of the text, e.g. AtFraction.CENTER.
   * @param vAlign        vertical place of the text.
   * @param antiAliasHint 0 or 1 off, higher on.
   */
  public TextAShape(String name, String text, PlaceRect placeRect, int inset, Font font, Paint paint,
                    AtRefRangeNumber hAlign, AtRefRangeNumber vAlign, int antiAliasHint)
  {
    super(name, placeRect);
    this.inset = inset;
    this.hAlign = hAlign;
    this.vAlign = vAlign;
    this.antiAliasHint = antiAliasHint;
    setAttribute(A_TEXT, text);
    setAttribute(A_FONT, font);
    setAttribute(A_PAINT, paint);
  }

  /**
   * @return the template with every $key$ part replaced for the activity of the view.
   */
  public String resolveText(ActivityView view)
  {
    Object template = getAttribute(A_TEXT, view);
    if(template == null)
    {
      return "";
    }
    Matcher m = TOKEN.matcher(template.toString());
    StringBuffer out = new StringBuffer();
    while(m.find())
    {
      PropertyKey key = PropertyKey.getKey(m.group());
      Object override = ActivityInteractor.getStaticOverride(getName(), key);
      Object value;
      if(override instanceof StaticOverride)
      {
        value = ((StaticOverride) override).getValue(view.getModel(), this);
      }
      else
      {
        value = override != null ? override : StaticOverride.templateValue(view.getModel(), key);
      }
      OverrideFilter filter = ActivityInteractor.getOverrideFilter(getName(), key);
      if(filter != null)
      {
        value = filter.getOverride(view, value);
      }
      m.appendReplacement(out, Matcher.quoteReplacement(format(value)));
    }
    m.appendTail(out);
    return out.toString();
  }

  private static String format(Object value)
  {
    if(value instanceof Calendar)
    {
      DateFormat f = DateFormat.getTimeInstance(DateFormat.SHORT);
      f.setTimeZone(((Calendar) value).getTimeZone());
      return f.format(((Calendar) value).getTime());
    }
    if(value instanceof Date)
    {
      return DateFormat.getTimeInstance(DateFormat.SHORT).format((Date) value);
    }
    return value != null ? value.toString() : "";
  }

  /**
   * Paints a text (already resolved) with the shape's font, paint and alignment.
   *
   * @param rotated true to turn the text a quarter counter-clockwise.
   */
  public void paintText(Graphics2D g, Rectangle r, String text, boolean rotated)
  {
    Graphics2D g2 = (Graphics2D) g.create();
    Object font = getAttribute(A_FONT);
    g2.setFont(font instanceof Font ? (Font) font : GfxUtil.DEFAULT_FONT);
    Object paint = getAttribute(A_PAINT);
    if(paint instanceof Paint)
    {
      g2.setPaint((Paint) paint);
    }
    Rectangle box = r;
    if(rotated)
    {
      g2.translate(r.x, r.y + r.height);
      g2.rotate(-Math.PI / 2);
      box = new Rectangle(0, 0, r.height, r.width);
    }
    GfxUtil.drawTextLinesInRect(g2, text, box, inset, hAlign, vAlign, 0, null, false, true, antiAliasHint);
    g2.dispose();
  }

  @Override
  protected void paintShape(Graphics2D g, Rectangle r, ActivityView view)
  {
    String text = resolveText(view);
    if(text.isEmpty())
    {
      return;
    }
    Graphics2D g2 = (Graphics2D) g.create();
    Object font = getAttribute(A_FONT, view);
    g2.setFont(font instanceof Font ? (Font) font : GfxUtil.DEFAULT_FONT);
    Object paint = getAttribute(A_PAINT, view);
    if(paint instanceof Paint)
    {
      g2.setPaint((Paint) paint);
    }
    GfxUtil.drawTextLinesInRect(g2, text, r, inset, hAlign, vAlign, 0, null, true, true, antiAliasHint);
    g2.dispose();
  }
}
