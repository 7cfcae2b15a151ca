/*
 * Static helpers for the chat push code. They build a Gson that accepts numbers sent as strings
 * and a bundle that reopens a chat group. They also decide whether to show a chat notification,
 * copy files into the app's media folders, report file size in mebibytes and tint an icon.
 */
package com.norroria.chat_intercom;

import android.content.Context;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.norroria.R;
import com.norroria.chat.AppConstant;
import com.norroria.chat.FileSystemUtil;
import com.norroria.chat.Utils;

import java.io.File;
import java.io.IOException;

public class BtHelper {

    /**
     * Builds a new Gson on each call; the adapters are registered for both boxed and primitive int
     * and float, so numbers sent as JSON strings still parse.
     */
    public static Gson getGsonInstance() {
        GsonBuilder b = new GsonBuilder();
        b.setDateFormat("yyyy-MM-dd HH:mm:ss");
        b.registerTypeAdapter(Float.class, new FloatTypeAdapter());
        b.registerTypeAdapter(float.class, new FloatTypeAdapter());
        b.registerTypeAdapter(Integer.class, new IntegerTypeAdapter());
        b.registerTypeAdapter(int.class, new IntegerTypeAdapter());
        return b.create();
    }

    /**
     * Returns the size in whole MiB, truncated: 5,500,000 bytes / 1,048,576 gives 5, and any file
     * under 1 MiB gives 0. -1 means the path does not exist.
     */
    public static int getFileSize(String path) {
        File file = new File(path);
        int size = -1;
        if (file.exists())
            size = Integer.parseInt(String.valueOf(file.length() / (1024 * 1024)));

        return size;
    }

    public static Bundle getBundleForChatNotification(int group_id) {
        Bundle bundle = new Bundle();
        bundle.putInt("GroupId", group_id);
        bundle.putBoolean("isNoti", true);
        return bundle;
    }

    /**
     * The result depends only on Utils.isChatScreenOpenGroupId returning -1; group_id does not
     * change it.
     */
    public static boolean showNotification(Context context, int group_id) {
        int mGroupId = Utils.isChatScreenOpenGroupId(context);
        final boolean shownotifi = (mGroupId == -1) ? true : false;
        Log.i("Notification Helper", "" + shownotifi);
        return shownotifi;
    }

    /**
     * Type 2 copies into the image folder, and types 3 and 7 into the video folder. The
     * millisecond prefix gives each copy of the same name its own path. Any other type copies
     * nothing and returns null.
     */
    public static String copyFileToLocalStorage(Context context, String src, int fileType) {

        switch (fileType) {
            case 2:
                String name = FileSystemUtil.getNameOnly(src);
                String dest = AppConstant.Files.get_ImageFolder_Path(context) + File.separator
                        + System.currentTimeMillis() + name;
                FileSystemUtil.copyFile(src, dest);
                return dest;

            case 3:

                String audio_name = FileSystemUtil.getNameOnly(src);
                String dest_audio = AppConstant.Files
                        .get_VideoFolder_Path(context) + File.separator
                        + System.currentTimeMillis() + audio_name;

                FileSystemUtil.copyFile(src, dest_audio);
                return dest_audio;

            case 7:

                String video_name = FileSystemUtil.getNameOnly(src);
                String dest_video = AppConstant.Files
                        .get_VideoFolder_Path(context) + File.separator
                        + System.currentTimeMillis() + video_name;

                FileSystemUtil.copyFile(src, dest_video);
                return dest_video;

        }
        return null;
    }

    public static Drawable getIconForOutGoingChat(Context context, int color_type) {
        Drawable iDr = context.getResources().getDrawable(R.drawable.circle);
        int color = AppConstant.getUserColor(context, color_type);
        // Passing color as both multiply and add tints the circle drawable toward the user's
        // color.
        iDr.setColorFilter(new LightingColorFilter(color, color));
        return iDr;

    }

    //TEST NOTIFICATION CASE
    public static boolean showNotification1(Context context, int group_id) {
        // Unlike showNotification, this returns false when logged out and true for another group.
        // Example: with group 12 open, a message for 12 gives false and one for 15 gives true.
        boolean isUserLoggedIn = Utils.isUserLoggedIn(context);
        boolean shownotifi = false;

        if (isUserLoggedIn) {
            int mGroupId = Utils.isChatScreenOpenGroupId(context);
            shownotifi = (mGroupId == -1) ? true : false;
            if (mGroupId != group_id) {
                shownotifi = true;
            }

        }

        Log.i("Notification Helper", "" + shownotifi);
        return shownotifi;
    }

    /**
     * Reads with nextString, which in Gson also accepts numeric tokens. An empty string maps to 0,
     * and non-integer text such as "1.5" raises JsonSyntaxException.
     */
    static class IntegerTypeAdapter extends TypeAdapter<Integer> {
        @Override
        public void write(JsonWriter writer, Integer value) throws IOException {
            if (value == null) {
                writer.nullValue();
                return;
            }
            writer.value(value);
        }

        @Override
        public Integer read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            try {
                String stringValue = reader.nextString();
                if ("".equals(stringValue))
                    return 0;
                return Integer.parseInt(stringValue);
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

    }

    /**
     * Unlike the integer adapter, unparseable text reads as null instead of failing.
     */
    static class FloatTypeAdapter extends TypeAdapter<Float> {

        @Override
        public Float read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            String result = in.nextString();
            try {
                return Float.valueOf(result);
            } catch (NumberFormatException e) {

                return null;
            }
        }

        @Override
        public void write(JsonWriter out, Float value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            out.value(value);
        }

    }
}
