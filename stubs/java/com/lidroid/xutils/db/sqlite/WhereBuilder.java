// Small replacement of the xUtils 2 library, written for this app: a WHERE condition whose values
// are kept as bound arguments ("column op ?"), never written into the SQL text.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {
    private final StringBuilder sql = new StringBuilder();
    private final List<Object> args = new ArrayList<Object>();

    private WhereBuilder() {
    }

    public static WhereBuilder b(String column, String op, Object value) {
        return new WhereBuilder().append(column, op, value);
    }

    public WhereBuilder and(String column, String op, Object value) {
        sql.append(" AND ");
        return append(column, op, value);
    }

    WhereBuilder and(WhereBuilder other) {
        sql.append(" AND (").append(other.sql).append(')');
        args.addAll(other.args);
        return this;
    }

    private WhereBuilder append(String column, String op, Object value) {
        sql.append('"').append(column).append('"');
        if (value == null && "=".equals(op)) {
            sql.append(" IS NULL");
        } else if (value == null && ("!=".equals(op) || "<>".equals(op))) {
            sql.append(" IS NOT NULL");
        } else {
            // The value is bound as an argument; xUtils writes it quoted into the SQL text.
            sql.append(' ').append(op).append(" ?");
            args.add(value);
        }
        return this;
    }

    /** The condition, with a ? for each value. */
    public String getSql() {
        return sql.toString();
    }

    /** The values, in the order of the ? marks. */
    public List<Object> getArgs() {
        return args;
    }
}
