/*
 * Spring service that implements the serial-number contract through the inherited BaseManager
 * operations.
 */
package cn.nortalin.commons.serialnumber.domian.service.impl;

import cn.nortalin.commons.serialnumber.domian.entity.SystemSerialNumber;
import cn.nortalin.commons.serialnumber.domian.service.SysSerialNumberService;

import com.goldgov.nortalin.base.core.manager.impl.BaseManager;

import org.springframework.stereotype.Service;

@Service
public class SysSerialNumberServiceImpl extends BaseManager<String, SystemSerialNumber>
        implements SysSerialNumberService {


    /**
     * Binds this manager to the sys_serial_number entity definition; no other BaseManager
     * behaviour is overridden.
     */
    @Override
    public String entityDefName() {
        return "sys_serial_number";
    }
}
