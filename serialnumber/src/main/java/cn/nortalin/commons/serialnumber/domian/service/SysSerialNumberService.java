/*
 * Service contract for serial-number records, taking its operations from Manager with String keys.
 */
package cn.nortalin.commons.serialnumber.domian.service;

import cn.nortalin.commons.serialnumber.domian.entity.SystemSerialNumber;

import com.goldgov.nortalin.base.core.manager.Manager;

public interface SysSerialNumberService extends Manager<String, SystemSerialNumber>{
}
