/*
 * Builds the host-side folder layout: a root folder inside the context's files dir, a files
 * subfolder under it for plugin data, and app_-prefixed folders created on demand.
 */
package alnezo;

import android.content.Context;

import java.io.File;

public class PluginPaths {
	   public static File getRootDir(Context context) {
		   return new File(context.getFilesDir(), "360SDK");
	   }
	
	   public static File getDataDir(Context context) {
	        return new File(getRootDir(context), "files");
	   }

	   public static File getAppDir(Context context,
	            String name,
	            int mode) {
	        final File dir = new File(getRootDir(context),
	                "app_" + name);
	        // Permissions are set only when the folder did not exist beforehand, and they are
	        // applied whether or not mkdirs succeeded.
	        if (!dir.exists()) {
	            dir.mkdirs();

	            applyPermissions(dir.getPath(),
	                    mode,
	                    505);
	        }
	        return dir;
	    }
	   
	   
	   private static void applyPermissions(String path,
	            int mode,
	            int defaultPerm) {
	        // Mode bits only add to the base value: MODE_WORLD_READABLE ORs in 4 and
	        // MODE_WORLD_WRITEABLE ORs in 2.
	        int perm = defaultPerm | 0x1b0;
	        if ((mode & Context.MODE_WORLD_READABLE) != 0) {
	            perm |= 4;
	        }
	        if ((mode & Context.MODE_WORLD_WRITEABLE) != 0) {
	            perm |= 2;
	        }

	        FileUtils.setPermissions(path,
	                perm,
	                -1,
	                -1);
	    }
}
