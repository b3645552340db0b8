/*
 * One row of a personal work plan list, documented for Swagger. Each of the four time fields pairs
 * Jackson's DateSerializer with @JsonFormat. That writes them as yyyy-MM-dd HH:mm text in GMT+8,
 * instead of through the DateTimeSerializer used by the flowchat types. Durations are whole
 * seconds, and completion arrives as preformatted text.
 */
package cn.nortalin.commons.schedule.works.web.vo;

import cn.nortalin.commons.schedule.commons.valueobject.Status;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.DateSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;

@Data
@ApiModel("个人工作计划列表对象")
public class ListPlanAllocationResponse {
    @ApiModelProperty("id")
    private String id;
    @ApiModelProperty("名称")
    private String name;
    @ApiModelProperty("描述")
    private String description;

    @JsonSerialize(using = DateSerializer.class)
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm", timezone = "GMT+8")
    @ApiModelProperty("计划开始时间")
    private Date planStartTime;
    @JsonSerialize(using = DateSerializer.class)
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm", timezone = "GMT+8")
    @ApiModelProperty("计划完成时间")
    private Date planEndTime;
    /**
     * Whole seconds: a 90-minute plan is 5400.
     */
    @ApiModelProperty("计划时长-秒")
    private Integer planTimeSeconds;
    @ApiModelProperty("计划条目id")
    private String planItemId;
    @ApiModelProperty("计划条目类型")
    private String planItemType;

    @JsonSerialize(using = DateSerializer.class)
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm", timezone = "GMT+8")
    @ApiModelProperty("实际开始时间")
    private Date actualStartTime;
    @JsonSerialize(using = DateSerializer.class)
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm", timezone = "GMT+8")
    @ApiModelProperty("实际结束时间")
    private Date actualEndTime;
    @ApiModelProperty("实际时长-秒")
    private Integer actualTimeSeconds;
    /**
     * A string such as 87.50%, so a client must parse it before doing arithmetic.
     */
    @ApiModelProperty("完成度，格式为##.##%")
    private String percentFormat;
    @ApiModelProperty("状态")
    private Status status;
}
