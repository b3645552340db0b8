/*
 * Jackson serializer for Joda DateTime that reuses the base class's choice between numeric
 * millisecond timestamps and formatted strings. Jackson calls withFormat to build a copy
 * configured for each property.
 */
package cn.nortalin.commons.flowchat.core.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.DateTimeSerializerBase;

import java.io.IOException;
import java.text.DateFormat;

import org.joda.time.DateTime;

public class DateTimeSerializer extends DateTimeSerializerBase<DateTime> {

    public DateTimeSerializer() {
        // Null flags defer the timestamp-or-string decision and the format to the serializer
        // provider's settings.
        this(null, null);
    }

    public DateTimeSerializer(Boolean useTimestamp, DateFormat customFormat) {
        super(DateTime.class, useTimestamp, customFormat);
    }

    @Override
    public void serialize(DateTime value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
        if (_asTimestamp(serializers)) {
            gen.writeNumber(_timestamp(value));
        } else {
            _serializeAsString(value.toDate(), gen, serializers);
        }
    }

    @Override
    public DateTimeSerializerBase<DateTime> withFormat(Boolean timestamp, DateFormat customFormat) {
        return new DateTimeSerializer(timestamp, customFormat);
    }

    @Override
    protected long _timestamp(DateTime value) {
        // A null value yields 0. For example, a DateTime one second after the epoch gives 1000.
        return value == null ? 0 : value.getMillis();
    }
}
