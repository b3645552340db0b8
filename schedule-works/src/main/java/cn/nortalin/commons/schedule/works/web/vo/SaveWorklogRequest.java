/*
 * Carries one work log entry for a plan allocation, identified by planAllocationId. It holds the
 * status to record, the logged seconds, the log text, and actual start and end times that Jackson
 * handles as minute-precision GMT+8 text.
 */
package cn.nortalin.commons.schedule.works.web.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.DateSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;

@Data
@ApiModel("日志对象")
public class SaveWorklogRequest {
    @ApiModelProperty("计划id")
    private String planAllocationId;
    @ApiModelProperty("计划状态")
    private String status;
    /**
     * Duration is in seconds, so one hour is 3600.
     */
    @ApiModelProperty("记录时间-秒")
    private Integer logSeconds;
    @ApiModelProperty("日志内容")
    private String logBody;
    @JsonSerialize(using = DateSerializer.class)
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm", timezone = "GMT+8")
    @ApiModelProperty("实际开始时间")
    private Date actualStartTime;
    @ApiModelProperty("实际结束时间")
    @JsonSerialize(using = DateSerializer.class)
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm", timezone = "GMT+8")
    private Date actualEndTime;
}
