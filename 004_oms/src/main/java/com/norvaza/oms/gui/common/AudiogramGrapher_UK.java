package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.client.ClientAudiologyStatus;
import com.mallardsoft.tuple.Pair;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.util.Map;

/**
 * Supplies the UK audiogram symbols by overriding the base shape factories. Every path is drawn
 * around the origin, in units either side of the plotted point.
 */
public class AudiogramGrapher_UK extends AudiogramGrapher
{
	
/**
 * Default constructor
 */
public AudiogramGrapher_UK()
{
	
}

/**
 * Constructs the grapher with an audiogram report
 *
 * @param cas Audiology status
 * @param modality AC or BC modality
 * @param side Audiogram side
 */
public AudiogramGrapher_UK(ClientAudiologyStatus cas, int modality, Integer side)
{
	super(cas, modality, side);
}

protected void createTonePointShapes()
{
	// The base class fills the map first; the two puts below then replace its entries for these
	// keys, so this call must stay first.
	super.createTonePointShapes();
	
	/***************************************************************************************************************
	 Create the UK specific symbols for BC measurements
	 ***************************************************************************************************************/
	Map<Pair<Integer, Integer>, Shape> bcTonePointShapes = tonePointShapesMap.get(1);
	
	// Unmeasurable BC Right
	bcTonePointShapes.put(new Pair<>(0, 2), createUnmeasurableBCRightShape());
	
	// Unmeasurable BC Left
	bcTonePointShapes.put(new Pair<>(1, 2), createUnmeasurableBCLeftShape());
}

/**
 * Masked AC Left (UK Standard), two triangles meeting at the centre with hatching
 */
protected Shape createMaskedACLeftShape()
{
	// Hourglass outline: the diagonals cross at the origin. Each hatch line spans the outline's
	// width at its height, e.g. at y=3 the width is 6, so it runs from -3 to 3.
	GeneralPath shape = new GeneralPath();
	
	shape.moveTo(-4, 4);
	shape.lineTo(4, 4);
	shape.lineTo(-4, -4);
	shape.lineTo(4, -4);
	shape.lineTo(-4, 4);
	
	shape.moveTo(-3, 3);
	shape.lineTo(3, 3);
	
	shape.moveTo(-2, 2);
	shape.lineTo(2, 2);
	
	shape.moveTo(-1, 1);
	shape.lineTo(1, 1);
	
	shape.moveTo(-1, -1);
	shape.lineTo(1, -1);
	
	shape.moveTo(-2, -2);
	shape.lineTo(2, -2);
	
	shape.moveTo(-3, -3);
	shape.lineTo(3, -3);
	
	return shape;
}

/**
 * Masked + No Response AC Left (UK Standard), two triangles meeting at the centre with hatching and an arrow
 */
protected Shape createMaskedNoResponseACLeftShape()
{
	GeneralPath shape = new GeneralPath();
	
	shape.moveTo(-4, 4);
	shape.lineTo(4, 4);
	shape.lineTo(-4, -4);
	shape.lineTo(4, -4);
	shape.lineTo(-4, 4);
	
	// Create the arrow - we draw the lines individually
	shape.moveTo(-4, 4);
	shape.lineTo(-6, 6);
	shape.lineTo(-6, 4);
	shape.lineTo(-4, 6);
	shape.lineTo(-6, 6);
	
	shape.moveTo(-3, 3);
	shape.lineTo(3, 3);
	
	shape.moveTo(-2, 2);
	shape.lineTo(2, 2);
	
	shape.moveTo(-1, 1);
	shape.lineTo(1, 1);
	
	shape.moveTo(-1, -1);
	shape.lineTo(1, -1);
	
	shape.moveTo(-2, -2);
	shape.lineTo(2, -2);
	
	shape.moveTo(-3, -3);
	shape.lineTo(3, -3);
	
	return shape;
}

/**
 * Masked AC Right (UK Standard), a Circle with hatching
 */
protected Shape createMaskedACRightShape()
{
	// The hatch half-widths follow the circle's chord, sqrt(25 - y²): y=4 gives 3, y=3 gives 4,
	// y=2 gives about 4.58 (drawn 4.5), and y=1 gives about 4.90 (drawn 4.9).
	double radius = 5;
	
	// Create an Circle with the shape parameters and then add hatching
	final Ellipse2D.Double ellipse = new Ellipse2D.Double(-radius, -radius, radius * 2, radius * 2);
	final GeneralPath shape = new GeneralPath(ellipse);
	
	shape.moveTo(-3, 4);
	shape.lineTo(3, 4);
	
	shape.moveTo(-4, 3);
	shape.lineTo(4, 3);
	
	shape.moveTo(-4.5, 2);
	shape.lineTo(4.5, 2);
	
	shape.moveTo(-4.9, 1);
	shape.lineTo(4.9, 1);
	
	// At y=0 the hatch is the full diameter.
	shape.moveTo(-5, 0);
	shape.lineTo(5, 0);
	
	shape.moveTo(-3, -4);
	shape.lineTo(3, -4);
	
	shape.moveTo(-4, -3);
	shape.lineTo(4, -3);
	
	shape.moveTo(-4.5, -2);
	shape.lineTo(4.5, -2);
	
	shape.moveTo(-4.9, -1);
	shape.lineTo(4.9, -1);
	
	return shape;
}
 
/** Masked + No Response AC Right (UK Standard), a Circle with hatching and an arrow
 */
protected Shape createMaskedNoResponseACRightShape()
{
	
	double radius = 5;
	
	// Create an Circle with the shape parameters and then add hatching
	final Ellipse2D.Double ellipse = new Ellipse2D.Double(-radius, -radius, radius * 2, radius * 2);
	final GeneralPath shape = new GeneralPath(ellipse);

	// Create the arrow - we draw the lines individually
	shape.moveTo(-4, 4);
	shape.lineTo(-6, 6);
	shape.lineTo(-6, 4);
	shape.lineTo(-4, 6);
	shape.lineTo(-6, 6);
	
	shape.moveTo(-3, 4);
	shape.lineTo(3, 4);
	
	shape.moveTo(-4, 3);
	shape.lineTo(4, 3);
	
	shape.moveTo(-4.5, 2);
	shape.lineTo(4.5, 2);
	
	shape.moveTo(-4.9, 1);
	shape.lineTo(4.9, 1);
	
	shape.moveTo(-5, 0);
	shape.lineTo(5, 0);
	
	shape.moveTo(-3, -4);
	shape.lineTo(3, -4);
	
	shape.moveTo(-4, -3);
	shape.lineTo(4, -3);
	
	shape.moveTo(-4.5, -2);
	shape.lineTo(4.5, -2);
	
	shape.moveTo(-4.9, -1);
	shape.lineTo(4.9, -1);
	
	return shape;
	
}
 
/**
 * UK BC Unmasked Left, a triangle
 */
protected Shape createUnmaskedBCLeftShape()
{
	// The apex is at (0,-4.5) and the base is 12 wide at y=4.5. The left and right unmasked BC
	// paths are identical.
	GeneralPath shape = new GeneralPath();
	
	shape.moveTo(-6, 4.5);
	shape.lineTo(0, -4.5);
	shape.lineTo(6, 4.5);
	shape.lineTo(-6, 4.5);
	
	return shape;
}
 
/**
 * UK BC Unmasked Right, a triangle
 */
protected Shape createUnmaskedBCRightShape()
{
	GeneralPath shape = new GeneralPath();
	
	shape.moveTo(-6, 4.5);
	shape.lineTo(0, -4.5);
	shape.lineTo(6, 4.5);
	shape.lineTo(-6, 4.5);
	
	return shape;
}
 
/**
 * UK BC No Response Left, a triangle and an arrow
 */
protected Shape createNoResponseBCLeftShape()
{
	GeneralPath shape = new GeneralPath();
	
	shape.moveTo(-6, 4.5);
	shape.lineTo(0, -4.5);
	shape.lineTo(6, 4.5);
	shape.lineTo(-6, 4.5);
	
	// Create the arrow - we draw the lines individually
	shape.moveTo(-6, 4.5);
	shape.lineTo(-8, 6.5);
	shape.lineTo(-8, 4.5);
	shape.lineTo(-6, 6.5);
	shape.lineTo(-8, 6.5);
	
	return shape;
}

/**
 * UK BC No Response Right, a triangle and an arrow
 */
protected Shape createNoResponseBCRightShape()
{
	GeneralPath shape = new GeneralPath();
	
	shape.moveTo(-6, 4.5);
	shape.lineTo(0, -4.5);
	shape.lineTo(6, 4.5);
	shape.lineTo(-6, 4.5);
	
	// Create the arrow - we draw the lines individually
	shape.moveTo(-6, 4.5);
	shape.lineTo(-8, 6.5);
	shape.lineTo(-8, 4.5);
	shape.lineTo(-6, 6.5);
	shape.lineTo(-8, 6.5);
	
	return shape;
}

/**
 * UK BC Unmeasurable Left, a cross with a small corner mark
 */
protected Shape createUnmeasurableBCLeftShape()
{
	GeneralPath shape = new GeneralPath();
	
	// The two diagonals make a 10-unit cross. The closed triangle that follows sits in the (5,-5)
	// corner.
	shape.moveTo(-5.0f, 5.0f);
	shape.lineTo(5.0f, -5.0f);
	
	shape.moveTo(5.0f, 5.0f);
	shape.lineTo(-5.0f, -5.0f);
	
	shape.moveTo(5.0f, -5.0f);
	shape.lineTo(5.0f, -3.0f);
	shape.lineTo(3.0f, -5.0f);
	shape.lineTo(5.0f, -5.0f);
	
	return shape;
}

/**
 * UK BC Unmeasurable Right, a triangle with a small mark
 */
protected Shape createUnmeasurableBCRightShape()
{
	GeneralPath shape = new GeneralPath();
	
	shape.moveTo(-6, 4.5);
	shape.lineTo(0, -4.5);
	shape.lineTo(6, 4.5);
	shape.lineTo(-6, 4.5);
	
	// The small mark sits inside the triangle's left side.
	shape.moveTo(-3.0f, -1.0f);
	shape.lineTo(-5.0f, -3.0f);
	shape.lineTo(-5.0f, -1.0f);
	shape.lineTo(-3.0f, -3.0f);
	shape.lineTo(-5.0f, -3.0f);
	
	return shape;
}
}
