/*
 * Swing transfer handler that copies selected text or a selected snippet row out of a component,
 * and pastes or drops strings and TextSnippet objects into a JTextPane at its caret. Imports into
 * an HTMLDocument are escaped, wrapped in a paragraph and have newlines turned into <br>; other
 * styled documents get the raw text. The handler only offers COPY, so dragging never removes
 * anything from the source.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.document.medicalreporting.TextSnippet;
import com.norvaza.oms.gui.common.reporting.viewer.TextSnippetTableModel;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.TransferHandler;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.StyledDocument;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

public class TextTransferHandler extends TransferHandler  {
  /**
   * The import target: importData inserts into this component, not into the one the
   * TransferSupport names.
   */
  JComponent component;
  
  public TextTransferHandler () {
    super();
  }
  public TextTransferHandler (JComponent component) {
    super();
    this.component = component;
  }
  
  @Override
  public boolean canImport(TransferHandler.TransferSupport support) {
    // Plain strings are accepted for both paste and drop, snippets only for drops.
    return support.isDataFlavorSupported(DataFlavor.stringFlavor) ||
         (support.isDrop() && support.isDataFlavorSupported(TextSnippet.textSnippetFlavor));
 }

  @Override
  public boolean importData(TransferHandler.TransferSupport support) {
    if (canImport(support)) {
      try {
        Transferable t = support.getTransferable();
        // The placeholder is cleared before any flavor is read, so it is gone even if the import
        // then fails.
        if(component instanceof  PlaceholderTextBox) {
          ((PlaceholderTextBox)component).clearPlaceholder();
        }
        if (t.isDataFlavorSupported(TextSnippet.textSnippetFlavor)) {
          TextSnippet data = (TextSnippet) t.getTransferData(TextSnippet.textSnippetFlavor);
          // snippets are only inserted when dropped onto a text component
          if(support.getDropLocation() instanceof JTextComponent.DropLocation) {
            JTextPane pane = (JTextPane)component;
            StyledDocument doc = pane.getStyledDocument();
            if(doc instanceof HTMLDocument) {
              HTMLEditorKit editorKit = (HTMLEditorKit)pane.getEditorKit();
              // Inserted at the caret, not the drop point; e.g. a snippet reading a<b, newline, c
              // becomes <p style="margin-top: 0">a&lt;b<br>c</p>.
              editorKit.insertHTML((HTMLDocument)doc, pane.getCaretPosition(), "<p style=\"margin-top: 0\">" + escapeHtml(data.toString()).replaceAll("\n", "<br>")+ "</p>", 0, 0, null);
            } else
              doc.insertString(pane.getCaretPosition(), data.toString(), null);
          }
          // Reports success even when the drop location was not a text location and nothing was
          // inserted.
          return true;
        } else if (t.isDataFlavorSupported(DataFlavor.stringFlavor)) {
          String data = (String) t.getTransferData(DataFlavor.stringFlavor);
          JTextPane pane = (JTextPane)component;
          StyledDocument doc = pane.getStyledDocument();
          if(doc instanceof HTMLDocument) {
            HTMLEditorKit editorKit = (HTMLEditorKit)pane.getEditorKit();
            editorKit.insertHTML((HTMLDocument)doc, pane.getCaretPosition(), "<p style=\"margin-top: 0\">" + escapeHtml(data).replaceAll("\n", "<br>")+ "</p>", 0, 0, null);
          } else
            doc.insertString(pane.getCaretPosition(), data, null);
        } else
          return false;
      } catch (UnsupportedFlavorException ufe) {
        return false;
      } catch (IOException ioe) {
        return false;
      } catch (BadLocationException ble) {
        return false;
      }
      return true;
    }
    return false;
  }
  private static String escapeHtml(String s) {
    // Ampersands are replaced first so the entities added for < and > are not escaped again;
    // quotes are left unchanged.
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }

  @Override
  public int getSourceActions(JComponent c) {
    return COPY;
  }

  @Override
  public Transferable createTransferable(JComponent c) {
    Transferable t = null;
    if (c instanceof JTable) {
      // Any JTable source is cast to OrderGridTable with a TextSnippetTableModel, and the selected
      // row's snippet is itself the Transferable.
      OrderGridTable tb = (OrderGridTable) c;
      TextSnippetTableModel model = (TextSnippetTableModel) tb.getModel();
      t = (Transferable) model.getSnippetAt(tb.getSelectedRow());
    } else if (c instanceof JTextPane) {
      // Text panes and areas export their selection as a plain string; other components get null,
      // so no transfer starts.
      String data = ((JTextPane) c).getSelectedText();
      t = new StringSelection(data);
    } else if (c instanceof JTextArea) {
      String data = ((JTextArea) c).getSelectedText();
      t = new StringSelection(data);
    }
    return t;
  }
}
