package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.product.Bundle;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Stream;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.colorchooser.AbstractColorChooserPanel;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyledDocument;
import net.miginfocom.swing.MigLayout;
import org.apache.log4j.Logger;

public class GUIUtil {
	
	static final Logger logger = Logger.getLogger(GUIUtil.class);
	
	
	/*
	 *  Splits text into chunks of at most width characters, breaking at spaces where possible
	 */
	public static List<String> splitString(String text, int width) {
		
		List<String> result = new ArrayList<>();
		// Returns an empty list rather than null; a width of zero or less would otherwise never
		// advance.
		if(text == null || text.isEmpty() || width  <= 0){
			return result;
		}
		int textLength = text.length();
		int currentIndex = 0;
        while (currentIndex < textLength) {
            int endIndex = Math.min(currentIndex + width, textLength);
            if (endIndex < textLength) {
                // Try to break at the last space within the width
                int lastSpace = text.lastIndexOf(' ', endIndex);
                // lastIndexOf looks back from endIndex inclusive, so a space right at the limit
                // still gives a full-width chunk; with no space after currentIndex the word is cut
                // hard at width. For example "hello world foo" with width 8 gives "hello",
                // "world", "foo".
                if (lastSpace > currentIndex) {
                    endIndex = lastSpace;
                }
            }
            // Chunks are trimmed; text longer than width that starts with spaces can yield an
            // empty first chunk.
            result.add(text.substring(currentIndex, endIndex).trim());
            // Move to the next start index after the last space or the end of the last chunk
            currentIndex = endIndex;
            // Skip additional spaces if there are any
            while (currentIndex < textLength && text.charAt(currentIndex) == ' ') {
                // Leaves currentIndex on a non-space, so later chunks never start with a space.
                currentIndex++;
            }
        }

        return result;
	}

	// Method to gradually append text to JTextPane
	public static void appendAITextGradually(JTextPane textPane, String text) {
	    StyledDocument doc = textPane.getStyledDocument();
	    SimpleAttributeSet attrSet = new SimpleAttributeSet();
	    StreamingTextWriter textWriter = new StreamingTextWriter(text, doc, attrSet, textPane);
	    textWriter.execute();
	}
	
	public static void resizeTextPaneToFitContent(JTextPane textPane) {
	    String text = textPane.getText();
	    // Needs a parent; the width is taken from it, not from the pane.
	    int width = textPane.getParent().getWidth();

	    // Calculate the height needed to display all the lines of text
	    FontMetrics fontMetrics = textPane.getFontMetrics(textPane.getFont());
	    int lineHeight = fontMetrics.getHeight();
	    // Counts only explicit line breaks, not wrapped lines; split drops trailing empty strings,
	    // so "a\nb\n\n" counts 2 lines and empty text counts 1.
	    int textHeight = text.split("\n").length * lineHeight;

	    // Set the preferred size to the calculated width and height
	    Dimension newSize = new Dimension(width, textHeight);
	    // Equal preferred, minimum and maximum sizes pin the pane for layouts that honour them.
	    textPane.setPreferredSize(newSize);
	    textPane.setMinimumSize(newSize);
	    textPane.setMaximumSize(newSize);
	    textPane.revalidate();  // Ensure the JTextPane is re-laid out to reflect the new size
	    textPane.repaint();  // Redraw the JTextPane
	}
	
