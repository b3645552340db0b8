/* Stand-in for the framework that no registry serves: written from the callers in this project. */
package cn.nortalin.label.client.domain.serivce.impl;

import cn.nortalin.label.client.domain.entity.BusinessLabel;
import cn.nortalin.label.client.domain.entity.BusinessLabelItem;
import cn.nortalin.label.client.domain.serivce.BusinessLabelService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/** Label rows (business_id, label_code, item_code) in the table that {@link #getTableName()} names. */
public abstract class BusinessLabelServiceImpl implements BusinessLabelService {

    @Autowired
    private NamedParameterJdbcTemplate jdbcTemplate;

    protected abstract String getTableName();

    @Override
    public void save(String businessId, List<BusinessLabel> labels) {
        for (BusinessLabel label : labels) {
            for (BusinessLabelItem item : label.getItemList()) {
                jdbcTemplate.update("INSERT INTO " + getTableName() + " (business_id, label_code, item_code) VALUES (:businessId, :labelCode, :itemCode)",
                        Map.of("businessId", businessId, "labelCode", label.getLabelCode(), "itemCode", item.getItemCode()));
            }
        }
    }

    @Override
    public List<BusinessLabel> listByBusinessIds(String[] businessIds) {
        Map<String, BusinessLabel> labels = new LinkedHashMap<>();
        if (businessIds.length > 0) {
            jdbcTemplate.query("SELECT business_id, label_code, item_code FROM " + getTableName() + " WHERE business_id IN (:ids)",
                    Map.of("ids", Arrays.asList(businessIds)), rs -> {
                        BusinessLabel label = labels.computeIfAbsent(rs.getString(1) + "\n" + rs.getString(2), key -> new BusinessLabel());
                        if (label.getItemList() == null) {
                            label.setBusinessId(rs.getString(1));
                            label.setLabelCode(rs.getString(2));
                            label.setItemList(new ArrayList<>());
                        }
                        BusinessLabelItem item = new BusinessLabelItem();
                        item.setItemCode(rs.getString(3));
                        label.getItemList().add(item);
                    });
        }
        return new ArrayList<>(labels.values());
    }

    @Override
    public void deleteByBusinessIds(String[] businessIds) {
        if (businessIds.length > 0) {
            jdbcTemplate.update("DELETE FROM " + getTableName() + " WHERE business_id IN (:ids)", Map.of("ids", Arrays.asList(businessIds)));
        }
    }
}
