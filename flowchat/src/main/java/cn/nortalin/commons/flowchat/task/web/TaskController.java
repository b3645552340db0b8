/*
 * REST endpoints under /m/task that add project-scoped task queries and reordering to the generic
 * task endpoints inherited from TaskGenController. Each handler delegates to TaskAppService and
 * wraps its result in a JsonObject. The sort endpoint returns the shared success object instead of
 * data.
 */
package cn.nortalin.commons.flowchat.task.web;

import cn.nortalin.commons.flowchat.task.application.TaskAppService;
import cn.nortalin.commons.flowchat.task.application.query.TaskQuery;
import cn.nortalin.commons.flowchat.task.web.proxy.TaskProxy;

import com.goldgov.framework.cp.core.dto.OptionItem;
import com.goldgov.nortalin.web.json.JsonObject;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = "task")
@RequestMapping("/m/task")
public class TaskController extends TaskGenController {

    private final TaskAppService taskAppService;
    public TaskController(TaskProxy webProxy, TaskAppService taskAppService) {
        super(webProxy);
        this.taskAppService = taskAppService;
    }

    @GetMapping("/activity/list")
    @ApiOperation(value = "根据项目id查询activity列表")
    public JsonObject listActivity(String code){
        // The code parameter carries the project id, and only tasks of type ACTIVITY are listed.
        TaskQuery query = new TaskQuery();
        query.setProjectId(code);
        query.setTaskType("ACTIVITY");

        // Each task becomes an option built from its summary followed by its task number. For
        // example, summary "Design" with taskNo "A1" yields new OptionItem("Design", "A1").
        List<OptionItem> items = taskAppService.list(query,null).stream().map(task -> new OptionItem(task.getSummary(),task.getTaskNo())).collect(Collectors.toList());

        return new JsonObject(items);
    }

    @GetMapping("/tree")
    @ApiOperation(value = "task树")
    public JsonObject taskTree(String projectId){

        return new JsonObject(taskAppService.getTaskTree(projectId));
    }

    @GetMapping("/sort")
    @ApiOperation(value = "排序")
    public JsonObject sort(String originId,String targetId){
        // Reordering is left entirely to the application service; this handler passes both ids
        // through unchanged.
        taskAppService.sort(originId,targetId);

        return JsonObject.SUCCESS;
    }

    @GetMapping("/subTask")
    @ApiOperation(value = "查询子任务")
    public JsonObject getSubTasks(String projectId,String parentNo){
        // parentNo is passed through as given, so an empty or missing value is handled by the
        // application service.
        return new JsonObject(taskAppService.getSubTasks(projectId,parentNo));
    }
}
