/*
 * Checks that FileCopier.copyFile copies bytes into an existing destination and returns true, and
 * that it returns false, with no exception, when the source is missing.
 */
package app.util;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileCopierTest {
    /**
     * TemporaryFolder gives each test fresh files and deletes them afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void copiesContent() throws Exception {
        File source = tmp.newFile();
        File destination = tmp.newFile();
        Files.write(source.toPath(), new byte[] {1, 2, 3});
        assertTrue(FileCopier.copyFile(source, destination));
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(destination.toPath()));
    }

    @Test
    public void missingSourceGivesFalse() {
        assertFalse(FileCopier.copyFile(new File(tmp.getRoot(), "none"), new File(tmp.getRoot(), "out")));
    }
}
