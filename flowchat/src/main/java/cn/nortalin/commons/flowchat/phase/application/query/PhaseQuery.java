package cn.nortalin.commons.flowchat.phase.application.query;

import cn.nortalin.label.client.domain.entity.BusinessLabel;

import com.goldgov.nortalin.base.core.query.QueryOrder;

import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 阶段查询Query
 *
 */
@Data
public class PhaseQuery {

	/** ID */
	private String id;
	/** 阶段名称 */
	private String phaseName;
	/** 项目id */
	private String projectId;
	/** 里程碑id */
	private String milestoneId;
	/** 计划开始时间 */
	private Date planStartTime;
	/** 计划完成时间 */
	private Date planFinishTime;

	/** ids查询 */
	private String[] ids;

	/** 业务标签查询列表 */
	private List<BusinessLabel> businessLabels;

	/** 排序字段 */
	private String sortBy;
	/** 排序[asc,desc] */
	private QueryOrder.SortDirection order;
}
