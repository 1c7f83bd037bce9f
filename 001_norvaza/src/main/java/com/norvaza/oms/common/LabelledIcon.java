/*
 * Pairs a key with a display label and an ImageIcon. All three are set once in the constructor and
 * have no setters.
 */
package com.norvaza.oms.common;

import javax.swing.ImageIcon;

public class LabelledIcon {

	private String key;
	private String label;
	private ImageIcon icon;
	
	public LabelledIcon(String key, String label, ImageIcon icon) {
		this.key = key;
		this.label = label;
		this.icon = icon;
	}

	public String getKey() {
		return key;
	}

	public String getLabel() {
		return label;
	}

	public ImageIcon getIcon() {
		return icon;
	}
}
