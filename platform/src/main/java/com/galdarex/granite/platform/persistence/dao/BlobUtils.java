package com.galdarex.granite.platform.persistence.dao;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.sql.Blob;
import java.sql.SQLException;

/**
 * <p>BLOB utility functions that help you fill and retrieve BLOBs.</p>
 */
public class BlobUtils
{
    /**
     * <p>Copy the content of a BLOB to an output stream.</p>
     *
     * @param blob input param; the blob
     * @param dest output param; the output stream
     *
     * @throws java.sql.SQLException
     * @throws java.io.IOException
     */
    public static void copyBlobToStream(Blob blob, OutputStream dest)
            throws SQLException, IOException
    {
        // Both streams are closed once the copy completes, including the caller's dest, so dest
        // cannot be written to afterwards.
        BufferedInputStream in = new BufferedInputStream(blob.getBinaryStream());
        copy(in, dest);
        in.close();
        dest.close();
    }

    /**
     * <p>Copy the content of an input stream to a BLOB.</p>
     *
     * @param src  input param; the input stream
     * @param blob output param; the blob
     *
     * @throws java.sql.SQLException
     * @throws java.io.IOException
     */
    public static void copyStreamToBlob(InputStream src, Blob blob)
            throws SQLException, IOException
    {
        // JDBC BLOB positions start at 1, so writing begins at the first byte of the blob.
        BufferedOutputStream out =
                new BufferedOutputStream(blob.setBinaryStream(1));
        copy(src, out);
        // The caller's src is closed as well as the blob stream.
        src.close();
        out.close();
    }

    /**
     * <p>Copy the content of a BLOB to file.</p>
     *
     * @param blob input param; the blob
     * @param dest output param; the file
     *
     * @throws java.sql.SQLException
     * @throws java.io.IOException
     */
    public static void copyBlobToFile(Blob blob, File dest) throws SQLException, IOException
    {
        BufferedInputStream in =
                new BufferedInputStream(blob.getBinaryStream());
        try
        {
            BufferedOutputStream out =
                    new BufferedOutputStream(new FileOutputStream(dest));
            try
            {
                copy(in, out);
            }
            finally
            {
                out.close();
            }
        }
        finally
        {
            in.close();
        }
    }

    /**
     * <p>Copy the content of a file to a BLOB.</p>
     *
     * @param src  input param; the file
     * @param blob output param; the blob
     *
     * @throws java.sql.SQLException
     * @throws java.io.IOException
     */
    public static void copyFileToBlob(File src, Blob blob)
            throws SQLException, IOException
    {
        BufferedInputStream in =
                new BufferedInputStream(new FileInputStream(src));
        try
        {
            BufferedOutputStream out =
                    new BufferedOutputStream(blob.setBinaryStream(1));
            copy(in, out);
            out.close();
        }
        finally
        {
            in.close();
        }
    }

    /**
     * <p>Copy a BLOB to serializable object.</p>
     *
     * @param blob input param; the blob
     *
     * @return the Serializable
     *
     * @throws java.sql.SQLException
     * @throws java.io.IOException
     * @throws java.lang.ClassNotFoundException
     */
    public static <T extends Serializable> T copyBlobToObject(Blob blob)
            throws SQLException, IOException, ClassNotFoundException
    {
        T obj;
        // The cast to T is unchecked. A mismatched type shows up as ClassCastException where the
        // caller assigns the result, not here.
        ObjectInputStream in = new ObjectInputStream(blob.getBinaryStream());
        obj = (T)in.readObject();
        in.close();
        return obj;
    }

    /**
     * <p>Copy a Serializable object to BLOB.</p>
     *
     * @param src  input param; the serializable
     * @param blob output param; the blob
     *
     * @throws java.sql.SQLException
     * @throws java.io.IOException
     */
    public static void copyObjectToBlob(Serializable src, Blob blob)
            throws SQLException, IOException
    {
        ObjectOutputStream os = new ObjectOutputStream(blob.setBinaryStream(1));
        os.writeObject(src);
        os.close();
    }

    /**
     * <p>Copy a BLOB to byte array</p>
     *
     * @param blob     input param; the blob
     * @param maxBytes max number of bytes to copy
     *
     * @return the array of bytes
     *
     * @throws java.sql.SQLException
     * @throws java.io.IOException
     */
    public static byte[] copyBlobToByteArray(Blob blob, int maxBytes)
            throws SQLException, IOException
    {
        // The position is 1-based. At most maxBytes are returned, or fewer if the blob is shorter.
        return blob.getBytes(1, maxBytes);
    }

    /**
     * <p>Copy a byte array to BLOB.</p>
     *
     * @param src  input param; the byte array
     * @param blob output param; the blob
     *
     * @throws java.sql.SQLException
     * @throws java.io.IOException
     */
    public static void copyByteArrayToBlob(byte[] src, Blob blob)
            throws SQLException, IOException
    {
        // Null and empty arrays both leave the blob empty. Truncating to src.length after writing
        // removes the tail of any longer previous content, so the blob ends up holding exactly src.
        if (src != null && src.length > 0)
        {
            blob.setBytes(1, src);
            blob.truncate(src.length);
        }
        else
        {
            blob.truncate(0);
        }
    }

    /**
     * <p>Copy a BLOB to string.</p>
     *
     * @param blob input param; the blob
     *
     * @return the string
     *
     * @throws java.sql.SQLException
     * @throws java.io.IOException
     */
    public static String copyBlobToString(Blob blob)
            throws SQLException, IOException
    {
        //TODO: find a more memory efficient way
        return new String(copyBlobToByteArray(blob, (int)blob.length()));
    }

    /**
     * <p>Copy a string to BLOB.</p>
     *
     * @param src  input param; the string
     * @param blob output param; the blob
     *
     * @throws java.sql.SQLException
     * @throws java.io.IOException
     */
    public static void copyStringToBlob(String src, Blob blob)
            throws SQLException, IOException
    {
        //TODO: replace with a more memory efficient implementation
        if (src == null)
        {
            copyByteArrayToBlob(null, blob);
        }
        else
        {
            // getBytes uses the platform default charset, and copyBlobToString decodes with the
            // default charset as well. Writer and reader must therefore run with the same charset
            // to get the same text back.
            copyByteArrayToBlob(src.getBytes(), blob);
        }
    }

    /**
     * Copies one byte per read and write call, which is why callers wrap the streams in buffered
     * streams. Neither stream is closed here.
     */
    private static void copy(InputStream in, OutputStream out)
            throws IOException
    {
        int val;
        while ((val = in.read()) != -1)
        {
            out.write(val);
        }
    }

}
