/*
 * Keeps one Flowchart per project id in a static map and sends task creates, edits, removals,
 * sorting and tree reads through it. A flowchart is built the first time its project is asked for,
 * from all stored tasks of that project and an optional CustomObserver bean. Entries are added in
 * getFlowchart and not removed here. Save updates selected fields of an existing task, or creates
 * a task with a serial number placed after its last sibling. In both cases it then stores the
 * dynamic fields as business labels.
 */
package cn.nortalin.commons.flowchat.task.application.impl;

import cn.nortalin.commons.flowchat.core.Flowchart;
import cn.nortalin.commons.flowchat.core.FlowchartTask;
import cn.nortalin.commons.flowchat.core.observer.CustomObserver;
import cn.nortalin.commons.flowchat.task.TaskConfig;
import cn.nortalin.commons.flowchat.task.application.dto.TaskDto;
import cn.nortalin.commons.flowchat.task.application.label.TaskLabelAppServiceImpl;
import cn.nortalin.commons.flowchat.task.domain.condition.TaskCondition;
import cn.nortalin.commons.flowchat.task.domain.entity.Task;
import cn.nortalin.commons.flowchat.task.domain.service.TaskService;

import com.goldgov.nortalin.proxy.dict.DictionaryItemService;
import com.goldgov.nortalin.proxy.label.LabelAppService;
import com.goldgov.nortalin.utils.SpringBeanUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.stereotype.Service;

@Service
public class TaskCustomAppServiceImpl extends TaskAppServiceImpl {

    /**
     * Static, so every instance shares it; keyed by project id and filled only by getFlowchart.
     */
    private static Map<String,Flowchart> flowcharts = new HashMap<>();

    public TaskCustomAppServiceImpl(DictionaryItemService dictService, LabelAppService labelAppService, TaskService domainService, TaskLabelAppServiceImpl bizLabelAppService) {
        super(dictService, labelAppService, domainService, bizLabelAppService);
    }

    /**
     * Synchronized so two callers on this bean do not both build and put a flowchart for the same
     * project id.
     */
    public synchronized Flowchart getFlowchart(String projectId) {
        Flowchart flowchart = flowcharts.get(projectId);

        if (flowchart == null) {
            TaskCondition query = new TaskCondition();
            query.setProjectId(projectId);
            List<Task> taskList = getDomainService().list(query, null);

            // the custom observer is optional
            CustomObserver customObserver = null;
            try {
                // getBean throws NoSuchBeanDefinitionException when no observer is registered; the
                // catch swallows it and the flowchart is built with a null observer.
                customObserver = SpringBeanUtils.getBean(CustomObserver.class);
            }catch (NoSuchBeanDefinitionException e){
            }
            flowchart = new Flowchart(projectId,taskList,getDomainService(),customObserver).getFlowchart();
            flowcharts.put(projectId,flowchart);
        }

        return flowchart;
    }

    @Override
    public TaskDto save(TaskDto dto) {

        String id = dto.getId();
        // A non-empty id means update; a null or "" id means create.
        if(StringUtils.isNotEmpty(id)){
            // Only the basic, percent and ext fields below are copied from the dto; all other
            // stored fields keep their database values.
            Task dbTask = getDomainService().get(id);

            // 基础字段
            dbTask.setSummary(dto.getSummary());
            dbTask.setPrevRelateNo(dto.getPrevRelateNo());
            dbTask.setPlanStartTime(dto.getPlanStartTime());
            dbTask.setPlanFinishTime(dto.getPlanFinishTime());
            dbTask.setActualStartTime(dto.getActualStartTime());
            dbTask.setActualFinishTime(dto.getActualFinishTime());

            dbTask.setCompletePercent(dto.getCompletePercent());

            // 扩展字段
            dbTask.setExt1(dto.getExt1());
            dbTask.setExt2(dto.getExt2());
            dbTask.setExt3(dto.getExt3());
            dbTask.setExt4(dto.getExt4());
            dbTask.setExt5(dto.getExt5());

            // modify stamps the current modifier, then the project's cached flowchart applies the
            // change.
            getFlowchart(dbTask.getProjectId()).modifyTask(dbTask.modify(getModifier()));

        }else{
            Task domainObject = toDomainObject(dto);

            String serialNumber = getSerialNumberAppService().generateSerialNumber("fc_task");

            Task task = getDomainService().getLastTask(dto.getProjectId(),dto.getParentNo());
            if(task != null){
                domainObject.setTaskSort(task.getTaskSort()+1);
            }

            getFlowchart(dto.getProjectId()).createTask(domainObject.create(getCreator(),serialNumber));

            // create assigns the id; copying it back lets the label step below and the caller use
            // it.
            dto.setId(domainObject.getId());
        }

        // Runs for both update and create, keyed by the task id.
        if(dto.getDynamicFields() != null){
            getBizLabelAppService().addBusinessLabel(dto.getId(),super.convertLabel(dto.getDynamicFields()));
        }

        return dto;
    }

    @Override
    public void remove(String[] ids) {

        // Labels are deleted first, and only when the task config has dynamic fields.
        if(TaskConfig.INSTANCE.containsDynamicFields()){
            getBizLabelAppService().deleteBusinessLabel(ids);
        }

        TaskCondition condition = new TaskCondition();
        condition.setIds(ids);
        List<Task> list = getDomainService().list(condition, null);

        // Each task is removed from its own project's flowchart; ids with no stored task are not
        // in the list and are skipped.
        list.forEach(task -> getFlowchart(task.getProjectId()).removeTask(task));

    }

    @Override
    public List<FlowchartTask> getTaskTree(String projectId){
        Flowchart flowchart = getFlowchart(projectId);
        return flowchart.getStructure();
    }

    @Override
    public List<FlowchartTask> getSubTasks(String projectId, String parentNo) {
        Flowchart flowchart = getFlowchart(projectId);
        return flowchart.getSubTasks(parentNo);
    }

    @Override
    public void sort(String originId, String targetId){
        Task origin = getDomainService().get(originId);
        Task target = getDomainService().get(targetId);

        // A null parentNo is treated as "", so two top-level tasks count as having the same
        // parent.
        String originParentNo = origin.getParentNo()==null?"":origin.getParentNo();
        String targetParentNo = target.getParentNo()==null?"":target.getParentNo();

        if(!originParentNo.equals(targetParentNo)){
            // The message tells the user to sort only within one parent task.
            throw new RuntimeException("请在同一个父任务下进行排序");
        }
        getFlowchart(origin.getProjectId()).sort(origin,target);
    }

    @Override
    protected TaskDto newDTO() {
        return null;
    }

    @Override
    protected boolean existed(TaskDto dto) {
        return false;
    }

    protected BiConsumer<TaskDto, String> getRelationBiConsumer() {
        return null;
    }

    @Override
    public TaskDto preSave() {
        return null;
    }

}
