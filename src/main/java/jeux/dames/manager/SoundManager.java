package jeux.dames.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jeux.dames.R;

/**
 * Static sound cache and pool shared by the whole process.
 */
@SuppressLint("UseSparseArrays")
public class SoundManager {

    // Key : Raw_Resource_Id, Value : Loaded_Sound_Id
    public static Map<Integer, Integer> loadedSounds = new HashMap<>();
    static List<Integer> primaryIds = new ArrayList<>();
    static List<Integer> secondaryIds = new ArrayList<>();
    static SoundPool soundPool;
    public static int neffakhSoundId, darbaSoundId, hmarkSoundId;
    private static Theme theme;
    private static SoundManager instance;
    private static int streamId;

    private SoundManager() {
        log("++++ SoundManager START");
    }

    /**
     * Reuses an existing pool; a null theme loads the stored current one. Each call unloads the
     * sounds of the previous call, then loads the theme and default sounds again.
     */
    public static SoundPool loadTheme(Context context, Theme value) {
        createSoundPool();
        if (value == null) {
            theme = ThemeManager.getInstance(context).getCurrentTheme(context);
        } else {
            theme = value;
        }
        for (int soundId : loadedSounds.values()) {
            soundPool.unload(soundId);
        }
        loadedSounds.clear();
        soundPool.unload(neffakhSoundId);
        soundPool.unload(darbaSoundId);
        soundPool.unload(hmarkSoundId);
        List<Integer> rawIds = new ArrayList<>();
        rawIds.addAll(theme.primaryIds);
        rawIds.addAll(theme.secondaryIds);

        for (int id : rawIds) {
            // Maps each raw resource id to the id returned by the pool, as play() requires.
            loadedSounds.put(id, soundPool.load(context, id, 1));
        }
        loadDefaultSounds(context);
        return soundPool;
    }

    /**
     * The first call loads the sounds before the instance exists.
     */
    public static SoundManager getInstance(Context context) {
        if (instance == null) {
            loadTheme(context, null);
            instance = new SoundManager();
        }
        return instance;
    }

    private static void createSoundPool() {
        if (soundPool == null) {
            // At most 4 simultaneous streams on the music stream.
            soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        }
    }

    private static void log(String message) {
        Log.d("SoundManager", message);
    }

    private static void loadDefaultSounds(Context context) {
        neffakhSoundId = soundPool.load(context, R.raw.dama_neffakh, 1);
        darbaSoundId = soundPool.load(context, R.raw.dama_darba_djouj, 1);
        hmarkSoundId = soundPool.load(context, R.raw.dama_hmark_mn_nhar_lwl, 1);
    }

    public void play(Context context, int soundId) {
        playSound(context, soundId, false);
    }

    /**
     * Volume is current over max of the music stream, e.g. 6 of 15 gives 0.4. A raw id plays the
     * sound that loadTheme loaded for it, and its stream is kept.
     */
    public void playSound(Context context, int id, boolean isRawId) {
        try {
            AudioManager mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            float streamVolumeCurrent = (float) mgr.getStreamVolume(AudioManager.STREAM_MUSIC) / mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int stream = soundPool.play(isRawId ? loadedSounds.get(id) : id, streamVolumeCurrent, streamVolumeCurrent, 1, 0, 1.0F);
            if (isRawId) {
                streamId = stream;
            }
        } catch (IllegalStateException e) {
            Log.e("SoundUtils", "Error while playing sound", e);
        }
    }
}
