package com.norvaza.oms.server;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.norvaza.oms.common.client.SendingEmail;
import com.norvaza.oms.common.form.FormsRequestTablet;
import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.scheduling.common.SchedulingResource;
import com.norvaza.scheduling.common.SchedulingResourceType;

/**
 * Part of the stand-in for the clinic's OMS server: answers the service methods that keep one
 * kind of record whole, by the shape of their name, on the {@link EntityStore}:
 * <ul>
 * <li>create/createOrUpdate/insert/update/add X(record, ...) stores the record (new with id 0,
 * replaced otherwise) and answers its id, the stored record or, for a collection result, the
 * kind's records;</li>
 * <li>update Xs(collection) stores each record of the collection;</li>
 * <li>delete X(record | id | list) removes the records;</li>
 * <li>retrieve/get Xs(...) answers the records of the kind, X ById(id) one record and
 * X ByDescription(text) the one with that name.</li>
 * </ul>
 * The kind is the model class the method's name names, as the service interfaces' parameters
 * know it. A method of another shape is not answered here.
 */
class GenericOperations {

	private static final Pattern SAVE = Pattern.compile("^(createOrUpdate|create|insert|update|add|enter)([A-Z]\\w*)$");
	private static final Pattern DELETE = Pattern.compile("^delete([A-Z]\\w*)$");
	private static final Pattern READ = Pattern.compile("^(retrieve|get)([A-Z]\\w*?)(ById|ByDescription)?$");

	/** Kinds the client's screens take as a Set where the interface says Object. */
	private static final Set<Class<?>> SET_KINDS = Set.of(Manufacturer.class, SchedulingResource.class,
			SchedulingResourceType.class, FormsRequestTablet.class, SendingEmail.class,
			com.norvaza.scheduling.common.SchedulingEventType.class);

	private final EntityStore entities;
	private final Map<String, Class<?>> kinds = new HashMap<>();

	GenericOperations(EntityStore entities, Class<?>... interfaces) {
		this.entities = entities;
		for (Class<?> i : interfaces) {
			for (Method m : i.getMethods()) {
				for (Class<?> p : m.getParameterTypes()) {
					for (Class<?> c = p; isRecord(c); c = c.getSuperclass()) {
						kinds.putIfAbsent(c.getSimpleName(), c);
					}
				}
			}
		}
	}

