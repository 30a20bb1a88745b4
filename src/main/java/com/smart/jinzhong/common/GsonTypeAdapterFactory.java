/*
 * Wraps whatever adapter Gson would otherwise use for each type, so a value that fails to parse
 * becomes null instead of aborting the whole document. Writing goes straight to the wrapped
 * adapter. Reading catches any Throwable, skips the rest of the failed value through consumeAll,
 * and returns null. Because Gson asks its factories for nested field adapters too, the wrapping
 * also applies inside objects and lists.
 */
package com.smart.jinzhong.common;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class GsonTypeAdapterFactory implements TypeAdapterFactory {


    public GsonTypeAdapterFactory() {

    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {

        // getDelegateAdapter skips this factory when it looks up the adapter, so the wrapper never
        // wraps itself and loops forever.
        final TypeAdapter<T> adapter = gson.getDelegateAdapter(this, type);
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                adapter.write(out, value);

            }

            @Override
            public T read(JsonReader in) throws IOException {
                try {
                    return adapter.read(in);
                } catch (Throwable e) {  //此处对Throwable 进行捕获，实现加固
                    // The reader is skipped past the value it was on before returning null, so
                    // that reading can carry on from the next field.
                    consumeAll(in);
                }
                return null;
            }


            private void consumeAll(JsonReader in) throws IOException {
                // hasNext is false at the end of an array or object, so there is no value left to
                // skip there.
                if (!in.hasNext()) {
                    return;
                }
                JsonToken token = in.peek();

                if (token == JsonToken.STRING) {
                    in.nextString();
                } else if (token == JsonToken.BEGIN_ARRAY) {
                    // Arrays are skipped element by element through recursion, which also handles
                    // nested arrays and objects.
                    in.beginArray();
                    while (in.hasNext()) {
                        consumeAll(in);
                    }
                    in.endArray();
                } else if (token == JsonToken.BEGIN_OBJECT) {
                    in.beginObject();
                    // Inside an object each loop pass meets a NAME token, and the NAME branch also
                    // skips the value that follows it.
                    while (in.hasNext()) {
                        consumeAll(in);
                    }
                    in.endObject();
                } else if (token == JsonToken.END_ARRAY) {
                    in.endArray();
                } else if (token == JsonToken.END_OBJECT) {
                    in.endObject();
                } else if (token == JsonToken.NUMBER) {
                    // nextString also accepts NUMBER tokens, so a numeric literal is skipped
                    // without converting it to a number type that could overflow.
                    in.nextString();
                } else if (token == JsonToken.BOOLEAN) {
                    in.nextBoolean();
                } else if (token == JsonToken.NAME) {
                    in.nextName();
                    consumeAll(in);
                } else if (token == JsonToken.NULL) {
                    in.nextNull();
                }
            }
        };
    }
}
