/*
 * REST endpoints under /m/phase for listing, saving, fetching and removing phases, plus dictionary
 * and dynamic label field lookups. Each handler forwards its parameters to PhaseProxy and wraps
 * the result in a JsonObject, or a JsonPageObject for paged lists. Mapping between web objects and
 * DTOs, and any business rules, sit behind the proxy.
 */
package cn.nortalin.commons.flowchat.phase.web;

import cn.nortalin.commons.flowchat.phase.web.proxy.PhaseProxy;
import cn.nortalin.commons.flowchat.phase.web.vo.ListPhaseRequest;
import cn.nortalin.commons.flowchat.phase.web.vo.SavePhaseRequest;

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
@Api(tags="phase")
@RequestMapping(value = "/m/phase")
public class PhaseController implements MController {
    /**
     * Supplied through constructor injection, so the controller holds no other state.
     */
    private final PhaseProxy webProxy;

    public PhaseController(PhaseProxy webProxy) {
		this.webProxy = webProxy;
	}

	/**
	 * The code parameter selects the dictionary. The business and fixed variants differ only in
	 * which proxy method they call.
	 */
	@GetMapping(value = "/base/bizDict/list")
	@ApiOperation("phase-获得字典项byCode(业务)")
	public JsonObject getBizDictList(String code) {
		return new JsonObject(webProxy.getBizDictList(code));
	}

	@GetMapping(value = "/base/fixDict/list")
	@ApiOperation("phase-获得字典项byCode(固定)")
	public JsonObject getFixDictList(String code) {
		return new JsonObject(webProxy.getFixDictList(code));
	}

	@GetMapping(value="/dynamicFields")
	@ApiOperation("phase-获得标签动态字段")
	public JsonObject getDynamicFields(){
		return new JsonObject(webProxy.getDynamicFields());
	}

    @GetMapping(value = "/list")
    @ApiOperation("phase-list")
    public JsonPageObject list(Page page, ListPhaseRequest listPhaseRequest) {
        // The same Page instance goes to the proxy query and into the JsonPageObject wrapper.
        return new JsonPageObject(page, webProxy.list(page, listPhaseRequest));
    }

    @PostMapping(value = "/save")
    @ApiOperation("phase-save")
    public JsonObject save(@RequestBody SavePhaseRequest savePhaseRequest) {
        return new JsonObject(webProxy.save(savePhaseRequest));
    }

    @DeleteMapping(value = "/remove")
    @ApiOperation("phase-remove")
    public JsonObject remove(String[] ids) {
        webProxy.remove(ids);
        // Removal yields no data, so a fixed success object is returned. An exception from the
        // proxy propagates out instead.
        return JsonObject.SUCCESS;
    }

    @GetMapping(value = "/get")
    @ApiOperation("phase-get")
    public JsonObject getById(String id) {
        return new JsonObject(webProxy.getById(id));
    }
}
