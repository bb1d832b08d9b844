/*
 * Holds a rate as a BigDecimal made by BigDecimal.valueOf, so 96.0 keeps its decimal form; DEFAULT
 * is 96.0.
 */
package app.pricing;

import java.math.BigDecimal;

public final class Rate {
    public final BigDecimal value;
    public static final Rate DEFAULT;

    static {
        new Rate(108.0d);
        new Rate(102.0d);
        DEFAULT = new Rate(96.0d);
        new Rate(90.8333d);
    }

    public Rate(double value) {
        this.value = BigDecimal.valueOf(value);
    }
}
