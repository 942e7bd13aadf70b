// Stand-in for Jolyglot's Jackson binding: JolyglotGenerics on a given ObjectMapper.
package io.victoralbertos.jolyglot;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.lang.reflect.Type;

public class JacksonSpeaker implements JolyglotGenerics {

    private final ObjectMapper mapper;

    public JacksonSpeaker(ObjectMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public String toJson(Object src) throws IOException {
        return mapper.writeValueAsString(src);
    }

    @Override
    public <T> T fromJson(String json, Type type) throws IOException {
        return mapper.readValue(json, mapper.getTypeFactory().constructType(type));
    }
}
