/*
 * Supplies the calling thread's ThreadLocalRandom, so each thread uses its own generator rather
 * than one shared Random.
 */
package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import rng.RandomSource;

public final class ThreadLocalRandomSource extends RandomSource {
    @Override
    public final Random createRandom() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        return current;
    }
}
