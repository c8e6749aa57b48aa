/*
 * Reads a whole file and returns its bytes as a Base64 string.
 */
package com.almetro.football.util;

import android.annotation.SuppressLint;
import android.util.Base64;

import java.io.FileInputStream;
import java.io.IOException;

/***
 * 文件操作工具类
 */

@SuppressLint("NewApi")
public class FileUtil {

    /**
     * 按照Base64编码读取数据
     *
     * @param fileName
     */
    public static String readFileBase64(String fileName) {

        FileInputStream fin = null;
        byte[] buffer = null;

        try {
            fin = new FileInputStream(fileName);

            // available() gives the number of bytes readable without blocking, which for a local
            // file is normally its size. The buffer is sized from it and filled with one read
            // call.
            int length = fin.available();

            buffer = new byte[length];
            fin.read(buffer);

            fin.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return Base64.encodeToString(buffer, Base64.DEFAULT);
    }
}
