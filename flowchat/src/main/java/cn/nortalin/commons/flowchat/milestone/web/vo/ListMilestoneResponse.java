/*
 * Row type for milestone listings, with the milestone's own fields plus creator, modifier,
 * timestamps and nested phases. Unlike the single-milestone response it is a plain Lombok bean
 * that does not extend AbstractVo. All four dates are written through DateTimeSerializer.
 */
package cn.nortalin.commons.flowchat.milestone.web.vo;

import cn.nortalin.commons.flowchat.phase.application.dto.PhaseDto;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.goldgov.framework.cp.core.dto.UserDTO;
import com.goldgov.framework.cp.core.web.json.serialize.DateTimeSerializer;
import com.goldgov.framework.cp.core.web.json.serialize.UserListSerializer;

import java.util.Date;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class ListMilestoneResponse   {

    private String id;

    private String milestoneName;

    private String projectId;

    @JsonSerialize(using= DateTimeSerializer.class)
    private Date planStartTime;

    @JsonSerialize(using= DateTimeSerializer.class)
    private Date planFinishTime;

    /**
     * The creator and modifier users are written through UserListSerializer.
     */
    @JsonSerialize(using = UserListSerializer.class)
    private UserDTO creator;

    @JsonSerialize(using = UserListSerializer.class)
    private UserDTO modifier;

    @JsonSerialize(using = DateTimeSerializer.class)
    private Date createTime;

    @JsonSerialize(using = DateTimeSerializer.class)
    private Date lastModifyTime;

    /**
     * Each row carries its milestone's phases as PhaseDto objects.
     */
    private List<PhaseDto> phases;

  
}
