/*
 * Moves text into a target text pane. Snippets are accepted only as drops, while plain strings can
 * be pasted or dropped. createTransferable supplies the data: the selected snippet when dragging
 * from the snippet table, or the selected text when copying from a text pane. Imported text goes
 * in at the pane's caret. An HTML document gets it as an escaped paragraph, and any other document
 * gets it as plain text.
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
import javax.swing.JTextPane;
import javax.swing.TransferHandler;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.StyledDocument;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

public class TextSnippetTransferHandler extends TransferHandler
{
    /**
     * Set only by the second constructor; importData casts it to JTextPane, so it must be one.
     */
    JComponent targerComponent;

    public TextSnippetTransferHandler()
    {
        super();
    }

    public TextSnippetTransferHandler(JComponent targetComponent)
    {
        this.targerComponent = targetComponent;
    }

    @Override
    public boolean canImport(TransferSupport info)
    {
        // The snippet flavor counts only for drops, while the string flavor is accepted for both
        // paste and drop.
        return info.isDataFlavorSupported(DataFlavor.stringFlavor) || (info.isDrop() && info.isDataFlavorSupported(TextSnippet.textSnippetFlavor));
    }

    @Override
    public boolean importData(TransferSupport info)
    {
        boolean canImport = false;

        if (canImport(info))
        {
            try
            {
                Transferable t = info.getTransferable();

                // The snippet flavor is checked first, so data offering both flavors is inserted
                // as a snippet.
                if (t.isDataFlavorSupported(TextSnippet.textSnippetFlavor))
                {
                    TextSnippet textSnippet = ( (TextSnippet) t.getTransferData(TextSnippet.textSnippetFlavor) );

                    // Insertion happens only for a text-component drop location and uses the
                    // caret, not the drop point; the import still reports success otherwise.
                    if (info.getDropLocation() instanceof JTextComponent.DropLocation)
                    {
                        JTextPane jTextPane = (JTextPane) targerComponent;
                        StyledDocument doc = jTextPane.getStyledDocument();

                        if (doc instanceof HTMLDocument)
                        {
                            ( (HTMLEditorKit) jTextPane.getEditorKit() ).insertHTML((HTMLDocument) doc, jTextPane.getCaretPosition(), "<p style=\"margin-top: 0\">" + escapeHtml(textSnippet.toString()).replaceAll("\n", "<br>") + "</p>", 0, 0, null);
                        }
                        else
                        {
                            // Non-HTML documents receive the raw text with no attributes.
                            doc.insertString(jTextPane.getCaretPosition(), textSnippet.toString(), null);
                        }
                    }

                    canImport = true;
                }
                else if (t.isDataFlavorSupported(DataFlavor.stringFlavor))
                {
                    String pasteString = (String) t.getTransferData(DataFlavor.stringFlavor);
                    JTextPane jTextPane = (JTextPane) targerComponent;
                    StyledDocument doc = jTextPane.getStyledDocument();

                    if (doc instanceof HTMLDocument)
                    {
                        ( (HTMLEditorKit) jTextPane.getEditorKit() ).insertHTML((HTMLDocument) doc, jTextPane.getCaretPosition(), "<p style=\"margin-top: 0\">" + escapeHtml(pasteString).replaceAll("\n", "<br>") + "</p>", 0, 0, null);
                    }
                    else
                    {
                        doc.insertString(jTextPane.getCaretPosition(), pasteString, null);
                    }

                    canImport = true;
                }
            }
            catch (UnsupportedFlavorException | IOException | BadLocationException e)
            {
                //TODO: Handle error transferring paste
            }
        }

        // True only when one branch finished inserting; an exception during transfer or insertion
        // leaves it false.
        return canImport;
    }

    @Override
    public int getSourceActions(JComponent c)
    {
        // Only copying is offered, so a drag never removes the source data.
        return COPY;
    }

    @Override
    public Transferable createTransferable(JComponent c)
    {
        Transferable transferable = null;

        if (c instanceof JTable) //handle text snippet dragged from table
        {
            // The table must be an OMSStripedTable with a TextSnippetTableModel, and the selected
            // row is passed to the model as is.
            OMSStripedTable aTable = (OMSStripedTable) c;
            TextSnippetTableModel tableModel = (TextSnippetTableModel) aTable.getModel();
            Object selectedTextSnippet = tableModel.getSnippetAt(aTable.getSelectedRow());
            // The snippet object itself is handed over, so it must implement Transferable.
            transferable = (Transferable) selectedTextSnippet;
        }
        else if (c instanceof JTextPane) //handle text transferred between text pane
        {
            String data = ( (JTextPane) c ).getSelectedText();
            transferable = new StringSelection(data);
        }

        // Null is returned for other components, which produces no transfer.
        return transferable;
    }

    private static String escapeHtml(String text)
    {
        // The ampersand is replaced first so the entities added next are not escaped again: "a&<"
        // becomes "a&amp;&lt;".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
