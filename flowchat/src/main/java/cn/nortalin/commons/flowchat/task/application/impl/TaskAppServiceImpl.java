/*
 * Maps between the UI-facing TaskDto and TaskQuery types and the domain Task and TaskItem
 * entities, and hands storage to TaskService and TaskItemService. When TaskConfig reports dynamic
 * fields, business labels are loaded or deleted alongside tasks through the label application
 * service, and toDto merges them into each DTO. Task items have their own save, get, list and
 * remove calls, converted by toItemsDto. Some collaborators are constructor-injected and some
 * field-injected, and getters expose each of them.
 */
package cn.nortalin.commons.flowchat.task.application.impl;

import cn.nortalin.commons.flowchat.task.TaskConfig;
import cn.nortalin.commons.flowchat.task.application.TaskAppService;
import cn.nortalin.commons.flowchat.task.application.dto.TaskDto;
import cn.nortalin.commons.flowchat.task.application.dto.TaskDto.ItemsDto;
import cn.nortalin.commons.flowchat.task.application.label.TaskLabelAppServiceImpl;
import cn.nortalin.commons.flowchat.task.application.query.TaskQuery;
import cn.nortalin.commons.flowchat.task.domain.condition.TaskCondition;
import cn.nortalin.commons.flowchat.task.domain.condition.TaskItemCondition;
import cn.nortalin.commons.flowchat.task.domain.entity.Task;
import cn.nortalin.commons.flowchat.task.domain.entity.TaskItem;
import cn.nortalin.commons.flowchat.task.domain.service.TaskItemService;
import cn.nortalin.commons.flowchat.task.domain.service.TaskService;
import cn.nortalin.commons.serialnumber.application.SysSerialNumberAppService;
import cn.nortalin.label.client.domain.entity.BusinessLabel;

import com.goldgov.framework.cp.core.application.impl.ApplicationServiceImpl;
import com.goldgov.framework.cp.core.config.BizConfig;
import com.goldgov.framework.cp.core.dto.UserDTO;
import com.goldgov.nortalin.proxy.dict.DictionaryItemService;
import com.goldgov.nortalin.proxy.label.LabelAppService;
import com.goldgov.nortalin.security.principal.AuthUserHolder;
import com.goldgov.nortalin.service.Page;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * 应用服务接口实现。
 *
 */
public abstract class TaskAppServiceImpl extends ApplicationServiceImpl<TaskDto, TaskQuery> implements TaskAppService {
    //服务（领域层）
    private final TaskService domainService;
    //业务标签服务（应用层）
    private final TaskLabelAppServiceImpl bizLabelAppService;

    /**
     * Field-injected, so it is still null inside the constructor and is only set once the
     * container has finished wiring.
     */
    @Autowired
    private TaskItemService itemsService;

    /**
     * The dictionary and label services go to the base class, and the domain and business-label
     * services are held here.
     */
    public TaskAppServiceImpl(
                DictionaryItemService dictService,
                LabelAppService labelAppService,
                TaskService domainService,
                TaskLabelAppServiceImpl bizLabelAppService) {
        super(dictService,labelAppService);
        this.domainService = domainService;
        this.bizLabelAppService = bizLabelAppService;
    }

    @Autowired
    private SysSerialNumberAppService serialNumberAppService;

    protected BizConfig getConfig() {
        return TaskConfig.INSTANCE;
    }



    @Override
    public List<TaskDto> list(TaskQuery query, Page page) {
        TaskCondition condition = new TaskCondition();
        // Copies the query's properties into the condition by matching names; properties with no
        // counterpart on the other side are skipped.
        BeanUtils.copyProperties(query,condition);
        List<Task>  domainObjectList = domainService.list(condition, page);
        // Returning early also avoids a label lookup with an empty id array.
        if(domainObjectList.isEmpty()){
            return Collections.emptyList();
        }
        // Assigned exactly once in each branch, so it stays effectively final and can be used in
        // the lambda below.
        List<BusinessLabel> businessLabels;
        if(TaskConfig.INSTANCE.containsDynamicFields()) {
            // A single batch lookup covers every id on the page instead of one call per task;
            // toDto then passes each task's id together with this whole list to setDynamicFields.
            businessLabels = bizLabelAppService.listByBusinessIds(domainObjectList.stream().map(Task::getId).toArray(String[]::new));
        } else {
            businessLabels = null;
        }
        return domainObjectList.stream().map(task -> toDto(businessLabels, task)).collect(Collectors.toList());
    }

    @Override
    public TaskDto getById(String id) {
        Task domainObject = domainService.get(id);
        List<BusinessLabel> businessLabels = null;
        if(TaskConfig.INSTANCE.containsDynamicFields()) {
            businessLabels = bizLabelAppService.listByBusinessIds(new String[]{domainObject.getId()});
        }

        return toDto(businessLabels, domainObject);
    }

