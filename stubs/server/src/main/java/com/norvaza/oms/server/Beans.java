package com.norvaza.oms.server;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Part of the stand-in for the clinic's OMS server: reads and writes the properties of the model
 * objects the store keeps, by their bean accessors, and by their fields where the model class has
 * no accessor (the model classes carry only the members the client itself calls).
 */
final class Beans {

	private Beans() {
	}

	/** The property's value (getter, is-getter, then field), or null when the object has none. */
	static Object get(Object bean, String property) {
		if (bean == null) {
			return null;
		}
		String cap = Character.toUpperCase(property.charAt(0)) + property.substring(1);
		for (String prefix : new String[] { "get", "is" }) {
			try {
				Method m = bean.getClass().getMethod(prefix + cap);
				return m.invoke(bean);
			} catch (NoSuchMethodException e) {
				// try the next way
			} catch (ReflectiveOperationException e) {
				return null;
			}
		}
		Field f = field(bean.getClass(), property);
		if (f == null) {
			return null;
		}
		try {
			return f.get(bean);
		} catch (IllegalAccessException e) {
			return null;
		}
	}

	/** True when the object has the property (an accessor or a field). */
	static boolean has(Object bean, String property) {
		String cap = Character.toUpperCase(property.charAt(0)) + property.substring(1);
		for (Method m : bean.getClass().getMethods()) {
			if (m.getName().equals("get" + cap) || m.getName().equals("is" + cap) || m.getName().equals("set" + cap)) {
				return true;
			}
		}
		return field(bean.getClass(), property) != null;
	}

	/**
	 * Sets the property through its setter (the value converted between number types where the
	 * setter takes another one), or its field; false when the object has neither.
	 */
	static boolean set(Object bean, String property, Object value) {
		String name = "set" + Character.toUpperCase(property.charAt(0)) + property.substring(1);
		for (Method m : bean.getClass().getMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == 1) {
				Object v = convert(value, m.getParameterTypes()[0]);
				if (v != null || !m.getParameterTypes()[0].isPrimitive()) {
					try {
						m.invoke(bean, v);
						return true;
					} catch (IllegalArgumentException e) {
						// an overload of another type: try the next one
					} catch (ReflectiveOperationException e) {
						return false;
					}
				}
			}
		}
		Field f = field(bean.getClass(), property);
		if (f == null) {
			return false;
		}
		Object v = convert(value, f.getType());
		if (v == null && f.getType().isPrimitive()) {
			return false;
		}
		try {
			f.set(bean, v);
			return true;
		} catch (IllegalArgumentException | IllegalAccessException e) {
			return false;
		}
	}

	/**
	 * The value as the given type where both are numbers (or a number and a char), or a date for a
	 * calendar; else itself.
	 */
	static Object convert(Object value, Class<?> type) {
		if (value == null) {
			return null;
		}
		Class<?> t = box(type);
		if (t.isInstance(value)) {
			return value;
		}
		if (value instanceof java.util.Date && t == java.util.Calendar.class) {
			java.util.Calendar calendar = java.util.Calendar.getInstance();
			calendar.setTime((java.util.Date) value);
			return calendar;
		}
		if (value instanceof Number) {
			Number n = (Number) value;
			if (t == Long.class) {
				return n.longValue();
			} else if (t == Integer.class) {
				return n.intValue();
			} else if (t == Short.class) {
				return n.shortValue();
			} else if (t == Double.class) {
				return n.doubleValue();
			} else if (t == Float.class) {
				return n.floatValue();
			} else if (t == java.math.BigDecimal.class) {
				return new java.math.BigDecimal(n.toString());
			}
		}
		return value;
	}

	/** A property's value as a long; 0 when it is absent or not a number. */
	static long getLong(Object bean, String property) {
		Object v = get(bean, property);
		return v instanceof Number ? ((Number) v).longValue() : 0;
	}

	private static Class<?> box(Class<?> type) {
		if (!type.isPrimitive()) {
			return type;
		}
		if (type == long.class) {
			return Long.class;
		} else if (type == int.class) {
			return Integer.class;
		} else if (type == boolean.class) {
			return Boolean.class;
		} else if (type == double.class) {
			return Double.class;
		} else if (type == float.class) {
			return Float.class;
		} else if (type == short.class) {
			return Short.class;
		} else if (type == char.class) {
			return Character.class;
		} else if (type == byte.class) {
			return Byte.class;
		}
		return type;
	}

	private static Field field(Class<?> type, String name) {
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				if (!Modifier.isStatic(f.getModifiers())) {
					f.setAccessible(true);
					return f;
				}
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (RuntimeException e) {
				return null;
			}
		}
		return null;
	}
}
