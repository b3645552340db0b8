/*
 * Describes one row of a phase listing as a plain Lombok bean. Unlike GetPhaseResponse, it has no
 * AbstractVo link to PhaseDto and no dynamic fields. It adds audit data instead.
 */
package cn.nortalin.commons.flowchat.phase.web.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.goldgov.framework.cp.core.dto.UserDTO;
import com.goldgov.framework.cp.core.web.json.serialize.DateTimeSerializer;
import com.goldgov.framework.cp.core.web.json.serialize.UserListSerializer;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.Date;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class ListPhaseResponse {

    private String id; //主键
    private String phaseName; //阶段名称
    private String projectId; //项目ID
    private String milestoneId; //阶段里程碑
    @JsonSerialize(using = DateTimeSerializer.class)
    private Date planStartTime; //计划阶段开始时间
    @JsonSerialize(using = DateTimeSerializer.class)
    private Date planFinishTime; //计划阶段结束时间
    /**
     * Creator and modifier are written through UserListSerializer rather than as raw UserDTO
     * objects.
     */
    @JsonSerialize(using = UserListSerializer.class)
    private UserDTO creator; //创建者
    @JsonSerialize(using = UserListSerializer.class)
    private UserDTO modifier; //修改者
    /**
     * Audit timestamps are written with the same serializer as the planned dates, so all four
     * dates share one format.
     */
    @JsonSerialize(using = DateTimeSerializer.class)
    private Date createTime; //创建时间
    @JsonSerialize(using = DateTimeSerializer.class)
    private Date lastModifyTime; //修改时间

}
