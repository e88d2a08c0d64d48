/*
 * File-system helpers on string paths: they check whether a file exists, read a whole file, append
 * a text line and write bytes. The byte writer first creates missing parent directories through
 * ensureParentDirs; the text writer does not.
 */
package com.soltato.jcaos.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class FileUtil
{
    private FileUtil()
    {
    }

    /**
     * Uses the last '/' and falls back to the last '\\' only when the path has no '/', so
     * "out/a/b.bin" creates "out/a"; a bare file name creates nothing.
     */
    static void ensureParentDirs(String s)
    {
        int i = s.lastIndexOf("/");
        if(i == -1)
            i = s.lastIndexOf("\\");
        if(i != -1)
        {
            String dir = s.substring(0, i);
            File file = new File(dir);
            if(!file.exists())
                file.mkdirs();
        }
    }

    public static boolean exists(String s)
    {
        File file = new File(s);
        return file.exists();
    }

    public static byte[] read(String s)
        throws IOException
    {
        File file = new File(s);
        FileInputStream fileinputstream = new FileInputStream(file);
        // The buffer is sized from File.length cast to int.
        byte data[] = new byte[(int)file.length()];
        fileinputstream.read(data);
        fileinputstream.close();
        return data;
    }

    public static void write(String s, String text)
        throws IOException
    {
        // The true flag opens the file in append mode, so each call adds the text and a line
        // separator after the existing content.
        FileWriter filewriter = new FileWriter(s, true);
        PrintWriter printwriter = new PrintWriter(filewriter);
        printwriter.println(text);
        printwriter.close();
        filewriter.close();
    }

    public static void write(String s, byte data[])
        throws IOException
    {
        ensureParentDirs(s);
        File file = new File(s);
        // Without an append flag, FileOutputStream truncates an existing file, so the file
        // afterwards holds exactly data.
        FileOutputStream fileoutputstream = new FileOutputStream(file);
        fileoutputstream.write(data);
        fileoutputstream.close();
    }
}
