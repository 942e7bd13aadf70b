// Stand-in for Jolyglot's JSON interface: objects to JSON and back to a (generic) type.
package io.victoralbertos.jolyglot;

import java.io.IOException;
import java.lang.reflect.Type;

public interface JolyglotGenerics {

    String toJson(Object src) throws IOException;

    <T> T fromJson(String json, Type type) throws IOException;
}
