package com.norvaza.oms.gui.common;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A filter text field that shows an optional search icon on its left side and an optional clear
 * icon on its right side. Clicking on the clear icon clears the filter text. Registered listeners
 * are notified whenever the filter text changes.
 */
public class GenericFilterTextField extends JTextField {
  private ImageIcon searchIcon = null;
  private ImageIcon clearIcon = null;
  private Insets iconInsets = null;
  private Border iconBorder;
  protected PropertyChangeSupport pcs;

  public final static String FILTER_TEXT_UPDATE_PROPERTY_CHANGE = "SearchTextChanged";
  private final static int ICON_SPACING = 4;
  /**
   * Hit box of the clear icon, recomputed on each paint from the current width.
   */
  int clearIconXLowerBound, clearIconXUpperBound;
  int clearIconYLowerBound, clearIconYUpperBound;

  /* Creates a new instance of <code>GenericFilterTextField</code> */
  public GenericFilterTextField() {}

  public GenericFilterTextField(ImageIcon searchIcon, ImageIcon clearIcon) {
    super();
    this.searchIcon = searchIcon;
    this.clearIcon = clearIcon;

    setMargin(UIConstants.TEXT_FIELD_MARGIN);
    // Every document change notifies listeners. setText on non-empty text is a remove followed by
    // an insert, so listeners can be notified twice.
    getDocument().addDocumentListener(new DocumentListener() {
      @Override
      public void insertUpdate(DocumentEvent e) {
        newFilter();
      }

      @Override
      public void removeUpdate(DocumentEvent e) {
        newFilter();
      }

      @Override
      public void changedUpdate(DocumentEvent e) {
        newFilter();
      }
    });

    addMouseMotionListener(new MouseMotionAdapter() {
      @Override
      public void mouseMoved(MouseEvent e) {
        if (e.getX() >= clearIconXLowerBound && e.getX() <= clearIconXUpperBound
            && e.getY() >= clearIconYLowerBound && e.getY() <= clearIconYUpperBound) {
          // Over the clear icon the cursor is an arrow instead of the text cursor.
          setCursor(Cursor.getDefaultCursor());
        } else {
          setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
        }
      }
    });

    addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        if (e.getX() >= clearIconXLowerBound && e.getX() <= clearIconXUpperBound
            && e.getY() >= clearIconYLowerBound && e.getY() <= clearIconYUpperBound) {
          // Skips setText when there is nothing to clear.
          if (!getText().isEmpty()) {
            setText("");
          }
        }
      }
    });

    // JTextField's constructor installs the look-and-feel border through setBorder before
    // searchIcon is assigned, so that border got no icon margin. Applying it again here adds the
    // margin.
    resetBorder();
  }

  /**
   * Captures the set border that is being set from any outside caller and will create and display an
   * extended border with dummy space on the left side for the search image icon, if one is set. The
   * passed in parameter is used as the basis for the compound border and thus should be a border
   * you want the search text field to have.
   *
   * @param border border to set
   */
  @Override
  public void setBorder(Border border) {
    // The caller's border is kept on its own so paintComponent can place the search icon using its
    // insets.
    iconBorder = border;

    if (searchIcon == null) {
      super.setBorder(border);
    } else {
      /* add extra border for icon spacing with text */
      Border margin =
          BorderFactory.createEmptyBorder(0, ICON_SPACING + searchIcon.getIconWidth(), 0, 0);
      Border compoundBorder = BorderFactory.createCompoundBorder(border, margin);

      super.setBorder(compoundBorder);
    }
  }

  /**
   * Paints the search icons in the text field if they are set.
   *
   * @param g Graphics object to paint on
   */
  @Override
  public void paintComponent(Graphics g) {
    super.paintComponent(g);

    // Uses the caller's border insets, not the compound ones, so the search icon lands in the
    // empty margin left of the text.
    iconInsets = iconBorder != null ? iconBorder.getBorderInsets(this) : new Insets(0, 0, 0, 0);

    if (searchIcon != null) {
      searchIcon.paintIcon(this, g, iconInsets.left, iconInsets.top);
    }

    if (clearIcon != null) {
      clearIcon.paintIcon(this, g, getWidth() - clearIcon.getIconWidth() - ICON_SPACING,
          iconInsets.top);

      clearIconXLowerBound = getWidth() - (clearIcon.getIconWidth() + ICON_SPACING);
      clearIconXUpperBound = getWidth() - (ICON_SPACING);
      clearIconYLowerBound = iconInsets.top;
      clearIconYUpperBound = iconInsets.top + clearIcon.getIconHeight();
    }
  }

  /**
   * Adds a new property listener for change events in this control. Listeners will be notified when
   * the filter text is changed.
   *
   * @param listener listener to fire change events if there is a change.
   */
  public void addChangeListener(PropertyChangeListener listener) {
    // Created with the first listener; until then newFilter notifies nobody.
    if (pcs == null) {
      pcs = new PropertyChangeSupport(this);
    }
    pcs.addPropertyChangeListener(listener);
  }

  /**
   * Resets the border to the border passed in to the setBorder method call by the caller. The reason
   * is that the caller's set border call will modify the border with the valid dummy search icon
   * spacing.
   */
  private void resetBorder() {
    setBorder(iconBorder);
  }

  /**
   * Notifies listeners of any changes in the filter text.
   */
  public void newFilter() {
    if (pcs != null) {
      // The old value is null, so the event always fires. Listeners receive the field itself, not
      // its text.
      pcs.firePropertyChange(FILTER_TEXT_UPDATE_PROPERTY_CHANGE, null, this);
    }
  }
}
