/*
 * Task manager over the fc_task entity that adds project-scoped lookups and sort-link updates to
 * the generic base. The lookup by task number goes through the base list with a TaskCondition. The
 * newest-child query builds its own SELECT against the entity definition named by entityDefName,
 * so that name must match the table. Both sort-link setters go through one UPDATE helper that
 * writes a single column by task_id and turns an empty value into NULL.
 */
package cn.nortalin.commons.flowchat.task.domain.service.impl;

import cn.nortalin.commons.flowchat.task.domain.condition.TaskCondition;
import cn.nortalin.commons.flowchat.task.domain.entity.Task;
import cn.nortalin.commons.flowchat.task.domain.service.TaskService;

import com.goldgov.nortalin.base.core.manager.impl.BaseManager;
import com.goldgov.nortalin.base.core.util.DateUtils;
import com.goldgov.nortalin.dao.ParamMap;
import com.goldgov.nortalin.dao.sqlbuilder.ConditionBuilder;
import com.goldgov.nortalin.dao.sqlbuilder.SelectBuilder;
import com.goldgov.nortalin.dao.sqlbuilder.SelectConditionBuilder;
import com.goldgov.nortalin.service.ValueMapList;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

@Service
public class TaskServiceImpl extends BaseManager<String, Task> implements TaskService {

    private static final Logger log = LoggerFactory.getLogger(TaskServiceImpl.class);
    @Override
    public String entityDefName() {
        return "fc_task";
    }

    public static void main(String[] args) {
        System.out.println(DateUtils.formatDate(new Date(),"yyyy-MM-dd HH:mm:ss"));
    }


    @Override
    public Task getTaskByProjectTaskNo(String projectId, String taskNo) {
        TaskCondition condition = new TaskCondition();
        condition.setProjectId(projectId);
        condition.setTaskNo(taskNo);

        // The condition filters on project id and task number; the second argument is passed as
        // null.
        List<Task> results = super.list(condition, null);
        if(CollectionUtils.isEmpty(results)){
            return null;
        }

        // Duplicates are only logged, not rejected; the first row of the list is still returned.
        if(results.size()!=1){
            log.warn("项目[{}]下taskNo[{}]不唯一",projectId,taskNo);
        }

        return results.get(0);
    }

    @Override
    public Task getLastTask(String projectId,String parentNo) {

        Map<String, Object> paramMap = ParamMap.create().set("projectId",projectId).toMap();
        // parentNo is bound only when it is non-empty, because the empty case is matched with IS
        // NULL and needs no parameter.
        if (!StringUtils.isEmpty(parentNo)) {
            paramMap.put("parentNo",parentNo);
        }
        SelectBuilder builder = new SelectBuilder(defaultService.getEntityDef(entityDefName()), paramMap);
        SelectConditionBuilder conditionBuilder = builder.where();
        conditionBuilder.and("project_id", ConditionBuilder.ConditionType.EQUALS, "projectId");
        // An empty or null parentNo selects top-level tasks, those whose parent_no is NULL.
        if (StringUtils.isEmpty(parentNo)) {
            conditionBuilder.and("parent_no", ConditionBuilder.ConditionType.IS_NULL);
        } else {
            conditionBuilder.and("parent_no", ConditionBuilder.ConditionType.EQUALS, "parentNo");
        }
        // Sorting by task_sort descending puts the task with the highest sort value at row 0.
        // Every matching row is fetched, but only the first is used.
        conditionBuilder.orderBy().desc("task_sort");

        ValueMapList list = defaultService.list(builder.build());
        if(!CollectionUtils.isEmpty(list)){
            Task task = new Task();
            // Copies the first row's values into a fresh Task, passing an empty array as the
            // second argument.
            task.valueOf(list.get(0),new String[]{});
            return task;
        }
        return null;
    }

    @Override
    public void updateTaskSortPrev(String taskId,String taskNo) {

        updateFieldById(taskId,"prev_sort_no",taskNo);
    }

    @Override
    public void updateTaskSortNext(String taskId,String taskNo){
        updateFieldById(taskId,"next_sort_no",taskNo);
    }

    private void updateFieldById(String taskId,String updateFieldName,String updateFieldValue) {
        // The column name is spliced in by String.format, while taskId stays a bound parameter.
        // For example, ("t1","prev_sort_no","T2") gives SET prev_sort_no = #{prev_sort_no} with
        // prev_sort_no bound to T2.
        String sql = "UPDATE fc_task SET %s = %s WHERE task_id = #{taskId}";
        ParamMap.Param param = ParamMap.create().set("taskId",taskId);
        // An empty or null value clears the column to NULL rather than storing an empty string.
        if(StringUtils.isEmpty(updateFieldValue)){
            sql = String.format(sql,updateFieldName,"NULL");
        }else{
            sql = String.format(sql,updateFieldName,"#{"+updateFieldName+"}");
            param.set(updateFieldName,updateFieldValue);
        }
        defaultService.executeUpdate(sql,param.toMap());
    }
}
