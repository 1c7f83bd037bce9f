/*
 * Italian administration panel: once the base class has built the tree, it removes the insurer
 * node and the insurer list card, so neither can be reached.
 */
package com.norvaza.oms.gui.it.admin;

import com.norvaza.oms.gui.admin.AdministrationPanel;
import com.norvaza.oms.gui.MainWindowActions;

import javax.swing.tree.DefaultMutableTreeNode;

public class AdministrationPanel_IT extends AdministrationPanel
{
	
	public AdministrationPanel_IT( MainWindowActions controller ) 
	{
		super( controller );
	}

	@Override
	protected void buildTree( DefaultMutableTreeNode rootNode )
	{
		super.buildTree( rootNode );
		
		rootNode.remove( insurerNode );
		
		cardPanel.remove( insurerListPanel );
	}

}
