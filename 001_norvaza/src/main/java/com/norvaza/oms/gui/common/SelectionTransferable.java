/*
 * Captures a text component's selection for clipboard or drag transfer, keeping the selected text
 * and Position markers so the range can later be deleted. For a JEditorPane whose content type is
 * not plain text, the constructor also exports the range through its editor kit: HTML output goes
 * to htmlText, any other type to plainText. getRicherFlavors and getRicherData expose plainText
 * under the editor's own content type, and both return null when it is absent.
 */
package com.norvaza.oms.gui.common;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringBufferInputStream;
import java.io.StringReader;
import java.io.StringWriter;

import javax.swing.JEditorPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.EditorKit;
import javax.swing.text.JTextComponent;
import javax.swing.text.Position;

class SelectionTransferable extends TextTransferBase {
  /**
   * Positions move with document edits, so removeRange still deletes the originally selected text
   * after earlier text changes.
   */
  Position startPosition, endPosition;
  String plainText,
    contentType;
  JTextComponent textComponent;

  SelectionTransferable(JTextComponent textComponent, int start, int end) {
    super(null, null);
    this.textComponent = textComponent;
    Document doc = textComponent.getDocument();
    // Any BadLocationException or IOException is swallowed, so fields assigned before the failure
    // keep their values and the rest stay null.
    try {
      startPosition = doc.createPosition(start);
      endPosition = doc.createPosition(end);
      selectedText = textComponent.getSelectedText();
      if (!(textComponent instanceof JEditorPane)) {
        return;
      }
      JEditorPane editor = (JEditorPane) textComponent;
      contentType = editor.getContentType();
      // Plain-text editors stop here, leaving plainText null, so no richer flavors are offered for
      // them.
      if (contentType.startsWith("text/plain"))
      return;
      // export the selected range in the editor's own content type
      StringWriter writer = new StringWriter(endPosition.getOffset() - startPosition.getOffset());
      EditorKit kit = editor.getEditorKit();
      kit.write(writer, doc, startPosition.getOffset(), endPosition.getOffset()
        - startPosition.getOffset());
      if (contentType.startsWith("text/html"))
        htmlText = writer.toString();
      else
        plainText = writer.toString();
    } catch (BadLocationException ble) {
    } catch (IOException ioe) {
    }
  }

  void removeRange() {
    // A range that was never created or is empty is a no-op.
    if (startPosition != null && endPosition != null && startPosition.getOffset() != endPosition.getOffset()) {
      try {
        textComponent.getDocument().remove(startPosition.getOffset(), endPosition.getOffset() - startPosition.getOffset());
      } catch (BadLocationException ble) {
      }
    }
  }

  @Override
  protected DataFlavor[] getRicherFlavors() {
    if (plainText == null) {
      return null;
    }
    try {
      DataFlavor[] flavors = new DataFlavor[3];
      // Each flavor pairs the editor's MIME type with a representation class, e.g. text/rtf
      // becomes text/rtf;class=java.lang.String.
      flavors[0] = new DataFlavor(contentType + ";class=java.lang.String");
      flavors[1] = new DataFlavor(contentType + ";class=java.io.Reader");
      flavors[2] = new DataFlavor(contentType + ";class=java.io.InputStream;charset=unicode");
      return flavors;
    } catch (ClassNotFoundException e) {
      return null;
    }
  }

  @Override
  protected Object getRicherData(DataFlavor flavor) throws UnsupportedFlavorException {
    if (plainText == null) {
      return null;
    }
    // The flavor's representation class picks the returned form; any other class raises
    // UnsupportedFlavorException.
    if (String.class.equals(flavor.getRepresentationClass())) {
      return plainText;
    } else if (Reader.class.equals(flavor.getRepresentationClass())) {
      return new StringReader(plainText);
    } else if (InputStream.class.equals(flavor.getRepresentationClass())) {
      return new StringBufferInputStream(plainText);
    }
    throw new UnsupportedFlavorException(flavor);
  }
}
