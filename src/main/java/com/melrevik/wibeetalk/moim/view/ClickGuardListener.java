package com.melrevik.wibeetalk.moim.view;

import android.text.style.ClickableSpan;

/**
 * A span of text that reacts to a tap; subclasses guard repeated taps in onClick themselves.
 */
public abstract class ClickGuardListener extends ClickableSpan {
}
