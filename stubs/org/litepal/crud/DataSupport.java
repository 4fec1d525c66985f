/*
 * Stand-in for LitePal's DataSupport (an SQLite ORM, not served here): the calls the app makes, kept in
 * memory for the life of the process instead of in a database. A query returns the saved objects
 * themselves, in the order they were saved.
 */
package org.litepal.crud;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSupport {

    private static final Map<Class<?>, List<DataSupport>> TABLES = new HashMap<>();
    private static long nextId = 1;

    private long baseObjId;

    public static synchronized <T extends DataSupport> void saveAll(Collection<T> collection) {
        for (DataSupport row : collection) {
            if (row.baseObjId > 0) {
                continue; // 已保存：同一对象，字段已是最新
            }
            row.baseObjId = nextId++;
            List<DataSupport> table = TABLES.get(row.getClass());
            if (table == null) {
                table = new ArrayList<>();
                TABLES.put(row.getClass(), table);
            }
            table.add(row);
        }
    }

    public static synchronized <T> List<T> findAll(Class<T> modelClass) {
        List<T> result = new ArrayList<>();
        List<DataSupport> table = TABLES.get(modelClass);
        if (table != null) {
            for (DataSupport row : table) {
                result.add(modelClass.cast(row));
            }
        }
        return result;
    }

    /** Deletes every saved row of the class; returns how many there were. */
    public static synchronized int deleteAll(Class<?> modelClass) {
        List<DataSupport> table = TABLES.remove(modelClass);
        if (table == null) {
            return 0;
        }
        for (DataSupport row : table) {
            row.baseObjId = 0;
        }
        return table.size();
    }

    /** Conditions as LitePal takes them, e.g. where("cityId = ?", "12"). */
    public static synchronized ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    /** The value of the column (a field, case-insensitively) of a saved row. */
    static Object columnValue(Object row, String column) {
        for (Class<?> c = row.getClass(); c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equalsIgnoreCase(column)) {
                    try {
                        field.setAccessible(true);
                        return field.get(row);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        throw new IllegalArgumentException("no column " + column + " in " + row.getClass().getName());
    }
}
