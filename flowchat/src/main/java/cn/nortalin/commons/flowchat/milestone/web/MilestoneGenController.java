/*
 * Defines the milestone endpoints, each a thin wrapper that passes its parameters to
 * MilestoneProxy and wraps the result in a JsonObject, or a JsonPageObject for lists. The class
 * has no request mapping of its own, so the base path comes from a subclass such as
 * MilestoneController.
 */
package cn.nortalin.commons.flowchat.milestone.web;

import cn.nortalin.commons.flowchat.milestone.web.proxy.MilestoneProxy;
import cn.nortalin.commons.flowchat.milestone.web.vo.ListMilestoneRequest;
import cn.nortalin.commons.flowchat.milestone.web.vo.SaveMilestoneRequest;

import com.goldgov.framework.cp.core.web.MController;
import com.goldgov.nortalin.service.Page;
import com.goldgov.nortalin.web.json.JsonObject;
import com.goldgov.nortalin.web.json.JsonPageObject;

import io.swagger.annotations.ApiOperation;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

public class MilestoneGenController implements MController {

	/**
	 * Injected once through the constructor and shared by every endpoint and by subclasses through
	 * getWebProxy.
	 */
	private final MilestoneProxy webProxy;

	public MilestoneGenController(MilestoneProxy webProxy) {
		this.webProxy = webProxy;
	}

	@GetMapping(value = {"/base/bizDict/list"})
	@ApiOperation("milestone-获得字典项byCode(业务)")
	public JsonObject getBizDictList(String code) {
		return new JsonObject(webProxy.getBizDictList(code));
	}

	@GetMapping(value = {"/base/fixDict/list"})
	@ApiOperation("milestone-获得字典项byCode(固定)")
	public JsonObject getFixDictList(String code) {
		return new JsonObject(webProxy.getFixDictList(code));
	}

	@GetMapping("/dynamicFields")
	@ApiOperation("milestone-获得标签动态字段")
	public JsonObject getDynamicFields() {
		return new JsonObject(webProxy.getDynamicFields());
	}


	@GetMapping("/list")
	@ApiOperation("milestone-list")
	public JsonPageObject list(Page page, ListMilestoneRequest listMilestoneRequest) {
		// The same Page object goes to the proxy and into the response wrapper, so any paging
		// state the query sets on it is what the client receives.
		return new JsonPageObject(page, webProxy.list(page, listMilestoneRequest));
	}


	@PostMapping("/save")
	@ApiOperation("milestone-save")
	public JsonObject save(@RequestBody @Validated SaveMilestoneRequest saveMilestoneRequest) {
		return new JsonObject(webProxy.save(saveMilestoneRequest));
	}

	@DeleteMapping("/remove")
	@ApiOperation("milestone-remove")
	public JsonObject remove(String[] ids) {
		// Nothing comes back from the proxy, so the fixed SUCCESS object is returned once remove
		// finishes without throwing.
		webProxy.remove(ids);
		return JsonObject.SUCCESS;
	}

	@GetMapping("/get")
	@ApiOperation("milestone-get")
	public JsonObject getById(String id) {
		return new JsonObject(webProxy.getById(id));
	}

	/**
	 * Lets subclasses reach the private proxy for their own endpoints.
	 */
	public MilestoneProxy getWebProxy() {
		return webProxy;
	}
}
