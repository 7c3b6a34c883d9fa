/*
 * Application object that initializes the map SDK and stores Java-serialized objects in files in
 * the app's private directory, one object per file name. Static and instance load/save pairs do
 * the file I/O. The restore/save methods use them to move the CurrentUser, UserProfile,
 * FavoriteManager and UserSession singletons to and from fixed names. Profile and favorites file
 * names include the current user's id, so the user state must be restored or set before those
 * files are read or written.
 */
package com.selsavo.cyxxm;

import android.app.Application;
import android.content.Context;

import com.baidu.mapapi.SDKInitializer;
import com.selsavo.cyxxm.api.CurrentUser;
import com.selsavo.cyxxm.api.FavoriteManager;
import com.selsavo.cyxxm.api.UserProfile;
import com.selsavo.cyxxm.api.UserSession;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class KSTApplication extends Application {
    /**
     * Returns null when the file is absent or the read fails. If the stored class no longer
     * matches (InvalidClassException), the file is deleted, so the next call returns null at the
     * existence check instead of failing again.
     */
    public static Serializable loadSerializable(Context context, String fileName) {
        if (!fileExists(context, fileName)) {
            return null;
        }

        Serializable ret = null;
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            fis = context.openFileInput(fileName);
            ois = new ObjectInputStream(fis);
            ret = (Serializable) ois.readObject();
        }
        catch (FileNotFoundException e) {
        }
        catch (Exception e) {
            e.printStackTrace();

            if (e instanceof InvalidClassException) {
                File data = context.getFileStreamPath(fileName);
                data.delete();
            }
        }
        finally {
            // Either stream is still null when opening failed. The empty catches absorb that
            // NullPointerException as well as close errors.
            try {
                ois.close();
            }
            catch (Exception e) {
            }
            try {
                fis.close();
            }
            catch (Exception e) {
            }
        }
        return ret;
    }



    /**
     * MODE_PRIVATE replaces any existing content of the file. The method returns true only after
     * writeObject and flush succeed, and false on any exception.
     */
    public static boolean saveSerializable(Context context, Serializable ser, String file) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            fos = context.openFileOutput(file, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(ser);
            oos.flush();
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            try {
                oos.close();
            }
            catch (Exception e) {
            }
            try {
                fos.close();
            }
            catch (Exception e) {
            }
        }
        return false;
    }

    private static boolean fileExists(Context context, String fileName) {
        File file = context.getFileStreamPath(fileName);
        return file.exists();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity, so the map SDK is ready when screens
        // start.
        SDKInitializer.initialize(this);
    }

    private boolean hasFile(String fileName) {
        return fileExists(this, fileName);
    }

    /**
     * Same steps as the static version, with this application as the context.
     */
    public Serializable loadSerializable(String fileName) {
        if (!hasFile(fileName)) {
            return null;
        }

        Serializable ret = null;
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            fis = openFileInput(fileName);
            ois = new ObjectInputStream(fis);
            ret = (Serializable) ois.readObject();
        }
        catch (FileNotFoundException e) {
        }
        catch (Exception e) {
            e.printStackTrace();

            if (e instanceof InvalidClassException) {
                File data = getFileStreamPath(fileName);
                data.delete();
            }
        }
        finally {
            try {
                ois.close();
            }
            catch (Exception e) {
            }
            try {
                fis.close();
            }
            catch (Exception e) {
            }
        }
        return ret;
    }


    /**
     * When nothing is stored, the existing CurrentUser instance is left in place.
     */
    public void restoreUserState(){
        Serializable sp = loadSerializable("hbuserstate_");
        if (sp != null) {
            CurrentUser.setInstance((CurrentUser)sp);
        }
    }

    public boolean saveSerializable(Serializable ser, String file) {
        return saveSerializable(this, ser, file);
    }

    public void saveUserState(){
        // The old file is removed before writing, so if the save fails no stored state remains.
        deleteFile("hbuserstate_");
        saveSerializable(CurrentUser.getInstance(), "hbuserstate_");
    }

    public void restoreUserProfile() {
        // For example, userId 42 reads hbuserprofile_42, so each user has a separate profile file.
        String key = "hbuserprofile_" + CurrentUser.getInstance().userId;
        Serializable sp = loadSerializable(key);
        if (sp != null) {
            UserProfile.setInstance((UserProfile) sp);
        }
    }

    public void saveUserProfile() {
        String key = "hbuserprofile_" + CurrentUser.getInstance().userId;
        deleteFile(key);
        saveSerializable(UserProfile.getInstance(), key);
    }

    public void restoreUserFav() {
        // Same id-keyed naming as the profile: userId 42 uses hbuserfav_42.
        String key = "hbuserfav_" + CurrentUser.getInstance().userId;
        Serializable sp = loadSerializable(key);
        if (sp != null) {
            FavoriteManager.setInstance((FavoriteManager) sp);
        }
    }

    public void saveUserFav() {
        String key = "hbuserfav_" + CurrentUser.getInstance().userId;
        deleteFile(key);
        saveSerializable(FavoriteManager.getInstance(), key);
    }

    /**
     * This file name has no user id, so one session state is shared across users.
     */
    public void restoreBmState(){
        Serializable sp = loadSerializable("hbbmstate_");
        if (sp != null) {
            UserSession.setInstance((UserSession)sp);
        }
    }

    public void saveBmState(){
        deleteFile("hbbmstate_");
        saveSerializable(UserSession.getInstance(), "hbbmstate_");
    }
}
