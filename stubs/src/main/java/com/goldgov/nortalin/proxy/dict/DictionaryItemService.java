/* Stand-in for the framework that no registry serves: written from the callers in this project. */
package com.goldgov.nortalin.proxy.dict;

import com.goldgov.framework.cp.core.dto.OptionItem;

import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

/** The dictionary service, stood in by the table dict_item (dict_code, item_label, item_value, item_order). */
@Service
public class DictionaryItemService {

    private final NamedParameterJdbcTemplate jdbcTemplate;

    public DictionaryItemService(NamedParameterJdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    /** The items of a dictionary code, in their order. */
    public List<OptionItem> listItems(String dictCode) {
        return jdbcTemplate.query("SELECT item_label, item_value FROM dict_item WHERE dict_code = :code ORDER BY item_order",
                Map.of("code", dictCode == null ? "" : dictCode), (rs, i) -> new OptionItem(rs.getString(1), rs.getString(2)));
    }
}
