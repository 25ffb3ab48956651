/*
 * Sends five images to the connected reader with setDisplayWithBitmap. The images arrive as Base64
 * strings in a JSON object under welcome, searchcard, reading, cardreadfail and inputpin. Each
 * string is decoded to bytes, then to a Bitmap, then sent with a storage type (ROM or RAM) and a
 * number. The method returns true only after all five calls; it returns false if the reader is not
 * connected or if any step throws.
 */
package com.dralelix.rapipaymatm10arr.rapipaymatm100.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.mf.mpos.pub.CommEnum;
import com.mf.mpos.pub.Controler;

import org.json.JSONObject;

public class LOADBITMAP {
    /**
     * A missing key or a non-String value throws and yields false. Images sent before that point
     * have already gone to the reader, so a failure can leave some of them sent.
     */
    public static Boolean LoadBitmap(JSONObject param) {
        Boolean result = Controler.posConnected();
        try {
         if (result){
             Log.d("image", (String) param.get("welcome"));
                byte[] base64image1 = Base64.decode((String) param.get("welcome"), Base64.DEFAULT);
                // decodeByteArray returns null for bytes that are not an image, and that null is
                // passed on unchanged.
                Bitmap bitmap1 = BitmapFactory.decodeByteArray(base64image1, 0, base64image1.length);
                // ROM is used with 1, 2 and 3, and RAM with 1 and 2, so no two calls share a type
                // and number. The welcome image is sent with 128, 16; the others use 128, 48.
                Controler.setDisplayWithBitmap(CommEnum.POS_SAVE_BITMAP_TYPE.ROM,1, 0, 0, 128, 16, bitmap1);

                Log.d("image", (String) param.get("welcome"));
                byte[] base64image2 = Base64.decode((String) param.get("searchcard"), Base64.DEFAULT);
                Bitmap bitmap2 = BitmapFactory.decodeByteArray(base64image2, 0, base64image2.length);
                Controler.setDisplayWithBitmap(CommEnum.POS_SAVE_BITMAP_TYPE.RAM,1, 0, 0, 128, 48, bitmap2);

                byte[] base64image3 = Base64.decode((String) param.get("reading"), Base64.DEFAULT);
                Bitmap bitmap3 = BitmapFactory.decodeByteArray(base64image3, 0, base64image3.length);
                Controler.setDisplayWithBitmap(CommEnum.POS_SAVE_BITMAP_TYPE.ROM,2, 0, 0, 128, 48, bitmap3);

             byte[] base64image4 = Base64.decode((String) param.get("cardreadfail"), Base64.DEFAULT);
             Bitmap bitmap4 = BitmapFactory.decodeByteArray(base64image4, 0, base64image4.length);
                Controler.setDisplayWithBitmap(CommEnum.POS_SAVE_BITMAP_TYPE.ROM,3, 0, 0, 128, 48, bitmap4);

                byte[] base64image5 = Base64.decode((String) param.get("inputpin"), Base64.DEFAULT);
             Bitmap bitmap5 = BitmapFactory.decodeByteArray(base64image5, 0, base64image5.length);
                Controler.setDisplayWithBitmap(CommEnum.POS_SAVE_BITMAP_TYPE.RAM,2, 0, 0, 128, 48, bitmap5);

                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }


}
