// Stand-in for the calendar component library's text field with a background text (com.miginfocom.util.gfx.BackgroundTextField).
package com.miginfocom.util.gfx;

import javax.swing.JTextField;

/**
 * A text field; the spinners of the stand-in use it as their editor.
 */
public class BackgroundTextField extends JTextField
{
  public BackgroundTextField()
  {
    super();
  }
}
