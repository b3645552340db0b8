/*
 * Base set of task endpoints that a subclass mounts under its own request mapping, since this
 * class declares none. Each handler forwards to the TaskProxy given at construction and wraps the
 * result in JsonObject or JsonPageObject. Void operations return the shared success object. Item
 * saves differ: the raw request body is read as text and parsed by SaveItemRequest itself rather
 * than bound through @RequestBody.
 */
package cn.nortalin.commons.flowchat.task.web;

import cn.nortalin.commons.flowchat.task.web.proxy.TaskProxy;
import cn.nortalin.commons.flowchat.task.web.vo.ListTaskRequest;
import cn.nortalin.commons.flowchat.task.web.vo.SaveItemRequest;
import cn.nortalin.commons.flowchat.task.web.vo.SaveTaskRequest;

import com.goldgov.framework.cp.core.web.MController;
import com.goldgov.nortalin.service.Page;
import com.goldgov.nortalin.web.json.JsonObject;
import com.goldgov.nortalin.web.json.JsonPageObject;

import io.swagger.annotations.ApiOperation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

public class TaskGenController implements MController {

    /**
     * Sole collaborator; all endpoint logic sits behind this proxy.
     */
    private final TaskProxy webProxy;

    public TaskGenController(TaskProxy webProxy) {
        this.webProxy = webProxy;
    }

    /**
     * 根据code获取业务字典选项
     */
    @GetMapping("/base/bizDict/list")
    @ApiOperation(value = "task-获得字典项byCode(业务)")
    public JsonObject getBizDictList(String code) {
        return new JsonObject(webProxy.getBizDictList(code));
    }

    /**
     * 根据专用code获取字典选项
     */
    @GetMapping("/base/fixDict/list")
    @ApiOperation(value = "task-获得字典项byCode(固定)")
    public JsonObject getFixDictList(String code) {
        return new JsonObject(webProxy.getFixDictList(code));
    }

    /**
     * 获取动态字段
     */
    @GetMapping("/dynamicFields")
    @ApiOperation(value = "task-获得标签动态字段")
    public JsonObject getDynamicFields() {
        return new JsonObject(webProxy.getDynamicFields());
    }

    @GetMapping("/list")
    @ApiOperation(value = "task-list")
    public JsonPageObject list(Page page, ListTaskRequest listTaskRequest) {
        // The same Page passed to the proxy is also handed to JsonPageObject alongside the
        // returned rows.
        return new JsonPageObject(page,webProxy.list(page, listTaskRequest));
    }

    @PostMapping("/save")
    @ApiOperation(value = "task-save")
    public JsonObject save(@RequestBody SaveTaskRequest saveTaskRequest){
        return new JsonObject(webProxy.save(saveTaskRequest));
    }

    @DeleteMapping("/remove")
    @ApiOperation(value = "task-remove")
    public JsonObject remove(String[] ids){
        // ids arrive as a request parameter array. Nothing is returned but the success object.
        webProxy.remove(ids);
        return JsonObject.SUCCESS;
    }

    @GetMapping("/get")
    @ApiOperation(value = "task-get")
    public JsonObject getById(String id){
        return new JsonObject(webProxy.getById(id));
    }

    @PostMapping("/item/save")
    @ApiOperation(value = "item-save")
    public JsonObject saveItem(HttpServletRequest request){

        SaveItemRequest saveItemRequest = new SaveItemRequest();
        // The body is read in full before parsing, and valueOf receives the whole body as one
        // string.
        String requestBody = getRequestBody(request);
        saveItemRequest.valueOf(requestBody);

        webProxy.saveItem(saveItemRequest);

        return JsonObject.SUCCESS;
    }

    @GetMapping("/item/get")
    @ApiOperation(value = "item-get")
    public JsonObject getItem(String itemId,String itemCode){

        // Both the item id and the item code are forwarded to the proxy.
        return new JsonObject(webProxy.getItem(itemId,itemCode));
    }


    @GetMapping("/item/list")
    @ApiOperation(value = "item-list")
    public JsonObject listItem(String id, String itemCode,Page page){

        // Only the result list of the proxy's paged answer is kept, and it is paired with the
        // request's Page.
        return new JsonPageObject(page,webProxy.listItem(id,itemCode,page).getResult());
    }

    @DeleteMapping("/item/remove")
    @ApiOperation(value = "item-remove")
    public JsonObject removeItem(String[] itemIds,String itemCode){
        // The item code travels with the ids to the proxy, and only success is reported back.
        webProxy.removeItem(itemIds,itemCode);
        return JsonObject.SUCCESS;
    }


    /**
     * Reads the whole body line by line and joins the lines with no separator, so line breaks are
     * dropped. For example, a body of lines '{' and '"a":1}' becomes '{"a":1}'. An IOException is
     * rethrown as UncheckedIOException.
     */
    private String getRequestBody(HttpServletRequest request){
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();
        try{
            br = request.getReader();
            String str;
            while ((str = br.readLine()) != null){
                sb.append(str);
            }
            br.close();
        }catch (IOException e){
            throw new UncheckedIOException(e);
        }
        return sb.toString();
    }
}
