/*
 * Lists the ways a new question image can replace the old one.
 */
package pl.welratec.wosp.ui.game;

enum ImageAnimation {NO_ANIMATION, SLIDE, FADE}
