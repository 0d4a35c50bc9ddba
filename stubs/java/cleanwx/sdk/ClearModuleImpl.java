/*
 * Stand-in for the outside messaging-app clean SDK (not served by any registry): the module that
 * CleanWXSDK.getClearModule hands out once the licence check passes (the stand-in verifier always
 * refuses, so only tests construct it directly). It walks the messaging app's folders on external
 * storage, sorts the files into categories by folder (ids of CategoryInfoEnv), sums them, lists a
 * category's files newest first, and deletes the selected ones. Work runs on a background thread
 * (onInterceptCategory is asked there); the other callbacks come on the callback handler (the main
 * thread by default).
 */
package cleanwx.sdk;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.qihoo.cleandroid.cleanwx.sdk.i.ClearModuleEnv;
import com.qihoo.cleandroid.cleanwx.sdk.i.IClearModule;
import com.qihoo.cleandroid.cleanwx.sdk.i.IDeleteCallback;
import com.qihoo.cleandroid.cleanwx.sdk.i.IQueryCallback;
import com.qihoo.cleandroid.cleanwx.sdk.i.IScanCallback;
import com.qihoo.cleandroid.cleanwx.sdk.i.ScanOptions;
import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;
import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfoEnv;
import com.qihoo.cleandroid.cleanwx.sdk.model.TrashInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClearModuleImpl implements IClearModule {

    /** Folder name, category id, label, selected by default (junk yes, the user's media no). */
    private static final Object[][] WX_CATEGORIES = {
            {"xlog", CategoryInfoEnv.CATEGORY_WX_TRASH_FILE, "冗余文件", true},
            {"sns", CategoryInfoEnv.CATEGORY_WX_SNS_CACHE, "朋友圈缓存", true},
            {"avatar", CategoryInfoEnv.CATEGORY_WX_AVATAR_CACHE, "头像缓存", true},
            {"temp", CategoryInfoEnv.CATEGORY_WX_TEMP_FILE, "临时文件", true},
            {"image2", CategoryInfoEnv.CATEGORY_WX_CHAT_IMAGE, "聊天图片", false},
            {"video", CategoryInfoEnv.CATEGORY_WX_VIDEO, "聊天视频", false},
            {"emoji", CategoryInfoEnv.CATEGORY_WX_CHAT_EMOJI, "聊天表情", false},
            {"voice2", CategoryInfoEnv.CATEGORY_WX_CHAT_AUDIO, "经典语音", false},
            {"Download", CategoryInfoEnv.CATEGORY_WX_DOWNLOAD_FILE, "下载文件", false},
    };
    private static final Object[][] QQ_CATEGORIES = {
            {"diskcache", CategoryInfoEnv.CATEGORY_QQ_TRASH_FILE, "冗余文件", true},
            {"head", CategoryInfoEnv.CATEGORY_QQ_AVATAR_CACHE, "头像缓存", true},
            {"chatpic", CategoryInfoEnv.CATEGORY_QQ_CHAT_IMAGE, "图片缓存", false},
            {"shortvideo", CategoryInfoEnv.CATEGORY_QQ_CHAT_VIDEO, "聊天视频", false},
            {"ptt", CategoryInfoEnv.CATEGORY_QQ_CHAT_AUDIO, "聊天语音", false},
    };
    private static final String[] WX_ROOTS = {"tencent/MicroMsg", "Android/data/com.tencent.mm/MicroMsg"};
    private static final String[] QQ_ROOTS = {"tencent/MobileQQ", "Android/data/com.tencent.mobileqq/Tencent/MobileQQ"};
    private static final int MAX_DEPTH = 3;

    private final int mModuleType;
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<CategoryInfo> mCategories = new ArrayList<CategoryInfo>();
    private final Map<CategoryInfo, List<TrashInfo>> mFiles = new HashMap<CategoryInfo, List<TrashInfo>>();

    public ClearModuleImpl(Context context, int moduleType) {
        mModuleType = moduleType;
    }

    @Override
    public void setCallbackHandler(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void scanAsync(IScanCallback callback) {
        scanAsync(callback, new ScanOptions());
    }

    @Override
    public void scanAsync(final IScanCallback callback, final ScanOptions scanOpts) {
        mExecutor.execute(new Runnable() {
            public void run() {
                scan(callback, scanOpts);
            }
        });
    }

    private void scan(final IScanCallback callback, ScanOptions scanOpts) {
        post(new Runnable() {
            public void run() {
                callback.onStart();
            }
        });
        Object[][] table = mModuleType == ClearModuleEnv.MODULE_TYPE_QQ ? QQ_CATEGORIES : WX_CATEGORIES;
        List<File> roots = new ArrayList<File>();
        File external = Environment.getExternalStorageDirectory();
        for (String root : mModuleType == ClearModuleEnv.MODULE_TYPE_QQ ? QQ_ROOTS : WX_ROOTS) {
            roots.add(new File(external, root));
        }
        if (scanOpts.sdcardPathList != null) {
            for (String path : scanOpts.sdcardPathList) {
                roots.add(new File(path));
            }
        }
        final List<CategoryInfo> categories = new ArrayList<CategoryInfo>();
        final Map<CategoryInfo, List<TrashInfo>> files = new HashMap<CategoryInfo, List<TrashInfo>>();
        long total = 0;
        long checked = 0;
        for (Object[] row : table) {
            final CategoryInfo category = new CategoryInfo();
            category.id = (Integer) row[1];
            category.name = (String) row[2];
            category.isSelectDefault = (Boolean) row[3];
            if (callback.onInterceptCategory(category)) {
                continue;
            }
            List<TrashInfo> list = new ArrayList<TrashInfo>();
            for (File root : roots) {
                collect(root, (String) row[0], 0, list);
            }
            sortNewestFirst(list);
            for (TrashInfo t : list) {
                t.isSelected = category.isSelectDefault;
                category.totalSize += t.size;
            }
            category.fileCount = list.size();
            categories.add(category);
            files.put(category, list);
            total += category.totalSize;
            if (category.isSelectDefault) {
                checked += category.totalSize;
            }
            final long scanned = total;
            post(new Runnable() {
                public void run() {
                    callback.onProgress(category.id, scanned, scanned);
                }
            });
        }
        final long sizeTotal = total;
        final long sizeChecked = checked;
        post(new Runnable() {
            public void run() {
                synchronized (mCategories) {
                    mCategories.clear();
                    mCategories.addAll(categories);
                    mFiles.clear();
                    mFiles.putAll(files);
                }
                callback.onShowList(categories);
                callback.onFinish(sizeChecked, sizeTotal - sizeChecked);
            }
        });
    }

    /** Adds the files under each folder named folderName found below dir. */
    private static void collect(File dir, String folderName, int depth, List<TrashInfo> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (!child.isDirectory()) {
                continue;
            }
            if (child.getName().equals(folderName)) {
                addFiles(child, out);
            } else if (depth < MAX_DEPTH) {
                collect(child, folderName, depth + 1, out);
            }
        }
    }

    private static void addFiles(File dir, List<TrashInfo> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                addFiles(child, out);
            } else {
                TrashInfo info = new TrashInfo();
                info.path = child.getAbsolutePath();
                info.size = child.length();
                info.time = child.lastModified();
                out.add(info);
            }
        }
    }

    private static void sortNewestFirst(List<TrashInfo> list) {
        Collections.sort(list, new Comparator<TrashInfo>() {
            public int compare(TrashInfo a, TrashInfo b) {
                return a.time > b.time ? -1 : (a.time < b.time ? 1 : 0);
            }
        });
    }

    private List<TrashInfo> filesOf(CategoryInfo categoryInfo) {
        synchronized (mCategories) {
            for (CategoryInfo category : mCategories) {
                if (category == categoryInfo || category.id == categoryInfo.id) {
                    return mFiles.get(category);
                }
            }
        }
        return null;
    }

    private CategoryInfo own(CategoryInfo categoryInfo) {
        synchronized (mCategories) {
            for (CategoryInfo category : mCategories) {
                if (category == categoryInfo || category.id == categoryInfo.id) {
                    return category;
                }
            }
        }
        return categoryInfo;
    }

    @Override
    public void queryAsync(final CategoryInfo categoryInfo, final IQueryCallback callback) {
        post(new Runnable() {
            public void run() {
                callback.onStart(categoryInfo);
                List<TrashInfo> files = filesOf(categoryInfo);
                callback.onFinish(categoryInfo, files == null ? new ArrayList<TrashInfo>() : new ArrayList<TrashInfo>(files));
            }
        });
    }

    @Override
    public void deleteAll(final IDeleteCallback callback) {
        final List<CategoryInfo> selected = new ArrayList<CategoryInfo>();
        synchronized (mCategories) {
            for (CategoryInfo category : mCategories) {
                if (category.isSelectDefault) {
                    selected.add(category);
                }
            }
        }
        deleteAsync(selected, null, callback);
    }

    @Override
    public void deleteCategory(CategoryInfo categoryInfo, List<TrashInfo> trashInfoList, IDeleteCallback callback) {
        deleteAsync(Collections.singletonList(own(categoryInfo)), trashInfoList, callback);
    }

    /** Deletes the given files (all files of each category when trashInfoList is null). */
    private void deleteAsync(final List<CategoryInfo> categories, final List<TrashInfo> trashInfoList,
                             final IDeleteCallback callback) {
        post(new Runnable() {
            public void run() {
                callback.onStart();
            }
        });
        mExecutor.execute(new Runnable() {
            public void run() {
                long cleaned = 0;
                for (CategoryInfo category : categories) {
                    List<TrashInfo> files = filesOf(category);
                    if (files == null) {
                        continue;
                    }
                    List<TrashInfo> targets = new ArrayList<TrashInfo>(trashInfoList == null ? files : trashInfoList);
                    for (TrashInfo t : targets) {
                        cleaned += delete(category, files, t);
                    }
                }
                final long size = cleaned;
                post(new Runnable() {
                    public void run() {
                        callback.onFinish(size);
                    }
                });
            }
        });
    }

    /** Deletes one file; returns the bytes freed. */
    private long delete(CategoryInfo category, List<TrashInfo> files, TrashInfo trash) {
        File file = new File(trash.path);
        if (file.delete() || !file.exists()) {
            synchronized (mCategories) {
                files.remove(trash);
                category.totalSize -= trash.size;
                category.fileCount = files.size();
            }
            return trash.size;
        }
        return 0;
    }

    @Override
    public void selectCategory(CategoryInfo categoryInfo, List<TrashInfo> trashInfoList, boolean selected) {
        own(categoryInfo).isSelectDefault = selected;
        categoryInfo.isSelectDefault = selected;
        List<TrashInfo> files = trashInfoList != null ? trashInfoList : filesOf(categoryInfo);
        selectTrashList(categoryInfo, files, selected);
    }

    @Override
    public void selectTrashList(CategoryInfo categoryInfo, List<TrashInfo> trashInfoList, boolean selected) {
        if (trashInfoList != null) {
            for (TrashInfo t : trashInfoList) {
                t.isSelected = selected;
            }
        }
    }

    @Override
    public void selectTrash(CategoryInfo categoryInfo, TrashInfo trashInfo, boolean selected) {
        trashInfo.isSelected = selected;
    }

    @Override
    public void deleteTrash(CategoryInfo categoryInfo, List<TrashInfo> trashInfoList, TrashInfo trashInfo) {
        CategoryInfo category = own(categoryInfo);
        List<TrashInfo> files = filesOf(category);
        delete(category, files != null ? files : new ArrayList<TrashInfo>(), trashInfo);
        if (trashInfoList != null) {
            trashInfoList.remove(trashInfo);
        }
    }

    @Override
    public void destroy() {
        mExecutor.shutdown();
    }

    @Override
    public void destroyDelay(long delayTime) {
        mHandler.postDelayed(new Runnable() {
            public void run() {
                destroy();
            }
        }, delayTime);
    }

    private void post(Runnable r) {
        mHandler.post(r);
    }
}
