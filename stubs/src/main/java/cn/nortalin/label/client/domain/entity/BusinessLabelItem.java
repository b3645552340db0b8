/* Stand-in for the framework that no registry serves: written from the callers in this project. */
package cn.nortalin.label.client.domain.entity;

import lombok.Data;

@Data
public class BusinessLabelItem {
    private String itemCode;
}
