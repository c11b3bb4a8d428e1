// Stand-in for GsonFactory (com.hjq.gson:factory, not served on Maven Central): one shared Gson
// that tolerates values of the wrong JSON type instead of throwing. A number or boolean read as a
// String becomes its text; a String read as a number or boolean is parsed ("" and unparsable text
// give 0 / false); a boolean read as a number gives 1 / 0; a value that is not an array where a
// List is expected gives an empty list; a value that is not an object where a Map or a bean is
// expected gives null.
package com.hjq.gson.factory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class GsonFactory {

    private static volatile Gson sGson;

    private GsonFactory() {
    }

    public static Gson getSingletonGson() {
        if (sGson == null) {
            synchronized (GsonFactory.class) {
                if (sGson == null) {
                    sGson = new GsonBuilder().registerTypeAdapterFactory(new LenientFactory()).create();
                }
            }
        }
        return sGson;
    }

    private static final List<Class<?>> NUMBER_TYPES = Arrays.<Class<?>>asList(int.class, Integer.class,
            long.class, Long.class, double.class, Double.class, float.class, Float.class, short.class,
            Short.class, byte.class, Byte.class, BigDecimal.class);

    private static final class LenientFactory implements TypeAdapterFactory {

        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<? super T> raw = type.getRawType();
            if (raw == String.class) {
                return (TypeAdapter<T>) STRING;
            }
            if (raw == boolean.class || raw == Boolean.class) {
                return (TypeAdapter<T>) BOOLEAN;
            }
            if (NUMBER_TYPES.contains(raw)) {
                return (TypeAdapter<T>) new NumberAdapter(raw);
            }
            TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
            if (Collection.class.isAssignableFrom(raw)) {
                return new ShapeAdapter<>(delegate, JsonToken.BEGIN_ARRAY, true);
            }
            boolean bean = !raw.isEnum() && !raw.isInterface() && !raw.isArray()
                    && !JsonElement.class.isAssignableFrom(raw) && !raw.getName().startsWith("java.");
            if (Map.class.isAssignableFrom(raw) || bean) {
                return new ShapeAdapter<>(delegate, JsonToken.BEGIN_OBJECT, false);
            }
            return null;
        }
    }

    /** Reads the delegate only when the JSON value has the expected shape; skips it otherwise. */
    private static final class ShapeAdapter<T> extends TypeAdapter<T> {
        private final TypeAdapter<T> delegate;
        private final JsonToken expected;
        private final boolean emptyList;

        ShapeAdapter(TypeAdapter<T> delegate, JsonToken expected, boolean emptyList) {
            this.delegate = delegate;
            this.expected = expected;
            this.emptyList = emptyList;
        }

        @Override
        public void write(JsonWriter out, T value) throws IOException {
            delegate.write(out, value);
        }

        @Override
        public T read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            if (token == expected || token == JsonToken.NULL) {
                return delegate.read(in);
            }
            in.skipValue();
            return emptyList ? delegate.fromJsonTree(new JsonArray()) : null;
        }
    }

    private static final TypeAdapter<String> STRING = new TypeAdapter<String>() {
        @Override
        public void write(JsonWriter out, String value) throws IOException {
            out.value(value);
        }

        @Override
        public String read(JsonReader in) throws IOException {
            switch (in.peek()) {
                case STRING:
                case NUMBER:
                    return in.nextString();
                case BOOLEAN:
                    return String.valueOf(in.nextBoolean());
                case NULL:
                    in.nextNull();
                    return null;
                default:
                    in.skipValue();
                    return null;
            }
        }
    };

    private static final TypeAdapter<Boolean> BOOLEAN = new TypeAdapter<Boolean>() {
        @Override
        public void write(JsonWriter out, Boolean value) throws IOException {
            out.value(value);
        }

        @Override
        public Boolean read(JsonReader in) throws IOException {
            switch (in.peek()) {
                case BOOLEAN:
                    return in.nextBoolean();
                case NUMBER:
                    return in.nextDouble() != 0;
                case STRING:
                    String text = in.nextString().trim();
                    return "true".equalsIgnoreCase(text) || "1".equals(text);
                case NULL:
                    in.nextNull();
                    return null;
                default:
                    in.skipValue();
                    return false;
            }
        }
    };

    private static final class NumberAdapter extends TypeAdapter<Object> {
        private final Class<?> type;

        NumberAdapter(Class<?> type) {
            this.type = type;
        }

        @Override
        public void write(JsonWriter out, Object value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value((Number) value);
            }
        }

        @Override
        public Object read(JsonReader in) throws IOException {
            BigDecimal number;
            switch (in.peek()) {
                case NULL:
                    in.nextNull();
                    return type.isPrimitive() ? convert(BigDecimal.ZERO) : null;
                case BOOLEAN:
                    number = in.nextBoolean() ? BigDecimal.ONE : BigDecimal.ZERO;
                    break;
                case NUMBER:
                case STRING:
                    number = parse(in.nextString());
                    break;
                default:
                    in.skipValue();
                    number = BigDecimal.ZERO;
            }
            return convert(number);
        }

        private static BigDecimal parse(String text) {
            try {
                return new BigDecimal(text.trim());
            } catch (NumberFormatException e) {
                return BigDecimal.ZERO;
            }
        }

        private Object convert(BigDecimal n) {
            if (type == int.class || type == Integer.class) return n.intValue();
            if (type == long.class || type == Long.class) return n.longValue();
            if (type == double.class || type == Double.class) return n.doubleValue();
            if (type == float.class || type == Float.class) return n.floatValue();
            if (type == short.class || type == Short.class) return n.shortValue();
            if (type == byte.class || type == Byte.class) return n.byteValue();
            return n;
        }
    }
}
