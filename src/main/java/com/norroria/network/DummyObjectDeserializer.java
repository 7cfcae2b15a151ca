/*
 * Builds a DummyObject from a JSON object by copying its "title" and "body" string values;
 * ServiceManager registers it on its shared Gson, so any response type containing DummyObject is
 * parsed here.
 */
package com.norroria.network;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class DummyObjectDeserializer implements JsonDeserializer<DummyObject> {


    @Override
    public DummyObject deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        DummyObject dummyObject = new DummyObject();
        JsonObject jsonObject = json.getAsJsonObject();


        // Both keys are required: json must be an object, and a missing key makes get return null,
        // so getAsString fails.
        dummyObject.setTitle(jsonObject.get("title").getAsString());
        dummyObject.setBody(jsonObject.get("body").getAsString());

        return dummyObject;
    }
}
