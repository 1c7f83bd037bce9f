/*
 * Presents a collection of patient documents as a six-column read-only table: date, title,
 * category, type, client and user. setDocuments replaces or extends the collection and copies it
 * into a row array that getValueAt and getDocument index, while the row count comes from the
 * collection itself. The constructor's patientView and deletedView flags decide what each row
 * holds, which header labels and user appear, and which renderer codes getCellDataType reports.
 * Category and user names are resolved through the client's global settings.
 */
package com.norvaza.oms.gui.documents;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.document.BPDocument;
import com.norvaza.oms.common.document.GenericPatientDocument;
import com.norvaza.oms.common.repository.DocumentType;
import com.norvaza.oms.common.repository.DocumentTypes;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.SelectableItem;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.ResourceBundle;
import java.util.Vector;

import org.apache.tika.mime.MimeType;
import org.apache.tika.mime.MimeTypes;

public class DocumentTableModel extends TypedTableModel
{
    /**
     * Indexes must match the order in which the constructor adds header labels and the order of
     * columnWidths.
     */
    public static final int DATE_COLUMN = 0;
    public static final int TITLE_COLUMN = 1;
    public static final int CATEGORY_COLUMN = 2;
    public static final int TYPE_COLUMN = 3;
    public static final int CLIENT_COLUMN = 4;
    public static final int USER_COLUMN = 5;
    
    public static final int DEFAULT_ROW_HEIGHT = 72;

    /**
     * Shared by every instance; getColumnWidths hands out this same array, so changing an entry
     * changes widths everywhere.
     */
    protected static int columnWidths[] = {40, 380, 120, 20, 100, 100};
    protected static MimeTypes mimeTypes = MimeTypes.getDefaultMimeTypes();
    
    private SimpleDateFormat dateFormat;
    private Vector columnNames;
    private Collection documents;
    /**
     * Array copy of documents made by refreshRows, used for indexed access by row number.
     */
    private Object[] rows;
    private GlobalSettings settings = OMSClient.getGlobalSettings();
    /**
     * When true, each row is a SelectableItem whose value is the document, rather than the
     * document itself.
     */
    private Boolean patientView;
    private boolean deletedView;
    
    public DocumentTableModel(ResourceBundle rb, Boolean patientView, boolean deletedView)
    {
        this.patientView = patientView;
        this.deletedView = deletedView;

        // initialize the date format
        dateFormat = new SimpleDateFormat(rb.getString("AID_ORDER_DATE_FORMAT"));
        // Without a clinic time zone the formatter keeps the JVM default zone.
        if (settings.getClinicTimeZone() != null) {
            dateFormat.setTimeZone(settings.getClinicTimeZone());
        }

        // initialize the table column headers
        columnNames = new Vector();
        columnNames.add(rb.getString(deletedView ? "DATE_DELETED_COLUMN_LABEL" : "DATE_ADDED_COLUMN_LABEL"));
        columnNames.add(rb.getString("DOC_TITLE_COLUMN_LABEL"));
        columnNames.add(rb.getString("DOC_CATEGORY_COLUMN_LABEL"));
        columnNames.add(rb.getString("DOC_TYPE_COLUMN_LABEL"));
        columnNames.add(rb.getString("CLIENT_COLUMN_LABEL"));
        columnNames.add(rb.getString(deletedView ? "DELETED_BY_COLUMN_LABEL" : "ADDED_BY_COLUMN_LABEL"));
        setDataVector((Object[][])null, columnNames.toArray());
    }

    public int getRowCount() 
    {
        // Counts the collection, not rows, so the two agree only after refreshRows has run on the
        // latest collection.
        return documents != null ? documents.size() : 0;
    }

    protected void refreshRows()
    {
        // If documents is null the previous rows stay in place, but listeners are still told the
        // data changed.
        if (documents != null) {
            rows = documents.toArray();
        }
        fireTableDataChanged();
    }
    
    public void setDocuments(Collection documents, boolean append)
    {
        // Appending adds into the collection held from an earlier call, so that caller's
        // collection grows too; e.g. 2000 held plus 2000 new gives 4000 rows.
        if (append) {
            this.documents.addAll(documents);
        }
        else {
            this.documents = documents;
        }
        refreshRows();
    }
    
    public Collection getDocuments()
    {
        return documents;
    }
    
