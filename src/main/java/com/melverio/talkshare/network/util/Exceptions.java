package com.melverio.talkshare.network.util;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Every method here always throws and never returns normally. The message is a String.format
 * pattern, for example ("index %d of %d", 3, 2) gives "index 3 of 2". A bad pattern throws
 * IllegalFormatException instead.
 */
@SuppressWarnings("unused")
public class Exceptions
{
    /**
     * 抛出一个非法参数异常
     *
     * @param message 异常信息
     * @param params  可选参数
     */
    public static void illegalArgument(String message, Object... params)
    {
        throw new IllegalArgumentException(String.format(message, params));
    }

    /**
     * 抛出一个空指针异常
     *
     * @param message 异常信息
     * @param params  可选参数
     */
    public static void nullPointerException(String message, Object... params)
    {
        throw new NullPointerException(String.format(message, params));
    }

    /**
     * 抛出一个索引溢出异常
     *
     * @param message 异常信息
     * @param params  可选参数
     */
    public static void indexOutOfBoundsException(String message, Object... params)
    {
        throw new IndexOutOfBoundsException(String.format(message, params));
    }

    /**
     * 抛出一个文件操作异常
     *
     * @param message 异常信息
     * @param params  可选参数
     */
    public static void iOException(String message, Object... params) throws IOException
    {
        // Declared with throws, so callers must handle this checked exception.
        throw new IOException(String.format(message, params));
    }

    /**
     * 抛出一个文件未找到异常
     *
     * @param message 异常信息
     * @param params  可选参数
     */
    public static void fileNotFoundException(String message, Object... params) throws FileNotFoundException
    {
        throw new FileNotFoundException(String.format(message, params));
    }
}
