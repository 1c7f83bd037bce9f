package com.norvaza.oms.gui.common.photo;

import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.banner.HoverBorderButton;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

import net.coobird.thumbnailator.Thumbnails;
import net.miginfocom.swing.MigLayout;

/** 
 * This implements a rough image cropping panel. The user can drag a box around the image to choose the crop area.
 * However, the user cannot resize the box. Subclasses perform the actual saving.
 */
@SuppressWarnings("serial")
public abstract class CropPanel extends JPanel
{
	protected BufferedImage image;
	protected BufferedImage croppedImage;
	private double scale;
	protected Rectangle cropArea;
	/**
	 * Offset from the pointer to the crop area's top-left corner, taken on mouse press so a drag
	 * keeps the point where the box was grabbed.
	 */
	int dragOffsetX;
	int dragOffsetY;
	/**
	 * Set when a press lands outside the crop area so the following drag does not move it.
	 */
	boolean ignoreDrag = false;
	protected int cropWidth;
	protected int cropHeight;
	private Long entityId;
	private int mode;
	ResultCallback callback;
	
	// Variables for the cropping area image style.
	private static final float dashes[] = { 10.0f };
	/**
	 * A 2 px stroke with one dash length alternates 10 px drawn and 10 px blank.
	 */
	private static final BasicStroke cropStroke = new BasicStroke(2.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dashes, 0.0f); 
	static final Cursor moveCursor = new Cursor(Cursor.MOVE_CURSOR); 
	
	/**
	 * The crop box has a fixed size in panel pixels. The image is reduced to fit 600x600 before it
	 * is shown.
	 */
	public CropPanel(BufferedImage image, int cropWidth, int cropHeight, Long entityId, int mode, ResultCallback callback)
	{
		this.cropWidth = cropWidth;
		this.cropHeight = cropHeight;
		this.entityId = entityId;
		this.mode = mode;
		this.callback = callback;
		loadImage(image); // Load image
		
		// Scale 1 matches the slider's starting value of 100.
		scale = 1;
		
		setBackground(Color.WHITE);
		
		addMouseMotionListener(new CropMouseHandler(this));
		addMouseListener(new CropMouseHandler(this));
	}

	@Override
	protected void paintComponent(Graphics graphics) {
		super.paintComponent(graphics);
		Graphics2D graphics2D = (Graphics2D) graphics;
		graphics2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
		graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		graphics2D.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

		int width = getWidth();
		int height = getHeight();
		
		int imageWidth = image.getWidth();
		int imageHeight = image.getHeight();

		// Centres the scaled image, e.g. panel width 700, image width 600, scale 0.5 gives an x
		// offset of (700 - 300) / 2 = 200.
		AffineTransform transform = AffineTransform.getTranslateInstance((width - scale * imageWidth) / 2, (height - scale * imageHeight) / 2);
		transform.scale(scale, scale);
		graphics2D.drawRenderedImage(image, transform);
	
		
		// Paint the image again into an offscreen buffer used for cropping.
		croppedImage = new BufferedImage(width, height, image.getType());
		Graphics2D cropGraphics = croppedImage.createGraphics();
		cropGraphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
		cropGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		cropGraphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		cropGraphics.drawRenderedImage(image, transform);
		cropGraphics.dispose();
		
		// Create crop rectangle.
		if(cropArea==null) // Only set if null
		{
			cropArea = new Rectangle(250, 250, cropWidth, cropHeight);
			cropArea.setLocation((int)((getWidth()-cropArea.getWidth())/2), (int)((getHeight()-cropArea.getHeight())/2)); // Center crop area in the panel.
		}
		
		// Draw crop rectangles.
		Graphics2D g = (Graphics2D)graphics;
		g.setColor(Color.RED);
		g.setStroke(cropStroke);
		g.draw(cropArea);
	}

	@Override
	public Dimension getPreferredSize() {
		// The preferred size is the scaled image size, e.g. 600x400 at scale 0.5 gives 300x200.
		int w = (int) (scale * image.getWidth());
		int h = (int) (scale * image.getHeight());
		
		return new Dimension(w, h);
	}
	
	/** 
	 * Sets an arbitrary scale, 1 means original size. 
	 */
	public void setScale(double s)
	{
		// revalidate is needed because the preferred size depends on scale. repaint redraws the
		// image and rebuilds croppedImage.
		scale = s;
		this.revalidate();
		this.repaint();
	}

	/** Loads the image into a buffered image. */
	protected void loadImage(BufferedImage image)
	{
		try {
			// Convert to ARGB
			BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
			// Drawing with a white background turns transparent pixels white.
			rgb.createGraphics().drawImage(image, 0, 0, Color.WHITE, null);
			
			// Fit photo within 600X600 px.
			this.image = Thumbnails.of(rgb).size(600, 600).asBufferedImage();
		} catch (IOException e) {
			OMSClient.logErrorWithCause("Unable to load image", e);
		}
	}
	
	/** 
	 * Returns a toolbar for this panel. The toolbar contains controls that allow the user to scale,
	 * rotate, save or cancel. 
	 */
	public JPanel createToolbar()
	{
		// Create scaler.
		JSlider slider = new JSlider(JSlider.HORIZONTAL, 0, 100, 100);
		SliderChangeListener sliderListener = new SliderChangeListener(this, slider);
		slider.addChangeListener(sliderListener);
		ResourceBundle bundle = OMSClient.loadLabels();
		JButton save = new JButton(bundle.getString("SAVE_BUTTON"), OMSClient.loadIcon("BUTTON_SAVE_ICON"));
		save.addActionListener(new SaveListener(this));
		
		// Create cancel button.
		JButton cancel = new JButton(bundle.getString("CANCEL_BUTTON"), OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
		cancel.addActionListener(new CancelListener(this));
		
		// Create rotate left button.
		HoverBorderButton rotateLeft = new HoverBorderButton();
		rotateLeft.setIcon(OMSClient.loadIcon("BUTTON_ROTATE_LEFT_ICON"));
		rotateLeft.addActionListener(new RotateLeftListener(this));
		
		// Create rotate right button.
		HoverBorderButton rotateRight = new HoverBorderButton();
		rotateRight.setIcon(OMSClient.loadIcon("BUTTON_ROTATE_RIGHT_ICON"));
		rotateRight.addActionListener(new RotateRightListener(this));

		JPanel toolbar = new JPanel();
		// The seven columns match, in order, the seven components added below. Only the slider
		// column grows.
		toolbar.setLayout(new MigLayout("fill, insets panel", "[][]unrel[][fill, grow][]unrel[][]"));
		
		toolbar.add(rotateLeft);
		toolbar.add(rotateRight);
		
		toolbar.add(new JLabel(OMSClient.loadIcon("PICTURE_SMALL_ICON")));
		toolbar.add(slider, "aligny center");
		JLabel largeLabel = new JLabel(OMSClient.loadIcon("PICTURE_BIG_ICON"));
		toolbar.add(largeLabel);
		
		toolbar.add(save);
		toolbar.add(cancel);
		toolbar.setBorder(GuiConstants.emptyBorderInset);
		return toolbar;
	}
	
	/** Must be overriden to perform the actual image saving. */
	protected abstract void save();
}
