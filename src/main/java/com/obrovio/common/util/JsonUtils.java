/*
 * One shared, pre-configured ObjectMapper backs both conversion helpers and the Retrofit converter
 * in BasicService, so models converted here and models sent over the network follow the same
 * rules.
 */
package com.obrovio.common.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.IOException;

/**
 * Model/JSON conversion with Jackson. Unknown fields are skipped; empty models give {}.
 */
public class JsonUtils {

    public static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

    public static String model2Json(Object model) throws JsonProcessingException {
        return MAPPER.writeValueAsString(model);
    }

    public static <T> T json2Model(String json, Class<T> clazz) throws IOException {
        // Throws IOException for malformed JSON or for values that do not fit the target type.
        return MAPPER.readValue(json, clazz);
    }
}
