/*
 * Outcomes a video status check can report, with UNKNOWN as fallback.
 */
package pl.welratec.wosp.feature.network.model;

public enum VideoStatusResult {

    READY,
    PROCESSING,
    RENDERING,
    UNKNOWN
}
