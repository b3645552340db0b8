/*
 * Carries one module's serial number settings; Lombok's @Data generates the accessors, equals,
 * hashCode and toString.
 */
package cn.nortalin.commons.serialnumber.application.dto;

import lombok.Data;

@Data
public class SystemSerialNumberDTO {
    private String id;
    private String moduleName;
    private String moduleCode;
    private String configTemplate;
    private String maxSerial;
    private String preMaxNum;
    private Integer isAutoIncrement;
}
