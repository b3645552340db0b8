/*
 * Declares the operations for getting serial numbers for a module code and for registering the
 * templates they come from.
 */
package cn.nortalin.commons.serialnumber.application;

import cn.nortalin.commons.serialnumber.application.exception.ModuleExistedException;
import cn.nortalin.commons.serialnumber.application.exception.ModuleNotExistedException;

public interface SysSerialNumberAppService {

    String generateSerialNumber(String moduleCode);
    String generateSerialNumberByDatePattern(String moduleCode,String datePattern,boolean isDateBased);

    String createTemplateIfNotExisted(String moduleFlag, String templateCode, String initialSerial, Integer preMaxNum,boolean isAutoIncrement) throws ModuleExistedException;

    /**
     * Unlike createTemplateIfNotExisted, this also throws ModuleNotExistedException, so callers
     * must handle both checked exceptions.
     */
    String saveAsTemplate(String moduleFlag, String templateCode, String initialSerial, boolean isAutoIncrement) throws ModuleExistedException, ModuleNotExistedException;

}
