/*
 * Carries the filters of a personal work plan list query, documented for Swagger. Spring binds
 * planDay from yyyy-MM-dd text and the planTimeRange elements from yyyy-MM-dd HH:mm text. status
 * binds by exact enum constant name, such as InProgress. sortBy and order only carry the requested
 * sort.
 */
package cn.nortalin.commons.schedule.works.web.vo;

import cn.nortalin.commons.schedule.commons.valueobject.Status;

import com.goldgov.nortalin.base.core.query.QueryOrder;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

@Data
@ApiModel("个人工作计划查询对象")
public class ListPlanAllocationRequest {
    @ApiModelProperty("名称")
    private String name;
    @ApiModelProperty("描述")
    private String description;
    @ApiModelProperty("计划条目id")
    private String planItemId;
    @ApiModelProperty("计划条目类型")
    private String planItemType;
    @ApiModelProperty("状态")
    private Status status;

    @DateTimeFormat(pattern = "yyyy-MM-dd")
    @ApiModelProperty("计划日期，格式为yyyy-MM-dd")
    private Date planDay;
    /**
     * The label asks for two times, but nothing here checks the array's length or the order of its
     * elements.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm")
    @ApiModelProperty("起止时间区间，两个时间，格式为yyyy-MM-dd HH:mm")
    private Date[] planTimeRange;

    @ApiModelProperty("排序字段")
    private String sortBy;
    @ApiModelProperty("排序方向")
    private QueryOrder.SortDirection order;

    @ApiModelProperty("计划作者id")
    private String authorId;
}
