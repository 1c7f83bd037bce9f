package com.norvaza.oms.gui.common.ai;

import com.norvaza.oms.common.client.Language;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import java.lang.reflect.InvocationTargetException;

/**
 * A {@link javax.swing.SwingWorker} subclass responsible for processing a rewrite
 * request in the background. This class ensures that the rewrite operation, which
 * may take time, runs on a background thread, preventing the UI from freezing.
 * It handles the rewrite request by interacting with the {@link RewriteDialog} owner.
 *
 * <p>
 * The rewrite operation involves specifying rewrite parameters such as the mode, tone,
 * language, and briefness, and then invoking an AI service to generate the rewritten text.
 * </p>
 *
 * <p>
 * Upon completion of the rewriting process, the generated text is set in the
 * {@link RewriteDialog}'s output area. If the process fails, an error message is displayed.
 * </p>
 *
 */
class AIRewriteWorker extends SwingWorker {

    /**
     * Input is fixed at construction; a SwingWorker runs only once, so each request needs a new
     * worker.
     */
    final String text;
    final RewriteDialog owner;

    AIRewriteWorker(RewriteDialog owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    /**
     * Initiates the rewrite request to the Blueprint AI service based on the user's input.
     *
     * This method hides the action buttons in the owner dialog, retrieves the selected language,
     * briefness setting, and tone from the input panel, and constructs the request for the
     * Blueprint AI service. The request is processed through {@link GUIUtil#processOpenAIRequest}.
     *
     * @return the result of the rewrite operation
     */
    protected String rewrite() {
        // Actions stay hidden until done() shows them after a non-null result; on failure only
        // actionLabel is shown again.
        // Components are hidden and read on the event thread, since this runs on the worker thread.
        final Object[] inputs = new Object[3];
        try {
            SwingUtilities.invokeAndWait(() -> {
                owner.setActionsVisible(false);
                inputs[0] = owner.inputPanel.selectedLanguage();
                inputs[1] = owner.inputPanel.isShortAndConcise();
                inputs[2] = owner.inputPanel.selectedTone();
            });
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(e.getCause());
        }

        Language language = (Language) inputs[0];
        boolean briefChecked = (Boolean) inputs[1];
        int tone = (Integer) inputs[2];
        // A tone outside 0 to 2 leaves the description empty, and the request is still sent.
        String toneDescription = "";
        switch (tone) {
            case 0 -> toneDescription = owner.guiLabels.getString("REWRITE_NEUTRAL_LABEL");
            case 1 -> toneDescription = owner.guiLabels.getString("REWRITE_PROFESSIONAL_LABEL");
            case 2 -> toneDescription = owner.guiLabels.getString("REWRITE_FRIENDLY_LABEL");
        }

        // The selected language is dereferenced without a check, so it must be non-null here.
        return GUIUtil.processOpenAIRequest(owner.selectedMode, toneDescription, language.getDescription(), briefChecked, text);
    }

    /**
     * Handles the completion of the rewrite request.
     *
     * <p>
     * This method is called once the background rewrite operation completes, either
     * successfully or with an error. It processes the result of the rewrite request
     * by updating the owner dialog with the new text or an error message if the request
     * failed.
     * </p>
     *
     * <p>
     * If the rewrite was successful, the new text is appended gradually to the output
     * pane with appropriate formatting. The action buttons are then shown, and the text
     * area is set to editable. If an error occurred, an error message is displayed,
     * and the caret in the output pane is made invisible.
     * </p>
     */
    @Override
    protected void done() {
        try {
            // Anything thrown inside rewrite() comes back from get() wrapped in an exception and
            // ends in the catch below. A null result leaves the pane and the actions as they were.
            String rewrittenText = (String) get();
            if (rewrittenText != null) {
                // Cleared first so the gradual append does not follow earlier pane content.
                owner.outputPane.setText("");
                GUIUtil.appendAITextGradually(owner.outputPane, rewrittenText);
                owner.outputPane.setEditable(true);
                owner.outputPane.getCaret().setVisible(true);
                owner.outputPane.setFont(GuiConstants.plainFont);
                owner.setActionsVisible(true);
            }
        } catch (Exception e) {
            RewriteDialog.LOG.error("Error while processing Blueprint AI rewrite request", e);
            // On failure the pane shows the error message in bold, read-only, with the caret
            // hidden, so it is not mistaken for rewritten text.
            owner.outputPane.setText(owner.guiLabels.getString("LAUNCH_BLUEPRINT_AI_ERROR_MESSAGE"));
            owner.outputPane.setEditable(false);
            owner.outputPane.getCaret().setVisible(false);
            owner.outputPane.setFont(GuiConstants.boldFont);
            owner.actionLabel.setVisible(true);
        }
    }

    /**
     * Executes the rewrite request in the background thread.
     *
     * <p>
     * This method is called automatically when the background worker is started.
     * It invokes the {@link #rewrite()} method to perform the actual rewriting
     * process, which interacts with the necessary components to generate the
     * rewritten text based on user input and selected options.
     * </p>
     *
     * @return The result of the rewrite operation.
     */
    @Override
    protected Object doInBackground() {
        // Runs off the event thread; done() runs afterwards on the event thread with this return
        // value.
        return rewrite();
    }
}
