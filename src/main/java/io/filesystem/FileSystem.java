/*
 * Abstracts file access on java.io.File: reading and writing go through Okio Source and Sink
 * streams, and files and directories are managed through the other methods. SYSTEM is one shared
 * SystemFileSystem instance.
 */
package io.filesystem;

import okio.Sink;
import okio.Source;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public interface FileSystem {
    SystemFileSystem SYSTEM = new SystemFileSystem();

    Source source(File file) throws FileNotFoundException;

    Sink sink(File file) throws FileNotFoundException;

    void delete(File file) throws IOException;

    boolean exists(File file);

    void atomicMove(File source, File target) throws IOException;

    void createDirectories(File dir) throws IOException;

    Sink appendingSink(File file) throws FileNotFoundException;

    long size(File file);
}
