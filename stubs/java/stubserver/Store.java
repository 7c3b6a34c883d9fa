package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend database (the real service cannot be had): one in-memory store of
 * rows per table, seeded from stubs/stubserver-seed.txt (one record a line: table TAB field=value TAB ...).
 * Fields named password are kept as their MD5 under pwd; config lines are merged into one row.
 */
final class Store {

    /** One record; all values are text. */
    static final class Row extends LinkedHashMap<String, String> {
        String s(String key) {
            String v = get(key);
            return v == null ? "" : v;
        }

        int i(String key) {
            try {
                return Integer.parseInt(s(key).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        double d(String key) {
            try {
                return Double.parseDouble(s(key).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        Row set(String... kv) {
            for (int n = 0; n + 1 < kv.length; n += 2) put(kv[n], kv[n + 1]);
            return this;
        }
    }

    /** An uploaded file: the first file part of a multipart request. */
    static final class Upload {
        final String filename;
        final byte[] data;

        Upload(String filename, byte[] data) {
            this.filename = filename;
            this.data = data;
        }
    }

    final Map<String, List<Row>> tables = new HashMap<>();
    final Row config = new Row();
    /** Uploaded files by their name under /files/. */
    final Map<String, byte[]> files = new HashMap<>();
    /** Last SMS text per mobile. */
    final Map<String, String> sms = new HashMap<>();
    private final Map<String, Integer> lastIds = new HashMap<>();

    List<Row> all(String table) {
        return tables.computeIfAbsent(table, t -> new ArrayList<>());
    }

    Row get(String table, int id) {
        for (Row r : all(table)) if (r.i("id") == id) return r;
        return null;
    }

    Row find(String table, String key, String value) {
        for (Row r : all(table)) if (r.s(key).equals(value)) return r;
        return null;
    }

    List<Row> where(String table, String key, String value) {
        List<Row> list = new ArrayList<>();
        for (Row r : all(table)) if (r.s(key).equals(value)) list.add(r);
        return list;
    }

    Row add(String table, Row r) {
        int id = r.containsKey("id") ? r.i("id") : lastIds.getOrDefault(table, 0) + 1;
        r.put("id", Integer.toString(id));
        lastIds.merge(table, id, Math::max);
        all(table).add(r);
        return r;
    }

    Row add(String table, String... kv) {
        return add(table, new Row().set(kv));
    }

    String saveUpload(Upload up) {
        String ext = up.filename.lastIndexOf('.') > 0 ? up.filename.substring(up.filename.lastIndexOf('.')).toLowerCase() : ".jpg";
        String name = "up/" + (files.size() + 1) + ext;
        files.put(name, up.data);
        return name;
    }

    void load(Path file) throws IOException {
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] parts = line.split("\t");
            Row r = new Row();
            for (int n = 1; n < parts.length; n++) {
                int eq = parts[n].indexOf('=');
                if (eq > 0) r.put(parts[n].substring(0, eq).trim(), parts[n].substring(eq + 1));
            }
            if (r.containsKey("password")) r.put("pwd", md5(r.remove("password")));
            if (parts[0].trim().equals("config")) config.putAll(r);
            else add(parts[0].trim(), r);
        }
    }

    /** 32 lowercase hex chars of the MD5 of the UTF-8 bytes, as the app hashes passwords. */
    static String md5(String text) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