	/**
	 * The model class named by the noun of a method name (singular or plural), or the one class
	 * whose name ends with it (JournalEntryType names ClientJournalEntryType); null for none.
	 */
	Class<?> kind(String noun) {
		String[] forms = { noun, noun.replaceAll("ies$", "y"), noun.replaceAll("es$", ""), noun.replaceAll("s$", "") };
		for (String n : forms) {
			Class<?> c = kinds.get(n);
			if (c != null) {
				return c;
			}
		}
		for (String n : forms) {
			Class<?> found = null;
			for (Map.Entry<String, Class<?>> e : kinds.entrySet()) {
				if (e.getKey().endsWith(n) && Character.isUpperCase(n.charAt(0))) {
					if (found != null) {
						return null;
					}
					found = e.getValue();
				}
			}
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static boolean isRecord(Class<?> c) {
		return c != null && !c.isPrimitive() && !c.isArray() && !c.isInterface() && !c.isEnum()
				&& c.getName().startsWith("com.norvaza.") && c != Object.class;
	}

	/** Classes that name whose records a read lists: a client or an insurer. */
	private static boolean isOwner(Class<?> c) {
		return com.norvaza.oms.common.client.ClientID.class.isAssignableFrom(c)
				|| com.norvaza.oms.common.client.TargetedClientInformation.class.isAssignableFrom(c)
				|| com.norvaza.oms.common.insurer.InsurerID.class.isAssignableFrom(c);
	}

	/** True when the method has a shape answered here. */
	boolean answers(Method m) {
		return plan(m) != null;
	}

	/**
	 * Answers the call.
	 * @throws UnsupportedOperationException when the method has no shape answered here
	 */
	Object invoke(Method m, Object[] args) {
		Object[] a = args == null ? new Object[0] : args;
		Runnable none = () -> {
			throw new UnsupportedOperationException("The stand-in server does not serve "
					+ m.getDeclaringClass().getSimpleName() + "." + m.getName() + " yet");
		};
		String plan = plan(m);
		if (plan == null) {
			none.run();
		}
		Class<?> r = m.getReturnType();
		switch (plan) {
		case "save": {
			Class<?> kind = kind(SAVE.matcher(m.getName()).replaceAll("$2"));
			Object record = recordArg(m, a, kind);
			if (record == null) {
				throw new IllegalArgumentException(m.getName() + ": no record given");
			}
			linkOwner(record, a);
			Object stored = "create".equals(SAVE.matcher(m.getName()).replaceAll("$1")) ? entities.create(record) : entities.save(record);
			return result(r, stored, stored.getClass());
		}
		case "saveAll": {
			Class<?> kind = kind(SAVE.matcher(m.getName()).replaceAll("$2"));
			List<Object> saved = new ArrayList<>();
			for (Object o : (Collection<?>) a[0]) {
				saved.add(entities.save(o));
			}
			return r == void.class ? null : shape(saved, r, kind);
		}
		case "delete": {
			Class<?> kind = kind(DELETE.matcher(m.getName()).replaceAll("$1"));
			for (Object o : a) {
				if (o instanceof Collection) {
					for (Object e : (Collection<?>) o) {
						delete(kind, e);
					}
					return null;
				} else if (o != null && (kind == null ? isRecord(o.getClass()) : kind.isInstance(o))) {
					delete(o.getClass(), o);
					return null;
				}
			}
			for (Object o : a) {
				if (o instanceof Number && kind != null) {
					entities.delete(kind, ((Number) o).longValue());
					return null;
				}
			}
			return null;
		}
		default: {
			Matcher x = READ.matcher(m.getName());
			x.matches();
			Class<?> kind = kind(x.group(2));
			if ("ById".equals(x.group(3))) {
				return entities.get(kind, ((Number) a[0]).longValue());
			} else if ("ByDescription".equals(x.group(3))) {
				return entities.findByName(kind, (String) a[0]);
			}
			boolean singular = x.group(2).equals(kind.getSimpleName()) || (r != Object.class && r.isAssignableFrom(kind));
			if (!Collection.class.isAssignableFrom(r) && singular) {
				// one record of the kind: the one with the last id given
				for (int i = a.length - 1; i >= 0; i--) {
					if (a[i] instanceof Number) {
						return entities.get(kind, ((Number) a[i]).longValue());
					}
				}
			}
			Long clientId = ownerId(a, x.group(2).startsWith("Client"));
			Long insurerId = insurerId(a);
			return shape(entities.all(kind, o -> (clientId == null || clientId.equals(clientIdOf(o)))
					&& (insurerId == null || insurerId.equals(insurerIdOf(o)))), r, kind);
		}
		}
	}

	/** The client a call names: a ClientID or Client argument, or the first number for a client's list. */
	private static Long ownerId(Object[] a, boolean clientsList) {
		for (Object o : a) {
			if (o instanceof com.norvaza.oms.common.client.ClientID) {
				return ((com.norvaza.oms.common.client.ClientID) o).getId();
			}
			if (o instanceof com.norvaza.oms.common.client.TargetedClientInformation) {
				return ((com.norvaza.oms.common.client.TargetedClientInformation) o).getId();
			}
		}
		if (clientsList && a.length > 0 && a[0] instanceof Number) {
			return ((Number) a[0]).longValue();
		}
		return null;
	}

	private static Long insurerId(Object[] a) {
		for (Object o : a) {
			if (o instanceof com.norvaza.oms.common.insurer.InsurerID) {
				return ((com.norvaza.oms.common.insurer.InsurerID) o).getItemId();
			}
		}
		return null;
	}

	/** The id of the client a record belongs to (its clientId or clientID property), or null. */
	static Long clientIdOf(Object record) {
		for (String p : new String[] { "clientId", "clientID" }) {
			Object v = Beans.get(record, p);
			if (v instanceof Number) {
				return ((Number) v).longValue();
			}
			if (v instanceof com.norvaza.oms.common.client.ClientID) {
				return ((com.norvaza.oms.common.client.ClientID) v).getId();
			}
			if (v instanceof com.norvaza.oms.common.client.TargetedClientInformation) {
				return ((com.norvaza.oms.common.client.TargetedClientInformation) v).getId();
			}
		}
		return null;
	}

	private static Long insurerIdOf(Object record) {
		for (String p : new String[] { "insurerID", "insurerId" }) {
			Object v = Beans.get(record, p);
			if (v instanceof Number) {
				return ((Number) v).longValue();
			}
			if (v instanceof com.norvaza.oms.common.insurer.InsurerID) {
				return ((com.norvaza.oms.common.insurer.InsurerID) v).getItemId();
			}
		}
		return null;
	}

	/** Gives a record saved for a client (a Client or ClientID argument) that client, when it has none. */
	private static void linkOwner(Object record, Object[] a) {
		Long clientId = ownerId(a, false);
		if (clientId == null || (clientIdOf(record) != null && clientIdOf(record) != 0)) {
			return;
		}
		if (!Beans.set(record, "clientId", clientId)) {
			for (Object o : a) {
				if (o instanceof com.norvaza.oms.common.client.ClientID && Beans.set(record, "clientID", o)) {
					return;
				}
			}
		}
	}

	private void delete(Class<?> kind, Object o) {
		if (o instanceof Number) {
			entities.delete(kind, ((Number) o).longValue());
		} else {
			entities.delete(o.getClass(), EntityStore.idOf(o));
		}
	}

	/** Which of the shapes the method has: save, saveAll, delete, read; null for none. */
	private String plan(Method m) {
		String name = m.getName();
		Matcher s = SAVE.matcher(name);
		Class<?>[] p = m.getParameterTypes();
		if (s.matches()) {
			Class<?> kind = kind(s.group(2));
			if (p.length == 1 && Collection.class.isAssignableFrom(p[0]) && kind != null && s.group(2).endsWith("s")) {
				return "saveAll";
			}
			for (Class<?> c : p) {
				if (kind != null ? c.isAssignableFrom(kind) && c != Object.class || kind.isAssignableFrom(c) : false) {
					return "save";
				}
			}
			return null;
		}
		Matcher d = DELETE.matcher(name);
		if (d.matches()) {
			Class<?> kind = kind(d.group(1));
			for (Class<?> c : p) {
				if (kind != null && (kind.isAssignableFrom(c) || c.isAssignableFrom(kind) && c != Object.class)) {
					return "delete";
				}
			}
			return null;
		}
		Matcher r = READ.matcher(name);
		if (r.matches() && kind(r.group(2)) != null) {
			if (r.group(3) != null) {
				return p.length >= 1 ? "read" : null;
			}
			for (Class<?> c : p) {
				if (isRecord(c) && !isOwner(c)) {
					return null;
				}
			}
			return "read";
		}
		return null;
	}

	/** The record argument of the kind: the first argument that is one, else the first record. */
	private static Object recordArg(Method m, Object[] a, Class<?> kind) {
		for (Object o : a) {
			if (o != null && kind != null && kind.isInstance(o)) {
				return o;
			}
		}
		for (Object o : a) {
			if (o != null && isRecord(o.getClass())) {
				return o;
			}
		}
		return null;
	}

	/** A saved record as the method answers it: its id, itself, or its kind's records. */
	private Object result(Class<?> r, Object stored, Class<?> kind) {
		if (r == void.class) {
			return null;
		}
		long id = EntityStore.idOf(stored);
		if (r == long.class || r == Long.class) {
			return id;
		}
		if (r == int.class || r == Integer.class) {
			return (int) id;
		}
		if (Collection.class.isAssignableFrom(r)) {
			return shape(entities.all(kind), r, kind);
		}
		return stored;
	}

	/** The records as the collection the method answers (a Set where the client takes one). */
	private static Object shape(List<?> records, Class<?> r, Class<?> kind) {
		if (Set.class.isAssignableFrom(r) || (r == Object.class && SET_KINDS.contains(kind))) {
			return new LinkedHashSet<>(records);
		}
		return new ArrayList<>(records);
	}
}
