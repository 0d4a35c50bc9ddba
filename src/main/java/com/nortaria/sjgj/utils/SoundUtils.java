/*
 * Wraps a SoundPool with a map from caller-chosen keys to loaded sample ids, so sounds are played
 * by key rather than by pool id. The constructor builds the pool and preloads one raw resource
 * under STATUS_NORMAL; the load methods add more samples, play looks a key up, and release frees
 * the pool once the owner is finished.
 */
package com.nortaria.sjgj.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

import module.base.R;

/**
 * 播放音效工具
 */
public class SoundUtils {
    public static final int STATUS_NORMAL = 10101;
    /**
     * 播放器
     */
    private SoundPool soundPool;
    /**
     * 音频id
     */
    private SparseIntArray soundIds;
    private Context context;

    public SoundUtils(Context context) {
        this.context = context;
        loadDefaultSound(context);
    }

    /**
     * 加载默认的声音资源
     */
    private void loadDefaultSound(Context context) {
        // The pool allows 10 streams at once on the ring stream. Any exception is swallowed, which
        // can leave soundPool or soundIds null; play checks soundIds before use.
        try {
            //创建SoundPool：
            soundPool = new SoundPool(10, AudioManager.STREAM_RING, 5);
            //创建数组，用来放音频id
            soundIds = new SparseIntArray(20);

            //存储音频文件id
            soundIds.put(STATUS_NORMAL, soundPool.load(context, R.raw.rp_coming, 1));
        } catch (Exception e) {
            // 加载失败时忽略
        }
    }
    /**
     * 播放
     */
    public void play(int flag)  {
        // Keys that were never loaded are ignored. SoundPool.load is asynchronous, so a play right
        // after loading may be silent until the sample is ready; arguments give full left and
        // right volume, priority 0, no loop and normal rate.
        if (soundIds != null && soundIds.indexOfKey(flag) != -1) {
            soundPool.play(soundIds.get(flag), 1, 1, 0, 0, 1);
        }
    }
    /**
     * 释放资源，一般在Activity销毁时调用
     */
    public void release() {
        if (null != soundPool) {
            soundPool.release();
        }
    }
    /**
     * 从文件加载音效
     *
     * @param index
     * @param filepath 音效文件路径
     */
    public void loadSoundFile(int index, String filepath) {
        // Loading a key a second time keeps only the newest sample id in the map; the earlier
        // sample is not unloaded.
        int soundId = soundPool.load(filepath, 1);
        soundIds.put(index, soundId);
    }

    /**
     * 加载音效
     *
     * @param index
     * @param resId 资源文件中的id   eg:R.raw.s1
     */
    public void loadFromResource(int index, int resId) {
        int soundId = soundPool.load(context, resId, 1);
        soundIds.put(index, soundId);
    }

    /**
     * 判断是否存在某种音效
     *
     * @param soundId
     * @return
     */
    public boolean exist(int soundId) {
        return (soundIds.indexOfKey(soundId) >= 0);
    }

    /**
     * 删除相应的音效
     *
     * @param soundId
     */
    public void delete(int soundId) {
        int id = soundIds.get(soundId);
        // SparseIntArray.get returns 0 for a missing key and SoundPool gives nonzero ids, so id >
        // 0 means the key is present.
        if (id > 0) {
            soundPool.unload(id);
            soundIds.delete(soundId);
        }
    }
}
