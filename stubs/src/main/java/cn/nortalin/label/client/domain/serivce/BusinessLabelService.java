/* Stand-in for the framework that no registry serves: written from the callers in this project. */
package cn.nortalin.label.client.domain.serivce;

import cn.nortalin.label.client.domain.entity.BusinessLabel;

import java.util.List;

/** Keeps business objects' labels. */
public interface BusinessLabelService {

    void save(String businessId, List<BusinessLabel> labels);

    List<BusinessLabel> listByBusinessIds(String[] businessIds);

    void deleteByBusinessIds(String[] businessIds);
}
