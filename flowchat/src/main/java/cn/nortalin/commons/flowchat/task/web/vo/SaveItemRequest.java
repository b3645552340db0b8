/*
 * valueOf parses raw JSON and stores its itemCode. Only when that code is "items" does it bind the
 * whole tree into SaveItemsRequest; any other code leaves saveItemsRequest as it was.
 */
package cn.nortalin.commons.flowchat.task.web.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Date;

import lombok.Data;

/**
 * 保存任务条目的请求，itemCode 决定条目的种类（items：任务条目）
 */
@Data
public class SaveItemRequest {

    private String itemCode;

    private SaveItemsRequest saveItemsRequest;

    public void valueOf(String json){
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            JsonNode values = objectMapper.readTree(json);
            // Without an itemCode key, get returns null and asText throws NullPointerException,
            // which the IOException handler below does not catch.
            setItemCode(values.get("itemCode").asText());
            if("items".equals(itemCode)){
                // itemCode and any other extra keys in the tree are skipped, because the nested
                // class ignores unknown properties.
                setSaveItemsRequest(objectMapper.treeToValue(values, SaveItemsRequest.class));
            }
        } catch (IOException e) {
            // Malformed JSON, or dates not matching yyyy-MM-dd, surface as
            // IllegalArgumentException with the cause kept.
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    @Data
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class SaveItemsRequest {
        private String itemId;
        private String summary;
        @JsonFormat(pattern = "yyyy-MM-dd", timezone = "GMT+8")
        private Date planStartTime;
        @JsonFormat(pattern = "yyyy-MM-dd", timezone = "GMT+8")
        private Date planFinishTime;
    }
}
