/* Stand-in for the framework that no registry serves: written from the callers in this project. */
package cn.nortalin.label.client.domain.entity;

import java.util.List;

import lombok.Data;

/** The labels of one code on a business object. */
@Data
public class BusinessLabel {
    private String businessId;
    private String labelCode;
    private List<BusinessLabelItem> itemList;
}
