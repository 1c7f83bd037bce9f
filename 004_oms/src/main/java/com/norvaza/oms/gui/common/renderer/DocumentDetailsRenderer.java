/*
 * Builds a new MigLayout panel per cell to show a DocumentMetadata. The panel holds a type icon
 * looked up by document type in a static map, the title, and an optional description on a second
 * row. Merge templates add a shared or deactivated-shared icon to the title, or a locale tag when
 * the renderer serves the master shared template vault. Workflow documents add a status tag
 * colored from global settings, and generic forms add a locked or editable title icon. Labels are
 * gathered first, then added in a fixed order: icon, title, locale, status, description.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.document.DocumentMetadata;
import com.norvaza.oms.common.document.DocumentWorkflowStatus;
import com.norvaza.oms.common.document.GenericFormMetadata;
import com.norvaza.oms.common.document.WorkflowDocumentMetadata;
import com.norvaza.oms.common.document.merge.HideableMergeTemplate_32;
import com.norvaza.oms.gui.common.UIConstants;
import com.norvaza.oms.gui.common.styled.PlainTagLabel;

import java.awt.Color;
import java.awt.Component;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import net.miginfocom.swing.MigLayout;

/**
 * Renderer for document list items
 */
public class DocumentDetailsRenderer implements TableCellRenderer
{ 
    // images for document types
    protected static HashMap<String, ImageIcon> mimeTypeIconMap;
    
    /**
     * Form icons are loaded once per class and shared by all instances.
     */
    protected static ImageIcon formEditableIcon = OMSUtil.loadIcon("FORM_EDITABLE_ICON");
    protected static ImageIcon formLockedIcon   = OMSUtil.loadIcon("FORM_LOCKED_ICON");

    /**
     * When true, non-shared merge templates that have a locale show it as a tag.
     */
    protected boolean isMasterSharedTemplateVault;

    static {
        // load icons for different doc types
        mimeTypeIconMap = new HashMap<String, ImageIcon>();

        mimeTypeIconMap.put("application/pdf", OMSUtil.loadIcon("PDF_ICON"));
        mimeTypeIconMap.put("application/vnd-blueprint-pdf-editable", OMSUtil.loadIcon("PDF_EDITABLE_ICON"));
        mimeTypeIconMap.put("application/msword", OMSUtil.loadIcon("DOC_ICON"));
        mimeTypeIconMap.put("application/vnd.openxmlformats-officedocument.wordprocessingml.document", OMSUtil.loadIcon("DOC_ICON"));
        mimeTypeIconMap.put("application/vnd.ms-excel", OMSUtil.loadIcon("XLS_ICON"));
        mimeTypeIconMap.put("image/tiff", OMSUtil.loadIcon("TIFF_ICON"));
        mimeTypeIconMap.put("image/gif", OMSUtil.loadIcon("GIF_ICON"));
        mimeTypeIconMap.put("image/jpeg", OMSUtil.loadIcon("JPG_ICON"));
        mimeTypeIconMap.put("image/png", OMSUtil.loadIcon("PNG_ICON"));
        mimeTypeIconMap.put("image/x-ms-bmp", OMSUtil.loadIcon("BMP_ICON"));

        mimeTypeIconMap.put("audio/x-wav", OMSUtil.loadIcon("WAV_ICON"));
        mimeTypeIconMap.put("audio/mpeg", OMSUtil.loadIcon("MP3_ICON"));

        mimeTypeIconMap.put("application/postscript", OMSUtil.loadIcon("EPS_ICON"));

        // These two keys are not MIME types; they share the map to supply title icons for shared
        // merge templates.
        mimeTypeIconMap.put("shared", OMSUtil.loadIcon("BLUEPRINT_ICON"));
        mimeTypeIconMap.put("deactivatedShared", OMSUtil.loadIcon("BLUEPRINT_ICON_GRAYSCALE"));

    }

    protected Color backgroundColor;
    
    public DocumentDetailsRenderer(Color backgroundColor, boolean isMasterSharedTemplateVault)
    {
        this.backgroundColor = backgroundColor;
        this.isMasterSharedTemplateVault = isMasterSharedTemplateVault;
    }

