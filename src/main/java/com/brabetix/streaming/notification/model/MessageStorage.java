/*
 * Saves and reads the whole notification list as one Java-serialized ArrayList in a private file
 * under the app's files directory. Both methods synchronize on the class, so within this process a
 * load never overlaps a store. Every error is printed and swallowed: load then returns an empty
 * list, and store leaves whatever the write produced.
 */
package com.brabetix.streaming.notification.model;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Keeps the received notifications in a file of the app, so they survive a restart.
 */
public final class MessageStorage {

    private static final String FILE_NAME = "notification_messages";

    @SuppressWarnings("unchecked")
    public static synchronized ArrayList<NotiItem> load(Context context) {
        File file = new File(context.getFilesDir(), FILE_NAME);
        if (file.exists()) {
            try {
                FileInputStream fileIn = new FileInputStream(file);
                try {
                    ObjectInputStream in = new ObjectInputStream(fileIn);
                    // The cast is unchecked. A file holding some other object throws
                    // ClassCastException here, which is caught below and gives an empty list.
                    return (ArrayList<NotiItem>) in.readObject();
                } finally {
                    fileIn.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new ArrayList<NotiItem>();
    }

    public static synchronized void store(Context context, ArrayList<NotiItem> messages) {
        try {
            // Opening the file truncates it, so a failure after this point loses the old list.
            FileOutputStream fileOut = new FileOutputStream(new File(context.getFilesDir(), FILE_NAME));
            try {
                ObjectOutputStream out = new ObjectOutputStream(fileOut);
                // Writes a copy, so the stored object is a plain ArrayList even when the caller
                // passes a subclass.
                out.writeObject(new ArrayList<NotiItem>(messages));
                // Pushes the object stream's buffered bytes to the file before the stream under it
                // is closed.
                out.flush();
            } finally {
                fileOut.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
