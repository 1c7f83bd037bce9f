package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.marketing.AttributeOrParameterTemplate;
import com.norvaza.oms.common.marketing.QueryAttributeTemplate;
import com.norvaza.oms.gui.OMSClient;

import java.awt.Color;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * <code>AttributeTemplateCellRenderer</code> is an implementation of 
 * the <code>DefaultTableCellRenderer</code> for use in rendering cells
 * that display the description of an attribute template, and optionally
 * for query attribute templates, display a tool tip and icon to give a 
 * detailed description of the query attribute template.
 *
 * @see javax.swing.table.DefaultTableCellRenderer
 *
 */
public class AttributeTemplateCellRenderer extends DefaultTableCellRenderer
{
	/**
	 * The icon is loaded once and shared by every renderer instance.
	 */
	private static final ImageIcon infoIcon = OMSClient.loadIcon("INFORMATION_ICON");
	private final ResourceBundle bundle;
	private final Color color;
	
	public AttributeTemplateCellRenderer(ResourceBundle bundle, Color color)
	{
		this.bundle = bundle;
		this.color = color;
	}
	
	@Override
	protected void setValue(Object value)
	{
		// The background is reset on every call because a single renderer draws every cell.
		setBackground(color);
		setIcon(null);
		setToolTipText(null);
		String str = "";
		// Null values and values that are not templates render as empty text.
		if(value != null)
		{
			if(value instanceof AttributeOrParameterTemplate)
			{
				AttributeOrParameterTemplate attribOrParamTemp = (AttributeOrParameterTemplate) value;
				str = attribOrParamTemp.getDescription();
				if(attribOrParamTemp instanceof QueryAttributeTemplate)
				{
					try
					{
						// The key is the prefix followed by the attribute template id, so id 7
						// reads key ..._7. A missing key throws before the icon is set.
						setToolTipText(bundle.getString("QUERY_ATTRIBUTE_TEMPLATE_TOOL_TIP_LABEL_" +  
								((QueryAttributeTemplate) attribOrParamTemp).getAttributeTemplateId()));
						setIcon(infoIcon);
					}
					catch(Exception e)
					{
						// ensure that an exception, should it occur, does not
						// affect display of the attribute template value
					}
				}
			}
		}
		setText(str);
	}
}
