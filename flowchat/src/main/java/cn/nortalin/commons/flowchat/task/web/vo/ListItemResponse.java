/*
 * Wraps a list of task item entries for output. Each entry holds an item id, a summary, and plan
 * start and finish dates. Both dates are written through DateTimeSerializer.
 */
package cn.nortalin.commons.flowchat.task.web.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.goldgov.framework.cp.core.web.json.serialize.DateTimeSerializer;
import lombok.Data;

import java.util.Date;
import java.util.List;

@Data
public class ListItemResponse {

    private List<ListItemsResponse> result;

    @Data
    public class ListItemsResponse {
        private String itemId;
        private String summary;
        @JsonSerialize(using = DateTimeSerializer.class)
        private Date planStartTime;
        @JsonSerialize(using = DateTimeSerializer.class)
        private Date planFinishTime;
    }
}
