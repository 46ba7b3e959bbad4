/*
 * Static helpers that decode fields from a DataInputStream, where a wide flag chooses between a
 * full-size value and a narrower compact form, plus helpers that render requests, objects and
 * bytes as text. The string reader gets its length from the compact short reader, so the prefix is
 * consumed before the bytes. The shared JSON mapper is set up once in the static initializer,
 * before any toJson call.
 */
package com.brabetix.io;

import com.squareup.okhttp.Request;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.DataInputStream;
import java.io.IOException;

import okio.Buffer;

public final class BinaryCodec
{
    /**
     * Used by toJson; the static initializer makes it see fields of any visibility and ignore
     * getters.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final char HEX_DIGITS[] = "0123456789ABCDEF".toCharArray();

    // Reads an int, or a short in compact form where -32768 stands for Integer.MIN_VALUE
    public static int readCompactInt(DataInputStream stream, boolean wide) throws IOException
    {
        if (wide)
            return stream.readInt();
        short value = stream.readShort();
        // Other shorts are sign-extended, so -1 stays -1; only this one value is widened.
        if (value == -32768)
            return 0x80000000; else
            return value;
    }

    public static String formatMessage(Request request)
    {
        String message;
        try
        {
            // The result is url?firstBodyLine, since only the first line of the body is read. Any
            // failure, such as a request without a body, gives the exception's message instead,
            // which can be null.
            String url = request.urlString();
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            message = url + "?" + buffer.readUtf8Line();
        }
        catch (Exception exception)
        {
            message = exception.getMessage();
        }
        return message;
    }

    public static short readCompactShort(DataInputStream stream, boolean wide)
        throws IOException
    {
        // The narrow form reads a signed byte, so compact values lie between -128 and 127.
        if (wide)
            return stream.readShort();
        else
            return stream.readByte();
    }

    // Reads a long, or an int in compact form where Integer.MIN_VALUE stands for Long.MIN_VALUE
    public static long readCompactLong(DataInputStream stream, boolean wide)
        throws IOException
    {
        if (wide)
            return stream.readLong();
        int value = stream.readInt();
        if (value == Integer.MIN_VALUE)
            return Long.MIN_VALUE;
        else
            return value;
    }

    public static String readLengthPrefixedString(DataInputStream stream, boolean wide)
        throws IOException
    {
        // A negative length prefix makes the array allocation in readString throw.
        return readString(stream, readCompactShort(stream, wide));
    }

    public static String readString(DataInputStream stream, int length)
        throws IOException
    {
        byte bytes[] = new byte[length];
        stream.readFully(bytes);
        // Decodes with the platform default charset.
        return new String(bytes);
    }

    public static String toJson(Object obj)
    {
        String json;
        try
        {
            json = MAPPER.writeValueAsString(obj);
        }
        catch (JsonProcessingException exception)
        {
            // Errors come back as text rather than being thrown, so the caller gets a string
            // either way.
            return exception.getMessage();
        }
        return json;
    }

    public static String toHex(byte bytes[])
    {
        if (bytes == null)
            return null;
        char chars[] = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++)
        {
            // Masking undoes sign extension: byte -81 becomes 175 (0xAF), so 175>>>4=10 gives 'A'
            // and 175&15=15 gives 'F'.
            int value = bytes[i] & 0xff;
            chars[i * 2] = HEX_DIGITS[value >>> 4];
            chars[i * 2 + 1] = HEX_DIGITS[value & 0xf];
        }

        return new String(chars);
    }

    // Splits a byte into consecutive bit fields of the given widths, lowest bits first
    public static byte[] splitBits(byte value, int widths[])
    {
        byte fields[] = new byte[widths.length];
        for (int i = 0; i < fields.length; i++)
        {
            // Example: value 0b10110110 with widths {3,5} gives 6 from mask 7. The shift then
            // yields -10, and mask 31 gives 22, the top five bits. Masking each field hides the
            // sign bits that the arithmetic shift brings in.
            fields[i] = (byte)((int)(Math.pow(2.0D, widths[i]) - 1.0D) & value);
            value = (byte)(value >> widths[i]);
        }

        return fields;
    }

    static 
    {
        MAPPER.setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE);
        MAPPER.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
    }
}
