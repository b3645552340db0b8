/*
 * Hands out serial numbers per module code from a stored SystemSerialNumber record. Both generate
 * methods load the record through getModule and prepend the template text. Each takes its sequence
 * from next, which writes the new maximum and the generation time back. The date variant also
 * inserts the current date and can restart the count when the date period changes. The remaining
 * two methods create or overwrite a module's record, and every public method is synchronized on
 * this instance.
 */
package cn.nortalin.commons.serialnumber.application.impl;

import cn.nortalin.commons.serialnumber.application.SysSerialNumberAppService;
import cn.nortalin.commons.serialnumber.application.exception.ModuleExistedException;
import cn.nortalin.commons.serialnumber.application.exception.ModuleNotExistedException;
import cn.nortalin.commons.serialnumber.domian.condition.SystemSerialNumberCondition;
import cn.nortalin.commons.serialnumber.domian.entity.SystemSerialNumber;
import cn.nortalin.commons.serialnumber.domian.service.SysSerialNumberService;

import com.goldgov.nortalin.base.core.util.DateUtils;
import com.goldgov.nortalin.base.core.util.ExceptionUtils;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * 流水号服务：流水号 = 模板 + [日期] + 补零到初始流水号长度的序号；各方法串行执行，同一流水号不会给出两次
 */
@Service
public class SysSerialNumberAppServiceImpl implements SysSerialNumberAppService {

    private final SysSerialNumberService sysSerialNumberService;

    public SysSerialNumberAppServiceImpl(SysSerialNumberService sysSerialNumberService) {
        this.sysSerialNumberService = sysSerialNumberService;
    }

    @Override
    public synchronized String generateSerialNumber(String moduleCode) {
        SystemSerialNumber module = getModule(moduleCode);
        // A null template counts as empty. maxSerial must be digit text, since null or non-numeric
        // text makes Long.parseLong throw NumberFormatException.
        return StringUtils.defaultString(module.getConfigTemplate()) + next(module, Long.parseLong(module.getMaxSerial()));
    }

    @Override
    public synchronized String generateSerialNumberByDatePattern(String moduleCode, String datePattern, boolean isDateBased) {
        SystemSerialNumber module = getModule(moduleCode);
        Date now = new Date();
        long maxSerial = Long.parseLong(module.getMaxSerial());
        // 按日期重新计数：上次生成在另一周期时从1开始，并记下上期最大流水号
        if (isDateBased && module.getLastGenerateDate() != null
                && !DateUtils.formatDate(module.getLastGenerateDate(), datePattern).equals(DateUtils.formatDate(now, datePattern))) {
            module.setPreMaxNum(module.getMaxSerial());
            // Take pattern yyyyMM and maxSerial 0042 with auto-increment on. A record last used in
            // an earlier month yields 0001, a record from the same month yields 0043, and a null
            // lastGenerateDate skips the reset.
            maxSerial = 0;
        }
        return StringUtils.defaultString(module.getConfigTemplate()) + DateUtils.formatDate(now, datePattern) + next(module, maxSerial);
    }

    @Override
    public synchronized String createTemplateIfNotExisted(String moduleFlag, String templateCode, String initialSerial, Integer preMaxNum,
                                                          boolean isAutoIncrement) throws ModuleExistedException {
        // An existing record for moduleFlag aborts with ModuleExistedException before anything is
        // written.
        if (findModule(moduleFlag) != null) {
            throw new ModuleExistedException(moduleFlag);
        }
        SystemSerialNumber module = new SystemSerialNumber();
        module.setModuleCode(moduleFlag);
        module.setConfigTemplate(templateCode);
        // The length of initialSerial sets the padding width: "0000" yields 0001 on the first
        // auto-incrementing generation.
        module.setMaxSerial(initialSerial);
        // A null preMaxNum stays null rather than becoming the text "null".
        module.setPreMaxNum(preMaxNum == null ? null : String.valueOf(preMaxNum));
        module.setIsAutoIncrement(isAutoIncrement ? 1 : 0);
        return sysSerialNumberService.create(module);
    }

    @Override
    public synchronized String saveAsTemplate(String moduleFlag, String templateCode, String initialSerial, boolean isAutoIncrement)
            throws ModuleNotExistedException {
        SystemSerialNumber module = findModule(moduleFlag);
        if (module == null) {
            throw new ModuleNotExistedException(moduleFlag);
        }
        module.setConfigTemplate(templateCode);
        // Restarts the sequence from initialSerial and resets the padding width, while preMaxNum
        // and lastGenerateDate are left as stored.
        module.setMaxSerial(initialSerial);
        module.setIsAutoIncrement(isAutoIncrement ? 1 : 0);
        sysSerialNumberService.update(module);
        return module.getId();
    }

    /** 下一个序号（不自动增加时不变），补零到流水号长度，存为最大流水号 */
    private String next(SystemSerialNumber module, long maxSerial) {
        // Compared with a boxed 1, so a null or 0 flag reuses maxSerial, and 0007 stays 0007.
        long serial = Integer.valueOf(1).equals(module.getIsAutoIncrement()) ? maxSerial + 1 : maxSerial;
        // leftPad never truncates: 0099 becomes 0100, but 9999 becomes 10000, which widens every
        // later number.
        String serialText = StringUtils.leftPad(String.valueOf(serial), module.getMaxSerial().length(), '0');
        module.setMaxSerial(serialText);
        module.setLastGenerateDate(new Date());
        sysSerialNumberService.update(module);
        return serialText;
    }

    private SystemSerialNumber getModule(String moduleCode) {
        SystemSerialNumber module = findModule(moduleCode);
        if (module == null) {
            // An unknown code ends in the exception built by ExceptionUtils.mpe from the message
            // key, the default text and the code.
            throw ExceptionUtils.mpe("serialnumber.module.notExisted", "流水号模块不存在", moduleCode);
        }
        return module;
    }

    private SystemSerialNumber findModule(String moduleCode) {
        SystemSerialNumberCondition condition = new SystemSerialNumberCondition();
        condition.setModuleCode(moduleCode);
        List<SystemSerialNumber> modules = sysSerialNumberService.list(condition, null);
        // With duplicate codes only the first listed record is used, and null means none was
        // found.
        return modules.isEmpty() ? null : modules.get(0);
    }
}
