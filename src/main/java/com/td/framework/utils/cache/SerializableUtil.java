/*
 * Caches Serializable objects with Java serialization, one file per key in a serializable folder
 * under the app's internal files directory. Saving creates the folder when needed and overwrites
 * an existing file; reading gives null when the file is missing or cannot be deserialized, and
 * clearing deletes the file.
 */
package com.td.framework.utils.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * description ：对象序列化缓存，每个 key 一个文件
 */
public class SerializableUtil<T extends Serializable> {

    private final File dir;

    public SerializableUtil(Context context) {
        dir = new File(context.getFilesDir(), "serializable");
    }

    public void saveSerializableObject(T object, String key) {
        dir.mkdirs();
        // The key is used directly as the file name, so it must be a valid name without path
        // separators; write errors are logged through L.e and not rethrown.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)))) {
            out.writeObject(object);
        } catch (Exception e) {
            com.td.framework.utils.L.e("SerializableUtil", "save " + key + " failed: " + e.getMessage());
        }
    }

    @SuppressWarnings("unchecked")
    public T getSerializable(String key) {
        File file = new File(dir, key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // The cast is unchecked, so an object of another class saved under this key fails only
            // where the caller uses it.
            return (T) in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public void clearSerializable(String key) {
        new File(dir, key).delete();
    }
}
