/*
 * Renders a document row as a MigLayout panel. It shows a file-type icon and a bold title, and can
 * add a description line and a coloured status tag. Icons are looked up in a static map keyed by
 * MIME type, plus three fixed keys for the state of a shared or clinic merge template. For a
 * patient document the tag comes from its workflow status, or marks it as deleted. Components are
 * built fresh for each call and added in a fixed order to get the layout.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.document.BPDocument;
import com.norvaza.oms.common.document.DocumentWorkflowStatus;
import com.norvaza.oms.common.document.GenericDocument;
import com.norvaza.oms.common.document.PatientDocument;
import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.banner.ColoredLabel;

import java.awt.Color;
import java.awt.Component;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import net.miginfocom.swing.MigLayout;

public class DocumentCellRenderer implements TableCellRenderer
{
	/**
	 * Filled once by the static block and shared by every renderer; a type with no entry maps to
	 * null, so no icon is shown.
	 */
	protected static HashMap<String, ImageIcon> iconsByType = new HashMap<String, ImageIcon>();
	/**
	 * Loaded once but not used by the rendering code shown here.
	 */
	protected static ImageIcon editableIcon = OMSUtil.loadIcon("FORM_EDITABLE_ICON");
	protected static ImageIcon lockedIcon = OMSUtil.loadIcon("FORM_LOCKED_ICON");
	protected static ImageIcon deletedIcon = OMSUtil.loadIcon("FILE_DELETED_ICON");
	protected Color background;
	protected ResourceBundle labels;
	
	// Icons keyed by document MIME type, plus keys for the template states
	static
	{
		iconsByType.put("application/pdf", OMSUtil.loadIcon("PDF_ICON"));
		iconsByType.put("application/vnd-blueprint-pdf-editable", OMSUtil.loadIcon("PDF_EDITABLE_ICON"));
		iconsByType.put("application/msword", OMSUtil.loadIcon("DOC_ICON"));
		iconsByType.put("application/vnd.openxmlformats-officedocument.wordprocessingml.document", OMSUtil.loadIcon("DOC_ICON"));
		iconsByType.put("application/vnd.ms-excel", OMSUtil.loadIcon("XLS_ICON"));
		iconsByType.put("image/tiff", OMSUtil.loadIcon("TIFF_ICON"));
		iconsByType.put("image/gif", OMSUtil.loadIcon("GIF_ICON"));
		iconsByType.put("image/jpeg", OMSUtil.loadIcon("JPG_ICON"));
		iconsByType.put("image/png", OMSUtil.loadIcon("PNG_ICON"));
		iconsByType.put("image/x-ms-bmp", OMSUtil.loadIcon("BMP_ICON"));
		iconsByType.put("audio/x-wav", OMSUtil.loadIcon("WAV_ICON"));
		iconsByType.put("audio/mpeg", OMSUtil.loadIcon("MP3_ICON"));
		iconsByType.put("application/postscript", OMSUtil.loadIcon("EPS_ICON"));
		iconsByType.put("shared", OMSUtil.loadIcon("BLUEPRINT_ICON"));
		iconsByType.put("deactivatedShared", OMSUtil.loadIcon("BLUEPRINT_ICON_GRAYSCALE"));
		iconsByType.put("deactivatedClinic", OMSUtil.loadIcon("BUTTON_DELETE_ICON"));
	}
	
	public DocumentCellRenderer(Color background, ResourceBundle labels)
	{
		this.background = background;
		this.labels = labels;
	}
	
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        JPanel panel = new JPanel(new MigLayout("fill, nogrid"));
        
        JLabel iconLabel = null;     
        JLabel titleLabel = null;
        JLabel descriptionLabel = null;
        ColoredLabel statusLabel = null;
        
        panel.setBackground(background);
        
        if(value != null)
        {
	        // Patient documents and merge templates (both GenericDocuments) show the same way.
	        if (value instanceof com.norvaza.oms.common.document.GenericDocument) 
	        {
	        	com.norvaza.oms.common.document.GenericDocument document = (com.norvaza.oms.common.document.GenericDocument)value;

	        	iconLabel = new JLabel();
		        // An unknown MIME type gives a null icon, so the icon label stays empty but still
		        // takes its place in the layout.
		        iconLabel.setIcon(iconsByType.get(document.getDocumentType()));

	        	titleLabel = new JLabel(document.getTitle());
	        	titleLabel.setFont( GuiConstants.boldSubheadingFont);

		        // Only a GenericPatientDocument with a non-null description gets the second line.
		        if (document instanceof com.norvaza.oms.common.document.GenericPatientDocument && ((com.norvaza.oms.common.document.GenericPatientDocument) document).getDescription() != null) 
		        {		        
		        	descriptionLabel = new JLabel(((com.norvaza.oms.common.document.GenericPatientDocument) document).getDescription());
		        	descriptionLabel.setFont( GuiConstants.plainFont);
		        }

		        if(value instanceof MergeTemplate)
		        {
		        	MergeTemplate dt = (MergeTemplate)value;
		        	// A shared template always gets a template icon, grey when inactive. A clinic
		        	// template gets an icon only when it is inactive.
		        	if (dt.isSharedTemplate())
		        	{
			        	if(dt.isActive())
		        			titleLabel.setIcon(iconsByType.get("shared"));
			        	else
		        			titleLabel.setIcon(iconsByType.get("deactivatedShared"));
			        	
			        	// The gap of 8 px is set only for shared templates.
			        	titleLabel.setIconTextGap(8);
		        	}
		        	else if(!dt.isActive())
		        		titleLabel.setIcon(iconsByType.get("deactivatedClinic"));
		        }
		        
		        if(value instanceof PatientDocument) 
		        {
			        PatientDocument patientDocument = (PatientDocument)document;
			        
			        if (!patientDocument.isDeleted()) 
				    {
				        // A document without a workflow status id gets no tag.
				        if(patientDocument.getWorkflowStatusId() != null)
				        {
			        		DocumentWorkflowStatus workFlowStatus = OMSUtil.getGlobalSettings().getDocumentWorkflowStatus(patientDocument.getWorkflowStatusId().longValue());
			        	
			        		// If the id does not resolve to a status, the tag is light grey with
			        		// empty text. A status with no description keeps its colour but shows
			        		// empty text.
			        		statusLabel = new ColoredLabel(workFlowStatus != null ? workFlowStatus.getTagColor() : Color.LIGHT_GRAY , workFlowStatus != null && workFlowStatus.getDescription() != null ? workFlowStatus.getDescription().toUpperCase() : "");
					    }
				    }
			        else 
				    {
			        	// The longer permanently-deleted text uses the two-line ColoredLabel;
			        	// plain deleted uses one line.
			        	if (patientDocument.isDeletedPermanently())
			        		statusLabel = new ColoredLabel(Color.LIGHT_GRAY, labels.getString("DELETED_PERMANENTLY_LABEL").toUpperCase(), true);
			        	else
			        		statusLabel = new ColoredLabel(Color.LIGHT_GRAY, labels.getString("DELETED_LABEL").toUpperCase());
				    }
		        }
	        }
        }
        
        // In MigLayout nogrid mode the add order sets the left-to-right order: icon, title, then
        // status, with the description wrapped to a new line.
        if (iconLabel != null)
        	panel.add(iconLabel, "gapright unrel, top");
        // A width of 0:0 lets the title shrink instead of widening the cell, while push sends the
        // status tag to the right.
        if (titleLabel != null)
        	panel.add(titleLabel, "gapright push, left, bottom, grow, width 0:0");
        
        if (statusLabel != null)
        	panel.add(statusLabel, "gapright 0px, right, bottom, growy, width 130" );

        if (descriptionLabel != null)
			panel.add(descriptionLabel, "newline, span, grow, width 0:0");
        
        return panel;
    }
    
	/**
	 * Returns null for a type with no entry, and needs a non-null document.
	 */
	public static ImageIcon getDocumentIcon(GenericDocument document)
	{
		return iconsByType.get(document.getDocumentType());
	}
}