    /**
     * @see TypedTableModel#getValueAt(int, int)
     */
    public Object getValueAt(int rowIndex, int columnIndex) 
    {
        Object result = null;
        if (documents != null) {
            GenericPatientDocument doc = null;
            SelectableItem selectableDoc = null;

            // simply return the object at the selected position
            if (patientView) {
                selectableDoc = (SelectableItem)rows[rowIndex];
                doc = (GenericPatientDocument)selectableDoc.getValue();
            }
            else {
                doc = (GenericPatientDocument)rows[rowIndex]; 
            }

            switch (columnIndex) {
                case DATE_COLUMN:
                    // In patient view the date cell carries the SelectableItem wrapper itself, and
                    // the title cell carries plain title text.
                    if (patientView) {
                        result = selectableDoc;
                    }
                    else {
                        // Other views show the deletion date for deleted documents and the added
                        // date otherwise, as the getTime() value.
                        result = doc.isDeleted() ? doc.getDateDeleted().getTime() : doc.getDateAdded().getTime();
                    }
                break;
                case TITLE_COLUMN:
                    result = patientView ? doc.getTitle() : doc;
                break;
                case CATEGORY_COLUMN:
                    // An unknown category id yields an empty cell.
                    result = settings.getDocumentCategory(doc.getDocumentCategoryId().longValue()) != null
                            ? settings.getDocumentCategory(doc.getDocumentCategoryId().longValue()).getDescription() : "";
                break;
                case TYPE_COLUMN:
                    try {
                        // determine the file extension of the document type
                        String type = doc.getDocumentType();
                        // Editable PDFs are shown as "PDF" directly instead of going through the
                        // Tika lookup.
                        if (type.equalsIgnoreCase(DocumentTypes.getDocumentTypeString(DocumentType.PDF_EDITABLE))) {
                            result = "PDF";
                        }
                        else {
                            // Tika's preferred extension includes the dot, so "text/plain" gives
                            // ".txt", upper-cased to ".TXT", then substring(1) leaves "TXT".
                            MimeType mimeType = mimeTypes.forName(type);
                            result = mimeType.getExtension().toUpperCase().substring(1);
                        }
                    }
                    catch (Exception e) {
                        // Any failure, such as an unknown type name, a null type or an empty
                        // extension, leaves the cell empty.
                        result = "";
                    }
                break;
                case CLIENT_COLUMN:
                    if (doc instanceof GenericPatientDocument) { 
                        // Patient name and location go on two lines, the location in parentheses;
                        // the text is then passed through OMSUtil.convertToHtml.
                        result = doc.getMetadataField("patientName", BPDocument.METADATA_PATIENT_NAME_FIELD_CLASS) +
                                    "\n(" + doc.getMetadataField("location", BPDocument.METADATA_LOCATION_FIELD_CLASS) + ")";
                        result = OMSUtil.convertToHtml((String)result);
                    }
                    else {
                        result = "";
                    }
                    break;
                case USER_COLUMN:
                    // get the user who added or deleted the document
                    long userId = deletedView || doc.isDeleted() ? doc.getDeletedByUserId() : doc.getAddedByUserId();
                    // The deleted-by user is used for the deleted view or any deleted document,
                    // otherwise the added-by user; users are resolved under the first configured
                    // branch, and a miss is logged and shown as an empty cell.
                    User user = settings.getUser(new UserID(settings.getBranches().get(0).getItemId(), userId));
                    if (user != null) {
                        result = user.toString();
                    }
                    else {
                        OMSClient.logInfo("Unable to find " + (deletedView || doc.isDeleted() ? "'Deleted by'" : "'Added by'") + " user for document: " + 
                            doc.getTitle() + " user id: " + userId
                        );
                        result = "";
                    }
                break;
            }
        }
        return result;
    }
    
    public GenericPatientDocument getDocument(int row)
    {
        GenericPatientDocument doc = null;
        // Returns null for a null collection or a row outside 0 to rows.length-1, e.g. row 3 when
        // three rows exist.
        if (documents != null && row >= 0 && row < rows.length) {
            doc = (GenericPatientDocument)rows[row];
        }
        return doc;
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) 
    {
        return false;
    }

    public int getCellDataType(int rowIndex, int columnIndex)
    {
        // data type codes used by the table renderers
        int dataType = 0;
        switch (columnIndex) {
            case DATE_COLUMN:
                // Codes depend on the view for date and title; category, client and user columns
                // keep 0.
                dataType = patientView ? 202 : 1018;
            break;
            case TITLE_COLUMN:
                dataType = patientView ? 0 : 1037;
            break;
            case TYPE_COLUMN:
                dataType = 1027;
            break;
        }
        return dataType;
    }

    public int[] getColumnWidths() 
    {
        return columnWidths;
    }

}
