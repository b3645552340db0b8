/*
 * Returns a saved project as a view object tied to ProjectDto through AbstractVo. Its plan dates
 * are written with DateTimeSerializer, the same as ProjectDto, whereas the save request reads them
 * as yyyy-MM-dd. version and dynamicFields come back alongside the fixed project fields.
 */
package cn.nortalin.commons.flowchat.project.web.vo;

import cn.nortalin.commons.flowchat.project.application.dto.ProjectDto;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.goldgov.framework.cp.core.dto.AbstractVo;
import com.goldgov.framework.cp.core.dto.DynamicFields;
import com.goldgov.framework.cp.core.web.json.serialize.DateTimeSerializer;

import lombok.Data;

import java.util.Date;

@Data
public class SaveProjectResponse extends AbstractVo<SaveProjectResponse, ProjectDto> {
    private String           id;

    /** 项目编号 */
    private String           projectNo;
    /** 项目名称 */
    private String           projectName;
    /** 计划开始时间 */
    @JsonSerialize(using= DateTimeSerializer.class)
    private Date             planStartTime;
    /** 计划完成时间 */
    @JsonSerialize(using= DateTimeSerializer.class)
    private Date             planFinishTime;
    /** 项目状态 */
    private String           projectStatus;
    /** 版本 */
    private Integer          version;
    /** 动态字段信息 */
    private DynamicFields    dynamicFields;
}
