// Stand-in for LitePal's DataSupport: save / update / find / delete by id over SQLite, with the database, version and mapped classes read from assets/litepal.xml.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.LitePalApplication;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DataSupport {
    private static SQLiteOpenHelper helper;
    /** The application the helper was opened for; a new application (e.g. the next Robolectric test) opens its own database. */
    private static Context helperContext;

    /** Inserts this object, or replaces its row when its id field is already set; the row id is written back to the id field. */
    public boolean save() {
        try {
            ContentValues values = values(this, null);
            Field idField = idField(getClass());
            long id = idField == null ? 0 : ((Number) idField.get(this)).longValue();
            if (id > 0) {
                values.put("id", id);
            }
            long rowId = db().insertWithOnConflict(table(getClass()), null, values, SQLiteDatabase.CONFLICT_REPLACE);
            if (rowId != -1 && idField != null) {
                idField.set(this, idField.getType() == int.class ? (Object) (int) rowId : (Object) rowId);
            }
            return rowId != -1;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Writes the fields whose values differ from a newly constructed instance's into row id. */
    public int update(long id) {
        try {
            ContentValues values = values(this, getClass().getDeclaredConstructor().newInstance());
            return values.size() == 0 ? 0 : db().update(table(getClass()), values, "id = ?", new String[]{String.valueOf(id)});
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public static int delete(Class<?> modelClass, long id) {
        return db().delete(table(modelClass), "id = ?", new String[]{String.valueOf(id)});
    }

    public static <T> T find(Class<T> modelClass, long id) {
        Cursor cursor = db().query(table(modelClass), null, "id = ?", new String[]{String.valueOf(id)}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            T model = modelClass.getDeclaredConstructor().newInstance();
            for (Field f : columns(modelClass)) {
                int i = cursor.getColumnIndexOrThrow(f.getName().toLowerCase());
                Class<?> t = f.getType();
                f.set(model, t == int.class ? (Object) cursor.getInt(i) : t == long.class ? (Object) cursor.getLong(i)
                        : t == boolean.class ? (Object) (cursor.getInt(i) != 0) : t == double.class ? (Object) cursor.getDouble(i)
                        : t == float.class ? (Object) cursor.getFloat(i) : cursor.getString(i));
            }
            Field idField = idField(modelClass);
            if (idField != null) {
                idField.set(model, idField.getType() == int.class ? (Object) (int) id : (Object) id);
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
    }

    private static String table(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    private static Field idField(Class<?> modelClass) {
        for (Class<?> k = modelClass; k != DataSupport.class; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField("id");
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<Field>();
        for (Field f : modelClass.getDeclaredFields()) {
            if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0 && !f.getName().equalsIgnoreCase("id")) {
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    /** Column values of model; with a template, only those that differ from it. */
    private static ContentValues values(Object model, Object template) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field f : columns(model.getClass())) {
            Object v = f.get(model);
            String name = f.getName().toLowerCase();
            if (template != null && Objects.equals(v, f.get(template))) {
                continue;
            }
            if (v instanceof Boolean) {
                values.put(name, (Boolean) v);
            } else if (v instanceof Long || v instanceof Integer) {
                values.put(name, ((Number) v).longValue());
            } else if (v instanceof Number) {
                values.put(name, ((Number) v).doubleValue());
            } else {
                values.put(name, (String) v);
            }
        }
        return values;
    }

    private static synchronized SQLiteDatabase db() {
        Context context = LitePalApplication.getContext();
        if (helper == null || helperContext != context) {
            helperContext = context;
            String name = null;
            int version = 1;
            final List<Class<?>> mapped = new ArrayList<Class<?>>();
            try (InputStream in = context.getAssets().open("litepal.xml")) {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                    if (e != XmlPullParser.START_TAG) {
                        continue;
                    }
                    if ("dbname".equals(parser.getName())) {
                        name = parser.getAttributeValue(null, "value");
                    } else if ("version".equals(parser.getName())) {
                        version = Integer.parseInt(parser.getAttributeValue(null, "value"));
                    } else if ("mapping".equals(parser.getName())) {
                        mapped.add(Class.forName(parser.getAttributeValue(null, "class")));
                    }
                }
            } catch (Exception e) {
                throw new RuntimeException("assets/litepal.xml", e);
            }
            helper = new SQLiteOpenHelper(context, name.endsWith(".db") ? name : name + ".db", null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    for (Class<?> c : mapped) {
                        // A table is named by the lower-cased simple class name and gets an
                        // autoincrement id followed by one column per field. int, long and boolean
                        // fields become INTEGER, double and float fields become REAL, and every
                        // other type becomes TEXT. This stub creates no association or foreign-key
                        // columns, whereas LitePal does for related model classes.
                        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table(c) + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
                        for (Field f : columns(c)) {
                            Class<?> t = f.getType();
                            sql.append(", ").append(f.getName().toLowerCase()).append(t == int.class || t == long.class || t == boolean.class ? " INTEGER"
                                    : t == double.class || t == float.class ? " REAL" : " TEXT");
                        }
                        db.execSQL(sql.append(")").toString());
                    }
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // On a version change this stub only repeats onCreate, whose CREATE TABLE IF
                    // NOT EXISTS adds tables for newly mapped classes but leaves existing tables
                    // with their old columns. LitePal instead compares the mapped classes with the
                    // existing tables and adds or removes columns to match.
                    onCreate(db);
                }
            };
        }
        return helper.getWritableDatabase();
    }
}