	public static void showMessageDialogWithHyperlink(Component parent, String message, String title, int messageType, Icon messageIcon) {
        // Create the custom message content
        HtmlToolTip messagePane = new HtmlToolTip(message);
        // Remove internal border and set background color of the editor
        messagePane.setBorder(BorderFactory.createEmptyBorder());
        messagePane.setEditorBackground(UIManager.getColor("OptionPane.background"));

        JOptionPane optionPane = new JOptionPane(messagePane, messageType, JOptionPane.DEFAULT_OPTION, messageIcon);
        // Only a Frame can own the dialog here, so any other parent component is replaced by
        // getOMSParentFrame().
        final OMSDialog dialog = getJOptionPaneParentDialog(parent instanceof Frame ? (Frame)parent : GUIUtil.getOMSParentFrame(), title, optionPane);
        // Add listener to close dialog when an option is selected
        optionPane.addPropertyChangeListener(evt -> {
            String prop = evt.getPropertyName();
            // The source and property checks ignore events from nested components and unrelated
            // properties; the visibility check skips events fired while the dialog is not showing.
            if (dialog.isVisible() && evt.getSource() == optionPane &&
                    (JOptionPane.VALUE_PROPERTY.equals(prop) || JOptionPane.INPUT_VALUE_PROPERTY.equals(prop))) {
                // Ensure the dialog is properly disposed
                dialog.setVisible(false);
                dialog.dispose();
            }
        });

        // Show the dialog
        dialog.setVisible(true);
    }

    public static int showConfirmDialogWithHyperlink(Component parent, String message, String title, int optionType, int messageType, Icon messageIcon) {
        // Create the custom message content
    	HtmlToolTip messagePane = new HtmlToolTip(message);
        // Remove internal border and set background color of the editor
    	messagePane.setBorder(BorderFactory.createEmptyBorder());
    	messagePane.setEditorBackground(UIManager.getColor("OptionPane.background"));

        // Create the JOptionPane with the custom content
        JOptionPane optionPane = new JOptionPane(messagePane, messageType, optionType, messageIcon);
        final OMSDialog dialog = getJOptionPaneParentDialog(parent instanceof Frame ? (Frame)parent : GUIUtil.getOMSParentFrame(), title, optionPane);

        // Variable to store the selected option
        final AtomicInteger selectedOption = new AtomicInteger(JOptionPane.CLOSED_OPTION);

        // Add listener to close dialog when an option is selected
        optionPane.addPropertyChangeListener(evt -> {
            String prop = evt.getPropertyName();
            if (dialog.isVisible() && evt.getSource() == optionPane &&
                    (JOptionPane.VALUE_PROPERTY.equals(prop) || JOptionPane.INPUT_VALUE_PROPERTY.equals(prop))) {
                // Capture the selected option
                Object value = optionPane.getValue();
                // Only integer values are option constants; anything else leaves CLOSED_OPTION.
                if (value instanceof Integer) {
                	selectedOption.set((Integer) value);
                }
                // Ensure the dialog is properly disposed
                dialog.setVisible(false);
                dialog.dispose();
            }
        });

        // Show the dialog
        dialog.setVisible(true);
        return selectedOption.get();
    }
    
    public static OMSDialog getJOptionPaneParentDialog(Frame frameParent, String title, JOptionPane optionPane)
    {
    	// Application modality makes setVisible(true) in the callers block until the dialog is
    	// hidden, which is why they can read the captured result right after showing it.
    	final OMSDialog dialog = new OMSDialog(frameParent, Dialog.ModalityType.APPLICATION_MODAL);
    	dialog.setTitle(title);
    	dialog.setContentPane(optionPane);
    	// Closing with the window button disposes without setting a pane value, so callers keep
    	// their initial result, CLOSED_OPTION or null.
    	dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    	dialog.setResizable(false);
    	dialog.pack();
    	// Queued rather than called directly, so it runs once the caller has shown the dialog; a
    	// modal dialog keeps dispatching events while open, so the task still runs while it is
    	// visible.
    	SwingUtilities.invokeLater(() -> {
    		dialog.toFront();
    		dialog.requestFocus();
    	});
		return dialog;
    }

