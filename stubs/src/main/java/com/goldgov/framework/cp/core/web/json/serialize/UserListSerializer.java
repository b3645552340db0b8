/* Stand-in for the framework that no registry serves: written from the callers in this project. */
package com.goldgov.framework.cp.core.web.json.serialize;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.goldgov.framework.cp.core.dto.UserDTO;

import java.io.IOException;

/** A user as its name. */
public class UserListSerializer extends JsonSerializer<UserDTO> {

    @Override
    public void serialize(UserDTO value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
        gen.writeString(value.getUserName());
    }
}
