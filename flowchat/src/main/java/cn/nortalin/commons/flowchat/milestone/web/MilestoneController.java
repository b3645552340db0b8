/*
 * Serves milestone REST endpoints under /m/milestone. It inherits the generic endpoints from
 * MilestoneGenController and adds one that returns a project's milestones as options.
 */
package cn.nortalin.commons.flowchat.milestone.web;

import cn.nortalin.commons.flowchat.milestone.web.proxy.MilestoneProxy;
import cn.nortalin.commons.flowchat.milestone.web.vo.ListMilestoneRequest;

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
@Api(tags = "milestone")
@RequestMapping(value = "/m/milestone")
public class MilestoneController extends MilestoneGenController{
    
	public MilestoneController(MilestoneProxy webProxy) {
        super(webProxy);
    }
	
	@GetMapping("/dict")
	@ApiOperation("根据项目id查询milestone")
	public JsonObject listMilestone(String code){
		ListMilestoneRequest request = new ListMilestoneRequest();
		// The code parameter is treated as the project id to filter on.
		request.setProjectId(code);
		// No page is passed. Each result becomes an option whose label is the milestone name and
		// whose value is its id.
		List<OptionItem> list = super.getWebProxy().list(null, request).stream().map(milestone -> {
			return new OptionItem(milestone.getMilestoneName(),milestone.getId());
		}).collect(Collectors.toList());
		return new JsonObject(list);
	}


}