    public static void showOMSMessageDialog(Component parent, Object message, String title, int messageType) {
    	ImageIcon icon;
    	// Every type other than INFORMATION_MESSAGE, including errors and plain messages, gets the
    	// warning icon.
    	if(messageType == JOptionPane.INFORMATION_MESSAGE)
    	{
    		icon = OMSUtil.loadIcon("DIALOG_INFORMATION_ICON");
    	}
    	else
    	{
    		icon = OMSUtil.loadIcon("DIALOG_WARNING_ICON");
    	}

        // Create the JOptionPane with the custom content
        JOptionPane optionPane = new JOptionPane(message, messageType, JOptionPane.DEFAULT_OPTION, icon);
        final OMSDialog dialog = getJOptionPaneParentDialog(parent instanceof Frame ? (Frame)parent : GUIUtil.getOMSParentFrame(), title, optionPane);
        // Add listener to close dialog when an option is selected
        optionPane.addPropertyChangeListener(evt -> {
            String prop = evt.getPropertyName();
            if (dialog.isVisible() && evt.getSource() == optionPane &&
                    (JOptionPane.VALUE_PROPERTY.equals(prop) || JOptionPane.INPUT_VALUE_PROPERTY.equals(prop))) {
                // Ensure the dialog is properly disposed
                dialog.setVisible(false);
                dialog.dispose();
            }
        });

        // Show the dialog
        dialog.setVisible(true);
    }
    
    public static int showOMSConfirmDialog(Component parent, Object message, String title, int optionType, int messageType) {
        // Create the JOptionPane with the custom content
        JOptionPane optionPane = new JOptionPane(message, messageType, optionType, OMSUtil.loadIcon("DIALOG_PROMPT_ICON"));
        final OMSDialog dialog = getJOptionPaneParentDialog(parent instanceof Frame ? (Frame)parent : GUIUtil.getOMSParentFrame(), title, optionPane);

        // Variable to store the selected option
        final AtomicInteger selectedOption = new AtomicInteger(JOptionPane.CLOSED_OPTION);

        // Add listener to close dialog when an option is selected
        optionPane.addPropertyChangeListener(evt -> {
            String prop = evt.getPropertyName();
            if (dialog.isVisible() && evt.getSource() == optionPane &&
                    (JOptionPane.VALUE_PROPERTY.equals(prop) || JOptionPane.INPUT_VALUE_PROPERTY.equals(prop))) {
                // Capture the selected option
                Object value = optionPane.getValue();
                if (value instanceof Integer) {
                	selectedOption.set((Integer) value);
                }
                // Ensure the dialog is properly disposed
                dialog.setVisible(false);
                dialog.dispose();
            }
        });

        // Show the dialog
        dialog.setVisible(true);
        return selectedOption.get();
    }

    public static Object showOMSInputDialog(Component parent, Object message, String title, int messageType, Icon icon, Object[] selectionValues, Object initialSelectionValue) {
        JOptionPane optionPane = new JOptionPane(message, messageType, JOptionPane.OK_CANCEL_OPTION, icon, selectionValues, initialSelectionValue);
        final OMSDialog dialog = getJOptionPaneParentDialog(parent instanceof Frame ? (Frame)parent : GUIUtil.getOMSParentFrame(), title, optionPane);

        // Variable to store the selected option
        final AtomicReference<Object> selectedOption = new AtomicReference<Object>();
        selectedOption.set(null);

        // Add listener to close dialog when an option is selected
        optionPane.addPropertyChangeListener(evt -> {
            String prop = evt.getPropertyName();
            // Only VALUE_PROPERTY closes this dialog, so an input value change on its own does not
            // end it.
            if (dialog.isVisible() && evt.getSource() == optionPane &&
                    (JOptionPane.VALUE_PROPERTY.equals(prop))) {
                // Capture the selected option
                selectedOption.set(optionPane.getValue());
                // Ensure the dialog is properly disposed
                dialog.setVisible(false);
                dialog.dispose();
            }
        });

        // Show the dialog
        dialog.setVisible(true);
        // Stays null when the window is closed without pressing a button.
        return selectedOption.get();
    }

