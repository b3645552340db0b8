/* Stand-in for the framework that no registry serves: written from the callers in this project. */
package cn.nortalin.label.client.application.impl;

import cn.nortalin.label.client.domain.entity.BusinessLabel;
import cn.nortalin.label.client.domain.serivce.BusinessLabelService;

import java.util.List;

/** A business object's labels, through the module's {@link BusinessLabelService}. */
public abstract class BusinessLabelAppServiceImpl {

    public abstract BusinessLabelService getBusinessLabelService();

    /** Replaces the business object's labels. */
    public void addBusinessLabel(String businessId, List<BusinessLabel> labels) {
        getBusinessLabelService().deleteByBusinessIds(new String[]{businessId});
        getBusinessLabelService().save(businessId, labels);
    }

    public List<BusinessLabel> listByBusinessIds(String[] businessIds) {
        return getBusinessLabelService().listByBusinessIds(businessIds);
    }

    public void deleteBusinessLabel(String[] businessIds) {
        getBusinessLabelService().deleteByBusinessIds(businessIds);
    }
}
