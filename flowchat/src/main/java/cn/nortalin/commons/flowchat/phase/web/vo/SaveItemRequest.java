/*
 * Holds the item code of a save request and can fill it from a raw JSON string.
 */
package cn.nortalin.commons.flowchat.phase.web.vo;

import com.fasterxml.jackson.databind.ObjectMapper;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.IOException;
import java.util.Map;

@ToString
@EqualsAndHashCode
@Getter
@Setter
public class SaveItemRequest {

    private String itemCode;

    public void valueOf(String json){
        ObjectMapper objectMapper = new ObjectMapper();

        try {
            // The JSON is parsed into a plain Map, so other keys are read and ignored; only
            // itemCode is copied, through toString.
            Map<String,Object> values = objectMapper.readValue(json,Map.class); //json 转 map

          setItemCode(values.get("itemCode").toString());

        } catch (IOException e) {
            // Parse failures surface as IllegalArgumentException, keeping the original message and
            // cause.
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }
}