    /**
     * Reuses list with only ids set on a fresh query and a null page, so label handling is the
     * same as in list.
     */
    public List<TaskDto> listByIds(String[] ids) {
        TaskQuery query = new TaskQuery();
        query.setIds(ids);
        return list(query, null);
    }


    @Override
    @Transactional(rollbackFor = Exception.class)
    public void remove(String[] ids) {
        // Labels are removed before the tasks, and both steps run in the same transaction.
        if(TaskConfig.INSTANCE.containsDynamicFields()) {
            bizLabelAppService.deleteBusinessLabel(ids);
        }
        domainService.removeByIds(ids);
    }


    /**
     * 将一个来自领域服务的{@link Task 实体}
     * 转换成可向UI层传递的{@link TaskDto DTO}。
     *
     * @param domainObject
     * 	将被转换的DO
     * @return 转换后生成的DTO
     */
    protected TaskDto toDto(List<BusinessLabel> businessLabels, Task domainObject) {
        TaskDto dto = new TaskDto();
        BeanUtils.copyProperties(domainObject, dto);
        // Dynamic fields are set only when labels exist; a null or empty list, as list passes when
        // dynamic fields are off, leaves them unset.
        if(!CollectionUtils.isEmpty(businessLabels)){
            super.setDynamicFields(domainObject.getId(),dto,businessLabels);
        }
        // The creator and modifier are rebuilt as UserDTO from their id and name, each only when
        // the entity has one.
        if(domainObject.getCreator() != null) {
            dto.setCreator(new UserDTO(domainObject.getCreator().getCreateUserId(), domainObject.getCreator().getCreateUserName()));
        }
        if(domainObject.getModifier() != null) {
            dto.setModifier(new UserDTO(domainObject.getModifier().getModifyUserId(), domainObject.getModifier().getModifyUserName()));
        }
        return dto;
    }

    /**
     * 将一个来自UI层的{@link TaskDto DTO}
     * 转换成与领域服务兼容的{@link Task 实体}。
     *
     * @param dto
     * 	将被转换的DTO
     * @return 转换后生成的DO
     */
    protected Task toDomainObject(TaskDto dto) {
        Task domainEntity = new Task();
        // A plain copy by matching property names, without the label, creator or modifier handling
        // that toDto does.
        BeanUtils.copyProperties(dto, domainEntity);
        return domainEntity;
    }


    @Override
    public void saveItems(ItemsDto itemDto) {
        AuthUserHolder.getAuthUser();

        String id = itemDto.getItemId();
        TaskItem domainObject = new TaskItem();
        BeanUtils.copyProperties(itemDto,domainObject);
        // A non-empty itemId means an existing item that is updated; a null or empty itemId means
        // a new item is created.
        if(StringUtils.isNotEmpty(id)) {//修改
            // The entity's modify and create are given the inherited modifier and creator values
            // before the entity goes to the item service.
            itemsService.update(domainObject.modify(getModifier()));
        } else {//新增
            itemsService.create(domainObject.create(getCreator()));
        }
    }

    @Override
    public ItemsDto getItems(String itemId) {
        TaskItem domainObject = itemsService.get(itemId);
        return toItemsDto(domainObject);
    }

    @Override
    public List<ItemsDto> listItems(String id, Page page) {
        TaskItemCondition condition = new TaskItemCondition();
        // The given id is set as the condition's id, and the page is passed to the item service
        // unchanged.
        condition.setId(id);
        List<TaskItem> domainList = itemsService.list(condition, page);
        if(domainList.isEmpty()){
            return Collections.emptyList();
        }

        return domainList.stream().map(domainObject -> toItemsDto(domainObject)).collect(Collectors.toList());
    }

    protected ItemsDto toItemsDto(TaskItem domainObject) {
        // ItemsDto is an inner class of TaskDto, so an enclosing TaskDto instance is created only
        // to construct it.
        ItemsDto dto = new TaskDto().new ItemsDto();
        BeanUtils.copyProperties(domainObject, dto);
        if(domainObject.getCreator() != null) {
            dto.setCreator(new UserDTO(domainObject.getCreator().getCreateUserId(), domainObject.getCreator().getCreateUserName()));
        }
        if(domainObject.getModifier() != null) {
            dto.setModifier(new UserDTO(domainObject.getModifier().getModifyUserId(), domainObject.getModifier().getModifyUserName()));
        }
        return dto;
    }

    @Override
    public void removeItems(String[] itemIds) {
        itemsService.removeByIds(itemIds);
    }

    /**
     * These getters expose the collaborators, including the two that are field-injected.
     */
    public TaskService getDomainService() {
        return domainService;
    }

    public TaskLabelAppServiceImpl getBizLabelAppService() {
        return bizLabelAppService;
    }

    public TaskItemService getItemsService() {
        return itemsService;
    }

    public SysSerialNumberAppService getSerialNumberAppService() {
        return serialNumberAppService;
    }
}
