/*
 * Stand-in for LitePal's ClusterQuery: a where(...) query over the rows DataSupport keeps in memory. It
 * understands conditions of the form "column = ?", several joined by "and"; anything else is refused.
 */
package org.litepal.crud;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClusterQuery {

    private static final Pattern EQUALS = Pattern.compile("\\s*(\\w+)\\s*=\\s*\\?\\s*");

    private final List<String> columns = new ArrayList<>();
    private final List<String> args = new ArrayList<>();

    ClusterQuery(String... conditions) {
        if (conditions == null || conditions.length == 0) {
            return;
        }
        for (String part : conditions[0].split("(?i)\\s+and\\s+")) {
            Matcher m = EQUALS.matcher(part);
            if (!m.matches()) {
                throw new UnsupportedOperationException("only \"column = ?\" conditions joined by \"and\" are supported: " + conditions[0]);
            }
            columns.add(m.group(1));
        }
        if (conditions.length - 1 != columns.size()) {
            throw new IllegalArgumentException("placeholders and arguments differ in number: " + conditions[0]);
        }
        for (int i = 1; i < conditions.length; i++) {
            args.add(conditions[i]);
        }
    }

    public <T> List<T> find(Class<T> modelClass) {
        List<T> result = new ArrayList<>();
        for (T row : DataSupport.findAll(modelClass)) {
            if (matches(row)) {
                result.add(row);
            }
        }
        return result;
    }

    private boolean matches(Object row) {
        for (int i = 0; i < columns.size(); i++) {
            Object value = DataSupport.columnValue(row, columns.get(i));
            String arg = args.get(i);
            if (value == null || arg == null) {
                return false;
            }
            if (value instanceof Number) {
                // SQLite compares a number column with a text argument as numbers
                try {
                    if (((Number) value).doubleValue() != Double.parseDouble(arg.trim())) {
                        return false;
                    }
                } catch (NumberFormatException e) {
                    return false;
                }
            } else if (value instanceof Boolean) {
                if (!arg.equals((Boolean) value ? "1" : "0") && !arg.equalsIgnoreCase(value.toString())) {
                    return false;
                }
            } else if (!value.toString().equals(arg)) {
                return false;
            }
        }
        return true;
    }
}
