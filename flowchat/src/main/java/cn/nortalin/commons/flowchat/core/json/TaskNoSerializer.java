/*
 * Writes a FlowchartTask as just its task number string, so a reference to another task serializes
 * as that number instead of a nested object.
 */
package cn.nortalin.commons.flowchat.core.json;

import cn.nortalin.commons.flowchat.core.FlowchartTask;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public class TaskNoSerializer extends JsonSerializer<FlowchartTask> {
    @Override
    public void serialize(FlowchartTask value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
        gen.writeString(value.getTaskNo());
    }
}
