/*
 * Carries one task's details to the web layer. It is filled from a TaskDto by the convert method
 * inherited from AbstractVo, which TaskProxy.getById calls. Lombok's @Data generates the
 * accessors, equals, hashCode and toString.
 */
package cn.nortalin.commons.flowchat.task.web.vo;

import cn.nortalin.commons.flowchat.task.application.dto.TaskDto;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.goldgov.framework.cp.core.dto.AbstractVo;
import com.goldgov.framework.cp.core.dto.DynamicFields;
import com.goldgov.framework.cp.core.web.json.serialize.DateTimeSerializer;
import lombok.Data;

import java.util.Date;

@Data
public class GetTaskResponse extends AbstractVo<GetTaskResponse, TaskDto> {
	private String id;
	private String taskNo;
	private String summary;
	private String taskType;
	private String taskStatus;
	private String projectId;
	/**
	 * All four date fields are written through DateTimeSerializer instead of Jackson's default
	 * date handling.
	 */
	@JsonSerialize(using = DateTimeSerializer.class)
	private Date planStartTime;
	@JsonSerialize(using = DateTimeSerializer.class)
	private Date planFinishTime;
	@JsonSerialize(using = DateTimeSerializer.class)
	private Date actualStartTime;
	@JsonSerialize(using = DateTimeSerializer.class)
	private Date actualFinishTime;
	private Double completePercent;
	private String prevRelateNo;
	private String nextRelateNo;
	private String prevSortNo;
	private String nextSortNo;
	private String parentNo;

	/**
	 * Holds the task's dynamic-field data alongside the fixed attributes.
	 */
	private DynamicFields dynamicFields;
}
