package com.galdarex.granite.platform.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * A class for wrapping an object inside of a LargeObject instance
 */
public class LargeObject<S extends java.io.Serializable>
    implements java.io.Serializable {
  S ourObject 
          = null;

  //No argument constructor required by Java Bean conventions
  public LargeObject() {
  }

  //Constructor
  public LargeObject(S obj) {
    ourObject = obj;
  }

  public S getObject() {
    return ourObject;
  }

  public void setObject(S ourObject) {
    this.ourObject = ourObject;
  }

  //Writes the wrapped object through a Gzip filter
  public void writeObject(ObjectOutputStream out) throws IOException {

    //Push the ourObject member through a Gzip filter
    GZIPOutputStream gOut 
            = new GZIPOutputStream(out);
    ObjectOutputStream oOut 
            = new ObjectOutputStream(gOut);

    //Serialize ourObject
    oOut.writeObject(ourObject);

    //Tell the Gzip filter to flush all remaining data and finish
    gOut.finish();
  }

  public void readObject(ObjectInputStream in) throws IOException, 
                                                       ClassNotFoundException {

    //Feed the lobj member through a Gzip filter for decompression
    ObjectInputStream gIn 
            = new ObjectInputStream(
            new GZIPInputStream(in));

    //Deserialize ourObject
    ourObject = (S)gIn.readObject();
  }

  //This method should become unit tests
  public static final void main(String[] args) {
    //Test serialization/deserialization
    String strPre = "Pre-lobj serialized object";
    String str1 = "This is str1";
    String str2 = "This is str2";

    LargeObject lobj = new LargeObject(str1);

    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    try {
      ObjectOutputStream os 
              = new ObjectOutputStream(bos);
      os.writeObject(strPre);
      os.writeObject(lobj);
      os.writeObject(str2);
      os.close();
    }
    catch (Exception e) {
      System.out.println("Exception: " + e);
    }

    LargeObject newLobj 
            = null;
    String newStr2 
            = null;
    try {
      ByteArrayInputStream bs 
              = new ByteArrayInputStream(bos.toByteArray());
      ObjectInputStream is 
              = new ObjectInputStream(bs);
      strPre = (String)is.readObject();
      newLobj = (LargeObject)is.readObject();
      newStr2 = (String)is.readObject();
      bs.close();
    }
    catch (Exception e) {
      System.out.println("Exception: " + e);
    }

    if (str1.equals(newLobj.getObject()))
      System.out.println("Deserialized lobj has correct value.");
    else
      System.out.println("FAIL: Deserialized lobj has incorrect value.");

    if (str2.equals(newStr2))
      System.out.println("Serialization stream is intact.");
    else
      System.out.println("FAIL: Serialization stream is corrupted.");

    System.out.println("Done");
    System.exit(0);
  }
}
