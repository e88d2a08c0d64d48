package com.cyritro.mbank.quick;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.cyritro.mbank.common.CommonUtils;
import com.cyritro.mbank.data.PreferenceStore;

/**
 * 빠른 메뉴를 드래그 처리한다.
 */
final class DragTouchListener implements View.OnTouchListener {
    final FloatingQuickService service;
    private Context context;
    private int touchSlop;

    public DragTouchListener(FloatingQuickService service, Context context) {
        this.service = service;
        this.context = context;
        // 10dp threshold; for example 30px on a 3x density screen. Smaller movement still counts
        // as a tap.
        this.touchSlop = CommonUtils.dpToPx(this.context, 10f);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 드래그가 시작되기 위한 최초 터치 지점의 좌표를 구한다.
                // 드래그 되기 전에 이 위치 좌표를 구한다.
                this.service.dragging = true;
                // Raw screen coordinates are used so the values stay stable while the window
                // itself moves.
                this.service.downX = event.getRawX();
                this.service.downY = event.getRawY();

                // The window position at touch-down is the base that each move delta is added to.
                this.service.offsetX = service.iconParams.x;
                this.service.offsetY = service.iconParams.y;
                break;
            case MotionEvent.ACTION_UP:
                // 일정 시간이하이고 움직인 위치가 touchSlop을 벗어나지 않으면
                // 클릭으로 판단하여 퀵 메뉴를 확장한다. (드래그 취급 안함)
                if ((event.getEventTime() - event.getDownTime()) < 300 &&
                        Math.abs(event.getRawX() - this.service.downX) < touchSlop && // diff_x
                        Math.abs(event.getRawY() - this.service.downY) < touchSlop) { // diff_y
                    // 터치 가능한 뷰 풀 스크린을 설정한다.
                    this.service.menuParams = new WindowManager.LayoutParams(
                            WindowManager.LayoutParams.MATCH_PARENT, // 이 Activity 가 차지하는 Window width
                            WindowManager.LayoutParams.MATCH_PARENT, // 이 Activity 가 차지하는 Window height
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                            PixelFormat.TRANSLUCENT);

                    // Adds a full-screen window for the expanded menu; layout params are set just
                    // before so addView uses them.
                    this.service.windowManager.addView(service.voiceLayout, service.menuParams);
                    this.service.voiceLayout.onAddedToWindow();
                }

                // 퀵메뉴 좌표를 Preference에 저장
                PreferenceStore.saveStoredText(view.getContext(), String.valueOf(this.service.iconParams.x));
                PreferenceStore.saveSecureValue(view.getContext(), String.valueOf(this.service.iconParams.y));
                break;
            case MotionEvent.ACTION_MOVE:
                // 현재 손가락 위치에서 최초 터치했을때 손가락 위치의 차이를 구한다.
                // 후에 이동된 거리를 이 차이의 값을 더하거나 빼서 구한다.
                int x = (int) (event.getRawX() - this.service.downX); // X축 이동거리 구하기
                int y = (int) (event.getRawY() - this.service.downY); // Y축 이동거리 구하기

                this.service.iconParams.x = this.service.offsetX + x; // 손가락 이동에 따른 X값 변경
                this.service.iconParams.y = this.service.offsetY + y; // 손가락 이동에 따른 Y값 변경

                Point screen = this.service.getScreenSize(); // 디바이스 크기 (폭과 높이)
                int height = this.service.iconHeight;

                // 추가로 이동거리 범위 조절을 한다.
                if (this.service.iconParams.y < 0) { // 퀵 메뉴가 화면(Y축) 벗어나지 않게
                    this.service.iconParams.y = 0;
                } else if (this.service.iconParams.y > (screen.y - this.service.getStatusBarHeight() - height)) { // 화면 아래로 벗어나지 않게
                    this.service.iconParams.y = screen.y - this.service.getStatusBarHeight() - height;
                }

                // 아이콘이 가장자리에서 반 정도 사라진 모양으로 화면 밖에 위치한다.
                if (this.service.iconParams.x < 0) {
                    this.service.iconParams.x = -(this.service.iconWidth / 2);
                } else if (this.service.iconParams.x > screen.x - this.service.iconWidth) {
                    this.service.iconParams.x = screen.x - (this.service.iconWidth / 2);
                }

                // 변경된 퀵 메뉴 위치에 따라서 퀵메뉴 위치를 update 한다.
                this.service.windowManager.updateViewLayout(this.service.floatingIcon, this.service.iconParams); // Window 상단의 좌표로 실제 View의 이동

                break;
            default:
                break;
        }

        // 작업을 했으면 여기서 true를 반환해야한다. 아니면 onTouch는 다음 이벤트를 받지 않는다.
        return true;
    }

}
