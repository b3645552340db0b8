/*
 * Jackson serializer that turns a list of stored codes into one comma-joined string of display
 * labels. The labels come from the fixed dictionary that MilestoneConfig holds under this
 * serializer's property key.
 */
package cn.nortalin.commons.flowchat.milestone.web.serialize;

import cn.nortalin.commons.flowchat.milestone.MilestoneConfig;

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

public class MilestoneMultiFixDictSerializer extends AbsOptionItemLabelSerializer<List<String>> {

    public MilestoneMultiFixDictSerializer(String property) {
        this.property = property;
    }

    public MilestoneMultiFixDictSerializer(){

    }

    @Override
    public void serialize(List<String> values, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException {
        // Null or empty input is written as an empty JSON array rather than a string, so the
        // output type depends on the case.
        if(values == null || values.isEmpty()){
            jsonGenerator.writeObject(new ArrayList<>());
            return;
        }

        BizConfig<?> bizConfig = MilestoneConfig.INSTANCE;
        List<OptionItem> optionItems = bizConfig.fixDictItems().get(property);
        // Labels follow the dictionary's order, not the input order. Codes with no entry are
        // dropped whenever another code matches: with values [b, x] and items a→A, b→B, the output
        // is "B".
        List<OptionItem> labels = optionItems.stream().filter(item -> values.contains(item.getValue())).collect(Collectors.toList());

        // Write the matching labels; fall back to the raw values when none match
        if (!labels.isEmpty()) {
            jsonGenerator.writeString(String.join(",",labels.stream().map(item -> item.getLabel()).collect(Collectors.toList())));
        }else {
            jsonGenerator.writeString(String.join(",",values));
        }
    }

    /**
     * Builds a new instance carrying the given dictionary key, which serialize then uses for its
     * lookup.
     */
    protected JsonSerializer<?> getJsonSerializer(String property) {
        return new MilestoneMultiFixDictSerializer(property);
    }

}
