package com.norvaza.oms.gui.documents;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.document.GenericDocument;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.RemovableRowTableModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.ResourceBundle;
import java.util.Vector;

import org.apache.commons.io.FileUtils;

/**
 * Rows are shown from a snapshot array rebuilt by refresh, so edits to the list appear only after
 * refresh.
 */
public class AttachmentTableModel extends RemovableRowTableModel implements PropertyChangeListener {
    public static final int COLUMN_TITLE = 0;
    public static final int COLUMN_SIZE = 1;
    /**
     * Widths follow the column order: title 200, size 25.
     */
    private static int[] columnWidths = {200, 25};
  
    /**
     * Property names fired to listeners added through addChangeListener; AttachmentsPanel compares
     * against them.
     */
    public final static String EVENT_REORDER = "reorder";
    public final static String EVENT_REMOVE = "remove";
    
    private Vector columnNames;
    private java.util.List<GenericDocument> documents;
    private Object[] documentRows;
    private GlobalSettings settings;
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    private ResourceBundle messages;
    private MainWindowActions service;
    
    private int movedIndex;

    public AttachmentTableModel(MainWindowActions service, ResourceBundle messages) {
        this.service = service;
        this.messages = messages;
        settings = OMSClient.getGlobalSettings();
        columnNames = new Vector();
        columnNames.add(messages.getString("DOC_TITLE_COLUMN_LABEL"));
        columnNames.add(messages.getString("SIZE_COLUMN_LABEL"));
        // Starts with the header only; rows appear once setDocuments is called.
        this.setDataVector((Object[][]) null, columnNames.toArray());
    } // AttachmentTableModel

    public void addChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    } // addChangeListener

    public void removeChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    } // removeChangeListener

    @Override
  public int[] getColumnWidths() {
    return columnWidths;
  }

    /**
    * This method return row count within the grid.
    */
    @Override
    public int getRowCount() {
        // Relies on documentRows being set whenever documents is non-null, which setDocuments
        // ensures through refresh.
        return documents != null ? documentRows.length : 0;
    }

    /**
    * This method returns object value for cell with specified row and column
    * indexes.
    *
    * @param rowIndex    a row index of the cell is being under processing
    * @param columnIndex a column index of the cell is under processing
    * @return An object as a value for the cell with specified row and column
    * indexes or null if no data available
    */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Object result = null;
        if (documentRows != null) {

            GenericDocument nextDocument = (GenericDocument) documentRows[rowIndex];

            switch (columnIndex) {

                case COLUMN_TITLE:
                    result = nextDocument.getTitle();
                    break;

                case COLUMN_SIZE:
                    // Readable size from the byte count, e.g. 2048 bytes gives "2 KB".
                    result = FileUtils.byteCountToDisplaySize(nextDocument.getContent().length);
                    break;

                default:
                    result = null;
                    break;
            }
        } // if

        return result;
    }

    public GenericDocument getDocumentAt(int index) {
        GenericDocument document = null;

        // An empty list or an out-of-range index gives null rather than an exception.
        if (documents != null && !documents.isEmpty()
                && index >= 0 && index < documentRows.length) {
            document = (GenericDocument) documentRows[index];
        } // if

        return document;
    } // getDocumentAt

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {

        return columnIndex == COLUMN_TITLE;
    } // isCellEditable


    public void setDocuments(java.util.List<GenericDocument> documents) {

        // Kept by reference, so moves and removals here edit the caller's list.
        this.documents = documents;
        refresh();
    } // setDocuments

    public void refresh() {
        if (documents != null) {
            java.util.List<GenericDocument> documentsList = new ArrayList<GenericDocument>();
            GenericDocument next;
            for (ListIterator iterator = documents.listIterator(); iterator.hasNext();) {
                next = (GenericDocument) iterator.next();
                documentsList.add(next);
            }

            documentRows = documentsList.toArray();
        } // if
        fireTableDataChanged();
    } // refresh

    /**
    * Returns the data type for the specified cell.
    *
    * @param rowIndex    a row index of the cell whose data type is being
    *                    retrieved
    * @param columnIndex a column index of the cell whose data type is being
    *                    retrieved
    * @return data type to be used
    */
    @Override
    public int getCellDataType(int rowIndex, int columnIndex) {
        return 0;
    }

    public void moveDocument(GenericDocument document, int newIndex) {

        // newIndex counts positions after the removal: moving A to 2 in [A, B, C] gives [B, C, A].
        documents.remove(document);
        documents.add(newIndex, document);
        movedIndex = newIndex;
        refresh();
        // Fired after refresh so the listener can select the moved row in the new order.
        changeSupport.firePropertyChange(EVENT_REORDER, null, null);
    } // moveDocument

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Any property change rebuilds the rows.
        refresh();
    }

    public java.util.List<GenericDocument> getDocuments() {
        return documents;
    }

	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
        // The edited value is ignored; rows are reloaded from the document list
        documentRows = documents.toArray();
        fireTableDataChanged();
	}

	@Override
	public boolean isRowRemovable(int rowIndex) {
		return true;
	}
	
	@Override
    public void removeClickedRow(int removingRowIndex) {
        if (isRowRemovable(removingRowIndex)) {
            GenericDocument nextDocument = getDocumentAt(removingRowIndex);

            documents.remove(nextDocument);
            refresh();
            // Fired after the row is gone so the panel can update its label and buttons.
            changeSupport.firePropertyChange(EVENT_REMOVE, null, null);
        } // if
    } // removeClickedRow

    protected int getMovedIndex() {
        return movedIndex;
    } // getMovedIndex

} // AttachmentTableModel
