/*
 * Entity for one module's serial-number settings: rule template, current and previous maximum
 * serial, auto-increment flag and last generation date. Lombok's Data generates the accessors.
 */
package cn.nortalin.commons.serialnumber.domian.entity;

import com.goldgov.nortalin.base.core.annotation.POProperty;
import com.goldgov.nortalin.base.core.entity.Entity;

import lombok.Data;

import java.util.Date;

@Data
public class SystemSerialNumber extends Entity<SystemSerialNumber> {
    /**
     * The id is exposed under the property name serialNumberId rather than id.
     */
    @POProperty(name = "serialNumberId")
    private String id;
    /**模块名称*/
    private String moduleName;
    /**模块编码*/
    private String moduleCode;
    /**配置规则模板*/
    private String configTemplate;
    /**最大流水号*/
    private String maxSerial;
    /**上期最大流水号*/
    private String preMaxNum;
    /**是否自动增加*/
    private Integer isAutoIncrement;
    /**最后产生流水号日期*/
    private Date lastGenerateDate;
}
