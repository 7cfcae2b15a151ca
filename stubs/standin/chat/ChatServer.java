// Stand-in for the chat servers, which can't be had: a small HTTP server on 127.0.0.1 that answers the
// chat calls of the app from the state it keeps while it runs. It serves both chat addresses under their
// paths: the customer chat ("chatserver/Api/": postmsg, registergcmid) and the group chat
// ("breakthrough/app/index/": displaygroup, sendmsg, chatimage, sendvideo, send_gcm_id), and serves the
// uploaded images and videos back under "breakthrough/media/<message id>/<file name>".
package standin.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import standin.shop.ShopServer;

public class ChatServer {

    static final String CUSTOMER_CHAT = "chatserver/Api/";
    static final String GROUP_CHAT = "breakthrough/app/index/";
    static final String MEDIA = "breakthrough/media/";

    /** One stored message: text (type 1), image (2) or video (3); groupId 0 is the customer chat. */
    public static class Message {
        public final int id;
        public final int groupId;
        public final String userId;
        public final int type;
        public final String text;
        public final byte[] file;
        public final long time = System.currentTimeMillis();

        Message(int id, int groupId, String userId, int type, String text, byte[] file) {
            this.id = id;
            this.groupId = groupId;
            this.userId = userId;
            this.type = type;
            this.text = text;
            this.file = file;
        }
    }

    /** A chat group with the users who have written in it. */
    static class Group {
        final int id;
        final String name;
        final String description;
        final String author;
        final String created;
        final Set<String> members = new LinkedHashSet<>();

        Group(int id, String name, String description, String author, String created, String... members) {
            this.id = id;
            this.name = name;
            this.description = description;
            this.author = author;
            this.created = created;
            this.members.addAll(List.of(members));
        }
    }

    private final HttpServer http;
    private final Map<Integer, Group> groups = new LinkedHashMap<>();
    private final List<Message> messages = new ArrayList<>();
    /** Push ids by the device or user they were sent for. */
    private final Map<String, String> pushIds = new ConcurrentHashMap<>();

    public ChatServer(int port) throws IOException {
        groups.put(101, new Group(101, "Shop help", "Questions about orders and delivery", "alice", "12-02-2018", "alice", "bob"));
        groups.put(102, new Group(102, "Deals", "Deals of the day", "bob", "14-02-2018", "bob"));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", exchange -> ShopServer.serve(exchange, this::serve));
        http.setExecutor(Executors.newCachedThreadPool());
    }

    public ChatServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The server's own address, e.g. http://127.0.0.1:8124/ - the setting of both chat addresses. */
    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The stored messages, oldest first. */
    public synchronized List<Message> messages() {
        return new ArrayList<>(messages);
    }

    /** The address an uploaded image or video is served back from (sent in the push of that message). */
    public String mediaUrl(int messageId) {
        Message message = message(messageId);
        return message == null ? null : address() + MEDIA + message.id + "/" + message.text;
    }

    /** A message of another group member (as their app would send it), e.g. to be pushed to this device. */
    public Message post(int groupId, String userId, int type, String text, byte[] file) {
        return store(groupId, userId, type, text, file);
    }

    /** The push id last registered for this device or user, or null. */
    public String pushId(String deviceOrUser) {
        return pushIds.get(deviceOrUser);
    }

    synchronized Message message(int id) {
        for (Message message : messages) {
            if (message.id == id) {
                return message;
            }
        }
        return null;
    }

    private synchronized Message store(int groupId, String userId, int type, String text, byte[] file) {
        Message message = new Message(messages.size() + 1, groupId, userId, type, text, file);
        messages.add(message);
        Group group = groups.get(groupId);
        if (group != null) {
            group.members.add(userId);
        }
        return message;
    }

    /** Answers a call by its path; null when there is no such call. */
    private Object answer(String path, Map<String, String> params, Map<String, Part> parts) {
        switch (path) {
            case CUSTOMER_CHAT + "postmsg":
                // the customer chat: one conversation per chat user
                return sent(0, params.get("user_id"), params.get("message"));
            case GROUP_CHAT + "sendmsg":
                return sent(intOf(params.get("GroupId")), params.get("UserId"), params.get("Msg"));
            case GROUP_CHAT + "chatimage":
                return uploaded(params, parts.get("image"), 2);
            case GROUP_CHAT + "sendvideo":
                return uploaded(params, parts.get("image"), 3);
            case GROUP_CHAT + "displaygroup":
                return groupList();
            case CUSTOMER_CHAT + "registergcmid":
            case GROUP_CHAT + "send_gcm_id":
                return registered(params);
            default:
                return path.startsWith(MEDIA) ? media(path.substring(MEDIA.length())) : null;
        }
    }

