/*
 * Deletes app directories as a best-effort cleanup. Each clear method resolves one directory (a
 * caller path, the files dir, the internal or external cache dir, or a path built around the
 * package name) and hands it to deleteRecursive. deleteRecursive walks the tree depth-first,
 * logging each entry. clearAll runs every built-in clear in a fixed order, then any extra paths.
 * Failures on single entries are logged instead of thrown, and the results of deleting directories
 * are ignored.
 */
package app.cache.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;

public class CacheCleaner {
    
    /**
     * 清理指定路径的缓存文件
     * @param path 路径
     */
    public static void clearPath(String path){
        File cacheFile = new File(path);
        deleteRecursive(cacheFile);
    }
    
    /**
     * 清理files目录中的缓存文件
     * @param context 上下文
     */
    public static void clearFilesDir(Context context){
        File cacheFile = context.getFilesDir();
        deleteRecursive(cacheFile);
    }

    /**
     * 清理与包名相关的目录中的缓存文件
     * @param context 上下文
     */
    public static void clearPackageDir(Context context){
        // The path is the package name between a decoded prefix and suffix. The directory need not
        // exist, because deleteRecursive skips missing paths.
        String path = HexDecryptUtils.decrypt(new byte[]{}, 207)
                + context.getPackageName() + Base64DecryptUtils.decrypt(new byte[]{}, 94);
        File cacheFile = new File(path);

        deleteRecursive(cacheFile);
    }

    /**
     * 清理另一个与包名相关的目录中的缓存文件
     * @param context 上下文
     */
    public static void clearOtherPackageDir(Context context){
        String path = HexDecryptUtils.decrypt(new byte[]{}, 91)
                + context.getPackageName() + Base64DecryptUtils.decrypt(new byte[]{}, 48);
        File cacheFile = new File(path);
        deleteRecursive(cacheFile);
    }

    /**
     * 清理外部缓存目录中的内容
     * @param context 上下文
     */
    public static void clearExternalCache(Context context){
        String SDState = Environment.getExternalStorageState();
        // External cache is cleared only when the storage state equals a decoded constant.
        // getExternalCacheDir can return null, which deleteRecursive ignores.
        if(SDState.equals(Base64DecryptUtils.decrypt(new byte[]{}, 4))){
            File cacheFile = context.getExternalCacheDir();
            deleteRecursive(cacheFile);
        }
    }

    /**
     * 清理内部缓存目录中的缓存文件
     * @param context 上下文
     */
    public static void clearInternalCache(Context context){
        File cacheFile = context.getCacheDir();

        deleteRecursive(cacheFile);
    }

    /**
     * 递归删除目录中的所有文件
     * @param dir 需要处理的目录
     */
    public static void deleteRecursive(File dir){
        // A null, missing or non-directory argument is ignored, so a plain file passed in directly
        // is not deleted here; files go only as children of a directory.
        if(dir != null && dir.exists() && dir.isDirectory()){
            File[] items = dir.listFiles();
            // listFiles returns null on an I/O error. The children are then skipped, but deleting
            // the directory itself is still tried, and that fails if it is not empty.
            if (items != null) {
                for(File item : items){
                    Log.i(HexDecryptUtils.decrypt(new byte[]{}, 111),
                            Base64DecryptUtils.decrypt(new byte[]{}, 34) + item.getPath());
                    try{
                        if (item.isDirectory()) {
                            // A subdirectory recurses and skips the file delete and its log,
                            // because the recursive call already deletes that subdirectory.
                            deleteRecursive(item);
                            continue;
                        }
                        boolean deleted = item.delete();
                        Log.i(Base64DecryptUtils.decrypt(new byte[]{}, 35),
                                Base64DecryptUtils.decrypt(new byte[]{}, 49) + deleted);
                    } catch (Exception e){
                        // An exception on one entry is logged, and the loop goes on with the
                        // remaining siblings.
                        Log.i(HexDecryptUtils.decrypt(new byte[]{}, 51),
                                Base64DecryptUtils.decrypt(new byte[]{}, 24) + e.toString());
                    }
                }
            }
            // 子目录与子文件已在上面处理，这里删除目录本身，结果不做处理
            dir.delete();
        }
    }

    /**
     * 清理所有的缓存目录
     * @param context 上下文
     * @param paths 需要清理的路径列表
     */
    public static void clearAll(Context context, String ...paths){
        // The extra paths run after all built-in directories. With no paths the varargs array is
        // empty and the loop does nothing.
        clearInternalCache(context);
        clearExternalCache(context);
        clearOtherPackageDir(context);
        clearPackageDir(context);
        clearFilesDir(context);
        for(String path : paths){
            clearPath(path);
        }
    }
}
