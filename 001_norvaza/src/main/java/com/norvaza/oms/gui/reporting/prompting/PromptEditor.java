package com.norvaza.oms.gui.reporting.prompting;

import java.awt.BorderLayout;
import java.lang.reflect.Constructor;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A one-line editor for a report parameter whose value is of a simple class taking its text form
 * in a constructor (String, Integer, Long, BigDecimal, ...). Without a class the value is the text
 * itself. The value is valid when the text converts to the class; each edit tells the listeners.
 */
public class PromptEditor extends ParameterPanel {

	private final JTextField textField = new JTextField();
	private final String valueClassName;

	public PromptEditor() {
		this(String.class.getName());
	}

	/**
	 * @param valueClassName the class of the parameter's value, for example "java.lang.String"
	 */
	public PromptEditor(String valueClassName) {
		super();
		this.valueClassName = valueClassName;
		setLayout(new BorderLayout());
		add(textField, BorderLayout.CENTER);
		textField.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				fireValueChanged();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				fireValueChanged();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				fireValueChanged();
			}
		});
	}

	@Override
	protected boolean isValueValid() {
		return convert(textField.getText()) != null;
	}

	/**
	 * The text converted to the value class, or null when it does not convert.
	 */
	@Override
	public Object getValue() {
		return convert(textField.getText());
	}

	@Override
	protected void setValue(Object value) {
		textField.setText(value != null ? value.toString() : "");
	}

	private Object convert(String text) {
		if (String.class.getName().equals(valueClassName)) {
			return text;
		}
		try {
			Constructor<?> constructor = Class.forName(valueClassName).getConstructor(String.class);
			return constructor.newInstance(text.trim());
		} catch (ReflectiveOperationException | RuntimeException e) {
			return null;
		}
	}
}