    public static int showOMSOptionDialog(Component parent, Object message, String title, int optionType, int messageType, Icon icon, Object[] options, Object initialValue) {
        JOptionPane optionPane = new JOptionPane(message, messageType, optionType, icon, options, initialValue);
        final OMSDialog dialog = getJOptionPaneParentDialog(parent instanceof Frame ? (Frame)parent : GUIUtil.getOMSParentFrame(), title, optionPane);

        // Variable to store the selected option
        final AtomicInteger selectedOption = new AtomicInteger(JOptionPane.CLOSED_OPTION);

        // Add listener to close dialog when an option is selected
        optionPane.addPropertyChangeListener(evt -> {
            String prop = evt.getPropertyName();
            if (dialog.isVisible() && evt.getSource() == optionPane &&
                    (JOptionPane.VALUE_PROPERTY.equals(prop))) {
                // Capture the selected option
                Object value = optionPane.getValue();
                // With custom options the pane's value is the chosen object itself, so a String is
                // mapped back to its index, the first equal entry winning; values of other types
                // leave CLOSED_OPTION.
                if (value instanceof Integer) {
                    selectedOption.set((Integer) value);
                } else if (value instanceof String) {
                    for (int i = 0; i < options.length; i++) {
                        if (options[i].equals(value)) {
                            selectedOption.set(i);
                            break;
                        }
                    }
                }
                // Ensure the dialog is properly disposed
                dialog.setVisible(false);
                dialog.dispose();
            }
        });

        // Show the dialog
        dialog.setVisible(true);
        return selectedOption.get();
    }


    public static boolean showBundleWarningPrompt(Component parent, Set<Bundle> containingBundles)
    {
		String message = OMSUtil.getGuiLabels().getString("ITEM_IN_BUNDLE_DIALOG_MESSAGE_ONE");
		for(Bundle bundle : containingBundles)
		{
			message += bundle.getName() + ", ";
		}
		// Strips the ", " after the last name; expects at least one bundle, otherwise the last two
		// characters of the label itself are cut.
		message = message.substring(0, message.length() - 2);
		int userResponse = JOptionPane.showConfirmDialog(parent,
				message + OMSUtil.getGuiLabels().getString("ITEM_IN_BUNDLE_DIALOG_MESSAGE_TWO"),
				OMSUtil.getGuiLabels().getString("CONFIRM_OPERATION_DIALOG_TITLE"),
				JOptionPane.YES_NO_OPTION
				);
		// Closing the window yields CLOSED_OPTION and counts as no.
		if(userResponse == JOptionPane.YES_OPTION)
		{
			return true;
		}
		return false;
    }
    
	public static boolean showColorChooserDialog(Component parent, final JColorChooser colorChooser, String title) {
    	int userResponse = JOptionPane.showConfirmDialog(parent,
    			colorChooser,
    			title,
    			JOptionPane.OK_CANCEL_OPTION,
    			JOptionPane.PLAIN_MESSAGE
    		);
		// The chosen color stays in colorChooser for the caller to read; closing the window counts
		// as cancel.
		return userResponse == JOptionPane.OK_OPTION;
	}
	
	/**
     * Creates a new Color instance with the specified base color and alpha value.
     *
     * @param baseColor The base color to use.
     * @param alpha The alpha value to apply.
     * @return A new Color instance with the specified RGB values and alpha.
     */
    public static Color createColorWithAlpha(Color baseColor, int alpha) {
        // Each component must be within 0..255; Color throws IllegalArgumentException otherwise.
        return new Color(baseColor.getRed(), baseColor.getGreen(), baseColor.getBlue(), alpha);
    }
    
    /**
     * Updates the layout of the swatches panel to include the alpha slider panel.
     *
     * @param swatchesPanel The swatches panel to update.
     * @param alphaPanel The panel containing the alpha slider.
     */
    public static void updateSwatchesPanelLayout(AbstractColorChooserPanel swatchesPanel, JPanel alphaPanel) {
        Component[] swatchComponents = swatchesPanel.getComponents();
        // Relies on the first child holding the swatch grid; without one the panel is left
        // untouched and no alpha slider appears.
        if (swatchComponents.length > 0 && swatchComponents[0] instanceof Container) {
            final Container swatchContainer = (Container) swatchComponents[0];
            JPanel alphaSwatchPanel = new JPanel(new MigLayout("fill, insets 5", "[fill, grow]", "[fill, grow]"));
            // Adding the swatch grid to the new panel takes it out of swatchesPanel, so it
            // survives the removeAll below; swapping the order would discard it.
            alphaSwatchPanel.add(swatchContainer, "wrap");
            alphaSwatchPanel.add(alphaPanel);
            swatchesPanel.removeAll();
            swatchesPanel.setLayout(new BorderLayout());
            swatchesPanel.add(alphaSwatchPanel, BorderLayout.CENTER);
            swatchesPanel.revalidate();
            swatchesPanel.repaint();
        }
    }
    
