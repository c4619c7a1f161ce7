package com.valrerel.common.volley.toolbox;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The text and file parts of a multipart request, by part name.
 */
public class MultipartParams {

    final Map<String, String> values = new LinkedHashMap<>();

    final Map<String, File> files = new LinkedHashMap<>();

    public void put(String name, String value) {
        values.put(name, value);
    }

    public void put(String name, File file) {
        files.put(name, file);
    }
}
