package com.norvaza.oms.gui.common;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Transferable for text taken from a text component. It offers, in order of preference, the
 * richer flavors a subclass adds, the HTML text (when there is any) and the plain selected text,
 * each as a String, a Reader or a UTF-8 InputStream.
 */
abstract class TextTransferBase implements Transferable {

    protected String selectedText;
    protected String htmlText;

    TextTransferBase(String selectedText, String htmlText) {
        this.selectedText = selectedText;
        this.htmlText = htmlText;
    }

    /**
     * Flavors of a richer content type than HTML or plain text, or null if there are none.
     */
    protected DataFlavor[] getRicherFlavors() {
        return null;
    }

    /**
     * The data for one of the richer flavors.
     */
    protected Object getRicherData(DataFlavor flavor) throws UnsupportedFlavorException {
        return null;
    }

    public DataFlavor[] getTransferDataFlavors() {
        List<DataFlavor> flavors = new ArrayList<DataFlavor>();
        DataFlavor[] richer = getRicherFlavors();
        if (richer != null) {
            flavors.addAll(Arrays.asList(richer));
        }
        if (htmlText != null) {
            flavors.addAll(Arrays.asList(flavorsOf("text/html")));
        }
        if (selectedText != null) {
            flavors.addAll(Arrays.asList(flavorsOf("text/plain")));
            flavors.add(DataFlavor.stringFlavor);
        }
        return flavors.toArray(new DataFlavor[flavors.size()]);
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        for (DataFlavor candidate : getTransferDataFlavors()) {
            if (candidate.equals(flavor)) {
                return true;
            }
        }
        return false;
    }

    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        DataFlavor[] richer = getRicherFlavors();
        if (richer != null && Arrays.asList(richer).contains(flavor)) {
            return getRicherData(flavor);
        }
        if (htmlText != null && flavor.getMimeType().startsWith("text/html")) {
            return as(htmlText, flavor);
        }
        if (selectedText != null && (flavor.equals(DataFlavor.stringFlavor) || flavor.getMimeType().startsWith("text/plain"))) {
            return as(selectedText, flavor);
        }
        throw new UnsupportedFlavorException(flavor);
    }

    private static DataFlavor[] flavorsOf(String mimeType) {
        try {
            return new DataFlavor[] {
                new DataFlavor(mimeType + ";class=java.lang.String"),
                new DataFlavor(mimeType + ";class=java.io.Reader"),
                new DataFlavor(mimeType + ";class=java.io.InputStream;charset=UTF-8")
            };
        } catch (ClassNotFoundException e) {
            // The three representation classes are in java.base and always load.
            throw new IllegalStateException(e);
        }
    }

    private static Object as(String text, DataFlavor flavor) throws UnsupportedFlavorException {
        Class representation = flavor.getRepresentationClass();
        if (String.class.equals(representation)) {
            return text;
        } else if (Reader.class.equals(representation)) {
            return new StringReader(text);
        } else if (InputStream.class.equals(representation)) {
            return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
        }
        throw new UnsupportedFlavorException(flavor);
    }
}
