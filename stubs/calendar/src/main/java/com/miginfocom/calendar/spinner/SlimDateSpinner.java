// Stand-in for the calendar component library's one-field date spinner (com.miginfocom.calendar.spinner.SlimDateSpinner).
package com.miginfocom.calendar.spinner;

import com.miginfocom.util.gfx.BackgroundTextField;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.text.JTextComponent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Shows one field of a date (year, month, day, hour or minute) in a text field with small up and
 * down buttons. The buttons add or take the spin step count of units of the field (one unless
 * set); holding one repeats after the initial delay (none when the delay is negative). Text typed
 * into the field is read with the format when the field loses focus or Enter is pressed.
 */
public class SlimDateSpinner extends JComponent
{
  private final TimeZone timeZone;
  private final int field;
  private final SimpleDateFormat format;
  private final BackgroundTextField editor = new BackgroundTextField();
  private final List<Runnable> changeListeners = new ArrayList<>();
  private Calendar date;
  private int spinInitialDelay = 400;
  private int spinStepCount = 1;

  /**
   * @param locale        not needed by the stand-in (the format is given).
   * @param columns       width of the text field in characters.
   * @param field         the Calendar field shown (e.g. Calendar.MINUTE).
   * @param foreground    text colour.
   * @param buttonColor   colour of the spin buttons.
   * @param maxStep       the most steps a held button takes at once; not needed by the stand-in.
   * @param minValueShift not needed by the stand-in.
   * @param maxValueShift not needed by the stand-in.
   */
  public SlimDateSpinner(TimeZone timeZone, Locale locale, int columns, int field, SimpleDateFormat format,
                         Color foreground, Color buttonColor, int maxStep, int minValueShift, int maxValueShift)
  {
    this.timeZone = timeZone != null ? timeZone : TimeZone.getDefault();
    this.field = field;
    this.format = (SimpleDateFormat) format.clone();
    this.format.setTimeZone(this.timeZone);
    date = Calendar.getInstance(this.timeZone);
    setLayout(new BorderLayout());
    // wide enough for the longest text of the format too ("12 PM" for "h a", "2000" for "yyyy")
    Calendar widest = Calendar.getInstance(this.timeZone);
    widest.set(2000, Calendar.SEPTEMBER, 28, 12, 0);
    editor.setColumns(Math.max(Math.max(2, columns), this.format.format(widest.getTime()).length()));
    editor.setForeground(foreground);
    editor.setHorizontalAlignment(BackgroundTextField.RIGHT);
    add(editor, BorderLayout.CENTER);
    JPanel buttons = new JPanel(new GridLayout(2, 1));
    buttons.add(spinButton("\u25b4", 1, buttonColor));
    buttons.add(spinButton("\u25be", -1, buttonColor));
    add(buttons, BorderLayout.EAST);
    editor.addActionListener(e -> readText());
    editor.addFocusListener(new FocusAdapter()
    {
      @Override
      public void focusLost(FocusEvent e)
      {
        readText();
      }
    });
    showDate();
  }

  private JButton spinButton(String text, final int direction, Color color)
  {
    final JButton b = new JButton(text);
    b.setMargin(new Insets(0, 1, 0, 1));
    b.setFocusable(false);
    b.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
    b.setPreferredSize(new Dimension(14, 8));
    if(color != null)
    {
      b.setForeground(color.darker());
    }
    final Timer repeat = new Timer(80, e -> spin(direction));
    b.addMouseListener(new MouseAdapter()
    {
      @Override
      public void mousePressed(MouseEvent e)
      {
        if(!isEnabled())
        {
          return;
        }
        spin(direction);
        if(spinInitialDelay >= 0)
        {
          repeat.setInitialDelay(spinInitialDelay);
          repeat.start();
        }
      }

      @Override
      public void mouseReleased(MouseEvent e)
      {
        repeat.stop();
      }
    });
    return b;
  }

  private void spin(int direction)
  {
    Calendar c = (Calendar) date.clone();
    c.add(field, direction * spinStepCount);
    setDateInternal(c, true);
  }

  private void readText()
  {
    try
    {
      Date parsed = format.parse(editor.getText());
      Calendar p = Calendar.getInstance(timeZone);
      p.setTime(parsed);
      Calendar c = (Calendar) date.clone();
      c.set(field, p.get(field));
      setDateInternal(c, true);
    }
    catch(ParseException e)
    {
      showDate();
    }
  }

  private void showDate()
  {
    editor.setText(format.format(date.getTime()));
  }

  private void setDateInternal(Calendar c, boolean notify)
  {
    boolean changed = !c.equals(date);
    date = (Calendar) c.clone();
    showDate();
    if(changed && notify)
    {
      for(Runnable r : new ArrayList<>(changeListeners))
      {
        r.run();
      }
    }
  }

  /**
   * @return a copy of the date shown.
   */
  public Calendar getDate()
  {
    return (Calendar) date.clone();
  }

  /**
   * Shows a date; listeners are not told.
   */
  public void setDate(Calendar calendar)
  {
    Calendar c = Calendar.getInstance(timeZone);
    c.setTimeInMillis(calendar.getTimeInMillis());
    setDateInternal(c, false);
  }

  /**
   * @return the calendar field the spinner shows.
   */
  public int getField()
  {
    return field;
  }

  public JTextComponent getEditor()
  {
    return editor;
  }

  /**
   * @param delay milliseconds a button is held before repeating; negative for no repeat.
   */
  public void setSpinInitialDelay(int delay)
  {
    this.spinInitialDelay = delay;
  }

  /**
   * @param count units of the field each click (and each repeat while a button is held) adds.
   */
  public void setSpinStepCount(int count)
  {
    this.spinStepCount = Math.max(1, count);
  }

  @Override
  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    editor.setEnabled(enabled);
  }

  /**
   * Runs the task whenever the user changes the date.
   */
  void addChangeTask(Runnable task)
  {
    changeListeners.add(task);
  }
}
