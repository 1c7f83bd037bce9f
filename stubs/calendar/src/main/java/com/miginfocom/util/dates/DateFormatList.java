// Stand-in for the calendar component library's date format list (com.miginfocom.util.dates.DateFormatList).
package com.miginfocom.util.dates;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One or more date patterns, separated by '|', tried from the longest to the shortest until the
 * text fits. A pattern may start with a count, as in "3M": the formatted text is then cut to that
 * many characters (e.g. "Jan" from "January").
 */
public class DateFormatList
{
  private final String pattern;
  private final Locale locale;

  public DateFormatList(String pattern)
  {
    this(pattern, null);
  }

  public DateFormatList(String pattern, Locale locale)
  {
    this.pattern = pattern;
    this.locale = locale != null ? locale : Locale.getDefault();
  }

  /**
   * @return the pattern as given.
   */
  public String getPattern()
  {
    return pattern;
  }

  /**
   * Formats a date with each pattern of the list, in the order given.
   */
  List<String> format(Date date, java.util.TimeZone tz)
  {
    List<String> result = new ArrayList<>();
    for(String p : pattern.split("\\|"))
    {
      int cut = 0;
      int i = 0;
      while(i < p.length() && Character.isDigit(p.charAt(i)))
      {
        cut = cut * 10 + (p.charAt(i) - '0');
        i++;
      }
      SimpleDateFormat format = new SimpleDateFormat(p.substring(i), locale);
      if(tz != null)
      {
        format.setTimeZone(tz);
      }
      String text = format.format(date);
      if(cut > 0 && text.length() > cut)
      {
        text = text.substring(0, cut);
      }
      result.add(text);
    }
    return result;
  }

  /**
   * Formats a date with the first pattern of the list.
   */
  public String format(Date date)
  {
    return format(date, null).get(0);
  }
}
