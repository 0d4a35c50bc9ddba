package com.qihoo.cleandroid.cleanwx.sdk.i;

import android.os.Handler;

import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;
import com.qihoo.cleandroid.cleanwx.sdk.model.TrashInfo;

import java.util.List;

/**
 * 操作模块功能
 */
public interface IClearModule {

    /**
     * 设置回调处理Handler
     */
    void setCallbackHandler(Handler handler);

    /**
     * 异步扫描垃圾
     * 异步操作,通过回调返回结果
     */
    void scanAsync(IScanCallback callback);

    /**
     * 异步扫描垃圾
     * 异步操作,通过回调返回结果
     *
     * @param callback 扫描结果回调
     * @param scanOpts 扫描选项
     */
    void scanAsync(IScanCallback callback, ScanOptions scanOpts);

    /**
     * 异步查询子类型详情
     *
     * @param callback 查询回调
     */
    void queryAsync(CategoryInfo categoryInfo, IQueryCallback callback);

    /**
     * 删除所有类型
     *
     * @param callback 删除回调
     */
    void deleteAll(IDeleteCallback callback);

    /**
     * 删除指定类型
     *
     * @param trashInfoList 待删除的垃圾列表
     * @param callback      删除回调
     */
    void deleteCategory(CategoryInfo categoryInfo, List<TrashInfo> trashInfoList, IDeleteCallback callback);

    /**
     * 选择单个根类型
     *
     * @param selected 是否选中
     */
    void selectCategory(CategoryInfo categoryInfo, List<TrashInfo> trashInfoList, boolean selected);

    /**
     * 选择垃圾列表
     *
     * @param categoryInfo 根类型
     * @param selected     是否选中
     */
    void selectTrashList(CategoryInfo categoryInfo, List<TrashInfo> trashInfoList, boolean selected);

    /**
     * 选择指定垃圾
     *
     * @param trashInfo 垃圾
     * @param selected  是否选中
     */
    void selectTrash(CategoryInfo categoryInfo, TrashInfo trashInfo, boolean selected);

    /**
     * 删除指定垃圾
     *
     * @param trashInfo 待删除的垃圾TrashInfo
     */
    void deleteTrash(CategoryInfo categoryInfo, List<TrashInfo> trashInfoList, TrashInfo trashInfo);

    /**
     * 销毁
     */
    void destroy();

    /**
     * 延迟释放资源
     *
     * @param delayTime 延时时间
     */
    void destroyDelay(long delayTime);
}
