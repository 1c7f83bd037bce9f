package com.norvaza.oms.gui.common.photo;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Handles mouse clicks and motions. */
class CropMouseHandler extends MouseAdapter
{
	final CropPanel cropPanel;
	
	CropMouseHandler(CropPanel cropPanel)
	{
		this.cropPanel = cropPanel;
	}
	
	/**
	 * The offset is recorded before the hit test, so a drag that starts inside the box keeps the
	 * grab point.
	 */
	@Override
	public void mousePressed(MouseEvent event) {
		// Adjust dragged rectangle.
		cropPanel.dragOffsetX = cropPanel.cropArea.x - event.getX();
		cropPanel.dragOffsetY = cropPanel.cropArea.y - event.getY();
		
		if(cropPanel.cropArea.contains(event.getX(), event.getY()))
		{
			moveCropArea(event);
		}
		else
		{
			// The next release clears this flag again.
			cropPanel.ignoreDrag = true;
		}
	}
	@Override
	public void mouseDragged(MouseEvent event) {
		if(!cropPanel.ignoreDrag)
			moveCropArea(event);
	}
	@Override
	public void mouseReleased(MouseEvent event) {
		if(cropPanel.cropArea.contains(event.getX(), event.getY()))
		{
			if(!cropPanel.ignoreDrag)
				moveCropArea(event);
			cropPanel.ignoreDrag = false;
		}
		else
		{
			cropPanel.ignoreDrag = false;
		}
	}
	
	/** 
	 * Changes the mouse cursor to the move cursor while it is over the crop area. 
	 */
	@Override
	public void mouseMoved(MouseEvent event)
	{
		if(cropPanel.cropArea.contains(event.getX(), event.getY()))
		{
			cropPanel.setCursor(CropPanel.moveCursor);
		}
		else
		{
			cropPanel.setCursor(Cursor.getDefaultCursor());
		}
	}
	
	/**
	 * Moves the crop area along with the mouse pointer, keeping the offset from where the drag started.
	 * @param event The mouse event giving the pointer position.
	 */
	public void moveCropArea(MouseEvent event)
	{
		// New position is the pointer plus the press offset, e.g. box x 250 and press x 300 give
		// -50, so pointer x 320 puts the box at 270.
		cropPanel.cropArea.setLocation(cropPanel.dragOffsetX + event.getX(), cropPanel.dragOffsetY + event.getY());
		cropPanel.repaint();
	}
}
