/*
 * Turns a list of stored dictionary codes into one comma-joined string of display labels. It looks
 * the codes up in the fixed dictionary that PhaseConfig.INSTANCE keeps under this serializer's
 * property name. A null or empty list becomes an empty JSON array. If no code matches, the raw
 * codes are joined instead.
 */
package cn.nortalin.commons.flowchat.phase.web.serialize;

import cn.nortalin.commons.flowchat.phase.PhaseConfig;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.goldgov.framework.cp.core.config.BizConfig;
import com.goldgov.framework.cp.core.dto.OptionItem;
import com.goldgov.framework.cp.core.web.json.serialize.AbsOptionItemLabelSerializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class PhaseMultiFixDictSerializer extends AbsOptionItemLabelSerializer<List<String>> {

    @Override
    public void serialize(List<String> values, JsonGenerator jgen, SerializerProvider provider) throws IOException{
        // The empty case writes an array, while every other case writes a string.
        if(values == null || values.isEmpty()){
            jgen.writeObject(new ArrayList<String>());
        }else{
            BizConfig<?> bizConfig = PhaseConfig.INSTANCE;
            List<OptionItem> optionItems = bizConfig.fixDictItems().get(property);

            // Labels come out in dictionary order, not input order. For example, values [b, a]
            // with items a→X and b→Y yields "X,Y". Codes missing from the dictionary are dropped
            // whenever at least one code matches.
            List<OptionItem> labels = optionItems.stream().filter(item->values.contains(item.getValue())).collect(Collectors.toList());
            if(!labels.isEmpty()){
                jgen.writeString(String.join(",",labels.stream().map(s -> s.getLabel()).collect(Collectors.toList())));
            }else{
                // 字典中没有匹配项时直接输出原始值
                jgen.writeString(String.join(",",values));
            }
        }
    }

    @Override
    protected JsonSerializer<?> getJsonSerializer(String property) {
        // Returns a fresh serializer bound to the given property name instead of reusing this
        // instance.
        return new PhaseMultiFixDictSerializer(property);
    }

    public PhaseMultiFixDictSerializer(){
    }

    public PhaseMultiFixDictSerializer(String property){
        this.property = property;
    }
}