    /**
     * Removes all panels from the color chooser except the Swatches and RGB panels.
     *
     * @param colorChooser The color chooser to configure.
     */
    public static void removeUnneededPanels(JColorChooser colorChooser) {
        for (AbstractColorChooserPanel panel : colorChooser.getChooserPanels()) {
            // Panels are matched by class name and by display name; the display name comes from
            // look and feel resources and may be localized, which is why the caller checks for an
            // empty result.
            if(!panel.getClass().getName().contains("Swatch") && !panel.getDisplayName().contains("RGB"))
            {
            	colorChooser.removeChooserPanel(panel);
            }
        }
    }
    
    /**
     * Configures the Swatches panel of the JColorChooser to include an alpha slider.
     *
     * @param colorChooser The color chooser to configure.
     * @param alphaSlider The slider for selecting the alpha value.
     */
    public static void configureSwatchesPanel(JColorChooser colorChooser, JSlider alphaSlider) {
        // Find the Swatches panel
        AbstractColorChooserPanel swatchesPanel = findSwatchesPanel(colorChooser);
        if (swatchesPanel != null) {
            // Create the alpha panel
            JPanel alphaPanel = createAlphaPanel(alphaSlider);

            // Update the layout of the Swatches panel
            updateSwatchesPanelLayout(swatchesPanel, alphaPanel);
        }
    }
    
    /**
     * Finds the Swatches panel in the JColorChooser.
     *
     * @param colorChooser The JColorChooser to search in.
     * @return The Swatches panel, or null if not found.
     */
    public static AbstractColorChooserPanel findSwatchesPanel(JColorChooser colorChooser) {
        return Stream.of(colorChooser.getChooserPanels())
                     .filter(panel -> panel.getClass().getName().contains("Swatch"))
                     .findFirst()
                     .orElse(null);
    }
    
