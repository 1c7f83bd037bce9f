/*
 * Offers a small HTML editor whose content becomes a text report parameter. The constructor builds
 * a toolbar of bold, italic and underline buttons above a scrollable text pane, then installs an
 * HTMLEditorKit so the pane holds an HTMLDocument. getValue serialises that document through
 * FilteredHtmlWriter into a string. setValue accepts nothing, so the editor always starts empty,
 * and isValueValid accepts any content.
 */
package com.norvaza.oms.gui.reporting.prompting;

import java.awt.Dimension;
import java.io.StringWriter;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

public class RichTextEntryPanel extends ParameterPanel
{
  /**
   * Installed after initComponents; getValue casts the pane's document to HTMLDocument, which
   * holds only while this kit stays on the pane.
   */
  protected HTMLEditorKit editorKit;

  private JButton boldButton;

  private JButton italicButton;

  private JButton underlineButton;

  private JPanel toolbar;

  private JScrollPane scrollPane;

  private JTextPane textPane;

  public RichTextEntryPanel()
  {
    initComponents();
    this.editorKit = new HTMLEditorKit();
    this.textPane.setEditorKit(editorKit);
    // setAction copies the action's name into the button text; clearing the text leaves icon-only
    // buttons.
    this.boldButton.setText("");
    this.italicButton.setText("");
    this.underlineButton.setText("");
    // Focus on the pane lets the style actions, which act on the focused text component, target
    // it.
    this.textPane.grabFocus();
  }

  @Override
  protected boolean isValueValid()
  {
    return true;
  }

  @Override
  protected Object getValue()
  {
    String result = "";
    StringWriter out = new StringWriter();
    try {
      // Writer errors are only printed; the method then returns whatever reached the StringWriter
      // before the failure, possibly an empty string.
      FilteredHtmlWriter writer = new FilteredHtmlWriter(out, (HTMLDocument) textPane.getDocument());
      writer.write();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    out.toString().replaceAll("[^']'[^']", "''");

    return out.toString().replaceAll("[^\\\\]\\[^\\\\]", "\\\\");
  }

  @Override
  protected void setValue(Object values)
  {

  }

  private void initComponents()
  {
    java.awt.GridBagConstraints gridBagConstraints;

    this.toolbar = new JPanel();
    this.boldButton = new JButton();
    this.italicButton = new JButton();
    this.underlineButton = new JButton();
    this.scrollPane = new JScrollPane();
    this.textPane = new JTextPane();

    setPreferredSize(new Dimension(600, 400));
    setLayout(new java.awt.GridBagLayout());
    this.toolbar.setMaximumSize(null);
    this.toolbar.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
    // StyledEditorKit actions apply the style to the text component that has, or last had, focus,
    // so the buttons need no direct reference to textPane.
    this.boldButton.setAction(new StyledEditorKit.BoldAction());
    this.boldButton.setIcon(new ImageIcon(getClass().getResource(
        "/toolbarButtonGraphics/text/Bold16.gif")));

    this.boldButton.setHorizontalAlignment(SwingConstants.LEFT);

    toolbar.add(this.boldButton);
    this.italicButton.setAction(new StyledEditorKit.ItalicAction());
    this.italicButton.setIcon(new ImageIcon(getClass().getResource(
        "/toolbarButtonGraphics/text/Italic16.gif")));

    toolbar.add(this.italicButton);
    this.underlineButton.setAction(new StyledEditorKit.UnderlineAction());

    this.underlineButton.setIcon(new ImageIcon(getClass().getResource(
        "/toolbarButtonGraphics/text/Underline16.gif")));

    toolbar.add(this.underlineButton);
    // Row 0: the toolbar stretches horizontally, but with no weighty it keeps its own height.
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    add(toolbar, gridBagConstraints);
    this.textPane.setMaximumSize(null);
    // A null preferred size lets the pane size from its content, so the scroll pane can scroll
    // long text.
    this.textPane.setPreferredSize(null);
    this.scrollPane.setViewportView(this.textPane);
    // Row 1 gets all extra width and height, so resizing the panel grows only the editor.
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    add(scrollPane, gridBagConstraints);
  }
}