    /** A text message (lowercase reply keys, as the app reads them): refused without a user, with blank text or for an unknown group. */
    private JsonObject sent(int groupId, String userId, String text) {
        JsonObject reply = new JsonObject();
        String refusal = userId == null || userId.trim().isEmpty() ? "No chat user"
                : text == null || text.trim().isEmpty() ? "Empty message"
                : groupId != 0 && !groups.containsKey(groupId) ? "No such group" : null;
        reply.addProperty("status", refusal == null);
        if (refusal != null) {
            reply.addProperty("message", refusal);
            return reply;
        }
        Message message = store(groupId, userId.trim(), 1, text, null);
        reply.addProperty("message_id", message.id);
        reply.addProperty("message", "Message sent");
        return reply;
    }

    /** An image or video upload; the reply carries the new message id as text. */
    private JsonObject uploaded(Map<String, String> params, Part part, int type) {
        JsonObject reply = new JsonObject();
        int groupId = intOf(params.get("GroupId"));
        String userId = params.get("UserId");
        boolean ok = part != null && part.data.length > 0 && groups.containsKey(groupId)
                && userId != null && !userId.isEmpty();
        reply.addProperty("Status", ok);
        if (!ok) {
            reply.addProperty("Message", part == null ? "No file" : "No such group or user");
            return reply;
        }
        Message message = store(groupId, userId, type, part.fileName, part.data);
        reply.addProperty("Message_id", String.valueOf(message.id));
        reply.addProperty("Message", type == 2 ? "Image sent" : "Video sent");
        return reply;
    }

    private synchronized JsonObject groupList() {
        JsonArray list = new JsonArray();
        for (Group group : groups.values()) {
            JsonObject item = new JsonObject();
            item.addProperty("Id", group.id);
            item.addProperty("Name", group.name);
            item.addProperty("Description", group.description);
            item.addProperty("Author", group.author);
            item.addProperty("Logo", address() + MEDIA + "logo/" + group.id + ".png");
            long last = 0;
            for (Message message : messages) {
                if (message.groupId == group.id) {
                    last = message.time;
                }
            }
            item.addProperty("LastMessageTime", last == 0 ? "" : String.valueOf(last));
            item.addProperty("Created_date", group.created);
            item.addProperty("NumberOfUser", String.valueOf(group.members.size()));
            list.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", true);
        reply.add("Group", list);
        return reply;
    }

    private JsonObject registered(Map<String, String> params) {
        String pushId = params.get("gcmId");
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", pushId != null && !pushId.isEmpty());
        if (pushId != null && !pushId.isEmpty()) {
            String user = params.get("UserID");
            pushIds.put(user != null && !user.isEmpty() ? user : String.valueOf(params.get("androidId")), pushId);
        }
        return reply;
    }

    /** The bytes of an uploaded file ("<id>/<name>"), or of a group logo ("logo/<id>.png"). */
    private byte[] media(String rest) {
        int slash = rest.indexOf('/');
        if (slash < 0) {
            return null;
        }
        if (rest.startsWith("logo/")) {
            return ShopServer.placeholderImage(rest);
        }
        Message message = message(intOf(rest.substring(0, slash)));
        return message == null || message.file == null || !rest.substring(slash + 1).equals(message.text)
                ? null : message.file;
    }

    private static int intOf(String text) {
        try {
            return Integer.parseInt(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** One file part of a multipart body. */
    static class Part {
        final String fileName;
        final byte[] data;

        Part(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    /** A call as ShopServer reads it, with the file parts and fields of a multipart body. */
    private Object serve(ShopServer.Request request) {
        Map<String, Part> parts = new LinkedHashMap<>();
        if (request.type != null && request.type.startsWith("multipart/form-data")) {
            parseMultipart(request.body, request.type.substring(request.type.indexOf("boundary=") + 9).replace("\"", ""), request.params, parts);
        }
        return answer(request.path, request.params, parts);
    }

    /** Splits a multipart/form-data body: file parts go to parts, plain fields to params. */
    static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, Part> parts) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0 || headersStart > body.length) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd > 0 && headersEnd < next) {
                String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
                // the part's data ends with the line break before the next delimiter
                byte[] data = java.util.Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2));
                String name = attribute(headers, "name");
                String fileName = attribute(headers, "filename");
                if (fileName != null) {
                    parts.put(name, new Part(fileName, data));
                } else if (name != null) {
                    params.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
    }

    private static String attribute(String headers, String name) {
        int at = headers.indexOf("; " + name + "=\"");
        if (at < 0) {
            return null;
        }
        int from = at + name.length() + 4;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
