/*
 * Shows the progress bar and loads the room's productList, passing the outcome to
 * ProductLoadResultCallback, which hides the bar again.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

// 상품 정보 수신 실행
final class ProductLoadRunnable implements Runnable {
    final ChatRoomActivity activity;

    ProductLoadRunnable(ChatRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.progressBar.setVisibility(View.VISIBLE);
        ChatRoomActivity.loadProducts(activity, activity.productList, new ProductLoadResultCallback(this));
    }
}
