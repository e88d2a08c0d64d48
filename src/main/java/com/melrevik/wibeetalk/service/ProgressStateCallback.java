/*
 * Updates a progress bar and a text view when an icon load ends. On success both views are hidden.
 * On cancel or failure the spinner is hidden and the text view is handed to
 * NotificationHelper.showEmoticonPlaceholder.
 */
package com.melrevik.wibeetalk.service;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrevik.wibeetalk.store.IconLoadListener;

final class ProgressStateCallback implements IconLoadListener {

    /*--------------------------------------------------------------------------------------------*
     | 멤버 변수
     *--------------------------------------------------------------------------------------------*/

    /** 프로그레스 바 */
    final ProgressBar progressBar;
    
    /** 텍스트 뷰 */
    final TextView textView;

    /** 컨텍스트 */
    final Context context;

    /** 텍스트 */
    final String text;

    /*--------------------------------------------------------------------------------------------*
     | 생성자
     *--------------------------------------------------------------------------------------------*/

    /**
     * Creates a new callback instance.
     */
    ProgressStateCallback(ProgressBar progressBar, TextView textView, Context context, String text) {
        this.progressBar = progressBar;
        this.textView = textView;
        // In this class the context is used only to show the placeholder.
        this.context = context;
        this.text = text;
    }

    /*--------------------------------------------------------------------------------------------*
     | public 메소드
     *--------------------------------------------------------------------------------------------*/

    @Override
    public final void onSuccess() {
        // 프로그레스 바와 텍스트를 숨긴다.
        progressBar.setVisibility(View.GONE);
        // After success, neither loading view stays on screen.
        textView.setVisibility(View.GONE);
    }

    /**
     * Cancel and failure end in the same visible state; only the order of the two calls differs.
     */
    @Override
    public final void onCancelled() {
        // On cancel the placeholder is shown and the spinner is hidden.
        NotificationHelper.showEmoticonPlaceholder(context, textView);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onFailure() {
        // 프로그레스 바를 숨긴다.
        progressBar.setVisibility(View.GONE);
        NotificationHelper.showEmoticonPlaceholder(context, textView);
    }
}
