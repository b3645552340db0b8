/*
 * Takes a project save request as a view object tied to ProjectDto through AbstractVo's type
 * parameters. Both plan dates are parsed from JSON with the pattern yyyy-MM-dd in GMT+8, so a bare
 * day becomes midnight of that day in that zone.
 */
package cn.nortalin.commons.flowchat.project.web.vo;

import cn.nortalin.commons.flowchat.project.application.dto.ProjectDto;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.goldgov.framework.cp.core.dto.AbstractVo;
import com.goldgov.framework.cp.core.dto.DynamicFields;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.Date;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class SaveProjectRequest extends AbstractVo<SaveProjectRequest, ProjectDto> {

    private String id; //主键
    private String projectNo; //项目编号
    private String projectName; //项目名称
    @JsonFormat(pattern = "yyyy-MM-dd",timezone = "GMT+8")
    private Date planStartTime; //计划开始时间
    @JsonFormat(pattern = "yyyy-MM-dd",timezone = "GMT+8")
    private Date planFinishTime; //计划完成时间
    private String projectStatus; //项目状态

    private DynamicFields dynamicFields;

}
