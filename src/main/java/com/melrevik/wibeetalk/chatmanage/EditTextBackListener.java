/*
 * Callback that receives the back key event from an EditTextBackEvent field.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.KeyEvent;

public interface EditTextBackListener {
    public abstract void onBackKey(EditTextBackEvent editText, KeyEvent event);
}
