package sound;

import android.media.SoundPool;

/**
 * Plays the short sound effects that App loads into the pool. Slots: 0 ans_correct,
 * 1 ans_incorrect, 2 camera_shoot, 3 click, 4 cheers, 5 locked, 6 money_bag.
 */
public final class SoundManager {
    public static SoundPool soundPool;
    public static final int[] soundIds = new int[7];

    public static void play(int index) {
        if (soundPool != null) {
            soundPool.play(soundIds[index], 1f, 1f, 1, 0, 1f);
        }
    }

    public static void playClick() {
        play(3);
    }
}
