// Stand-in for the database server, which is not part of this project: one table store. A row
// holds the attribute values (attribute id -> value) of a record, keyed by its entity and its
// record id (attribute 21); queries evaluate the criteria of AppWhere. The store is saved to the
// file of the setting app.store (store.dat in the user folder by default) after every write, so
// the data outlives a run; it is read again when another program wrote it since this one last read
// or wrote it. Texts compare with or without their case, as the where-clause asks.
package com.hp.ifc.wf;

import com.hp.ifc.sys.AppSystem;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.marshal.AppCriterium;
import com.hp.ifc.util.marshal.AppCriteriumOperatorEnum;
import com.hp.ifc.util.marshal.AppWhere;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class AppTableStore {

	private static AppTableStore store;

	private String file;
	/** entity id (Long) -> (record id -> row) */
	private Hashtable tables = new Hashtable();
	/** the time the file was last changed when this program last read or wrote it */
	private long modified;

	/**
	 * @return the store of the file that the setting names, read from the file if it exists, again
	 * when another program changed it.
	 */
	public static synchronized AppTableStore get() {
		String file = System.getProperty("app.store", AppSystem.getUserFolder() + "store.dat");
		if (store == null || !store.file.equals(file) || new File(file).lastModified() != store.modified) {
			store = new AppTableStore();
			store.file = file;
			if (new File(file).exists())
				try {
					store.modified = new File(file).lastModified();
					ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
					store.tables = (Hashtable) in.readObject();
					in.close();
				} catch (Exception e) {
					throw new RuntimeException("Cannot read " + file + ": " + e);
				}
		}
		return store;
	}

	/**
	 * @param p_wheres where-clauses that a row must all meet; a null one selects every row
	 * @return copies of the entity's rows that meet them, in id order.
	 */
	public synchronized Vector select(long p_entity, AppWhere[] p_wheres) {
		Vector result = new Vector();
		Hashtable table = getTable(p_entity);
		for (Enumeration e = table.elements(); e.hasMoreElements();) {
			Hashtable row = (Hashtable) e.nextElement();
			boolean match = true;
			for (int i = 0; match && i < p_wheres.length; i++)
				match = p_wheres[i] == null || matches(row, p_wheres[i], p_wheres[i].getMatchCase());
			if (match) {
				long id = ((AppOID) row.get(AppEntity.ID)).longValue();
				int at = result.size();
				while (at > 0 && ((AppOID) ((Hashtable) result.elementAt(at - 1)).get(AppEntity.ID)).longValue() > id)
					at--;
				result.insertElementAt(row.clone(), at);
			}
		}
		return result;
	}

	/**
	 * @return a copy of the row, null when the entity has no record of the id.
	 */
	public synchronized Hashtable getRow(long p_entity, AppOID p_id) {
		Hashtable row = (Hashtable) getTable(p_entity).get(p_id);
		return row == null ? null : (Hashtable) row.clone();
	}

	/**
	 * @return the value at the end of the path, which goes from the row through the records that
	 * its references name.
	 */
	public synchronized Object getValue(Hashtable p_row, AppOID[] p_path) {
		Object value = p_row.get(p_path[0]);
		for (int i = 1; i < p_path.length && value != null; i++) {
			Hashtable row = findRow(value);
			value = row == null ? null : row.get(p_path[i]);
		}
		return value;
	}

	/**
	 * Write a record: a new row is stored whole, of an existing one the changed attributes.
	 * @param p_values the values of the record (attribute id -> value), its id among them
	 * @param p_changed the changed attributes; a changed one without a value is cleared
	 */
	public synchronized void write(long p_entity, Hashtable p_values, Hashtable p_changed) {
		AppOID id = (AppOID) p_values.get(AppEntity.ID);
		Hashtable table = getTable(p_entity);
		Hashtable row = (Hashtable) table.get(id);
		if (row == null) {
			row = (Hashtable) p_values.clone();
			table.put(id, row);
		} else
			for (Enumeration e = p_changed.keys(); e.hasMoreElements();) {
				Object attribute = e.nextElement();
				Object value = p_values.get(attribute);
				if (value == null)
					row.remove(attribute);
				else
					row.put(attribute, value);
			}
		// a reference holding the opened record is stored as the record's id
		for (Enumeration e = row.keys(); e.hasMoreElements();) {
			Object attribute = e.nextElement();
			if (row.get(attribute) instanceof IAppEntity)
				row.put(attribute, ((IAppEntity) row.get(attribute)).getID());
		}
		save();
	}

	public synchronized void delete(long p_entity, AppOID p_id) {
		getTable(p_entity).remove(p_id);
		save();
	}

	private Hashtable getTable(long p_entity) {
		Hashtable table = (Hashtable) tables.get(new Long(p_entity));
		if (table == null)
			tables.put(new Long(p_entity), table = new Hashtable());
		return table;
	}

	/**
	 * @return the row of the record id in any table, null when there is none.
	 */
	private Hashtable findRow(Object p_id) {
		Hashtable row = null;
		for (Enumeration e = tables.elements(); row == null && e.hasMoreElements();)
			row = (Hashtable) ((Hashtable) e.nextElement()).get(p_id);
		return row;
	}

	/**
	 * A row meets a where-clause when all criteria of one of its AND groups hold; each criterium
	 * joined by 2 (OR) starts a group.
	 * @param p_matchCase false to compare texts without their case
	 */
	private boolean matches(Hashtable p_row, AppWhere p_where, boolean p_matchCase) {
		boolean any = false;
		boolean all = true;
		for (int i = 0; i < p_where.getSize(); i++) {
			if (i > 0 && p_where.getOperator(i) == 2) {
				any |= all;
				all = true;
			}
			all &= matches(p_row, p_where.getCriterium(i), p_matchCase) != p_where.getCriterium(i).getNegator();
		}
		return any || all;
	}

	/**
	 * A criterium holds when the value equals its value or one of the elements of its array; an
	 * id and a whole number are equal when their values are, as in a database column. A negated
	 * criterium holds when this does not.
	 */
	private boolean matches(Hashtable p_row, AppCriterium p_criterium, boolean p_matchCase) {
		if (p_criterium.getSubWhere() != null)
			return matches(p_row, p_criterium.getSubWhere(), p_matchCase && p_criterium.getSubWhere().getMatchCase());
		Object value = toColumnValue(getValue(p_row, p_criterium.getPath()), p_matchCase);
		if (p_criterium.getOperator() >= 0 && !(p_criterium.getValue() instanceof Object[]))
			return holds(value, p_criterium, p_matchCase);
		Object[] values = p_criterium.getValue() instanceof Object[] ? (Object[]) p_criterium.getValue()
				: new Object[] { p_criterium.getValue() };
		for (int i = 0; i < values.length; i++)
			if (value == null ? values[i] == null : value.equals(toColumnValue(values[i], p_matchCase)))
				return true;
		return false;
	}

	/**
	 * @return whether the column value meets the operator of the criterium (AppCriteriumOperatorEnum):
	 * compare, range, contain, start with, empty; numbers compare by value, other values as texts.
	 * The operators relative to today, which AppCriterium.create turns into ranges, hold for no
	 * value.
	 */
	private static boolean holds(Object p_value, AppCriterium p_criterium, boolean p_matchCase) {
		Object value = toColumnValue(p_criterium.getValue(), p_matchCase);
		switch (p_criterium.getOperator()) {
			case AppCriteriumOperatorEnum.opEqual: return p_value != null && compare(p_value, value) == 0;
			case AppCriteriumOperatorEnum.opNotEqual: return p_value != null && compare(p_value, value) != 0;
			case AppCriteriumOperatorEnum.opNotEqualOrNull: return p_value == null || compare(p_value, value) != 0;
			case AppCriteriumOperatorEnum.opGreaterThan: return p_value != null && compare(p_value, value) > 0;
			case AppCriteriumOperatorEnum.opLessThan: return p_value != null && compare(p_value, value) < 0;
			case AppCriteriumOperatorEnum.opGreaterThanOrEqualTo: return p_value != null && compare(p_value, value) >= 0;
			case AppCriteriumOperatorEnum.opLessThanOrEqualTo: return p_value != null && compare(p_value, value) <= 0;
			case AppCriteriumOperatorEnum.opBetween: case AppCriteriumOperatorEnum.opNotBetween: return p_value != null && (compare(p_value, value) >= 0
					&& compare(p_value, toColumnValue(p_criterium.getValue2(), p_matchCase)) <= 0) == (p_criterium.getOperator() == AppCriteriumOperatorEnum.opBetween);
			case AppCriteriumOperatorEnum.opContains: case AppCriteriumOperatorEnum.opContainsOr: return p_value != null && p_value.toString().indexOf(String.valueOf(value)) >= 0;
			case AppCriteriumOperatorEnum.opNotContains: return p_value != null && p_value.toString().indexOf(String.valueOf(value)) < 0;
			case AppCriteriumOperatorEnum.opStartsWith: return p_value != null && p_value.toString().startsWith(String.valueOf(value));
			case AppCriteriumOperatorEnum.opEmpty: return p_value == null;
			case AppCriteriumOperatorEnum.opNotEmpty: return p_value != null;
			case AppCriteriumOperatorEnum.opIsAnything: return true;
		}
		return false;
	}

	private static int compare(Object p_one, Object p_other) {
		if (p_one instanceof Number && p_other instanceof Number)
			return Double.compare(((Number) p_one).doubleValue(), ((Number) p_other).doubleValue());
		return p_one.toString().compareTo(String.valueOf(p_other));
	}

	/**
	 * @param p_matchCase false to give a text in lower case
	 */
	private static Object toColumnValue(Object p_value, boolean p_matchCase) {
		if (p_value instanceof String && !p_matchCase)
			return ((String) p_value).toLowerCase();
		if (p_value instanceof AppOID)
			return new Long(((AppOID) p_value).longValue());
		if (p_value instanceof Integer || p_value instanceof Short)
			return new Long(((Number) p_value).longValue());
		return p_value;
	}

	private void save() {
		try {
			new File(file).getAbsoluteFile().getParentFile().mkdirs();
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
			out.writeObject(tables);
			out.close();
			modified = new File(file).lastModified();
		} catch (IOException e) {
			throw new RuntimeException("Cannot write " + file + ": " + e);
		}
	}
}