    /**
     * Creates a panel containing the alpha slider.
     *
     * @param alphaSlider The slider for selecting the alpha value.
     * @return A JPanel containing the alpha slider.
     */
    public static JPanel createAlphaPanel(JSlider alphaSlider) {
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout(5, 0));
        panel.add(new JLabel("Alpha:"), BorderLayout.WEST);
        panel.add(alphaSlider, BorderLayout.CENTER);
        return panel;
    }
    

    /**
     * Creates a JColorChooser linked to the alpha slider, keeping only the Swatches and RGB panels.
     *
     * @return A JColorChooser with customized panels.
     */
    public static JColorChooser createColorChooserWithAlpha(Color currentColor, JSlider alphaSlider) {
    	JColorChooser colorChooser = createDefaultColorChooser(currentColor, alphaSlider);
    	// When every panel was removed, a fresh chooser with its full panel set is built instead.
    	removeUnneededPanels(colorChooser);
        // Fall back to a chooser with all panels if none were kept
        if(colorChooser.getChooserPanels().length == 0)
        {
        	logger.warn("No panels left in color chooser...recreating JColorChooser with all panels");
        	colorChooser = createDefaultColorChooser(currentColor, alphaSlider);
        }
        return colorChooser;
    }
    
    /**
     * Creates a default JColorChooser and sets up listeners for color and alpha changes.
     *
     * @return A default JColorChooser with listeners configured.
     */
    private static JColorChooser createDefaultColorChooser(Color currentColor, JSlider alphaSlider) {
        JColorChooser colorChooser = new JColorChooser(currentColor);
        setupColorChangeListener(colorChooser, alphaSlider);
        setupAlphaSliderListener(colorChooser, alphaSlider);
        return colorChooser;
    }

    /**
     * Sets up a listener for changes in the color chooser's selection model.
     *
     * @param colorChooser The color chooser to listen to.
     * @param alphaSlider The slider for selecting the alpha value.
     */
    public static void setupColorChangeListener(JColorChooser colorChooser, JSlider alphaSlider) {
        colorChooser.getSelectionModel().addChangeListener(e -> {
            Color selectedColor = colorChooser.getColor();
            int selectedAlpha = alphaSlider.getValue();

            // This listener and the slider listener feed each other; the loop ends because the
            // default selection model and the slider model fire only when the value actually
            // changes. A color whose alpha differs from the slider moves the slider to that alpha,
            // so picking an opaque swatch resets the slider to 255.
            if (selectedColor.getAlpha() != selectedAlpha) {
                // Update the alpha slider to match the selected color
                alphaSlider.setValue(selectedColor.getAlpha());
            } else {
                // Update the color chooser with the combined color and alpha
                colorChooser.setColor(createColorWithAlpha(selectedColor, selectedAlpha));
            }
        });
    }

    /**
     * Sets up a listener for changes in the alpha slider and updates the color chooser accordingly.
     *
     * @param colorChooser The color chooser to update.
     * @param alphaSlider The slider for selecting the alpha value.
     */
    public static void setupAlphaSliderListener(JColorChooser colorChooser, JSlider alphaSlider) {
        alphaSlider.addChangeListener(e -> {
            // Update the color with the new alpha value
        	Color newColor = createColorWithAlpha(colorChooser.getColor(), alphaSlider.getValue());
            // Update the color chooser with the new color
        	colorChooser.setColor(newColor);
        });
    }

    /**
     * Creates an alpha slider initialised from the given color's alpha.
     *
     */
    public static JSlider createAlphaSlider(Color curColor) {
        // 0..255 matches the Color alpha range, so slider values can go straight into
        // createColorWithAlpha.
        JSlider alphaSlider = new JSlider(0, 255);
        alphaSlider.setValue(curColor != null ? curColor.getAlpha() : 255); // Default alpha to fully opaque
        return alphaSlider;
    }

	public static Color computeForeground(Color bg) {
	    // Translucent backgrounds are first blended over white: alpha 0 becomes pure white and
	    // alpha 255 keeps the color, so the choice ignores whatever actually lies beneath.
	    float alpha = bg.getAlpha() / 255f;
	
	    int r = (int) (bg.getRed() * alpha + 255 * (1 - alpha));
	    int g = (int) (bg.getGreen() * alpha + 255 * (1 - alpha));
	    int b = (int) (bg.getBlue() * alpha + 255 * (1 - alpha));
	
	    // Luminance runs from 0 for black to 1 for white, so the two ratios below reduce to 1.05 /
	    // (L1 + 0.05) and (L1 + 0.05) / 0.05. Black wins once L1 exceeds about 0.179; opaque grey
	    // (128,128,128) gives L1 of about 0.216, ratios 3.95 against 5.32, so black.
	    double L1 = relativeLuminance(r, g, b);
	
	    // Contrast ratio with white (255,255,255)
	    double contrastWhite = (Math.max(L1, 1.0) + 0.05) / (Math.min(L1, 1.0) + 0.05);
	
	    // Contrast ratio with black (0,0,0, L2 = 0)
	    double contrastBlack = (Math.max(L1, 0.0) + 0.05) / (Math.min(L1, 0.0) + 0.05);
	
	    // An exact tie returns white.
	    return contrastBlack > contrastWhite ? Color.BLACK : Color.WHITE;
	}

	private static double relativeLuminance(int r, int g, int b) {
	    double R = r / 255.0;
	    double G = g / 255.0;
	    double B = b / 255.0;
	
	    // sRGB linearisation: channel values at or below the threshold scale linearly, brighter
	    // ones follow the 2.4 power curve.
	    R = (R <= 0.03928) ? R / 12.92 : Math.pow((R + 0.055) / 1.055, 2.4);
	    G = (G <= 0.03928) ? G / 12.92 : Math.pow((G + 0.055) / 1.055, 2.4);
	    B = (B <= 0.03928) ? B / 12.92 : Math.pow((B + 0.055) / 1.055, 2.4);
	
	    return 0.2126 * R + 0.7152 * G + 0.0722 * B;
	}

}
