/*
 * Checks the device API level, checks and requests the two external-storage permissions at run
 * time, and copies the app's BtDatabase.db file from the database directory into the app's private
 * files directory. All methods are static and keep no state. The permission result reaches the
 * calling activity with request code 102.
 */
package com.norroria.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.norroria.utils.DeviceInfoUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class CopyDataBase {
    /**
     * Request code sent with the permission request, so the activity's onRequestPermissionsResult
     * can match the response to it.
     */
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 102;
    //Check device api version
    public static boolean isMarshMallow(Context context){
        // The level comes from DeviceInfoUtil rather than Build.VERSION and is compared against M
        // (API 23).
        int deviceApi = DeviceInfoUtil.getDeviceApiVersion(context);
        if(deviceApi>=Build.VERSION_CODES.M)
            return true;
        else
            return false;
    }

    //Request User for App permissions during run time
    public static boolean checkAndRequestPermissions(Context context) {
        // This variable holds the READ_EXTERNAL_STORAGE state, and the next one holds the
        // WRITE_EXTERNAL_STORAGE state.
        int WExstorePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        int PhoneStatePermission= ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> listPermission = new ArrayList<String>();
        //Storage Permission
        if (WExstorePermission != PackageManager.PERMISSION_GRANTED) {
            listPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        //Storage Permission
        if (PhoneStatePermission != PackageManager.PERMISSION_GRANTED) {
            listPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // Only permissions not yet granted are requested; with read granted and write denied, the
        // array holds just WRITE_EXTERNAL_STORAGE.
        if (!listPermission.isEmpty()) {
            // On API 23+ the context must be an Activity because it is cast for
            // requestPermissions; below 23 nothing is requested and only a log line is written.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
                ((Activity) context).requestPermissions(listPermission.toArray(new String[listPermission.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            else
                Log.i("request_permission","request");
            // False means at least one permission was missing, so the caller has to wait for the
            // permission result before touching storage.
            return false;
        }
        return true;
    }

    public static void copyDBToAnotherLocation(Context ctx){
        // getDatabasePath gives the path whether or not the file exists, which is why existence is
        // checked before copying.
        File sourcepath = ctx.getDatabasePath("BtDatabase.db");
        String dest = ctx.getFilesDir().getAbsolutePath()+"/BtDatabase.db";
        File destination_db = new File(dest);
        try {
            Log.i("sourcepath",""+sourcepath.getPath());
            Log.i("file",""+sourcepath.exists());
            Log.i("file",""+sourcepath.canWrite());
            Log.i("file",""+sourcepath.canWrite());
            if(sourcepath.exists()) {
                // FileUtils.copyFile overwrites an existing destination file of the same name.
                FileUtils.copyFile(sourcepath,destination_db);
            }else {
                Log.i("Not Exist","File not find");
            }
        } catch (IOException e) {
            // A failed copy is only printed; the caller gets no signal.
            e.printStackTrace();
        }

    }
}
