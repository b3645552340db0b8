/*
 * REST controller under /m/project that exposes project listing, saving, fetching and removal,
 * plus dictionary and dynamic-field lookups. Every handler forwards straight to ProjectProxy and
 * wraps the result, so request-to-query mapping and response shaping live in the proxy, not here.
 */
package cn.nortalin.commons.flowchat.project.web;

import cn.nortalin.commons.flowchat.project.web.proxy.ProjectProxy;
import cn.nortalin.commons.flowchat.project.web.vo.ListProjectRequest;
import cn.nortalin.commons.flowchat.project.web.vo.SaveProjectRequest;

import com.goldgov.framework.cp.core.web.MController;
import com.goldgov.nortalin.service.Page;
import com.goldgov.nortalin.web.json.JsonObject;
import com.goldgov.nortalin.web.json.JsonPageObject;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = "project")
@RequestMapping("/m/project")
public class ProjectController implements MController {

    /**
     * Single collaborator, injected through the constructor; every endpoint delegates to it.
     */
    private final ProjectProxy webProxy;

    public ProjectController(ProjectProxy webProxy) {
        this.webProxy = webProxy;
    }

    /**
     * The business dictionary endpoint and the fixed dictionary endpoint below differ only in
     * which proxy lookup they call; code arrives as a plain query parameter.
     */
    @GetMapping("/base/bizDict/list")
    @ApiOperation("project-获得字典项byCode(业务)")
    public JsonObject getBizDictList(String code){
        return new JsonObject(this.webProxy.getBizDictList(code));
    }

    @GetMapping("/base/fixDict/list")
    @ApiOperation("project-获得字典项byCode(固定)")
    public JsonObject getFixDictList(String code){
        return new JsonObject(this.webProxy.getFixDictList(code));
    }

    @GetMapping("/dynamicFields")
    @ApiOperation("project-获得标签动态字段")
    public JsonObject getDynamicFields(){
       return new JsonObject(this.webProxy.getDynamicFields());
    }

    /**
     * The same Page object goes to the proxy for the query and to JsonPageObject, so any paging
     * data set on it during the query can be reported with the rows.
     */
    @GetMapping("/list")
    @ApiOperation(value = "project-list")
    public JsonPageObject list(Page page, ListProjectRequest listProjectRequest){
        return new JsonPageObject(page,webProxy.list(page,listProjectRequest));
    }

    @PostMapping("/save")
    @ApiOperation(value = "project-save")
    public JsonObject save(@RequestBody SaveProjectRequest saveProjectRequest){
        return new JsonObject(webProxy.save(saveProjectRequest));
    }

    /**
     * Always answers with the shared SUCCESS object, because the proxy returns nothing; ids are
     * bound from request parameters, not a body.
     */
    @DeleteMapping("/remove")
    @ApiOperation("project-remove")
    public JsonObject remove(String[] ids){
        webProxy.remove(ids);
        return JsonObject.SUCCESS;
    }

    /**
     * Returns the project with the given id after the proxy converts it into GetProjectResponse.
     */
    @GetMapping("/get")
    @ApiOperation("project-get")
    public JsonObject getById(String id){
        return new JsonObject(webProxy.getById(id));
    }

}
