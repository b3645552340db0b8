/* Stand-in for the framework that no registry serves: written from the callers in this project. */
package com.goldgov.framework.cp.core.dto;

import org.springframework.beans.BeanUtils;

/** A web object that is filled from its DTO. */
public abstract class AbstractVo<V, D> {

    /** Copies the dto's like-named properties into this object and returns it. */
    @SuppressWarnings("unchecked")
    public V convert(D dto) {
        BeanUtils.copyProperties(dto, this);
        return (V) this;
    }
}