    /**
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable,
     *      java.lang.Object, boolean, boolean, int, int)
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean cellHasFocus, int row, int column)
    {
        // panel to store title, description and status label
        JPanel documentTitlePanel;
        
        JLabel              typeLabel = null;
        JLabel              titleLabel = null;
        PlainTagLabel       localeLabel = null;
        JLabel              descriptionLabel = null;
        PlainTagLabel       statusLabel = null;
        
        documentTitlePanel = new JPanel(new MigLayout("fill, nogrid"));
        
        documentTitlePanel.setBackground(backgroundColor);
        
        if (value != null && value instanceof DocumentMetadata) {
            DocumentMetadata document = (DocumentMetadata)value;

            // icon corresponding to file type
            typeLabel = new JLabel();
            // A type missing from the map yields null, so the label is still added but shows no
            // icon.
            typeLabel.setIcon(mimeTypeIconMap.get(document.getDocumentType()));
            
            titleLabel = new JLabel(document.getTitle());
            titleLabel.setFont(UIConstants.DOCUMENT_TITLE_FONT);
            
            if (document.getDescription() != null) {
                descriptionLabel = new JLabel(document.getDescription());
                descriptionLabel.setFont(UIConstants.DEFAULT_FONT);
            }

            // The checks here and below are independent, so a value matching both would keep the
            // form icon, which is set last.
            if (value instanceof HideableMergeTemplate_32) {
            	HideableMergeTemplate_32 mergeTemplate = (HideableMergeTemplate_32)value;
            	
            	if (mergeTemplate.isSharedTemplate()) {
                	if (mergeTemplate.isHiddenTemplate()) {
                		titleLabel.setIcon(mimeTypeIconMap.get("deactivatedShared"));
                	} else
                		titleLabel.setIcon(mimeTypeIconMap.get("shared"));
                	
                	// Sets the spacing between the shared icon and the title text.
                	titleLabel.setIconTextGap(8);
            	} else if (isMasterSharedTemplateVault && mergeTemplate.getLocale() != null) {
            		localeLabel = new PlainTagLabel(UIConstants.CLIENT_LANGUAGE_COLOR, mergeTemplate.getLocale());
            	}
            }

            if (value instanceof WorkflowDocumentMetadata) {
            	if (value instanceof GenericFormMetadata) {
            		titleLabel.setIcon(((GenericFormMetadata)value).isLocked() ? formLockedIcon : formEditableIcon);
            	}
            	
                WorkflowDocumentMetadata workflowDocument = (WorkflowDocumentMetadata)document;
                if (workflowDocument.getWorkflowStatus() != null) {
                    // Looks up the status by its name; when none is found, the tag falls back to
                    // light gray.
                    DocumentWorkflowStatus status = OMSUtil.getGlobalSettings().getDocumentWorkflowStatus(workflowDocument.getWorkflowStatus());

                    statusLabel = new PlainTagLabel(status != null ? status.getTagColor() : Color.LIGHT_GRAY, workflowDocument.getWorkflowStatus().toUpperCase());
                }
            }
        }
        
        if (typeLabel != null)
        	documentTitlePanel.add(typeLabel, "gapright unrel, top");
        if (titleLabel != null)
        	documentTitlePanel.add(titleLabel, "gapright push, left, bottom, grow, width 0:0");

        if (localeLabel != null)
        	documentTitlePanel.add(localeLabel, "gapright push, left, bottom, grow");

        if (statusLabel != null)
            documentTitlePanel.add(statusLabel, "gapright 0px, right, bottom, growy, width 130");
        
        if (descriptionLabel != null)
            documentTitlePanel.add(descriptionLabel, "newline, span, grow, width 0:0");

        return documentTitlePanel;
    }

    public static ImageIcon getDocumentIcon(DocumentMetadata dmd) {
		// Returns null for a type missing from the map, and needs a non-null argument.
		return mimeTypeIconMap.get(dmd.getDocumentType());
    }
}
