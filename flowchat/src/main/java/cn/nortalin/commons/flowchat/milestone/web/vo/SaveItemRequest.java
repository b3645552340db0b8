/*
 * Request that holds only an item code, filled from raw JSON through valueOf.
 */
package cn.nortalin.commons.flowchat.milestone.web.vo;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class SaveItemRequest {

    private String itemCode;

    public SaveItemRequest(){}

    /**
     * Parses the JSON into a map and stores itemCode via toString, so a number such as 42 becomes
     * "42". Malformed JSON is rethrown as an IllegalArgumentException carrying the parser's
     * message.
     */
    public void valueOf(String json){
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            Map<String,Object> map = objectMapper.readValue(json, Map.class);
            setItemCode(map.get("itemCode").toString());
        } catch (IOException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }
}
