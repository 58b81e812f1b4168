/*
 * Copies one file into another through a FileChannel transfer, reporting success as a boolean
 * instead of throwing.
 */
package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class FileCopier {
    public static boolean copyFile(File source, File destination) {
        FileChannel fcin = null;
        FileChannel fcout = null;
        // Ends true only if both files opened and the transfer and closes raised no IOException.
        boolean retval = true;
        try {
            fcin = new FileInputStream(source).getChannel();
            // Opening the output creates or truncates the destination; if it throws, fcin is
            // already open and the loop below closes it.
            fcout = new FileOutputStream(destination).getChannel();
            retval = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            retval = false;
        }
        if (retval) {
            long size;
            try {
                size = fcin.size();
                fcout.transferFrom(fcin, 0, size);
                fcin.close();
                fcout.close();
            } catch (IOException e) {
                retval = false;
                e.printStackTrace();
            }
        }
        // Closes what was opened, also when the destination could not be opened or the copy threw.
        for (FileChannel channel : new FileChannel[] {fcin, fcout}) {
            try {
                if (channel != null) channel.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return retval;
    }

}
