/*
 * Encodes a bitmap as PNG at quality 100 into a byte array held in memory, and can recycle the
 * bitmap once it is encoded.
 */
package com.ixsalia.milestone.wxapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class PngCompressor
{
  public static byte[] compressToPng(Bitmap bitmap, boolean recycle)
  {
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
    // Recycling comes only after compress has written the pixels out, and the caller must not use
    // the bitmap after passing true.
    if (recycle)
      bitmap.recycle();
    byte[] bytes = outputStream.toByteArray();
    try
    {
      outputStream.close();
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }
    return bytes;
  }
}
