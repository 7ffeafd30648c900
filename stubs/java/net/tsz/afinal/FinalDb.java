package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Id;

/**
 * Stand-in for afinal's FinalDb (afinal is not served by any registry we reach): stores objects in
 * an SQLite database, one table per entity class. The key is the @Id field (its column named by
 * column()), else a field named id or _id. Columns are the non-static, non-transient fields of
 * simple types (String, int, long, double, float, boolean and their boxes).
 */
public class FinalDb {

	private final Context context;
	private final String dbName;

	private FinalDb(Context context, String dbName) {
		this.context = context;
		this.dbName = dbName;
	}

	public static FinalDb create(Context context, String dbName) {
		return new FinalDb(context, dbName);
	}

	/** Inserts the object; a row with the same key is replaced. An int/long key of 0 is assigned by the database. */
	public void save(Object entity) {
		Table t = new Table(entity.getClass());
		ContentValues values = new ContentValues();
		try {
			for (int i = 0; i < t.fields.size(); i++) {
				Field f = t.fields.get(i);
				Object v = f.get(entity);
				if (f == t.key && t.autoKey && (v == null || ((Number) v).longValue() == 0)) {
					continue;
				}
				String col = Table.quote(t.columns.get(i));
				if (v == null) {
					values.putNull(col);
				} else if (v instanceof Boolean) {
					values.put(col, (Boolean) v ? 1 : 0);
				} else if (v instanceof Integer || v instanceof Long) {
					values.put(col, ((Number) v).longValue());
				} else if (v instanceof Double || v instanceof Float) {
					values.put(col, ((Number) v).doubleValue());
				} else {
					values.put(col, v.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		SQLiteDatabase db = open(t);
		try {
			db.insertWithOnConflict(t.quotedName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		} finally {
			db.close();
		}
	}

	public void deleteAll(Class<?> clazz) {
		Table t = new Table(clazz);
		SQLiteDatabase db = open(t);
		try {
			db.delete(t.quotedName, null, null);
		} finally {
			db.close();
		}
	}

	/** All rows, in insertion order. */
	public <T> List<T> findAll(Class<T> clazz) {
		Table t = new Table(clazz);
		List<T> list = new ArrayList<T>();
		SQLiteDatabase db = open(t);
		try (Cursor c = db.rawQuery("SELECT * FROM " + t.quotedName + " ORDER BY rowid", null)) {
			java.lang.reflect.Constructor<T> ctor = clazz.getDeclaredConstructor();
			ctor.setAccessible(true);
			while (c.moveToNext()) {
				T obj = ctor.newInstance();
				for (int i = 0; i < t.fields.size(); i++) {
					int idx = c.getColumnIndex(t.columns.get(i));
					if (idx < 0 || c.isNull(idx)) {
						continue;
					}
					Field f = t.fields.get(i);
					Class<?> type = f.getType();
					Object v;
					if (type == String.class) {
						v = c.getString(idx);
					} else if (type == int.class || type == Integer.class) {
						v = c.getInt(idx);
					} else if (type == long.class || type == Long.class) {
						v = c.getLong(idx);
					} else if (type == double.class || type == Double.class) {
						v = c.getDouble(idx);
					} else if (type == float.class || type == Float.class) {
						v = c.getFloat(idx);
					} else {
						v = c.getInt(idx) != 0;
					}
					f.set(obj, v);
				}
				list.add(obj);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		} finally {
			db.close();
		}
		return list;
	}

	private SQLiteDatabase open(Table t) {
		// Each call opens the database, creates the table if it is missing and closes the database
		// again; afinal's FinalDb instead keeps one writable database open for the instance.
		SQLiteDatabase db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
		db.execSQL(t.createSql());
		return db;
	}

	/** The table of one entity class. */
	private static final class Table {
		final String quotedName;
		final List<Field> fields = new ArrayList<Field>();
		final List<String> columns = new ArrayList<String>();
		Field key;
		boolean autoKey;

		Table(Class<?> clazz) {
			quotedName = quote(clazz.getName().replace('.', '_'));
			Field byName = null;
			for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					int mod = f.getModifiers();
					if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || sqlType(f.getType()) == null) {
						continue;
					}
					f.setAccessible(true);
					String col = f.getName();
					Id id = f.getAnnotation(Id.class);
					if (id != null && key == null) {
						key = f;
						if (id.column().length() > 0) {
							col = id.column();
						}
					} else if (byName == null && (col.equals("id") || col.equals("_id"))) {
						byName = f;
					}
					fields.add(f);
					columns.add(col);
				}
			}
			if (key == null && byName != null) {
				key = byName;
			}
			if (key != null) {
				Class<?> type = key.getType();
				autoKey = type == int.class || type == long.class || type == Integer.class || type == Long.class;
			}
		}

		String createSql() {
			StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quotedName).append(" (");
			for (int i = 0; i < fields.size(); i++) {
				Field f = fields.get(i);
				if (i > 0) {
					sb.append(", ");
				}
				sb.append(quote(columns.get(i))).append(' ').append(sqlType(f.getType()));
				if (f == key) {
					sb.append(" PRIMARY KEY");
				}
			}
			return sb.append(')').toString();
		}

		static String sqlType(Class<?> type) {
			if (type == String.class) {
				return "TEXT";
			}
			if (type == int.class || type == Integer.class || type == long.class || type == Long.class
					|| type == boolean.class || type == Boolean.class) {
				return "INTEGER";
			}
			if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
				return "REAL";
			}
			return null;
		}

		static String quote(String name) {
			return '"' + name + '"';
		}
	}
}
