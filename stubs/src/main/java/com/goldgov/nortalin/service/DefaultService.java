/* Stand-in for the framework that no registry serves: written from the callers in this project. */
package com.goldgov.nortalin.service;

import com.goldgov.nortalin.dao.sqlbuilder.SqlStatement;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

/** Reads and writes the tables that entities name, over Spring JDBC; columns come from the database's metadata. */
@Service
public class DefaultService {

    private final JdbcTemplate jdbcTemplate;
    private final NamedParameterJdbcTemplate namedJdbcTemplate;
    private final Map<String, EntityDef> entityDefs = new ConcurrentHashMap<>();

    public DefaultService(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
        this.namedJdbcTemplate = new NamedParameterJdbcTemplate(jdbcTemplate);
    }

    public EntityDef getEntityDef(String name) {
        return entityDefs.computeIfAbsent(name, this::readEntityDef);
    }

    public ValueMapList list(SqlStatement statement) {
        ValueMapList result = new ValueMapList();
        for (Map<String, Object> row : namedJdbcTemplate.queryForList(statement.getSql(), params(statement.getParams()))) {
            ValueMap valueMap = new ValueMap();
            row.forEach((column, value) -> valueMap.put(EntityDef.toProperty(column), value));
            result.add(valueMap);
        }
        return result;
    }

    public long count(SqlStatement statement) {
        Long count = namedJdbcTemplate.queryForObject("SELECT COUNT(*) FROM (" + statement.getSql() + ") t",
                params(statement.getParams()), Long.class);
        return count == null ? 0 : count;
    }

    /** Inserts the properties that have a column. */
    public int insert(String entityName, Map<String, Object> values) {
        EntityDef entityDef = getEntityDef(entityName);
        Map<String, Object> columns = columnValues(entityDef, values);
        String sql = String.format("INSERT INTO %s (%s) VALUES (%s)", entityDef.getTableName(),
                String.join(", ", columns.keySet()),
                columns.keySet().stream().map(c -> ":" + c).collect(Collectors.joining(", ")));
        return namedJdbcTemplate.update(sql, columns);
    }

    /** Updates, by key, the properties that have a column. */
    public int update(String entityName, Map<String, Object> values) {
        EntityDef entityDef = getEntityDef(entityName);
        Map<String, Object> columns = columnValues(entityDef, values);
        String set = columns.keySet().stream().filter(c -> !c.equals(entityDef.getKeyColumn()))
                .map(c -> c + " = :" + c).collect(Collectors.joining(", "));
        if (set.isEmpty()) {
            return 0;
        }
        String sql = String.format("UPDATE %s SET %s WHERE %s = :%s", entityDef.getTableName(), set,
                entityDef.getKeyColumn(), entityDef.getKeyColumn());
        return namedJdbcTemplate.update(sql, columns);
    }

    /** Deletes the rows whose property has one of the values. */
    public int delete(String entityName, String propertyName, Object[] values) {
        if (values == null || values.length == 0) {
            return 0;
        }
        EntityDef entityDef = getEntityDef(entityName);
        String sql = String.format("DELETE FROM %s WHERE %s IN (:values)", entityDef.getTableName(),
                EntityDef.toColumn(propertyName));
        return namedJdbcTemplate.update(sql, Map.of("values", Arrays.asList(values)));
    }

    /** Runs an update whose parameters are marked #{name}. */
    public int executeUpdate(String sql, Map<String, Object> params) {
        return namedJdbcTemplate.update(sql.replaceAll("#\\{(\\w+)}", ":$1"), params(params));
    }

    private Map<String, Object> columnValues(EntityDef entityDef, Map<String, Object> values) {
        Map<String, Object> columns = new HashMap<>();
        values.forEach((property, value) -> {
            String column = entityDef.getColumn(property);
            if (column != null) {
                columns.put(column, value);
            }
        });
        return columns;
    }

    /** Arrays become lists, so that IN expands them. */
    private static Map<String, Object> params(Map<String, Object> params) {
        Map<String, Object> result = new HashMap<>();
        params.forEach((name, value) -> result.put(name, value instanceof Object[] ? Arrays.asList((Object[]) value) : value));
        return result;
    }

    private EntityDef readEntityDef(String name) {
        return jdbcTemplate.execute((java.sql.Connection connection) -> {
            DatabaseMetaData metaData = connection.getMetaData();
            for (String table : List.of(name, name.toUpperCase(), name.toLowerCase())) {
                Set<String> columns = new LinkedHashSet<>();
                try (ResultSet rs = metaData.getColumns(connection.getCatalog(), null, table, null)) {
                    while (rs.next()) {
                        columns.add(rs.getString("COLUMN_NAME").toLowerCase());
                    }
                }
                if (!columns.isEmpty()) {
                    return new EntityDef(name, columns, keyColumn(metaData, connection, table));
                }
            }
            throw new IllegalStateException("no table " + name);
        });
    }

    private static String keyColumn(DatabaseMetaData metaData, java.sql.Connection connection, String table) throws SQLException {
        try (ResultSet rs = metaData.getPrimaryKeys(connection.getCatalog(), null, table)) {
            return rs.next() ? rs.getString("COLUMN_NAME").toLowerCase() : null;
        }
    }
}
